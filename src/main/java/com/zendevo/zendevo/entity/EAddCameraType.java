package com.zendevo.zendevo.entity;

/**
 * @类描述：添加摄像头类型
 */
public enum EAddCameraType {
    /**
     * No code values are attached, so ordinal() follows this declaration order.
     */
    TYPE_IPC, //IPC类型
    TYPE_DOORBELL, // boorbell
    TYPE_RINGBELL, // bell
    TYPE_FLOODLIGHT, // floodLight
    TYPE_SPOTLIGHT, // spotlight
}
