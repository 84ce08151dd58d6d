package com.zendevo.zendevo.util;

import android.app.Activity;
import android.content.Context;

public class ScreenUtils {


	// [9] {None: 9}
	public static Object dpToPx(Context arg0, float arg1) {
		return null;
	}

	// [5] {None: 4, 'int': 1}
	public static int dp2px(Context arg0, float arg1) {
		return 0;
	}

	// [6] {'int': 6}
	public static int getScreenWidth(Activity arg0) {
		return 0;
	}

	// [5] {None: 5}
	public static Object dip2px(Context arg0, float arg1) {
		return null;
	}
}
// callers: AddBpiVideoActivity.java AddCameraVideo.java AddDeviceVideoActivity.java AddRingbellTipVideoActivity.java AlarmMessageFragment.java AllDeviceHorizenAdapter.java BaseStationViewHolder.java DeviceCardFactory.java FaceDetectionActivity.java InstallDoorbellVideoActivity.java InstallRingbellVideoActivity.java IntelligentDetectionActivity.java IpcGroupAdapter.java NVRMotionDetectionSetingActivity.java ScheduleEditor.java WrapableRadioGroup.java
