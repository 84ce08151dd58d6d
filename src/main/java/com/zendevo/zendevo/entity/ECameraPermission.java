/*
 * Converts camera permission codes between int and enum; getTypeOf and getPermission are inverses
 * for -1 to 2.
 */
package com.zendevo.zendevo.entity;

/**
 * Type : 摄像头权限
 */
public enum ECameraPermission {

    UNKNOW(-1), //权限不存在
    VISITOR(0), //游客权限
    OPERATER(1), //操作者权限
    ADMIN(2); //管理权限

    private int _permission = -1;

    ECameraPermission(int permission) {
        _permission = permission;
    }

    /**
     * Unlisted codes fall to UNKNOW, so getTypeOf(5).getPermission() yields -1, not 5.
     */
    public static ECameraPermission getTypeOf(int code) {
        switch (code) {
            default:
            case -1:
                return UNKNOW;

            case 0:
                return VISITOR;

            case 1:
                return OPERATER;

            case 2:
                return ADMIN;
        }
    }

    public int getPermission() {
        return this._permission;
    }
}
