package com.zendevo.zendevo.module.add.view;

/**
 * 添加摄像机的整体流程监听接口
 */
public interface AddProgressListener {
    /**
     * 进度发生了变化
     */
    void onProgressChanged(int progress, int max);

    /**
     * 整个添加流程结束
     */
    void onComplete();

    /**
     * 当前的步骤发生了变换
     */
    void onAddResult(int result);
}
