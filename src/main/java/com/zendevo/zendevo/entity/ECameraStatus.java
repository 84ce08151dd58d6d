/*
 * Translates integer status codes from camera requests into enum constants, and getStatus gives
 * each constant's code back. The mapping is a closed list: codes 0 to 5, codes 8 to 12, and three
 * large hexadecimal codes.
 */
package com.zendevo.zendevo.entity;

/**
 * Type : 摄像头错误码
 */
public enum ECameraStatus {
    SUCC(0), //成功
    FAIL(1), //失败
    USERNAME_PASSWORD_ERR(2), //用户名密码错误
    EXCEED_MAX_USER(3), //超过最大用户数限制
    NO_PERMISSION(4), //没有权限
    NO_SUPPORT(5), //摄像头不支持该命令请求
    UNKNOW_ERR(8), //未知错误
    NO_LOGIN(9), //摄像头未登录
    OFFLINE(10), //摄像头不在线
    ACCESS_DENY(11), //api请求权限验证不通过
    DATA_ERR(12), //获取数据不存在
    SEQUENTIAL_ERR(0x0FD00000),
    IS_EXIT(0x0FE00000),
    TIME_OUT(0x0FF00000), //设备请求超时
    UNKNOW(-1); //未知

    private int _status = 0;

    ECameraStatus(int status) {
        _status = status;
    }

    /**
     * Codes not listed, such as 6, 7 or 13, return UNKNOW. Since UNKNOW carries -1,
     * getStatusOf(7).getStatus() yields -1 and the original code is lost. Passing -1 also reaches
     * default and returns UNKNOW.
     */
    public static ECameraStatus getStatusOf(int code) {
        switch (code) {
            case 0:
                return SUCC;

            case 1:
                return FAIL;

            case 2:
                return USERNAME_PASSWORD_ERR;

            case 3:
                return EXCEED_MAX_USER;

            case 4:
                return NO_PERMISSION;

            case 5:
                return NO_SUPPORT;

            case 8:
                return UNKNOW_ERR;

            case 9:
                return NO_LOGIN;

            case 10:
                return OFFLINE;

            case 11:
                return ACCESS_DENY;

            case 12:
                return DATA_ERR;

            case 0x0FD00000:
                return SEQUENTIAL_ERR;

            case 0x0FE00000:
                return IS_EXIT;

            case 0x0FF00000:
                return TIME_OUT;

            default:
                return UNKNOW;
        }
    }

    public int getStatus() {
        return this._status;
    }
}
