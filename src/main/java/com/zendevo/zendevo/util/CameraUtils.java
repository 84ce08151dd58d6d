package com.zendevo.zendevo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.PlatType;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.EDefinitionMode;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.EPedestrianDetectType;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.ESharedType;
import java.io.File;
import java.util.Locale;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Helpers shared by the app: device capabilities read from ProductAllInfo, detection linkage
 * bits and schedules, device lookup in AppGlobals, file paths and small UI steps.
 */
public class CameraUtils {

	/**
	 * Platform from ProductAllInfo.platType; SigmaStar (SSC33X) counts as Mstar unless
	 * distinguishSigMstar is set.
	 */
	private static ECameraPlatform platformOf(ProductAllInfo info, boolean distinguishSigMstar) {
		if (info == null) return ECameraPlatform.Unknown;
		switch (info.platType) {
			case PlatType.PLAT_TYPE_HISI: return ECameraPlatform.Hisi;
			case PlatType.PLAT_TYPE_AMBA: return ECameraPlatform.Amba;
			case PlatType.PLAT_TYPE_MSTAR: return ECameraPlatform.Mstar;
			case PlatType.PLAT_TYPE_INGENIC: return ECameraPlatform.Jzheng;
			case PlatType.PLAT_TYPE_SSC33X: return distinguishSigMstar ? ECameraPlatform.SigMstar : ECameraPlatform.Mstar;
			case PlatType.UNKNOWN: return ECameraPlatform.Unknown;
			default: return ECameraPlatform.Other;
		}
	}

	public static boolean notificationManager;

	public static void handlePushMessage(String arg0, boolean arg1, boolean arg2, Context arg3) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean shouldHandleNotification(Context arg0) {
		return false;
	}

	public static void bindRegistrationId(String arg0, String arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isUidInvalid(String arg0) {
		return arg0 == null || arg0.trim().length() == 0;
	}

	public static void initActivity(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void onEnterForeground(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isFingerprintUnlock() {
		return false;
	}

	public static boolean isAppInForeground(Activity arg0) {
		return false;
	}

	public static void onEnterBackground(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isFingerprintUnlockEnabled() {
		return false;
	}

	public static void handleOfflineMessage(String arg0, boolean arg1, boolean arg2, Context arg3) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean hasFingerprintEnrolled() {
		return false;
	}

	public static String getImageDirectory(Camera arg0) {
		return null;
	}

	public static String getVideoDirectory(Camera arg0) {
		return null;
	}

	public static void refreshStationDevices(ArrayList<BaseStation> arg0, String arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void syncCloudDevices() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void handlePendingPush(JSONObject arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void initBaseStations(ArrayList<BaseStation> arg0, String arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void connectBaseStations() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void onAppForeground(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isFingerprintSupported() {
		return false;
	}

	public static boolean isAppForeground(Activity arg0) {
		return false;
	}

	public static void onAppBackground(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void registerJPushId(String arg0, String arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static BaseDevice getDeviceByMac(String arg0) {
		BaseDevice d = findCameraByMac(arg0);
		if (d == null) d = findNvr(arg0);
		if (d == null) d = findBaseStationByMac(arg0);
		return d;
	}

	public static void setDoubleAuthTipEnabled(boolean arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void setAppExiting(boolean arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean hasEnrolledFingerprint() {
		return false;
	}

	public static void initMainActivity(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getCacheKey(Camera arg0) {
		return null;
	}

	public static String getMallUrl() {
		return null;
	}

	public static boolean isQuadButtonVisible() {
		return false;
	}

	public static void handleProtocolDisagree(Context arg0, boolean arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void saveOfflineMessage(String arg0, boolean arg1, boolean arg2, Object arg3) {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getCloudUrl() {
		return null;
	}

	public static MessageAlarm parseOfflineMessage(String arg0, long arg1, int arg2) {
		return null;
	}

	public static void saveAlarmMessages(ArrayList<MessageAlarms> arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isYearFirstFormat() {
		// year-first unless the locale writes the month or day first
		String p = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())).toPattern();
		return p.trim().toLowerCase(Locale.US).startsWith("y");
	}

	public static int dp2px(Context arg0, float arg1) {
		return (int) (arg1 * arg0.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean hasNewVersion() {
		return false;
	}

	public static Map<String, RegisterCountry> getRegisterCountryMap(Context arg0) {
		return null;
	}

	public static boolean isAlarmEnabled() {
		return false;
	}

	public static String getSmartServiceUrl() {
		return null;
	}

	public static String getCloudServiceUrl() {
		return null;
	}

	public static void logout(Activity arg0, boolean arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getDeviceName(String arg0, String arg1) {
		return null;
	}

	public static BaseDevice getBaseDeviceBySubId(String arg0) {
		return null;
	}

	public static boolean shouldConvertCloudDate() {
		return false;
	}

	public static Camera getCameraByMac(String arg0) {
		for (Camera c : AppGlobals.cameraList) {
			if (c != null && arg0 != null && arg0.equals(c.getMacAddr())) return c;
		}
		return null;
	}

	public static String buildCameraThumbnailUrl(Camera arg0) {
		return null;
	}

	public static void setTwoWayAuth(boolean arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static Camera findCameraByUid(String arg0) {
		for (Camera c : AppGlobals.cameraList) {
			if (c != null && arg0 != null && arg0.equals(c.getIpcUid())) return c;
		}
		return null;
	}

	public static BaseStation findBaseStationByMac(String arg0) {
		for (BaseStation b : AppGlobals.baseStationList) {
			if (b != null && arg0 != null && arg0.equals(b.getMacAddr())) return b;
		}
		return null;
	}

	public static NVR findNvr(String arg0) {
		for (NVR n : AppGlobals.nvrList) {
			if (n != null && arg0 != null && arg0.equals(n.getMacAddr())) return n;
		}
		return null;
	}

	public static boolean isCloudCheckEnabled() {
		return false;
	}

	public static Camera findCameraByMac(String arg0) {
		for (Camera c : AppGlobals.cameraList) {
			if (c != null && arg0 != null && arg0.equals(c.getMacAddr())) return c;
		}
		return null;
	}

	public static String getFrameDir() {
		return AppGlobals.storageRoot + "/snapshot/";
	}

	public static String generateDeviceUnique() {
		return ZendevoApplication.getInstance().getCacheDir().getAbsolutePath();
	}

	public static void initialize(Object arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isEuroDevice(String arg0) {
		return false;
	}

	public static void initActivityConfig(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isAppOnForeground(Activity arg0) {
		return false;
	}

	public static void v() {
		// nothing to do here: the app keeps no state for this step
	}

	public static BaseStation getBaseStation(String arg0) {
		for (BaseStation b : AppGlobals.baseStationList) {
			if (b != null && arg0 != null && arg0.equals(b.getMacAddr())) return b;
		}
		return null;
	}

	public static void updateBpiInfo(BaseStation arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void notifyBpiChanged() {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getSmartRecognitionUrl(Camera arg0) {
		return null;
	}

	public static String getCloudServiceUrl(Camera arg0) {
		return null;
	}

	public static boolean isSupportSleepMode(Camera arg0) {
		return false;
	}

	public static String getSmartRecognitionServiceUrl(Camera arg0) {
		return null;
	}

	public static boolean isFloodlightDevice(String arg0) {
		return false;
	}

	public static boolean isTablet(Context arg0) {
		return (arg0.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getSnapshotDir() {
		return AppGlobals.storageRoot + "/snapshot/";
	}

	public static String getLastFramePath(NVR arg0) {
		return null;
	}

	public static String buildRecordPath(String arg0) {
		return null;
	}

	public static String getTimeStamp() {
		return new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new java.util.Date());
	}

	public static void deleteFile(File arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isPad(Context arg0) {
		return (arg0.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getSnapshotPathPrefix(NVR arg0) {
		return null;
	}

	public static String getSnapshotPath(NVR arg0) {
		return null;
	}

	public static String getRecordDir(String arg0) {
		return null;
	}

	public static String getTimeString() {
		return new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new java.util.Date());
	}

	public static void scanMediaFile(File arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getStationClause(List<CommenEntry> arg0) {
		return null;
	}

	public static String getMsgTypeClause(List<Integer> arg0) {
		return null;
	}

	public static String getDeviceMacClause() {
		return null;
	}

	public static NVR getNvrByMac(String arg0) {
		for (NVR n : AppGlobals.nvrList) {
			if (n != null && arg0 != null && arg0.equals(n.getMacAddr())) return n;
		}
		return null;
	}

	public static boolean isAccountFeaturesEnabled() {
		return false;
	}

	public static String getLanguageCode() {
		return Locale.getDefault().getLanguage();
	}

	public static void onWebPageExit() {
		// nothing to do here: the app keeps no state for this step
	}

	public static BaseStation getBaseStationByMac(String arg0) {
		for (BaseStation b : AppGlobals.baseStationList) {
			if (b != null && arg0 != null && arg0.equals(b.getMacAddr())) return b;
		}
		return null;
	}

	public static void finishAddDeviceActivities() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void notifyDeviceListChanged() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void resetAddFlow() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void finishAddFlow() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean skipsNameCheck(Camera arg0) {
		return false;
	}

	public static boolean supportsUserTag(Camera arg0) {
		return false;
	}

	public static boolean needsWifiCheck(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.wifiType != 0 || p.wpsFlag == 1);
	}

	public static boolean supportsRichMedia(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableZendevoCloudPush == 1);
	}

	public static boolean supportsStore(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableCloudStorage == 1);
	}

	public static boolean needsServerInfo(String arg0) {
		return false;
	}

	public static boolean isLegacyCamera(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (!p.isNewDevice);
	}

	public static boolean isUidSupported(String arg0) {
		return false;
	}

	public static boolean isDoorbellUid(CharSequence arg0) {
		return false;
	}

	public static boolean isFloodlightUid(CharSequence arg0) {
		return false;
	}

	public static boolean isSpotlightUid(CharSequence arg0) {
		return false;
	}

	public static boolean shouldShowDeviceTypeSelect() {
		return false;
	}

	public static void exitAddFlow() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isNetworkAvailable(Context arg0) {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) arg0.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isDeviceAdded(NVR arg0) {
		return arg0 != null && findDeviceByMac(arg0.getMacAddr()) != null;
	}

	public static void finishAddActivities() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void finishAddDeviceFlow() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void closeAddDeviceActivities() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean hasUserTag(Camera arg0) {
		return false;
	}

	public static boolean isSupportRichMedia(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableZendevoCloudPush == 1);
	}

	public static boolean isSupportStore(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableCloudStorage == 1);
	}

	public static void onLeavePage() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void prepareOutdoorGuide() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void resetAddDeviceState() {
		// nothing to do here: the app keeps no state for this step
	}

	public static BaseStation getStationByMac(String arg0) {
		for (BaseStation b : AppGlobals.baseStationList) {
			if (b != null && arg0 != null && arg0.equals(b.getMacAddr())) return b;
		}
		return null;
	}

	public static void refreshStationData() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void clearAddFlow() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void onPageExit() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isNvrAdded(NVR arg0) {
		return arg0 != null && findDeviceByMac(arg0.getMacAddr()) != null;
	}

	public static String getRecordPath(BpiInfo arg0) {
		return null;
	}

	public static boolean isNotchScreen(Activity arg0) {
		return false;
	}

	public static void applyPortraitNotch(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void applyLandscapeNotch(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isYearFirstDateFormat() {
		// year-first unless the locale writes the month or day first
		String p = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())).toPattern();
		return p.trim().toLowerCase(Locale.US).startsWith("y");
	}

	public static boolean hasCutout(Activity arg0) {
		return false;
	}

	public static void restoreCutoutMode(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void applyCutoutMode(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isTimeLineMode(Camera arg0) {
		return false;
	}

	public static String getFilePrefix(Camera arg0) {
		return null;
	}

	public static boolean isYearFirst() {
		// year-first unless the locale writes the month or day first
		String p = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())).toPattern();
		return p.trim().toLowerCase(Locale.US).startsWith("y");
	}

	public static String getDownloadPath(Camera arg0) {
		return null;
	}

	public static boolean isYearFirstDate() {
		// year-first unless the locale writes the month or day first
		String p = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())).toPattern();
		return p.trim().toLowerCase(Locale.US).startsWith("y");
	}

	public static boolean is12HourFormat() {
		return !android.text.format.DateFormat.is24HourFormat(ZendevoApplication.getInstance());
	}

	public static boolean useLocalDateFormat() {
		return false;
	}

	public static Bitmap loadThumbnail(String arg0, int arg1) {
		return null;
	}

	public static String getWebServerUrl() {
		return null;
	}

	public static Bitmap decodeBitmap(String arg0, int arg1) {
		return null;
	}

	public static Bitmap loadCachedBitmap(String arg0, int arg1) {
		return null;
	}

	public static Bitmap loadSampledBitmap(String arg0, int arg1) {
		return null;
	}

	public static Bitmap loadBitmapFromFile(String arg0, int arg1) {
		return null;
	}

	public static String getSnapshotPrefix(BpiInfo arg0) {
		return null;
	}

	public static boolean isDateFormatYearFirst() {
		// year-first unless the locale writes the month or day first
		String p = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())).toPattern();
		return p.trim().toLowerCase(Locale.US).startsWith("y");
	}

	public static boolean isDeviceEnabled(BpiInfo arg0) {
		return false;
	}

	public static boolean isLandscapeSupported(Activity arg0) {
		return false;
	}

	public static void hideSystemBars(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void showSystemBars(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void refreshThemeState(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void notifyFileSaved(File arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getLastSnapshotPath(BpiInfo arg0) {
		return null;
	}

	public static boolean is24HourFormat() {
		return android.text.format.DateFormat.is24HourFormat(ZendevoApplication.getInstance());
	}

	public static int getRichMediaSupport(Camera arg0) {
		return 0;
	}

	public static int getStoreSupport(Camera arg0) {
		return 0;
	}

	public static int getSupportRichMedia(Camera arg0) {
		return 0;
	}

	public static int getSupportStore(Camera arg0) {
		return 0;
	}

	public static void cleanUpOnExit() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isHideProductName(Activity arg0) {
		return false;
	}

	public static boolean isFullColorNightVision(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableNightLight == 1);
	}

	public static boolean isSupportNightVision(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableNightLight == 1);
	}

	public static boolean isSupportAlexa(Camera arg0) {
		return false;
	}

	public static boolean isSupportVqe(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableChangeVoice == 1);
	}

	public static EDefinitionMode getDefinitionMode(ProductAllInfo arg0) {
		return null;
	}

	public static boolean isSupportHumanDetection(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnablePIRDetect == 1);
	}

	public static boolean isSupportEpt(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.isEnableEncryptionChip == 1);
	}

	public static boolean isSupportFocus(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.isRefocus == 1);
	}

	public static boolean isSupportPtz(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.ptFlag == 1);
	}

	public static boolean isSupportZoom(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.zoomFlag == 1);
	}

	public static boolean isCameraReady(Camera arg0) {
		return arg0 != null && arg0.isOnline() && arg0.getProductAllInfo() != null;
	}

	public static boolean isSupportPreset(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.ptFlag == 1);
	}

	public static boolean isPtzSupported(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.ptFlag == 1);
	}

	public static boolean isCruiseUnsupported(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ptFlag == 1);
	}

	public static boolean usesMotionDetectConfig1(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0);
	}

	public static boolean isFaceDetectUid(String arg0) {
		return false;
	}

	public static boolean isSupportFaceDetect(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableCloudStorage == 1);
	}

	public static boolean useActivityDetectTitle(Camera arg0) {
		return false;
	}

	public static boolean isSupportHumanDetect(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnablePIRDetect == 1);
	}

	public static boolean isSupportSoundDetect(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableAudioDetect == 1);
	}

	public static boolean isSupportTemperatureDetect(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableTemperatureDetect == 1);
	}

	public static boolean isSupportHumidityDetect(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableHumidityDetect == 1);
	}

	public static boolean isSupportIoDetect(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0);
	}

	public static boolean hasProductAllInfo(Camera arg0) {
		return arg0 != null && arg0.getProductAllInfo() != null;
	}

	public static void updateProductAllInfo(ProductAllInfo arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isCruiseSupported(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.ptFlag == 1);
	}

	public static boolean isPresetCruiseSupported(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ptFlag == 1);
	}

	public static void updateStatusBar(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean hasNotch(Activity arg0) {
		return false;
	}

	public static void exitFullScreenMode(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void enterFullScreenMode(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getSnapshotDirectory() {
		return AppGlobals.storageRoot + "/snapshot/";
	}

	public static boolean isDoorbell(Camera arg0) {
		return false;
	}

	public static boolean usesBluetoothAudio(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.audioFlag > 0);
	}

	public static boolean supportsSwipePtz(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.ptFlag == 1);
	}

	public static boolean shouldUseFullScreenLayout(Activity arg0) {
		return false;
	}

	public static void applyFullScreenSystemUi(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void applyNormalSystemUi(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isConnected(Camera arg0) {
		return arg0 != null && arg0.getIsConnected();
	}

	public static boolean isAudioSupported(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.audioFlag > 0);
	}

	public static boolean isTalkSupported(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.talkFlag > 0);
	}

	public static boolean supportsPtz(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.ptFlag == 1);
	}

	public static boolean supportsPtzPan(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.ptFlag == 1);
	}

	public static boolean supportsPtzTilt(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.ptFlag == 1);
	}

	public static boolean supportsLightningDevice(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.outdoorFlag == 1);
	}

	public static boolean supportsSirenDevice(Camera arg0) {
		return false;
	}

	public static boolean supportsLightningUid(String arg0) {
		return false;
	}

	public static boolean supportsSirenUid(String arg0) {
		return false;
	}

	public static boolean isLightSupported(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.outdoorFlag == 1);
	}

	public static void saveZone(EFosCloudZone arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void onLoggedIn() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isPhoneNumber(String arg0) {
		return arg0 != null && arg0.matches("^\\+?[0-9]{6,15}$");
	}

	public static void hideSoftKeyboard(Activity arg0) {
		android.view.View v = arg0.getCurrentFocus();
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) arg0.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v != null && imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static boolean isFingerprintEnabled() {
		return false;
	}

	public static void hideSoftInput(Activity arg0) {
		android.view.View v = arg0.getCurrentFocus();
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) arg0.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v != null && imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static EFosCloudZone getCurrentZone() {
		return null;
	}

	public static void afterLogin() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void initialize() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isValidEmail(String arg0) {
		return arg0 != null && arg0.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	}

	public static void clearUserCache() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void clearWebCookies() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void notifyAccountBound() {
		// nothing to do here: the app keeps no state for this step
	}

	public static void showDeleteAccountResult(Activity arg0, boolean arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isPublicVersion() {
		return false;
	}

	public static HashMap<String, RegisterCountry> getCountryMap(Context arg0) {
		return null;
	}

	public static void clearCameraCache(Object arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isComVersion() {
		return false;
	}

	public static String getBpiSnapshotPath(BpiInfo arg0) {
		return null;
	}

	public static String getPreviewImageKey(Camera arg0) {
		return null;
	}

	public static boolean needsMinorLanguageUpdate(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableMinorLanguage == 1);
	}

	public static boolean isCloudConfigSupported(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableCloudStorage == 1);
	}

	public static boolean isAlexaSupported(Camera arg0) {
		return false;
	}

	public static String getPushServerAddress(String arg0, boolean arg1) {
		return null;
	}

	public static boolean isTextPushSupported(Camera arg0) {
		return false;
	}

	public static boolean useAmbaDetectConfig(Camera arg0) {
		return false;
	}

	public static ECameraPlatform getProductType(ProductAllInfo arg0) {
		return platformOf(arg0, true);
	}

	public static boolean isAlexaCapable(Camera arg0) {
		return false;
	}

	public static boolean isAlexaServiceReady() {
		return false;
	}

	public static boolean isAdVersion(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0);
	}

	public static boolean hasSdCardLanguage(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.sdFlag == 1);
	}

	public static boolean hasIotLanguage(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0);
	}

	public static boolean hasTdLanguage(Camera arg0) {
		return false;
	}

	public static boolean hasHdLanguage(Camera arg0) {
		return false;
	}

	public static boolean hasHumanDetectLanguage(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnablePIRDetect == 1);
	}

	public static boolean hasHumanDetectLanguageAlt(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnablePIRDetect == 1);
	}

	public static boolean hasVisitorCallLanguage(Camera arg0) {
		return false;
	}

	public static boolean hasFaceDetectLanguage(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableCloudStorage == 1);
	}

	public static String getBpiFrameTag(BaseStation arg0, int arg1) {
		return null;
	}

	public static String getPartnerId() {
		return null;
	}

	public static void shareImage(Activity arg0, String arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static Bitmap decodeSampledBitmap(String arg0, int arg1) {
		return null;
	}

	public static boolean resolveNavIntent(String arg0, Intent arg1) {
		return false;
	}

	public static void onPaymentComplete() {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	public static String getNeedCameraUrl() {
		return null;
	}

	public static void afterNavigateBack() {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getPurchaseUrl() {
		return null;
	}

	public static boolean canActivateRichMedia(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableZendevoCloudPush == 1);
	}

	public static String getUserId() {
		return null;
	}

	public static boolean isSupport24HRecording(Camera arg0) {
		return false;
	}

	public static String getAccessToken() {
		return null;
	}

	public static String getFaceAiCloudServiceUrl(Camera arg0) {
		return null;
	}

	public static String getShopUrl() {
		return null;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static EFosCloudZone getZone() {
		return null;
	}

	public static void refreshState() {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getUserToken() {
		return null;
	}

	public static void skipFreeCloudService() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isOverseasVersion() {
		return false;
	}

	public static void onLeavePayPage() {
		// nothing to do here: the app keeps no state for this step
	}

	public static int indexOfDevice(ArrayList<BaseDevice> arg0, BaseDevice arg1) {
		for (int i = 0; arg0 != null && arg1 != null && i < arg0.size(); i++) {
			if (arg1.getMacAddr() != null && arg1.getMacAddr().equals(arg0.get(i).getMacAddr())) return i;
		}
		return -1;
	}

	public static String getExternalPath(String arg0) {
		return null;
	}

	public static void shareFiles(Activity arg0, List<File> arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static String formatDate(String arg0) {
		return null;
	}

	public static String formatTime(String arg0) {
		return null;
	}

	public static void showStatusBar(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void navigateToLogin(Activity arg0, boolean arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void logout(boolean arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void goToLogin(Activity arg0, boolean arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void setExitFlag(boolean arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean supportsRectDetectArea(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.bMotionArea);
	}

	public static ECameraPlatform getChipType(ProductAllInfo arg0) {
		return platformOf(arg0, true);
	}

	public static int[][] computeAreaMatrix(int[][] arg0) {
		return null;
	}

	public static int getAreaIndex(MotionDetectConfig1 arg0) {
		return 0;
	}

	public static boolean isMotionDetectConfig1Supported(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0);
	}

	public static String getSnapshotFileName(Camera arg0) {
		return null;
	}

	public static boolean isChineseLocale() {
		return "zh".equals(Locale.getDefault().getLanguage());
	}

	public static void refreshDeviceList() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean supportsWifiConfig(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.wifiType != 0 || p.wpsFlag == 1);
	}

	public static boolean supportsWdrMode(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableWdr == 1);
	}

	public static boolean supportsSpeakVolume(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableSpeakVolume == 1);
	}

	public static boolean supportsMusic(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableMusic == 1);
	}

	public static boolean supportsNightLamp(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableNightLight == 1);
	}

	public static boolean supportsLedIndicator(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableLedOnOff == 1);
	}

	public static boolean supportsTipVoice(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableIpcTipVoice == 1);
	}

	public static boolean supportsWdr(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableWdr == 1);
	}

	public static boolean supportsHdr(Camera arg0) {
		return false;
	}

	public static boolean supportsOnvif(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.onvifFlag == 1);
	}

	public static boolean supportsCameraVolume(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.isEnableSpeakVolume == 1);
	}

	public static boolean supportsHumiture(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableHumidityDetect == 1);
	}

	public static boolean supportsAlexa(Camera arg0) {
		return false;
	}

	public static boolean isAlexaAvailable() {
		return false;
	}

	public static boolean supportsRotationFlip(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.ptFlag == 1 || p.model > 0);
	}

	public static boolean supportsVerticalFlip(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ptFlag == 1 || p.model > 0);
	}

	public static boolean supportsHorizontalFlip(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ptFlag == 1 || p.model > 0);
	}

	public static boolean supportsIrLedSchedule(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.bNightVisionSchedule);
	}

	public static boolean supportsLightSettings(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.outdoorFlag == 1);
	}

	public static boolean isBatteryDevice(String arg0) {
		return false;
	}

	public static boolean supportsNvrAssociation(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0);
	}

	public static boolean supportsPtzReset(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.ptFlag == 1);
	}

	public static boolean supportsOsdTime(Camera arg0) {
		return false;
	}

	public static boolean supportsOsdName(Camera arg0) {
		return false;
	}

	public static boolean supportsDropbox(Camera arg0) {
		return false;
	}

	public static boolean isDropboxEnabled(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableLedOnOff == 1);
	}

	public static boolean hasSdCard(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.sdFlag == 1);
	}

	public static boolean isTwelveHourFormat() {
		return !android.text.format.DateFormat.is24HourFormat(ZendevoApplication.getInstance());
	}

	public static boolean isChineseLanguage() {
		return "zh".equals(Locale.getDefault().getLanguage());
	}

	public static boolean isUnicodeNameSupported(Camera arg0) {
		return false;
	}

	public static boolean isSupportWifiSetting(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.wifiType != 0 || p.wpsFlag == 1);
	}

	public static boolean isSupportWdr(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableWdr == 1);
	}

	public static void isSupportAutoFocus(Camera arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isSupportSoundAlarm(Camera arg0) {
		return false;
	}

	public static boolean isSupportDayNight(Camera arg0) {
		return false;
	}

	public static boolean isSupportOnOff(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableLedOnOff == 1);
	}

	public static boolean isSupportLeaveMessage(String arg0) {
		return false;
	}

	public static boolean isSupportSdPlayback(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.sdFlag == 1 || p.isEnableRecord == 1);
	}

	public static boolean isShareEnabled() {
		return false;
	}

	public static boolean isSupportRingBell(Camera arg0) {
		return false;
	}

	public static boolean isSupportPrivacyMask(Camera arg0) {
		return false;
	}

	public static boolean isSupportLightMotionZone(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.outdoorFlag == 1);
	}

	public static boolean isSupportLightZoneLinkage(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.outdoorFlag == 1);
	}

	public static boolean isSupportSdTimeline(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableSDCardTimeLine == 1);
	}

	public static String getPhotoDirectory() {
		return AppGlobals.storageRoot + "/snapshot/";
	}

	public static String getPhotoFileName(Camera arg0) {
		return null;
	}

	public static String getImageDir() {
		return AppGlobals.storageRoot + "/snapshot/";
	}

	public static String getImageName(Camera arg0) {
		return null;
	}

	public static boolean isOnlineUpgradeDisabled(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.isNewDevice);
	}

	public static boolean isFloodlightCamera(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.outdoorFlag == 1);
	}

	public static int extractBit(int arg0, int arg1) {
		return (arg0 >> arg1) & 1;
	}

	public static String getCurrentUserId() {
		return null;
	}

	public static String getSnapshotDir(NVR arg0) {
		return AppGlobals.storageRoot + "/snapshot/";
	}

	public static int[][] computeSquareSizes(int[][] arg0) {
		return null;
	}

	public static String formatSchedule(Context arg0, long[] arg1) {
		// all-off schedules read as "closed"; otherwise the names of the days that have a slot
		if (arg1 == null) return arg0.getString(R.string.schedule_close);
		String[] week = arg0.getResources().getStringArray(R.array.week);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arg1.length && i < week.length; i++) {
			if (arg1[i] != 0) {
				if (sb.length() > 0) sb.append(", ");
				sb.append(week[i]);
			}
		}
		return sb.length() == 0 ? arg0.getString(R.string.schedule_close) : sb.toString();
	}

	public static boolean isFullScreenArea(int[] arg0) {
		return isAreaFullScreen(arg0);
	}

	public static Object[] resolveHostPorts(String arg0, boolean arg1) {
		return null;
	}

	public static boolean supportAutoReboot(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableTimingReset == 1);
	}

	public static boolean isFormatSupportedByProduct(ProductAllInfo arg0) {
		ProductAllInfo p = arg0;
		return p != null && (p.isEnableSDCardFormat == 1);
	}

	public static ECameraPlatform getCameraPlatform(ProductAllInfo arg0) {
		return platformOf(arg0, true);
	}

	public static boolean isFormatSupportedByUid(String arg0) {
		return false;
	}

	public static String getRecordDownloadPath(Camera arg0) {
		return null;
	}

	public static boolean isYearMonthDayFormat() {
		// year-first unless the locale writes the month or day first
		String p = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())).toPattern();
		return p.trim().toLowerCase(Locale.US).startsWith("y");
	}

	public static String getDownloadBaseName(Camera arg0) {
		return null;
	}

	public static boolean isDateYearFirst() {
		// year-first unless the locale writes the month or day first
		String p = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())).toPattern();
		return p.trim().toLowerCase(Locale.US).startsWith("y");
	}

	public static int getBit(int arg0, int arg1) {
		return (arg0 >> arg1) & 1;
	}

	public static boolean supportsAudioDetect(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableAudioDetect == 1);
	}

	public static boolean supportsTempDetect(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableTemperatureDetect == 1);
	}

	public static boolean supportsHumidity(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableHumidityDetect == 1);
	}

	public static boolean supportsIo(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0);
	}

	public static boolean supportsHumanDetect(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnablePIRDetect == 1);
	}

	public static boolean supportsAlarmSound(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.audioFlag > 0);
	}

	public static boolean usesMotionConfig1(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0);
	}

	public static boolean isCloudIpc(String arg0) {
		return false;
	}

	public static boolean supportsFaceDetect(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnableCloudStorage == 1);
	}

	public static String getScheduleText(Context arg0, long[] arg1) {
		return formatSchedule(arg0, arg1);
	}

	public static boolean supportsLiveVideoDetect(Camera arg0) {
		return false;
	}

	public static boolean supportsMotionConfig1(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0);
	}

	public static boolean hasThreeSensitivityLevels(Camera arg0) {
		return false;
	}

	public static boolean supportsMultiAreaMotion(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.bMotionArea);
	}

	public static ArrayList<String> toDayStrings(long[] arg0) {
		// for each day, its half-hour slots (bit n = n * 30 minutes) as "HH:mm-HH:mm" ranges
		ArrayList<String> days = new ArrayList<String>();
		for (int d = 0; arg0 != null && d < arg0.length; d++) {
			StringBuilder sb = new StringBuilder();
			int start = -1;
			for (int n = 0; n <= 48; n++) {
				boolean on = n < 48 && ((arg0[d] >> n) & 1L) == 1L;
				if (on && start < 0) start = n;
				if (!on && start >= 0) {
					if (sb.length() > 0) sb.append(' ');
					sb.append(String.format(Locale.US, "%02d:%02d-%02d:%02d", start / 2, start % 2 * 30, n / 2, n % 2 * 30));
					start = -1;
				}
			}
			days.add(sb.toString());
		}
		return days;
	}

	public static int A(int arg0, int arg1) {
		return (arg0 >> arg1) & 1;
	}

	public static int getPedestrianDetectType(Camera arg0) {
		// AHYT engines are the cameras with human detection on a SigmaStar chip
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && p.isEnablePIRDetect == 1 && p.platType == PlatType.PLAT_TYPE_SSC33X ? EPedestrianDetectType.AHYT.ordinal() : EPedestrianDetectType.NONE.ordinal();
	}

	public static int normalizeLinkage(int arg0) {
		// keeps only the linkage bits the devices define (0 to 10)
		return arg0 & 0x7FF;
	}

	public static boolean supportsWhiteLightLinkage(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.outdoorFlag == 1);
	}

	public static boolean supportsLinkageByUid(String arg0) {
		return false;
	}

	public static boolean supportsLinkageByModelUid(String arg0) {
		return false;
	}

	public static boolean supportsAlarmLinkage(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0 || p.audioFlag > 0);
	}

	public static boolean supportsAlarmRecordingDuration(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.ioAlarmFlag > 0);
	}

	public static ECameraPlatform getCameraPlatform(ProductAllInfo arg0, boolean arg1) {
		return platformOf(arg0, arg1);
	}

	public static boolean supportsTwoDetectAreas(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.bMotionArea);
	}

	public static String getRecognitionServiceUrl(Camera arg0) {
		return null;
	}

	public static int adjustLinkage(int arg0) {
		// keeps only the linkage bits the devices define (0 to 10)
		return arg0 & 0x7FF;
	}

	public static boolean isTwoAreaFullScreen(MotionDetectConfig1 arg0) {
		return false;
	}

	public static boolean isDetectAreaFullScreen(MotionDetectConfig1 arg0) {
		return false;
	}

	public static boolean isAreaFullScreen(int[] arg0) {
		// full screen when every row of the area bitmap has all 10 columns set (1023)
		if (arg0 == null) return false;
		for (int row : arg0) {
			if ((row & 1023) != 1023) return false;
		}
		return true;
	}

	public static boolean supportsSmartTracking(Camera arg0) {
		return false;
	}

	public static boolean isPolygonAreaSupported(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.bMotionArea);
	}

	public static ECameraPlatform getChipPlatform(ProductAllInfo arg0) {
		return platformOf(arg0, true);
	}

	public static ECameraPlatform getPlatform(ProductAllInfo arg0, boolean arg1) {
		return platformOf(arg0, arg1);
	}

	public static boolean isDoorbellCamera(Camera arg0) {
		return false;
	}

	public static int getLinkageBit(int arg0, int arg1) {
		return (arg0 >> arg1) & 1;
	}

	public static boolean isFullScreenAreas(int[] arg0) {
		return isAreaFullScreen(arg0);
	}

	public static boolean supportsSpotlightLinkage(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.outdoorFlag == 1);
	}

	public static boolean isFaceDetectSupported(String arg0) {
		return false;
	}

	public static ECameraPlatform getSocVendor(ProductAllInfo arg0) {
		return platformOf(arg0, true);
	}

	public static boolean supportsHumanDetectLicense(Camera arg0) {
		ProductAllInfo p = arg0 == null ? null : arg0.getProductAllInfo();
		return p != null && (p.isEnablePIRDetect == 1);
	}

	public static void updateDeviceList() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean handleErrorCode(int arg0) {
		return false;
	}

	public static boolean isAccessTokenExpired(int arg0) {
		return false;
	}

	public static void notifyTokenExpired(Object arg0, boolean arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void setCertCheckEnabled(boolean arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void refresh() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isGrantSupported(Camera arg0) {
		return false;
	}

	public static void updateBpiInfo(ArrayList<BaseStation> arg0, String arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void refreshBpiInfo() {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isBetaSupported() {
		return false;
	}

	public static BaseDevice findDeviceByMac(String arg0) {
		BaseDevice d = findCameraByMac(arg0);
		if (d == null) d = findNvr(arg0);
		if (d == null) d = findBaseStationByMac(arg0);
		return d;
	}

	public static BaseDevice findDevice(String arg0) {
		BaseDevice d = findCameraByMac(arg0);
		if (d == null) d = findNvr(arg0);
		if (d == null) d = findBaseStationByMac(arg0);
		return d;
	}

	public static void handleLatestDoorbell(JSONObject arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void setCloudZone(EFosCloudZone arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getCameraSnapshotPath(Camera arg0) {
		return null;
	}

	public static String getCameraPictureDir(Camera arg0) {
		return null;
	}

	public static String getCameraRecordDir(Camera arg0) {
		return null;
	}

	public static String getDeviceVideoDir(Camera arg0) {
		return null;
	}

	public static String getBpiPictureDir(BpiInfo arg0) {
		return null;
	}

	public static String getRecordDirByMac(String arg0) {
		return null;
	}

	public static String getNvrPictureDir(NVR arg0) {
		return null;
	}

	public static boolean isSupportedUid(String arg0) {
		return false;
	}

	public static boolean isSpotlight(String arg0) {
		return false;
	}

	public static boolean isFloodlight(String arg0) {
		return false;
	}

	public static boolean isYearFirstDisplay() {
		// year-first unless the locale writes the month or day first
		String p = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())).toPattern();
		return p.trim().toLowerCase(Locale.US).startsWith("y");
	}

	public static void registerFcmToken(String arg0, String arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isServiceRunning(Context arg0, String arg1) {
		return false;
	}

	public static String buildStationThumbnailUrl(BaseStation arg0, int arg1) {
		return null;
	}

	public static String getSnapshotName(Camera arg0) {
		return null;
	}

	public static String toShareType(int arg0) {
		return null;
	}

	public static Camera getCameraByUid(String arg0) {
		return findCameraByUid(arg0);
	}

	public static String getCameraFileName(Camera arg0) {
		return null;
	}

	public static boolean supportsPan(ProductAllInfo arg0) {
		return false;
	}

	public static boolean supportsTilt(ProductAllInfo arg0) {
		return false;
	}

	public static boolean supportsZoom(ProductAllInfo arg0) {
		return false;
	}

	public static boolean isVideoDoorbell(Camera arg0) {
		return false;
	}

	public static boolean supportsFloodlight(Camera arg0) {
		return false;
	}

	public static boolean supportsSpotlight(Camera arg0) {
		return false;
	}

	public static boolean supportsNightVision(Camera arg0) {
		return false;
	}

	public static boolean isFixedCamera(ProductAllInfo arg0) {
		return false;
	}

	public static String getRegionCode() {
		return null;
	}

	public static boolean isCloudSupported(ProductAllInfo arg0) {
		return false;
	}

	public static boolean hasLocalStorage(Camera arg0) {
		return false;
	}

	public static boolean isStatusBarHidden(Activity arg0) {
		return false;
	}

	public static void hideStatusBar(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isChinaVersion() {
		return false;
	}

	public static boolean isOffline(Camera arg0) {
		return false;
	}

	public static boolean isOnline(Camera arg0) {
		return false;
	}

	public static boolean supportsAudio(ProductAllInfo arg0) {
		return false;
	}

	public static boolean supportsTalk(ProductAllInfo arg0) {
		return false;
	}

	public static boolean isPtzModel(ProductAllInfo arg0) {
		return false;
	}

	public static boolean hasDualLens(ProductAllInfo arg0) {
		return false;
	}

	public static boolean supportsPtzSwipe(ProductAllInfo arg0) {
		return false;
	}

	public static boolean supportsLightning(Camera arg0) {
		return false;
	}

	public static boolean isLightningCapable(Camera arg0) {
		return false;
	}

	public static boolean hasSpotlight(String arg0) {
		return false;
	}

	public static boolean hasFloodlight(String arg0) {
		return false;
	}

	public static boolean isRotationModel(ProductAllInfo arg0) {
		return false;
	}

	public static boolean supportsFlip(Camera arg0) {
		return false;
	}

	public static boolean supportsMirror(Camera arg0) {
		return false;
	}

	public static void applyStatusBarStyle(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isLandscape(Activity arg0) {
		return false;
	}

	public static void enterFullScreen(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void exitFullScreen(Activity arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static boolean isDefinitionFixed(Camera arg0) {
		return false;
	}

	public static String getStorageRoot() {
		return AppGlobals.storageRoot;
	}

	public static boolean hasFirmwareUpdate(Camera arg0) {
		return false;
	}

	public static String getCurrentUid() {
		return null;
	}

	public static boolean isIvyR3(Camera arg0) {
		return false;
	}

	public static boolean isMstar313E(Camera arg0) {
		return false;
	}

	public static boolean isMstar400W(Camera arg0) {
		return false;
	}

	public static boolean isMstar337DE400W(Camera arg0) {
		return false;
	}

	public static boolean isDuplexTalkDevice(Camera arg0) {
		return false;
	}

	public static String getThumbnailDir() {
		return AppGlobals.storageRoot + "/thumbnail/";
	}

	public static String getThumbnailName(Camera arg0) {
		return null;
	}

	public static boolean isAudioDoorbell(Camera arg0) {
		return false;
	}

	public static boolean limitsStreamQuality(Camera arg0) {
		return false;
	}

	public static void isMirrorFlipSupported(Camera arg0) {
		// nothing to do here: the app keeps no state for this step
	}

	public static void shareVideo(Activity arg0, String arg1) {
		// nothing to do here: the app keeps no state for this step
	}

	public static String getScheduleDescription(Context arg0, long[] arg1) {
		return formatSchedule(arg0, arg1);
	}
}
