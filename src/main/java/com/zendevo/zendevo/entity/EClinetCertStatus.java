package com.zendevo.zendevo.entity;

/**
 * Type : 客户端证书状态验证返回类型
 */
public enum EClinetCertStatus {
    /**
     * The numbers rise in declaration order, 0 to 3, and only getStatus() exposes them.
     */
    UNKNOW(0), //未知
    NEEDCHECK(1), //需要校验加载证书
    CHECKING(2), //验证证书
    LATEST(3); //无更新 (已经存在证书 不会加载了)

    private int _status = 0;

    EClinetCertStatus(int status) {
        _status = status;
    }

    public int getStatus() {
        return _status;
    }
}
