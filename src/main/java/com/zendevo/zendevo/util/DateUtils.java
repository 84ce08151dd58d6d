package com.zendevo.zendevo.util;

import android.widget.Chronometer;
import java.util.ArrayList;

public class DateUtils {


	// [1] {'String': 1}
	public static String formatGroupTitle(String arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String formatDayTitle(String arg0) {
		return null;
	}

	// [1] {'RET:String': 1}
	public static String formatCloudDate(String arg0) {
		return null;
	}

	// [1] {None: 1}
	public static Object parseTimeMillis(String arg0, String arg1) {
		return null;
	}

	// [14] {'String': 10, None: 4}
	public static String formatTime(String arg0, long arg1) {
		return null;
	}

	// [2] {'String': 1, None: 1}
	public static String getCurrentDate() {
		return null;
	}

	// [5] {'RET:String': 1, 'String': 2, None: 2}
	public static String formatDate(String arg0, long arg1) {
		return null;
	}

	// [6] {None: 6}
	public static Object formatNow(String arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String getCurrentTime(String arg0) {
		return null;
	}

	// [4] {None: 2, 'String': 2}
	public static String toHourMinute(long arg0) {
		return null;
	}

	// [6] {'int': 1, None: 4, 'long': 1}
	public static int toMinutes(String arg0) {
		return 0;
	}

	// [22] {None: 15, 'String': 7}
	public static String format(String arg0, long arg1) {
		return null;
	}

	// [1] {None: 1}
	public static Object formatTimestamp(String arg0) {
		return null;
	}

	// [2] {'String': 2}
	public static String secondsToTime(long arg0) {
		return null;
	}

	// [2] {None: 2}
	public static Object timeToSeconds(String arg0) {
		return null;
	}

	// [3] {'boolean': 1, None: 2}
	public static boolean toSeconds(String arg0) {
		return false;
	}

	// [2] {None: 1, 'void': 1}
	public static void toTimestamp(int arg0, int arg1, int arg2) {
		// TODO
	}

	// [1] {None: 1}
	public static Object formatLocalDate(String arg0, String arg1) {
		return null;
	}

	// [1] {'String': 1}
	public static String getCurrentTimeString() {
		return null;
	}

	// [1] {'void': 1}
	public static void formatChronometer(Chronometer arg0) {
		// TODO
	}

	// [3] {None: 3}
	public static Object toCloudPlayTime(String arg0) {
		return null;
	}

	// [2] {'long': 2}
	public static long toTimestamp(String arg0) {
		return 0;
	}

	// [3] {'String': 3}
	public static String formatDate(String arg0) {
		return null;
	}

	// [2] {'String': 2}
	public static String formatTime(String arg0) {
		return null;
	}

	// [1] {'int': 1}
	public static int getSecondsToStart(String arg0, String arg1) {
		return 0;
	}

	// [1] {'int': 1}
	public static int getDealSeconds(String arg0, String arg1) {
		return 0;
	}

	// [1] {'ArrayList<String>': 1}
	public static ArrayList<String> parseScheduleTimes(long arg0) {
		return null;
	}

	// [1] {'ArrayList<String>': 1}
	public static ArrayList<String> parseTimeSlots(long arg0) {
		return null;
	}

	// [3] {'RET:String': 1, None: 1, 'String': 1}
	public static String formatTimeZone(int arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String convertTimeZone(String arg0, int arg1) {
		return null;
	}

	// [2] {'long': 2}
	public static long parseToMillis(String arg0) {
		return 0;
	}

	// [1] {None: 1}
	public static Object getDayStartTime(int arg0, int arg1, int arg2) {
		return null;
	}

	// [1] {'void': 1}
	public static void getDateTime(int arg0, int arg1, int arg2) {
		// TODO
	}

	// [1] {'ArrayList<String>': 1}
	public static ArrayList<String> getTimeStrings(long arg0) {
		return null;
	}

	// [1] {'long': 1}
	public static long dateToMillis(int arg0, int arg1, int arg2) {
		return 0;
	}

	// [1] {'long': 1}
	public static long getTimeMillis(int arg0, int arg1, int arg2) {
		return 0;
	}
}
// callers: AlarmMessageAdapter.java AlarmMessageFragment.java AlertCycleActivity2.java AppLogger.java AppPrefs.java BSCloudVideoPlayActivity.java BehaviorLogUploader.java BpiScheduleActivity.java CameraMoreSettingDialog.java CameraSettingPresenter.java CloudRecordDateRequest.java CloudRecordListRequest.java CloudServiceExpiredInfo.java CloudServiceProductActivity.java CloudVideoPlayActivity.java CloudVideoPlayFragment.java DSTTimeActivity.java GetCloudRecordListRequest.java MessagePicDetailActivity.java NVRLiveVideoActivity3.java NVRPlaybackPresenter.java NvrMethodImpl.java PanicBuyingFragment.java PlaybackListAdapter.java QueryOrderListRequest.java RecordListPresenter.java SDPlayBackSetting.java SDPlayBackTimeLineActivity.java SDPlayBackTimeLineFragment.java SDPlaybackFragment.java ShareCameraActivity.java SyncTimeActivity.java TimeSlotSchedule.java VideoListAdapter.java VoiceLeaveMessageActivity.java WifiCommandCodec.java
