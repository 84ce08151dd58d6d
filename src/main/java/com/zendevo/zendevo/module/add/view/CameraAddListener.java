package com.zendevo.zendevo.module.add.view;

/**
 * 添加摄像机过程中的状态监听接口
 */
public interface CameraAddListener {
    /**
     * 进度发生了变化
     */
    void onProgressChanged(int progress, int max);

    /**
     * 完成了本次摄像机的添加
     */
    void onComplete();

    /**
     * 取消了添加摄像机
     */
    void onCancel();

    /**
     * 当前的步骤发生了变换
     */
    void onAddResult(int result);
}
