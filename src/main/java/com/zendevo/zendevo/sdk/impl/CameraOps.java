/*
 * Methods take either a Camera, whose SDK handle is read when the job runs, or an int handle the
 * caller already holds. closeTalk, openTalk, openVideo, closeAudio, closeVideo and openPlayback go
 * through the camera's CameraManager2 command thread, the other void methods run on
 * AppGlobals.threadPool, and findNode alone answers on the calling thread. The motion, audio,
 * temperature, humidity, IO alarm and schedule record setters take no config and send what the
 * Camera already stores, which the matching get fills only on success, so the get, or filling the
 * Camera, comes first.
 */
package com.zendevo.zendevo.sdk.impl;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.module.setting.model.DeviceEntry;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.HumanDetectConfig;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.PedestrianDetectConfig;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.ellara.sdk.ipc.WifiDetail;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.GetPlaybackListArgsType1;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenPlaybackArgsType1;
import com.ivyio.sdk.OpenPlaybackArgsType3;

/**
 * Camera (IPC) operations. Each runs off the main thread and reports to its callback on the main
 * thread; a null callback drops the result. ELLARAMethodImpl implements them over the camera SDK.
 */
public interface CameraOps {

    /**
     * Success hands back the Camera itself; a nonzero login code goes to onError with the Camera
     * too.
     */
    void login(Camera camera, CameraCallback callback);

    /**
     * Reports onSuccess with the handle whatever Release returns; only an exception thrown by the
     * job turns into onFailure.
     */
    void releaseHandle(int handle, CameraCallback callback);

    void disconnectCamera(Camera camera);

    void releaseCamera(Camera camera, CameraCallback callback);

    void changeUserNameAndPassword(Camera camera, String user, String password, CameraCallback callback);

    void startRecordDownload(Camera camera, String src, String dst, CameraCallback callback);

    void startRecord(int handle, String path, CameraCallback callback);

    /**
     * Asks for at most 50 LAN nodes; a negative count goes to onError with that count as the code
     * and the list as data.
     */
    void getDiscoveryList(CameraCallback callback);

    /**
     * Runs discovery on the calling thread and matches id against each node's uid or MAC ignoring
     * case; an empty or null id returns null without discovering.
     */
    DiscoveryNode findNode(String id);

    /**
     * command is the whole CGI text, such as cmd=getWdrMode; the raw reply XML is the result, a
     * <result>-3</result> in it sends -3 to onError, and no reply at all gives code 1.
     */
    void sendCgiCommand(Camera camera, String command, CameraCallback callback);

    void getDevInfo(Camera camera, CameraCallback callback);

    void closeTalk(Camera camera, CameraCallback callback) throws NotInUiException;

    void openTalk(Camera camera, CameraCallback callback) throws NotInUiException;

    void getDevSdkVersion(int handle, CameraCallback callback);

    void getProductAllInfo(Camera camera, CameraCallback callback);

    void getDevState(Camera camera, CameraCallback callback);

    /**
     * The reply's fields are mapped by name onto ScheduleRecordConfig through Gson and stored on
     * the Camera on success, where setScheduleRecordConfig later reads them.
     */
    void getScheduleRecordConfig(Camera camera, CameraCallback callback);

    void formatSdCard(int handle, CameraCallback callback);

    void getDdnsConfig(Camera camera, CameraCallback callback);

    void getP2PInfo(Camera camera, CameraCallback callback);

    void getPortInfo(Camera camera, CameraCallback callback);

    void stopRecord(int handle, CameraCallback callback);

    void getAudioVolume(Camera camera, CameraCallback callback);

    void getPrivacyMaskConfig(int handle, CameraCallback callback);

    void getWifiConfig(Camera camera, CameraCallback callback);

    void getWifiList(Camera camera, int startNo, CameraCallback callback);

    void stopDoorbellRecord(int handle, CameraCallback callback);

    void refreshWifiList(Camera camera, CameraCallback callback);

    void setWifiSetting(Camera camera, WifiDetail detail, String password, CameraCallback callback);

    /**
     * Sends the same setWifiSetting text as setWifiSetting; only the success data differs, the
     * code here instead of the reply XML.
     */
    void connectWifi(Camera camera, WifiDetail detail, String password, CameraCallback callback);

    void getSystemTime(Camera camera, CameraCallback callback);

    void getNetworkAutoAdapt(Camera camera, CameraCallback callback);

    /**
     * The permission the login reports is stored on the Camera before the code is checked, so even
     * a rejected login updates it.
     */
    void loginAndOpenVideo(Camera camera, CameraCallback callback) throws NotInUiException;

    void getConnectMode(int handle, CameraCallback callback);

    void setSystemTime(Camera camera, DevSystemTime time, String ntpServer, CameraCallback callback);

    void getDst(Camera camera, CameraCallback callback);

    void setAlexaEnabled(int handle, boolean enabled, CameraCallback callback);

    void setAudioVolume(Camera camera, int volume, CameraCallback callback);

    void openVideo(Camera camera, int streamType, CameraCallback callback) throws NotInUiException;

    void setMirrorMode(int handle, int mirror, CameraCallback callback);

    void stopMusic(Camera camera, CameraCallback callback);

    void setVideoFlip(int handle, int flip, CameraCallback callback);

    void setSpeakVolume(int handle, int volume, CameraCallback callback);

    void setWdrEnabled(Camera camera, boolean enabled, CameraCallback callback);

    void openDoorbellTalk(Camera camera, CameraCallback callback);

    void getDropboxConfig(Camera camera, boolean unused, CameraCallback callback);

    void getNightLightState(Camera camera, CameraCallback callback);

    /**
     * mode travels as its enum ordinal, so reordering EInfraLedMode changes what the device
     * receives; setInfraLedMode runs this same method.
     */
    void setInfraLedConfig(int handle, EInfraLedMode mode, int onOff, CameraCallback callback);

    void setInfraLedMode(int handle, EInfraLedMode mode, int onOff, CameraCallback callback);

    void getScheduleInfraLedConfig(Camera camera, CameraCallback callback);

    void setScheduleInfraLedConfig(Camera camera, ScheduleInfraledConfig config, CameraCallback callback);

    void getPowerFrequency(int handle, CameraCallback callback);

    void getWdrMode(Camera camera, CameraCallback callback);

    void getPromptSound(Camera camera, CameraCallback callback);

    /**
     * sendFocusCmd, sendPtzCmd and sendZoomCmd take no callback, so their outcome is dropped.
     */
    void sendFocusCmd(int handle, int focusCmd);

    /**
     * Delegates with sdPlayback false; the four-argument form ignores both booleans and closes the
     * same way.
     */
    void closePlayback(Camera camera, boolean unused, CameraCallback callback);

    /**
     * Reads the clock, edits it and writes it back: true sets time source 0, false 1; a failed
     * read skips the write and reports the read's code with null data. setTimeZone, setTimeFormat
     * and setDateFormat work the same way.
     */
    void setAutoTimeSync(Camera camera, boolean enabled, CameraCallback callback);

    void getOsdSetting(Camera camera, CameraCallback callback);

    void setOsdSetting(Camera camera, OSDSetting setting, CameraCallback callback);

    void sleepAlexa(int handle, CameraCallback callback);

    void getMusicPlayState(Camera camera, CameraCallback callback);

    void closeAudio(Camera camera, CameraCallback callback) throws NotInUiException;

    void startMusic(Camera camera, MusicPlayStateInfo info, CameraCallback callback);

    void setMusicPlay(Camera camera, MusicPlayStateInfo info, CameraCallback callback);

    void sendPtzCmd(int handle, int cmd);

    void getPresetPointList(int handle, CameraCallback callback);

    void setTimeZone(Camera camera, int timeZone, CameraCallback callback);

    void stopCruise(int handle, CameraCallback callback);

    void deletePresetPoint(int handle, String name, CameraCallback callback);

    /**
     * Reads the list, adds the point and reads again, so the result is the list after the add
     * while the code is the add's own.
     */
    void addPresetPoint(int handle, String name, CameraCallback callback);

    void goToPresetPoint(int handle, String name, CameraCallback callback);

    void setCruiseMode(int handle, String cruiseName, CameraCallback callback);

    /**
     * Mirror and flip both get rotation; flip runs only if mirror returned 0, so a mirror code of
     * 5 skips flip and goes to onError as 5.
     */
    void setVideoRotation(int handle, int rotation, CameraCallback callback);

    void setVideoDefinition(int handle, int definition, CameraCallback callback);

    void setRecordMode(int handle, int mode, int duration, CameraCallback callback);

    void getAlexaState(int handle, CameraCallback callback);

    void setPromptSoundEnabled(Camera camera, boolean enabled, CameraCallback callback);

    void setPrivacyMaskEnabled(int handle, int enable, CameraCallback callback);

    void sendZoomCmd(int handle, int mode);

    void getMotionDetectConfig(Camera camera, CameraCallback callback);

    void playPreviousMusic(Camera camera, CameraCallback callback);

    void getMotionDetectConfig1(Camera camera, CameraCallback callback);

    void setTimeFormat(Camera camera, int format, CameraCallback callback);

    void setMotionDetectConfig(Camera camera, CameraCallback callback);

    void setMotionDetectConfig1(Camera camera, CameraCallback callback);

    void getSpeakVolume(int handle, CameraCallback callback);

    /**
     * callback comes before mode here; mode 1 becomes the JSON {"mode":1}, and the code is the
     * reply's ret, or 1 when the reply lacks it.
     */
    void setPowerFrequency(int handle, CameraCallback callback, int mode);

    void setVideoStreamParam(int handle, int bitRate, int resolution, CameraCallback callback);

    void getAudioDetectConfig(Camera camera, CameraCallback callback);

    void setAudioDetectConfig(Camera camera, CameraCallback callback);

    void getHumanDetectConfig(Camera camera, CameraCallback callback);

    void setHumanDetectConfig(Camera camera, HumanDetectConfig config, CameraCallback callback);

    void getTempDetectConfig(Camera camera, CameraCallback callback);

    void setTempDetectConfig(Camera camera, CameraCallback callback);

    void getHumidityDetectConfig(Camera camera, CameraCallback callback);

    void setHumidityDetectConfig(Camera camera, CameraCallback callback);

    void getIoAlarmConfig(Camera camera, CameraCallback callback);

    void getAlarmIOInfo(Camera camera, CameraCallback callback);

    void setIoAlarmConfig(Camera camera, CameraCallback callback);

    void setAlarmIOInfo(Camera camera, CameraCallback callback);

    void setScheduleRecordConfig(Camera camera, CameraCallback callback);

    void getPedestrianDetectConfig(int handle, CameraCallback callback);

    void setPedestrianDetectConfig(int handle, PedestrianDetectConfig config, CameraCallback callback);

    void setPedestrianDetect(int handle, PedestrianDetectConfig config, CameraCallback callback);

    void setHumanDetectLicense(int handle, String license, CameraCallback callback);

    /**
     * Result is 0 when the reply XML has a license field at all, whatever its value, and 1
     * otherwise.
     */
    void getPedestrianLicenseState(Camera camera, CameraCallback callback);

    void getDetectSensorInfo(int handle, CameraCallback callback);

    void setDropboxConfig(Camera camera, DeviceEntry entry, CameraCallback callback);

    void setLedEnableState(Camera camera, int mode, CameraCallback callback);

    void closePlayback(Camera camera, boolean unused, CameraCallback callback, boolean sdPlayback);

    void startDoorbellRecord(int handle, String path, CameraCallback callback);

    void setDropboxNote(Camera camera, String note, CameraCallback callback);

    void openDoorbellAudio(Camera camera, CameraCallback callback);

    void setSmtpConfig(int handle, String server, String user, String password, int port, CameraCallback callback);

    void playNextMusic(Camera camera, CameraCallback callback);

    void setDevName(int handle, String name, CameraCallback callback);

    void setDeviceNameUnicode(Camera camera, String name, CameraCallback callback);

    void snapPicture(int handle, String path, CameraCallback callback);

    void getStorageMode(int handle, CameraCallback callback);

    void setHostName(int handle, String name, CameraCallback callback);

    /**
     * Each top-level key of json becomes a CGI field, so {"isEnable":1} sends
     * cmd=setPrivacyMaskConfig&isEnable=1; text that is not JSON throws and reaches onFailure.
     */
    void setPrivacyMaskConfig(int handle, String json, CameraCallback callback);

    void startFirmwareUpgrade(Camera camera, String value, CameraCallback callback);

    /**
     * value is written on the pool thread, only on code 0, before the callback is posted to the
     * main thread.
     */
    void getAudioVolume(int handle, IvyIoInteger value, CameraCallback callback);

    void wakeAlexa(int handle, CameraCallback callback);

    void setNightLightState(Camera camera, int mode, CameraCallback callback);

    void getRecordMode(int handle, CameraCallback callback);

    void seekPlayback(Camera camera, int seekTime, int unused, boolean sdPlayback, CameraCallback callback);

    void setNetworkAutoAdapt(Camera camera, int enable, CameraCallback callback);

    void rebootSystem(int handle, CameraCallback callback);

    void resetDevice(Camera camera, CameraCallback callback);

    void getRebootSetting(Camera camera, CameraCallback callback);

    void setRebootSetting(Camera camera, int repeat, int enable, CameraCallback callback);

    void setTimingReboot(Camera camera, int repeat, int enable, CameraCallback callback);

    void setAlexaConfig(int handle, CameraCallback callback);

    void startMigration(int handle, CameraCallback callback);

    void uploadFile(Camera camera, String path, CameraCallback callback);

    void getLedEnableState(Camera camera, CameraCallback callback);

    void closeDoorbellTalk(int handle, CameraCallback callback);

    void closeDoorbellAudio(int handle, CameraCallback callback);

    void setDateFormat(Camera camera, int format, CameraCallback callback);

    void getAnswerState(Camera camera, CameraCallback callback);

    void getMigrationState(int handle, CameraCallback callback);

    /**
     * getCameraSettings, getPushConfig and getVideoState send numbered JSON commands with empty
     * params; the code is the reply's ret (1 if absent) and the reply JSONObject is the data.
     */
    void getCameraSettings(Camera camera, CameraCallback callback);

    void getPushConfig(Camera camera, CameraCallback callback);

    void getVideoState(Camera camera, CameraCallback callback);

    void closeVideo(Camera camera, CameraCallback callback) throws NotInUiException;

    void getPlaybackList(int handle, GetPlaybackListArgsType1 day, CameraCallback callback);

    /**
     * The window runs from dayStart to dayStart + 86400, so dayStart 1000 asks for 1000 to 87400;
     * the result holds the first list's total and its curCnt records.
     */
    void getDayRecordsOfType(Camera camera, int dayStart, int type, int startNo, int count, CameraCallback callback);

    void getDayRecordList(Camera camera, int dayStart, CameraCallback callback);

    /**
     * The Type1 form opens with OpenPBVideo and hands back args; the Type3 form uses OpenPBVideoEx
     * and hands back the PlaybackVideoInfo it fills.
     */
    void openPlaybackStream(Camera camera, OpenPlaybackArgsType1 args, CameraCallback callback);

    void openPlaybackStream(Camera camera, OpenPlaybackArgsType3 args, CameraCallback callback);

    void openPlaybackFile(Camera camera, String path, CameraCallback callback);

    /**
     * Goes through the camera's command thread, while openPlaybackType opens the same args
     * directly on the pool; args is the data either way.
     */
    void openPlayback(Camera camera, OpenPlaybackArgsType0 args, CameraCallback callback);

    void openPlaybackType(Camera camera, OpenPlaybackArgsType0 args, CameraCallback callback);

    void stopRecordDownload(Camera camera, CameraCallback callback);

    void getDropboxState(Camera camera, CameraCallback callback);

    /**
     * Success is judged by dst existing afterwards, not by the converter's return; otherwise
     * onError gets code 1 with dst.
     */
    void convertVideo(String src, String dst, int audioEnable, CameraCallback callback);

}
