package com.zendevo.zendevo.device.event;

/**
 * 事件管理类默认注册的空监听
 */
public class DefaultDeviceEventAdapter extends DeviceEventAdapter {
}
