package com.zendevo.zendevo.entity;


public class AudioBellDevice {


}
// callers: GetAudioBellDevicesRequest.java RingNotificationSettingActivity.java
