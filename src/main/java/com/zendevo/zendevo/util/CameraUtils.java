package com.zendevo.zendevo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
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
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class CameraUtils {

	public static boolean notificationManager; // [5] {'boolean': 1, None: 4}

	// [1] {'void': 1}
	public static void handlePushMessage(String arg0, boolean arg1, boolean arg2, Context arg3) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean shouldHandleNotification(Context arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void bindRegistrationId(String arg0, String arg1) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isUidInvalid(String arg0) {
		return false;
	}

	// [3] {'void': 3}
	public static void initActivity(Activity arg0) {
		// TODO
	}

	// [2] {'void': 2}
	public static void onEnterForeground(Activity arg0) {
		// TODO
	}

	// [2] {'boolean': 2}
	public static boolean isFingerprintUnlock() {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean isAppInForeground(Activity arg0) {
		return false;
	}

	// [2] {'void': 2}
	public static void onEnterBackground(Activity arg0) {
		// TODO
	}

	// [2] {'boolean': 2}
	public static boolean isFingerprintUnlockEnabled() {
		return false;
	}

	// [1] {'void': 1}
	public static void handleOfflineMessage(String arg0, boolean arg1, boolean arg2, Context arg3) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean hasFingerprintEnrolled() {
		return false;
	}

	// [1] {None: 1}
	public static String getImageDirectory(Camera arg0) {
		return null;
	}

	// [1] {None: 1}
	public static String getVideoDirectory(Camera arg0) {
		return null;
	}

	// [1] {'void': 1}
	public static void refreshStationDevices(ArrayList<BaseStation> arg0, String arg1) {
		// TODO
	}

	// [1] {'void': 1}
	public static void syncCloudDevices() {
		// TODO
	}

	// [1] {'void': 1}
	public static void handlePendingPush(JSONObject arg0) {
		// TODO
	}

	// [1] {None: 1}
	public static Object initBaseStations(ArrayList<BaseStation> arg0, String arg1) {
		return null;
	}

	// [1] {'void': 1}
	public static void connectBaseStations() {
		// TODO
	}

	// [2] {'void': 2}
	public static void onAppForeground(Activity arg0) {
		// TODO
	}

	// [3] {'boolean': 3}
	public static boolean isFingerprintSupported() {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean isAppForeground(Activity arg0) {
		return false;
	}

	// [2] {'void': 2}
	public static void onAppBackground(Activity arg0) {
		// TODO
	}

	// [1] {None: 1}
	public static Object registerJPushId(String arg0, String arg1) {
		return null;
	}

	// [3] {'CAST:Camera': 1, None: 2}
	public static Object getDeviceByMac(String arg0) {
		return null;
	}

	// [1] {'void': 1}
	public static void setDoubleAuthTipEnabled(boolean arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void setAppExiting(boolean arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean hasEnrolledFingerprint() {
		return false;
	}

	// [1] {'void': 1}
	public static void initMainActivity(Activity arg0) {
		// TODO
	}

	// [2] {None: 2}
	public static String getCacheKey(Camera arg0) {
		return null;
	}

	// [3] {'String': 3}
	public static String getMallUrl() {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isQuadButtonVisible() {
		return false;
	}

	// [1] {'void': 1}
	public static void handleProtocolDisagree(Context arg0, boolean arg1) {
		// TODO
	}

	// [2] {'void': 2}
	public static void saveOfflineMessage(String arg0, boolean arg1, boolean arg2, Object arg3) {
		// TODO
	}

	// [2] {'String': 2}
	public static String getCloudUrl() {
		return null;
	}

	// [1] {'MessageAlarm': 1}
	public static MessageAlarm parseOfflineMessage(String arg0, long arg1, int arg2) {
		return null;
	}

	// [1] {'void': 1}
	public static void saveAlarmMessages(ArrayList<MessageAlarms> arg0) {
		// TODO
	}

	// [2] {'boolean': 2}
	public static boolean isYearFirstFormat() {
		return false;
	}

	// [3] {None: 3}
	public static Object dp2px(Context arg0, float arg1) {
		return null;
	}

	// [6] {'boolean': 6}
	public static boolean hasNewVersion() {
		return false;
	}

	// [2] {'Map<String, RegisterCountry>': 1, 'HashMap<String, RegisterCountry>': 1}
	public static Map<String, RegisterCountry> getRegisterCountryMap(Context arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isAlarmEnabled() {
		return false;
	}

	// [2] {'String': 2}
	public static String getSmartServiceUrl() {
		return null;
	}

	// [2] {'String': 2}
	public static String getCloudServiceUrl() {
		return null;
	}

	// [1] {'void': 1}
	public static void logout(Activity arg0, boolean arg1) {
		// TODO
	}

	// [5] {'String': 3, None: 2}
	public static String getDeviceName(String arg0, String arg1) {
		return null;
	}

	// [1] {'BaseDevice': 1}
	public static BaseDevice getBaseDeviceBySubId(String arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean shouldConvertCloudDate() {
		return false;
	}

	// [1] {'Camera': 1}
	public static Camera getCameraByMac(String arg0) {
		return null;
	}

	// [1] {None: 1}
	public static Object buildCameraThumbnailUrl(Camera arg0) {
		return null;
	}

	// [3] {'void': 3}
	public static void setTwoWayAuth(boolean arg0) {
		// TODO
	}

	// [1] {'Camera': 1}
	public static Camera findCameraByUid(String arg0) {
		return null;
	}

	// [3] {'BaseStation': 3}
	public static BaseStation findBaseStationByMac(String arg0) {
		return null;
	}

	// [1] {'NVR': 1}
	public static NVR findNvr(String arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isCloudCheckEnabled() {
		return false;
	}

	// [2] {'Camera': 2}
	public static Camera findCameraByMac(String arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String getFrameDir() {
		return null;
	}

	// [1] {None: 1}
	public static Object generateDeviceUnique() {
		return null;
	}

	// [1] {'void': 1}
	public static void initialize(Object arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isEuroDevice(String arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void initActivityConfig(Activity arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isAppOnForeground(Activity arg0) {
		return false;
	}

	// [2] {'void': 2}
	public static void v() {
		// TODO
	}

	// [4] {'BaseStation': 4}
	public static BaseStation getBaseStation(String arg0) {
		return null;
	}

	// [1] {'void': 1}
	public static void updateBpiInfo(BaseStation arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void notifyBpiChanged() {
		// TODO
	}

	// [2] {'String': 2}
	public static String getSmartRecognitionUrl(Camera arg0) {
		return null;
	}

	// [2] {'String': 2}
	public static String getCloudServiceUrl(Camera arg0) {
		return null;
	}

	// [3] {'boolean': 3}
	public static boolean isSupportSleepMode(Camera arg0) {
		return false;
	}

	// [1] {'String': 1}
	public static String getSmartRecognitionServiceUrl(Camera arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isFloodlightDevice(String arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isTablet(Context arg0) {
		return false;
	}

	// [7] {'String': 6, None: 1}
	public static String getSnapshotDir() {
		return null;
	}

	// [4] {None: 4}
	public String getSnapshotName(Camera arg0) {
		return null;
	}

	// [2] {'String': 2}
	public static String getLastFramePath(NVR arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String buildRecordPath(String arg0) {
		return null;
	}

	// [1] {None: 1}
	public static Object getTimeStamp() {
		return null;
	}

	// [1] {'void': 1}
	public static void deleteFile(File arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isPad(Context arg0) {
		return false;
	}

	// [2] {'String': 2}
	public static String getSnapshotPathPrefix(NVR arg0) {
		return null;
	}

	// [4] {'String': 3, None: 1}
	public static String getSnapshotPath(NVR arg0) {
		return null;
	}

	// [5] {None: 1, 'String': 4}
	public static String getRecordDir(String arg0) {
		return null;
	}

	// [2] {None: 2}
	public static String getTimeString() {
		return null;
	}

	// [1] {'void': 1}
	public static void scanMediaFile(File arg0) {
		// TODO
	}

	// [2] {None: 2}
	public static String getStationClause(List<CommenEntry> arg0) {
		return null;
	}

	// [1] {None: 1}
	public static String getMsgTypeClause(List<Integer> arg0) {
		return null;
	}

	// [2] {None: 2}
	public static String getDeviceMacClause() {
		return null;
	}

	// [5] {None: 5}
	public Object toShareType(int arg0) {
		return null;
	}

	// [3] {'NVR': 1, 'RET:NVR': 2}
	public static NVR getNvrByMac(String arg0) {
		return null;
	}

	// [3] {'boolean': 3}
	public static boolean isAccountFeaturesEnabled() {
		return false;
	}

	// [6] {None: 6}
	public static String getLanguageCode() {
		return null;
	}

	// [1] {'void': 1}
	public static void onWebPageExit() {
		// TODO
	}

	// [1] {'BaseStation': 1}
	public static BaseStation getBaseStationByMac(String arg0) {
		return null;
	}

	// [2] {'void': 2}
	public static void finishAddDeviceActivities() {
		// TODO
	}

	// [2] {'void': 2}
	public static void notifyDeviceListChanged() {
		// TODO
	}

	// [2] {'void': 2}
	public static void resetAddFlow() {
		// TODO
	}

	// [10] {'void': 10}
	public static void finishAddFlow() {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean skipsNameCheck(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsUserTag(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean needsWifiCheck(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static boolean supportsRichMedia(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static boolean supportsStore(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean needsServerInfo(String arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isLegacyCamera(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isUidSupported(String arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isDoorbellUid(Editable arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isFloodlightUid(Editable arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSpotlightUid(Editable arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean shouldShowDeviceTypeSelect() {
		return false;
	}

	// [8] {'void': 8}
	public static void exitAddFlow() {
		// TODO
	}

	// [7] {'boolean': 7}
	public static boolean isNetworkAvailable(Context arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean isDeviceAdded(NVR arg0) {
		return false;
	}

	// [3] {'void': 3}
	public static void finishAddActivities() {
		// TODO
	}

	// [5] {'void': 5}
	public static void finishAddDeviceFlow() {
		// TODO
	}

	// [5] {'void': 5}
	public static void closeAddDeviceActivities() {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean hasUserTag(Camera arg0) {
		return false;
	}

	// [2] {None: 1, 'boolean': 1}
	public static boolean isSupportRichMedia(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static boolean isSupportStore(Camera arg0) {
		return false;
	}

	// [2] {'void': 2}
	public static void onLeavePage() {
		// TODO
	}

	// [1] {'void': 1}
	public static void prepareOutdoorGuide() {
		// TODO
	}

	// [1] {'void': 1}
	public static void resetAddDeviceState() {
		// TODO
	}

	// [1] {'RET:BaseStation': 1}
	public static BaseStation getStationByMac(String arg0) {
		return null;
	}

	// [1] {'void': 1}
	public static void refreshStationData() {
		// TODO
	}

	// [1] {'void': 1}
	public static void clearAddFlow() {
		// TODO
	}

	// [2] {'void': 2}
	public static void onPageExit() {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isNvrAdded(NVR arg0) {
		return false;
	}

	// [8] {None: 1, 'String': 7}
	public static String getRecordPath(BpiInfo arg0) {
		return null;
	}

	// [1] {None: 1}
	public static boolean isNotchScreen(Activity arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void applyPortraitNotch(Activity arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void applyLandscapeNotch(Activity arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isYearFirstDateFormat() {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasCutout(Activity arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void restoreCutoutMode(Activity arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void applyCutoutMode(Activity arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isTimeLineMode(Camera arg0) {
		return false;
	}

	// [1] {'String': 1}
	public static String getFilePrefix(Camera arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isYearFirst() {
		return false;
	}

	// [1] {'String': 1}
	public static String getDownloadPath(Camera arg0) {
		return null;
	}

	// [2] {'boolean': 2}
	public static boolean isYearFirstDate() {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean is12HourFormat() {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean useLocalDateFormat() {
		return false;
	}

	// [1] {'Bitmap': 1}
	public static Bitmap loadThumbnail(String arg0, int arg1) {
		return null;
	}

	// [2] {None: 2}
	public static String getWebServerUrl() {
		return null;
	}

	// [1] {'Bitmap': 1}
	public static Bitmap decodeBitmap(String arg0, int arg1) {
		return null;
	}

	// [1] {'Bitmap': 1}
	public static Bitmap loadCachedBitmap(String arg0, int arg1) {
		return null;
	}

	// [1] {'Bitmap': 1}
	public static Bitmap loadSampledBitmap(String arg0, int arg1) {
		return null;
	}

	// [1] {'Bitmap': 1}
	public static Bitmap loadBitmapFromFile(String arg0, int arg1) {
		return null;
	}

	// [5] {None: 5}
	public static String getSnapshotPrefix(BpiInfo arg0) {
		return null;
	}

	// [2] {'boolean': 2}
	public static boolean isDateFormatYearFirst() {
		return false;
	}

	// [6] {'boolean': 6}
	public static boolean isDeviceEnabled(BpiInfo arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isLandscapeSupported(Activity arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void hideSystemBars(Activity arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void showSystemBars(Activity arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void refreshThemeState(Activity arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void notifyFileSaved(File arg0) {
		// TODO
	}

	// [1] {'String': 1}
	public static String getLastSnapshotPath(BpiInfo arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean is24HourFormat() {
		return false;
	}

	// [7] {'int': 3, None: 4}
	public static int getRichMediaSupport(Camera arg0) {
		return 0;
	}

	// [7] {'int': 3, None: 4}
	public static int getStoreSupport(Camera arg0) {
		return 0;
	}

	// [2] {'int': 1, None: 1}
	public static int getSupportRichMedia(Camera arg0) {
		return 0;
	}

	// [2] {'int': 1, None: 1}
	public static int getSupportStore(Camera arg0) {
		return 0;
	}

	// [3] {'void': 3}
	public static void cleanUpOnExit() {
		// TODO
	}

	// [2] {None: 2}
	public static boolean isHideProductName(Activity arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean isFullColorNightVision(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportNightVision(Camera arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean isSupportAlexa(Camera arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean isSupportVqe(Camera arg0) {
		return false;
	}

	// [2] {'EDefinitionMode': 2}
	public static EDefinitionMode getDefinitionMode(ProductAllInfo arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportHumanDetection(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportEpt(ProductAllInfo arg0) {
		return false;
	}

	// [2] {'boolean': 1, None: 1}
	public static boolean isSupportFocus(ProductAllInfo arg0) {
		return false;
	}

	// [3] {None: 2, 'boolean': 1}
	public static boolean isSupportPtz(ProductAllInfo arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportZoom(ProductAllInfo arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isCameraReady(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static boolean isSupportPreset(ProductAllInfo arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean isPtzSupported(ProductAllInfo arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isCruiseUnsupported(Camera arg0) {
		return false;
	}

	// [6] {'boolean': 6}
	public static boolean usesMotionDetectConfig1(Camera arg0) {
		return false;
	}

	// [5] {'boolean': 5}
	public static boolean isFaceDetectUid(String arg0) {
		return false;
	}

	// [4] {'boolean': 4}
	public static boolean isSupportFaceDetect(Camera arg0) {
		return false;
	}

	// [1] {'String': 1}
	public static String useActivityDetectTitle(Camera arg0) {
		return null;
	}

	// [2] {None: 2}
	public static boolean isSupportHumanDetect(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static boolean isSupportSoundDetect(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static boolean isSupportTemperatureDetect(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static boolean isSupportHumidityDetect(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static boolean isSupportIoDetect(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasProductAllInfo(Camera arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void updateProductAllInfo(ProductAllInfo arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isCruiseSupported(ProductAllInfo arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isPresetCruiseSupported(Camera arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void updateStatusBar(Activity arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean hasNotch(Activity arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void exitFullScreenMode(Activity arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void enterFullScreenMode(Activity arg0) {
		// TODO
	}

	// [3] {'String': 3}
	public static String getSnapshotDirectory() {
		return null;
	}

	// [7] {'boolean': 7}
	public static boolean isDoorbell(Camera arg0) {
		return false;
	}

	// [6] {'boolean': 6}
	public static boolean usesBluetoothAudio(Camera arg0) {
		return false;
	}

	// [4] {'boolean': 4}
	public static boolean supportsSwipePtz(ProductAllInfo arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean shouldUseFullScreenLayout(Activity arg0) {
		return false;
	}

	// [2] {'void': 2}
	public static void applyFullScreenSystemUi(Activity arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void applyNormalSystemUi(Activity arg0) {
		// TODO
	}

	// [7] {'boolean': 7}
	public static boolean isConnected(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isAudioSupported(ProductAllInfo arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isTalkSupported(ProductAllInfo arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsPtz(ProductAllInfo arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsPtzPan(ProductAllInfo arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsPtzTilt(ProductAllInfo arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsLightningDevice(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsSirenDevice(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsLightningUid(String arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsSirenUid(String arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean isLightSupported(Camera arg0) {
		return false;
	}

	// [1] {'void': 1}
	public void isMirrorFlipSupported(Camera arg0) {
		// TODO
	}

	// [4] {'void': 4}
	public static void saveZone(EFosCloudZone arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void onLoggedIn() {
		// TODO
	}

	// [14] {'boolean': 13, None: 1}
	public static boolean isPhoneNumber(String arg0) {
		return false;
	}

	// [5] {'void': 5}
	public static void hideSoftKeyboard(Activity arg0) {
		// TODO
	}

	// [2] {'boolean': 2}
	public static boolean isFingerprintEnabled() {
		return false;
	}

	// [3] {'void': 3}
	public static void hideSoftInput(Activity arg0) {
		// TODO
	}

	// [5] {None: 5}
	public static Object getCurrentZone() {
		return null;
	}

	// [1] {'void': 1}
	public static void afterLogin() {
		// TODO
	}

	// [1] {'void': 1}
	public static void initialize() {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isValidEmail(String arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void clearUserCache() {
		// TODO
	}

	// [1] {'void': 1}
	public static void clearWebCookies() {
		// TODO
	}

	// [1] {'void': 1}
	public static void notifyAccountBound() {
		// TODO
	}

	// [1] {'void': 1}
	public static void showDeleteAccountResult(Activity arg0, boolean arg1) {
		// TODO
	}

	// [4] {'boolean': 4}
	public static boolean isPublicVersion() {
		return false;
	}

	// [2] {None: 1, 'HashMap<String, RegisterCountry>': 1}
	public static HashMap<String, RegisterCountry> getCountryMap(Context arg0) {
		return null;
	}

	// [1] {'void': 1}
	public static void clearCameraCache(Object arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isComVersion() {
		return false;
	}

	// [3] {None: 2, 'String': 1}
	public static String getBpiSnapshotPath(BpiInfo arg0) {
		return null;
	}

	// [2] {None: 2}
	public static String getPreviewImageKey(Camera arg0) {
		return null;
	}

	// [1] {None: 1}
	public static boolean needsMinorLanguageUpdate(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isCloudConfigSupported(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isAlexaSupported(Camera arg0) {
		return false;
	}

	// [8] {None: 8}
	public static String getPushServerAddress(String arg0, boolean arg1) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isTextPushSupported(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean useAmbaDetectConfig(Camera arg0) {
		return false;
	}

	// [2] {None: 2}
	public static Object getProductType(ProductAllInfo arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isAlexaCapable(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static boolean isAlexaServiceReady() {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isAdVersion(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasSdCardLanguage(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasIotLanguage(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasTdLanguage(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasHdLanguage(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasHumanDetectLanguage(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasHumanDetectLanguageAlt(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasVisitorCallLanguage(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasFaceDetectLanguage(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static Object getBpiFrameTag(BaseStation arg0, int arg1) {
		return null;
	}

	// [1] {'String': 1}
	public static String getPartnerId() {
		return null;
	}

	// [3] {'void': 3}
	public static void shareImage(Activity arg0, String arg1) {
		// TODO
	}

	// [1] {'Bitmap': 1}
	public static Bitmap decodeSampledBitmap(String arg0, int arg1) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean resolveNavIntent(String arg0, Intent arg1) {
		return false;
	}

	// [1] {'void': 1}
	public static void onPaymentComplete() {
		// TODO
	}

	// [1] {'String': 1}
	public static String getCountryCode() {
		return null;
	}

	// [1] {'String': 1}
	public static String getNeedCameraUrl() {
		return null;
	}

	// [1] {'void': 1}
	public static void afterNavigateBack() {
		// TODO
	}

	// [1] {'String': 1}
	public static String getPurchaseUrl() {
		return null;
	}

	// [3] {'boolean': 3}
	public static boolean canActivateRichMedia(Camera arg0) {
		return false;
	}

	// [1] {'String': 1}
	public static String getUserId() {
		return null;
	}

	// [1] {None: 1}
	public static boolean isSupport24HRecording(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static String getAccessToken() {
		return null;
	}

	// [1] {'String': 1}
	public static String getFaceAiCloudServiceUrl(Camera arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String getShopUrl() {
		return null;
	}

	// [1] {None: 1}
	public static String getLanguage() {
		return null;
	}

	// [2] {None: 2}
	public static Object getZone() {
		return null;
	}

	// [1] {'void': 1}
	public static void refreshState() {
		// TODO
	}

	// [1] {None: 1}
	public static String getUserToken() {
		return null;
	}

	// [2] {'void': 2}
	public static void skipFreeCloudService() {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isOverseasVersion() {
		return false;
	}

	// [2] {'void': 2}
	public static void onLeavePayPage() {
		// TODO
	}

	// [1] {'int': 1}
	public static int indexOfDevice(ArrayList<BaseDevice> arg0, BaseDevice arg1) {
		return 0;
	}

	// [1] {'String': 1}
	public static String getExternalPath(String arg0) {
		return null;
	}

	// [1] {'void': 1}
	public static void shareFiles(Activity arg0, List<File> arg1) {
		// TODO
	}

	// [1] {'String': 1}
	public static String formatDate(String arg0) {
		return null;
	}

	// [1] {None: 1}
	public static Object formatTime(String arg0) {
		return null;
	}

	// [2] {'void': 2}
	public static void showStatusBar(Activity arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void navigateToLogin(Activity arg0, boolean arg1) {
		// TODO
	}

	// [1] {'void': 1}
	public static void logout(boolean arg0) {
		// TODO
	}

	// [3] {'void': 3}
	public static void goToLogin(Activity arg0, boolean arg1) {
		// TODO
	}

	// [1] {'void': 1}
	public static void setExitFlag(boolean arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean supportsRectDetectArea(Camera arg0) {
		return false;
	}

	// [8] {None: 8}
	public static Object getChipType(ProductAllInfo arg0) {
		return null;
	}

	// [1] {'int[][]': 1}
	public static int[][] computeAreaMatrix(int[][] arg0) {
		return null;
	}

	// [1] {'int': 1}
	public static int getAreaIndex(MotionDetectConfig1 arg0) {
		return 0;
	}

	// [1] {'boolean': 1}
	public static boolean isMotionDetectConfig1Supported(Camera arg0) {
		return false;
	}

	// [1] {None: 1}
	public static String getSnapshotFileName(Camera arg0) {
		return null;
	}

	// [2] {'boolean': 2}
	public static boolean isChineseLocale() {
		return false;
	}

	// [2] {'void': 2}
	public static void refreshDeviceList() {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean supportsWifiConfig(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsWdrMode(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsSpeakVolume(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsMusic(Camera arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean supportsNightLamp(Camera arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean supportsLedIndicator(Camera arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean supportsTipVoice(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsWdr(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsHdr(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsOnvif(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsCameraVolume(ProductAllInfo arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsHumiture(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsAlexa(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean isAlexaAvailable() {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsRotationFlip(ProductAllInfo arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsVerticalFlip(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsHorizontalFlip(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsIrLedSchedule(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsLightSettings(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isBatteryDevice(String arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsNvrAssociation(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsPtzReset(ProductAllInfo arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsOsdTime(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsOsdName(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsDropbox(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isDropboxEnabled(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasSdCard(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean isTwelveHourFormat() {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean isChineseLanguage() {
		return false;
	}

	// [2] {'boolean': 1, None: 1}
	public static boolean isUnicodeNameSupported(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean isSupportWifiSetting(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportWdr(Camera arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void isSupportAutoFocus(Camera arg0) {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isSupportSoundAlarm(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportDayNight(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportOnOff(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportLeaveMessage(String arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportSdPlayback(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isShareEnabled() {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportRingBell(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportPrivacyMask(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportLightMotionZone(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportLightZoneLinkage(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSupportSdTimeline(Camera arg0) {
		return false;
	}

	// [1] {'String': 1}
	public static String getPhotoDirectory() {
		return null;
	}

	// [1] {None: 1}
	public static String getPhotoFileName(Camera arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String getImageDir() {
		return null;
	}

	// [1] {None: 1}
	public static String getImageName(Camera arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isOnlineUpgradeDisabled(ProductAllInfo arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean isFloodlightCamera(Camera arg0) {
		return false;
	}

	// [4] {'int': 3, 'is': 1}
	public static int extractBit(int arg0, int arg1) {
		return 0;
	}

	// [1] {None: 1}
	public static String getCurrentUserId() {
		return null;
	}

	// [1] {'String': 1}
	public static String getSnapshotDir(NVR arg0) {
		return null;
	}

	// [1] {'int[][]': 1}
	public static int[][] computeSquareSizes(int[][] arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String formatSchedule(Context arg0, long[] arg1) {
		return null;
	}

	// [3] {None: 1, 'String': 2}
	public static String isFullScreenArea(int[] arg0) {
		return null;
	}

	// [4] {'Object[]': 4}
	public static Object[] resolveHostPorts(String arg0, boolean arg1) {
		return null;
	}

	// [2] {'boolean': 2}
	public static boolean supportAutoReboot(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isFormatSupportedByProduct(ProductAllInfo arg0) {
		return false;
	}

	// [3] {'boolean': 1, None: 2}
	public static boolean getCameraPlatform(ProductAllInfo arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isFormatSupportedByUid(String arg0) {
		return false;
	}

	// [1] {'String': 1}
	public static String getRecordDownloadPath(Camera arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isYearMonthDayFormat() {
		return false;
	}

	// [1] {'String': 1}
	public static String getDownloadBaseName(Camera arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean isDateYearFirst() {
		return false;
	}

	// [12] {'int': 12}
	public static int getBit(int arg0, int arg1) {
		return 0;
	}

	// [3] {'boolean': 3}
	public static boolean supportsAudioDetect(Camera arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean supportsTempDetect(Camera arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean supportsHumidity(Camera arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean supportsIo(Camera arg0) {
		return false;
	}

	// [4] {'boolean': 4}
	public static boolean supportsHumanDetect(Camera arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean supportsAlarmSound(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean usesMotionConfig1(Camera arg0) {
		return false;
	}

	// [5] {'boolean': 5}
	public static boolean isCloudIpc(String arg0) {
		return false;
	}

	// [10] {'boolean': 6, None: 4}
	public static boolean supportsFaceDetect(Camera arg0) {
		return false;
	}

	// [30] {'String': 26, None: 4}
	public static String getScheduleText(Context arg0, long[] arg1) {
		return null;
	}

	// [1] {'String': 1}
	public static String supportsLiveVideoDetect(Camera arg0) {
		return null;
	}

	// [4] {'boolean': 4}
	public static boolean supportsMotionConfig1(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean hasThreeSensitivityLevels(Camera arg0) {
		return false;
	}

	// [3] {'boolean': 3}
	public static boolean supportsMultiAreaMotion(Camera arg0) {
		return false;
	}

	// [1] {'ArrayList<String>': 1}
	public static ArrayList<String> toDayStrings(long[] arg0) {
		return null;
	}

	// [2] {'int': 2}
	public static int A(int arg0, int arg1) {
		return 0;
	}

	// [2] {None: 1, 'EPedestrianDetectType': 1}
	public static EPedestrianDetectType getPedestrianDetectType(Camera arg0) {
		return null;
	}

	// [8] {None: 2, 'normalizes': 1, 'int': 5}
	public static int normalizeLinkage(int arg0) {
		return 0;
	}

	// [3] {'boolean': 3}
	public static boolean supportsWhiteLightLinkage(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsLinkageByUid(String arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsLinkageByModelUid(String arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean supportsAlarmLinkage(Camera arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean supportsAlarmRecordingDuration(Camera arg0) {
		return false;
	}

	// [4] {None: 4}
	public static Object getCameraPlatform(ProductAllInfo arg0, boolean arg1) {
		return null;
	}

	// [2] {'boolean': 2}
	public static boolean supportsTwoDetectAreas(Camera arg0) {
		return false;
	}

	// [1] {'String': 1}
	public static String getRecognitionServiceUrl(Camera arg0) {
		return null;
	}

	// [5] {None: 3, 'of': 2}
	public static of adjustLinkage(int arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String isTwoAreaFullScreen(MotionDetectConfig1 arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String isDetectAreaFullScreen(MotionDetectConfig1 arg0) {
		return null;
	}

	// [1] {'String': 1}
	public static String isAreaFullScreen(int[] arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean supportsSmartTracking(Camera arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isPolygonAreaSupported(Camera arg0) {
		return false;
	}

	// [2] {None: 2}
	public static Object getChipPlatform(ProductAllInfo arg0) {
		return null;
	}

	// [10] {None: 10}
	public static Object getPlatform(ProductAllInfo arg0, boolean arg1) {
		return null;
	}

	// [6] {None: 4, 'boolean': 2}
	public static boolean isDoorbellCamera(Camera arg0) {
		return false;
	}

	// [6] {'int': 6}
	public static int getLinkageBit(int arg0, int arg1) {
		return 0;
	}

	// [2] {'String': 2}
	public static String isFullScreenAreas(int[] arg0) {
		return null;
	}

	// [2] {'boolean': 2}
	public static boolean supportsSpotlightLinkage(Camera arg0) {
		return false;
	}

	// [4] {'boolean': 4}
	public static boolean isFaceDetectSupported(String arg0) {
		return false;
	}

	// [2] {None: 2}
	public static Object getSocVendor(ProductAllInfo arg0) {
		return null;
	}

	// [1] {'boolean': 1}
	public static boolean supportsHumanDetectLicense(Camera arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void updateDeviceList() {
		// TODO
	}

	// [2] {'void': 1, 'boolean': 1}
	public static boolean handleErrorCode(int arg0) {
		return false;
	}

	// [2] {'boolean': 2}
	public static boolean isAccessTokenExpired(int arg0) {
		return false;
	}

	// [2] {'void': 2}
	public static void notifyTokenExpired(Object arg0, boolean arg1) {
		// TODO
	}

	// [1] {'void': 1}
	public static void setCertCheckEnabled(boolean arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void refresh() {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isGrantSupported(Camera arg0) {
		return false;
	}

	// [1] {'void': 1}
	public static void updateBpiInfo(ArrayList<BaseStation> arg0, String arg1) {
		// TODO
	}

	// [1] {'void': 1}
	public static void refreshBpiInfo() {
		// TODO
	}

	// [1] {'boolean': 1}
	public static boolean isBetaSupported() {
		return false;
	}

	// [2] {'BaseDevice': 2}
	public static BaseDevice findDeviceByMac(String arg0) {
		return null;
	}

	// [1] {'BaseDevice': 1}
	public static BaseDevice findDevice(String arg0) {
		return null;
	}

	// [1] {'void': 1}
	public static void handleLatestDoorbell(JSONObject arg0) {
		// TODO
	}

	// [1] {'void': 1}
	public static void setCloudZone(EFosCloudZone arg0) {
		// TODO
	}

	// [1] {'String': 1}
	public static String getCameraSnapshotPath(Camera arg0) {
		return null;
	}

	// [1] {None: 1}
	public static String getCameraPictureDir(Camera arg0) {
		return null;
	}

	// [1] {None: 1}
	public static String getCameraRecordDir(Camera arg0) {
		return null;
	}

	// [3] {None: 3}
	public static String getDeviceVideoDir(Camera arg0) {
		return null;
	}

	// [1] {None: 1}
	public static String getBpiPictureDir(BpiInfo arg0) {
		return null;
	}

	// [2] {None: 2}
	public static Object getRecordDirByMac(String arg0) {
		return null;
	}

	// [1] {None: 1}
	public static String getNvrPictureDir(NVR arg0) {
		return null;
	}

	// [7] {'boolean': 7}
	public static boolean isSupportedUid(String arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isSpotlight(String arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isFloodlight(String arg0) {
		return false;
	}

	// [1] {'boolean': 1}
	public static boolean isYearFirstDisplay() {
		return false;
	}
}
// callers: AboutActivity.java AboutVersionActivity.java AccountResendActivity.java AccountValidCodeActivity.java AccountZoneChecker.java AddBpiStep2Activity.java AddBpiStep4Activity.java AddCameraControl.java AddCameraManual.java AddCameraModifyAccount.java AddCameraPresenter.java AddFosNVRControl.java AddGatewayWifiSettingActivity.java AddIOTDeviceActivity2.java AddIotCameraActivity.java AddIotCameraPresenter.java AddNVRModifyAccountActivity.java AddNvrPresenter.java AddNvrPresenter2.java AddOutdoorReset.java AddRingBellTypeActivity.java AddRingbellActivity.java AddSensorActivity.java AddStationControl.java AddStationPresenter.java AlarmAreaSettingActivity.java AlarmComfortSetActivity.java AlarmDetectionActivity.java AlarmMessageAdapter.java AlarmMessageFragment.java AlarmMsgSql.java AlarmPicAdapter.java AlarmTwoAreaSettingActivity.java AlertCycleActivity2.java AlertSensitivityActivity.java BSCloudVideoPlayActivity.java BaseActivity.java BaseActivity2.java BaseFragment.java BaseFragmentActivity.java BaseStationPaymentResultActivity.java BaseStationViewHolder.java BindingAccountActivity.java BindingAccountsActivtty.java BpiInfoActivity.java BpiLiveVideoActivity.java BpiLiveVideoPresenter.java BpiSettingActivity.java BpiStatusListener.java Camera.java CameraAdvancedSettingActivity.java CameraCardListener.java CameraInfoActivity.java CameraItemBinder.java CameraListAdapter.java CameraLoginCallback.java CameraMoreSettingDialog.java CameraSettingActivity.java CameraSettingPresenter.java CloudCompensator.java CloudGrantActivator.java CloudProductPresenter.java CloudServiceCamListActivity.java CloudServiceDetailActivity.java CloudServiceProductActivity.java CloudServiceProductH5Activity.java CloudServiceSupportCamActivity.java CloudVideoPlayActivity.java CloudVideoPlayFragment.java ConfirmOrderActivity.java CouponCodeResultActivity.java CouponErrorActivity.java CrossLineDetectionActivity.java CruiseSettingFragment.java CycleDayAdapter.java DatabaseQueries.java DeleteAccountActivity.java DetectSettingPresenter.java DetectSwitchFragment.java DeviceCaptureActivity.java DeviceEventListHandler.java DeviceListAdapter.java DeviceListController.java DeviceListFragment2.java DeviceListQueryTask.java DoorbellAlarmAreaSettingActivity.java DoorbellPresenter.java FaceGridAdapter.java FaceManageActivity.java FaceRollAdapter.java FaceStrangersAdapter.java FingerprintUnlockActivity.java FirmwareUpgradeActivity.java ForgetPwdActivity_1.java ForgetPwdActivity_2.java ForgetPwdActivity_3.java FrameLoadTask.java FreeCloudServiceDetailActivity.java GatewaySettingActivity.java GestureUnlockActivity.java GetAccountInfoRequest.java GetHomePopupByUser.java GetPushSubscribeStatusRequest.java GuideActivity.java HomeSmartRecognitionDialog.java HumanDetecionAdvanceActivity.java HumanDetectIntroduceActivity.java HumanDetectionActivity.java HumidityDetectionActivity.java IODetectionActivity.java InstallRingbellVideoActivity.java IntelligentDetectionActivity.java IpcGroupAdapter.java LegalActivi
