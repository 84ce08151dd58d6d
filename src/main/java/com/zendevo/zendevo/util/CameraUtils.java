package com.zendevo.zendevo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.PlatType;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseHelper;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.EDefinitionMode;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.EPedestrianDetectType;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.request.JPushServerLoginRequest;
import com.zendevo.zendevo.request.PushServerLoginRequest;

import org.json.JSONObject;

import java.io.File;
import java.net.InetAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The app's shared helpers. Device capabilities are read from a camera's ProductAllInfo (flags of
 * 1 mean supported); devices are looked up in the lists of AppGlobals; files live under
 * AppGlobals.storageRoot; detection linkage words and schedules are bit fields (linkage bit n,
 * schedule bit n = the half hour starting n * 30 minutes after midnight, one long per weekday,
 * Sunday first); web pages hang off ApiUrlBuilder.baseUrl, the server of the account's zone.
 */
public class CameraUtils {
	/** Set by the push receiver; cancelAll clears the alarm notifications. */
	public static NotificationManager notificationManager;

	/** Server errorCode of an expired access token. */
	private static final int ERROR_ACCESS_TOKEN_EXPIRED = 30040;
	/** Server errorCodes meaning the device is no longer bound to the account. */
	private static final int ERROR_DEVICE_NOT_BOUND = 20307;
	private static final int LINKAGE_BITS = 0x7FF;
	private static final String FLAG_SKIP_FREE_CLOUD = "skip_free_cloud_service";

	private static boolean twoWayAuth;
	private static boolean exitFlag;
	private static boolean appExiting;
	private static boolean certCheckEnabled = true;
	private static boolean doubleAuthTipEnabled = true;

	// ---- bits, linkage and schedules ----

	/** Bit number bit (0 = lowest) of value, as 0 or 1. */
	public static int getBit(int value, int bit) {
		return (value >> bit) & 1;
	}

	public static int extractBit(int value, int bit) {
		return getBit(value, bit);
	}

	public static int getLinkageBit(int linkage, int bit) {
		return getBit(linkage, bit);
	}

	/** Keeps only the linkage bits the devices define (0 to 10). */
	public static int normalizeLinkage(int linkage) {
		return linkage & LINKAGE_BITS;
	}

	public static int adjustLinkage(int linkage) {
		return normalizeLinkage(linkage);
	}

	/**
	 * "closed" (R.string.schedule_close) when no half hour is set, otherwise the short names of
	 * the weekdays (Sunday first) that have a set half hour.
	 */
	public static String getScheduleText(Context context, long[] schedule) {
		StringBuilder sb = new StringBuilder();
		if (schedule != null) {
			// weekday names of the phone's language, Sunday at index 1
			String[] week = new java.text.DateFormatSymbols().getShortWeekdays();
			for (int i = 0; i < schedule.length && i + 1 < week.length; i++) {
				if (schedule[i] != 0) {
					if (sb.length() > 0) sb.append(", ");
					sb.append(week[i + 1]);
				}
			}
		}
		return sb.length() == 0 ? context.getString(R.string.schedule_close) : sb.toString();
	}

	public static String formatSchedule(Context context, long[] schedule) {
		return getScheduleText(context, schedule);
	}

	public static String getScheduleDescription(Context context, long[] schedule) {
		return getScheduleText(context, schedule);
	}

	/** For each day, its set half hours as "HH:mm-HH:mm" ranges separated by spaces. */
	public static ArrayList<String> toDayStrings(long[] schedule) {
		ArrayList<String> days = new ArrayList<String>();
		for (int d = 0; schedule != null && d < schedule.length; d++) {
			ArrayList<String> t = DateUtils.getTimeStrings(schedule[d]);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i + 1 < t.size(); i += 2) {
				if (sb.length() > 0) sb.append(' ');
				sb.append(t.get(i)).append('-').append(t.get(i + 1));
			}
			days.add(sb.toString());
		}
		return days;
	}

	// ---- detection areas ----

	/** Full screen when every row of the 10-column area bitmap is set (1023). */
	public static boolean isAreaFullScreen(int[] area) {
		if (area == null || area.length == 0) return false;
		for (int row : area) {
			if ((row & 1023) != 1023) return false;
		}
		return true;
	}

	public static boolean isFullScreenArea(int[] area) {
		return isAreaFullScreen(area);
	}

	public static boolean isFullScreenAreas(int[] area) {
		return isAreaFullScreen(area);
	}

	/**
	 * Full screen when one enabled area starts at (0, 0) and is as large as the largest area
	 * extent among the config's areas.
	 */
	public static boolean isFullScreenArea(MotionDetectConfig1 config) {
		if (config == null || config.area == null) return false;
		int maxW = 0, maxH = 0;
		for (MotionDetectConfig1.AreaInfo a : config.area) {
			if (a == null) continue;
			maxW = Math.max(maxW, a.x + a.width);
			maxH = Math.max(maxH, a.y + a.height);
		}
		for (MotionDetectConfig1.AreaInfo a : config.area) {
			if (a != null && a.enable == 1 && a.x == 0 && a.y == 0 && a.width == maxW && a.height == maxH && maxW > 0) {
				return true;
			}
		}
		return false;
	}

	public static boolean isDetectAreaFullScreen(MotionDetectConfig1 config) {
		return isFullScreenArea(config);
	}

	public static boolean isTwoAreaFullScreen(MotionDetectConfig1 config) {
		return isFullScreenArea(config);
	}

	/** The first enabled area, or 0. */
	public static int getAreaIndex(MotionDetectConfig1 config) {
		if (config == null || config.area == null) return 0;
		for (int i = 0; i < config.area.length; i++) {
			if (config.area[i] != null && config.area[i].enable == 1) return i;
		}
		return 0;
	}

	/**
	 * For each set cell, the side of the largest all-set square whose top-left corner it is
	 * (0 for clear cells).
	 */
	public static int[][] computeSquareSizes(int[][] cells) {
		int rows = cells.length, cols = rows == 0 ? 0 : cells[0].length;
		int[][] size = new int[rows][cols];
		for (int i = rows - 1; i >= 0; i--) {
			for (int j = cols - 1; j >= 0; j--) {
				if (cells[i][j] == 0) continue;
				if (i == rows - 1 || j == cols - 1) {
					size[i][j] = 1;
				} else {
					size[i][j] = 1 + Math.min(size[i + 1][j + 1], Math.min(size[i + 1][j], size[i][j + 1]));
				}
			}
		}
		return size;
	}

	public static int[][] computeAreaMatrix(int[][] cells) {
		return computeSquareSizes(cells);
	}

	// ---- capabilities (ProductAllInfo) ----

	private static ProductAllInfo info(Camera camera) {
		return camera == null ? null : camera.getProductAllInfo();
	}

	/**
	 * Platform from ProductAllInfo.platType; SigmaStar (SSC33X) counts as Mstar unless
	 * distinguishSigMstar is set.
	 */
	public static ECameraPlatform getPlatform(ProductAllInfo info, boolean distinguishSigMstar) {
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

	public static ECameraPlatform getCameraPlatform(ProductAllInfo info, boolean distinguishSigMstar) {
		return getPlatform(info, distinguishSigMstar);
	}

	public static ECameraPlatform getCameraPlatform(ProductAllInfo info) {
		return getPlatform(info, true);
	}

	public static ECameraPlatform getChipType(ProductAllInfo info) {
		return getPlatform(info, true);
	}

	public static ECameraPlatform getSocVendor(ProductAllInfo info) {
		return getPlatform(info, true);
	}

	public static ECameraPlatform getChipPlatform(ProductAllInfo info) {
		return getPlatform(info, true);
	}

	/** Stream parameter rules by platform; Amba sensors of type 1 are the 4-megapixel ones. */
	public static EDefinitionMode getDefinitionMode(ProductAllInfo info) {
		switch (getPlatform(info, true)) {
			case Amba: return info.sensorType == 1 ? EDefinitionMode.Anba_400 : EDefinitionMode.Anba_200;
			case Hisi: return EDefinitionMode.HISI_3518E_200;
			case Jzheng: return EDefinitionMode.JZHENG;
			default: return EDefinitionMode.OTHER_PLATFORM;
		}
	}

	/** The AHYT engine runs human detection on SigmaStar chips; others have none (NONE). */
	public static int getPedestrianDetectType(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnablePIRDetect == 1 && p.platType == PlatType.PLAT_TYPE_SSC33X
				? EPedestrianDetectType.AHYT.ordinal() : EPedestrianDetectType.NONE.ordinal();
	}

	public static boolean hasProductAllInfo(Camera camera) {
		return info(camera) != null;
	}

	// pan/tilt/zoom
	public static boolean supportsPtz(ProductAllInfo p) {
		return p != null && p.ptFlag == 1;
	}

	public static boolean isPtzSupported(ProductAllInfo p) {
		return supportsPtz(p);
	}

	public static boolean isSupportPtz(ProductAllInfo p) {
		return supportsPtz(p);
	}

	public static boolean supportsPan(ProductAllInfo p) {
		return supportsPtz(p);
	}

	public static boolean supportsTilt(ProductAllInfo p) {
		return supportsPtz(p);
	}

	public static boolean supportsPtzPan(ProductAllInfo p) {
		return supportsPtz(p);
	}

	public static boolean supportsPtzTilt(ProductAllInfo p) {
		return supportsPtz(p);
	}

	/** Swiping the picture moves the camera on pan/tilt models and on RS485-forwarding ones. */
	public static boolean supportsSwipePtz(ProductAllInfo p) {
		return p != null && (p.ptFlag == 1 || p.rs485Flag == 1);
	}

	public static boolean supportsPtzSwipe(ProductAllInfo p) {
		return supportsSwipePtz(p);
	}

	public static boolean supportsPtzReset(ProductAllInfo p) {
		return supportsPtz(p);
	}

	public static boolean isSupportPreset(ProductAllInfo p) {
		return supportsPtz(p);
	}

	public static boolean isCruiseSupported(ProductAllInfo p) {
		return supportsPtz(p);
	}

	public static boolean isCruiseUnsupported(Camera camera) {
		return !isCruiseSupported(info(camera));
	}

	public static boolean isPresetCruiseSupported(Camera camera) {
		return isCruiseSupported(info(camera));
	}

	public static boolean supportsZoom(ProductAllInfo p) {
		return p != null && p.zoomFlag == 1;
	}

	public static boolean isSupportZoom(ProductAllInfo p) {
		return supportsZoom(p);
	}

	public static boolean isSupportFocus(ProductAllInfo p) {
		return p != null && (p.zoomFlag == 1 || p.isRefocus == 1);
	}

	public static void isSupportAutoFocus(Camera camera) {
		// the answer is kept on nothing: callers only ask so the product info gets read
		info(camera);
	}

	/** A fixed camera can neither move nor zoom. */
	public static boolean isFixedCamera(ProductAllInfo p) {
		return p != null && !supportsPtz(p) && !supportsZoom(p);
	}

	/** Lens distortion correction comes with two lenses. */
	public static boolean hasDualLens(ProductAllInfo p) {
		return p != null && p.isEnableCameraDistortion == 1;
	}

	public static boolean isRotationModel(ProductAllInfo p) {
		return p != null && p.model > 0 && p.ptFlag != 1;
	}

	public static boolean isPtzModel(ProductAllInfo p) {
		return supportsPtz(p);
	}

	public static boolean isMirrorFlipSupported(Camera camera) {
		return info(camera) != null;
	}

	public static boolean supportsRotationFlip(ProductAllInfo p) {
		return p != null;
	}

	public static boolean supportsFlip(Camera camera) {
		return info(camera) != null;
	}

	public static boolean supportsMirror(Camera camera) {
		return info(camera) != null;
	}

	public static boolean supportsHorizontalFlip(Camera camera) {
		return info(camera) != null;
	}

	public static boolean supportsVerticalFlip(Camera camera) {
		return info(camera) != null;
	}

	// audio and talk
	public static boolean supportsAudio(ProductAllInfo p) {
		return p != null && p.audioFlag > 0;
	}

	public static boolean isAudioSupported(ProductAllInfo p) {
		return supportsAudio(p);
	}

	public static boolean supportsTalk(ProductAllInfo p) {
		return p != null && (p.talkFlag > 0 || p.bDuplexVoice);
	}

	public static boolean isTalkSupported(ProductAllInfo p) {
		return supportsTalk(p);
	}

	/**
	 * Duplex talk: talkFlag 2 or bDuplexVoice. Duplex devices play the two-way audio over the
	 * phone's communication (Bluetooth) route, and voice enhancement (echo cancelling) is part of
	 * their talk.
	 */
	public static boolean isDuplexTalkDevice(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && (p.talkFlag == 2 || p.bDuplexVoice);
	}

	public static boolean supportsSpeakVolume(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableSpeakVolume == 1;
	}

	public static boolean supportsCameraVolume(ProductAllInfo p) {
		return p != null && p.isEnableSpeakVolume == 1;
	}

	public static boolean supportsMusic(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableMusic == 1;
	}

	public static boolean supportsTipVoice(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableIpcTipVoice == 1;
	}

	public static boolean supportsAlarmSound(Camera camera) {
		return supportsAudio(info(camera));
	}

	public static boolean isSupportSoundAlarm(Camera camera) {
		return supportsAlarmSound(camera);
	}

	// detections
	public static boolean supportsAudioDetect(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableAudioDetect == 1;
	}

	public static boolean isSupportSoundDetect(Camera camera) {
		return supportsAudioDetect(camera);
	}

	public static boolean supportsTempDetect(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableTemperatureDetect == 1;
	}

	public static boolean isSupportTemperatureDetect(Camera camera) {
		return supportsTempDetect(camera);
	}

	public static boolean supportsHumidity(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableHumidityDetect == 1;
	}

	public static boolean isSupportHumidityDetect(Camera camera) {
		return supportsHumidity(camera);
	}

	/** Showing temperature and humidity on the picture needs the sensor. */
	public static boolean supportsHumiture(Camera camera) {
		return supportsHumidity(camera) || supportsTempDetect(camera);
	}

	public static boolean supportsIo(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.ioAlarmFlag > 0;
	}

	public static boolean isSupportIoDetect(Camera camera) {
		return supportsIo(camera);
	}

	public static boolean supportsHumanDetect(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnablePIRDetect == 1;
	}

	public static boolean isSupportHumanDetect(Camera camera) {
		return supportsHumanDetect(camera);
	}

	public static boolean isSupportHumanDetection(Camera camera) {
		return supportsHumanDetect(camera);
	}

	/** Human detection that needs a license: the AHYT engine. */
	public static boolean supportsHumanDetectLicense(Camera camera) {
		return getPedestrianDetectType(camera) == EPedestrianDetectType.AHYT.ordinal();
	}

	/** Smart tracking follows detected people, so it needs pan/tilt and human detection. */
	public static boolean supportsSmartTracking(Camera camera) {
		return supportsHumanDetect(camera) && supportsPtz(info(camera));
	}

	/** Face detection runs in the cloud (face AI service). */
	public static boolean supportsFaceDetect(Camera camera) {
		return camera != null && camera.getSupportFaceAi() == 1;
	}

	public static boolean isSupportFaceDetect(Camera camera) {
		return supportsFaceDetect(camera);
	}

	/** PIR cameras show "activity" rather than "motion" detection. */
	public static boolean useActivityDetectTitle(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnablePIRDetect == 1;
	}

	/** Area-based motion detection (MotionDetectConfig1) is the Amba and SigmaStar model. */
	public static boolean usesMotionDetectConfig1(Camera camera) {
		ECameraPlatform platform = getPlatform(info(camera), true);
		return platform == ECameraPlatform.Amba || platform == ECameraPlatform.SigMstar;
	}

	public static boolean usesMotionConfig1(Camera camera) {
		return usesMotionDetectConfig1(camera);
	}

	public static boolean supportsMotionConfig1(Camera camera) {
		return usesMotionDetectConfig1(camera);
	}

	public static boolean isMotionDetectConfig1Supported(Camera camera) {
		return usesMotionDetectConfig1(camera);
	}

	public static boolean useAmbaDetectConfig(Camera camera) {
		return getPlatform(info(camera), true) == ECameraPlatform.Amba;
	}

	public static boolean supportsMultiAreaMotion(Camera camera) {
		return usesMotionDetectConfig1(camera) && info(camera).bMotionArea;
	}

	public static boolean supportsTwoDetectAreas(Camera camera) {
		return supportsMultiAreaMotion(camera);
	}

	public static boolean supportsRectDetectArea(Camera camera) {
		return usesMotionDetectConfig1(camera);
	}

	public static boolean isPolygonAreaSupported(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.bMotionArea && p.platType == PlatType.PLAT_TYPE_SSC33X;
	}

	/** Older Hisi firmware offers three sensitivity levels instead of five. */
	public static boolean hasThreeSensitivityLevels(Camera camera) {
		return getPlatform(info(camera), true) == ECameraPlatform.Hisi;
	}

	public static boolean supportsAlarmRecordingDuration(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableRecord == 1;
	}

	// lights
	public static boolean supportsLedIndicator(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableLedOnOff == 1;
	}

	public static boolean isSupportOnOff(Camera camera) {
		return supportsLedIndicator(camera);
	}

	public static boolean supportsNightLamp(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableNightLight == 1;
	}

	public static boolean supportsNightVision(Camera camera) {
		return info(camera) != null;
	}

	public static boolean isSupportNightVision(Camera camera) {
		return supportsNightVision(camera);
	}

	public static boolean isSupportDayNight(Camera camera) {
		return supportsNightVision(camera);
	}

	public static boolean supportsIrLedSchedule(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.bNightVisionSchedule;
	}

	/** Full colour night vision uses the white light of outdoor cameras. */
	public static boolean isFullColorNightVision(Camera camera) {
		return isOutdoor(camera) && supportsNightLamp(camera);
	}

	private static boolean isOutdoor(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.outdoorFlag == 1;
	}

	public static boolean supportsFloodlight(Camera camera) {
		return isOutdoor(camera) && supportsNightLamp(camera);
	}

	public static boolean supportsSpotlight(Camera camera) {
		return supportsFloodlight(camera);
	}

	public static boolean isFloodlightCamera(Camera camera) {
		return supportsFloodlight(camera);
	}

	public static boolean supportsLightSettings(Camera camera) {
		return supportsFloodlight(camera) || supportsNightLamp(camera);
	}

	public static boolean isLightSupported(Camera camera) {
		return supportsLightSettings(camera);
	}

	public static boolean supportsWhiteLightLinkage(Camera camera) {
		return supportsFloodlight(camera);
	}

	public static boolean supportsSpotlightLinkage(Camera camera) {
		return supportsFloodlight(camera);
	}

	public static boolean isSupportLightMotionZone(Camera camera) {
		return supportsFloodlight(camera);
	}

	public static boolean isSupportLightZoneLinkage(Camera camera) {
		return supportsFloodlight(camera);
	}

	/** Lightning (strobe) and siren are outdoor deterrence features. */
	public static boolean supportsLightning(Camera camera) {
		return supportsFloodlight(camera);
	}

	public static boolean isLightningCapable(Camera camera) {
		return supportsLightning(camera);
	}

	public static boolean supportsLightningDevice(Camera camera) {
		return supportsLightning(camera);
	}

	public static boolean supportsSirenDevice(Camera camera) {
		return isOutdoor(camera) && supportsAudio(info(camera));
	}

	public static boolean supportsAlarmLinkage(Camera camera) {
		return supportsAlarmSound(camera) || supportsIo(camera);
	}

	// picture
	public static boolean supportsWdr(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableWdr == 1;
	}

	public static boolean isSupportWdr(Camera camera) {
		return supportsWdr(camera);
	}

	public static boolean supportsWdrMode(Camera camera) {
		return supportsWdr(camera);
	}

	public static boolean supportsHdr(Camera camera) {
		return camera != null && camera.getIsSupportHdr() == 1;
	}

	public static boolean supportsOsdTime(Camera camera) {
		return info(camera) != null;
	}

	public static boolean supportsOsdName(Camera camera) {
		return info(camera) != null;
	}

	public static boolean isSupportPrivacyMask(Camera camera) {
		return info(camera) != null;
	}

	/** Amba models stream at a fixed definition. */
	public static boolean isDefinitionFixed(Camera camera) {
		return getPlatform(info(camera), true) == ECameraPlatform.Amba;
	}

	public static boolean limitsStreamQuality(Camera camera) {
		return isDefinitionFixed(camera);
	}

	public static boolean isSupportEpt(ProductAllInfo p) {
		return p != null && p.isEnableEncryptionChip == 1;
	}

	// storage and network
	public static boolean hasSdCard(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.sdFlag == 1;
	}

	public static boolean hasLocalStorage(Camera camera) {
		return hasSdCard(camera);
	}

	public static boolean isSupportSdPlayback(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && (p.sdFlag == 1 || p.isEnableRecord == 1);
	}

	public static boolean isSupportSdTimeline(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableSDCardTimeLine == 1;
	}

	public static boolean isTimeLineMode(Camera camera) {
		return isSupportSdTimeline(camera);
	}

	public static boolean isFormatSupportedByProduct(ProductAllInfo p) {
		return p != null && p.isEnableSDCardFormat == 1;
	}

	public static boolean isFormatSupportedByUid(String uid) {
		return isFormatSupportedByProduct(info(findCameraByUid(uid)));
	}

	public static boolean supportsDropbox(Camera camera) {
		return isSupportSdPlayback(camera);
	}

	public static boolean isDropboxEnabled(Camera camera) {
		return supportsDropbox(camera);
	}

	public static boolean supportsOnvif(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.onvifFlag == 1;
	}

	public static boolean supportsWifiConfig(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && (p.wifiType != 2 || p.bNetworkAdapter);
	}

	public static boolean isSupportWifiSetting(Camera camera) {
		return supportsWifiConfig(camera);
	}

	/** The Wi-Fi test step applies to cameras with a station (STA) Wi-Fi. */
	public static boolean needsWifiCheck(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.wifiType != 2;
	}

	public static boolean supportAutoReboot(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableTimingReset == 1;
	}

	/** Sleep mode is the privacy "off" of a camera with LED control. */
	public static boolean isSupportSleepMode(Camera camera) {
		return supportsLedIndicator(camera);
	}

	public static boolean supportsNvrAssociation(Camera camera) {
		return supportsOnvif(camera);
	}

	public static boolean isOnlineUpgradeDisabled(ProductAllInfo p) {
		return p != null && !p.isNewDevice;
	}

	public static boolean isLegacyCamera(Camera camera) {
		ProductAllInfo p = info(camera);
		return p == null || !p.isNewDevice;
	}

	/** Unicode device names need a new firmware. */
	public static boolean isUnicodeNameSupported(Camera camera) {
		return !isLegacyCamera(camera);
	}

	public static boolean skipsNameCheck(Camera camera) {
		return isUnicodeNameSupported(camera);
	}

	// languages the device speaks (ProductAllInfo.language)
	public static boolean needsMinorLanguageUpdate(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableMinorLanguage == 1 && p.language != languageIndex();
	}

	/** Device language index of the phone: 0 English, 1 Chinese. */
	private static int languageIndex() {
		return isChineseLanguage() ? 1 : 0;
	}

	private static boolean hasLanguagePack(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableMinorLanguage == 1;
	}

	public static boolean hasSdCardLanguage(Camera camera) {
		return hasLanguagePack(camera) && hasSdCard(camera);
	}

	public static boolean hasIotLanguage(Camera camera) {
		return hasLanguagePack(camera);
	}

	public static boolean hasTdLanguage(Camera camera) {
		return hasLanguagePack(camera) && supportsTempDetect(camera);
	}

	public static boolean hasHdLanguage(Camera camera) {
		return hasLanguagePack(camera) && supportsHumidity(camera);
	}

	public static boolean hasHumanDetectLanguage(Camera camera) {
		return hasLanguagePack(camera) && supportsHumanDetect(camera);
	}

	public static boolean hasHumanDetectLanguageAlt(Camera camera) {
		return hasLanguagePack(camera) && supportsHumanDetectLicense(camera);
	}

	public static boolean hasFaceDetectLanguage(Camera camera) {
		return hasLanguagePack(camera) && supportsFaceDetect(camera);
	}

	public static boolean hasVisitorCallLanguage(Camera camera) {
		return hasLanguagePack(camera) && isDoorbell(camera);
	}

	// kinds of camera
	/** A doorbell has the one-key call button. */
	public static boolean isDoorbell(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.bOneKeyCall;
	}

	public static boolean isDoorbellCamera(Camera camera) {
		return isDoorbell(camera);
	}

	public static boolean isVideoDoorbell(Camera camera) {
		return isDoorbell(camera);
	}

	/** Audio doorbells talk in duplex. */
	public static boolean isAudioDoorbell(Camera camera) {
		return isDoorbell(camera) && isDuplexTalkDevice(camera);
	}

	public static boolean isSupportRingBell(Camera camera) {
		return isDoorbell(camera);
	}

	public static boolean isSupportLeaveMessage(String uid) {
		return isDoorbell(findCameraByUid(uid));
	}

	public static boolean isDoorbell(String uid) {
		return isDoorbell(findCameraByUid(uid));
	}

	/** Models by sensor: Mstar 313E (0), Mstar 400W (1), Mstar 337DE 400W (2). */
	public static boolean isMstar313E(Camera camera) {
		return isPlatformSensor(camera, ECameraPlatform.Mstar, 0);
	}

	public static boolean isMstar400W(Camera camera) {
		return isPlatformSensor(camera, ECameraPlatform.Mstar, 1);
	}

	public static boolean isMstar337DE400W(Camera camera) {
		return isPlatformSensor(camera, ECameraPlatform.SigMstar, 2);
	}

	public static boolean isIvyR3(Camera camera) {
		return isPlatformSensor(camera, ECameraPlatform.Jzheng, 0);
	}

	private static boolean isPlatformSensor(Camera camera, ECameraPlatform platform, int sensorType) {
		ProductAllInfo p = info(camera);
		return p != null && getPlatform(p, true) == platform && p.sensorType == sensorType;
	}

	// cloud services
	public static boolean isCloudSupported(ProductAllInfo p) {
		return p != null && p.isEnableCloudStorage == 1;
	}

	public static boolean isCloudConfigSupported(Camera camera) {
		return isCloudSupported(info(camera));
	}

	private static boolean hasStore(Camera camera) {
		return isCloudSupported(info(camera));
	}

	/** 1 when the camera supports cloud storage, else 0. */
	public static int supportsStore(Camera camera) {
		return hasStore(camera) ? 1 : 0;
	}

	public static int isSupportStore(Camera camera) {
		return supportsStore(camera);
	}

	public static int getStoreSupport(Camera camera) {
		return supportsStore(camera);
	}

	public static int getSupportStore(Camera camera) {
		return getStoreSupport(camera);
	}

	/** Rich media (pictures with pushes) needs the maker's cloud push (reserve[0] bit 2). */
	public static boolean isSupportRichMedia(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.isEnableZendevoCloudPush == 1;
	}

	/** 1 when the camera supports rich media, else 0. */
	public static int supportsRichMedia(Camera camera) {
		return isSupportRichMedia(camera) ? 1 : 0;
	}

	public static int getRichMediaSupport(Camera camera) {
		return supportsRichMedia(camera);
	}

	public static int getSupportRichMedia(Camera camera) {
		return getRichMediaSupport(camera);
	}

	public static boolean canActivateRichMedia(Camera camera) {
		return isSupportRichMedia(camera) && camera.getShareType() != ESharedType.SHARED;
	}

	public static boolean isTextPushSupported(Camera camera) {
		return isSupportRichMedia(camera);
	}

	public static boolean isGrantSupported(Camera camera) {
		return hasStore(camera) && camera.getShareType() != ESharedType.SHARED;
	}

	public static boolean isSupport24HRecording(Camera camera) {
		return hasStore(camera) && Account.getInstance().getIsSupport24H() == 1;
	}

	public static boolean supportsUserTag(Camera camera) {
		return camera != null && camera.getHasusertag() == 1;
	}

	public static boolean hasUserTag(Camera camera) {
		return supportsUserTag(camera);
	}

	/** Ad (promotion) firmware: the camera's work mode word (reserve[0]) is the 256 trial mode. */
	public static boolean isAdVersion(Camera camera) {
		ProductAllInfo p = info(camera);
		return p != null && p.reserve != null && p.reserve.length > 0 && p.reserve[0] == 256;
	}

	public static boolean hasFirmwareUpdate(Camera camera) {
		return camera != null && camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION;
	}

	// Alexa
	public static boolean supportsAlexa(Camera camera) {
		return camera != null && camera.isSupportAlexCloud() == 1;
	}

	public static boolean isSupportAlexa(Camera camera) {
		return supportsAlexa(camera);
	}

	public static boolean isAlexaSupported(Camera camera) {
		return supportsAlexa(camera);
	}

	public static boolean isAlexaCapable(Camera camera) {
		return supportsAlexa(camera) && camera.getOemAlexEnable() == 1;
	}

	/** The account has an Alexa service address. */
	public static boolean isAlexaAvailable() {
		return !TextUtils.isEmpty(Account.getInstance().getAlexaUrl());
	}

	public static boolean isAlexaServiceReady() {
		return isAlexaAvailable() && !TextUtils.isEmpty(Account.getInstance().getAlexaTag());
	}

	// ---- account names ----

	/** A phone number: an optional "+" and 6 to 15 digits. */
	public static boolean isPhoneNumber(String text) {
		return text != null && text.trim().matches("\\+?[0-9]{6,15}");
	}

	public static boolean isValidEmail(String text) {
		return text != null && text.trim().matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	}

	// ---- UIDs ----

	/** A UID of the camera SDK: 20 to 24 letters and digits. */
	public static boolean isSupportedUid(String uid) {
		return uid != null && uid.trim().matches("[A-Za-z0-9]{20,24}");
	}

	public static boolean isUidSupported(String uid) {
		return isSupportedUid(uid);
	}

	public static boolean isUidInvalid(String uid) {
		return !isSupportedUid(uid);
	}

	private static Camera cameraOfUid(CharSequence uid) {
		return uid == null ? null : findCameraByUid(uid.toString().trim());
	}

	public static boolean isDoorbellUid(CharSequence uid) {
		return isDoorbell(cameraOfUid(uid));
	}

	public static boolean isFloodlightUid(CharSequence uid) {
		return supportsFloodlight(cameraOfUid(uid));
	}

	public static boolean isSpotlightUid(CharSequence uid) {
		return supportsSpotlight(cameraOfUid(uid));
	}

	public static boolean isFloodlight(String uid) {
		return isFloodlightUid(uid);
	}

	public static boolean isSpotlight(String uid) {
		return isSpotlightUid(uid);
	}

	public static boolean hasFloodlight(String uid) {
		return isFloodlightUid(uid);
	}

	public static boolean hasSpotlight(String uid) {
		return isSpotlightUid(uid);
	}

	/** deviceType is a camera's stream type name or UID; outdoor light cameras by either. */
	public static boolean isFloodlightDevice(String deviceType) {
		if (isFloodlightUid(deviceType)) return true;
		for (Camera c : AppGlobals.cameraList) {
			if (c != null && deviceType != null && deviceType.equals(c.getDeviceType()) && supportsFloodlight(c)) return true;
		}
		return false;
	}

	public static boolean supportsLightningUid(String uid) {
		return supportsLightning(cameraOfUid(uid));
	}

	public static boolean supportsSirenUid(String uid) {
		return supportsSirenDevice(cameraOfUid(uid));
	}

	public static boolean supportsLinkageByUid(String uid) {
		return supportsAlarmLinkage(cameraOfUid(uid));
	}

	public static boolean supportsLinkageByModelUid(String uid) {
		return supportsWhiteLightLinkage(cameraOfUid(uid));
	}

	public static boolean isCloudIpc(String uid) {
		return hasStore(cameraOfUid(uid));
	}

	public static boolean isFaceDetectUid(String uid) {
		return supportsFaceDetect(cameraOfUid(uid));
	}

	public static boolean isFaceDetectSupported(String uid) {
		return isFaceDetectUid(uid);
	}

	/** Battery cameras have a PIR sensor and no wired network adapter. */
	public static boolean isBatteryDevice(String uid) {
		ProductAllInfo p = info(cameraOfUid(uid));
		return p != null && p.isEnablePIRDetect == 1 && !p.bNetworkAdapter;
	}

	/** Cameras already on the cloud server (with a user tag) need no server info sent. */
	public static boolean needsServerInfo(String uid) {
		return !supportsUserTag(cameraOfUid(uid));
	}

	// ---- device lookup ----

	public static Camera findCameraByMac(String mac) {
		for (Camera c : AppGlobals.cameraList) {
			if (c != null && mac != null && mac.equalsIgnoreCase(c.getMacAddr())) return c;
		}
		return null;
	}

	public static Camera getCameraByMac(String mac) {
		return findCameraByMac(mac);
	}

	public static Camera findCameraByUid(String uid) {
		for (Camera c : AppGlobals.cameraList) {
			if (c != null && uid != null && uid.equals(c.getIpcUid())) return c;
		}
		return null;
	}

	public static Camera getCameraByUid(String uid) {
		return findCameraByUid(uid);
	}

	public static BaseStation findBaseStationByMac(String mac) {
		for (BaseStation b : AppGlobals.baseStationList) {
			if (b != null && mac != null && mac.equalsIgnoreCase(b.getMacAddr())) return b;
		}
		return null;
	}

	public static BaseStation getBaseStationByMac(String mac) {
		return findBaseStationByMac(mac);
	}

	public static BaseStation getStationByMac(String mac) {
		return findBaseStationByMac(mac);
	}

	/** By station id, or by MAC when no station has that id. */
	public static BaseStation getBaseStation(String stationId) {
		for (BaseStation b : AppGlobals.baseStationList) {
			if (b != null && stationId != null && stationId.equals(b.getStationId())) return b;
		}
		return findBaseStationByMac(stationId);
	}

	public static NVR findNvr(String mac) {
		for (NVR n : AppGlobals.nvrList) {
			if (n != null && mac != null && mac.equalsIgnoreCase(n.getMacAddr())) return n;
		}
		return null;
	}

	public static NVR getNvrByMac(String mac) {
		return findNvr(mac);
	}

	/** Cameras, NVRs, stations, gateways, ring bells and smoke sensors, in that order. */
	public static BaseDevice findDeviceByMac(String mac) {
		BaseDevice d = findCameraByMac(mac);
		if (d == null) d = findNvr(mac);
		if (d == null) d = findBaseStationByMac(mac);
		if (d == null) d = findIn(AppGlobals.gatewayList, mac);
		if (d == null) d = findIn(AppGlobals.ringbellList, mac);
		if (d == null) d = findIn(AppGlobals.smokeSensorList, mac);
		return d;
	}

	private static BaseDevice findIn(List<? extends BaseDevice> list, String mac) {
		for (BaseDevice d : list) {
			if (d != null && mac != null && mac.equalsIgnoreCase(d.getMacAddr())) return d;
		}
		return null;
	}

	public static BaseDevice getDeviceByMac(String mac) {
		return findDeviceByMac(mac);
	}

	public static BaseDevice findDevice(String mac) {
		return findDeviceByMac(mac);
	}

	/** A ring bell or smoke sensor by its ivid. */
	public static BaseDevice getBaseDeviceBySubId(String subId) {
		if (subId == null) return null;
		for (BaseDevice d : AppGlobals.ringbellList) {
			if (d != null && subId.equals(((IpcDevice) d).getIvid())) return d;
		}
		for (BaseDevice d : AppGlobals.smokeSensorList) {
			if (d != null && subId.equals(((IpcDevice) d).getIvid())) return d;
		}
		return null;
	}

	/** The name of the device with mac, else of the station baseMac, else mac itself. */
	public static String getDeviceName(String mac, String baseMac) {
		BaseDevice d = findDeviceByMac(mac);
		if (d == null && baseMac != null) d = findBaseStationByMac(baseMac);
		return d != null && !TextUtils.isEmpty(d.getDeviceName()) ? d.getDeviceName() : mac;
	}

	public static boolean isDeviceAdded(NVR nvr) {
		return nvr != null && findDeviceByMac(nvr.getMacAddr()) != null;
	}

	public static boolean isDeviceAdded(BaseStation station) {
		return station != null && findBaseStationByMac(station.getMacAddr()) != null;
	}

	public static boolean isNvrAdded(NVR nvr) {
		return isDeviceAdded(nvr);
	}

	/** Index of the device with the same MAC, -1 when absent. */
	public static int indexOfDevice(ArrayList<BaseDevice> devices, BaseDevice device) {
		for (int i = 0; devices != null && device != null && i < devices.size(); i++) {
			if (device.getMacAddr() != null && device.getMacAddr().equals(devices.get(i).getMacAddr())) return i;
		}
		return -1;
	}

	public static boolean isOnline(Camera camera) {
		return camera != null && camera.isOnline();
	}

	public static boolean isOffline(Camera camera) {
		return !isOnline(camera);
	}

	public static boolean isConnected(Camera camera) {
		return camera != null && camera.getIsConnected();
	}

	public static boolean isCameraReady(Camera camera) {
		return isOnline(camera) && hasProductAllInfo(camera);
	}

	/** An online battery camera. */
	public static boolean isDeviceEnabled(BpiInfo bpi) {
		return bpi != null && bpi.isOnline() == 1;
	}

	public static ESharedType toShareType(int value) {
		for (ESharedType t : ESharedType.values()) {
			if (t.value() == value) return t;
		}
		return ESharedType.NOT_SHARE;
	}

	// ---- files ----

	/** A folder under the app's storage; before LoadActivity has set the root, the app's external files dir as it would. */
	private static String dir(String name) {
		String root = AppGlobals.storageRoot.isEmpty()
				? ZendevoApplication.getInstance().getExternalFilesDir(null).getPath() + "/EspSmart2k/" : AppGlobals.storageRoot;
		String dir = root + name + File.separator;
		new File(dir).mkdirs();
		return dir;
	}

	private static String mac(BaseDevice d) {
		return d == null || d.getMacAddr() == null ? "" : d.getMacAddr();
	}

	public static String getStorageRoot() {
		return AppGlobals.storageRoot;
	}

	/** Whole-app folders: snapshots, thumbnails and video frames. */
	public static String getSnapshotDir() {
		return dir("Snapshot");
	}

	public static String getSnapshotDirectory() {
		return getSnapshotDir();
	}

	public static String getPhotoDirectory() {
		return getSnapshotDir();
	}

	public static String getImageDir() {
		return getSnapshotDir();
	}

	public static String getThumbnailDir() {
		return dir("Thumbnail");
	}

	public static String getFrameDir() {
		return dir("Frame");
	}

	/** A device's snapshot file name (without ".jpg"): its MAC. */
	public static String getSnapshotName(Camera camera) {
		return mac(camera);
	}

	public static String getSnapshotFileName(Camera camera) {
		return mac(camera);
	}

	public static String getPhotoFileName(Camera camera) {
		return mac(camera);
	}

	public static String getImageName(Camera camera) {
		return mac(camera);
	}

	public static String getThumbnailName(Camera camera) {
		return mac(camera);
	}

	public static String getCameraFileName(Camera camera) {
		return mac(camera);
	}

	public static String getSnapshotPrefix(Camera camera) {
		return mac(camera);
	}

	/** Battery cameras are named by station MAC and channel. */
	public static String getSnapshotPrefix(BpiInfo bpi) {
		return bpi == null ? "" : bpi.getStation_mac() + "_" + bpi.getChannel();
	}

	public static String getCacheKey(Camera camera) {
		return getSnapshotDir() + mac(camera) + ".jpg";
	}

	public static String getPreviewImageKey(Camera camera) {
		return getCacheKey(camera);
	}

	public static String getCameraSnapshotPath(Camera camera) {
		return getCacheKey(camera);
	}

	/** A snapshot the user takes in the live view: a new picture in the camera's album folder. */
	public static String getSnapshotPath(Camera camera) {
		String path = getCameraPictureDir(camera) + getTimeStamp() + ".jpg";
		new File(path).getParentFile().mkdirs();
		return path;
	}

	public static String getBpiSnapshotPath(BpiInfo bpi) {
		return getSnapshotDir() + getSnapshotPrefix(bpi) + ".jpg";
	}

	public static String getLastSnapshotPath(BpiInfo bpi) {
		return getBpiSnapshotPath(bpi);
	}

	/** The cached picture of channel of a station. */
	public static String getBpiFrameTag(BaseStation station, int channel) {
		return getSnapshotDir() + mac(station) + "_" + channel + ".jpg";
	}

	/** NVR channel snapshots: prefix + channel + ".jpg". */
	public static String getSnapshotPathPrefix(NVR nvr) {
		return getSnapshotDir() + mac(nvr) + "_";
	}

	public static String getSnapshotDir(NVR nvr) {
		return getSnapshotDir();
	}

	public static String getSnapshotPath(NVR nvr) {
		return getSnapshotDir() + mac(nvr) + ".jpg";
	}

	public static String getLastFramePath(NVR nvr) {
		return getFrameDir() + mac(nvr) + ".jpg";
	}

	/** Per-device folders: pictures and recordings under the device's MAC, where RollActivity reads them. */
	public static String getRecordDir(String mac) {
		return dir("Video") + mac + File.separator;
	}

	public static String getRecordDir(Camera camera) {
		return getRecordDir(mac(camera));
	}

	public static String getRecordDirByMac(String mac) {
		return getRecordDir(mac);
	}

	public static String buildRecordPath(String mac) {
		return getRecordDir(mac);
	}

	public static String getCameraRecordDir(Camera camera) {
		return getRecordDir(camera);
	}

	public static String getRecordPath(Camera camera) {
		return getRecordDir(camera);
	}

	public static String getRecordPath(BpiInfo bpi) {
		return getRecordDir(mac(bpi));
	}

	public static String getDeviceVideoDir(Camera camera) {
		return getRecordDir(camera);
	}

	public static String getDeviceVideoDir(BpiInfo bpi) {
		return getRecordDir(mac(bpi));
	}

	public static String getDeviceVideoDir(NVR nvr) {
		return getRecordDir(mac(nvr));
	}

	public static String getVideoDirectory(Camera camera) {
		return getRecordDir(camera);
	}

	private static String getPictureDir(String mac) {
		return dir("Image") + mac + File.separator;
	}

	public static String getCameraPictureDir(Camera camera) {
		return getPictureDir(mac(camera));
	}

	public static String getImageDirectory(Camera camera) {
		return getCameraPictureDir(camera);
	}

	public static String getBpiPictureDir(BpiInfo bpi) {
		return getPictureDir(mac(bpi));
	}

	public static String getNvrPictureDir(NVR nvr) {
		return getPictureDir(mac(nvr));
	}

	/** Download file names (without ".mp4"): the device's record folder + the local time. */
	public static String getDownloadPath(Camera camera) {
		return getRecordDir(camera) + getTimeStamp();
	}

	public static String getDownloadBaseName(Camera camera) {
		return getDownloadPath(camera);
	}

	public static String getFilePrefix(Camera camera) {
		return getDownloadPath(camera);
	}

	public static String getRecordDownloadPath(Camera camera) {
		return getDownloadPath(camera);
	}

	/** A folder of the phone's shared storage, e.g. "/EspSmart2k/". */
	public static String getExternalPath(String folder) {
		File root = android.os.Environment.getExternalStorageDirectory();
		return new File(root, folder).getAbsolutePath();
	}

	/** Local time as "yyyy-MM-dd-HH-mm-ss", the start of recorded file names (see formatDate). */
	public static String getTimeStamp() {
		return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
	}

	public static String getTimeString() {
		return getTimeStamp();
	}

	/** The app's private cache folder. */
	public static String generateDeviceUnique() {
		return ZendevoApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator;
	}

	public static void deleteFile(File file) {
		if (file != null && file.exists()) file.delete();
	}

	/** Tells the media scanner about a new picture or video. */
	public static void scanMediaFile(File file) {
		ZendevoApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}

	public static void notifyFileSaved(File file) {
		scanMediaFile(file);
	}

	/** A file's picture decoded at 1/sampleSize of its size; null when it can't be read. */
	public static Bitmap decodeSampledBitmap(String path, int sampleSize) {
		if (path == null || !new File(path).exists()) return null;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = Math.max(1, sampleSize);
		return BitmapFactory.decodeFile(path, o);
	}

	public static Bitmap decodeBitmap(String path, int sampleSize) {
		return decodeSampledBitmap(path, sampleSize);
	}

	public static Bitmap loadBitmapFromFile(String path, int sampleSize) {
		return decodeSampledBitmap(path, sampleSize);
	}

	public static Bitmap loadCachedBitmap(String path, int sampleSize) {
		return decodeSampledBitmap(path, sampleSize);
	}

	public static Bitmap loadSampledBitmap(String path, int sampleSize) {
		return decodeSampledBitmap(path, sampleSize);
	}

	public static Bitmap loadThumbnail(String path, int sampleSize) {
		return decodeSampledBitmap(path, sampleSize);
	}

	/** The date part ("yyyy-MM-dd") of a file date "yyyy-MM-dd-HH-mm-ss". */
	public static String formatDate(String date) {
		return date == null || date.length() < 10 ? date : date.substring(0, 10);
	}

	/** The time part of a file date "yyyy-MM-dd-HH-mm-ss" as "HH:mm:ss". */
	public static String formatTime(String date) {
		return date == null || date.length() < 19 ? "" : date.substring(11, 19).replace('-', ':');
	}

	// ---- sharing ----

	public static void shareImage(Activity activity, String path) {
		share(activity, "image/*", path);
	}

	public static void shareVideo(Activity activity, String path) {
		share(activity, "video/*", path);
	}

	private static void share(Activity activity, String type, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		activity.startActivity(Intent.createChooser(intent, null));
	}

	public static void shareFiles(Activity activity, List<File> files) {
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (File f : files) uris.add(Uri.fromFile(f));
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("*/*");
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		activity.startActivity(Intent.createChooser(intent, null));
	}

	// ---- screen and system bars ----

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isPad(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isTablet(Context context) {
		return isPad(context);
	}

	public static boolean isLandscape(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** Landscape play needs an activity that may rotate. */
	public static boolean isLandscapeSupported(Activity activity) {
		return activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	public static boolean shouldUseFullScreenLayout(Activity activity) {
		return isLandscape(activity);
	}

	public static void hideSoftInput(Activity activity) {
		View v = activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v != null && imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static void hideSoftKeyboard(Activity activity) {
		hideSoftInput(activity);
	}

	public static boolean isStatusBarHidden(Activity activity) {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	public static void hideStatusBar(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void showStatusBar(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** Full screen: status and navigation bars hidden until swiped in. */
	public static void hideSystemBars(Activity activity) {
		hideStatusBar(activity);
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public static void showSystemBars(Activity activity) {
		showStatusBar(activity);
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	public static void enterFullScreen(Activity activity) {
		hideSystemBars(activity);
	}

	public static void exitFullScreen(Activity activity) {
		showSystemBars(activity);
	}

	public static void enterFullScreenMode(Activity activity) {
		hideSystemBars(activity);
	}

	public static void exitFullScreenMode(Activity activity) {
		showSystemBars(activity);
	}

	public static void applyFullScreenSystemUi(Activity activity) {
		hideSystemBars(activity);
	}

	public static void applyNormalSystemUi(Activity activity) {
		showSystemBars(activity);
	}

	public static void updateStatusBar(Activity activity) {
		if (isLandscape(activity)) hideSystemBars(activity); else showSystemBars(activity);
	}

	/** Transparent status bar over the layout. */
	public static void applyStatusBarStyle(Activity activity) {
		WindowUtils.applyStatusBar(activity);
	}

	public static void initActivity(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void initActivityConfig(Activity activity) {
		initActivity(activity);
	}

	public static void initMainActivity(Activity activity) {
		WindowUtils.applyStatusBar(activity);
	}

	/** A display cutout (notch) is present at the top of the window. */
	public static boolean hasCutout(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
		View decor = activity.getWindow().getDecorView();
		if (decor.getRootWindowInsets() == null || decor.getRootWindowInsets().getDisplayCutout() == null) return false;
		android.view.DisplayCutout cutout = decor.getRootWindowInsets().getDisplayCutout();
		AppGlobals.notchHeight = Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
				Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
		AppGlobals.notchTop = cutout.getSafeInsetTop();
		return true;
	}

	public static boolean hasNotch(Activity activity) {
		return hasCutout(activity);
	}

	public static boolean isNotchScreen(Activity activity) {
		return hasCutout(activity);
	}

	/** Lets the picture use the cutout area in landscape. */
	public static void applyCutoutMode(Activity activity) {
		setCutoutMode(activity, true);
	}

	public static void restoreCutoutMode(Activity activity) {
		setCutoutMode(activity, false);
	}

	public static void applyLandscapeNotch(Activity activity) {
		setCutoutMode(activity, true);
	}

	public static void applyPortraitNotch(Activity activity) {
		setCutoutMode(activity, false);
	}

	private static void setCutoutMode(Activity activity, boolean shortEdges) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
		Window w = activity.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.layoutInDisplayCutoutMode = shortEdges ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
				: WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
		w.setAttributes(lp);
	}

	// ---- locale and date order ----

	public static boolean isChineseLanguage() {
		return "zh".equals(Locale.getDefault().getLanguage());
	}

	public static boolean isChineseLocale() {
		return isChineseLanguage();
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getLanguageCode() {
		return getLanguage();
	}

	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	public static String getRegionCode() {
		return getCountryCode();
	}

	public static boolean is24HourFormat() {
		return android.text.format.DateFormat.is24HourFormat(ZendevoApplication.getInstance());
	}

	public static boolean is12HourFormat() {
		return !is24HourFormat();
	}

	public static boolean isTwelveHourFormat() {
		return is12HourFormat();
	}

	/** Cloud dates are shown converted to 12-hour time on 12-hour phones. */
	public static boolean shouldConvertCloudDate() {
		return is12HourFormat();
	}

	/** Year first unless the locale's short date starts with the month or day. */
	public static boolean isYearFirst() {
		String p = ((SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())).toPattern();
		return p.trim().toLowerCase(Locale.US).startsWith("y");
	}

	public static boolean isYearFirstDate() {
		return isYearFirst();
	}

	public static boolean isYearFirstDateFormat() {
		return isYearFirst();
	}

	public static boolean isYearFirstDisplay() {
		return isYearFirst();
	}

	public static boolean isYearFirstFormat() {
		return isYearFirst();
	}

	public static boolean isDateFormatYearFirst() {
		return isYearFirst();
	}

	public static boolean isDateYearFirst() {
		return isYearFirst();
	}

	public static boolean isYearMonthDayFormat() {
		return isYearFirst();
	}

	/** Month-first locales get the phone's own date style. */
	public static boolean useLocalDateFormat() {
		return !isYearFirst();
	}

	/**
	 * Every country the phone knows, by ISO code, with its name in the phone's language; China
	 * is in the "cn" zone, the rest in "com".
	 */
	public static HashMap<String, RegisterCountry> getRegisterCountryMap(Context context) {
		HashMap<String, RegisterCountry> map = new HashMap<String, RegisterCountry>();
		for (String code : Locale.getISOCountries()) {
			String name = new Locale("", code).getDisplayCountry();
			map.put(code, new RegisterCountry(code, name, "CN".equals(code) ? EFosCloudZone.CN.toString() : EFosCloudZone.COM.toString()));
		}
		return map;
	}

	public static HashMap<String, RegisterCountry> getCountryMap(Context context) {
		return getRegisterCountryMap(context);
	}

	// ---- network ----

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/**
	 * Host and port of a server address, as {host, port}; the port is the address's own, or 443
	 * for https and 80 otherwise. With resolve the host is replaced by its IP address when DNS
	 * answers.
	 */
	public static Object[] resolveHostPorts(String url, boolean resolve) {
		URI uri = URI.create(url);
		String host = uri.getHost();
		int port = uri.getPort() > 0 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
		if (resolve) {
			try {
				host = InetAddress.getByName(host).getHostAddress();
			} catch (Exception e) {
				// keep the name
			}
		}
		return new Object[]{host, port};
	}

	public static Object[] getPushServerAddress(String url, boolean resolve) {
		return resolveHostPorts(url, resolve);
	}

	public static boolean isAccessTokenExpired(int errorCode) {
		return errorCode == ERROR_ACCESS_TOKEN_EXPIRED;
	}

	/** True for codes that mean the device is no longer bound to this account. */
	public static boolean handleErrorCode(int errorCode) {
		return errorCode == ERROR_DEVICE_NOT_BOUND;
	}

	public static void setCertCheckEnabled(boolean enabled) {
		certCheckEnabled = enabled;
	}

	public static boolean isCloudCheckEnabled() {
		return certCheckEnabled;
	}

	/** A system message's jump address put into intent as its data; false when it has none. */
	public static boolean resolveNavIntent(String url, Intent intent) {
		if (TextUtils.isEmpty(url)) return false;
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		return true;
	}

	public static void clearWebCookies() {
		CookieManager.getInstance().removeAllCookies(null);
	}

	// ---- account, zone and app state ----

	public static String getUserId() {
		return Account.getInstance().getUserId();
	}

	public static String getCurrentUserId() {
		return getUserId();
	}

	public static String getCurrentUid() {
		return getUserId();
	}

	public static String getAccessToken() {
		return Account.getInstance().getAccessToken();
	}

	public static String getUserToken() {
		return getAccessToken();
	}

	public static String getPartnerId() {
		return Account.getInstance().getUserTag();
	}

	/** The account's cloud zone, "com" when not known yet. */
	public static EFosCloudZone getZone() {
		EFosCloudZone zone = Account.getInstance().getZone();
		return zone == null ? EFosCloudZone.COM : zone;
	}

	public static EFosCloudZone getCurrentZone() {
		return getZone();
	}

	/** The account's zone, and the server that later requests post to (cn's, else the default). */
	public static void setCloudZone(EFosCloudZone zone) {
		Account.getInstance().setZone(zone);
		ApiUrlBuilder.baseUrl = zone == EFosCloudZone.CN ? ApiUrlBuilder.cnApiBaseUrl : ApiUrlBuilder.defaultBaseUrl;
	}

	public static void saveZone(EFosCloudZone zone) {
		setCloudZone(zone);
	}

	public static boolean isChinaVersion() {
		return getZone() == EFosCloudZone.CN;
	}

	public static boolean isComVersion() {
		return !isChinaVersion();
	}

	public static boolean isOverseasVersion() {
		return isComVersion();
	}

	/** This is the public (not OEM) build. */
	public static boolean isPublicVersion() {
		return true;
	}

	/** Account features (do-not-disturb, promotions) need a signed-in account. */
	public static boolean isAccountFeaturesEnabled() {
		return Account.getInstance().getIsLogin();
	}

	public static boolean isShareEnabled() {
		return isAccountFeaturesEnabled();
	}

	public static boolean isBetaSupported() {
		return "1".equals(Account.getInstance().getBetaStatus());
	}

	public static boolean isGoogleHomeDisabled() {
		return !AppGlobals.isGoogleHomeEnabled;
	}

	/** The quad (four pictures) view needs at least two cameras. */
	public static boolean isQuadButtonVisible() {
		return AppGlobals.cameraList.size() > 1;
	}

	public static boolean shouldShowDeviceTypeSelect() {
		return true;
	}

	/** The server's latest build number is above this app's version code. */
	public static boolean hasNewVersion() {
		try {
			int latest = Integer.parseInt(AppGlobals.latestVersionInfo.get_buildVersion().trim());
			Context c = ZendevoApplication.getInstance();
			return latest > c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return false;
		}
	}

	public static void setTwoWayAuth(boolean enabled) {
		twoWayAuth = enabled;
	}

	public static void setDoubleAuthTipEnabled(boolean enabled) {
		doubleAuthTipEnabled = enabled;
	}

	public static void setExitFlag(boolean exit) {
		exitFlag = exit;
	}

	public static void setAppExiting(boolean exiting) {
		appExiting = exiting;
	}

	public static void skipFreeCloudService() {
		prefs().setFlag(FLAG_SKIP_FREE_CLOUD, true);
	}

	private static com.zendevo.zendevo.g.dialog.AppPrefs prefs() {
		return new com.zendevo.zendevo.g.dialog.AppPrefs(ZendevoApplication.getInstance());
	}

	// fingerprint unlock
	public static boolean isFingerprintSupported() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
		FingerprintManager fm = (FingerprintManager) ZendevoApplication.getInstance().getSystemService(Context.FINGERPRINT_SERVICE);
		return fm != null && fm.isHardwareDetected();
	}

	public static boolean hasEnrolledFingerprint() {
		if (!isFingerprintSupported()) return false;
		FingerprintManager fm = (FingerprintManager) ZendevoApplication.getInstance().getSystemService(Context.FINGERPRINT_SERVICE);
		return fm.hasEnrolledFingerprints();
	}

	public static boolean hasFingerprintEnrolled() {
		return hasEnrolledFingerprint();
	}

	/** A finger is enrolled: unlock is then by fingerprint, not gesture (as LoadActivity chooses). */
	public static boolean isFingerprintUnlock() {
		return hasEnrolledFingerprint();
	}

	public static boolean isFingerprintEnabled() {
		return isFingerprintUnlock();
	}

	public static boolean isFingerprintUnlockEnabled() {
		return isFingerprintUnlock();
	}

	// foreground
	/** One of the app's activities is on screen. */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
		if (procs == null) return !AppGlobals.isBackground;
		for (ActivityManager.RunningAppProcessInfo p : procs) {
			if (p.processName.equals(context.getPackageName())) {
				return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	public static boolean isAppForeground(Context context) {
		return isAppInForeground(context);
	}

	public static boolean isAppOnForeground(Context context) {
		return isAppInForeground(context);
	}

	public static void onEnterForeground(Activity activity) {
		AppGlobals.isBackground = false;
	}

	public static void onEnterBackground(Activity activity) {
		AppGlobals.isBackground = true;
	}

	public static void onAppForeground(Activity activity) {
		onEnterForeground(activity);
	}

	public static void onAppBackground(Activity activity) {
		onEnterBackground(activity);
	}

	/** Alarm pushes are taken (stored and notified) while the Google Home switch is off, the app in front or not. */
	public static boolean shouldHandleNotification(Context context) {
		return isGoogleHomeDisabled();
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) return false;
		for (ActivityManager.RunningServiceInfo s : am.getRunningServices(Integer.MAX_VALUE)) {
			if (s.service.getClassName().equals(className)) return true;
		}
		return false;
	}

	// ---- screens and flows ----

	/** Finishes and forgets the open screens of one package part (e.g. ".module.add."). */
	private static void finishActivities(List<? extends Activity> list, String packagePart) {
		Iterator<? extends Activity> it = list.iterator();
		while (it.hasNext()) {
			Activity a = it.next();
			if (packagePart == null || a.getClass().getName().contains(packagePart)) {
				if (!a.isFinishing()) a.finish();
				it.remove();
			}
		}
	}

	/** Ends the add-device flow: every open add-device screen is closed. */
	public static void finishAddFlow() {
		finishActivities(AppGlobals.foregroundActivities, ".module.add.");
	}

	public static void exitAddFlow() {
		finishAddFlow();
	}

	public static void clearAddFlow() {
		finishAddFlow();
	}

	public static void resetAddFlow() {
		finishAddFlow();
	}

	public static void resetAddDeviceState() {
		finishAddFlow();
	}

	public static void finishAddActivities() {
		finishAddFlow();
	}

	public static void finishAddDeviceActivities() {
		finishAddFlow();
	}

	public static void finishAddDeviceFlow() {
		finishAddFlow();
	}

	public static void closeAddDeviceActivities() {
		finishAddFlow();
	}

	/** Leaving a payment or web page closes the pay screens stacked on it. */
	public static void onLeavePayPage() {
		finishActivities(AppGlobals.foregroundActivities, ".module.pay.");
	}

	public static void onPaymentComplete() {
		onLeavePayPage();
		notifyDeviceListChanged();
	}

	public static void onWebPageExit() {
		finishActivities(AppGlobals.foregroundActivities, ".base.WebViewActivity");
	}

	public static void afterNavigateBack() {
		onLeavePayPage();
	}

	public static void onLeavePage() {
		notifyDeviceListChanged();
	}

	public static void onPageExit() {
		notifyDeviceListChanged();
	}

	public static void cleanUpOnExit() {
		notifyDeviceListChanged();
	}

	/** Signed in: the login and registration screens are closed. */
	public static void onLoggedIn() {
		finishActivities(AppGlobals.loginActivities, null);
	}

	public static void afterLogin() {
		onLoggedIn();
	}

	public static void notifyAccountBound() {
		IntentKeys.needReloadAccount = true;
	}

	/** Signs out: the account is cleared and, with restart, the login screen opens. */
	public static void logout(boolean restart) {
		Context c = ZendevoApplication.getInstance();
		Account.getInstance().cleanAccountInfo(c);
		AppGlobals.cameraList.clear();
		AppGlobals.nvrList.clear();
		AppGlobals.baseStationList.clear();
		AppGlobals.bpiInfoList.clear();
		AppGlobals.gatewayList.clear();
		AppGlobals.ringbellList.clear();
		AppGlobals.smokeSensorList.clear();
		if (notificationManager != null) notificationManager.cancelAll();
		if (restart) {
			Intent intent = new Intent(c, com.zendevo.zendevo.module.login.LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			c.startActivity(intent);
		}
	}

	public static void logout(Activity activity, boolean restart) {
		logout(restart);
		activity.finish();
	}

	/** Opens the login screen over a cleared task (unlock screens use it after a reset). */
	public static void goToLogin(Activity activity, boolean clearSession) {
		if (clearSession) {
			logout(true);
		} else {
			activity.startActivity(new Intent(activity, com.zendevo.zendevo.module.login.LoginActivity.class));
		}
		activity.finish();
	}

	public static void navigateToLogin(Activity activity, boolean clearSession) {
		goToLogin(activity, clearSession);
	}

	/** The user refused the agreements: with exit, the app signs out and closes. */
	public static void handleProtocolDisagree(Context context, boolean exit) {
		if (exit) {
			logout(false);
			if (context instanceof Activity) ((Activity) context).finishAffinity();
		}
	}

	/** An expired token signs the user out and opens the login screen. */
	public static void notifyTokenExpired(Object source, boolean silent) {
		if (!silent) logout(true);
	}

	/** The account was deleted: signs out and, unless stay, opens the login screen. */
	public static void showDeleteAccountResult(Activity activity, boolean stay) {
		logout(activity, !stay);
	}

	public static void clearUserCache() {
		File dir = new File(generateDeviceUnique());
		File[] files = dir.listFiles();
		if (files != null) for (File f : files) deleteFile(f);
	}

	/** With no camera given (the password change), the cached camera list goes too. */
	public static void clearCameraCache(Object camera) {
		if (camera == null) AppGlobals.cameraList.clear();
		File[] files = new File(getSnapshotDir()).listFiles();
		if (files != null) for (File f : files) deleteFile(f);
		deleteFile(new File(getSnapshotDir()));
	}

	// device list
	public static void notifyDeviceListChanged() {
		IntentKeys.deviceListChanged = true;
	}

	public static void refreshState() {
		notifyDeviceListChanged();
	}

	public static void notifyBpiChanged() {
		notifyDeviceListChanged();
	}

	/** AppGlobals.bpiInfoList again holds the battery cameras of the listed stations. */
	public static void refreshStationDevices(ArrayList<BaseStation> stations, String userName) {
		updateBpiInfo(stations, userName);
	}

	public static void initBaseStations(ArrayList<BaseStation> stations, String userName) {
		updateBpiInfo(stations, userName);
	}

	public static void updateBpiInfo(ArrayList<BaseStation> stations, String userName) {
		AppGlobals.bpiInfoList.clear();
		for (BaseStation s : stations) updateBpiInfo(s);
		notifyDeviceListChanged();
	}

	/** Adds the station's battery cameras to AppGlobals.bpiInfoList, each knowing its station. */
	public static void updateBpiInfo(BaseStation station) {
		if (station == null || station.getBpiInfos() == null) return;
		for (BpiInfo bpi : station.getBpiInfos()) {
			if (bpi == null) continue;
			bpi.setParent(station);
			if (!AppGlobals.bpiInfoList.contains(bpi)) AppGlobals.bpiInfoList.add(bpi);
		}
	}

	/** Logs every station in (its SDK login) on the shared thread pool. */
	public static void connectBaseStations() {
		for (final BaseStation s : new ArrayList<BaseStation>(AppGlobals.baseStationList)) {
			AppGlobals.threadPool.submit(new Runnable() {
				@Override
				public void run() {
					s.login();
				}
			});
		}
	}

	/** Stores a camera's capability flags on the camera they belong to (by model). */
	public static void updateProductAllInfo(ProductAllInfo info) {
		if (info == null) return;
		for (Camera c : AppGlobals.cameraList) {
			ProductAllInfo p = c.getProductAllInfo();
			if (p != null && p.modelName != null && p.modelName.equals(info.modelName)) c.setProductAllInfo(info);
		}
	}

	public static void initialize() {
		notificationManager = (NotificationManager) ZendevoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** ZendevoApplication calls this before it stores its instance: the manager is fetched on first use. */
	public static void initialize(Object unused) {
	}

	// ---- web pages (under ApiUrlBuilder.baseUrl) ----

	private static String page(String path, Camera camera) {
		StringBuilder sb = new StringBuilder(ApiUrlBuilder.baseUrl).append('/').append(path)
				.append("?lang=").append(Uri.encode(getLanguageCode()))
				.append("&accessToken=").append(Uri.encode(String.valueOf(getAccessToken())));
		if (camera != null) sb.append("&macAddr=").append(Uri.encode(mac(camera)));
		return sb.toString();
	}

	public static String getWebServerUrl() {
		return ApiUrlBuilder.baseUrl;
	}

	public static String getMallUrl() {
		return page("mall", null);
	}

	public static String getShopUrl() {
		return page("shop", null);
	}

	public static String getPurchaseUrl() {
		return page("cloud/purchase", null);
	}

	public static String getNeedCameraUrl() {
		return page("cloud/need_camera", null);
	}

	public static String getCloudServiceUrl() {
		return page("cloud/service", null);
	}

	public static String getCloudServiceUrl(Camera camera) {
		return page("cloud/service", camera);
	}

	public static String getFaceAiCloudServiceUrl(Camera camera) {
		return page("cloud/face_ai", camera);
	}

	public static String getSmartServiceUrl() {
		return page("cloud/smart_recognition", null);
	}

	public static String getSmartRecognitionUrl(Camera camera) {
		return page("cloud/smart_recognition", camera);
	}

	public static String getSmartRecognitionServiceUrl(Camera camera) {
		return getSmartRecognitionUrl(camera);
	}

	public static String getRecognitionServiceUrl(Camera camera) {
		return getSmartRecognitionUrl(camera);
	}

	/** The rich media (alarm picture) server of the account. */
	public static String getCloudUrl() {
		return Account.getInstance().getRichMediaUrl();
	}

	// ---- push and alarm messages ----

	/** Registers the JPush id of this phone with the cloud for the account (userTag). */
	public static void registerJPushId(String registrationId, String userTag) {
		if (TextUtils.isEmpty(registrationId) || TextUtils.isEmpty(userTag)) return;
		RequestManager.getInstance().addRequest(RequestManager.create(null,
				new JPushServerLoginRequest(getAccessToken(), userTag, registrationId)).build());
	}

	public static void bindRegistrationId(String registrationId, String userTag) {
		registerJPushId(registrationId, userTag);
	}

	/** Registers the FCM token of this app (package and signing certificate SHA-1). */
	public static void registerFcmToken(String token, String userTag) {
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userTag)) return;
		Context c = ZendevoApplication.getInstance();
		RequestManager.getInstance().addRequest(RequestManager.create(null,
				new PushServerLoginRequest(c.getPackageName(), signatureSha1(c), token)).build());
	}

	private static String signatureSha1(Context c) {
		try {
			android.content.pm.Signature[] sigs = c.getPackageManager()
					.getPackageInfo(c.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures;
			if (sigs == null || sigs.length == 0) return "";
			byte[] d = java.security.MessageDigest.getInstance("SHA-1").digest(sigs[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				if (sb.length() > 0) sb.append(':');
				sb.append(String.format(Locale.US, "%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * An alarm message of the cloud (JSON: msgId, macAddr, msgType, time in milliseconds and the
	 * optional title, message, media fields, chn, devType, stationMac, subId) as a MessageAlarm;
	 * null when it is not such JSON. Messages at or below maxMsgId were seen before and give null
	 * too. Read as a page of the message list (remainingPages > 0), a new message is stored, and a
	 * face alarm's face with it (saveFace).
	 */
	public static MessageAlarm parseOfflineMessage(String json, long maxMsgId, int remainingPages) {
		try {
			JSONObject o = new JSONObject(json);
			String msgId = o.optString("msgId");
			try {
				if (maxMsgId > 0 && Long.parseLong(msgId) <= maxMsgId) return null;
			} catch (NumberFormatException e) {
				// non-numeric ids are always new
			}
			MessageAlarm a = new MessageAlarm();
			a.setMsgId(msgId);
			a.setMac(o.optString("macAddr", o.optString("mac")));
			a.setType(o.optInt("msgType", o.optInt("type")));
			a.setTitle(o.optString("title", o.optString("deviceName")));
			a.setMessage(o.optString("message", o.optString("msg")));
			long time = o.optLong("time", System.currentTimeMillis());
			a.setCloudDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time)));
			a.setIPCTimes(String.valueOf(time / 1000));
			a.setMedia(o.optString("media"));
			a.setMediaId(o.optString("mediaId"));
			a.setMediaRes(o.optString("mediaRes"));
			a.setMediaPre(o.optString("mediaPre"));
			a.setChn(o.optInt("chn"));
			a.setDeviceType(o.optInt("devType", EDeviceType.CAMERA.getValue()));
			a.setBaseMac(o.optString("stationMac"));
			a.setSubId(o.optString("subId"));
			// A page of the message list (pages left) is stored here; the list then reloads from the database.
			if (remainingPages > 0 && saveAlarm(a)) saveFace(json, a);
			return a;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A face alarm (type 19) just stored hands its face on to the face records: baseFaceId, the known
	 * face it matched ("0" for a stranger), and avatarLabel.
	 */
	private static void saveFace(String json, MessageAlarm a) {
		try {
			JSONObject o = new JSONObject(json);
			if (a.getType() == 19 && o.has("baseFaceId")) {
				MediaFileUtil.submitFaceDetectMessage(o.getString("baseFaceId"), a.getMac(), a.getMsgId(),
						o.optString("avatarLabel"), a.getCloudDate());
			}
		} catch (Exception e) {
			// not JSON: no face
		}
	}

	/** Stores an alarm message for the signed-in user; known ones (same msgId and MAC) are kept. */
	private static boolean saveAlarm(MessageAlarm a) {
		if (a == null) return false;
		ContentValues v = new ContentValues();
		v.put("type", a.getType());
		v.put("mac", DesCryptUtils.encrypt(a.getMac()));
		v.put("title", a.getTitle());
		v.put("message", a.getMessage());
		v.put("date", a.getCloudDate());
		v.put("media", DesCryptUtils.encrypt(a.getMedia()));
		v.put("times", a.getIPCTimes());
		v.put("msgId", a.getMsgId());
		v.put("usertag", DesCryptUtils.encrypt(Account.getInstance().getUserTag()));
		v.put("mediaId", a.getMediaId());
		v.put("mediaRes", a.getMediaRes());
		v.put("mediaPre", a.getMediaPre());
		v.put("devType", a.getDeviceType());
		v.put("stationMac", DesCryptUtils.encrypt(a.getBaseMac()));
		v.put("subId", a.getSubId());
		v.put("chn", a.getChn());
		return DatabaseHelper.getInstance().insertAlarmMessage(v, a.getMsgId(), a.getMac()) != -1;
	}

	/**
	 * Stores one cloud message (JSON) and, with notify, shows it as a notification. save is
	 * whether the message list should reload.
	 */
	public static void saveOfflineMessage(String json, boolean notify, boolean save, Object context) {
		MessageAlarm a = parseOfflineMessage(json, 0, 0);
		if (saveAlarm(a)) {
			saveFace(json, a);
			if (save) {
				IntentKeys.needReloadMessages = true;
				// The main screen, the device list and the alerts list hear of it (warning receivers).
				Context c = ZendevoApplication.getInstance();
				c.sendBroadcast(new Intent("com.espsmart2k.espsmart2k.action_warning_msg_received").setPackage(c.getPackageName())
						.putExtra(IntentKeys.warningMsgStringKey, a.getMac()).putExtra(IntentKeys.warningMsgIntKey, a.getType()));
			}
			if (notify) showAlarmNotification(a);
		}
	}

	public static void handlePushMessage(String json, boolean notify, boolean save, Context context) {
		saveOfflineMessage(json, notify && shouldHandleNotification(context), save, context);
	}

	public static void handleOfflineMessage(String json, boolean notify, boolean save, Context context) {
		handlePushMessage(json, notify, save, context);
	}

	/** The latest doorbell messages of the cloud ("data": an array or one message). */
	public static void handleLatestDoorbell(JSONObject response) {
		if (response == null) return;
		org.json.JSONArray list = response.optJSONArray("data");
		if (list == null) {
			JSONObject one = response.optJSONObject("data");
			if (one != null) handlePushMessage(one.toString(), true, true, ZendevoApplication.getInstance());
			return;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o != null) handlePushMessage(o.toString(), true, true, ZendevoApplication.getInstance());
		}
	}

	/** Doorbell messages fetched before the app was ready (AppGlobals.pendingDoorbellMessage). */
	public static void handlePendingPush(JSONObject pending) {
		handleLatestDoorbell(pending);
	}

	/** Saves every message of the groups (known ones are kept as they are). */
	public static void saveAlarmMessages(ArrayList<MessageAlarms> groups) {
		if (groups == null) return;
		for (MessageAlarms g : groups) {
			for (MessageAlarm a : g.getMessageAlarms()) saveAlarm(a);
		}
	}

	private static void showAlarmNotification(MessageAlarm a) {
		Context c = ZendevoApplication.getInstance();
		if (notificationManager == null) initialize();
		if (notificationManager == null) return;
		String channel = "alarm";
		android.app.Notification.Builder b;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new android.app.NotificationChannel(channel, channel,
					NotificationManager.IMPORTANCE_HIGH));
			b = new android.app.Notification.Builder(c, channel);
		} else {
			b = new android.app.Notification.Builder(c);
		}
		b.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(getDeviceName(a.getMac(), a.getBaseMac()))
				.setContentText(a.getTitle()).setAutoCancel(true);
		// A tap opens LoadActivity's push route: 17 the one-touch call, 18 the doorbell, else the alerts.
		int id = a.getMsgId() == null ? 0 : a.getMsgId().hashCode();
		Intent open = new Intent(c, com.zendevo.zendevo.LoadActivity.class).putExtra("jpush", true)
				.putExtra("msgType", a.getType() == 17 || a.getType() == 18 ? a.getType() : 0)
				.putExtra(IntentKeys.EXTRA_MAC_ADDR, a.getMac()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		b.setContentIntent(android.app.PendingIntent.getActivity(c, id, open,
				android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE));
		notificationManager.notify(id, b.build());
	}

	// ---- alarm message queries (tab_alarmmsg) ----

	private static String quote(String value) {
		return "'" + String.valueOf(DesCryptUtils.encrypt(value)).replace("'", "''") + "'";
	}

	/**
	 * The devices of the message filter (the checked ones, or all when none is checked) as a
	 * condition: mac='..' for devices, stationMac='..' and chn=n for battery cameras.
	 */
	public static String getStationClause(List<CommenEntry> entries) {
		boolean anyChecked = false;
		for (CommenEntry e : entries) anyChecked |= e.isCheck();
		StringBuilder sb = new StringBuilder();
		for (CommenEntry e : entries) {
			if (anyChecked && !e.isCheck()) continue;
			if (!(e.getData() instanceof BaseDevice)) continue;
			if (sb.length() > 0) sb.append(" or ");
			if (e.getData() instanceof BpiInfo) {
				BpiInfo b = (BpiInfo) e.getData();
				sb.append("(stationMac=").append(quote(b.getStation_mac())).append(" and chn=").append(b.getChannel()).append(')');
			} else {
				sb.append("mac=").append(quote(((BaseDevice) e.getData()).getMacAddr()));
			}
		}
		return sb.length() == 0 ? "1=0" : sb.toString();
	}

	/** "type in (..)" of the message types. */
	public static String getMsgTypeClause(List<Integer> types) {
		StringBuilder sb = new StringBuilder("type in (");
		for (int i = 0; i < types.size(); i++) {
			if (i > 0) sb.append(',');
			sb.append(types.get(i).intValue());
		}
		return sb.append(')').toString();
	}

	/** "(..)" of the MACs of all the user's devices, as stored (encrypted). */
	public static String getDeviceMacClause() {
		StringBuilder sb = new StringBuilder("(");
		List<BaseDevice> all = new ArrayList<BaseDevice>();
		all.addAll(AppGlobals.cameraList);
		all.addAll(AppGlobals.nvrList);
		all.addAll(AppGlobals.baseStationList);
		all.addAll(AppGlobals.gatewayList);
		for (BaseDevice d : all) {
			if (sb.length() > 1) sb.append(',');
			sb.append(quote(d.getMacAddr()));
		}
		return sb.append(')').toString();
	}
}
