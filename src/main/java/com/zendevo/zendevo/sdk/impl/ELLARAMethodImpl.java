package com.zendevo.zendevo.sdk.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DSTTime;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.error.DeviceCommandException;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.WifiScanResult;
import com.zendevo.zendevo.module.setting.model.DeviceEntry;
import com.zendevo.zendevo.sdkthread.CameraManager2;
import com.zendevo.zendevo.sdkthread.DeviceCallback;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.ellara.sdk.ipc.AudioDetectConfig;
import com.ellara.sdk.ipc.CameraDetectConfig;
import com.ellara.sdk.ipc.DDNSConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.HumanDetectConfig;
import com.ellara.sdk.ipc.HumidityAlarmConfig;
import com.ellara.sdk.ipc.IOAlarmConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.P2PInfo;
import com.ellara.sdk.ipc.PedestrianDetectConfig;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ResetPointList;
import com.ellara.sdk.ipc.Response;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.ellara.sdk.ipc.ScheduleRecordConfig;
import com.ellara.sdk.ipc.TempAlarmConfig;
import com.ellara.sdk.ipc.VideoStreamParam;
import com.ellara.sdk.ipc.WifiConfig;
import com.ellara.sdk.ipc.WifiDetail;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ivyio.sdk.ClosePlaybackArgs;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.GetPlaybackListArgsType0;
import com.ivyio.sdk.GetPlaybackListArgsType1;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenPlaybackArgsType1;
import com.ivyio.sdk.OpenPlaybackArgsType3;
import com.ivyio.sdk.OpenVideoArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType0;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType1;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.ivyio.sdk.PlaybackSeekArgsType0;
import com.ivyio.sdk.PlaybackVideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements CameraOps over EllaRaJNI. Each command runs on AppGlobals.threadPool and its outcome
 * is posted to the main thread: onSuccess with the result, onError with the device's nonzero code,
 * onFailure when the reply could not be read. A null callback drops the outcome. Settings with no
 * EllaRaJNI command of their own travel as CGI commands (cmd=setX / cmd=getX), where X names the
 * setting.
 */
public class ELLARAMethodImpl implements CameraOps {

    private static final String TAG = "ELLARAMethodImpl";
    private static final int TIMEOUT = 30000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A command's outcome: code 0 means success. */
    private static final class Result {
        final int code;
        final Object data;

        Result(int code, Object data) {
            this.code = code;
            this.data = data;
        }
    }

    private interface Job {
        Result run() throws Exception;
    }

    private static Result of(int code, Object data) {
        return new Result(code, data);
    }

    private static Result ok(Object data) {
        return new Result(0, data);
    }

    private void run(final CameraCallback callback, final Job job) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Result result;
                try {
                    result = job.run();
                } catch (Exception e) {
                    AppLogger.logError(TAG, "command failed: " + e);
                    result = null;
                }
                post(callback, result);
            }
        });
    }

    private void post(final CameraCallback callback, final Result result) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    callback.onFailure();
                } else if (result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onError(result.data, result.code);
                }
            }
        });
    }

    // ---- CGI

    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    /** Runs a CGI text; the reply XML is the data, its <result> the code. */
    private static Result cgi(int handle, String text) {
        String xml = EllaRaJNI.doCGI(handle, text);
        if (xml == null) {
            return of(1, null);
        }
        Matcher m = Pattern.compile("<result>(-?\\d+)</result>").matcher(xml);
        return of(m.find() ? Integer.parseInt(m.group(1)) : 0, xml);
    }

    /** The reply's fields, each read as JSON where it is a number or array, else as text. */
    private static JSONObject fields(String xml) throws JSONException {
        JSONObject o = new JSONObject();
        Matcher m = XML_FIELD.matcher(xml);
        while (m.find()) {
            String v = m.group(2);
            Object value = v;
            if (v.startsWith("[")) {
                value = new JSONArray(v);
            } else if (v.matches("-?\\d+")) {
                value = Long.parseLong(v);
            }
            o.put(m.group(1), value);
        }
        return o;
    }

    private static String enc(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    /** Sends every field of config as the setting name. */
    private static Result cgiSet(int handle, String name, Object config) {
        StringBuilder text = new StringBuilder("cmd=set" + name);
        if (config != null) {
            JsonObject tree = new Gson().toJsonTree(config).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : tree.entrySet()) {
                String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                text.append('&').append(e.getKey()).append('=').append(enc(v));
            }
        }
        return cgi(handle, text.toString());
    }

    /** Sends one value as the setting name. */
    private static Result cgiSet(int handle, String name, String key, Object value) {
        return cgi(handle, "cmd=set" + name + "&" + key + "=" + enc(value));
    }

    /** Reads the setting name into a new object of type; fields never set keep their defaults. */
    private static <T> Result cgiGet(int handle, String name, Class<T> type) throws JSONException {
        Result r = cgi(handle, "cmd=get" + name);
        if (r.code != 0) {
            return r;
        }
        JSONObject o = fields((String) r.data);
        o.remove("result");
        return ok(new Gson().fromJson(o.toString(), type));
    }

    /** Reads one int value of the setting name; 0 when the device holds none. */
    private static Result cgiGetInt(int handle, String name, String key) throws JSONException {
        Result r = cgi(handle, "cmd=get" + name);
        if (r.code != 0) {
            return r;
        }
        return ok(fields((String) r.data).optInt(key, 0));
    }

    private static CameraDetectConfig detectConfig(Camera camera) {
        if (camera.getDetectConfig() == null) {
            camera.setDetectConfig(new CameraDetectConfig());
        }
        return camera.getDetectConfig();
    }

    // ---- sessions

    /** Logs the camera in; the camera is the result, or goes with the login code to onError. */
    @Override
    public void login(final Camera camera, CameraCallback callback) {
        run(callback, () -> of(camera.login(), camera));
    }

    /** Frees the SDK handle (LiveVideoPresenter.releaseHandle). */
    @Override
    public void releaseHandle(final int handle, CameraCallback callback) {
        run(callback, () -> {
            EllaRaJNI.Release(handle);
            return ok(handle);
        });
    }

    /** Logs out and in again. Throws when the camera has no SDK handle to refresh. */
    public void refreshSession(final Camera camera, CameraCallback callback) throws DeviceCommandException {
        if (camera.getHandlerNO() <= 0) {
            throw new DeviceCommandException("no SDK handle for " + camera.getMacAddr());
        }
        run(callback, () -> {
            camera.logout();
            return of(camera.login(), camera);
        });
    }

    @Override
    public void disconnectCamera(final Camera camera) {
        run(null, () -> {
            camera.logout();
            return ok(camera);
        });
    }

    /** Frees the camera's SDK handle, as after a failed add. */
    @Override
    public void releaseCamera(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            camera.release();
            return ok(camera);
        });
    }

    /**
     * Changes the camera's user name and password; the updated camera is the result. Its SDK
     * handle, made with the old account, is released so that the next login makes one with the new
     * (the NVR and base station screens do the same themselves).
     */
    @Override
    public void changeUserNameAndPassword(final Camera camera, final String user, final String password, CameraCallback callback) {
        run(callback, () -> {
            int r = EllaRaJNI.ChangeUserNameAndPwdTogether(camera.getHandlerNO(), camera.getUsername(), user, camera.getPassword(), password);
            if (r == 0) {
                camera.release();
                camera.setUsername(user);
                camera.setPassword(password);
            }
            return of(r, camera);
        });
    }

    /** Downloads the SD-card recording src to the local file dst (the SD playback screens). */
    @Override
    public void startRecordDownload(final Camera camera, final String src, final String dst, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.startDownloadIPCRecord(camera.getHandlerNO(), src, dst, TIMEOUT), dst));
    }

    /** Starts recording the live video into the file at path (LiveVideoPresenter.startRecording). */
    @Override
    public void startRecord(final int handle, final String path, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.StartRecord(handle, 0, path), path));
    }

    // ---- LAN discovery

    @Override
    public void getDiscoveryList(CameraCallback callback) {
        run(callback, () -> {
            DiscoveryNodeList list = new DiscoveryNodeList();
            list.nodeList = new DiscoveryNode[50];
            list.nodeCount = EllaRaJNI.Discovery2(list.nodeList, 50);
            return list.nodeCount >= 0 ? ok(list) : of(list.nodeCount, list);
        });
    }

    /** The LAN node whose uid or MAC is id, or null. Blocking. */
    @Override
    public DiscoveryNode findNode(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        DiscoveryNode[] nodes = new DiscoveryNode[50];
        int count = EllaRaJNI.Discovery2(nodes, 50);
        for (int i = 0; i < count && i < nodes.length; i++) {
            DiscoveryNode node = nodes[i];
            if (node != null && (id.equalsIgnoreCase(node.uid) || id.equalsIgnoreCase(node.mac))) {
                return node;
            }
        }
        return null;
    }

    // ---- CGI pass-through (the reply XML is the result)

    @Override
    public void sendCgiCommand(final Camera camera, final String command, CameraCallback callback) {
        run(callback, () -> cgi(camera.getHandlerNO(), command));
    }

    // ---- device information

    @Override
    public void getDevInfo(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            DevInfo info = new DevInfo();
            int r = EllaRaJNI.GetDevInfo(camera.getHandlerNO(), TIMEOUT, info);
            if (r == 0) {
                camera.setDeviceInfo(info);
            }
            return of(r, info);
        });
    }

    /** Closes talk on the camera's command thread (LiveVideoPresenter.restartStream). */
    @Override
    public void closeTalk(Camera camera, final CameraCallback callback) throws NotInUiException {
        CameraManager2.getInstance(camera.getMacAddr()).getThread().sendCloseIpcTalkMsg(camera, new DeviceCallback() {
            @Override
            public void onCloseTalkResult(Integer result) {
                post(callback, of(result, result));
            }
        });
    }

    /** Opens talk on the camera's command thread (LiveVideoPresenter.startSecondaryStreamPlayback). */
    @Override
    public void openTalk(Camera camera, final CameraCallback callback) throws NotInUiException {
        CameraManager2.getInstance(camera.getMacAddr()).getThread().sendOpenIpcTalkMsg(camera, new DeviceCallback() {
            @Override
            public void onOpenTalkResult(Integer result) {
                post(callback, of(result, result));
            }
        });
    }

    /** The SDK version the device speaks. */
    @Override
    public void getDevSdkVersion(final int handle, CameraCallback callback) {
        run(callback, () -> ok(EllaRaJNI.getDevsdkVer(handle)));
    }

    @Override
    public void getProductAllInfo(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            ProductAllInfo info = new ProductAllInfo();
            int r = EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), TIMEOUT, info);
            if (r == 0) {
                camera.setProductAllInfo(info);
            }
            return of(r, info);
        });
    }

    @Override
    public void getDevState(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            DevState state = new DevState();
            int r = EllaRaJNI.GetDevState(camera.getHandlerNO(), state);
            if (r == 0) {
                camera.setDeviceState(state);
            }
            return of(r, state);
        });
    }

    /** Reads the schedule record config into the camera (ScheduleRecordingActivity). */
    @Override
    public void getScheduleRecordConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgiGet(camera.getHandlerNO(), "ScheduleRecordConfig", ScheduleRecordConfig.class);
            if (r.code == 0) {
                camera.setScheduleRecordConfig((ScheduleRecordConfig) r.data);
            }
            return r;
        });
    }

    /** Formats the SD card (SDCardInfoActivity.formatSdCard); the code is the result. */
    @Override
    public void formatSdCard(final int handle, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgi(handle, "cmd=sdFormat");
            return of(r.code, r.code);
        });
    }

    @Override
    public void getDdnsConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            DDNSConfig config = new DDNSConfig();
            return of(EllaRaJNI.GetDDNSConfig(camera.getHandlerNO(), config), config);
        });
    }

    @Override
    public void getP2PInfo(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            P2PInfo info = new P2PInfo();
            return of(EllaRaJNI.GetP2PInfo(camera.getHandlerNO(), info), info);
        });
    }

    @Override
    public void getPortInfo(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            PortInfo info = new PortInfo();
            return of(EllaRaJNI.GetPortInfo(camera.getHandlerNO(), info), info);
        });
    }

    /** Stops recording the live video (LiveVideoPresenter.stopRecording). */
    @Override
    public void stopRecord(final int handle, CameraCallback callback) {
        run(callback, () -> {
            int r = EllaRaJNI.StopRecord(handle);
            return of(r, r);
        });
    }

    /** The volume the device plays at (LightningOperFragment.loadSirenVolume). */
    @Override
    public void getAudioVolume(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            Response r = new Response();
            return of(EllaRaJNI.GetAudioVolume(camera.getHandlerNO(), TIMEOUT, r), r.result);
        });
    }

    /** The privacy mask setting as a JSONObject (isEnable, area); PrivacyOcclusionSettingActivity. */
    @Override
    public void getPrivacyMaskConfig(final int handle, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgi(handle, "cmd=getPrivacyMaskConfig");
            return r.code != 0 ? r : ok(fields((String) r.data));
        });
    }

    // ---- Wi-Fi

    @Override
    public void getWifiConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            WifiConfig config = new WifiConfig();
            return of(EllaRaJNI.GetWifiConfig(camera.getHandlerNO(), TIMEOUT, config), config);
        });
    }

    @Override
    public void getWifiList(final Camera camera, final int startNo, CameraCallback callback) {
        run(callback, () -> cgiGet(camera.getHandlerNO(), "WifiList&startNo=" + startNo, WifiScanResult.class));
    }

    /** Stops the doorbell's recording (DoorbellPresenter.stopRecording). */
    @Override
    public void stopDoorbellRecord(final int handle, CameraCallback callback) {
        run(callback, () -> {
            int r = EllaRaJNI.doorBellStopRecord(handle);
            return of(r, r);
        });
    }

    @Override
    public void refreshWifiList(final Camera camera, CameraCallback callback) {
        run(callback, () -> cgi(camera.getHandlerNO(), "cmd=refreshWifiList"));
    }

    @Override
    public void setWifiSetting(final Camera camera, final WifiDetail detail, final String password, CameraCallback callback) {
        run(callback, () -> cgi(camera.getHandlerNO(), "cmd=setWifiSetting&ssid=" + enc(detail.ssid) + "&psk=" + enc(password)));
    }

    @Override
    public void connectWifi(final Camera camera, final WifiDetail detail, final String password, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgi(camera.getHandlerNO(), "cmd=setWifiSetting&ssid=" + enc(detail.ssid) + "&psk=" + enc(password));
            return of(r.code, r.code);
        });
    }

    // ---- time

    @Override
    public void getSystemTime(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            DevSystemTime time = new DevSystemTime();
            return of(EllaRaJNI.GetSystemTime(camera.getHandlerNO(), TIMEOUT, time), time);
        });
    }

    /** The network auto-adapt switch as text, "1" on; setNetworkAutoAdapt writes it. */
    @Override
    public void getNetworkAutoAdapt(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgiGetInt(camera.getHandlerNO(), "NetworkAutoAdapt", "isEnable");
            return of(r.code, String.valueOf(r.data));
        });
    }

    /**
     * Opens the live video (LiveVideoPresenter's openLiveVideo): logs in on the camera's handle,
     * sets its permission and opens the video of its stream type; the login code (0, or 15 for a
     * camera that was reset) is the result, any other code goes to onError with the camera.
     */
    @Override
    public void loginAndOpenVideo(final Camera camera, CameraCallback callback) throws NotInUiException {
        run(callback, () -> {
            IvyIoInteger permission = new IvyIoInteger(-1);
            int r = EllaRaJNI.Login(camera.getHandlerNO(), permission, TIMEOUT);
            camera.setPermission(ECameraPermission.getTypeOf(permission.intValue()));
            if (r != 0 && r != 15) {
                return of(r, camera);
            }
            OpenVideoArgsType0 args = new OpenVideoArgsType0();
            args.streamType = camera.getStreamType();
            EllaRaJNI.OpenVideo(camera.getHandlerNO(), args, TIMEOUT);
            return ok(r);
        });
    }

    /** How the device is connected: 1 Wi-Fi, 0 cable (LiveVideoPresenter.queryConnectMode). */
    @Override
    public void getConnectMode(final int handle, CameraCallback callback) {
        run(callback, () -> {
            DevState state = new DevState();
            return of(EllaRaJNI.GetDevState(handle, state), state.isWiiConnected);
        });
    }

    @Override
    public void setSystemTime(final Camera camera, final DevSystemTime time, final String ntpServer, CameraCallback callback) {
        run(callback, () -> {
            if (ntpServer != null) {
                time.ntpServer = ntpServer;
            }
            return of(EllaRaJNI.SetSystemTime(camera.getHandlerNO(), TIMEOUT, time), time);
        });
    }

    @Override
    public void getDst(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            DSTTime dst = EllaRaJNI.getDST(camera.getHandlerNO());
            return dst == null ? of(1, null) : ok(dst);
        });
    }

    /** Switches the Alexa (smart speaker) link on or off. */
    @Override
    public void setAlexaEnabled(final int handle, final boolean enabled, CameraCallback callback) {
        run(callback, () -> cgiSet(handle, "AlexaEnable", "isEnable", enabled ? 1 : 0));
    }

    // ---- image, LED, night vision, audio

    /** Sets the volume the device plays at; the volume is the result. */
    @Override
    public void setAudioVolume(final Camera camera, final int volume, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetAudioVolume(camera.getHandlerNO(), volume), volume));
    }

    /** Opens the live video of the stream type on the camera's command thread. */
    @Override
    public void openVideo(Camera camera, int streamType, final CameraCallback callback) throws NotInUiException {
        CameraManager2.getInstance(camera.getMacAddr()).getThread().sendOpenIpcVideoMsg(camera, streamType, new DeviceCallback() {
            @Override
            public void onOpenVideoResult(Integer result) {
                post(callback, of(result, result));
            }
        });
    }

    @Override
    public void setMirrorMode(final int handle, final int mirror, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.MirrorVideo(handle, mirror, TIMEOUT), mirror));
    }

    /** Stops the lullaby (camera advanced settings). */
    @Override
    public void stopMusic(final Camera camera, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetMusicPlayStop(camera.getHandlerNO()), null));
    }

    /** Flips the picture (MirrorFlipFragment, the advanced settings' vertical flip). */
    @Override
    public void setVideoFlip(final int handle, final int flip, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.FlipVideo(handle, flip, TIMEOUT), flip));
    }

    /** Sets the speaker volume (camera advanced settings); getSpeakVolume reads it. */
    @Override
    public void setSpeakVolume(final int handle, final int volume, CameraCallback callback) {
        run(callback, () -> cgiSet(handle, "SpeakVolume", "volume", volume));
    }

    /** Switches WDR (camera advanced settings); getWdrMode reads it. */
    @Override
    public void setWdrEnabled(final Camera camera, final boolean enabled, CameraCallback callback) {
        run(callback, () -> cgiSet(camera.getHandlerNO(), "WdrMode", "mode", enabled ? 1 : 0));
    }

    /** Opens the doorbell's talk; 0 (started) and 9 (answered elsewhere) come back as results. */
    @Override
    public void openDoorbellTalk(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            int r = EllaRaJNI.doorBellOpenTalk(camera.getHandlerNO());
            return r == 0 || r == 9 ? ok(r) : of(r, r);
        });
    }

    /** Reads the Dropbox upload setting as a DeviceEntry (DropboxSetting). */
    @Override
    public void getDropboxConfig(final Camera camera, final boolean unused, CameraCallback callback) {
        run(callback, () -> cgiGet(camera.getHandlerNO(), "DropboxConfig", DeviceEntry.class));
    }

    @Override
    public void getNightLightState(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            Response r = new Response();
            return of(EllaRaJNI.GetNightLightState(camera.getHandlerNO(), r), r.result);
        });
    }

    @Override
    public void setInfraLedConfig(final int handle, final EInfraLedMode mode, final int onOff, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetInfraLedConfig(handle, mode.ordinal(), onOff), mode));
    }

    @Override
    public void setInfraLedMode(int handle, EInfraLedMode mode, int onOff, CameraCallback callback) {
        setInfraLedConfig(handle, mode, onOff, callback);
    }

    @Override
    public void getScheduleInfraLedConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            ScheduleInfraledConfig config = new ScheduleInfraledConfig();
            return of(EllaRaJNI.GetScheduleInfraLedConfig(camera.getHandlerNO(), config), config);
        });
    }

    @Override
    public void setScheduleInfraLedConfig(final Camera camera, final ScheduleInfraledConfig config, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetScheduleInfraLedConfig(camera.getHandlerNO(), config), config));
    }

    @Override
    public void getPowerFrequency(final int handle, CameraCallback callback) {
        run(callback, () -> {
            Response r = new Response();
            return of(EllaRaJNI.GetPowerFreq(handle, r), r.result);
        });
    }

    /** The WDR switch, 1 on (camera advanced settings); setWdrEnabled writes it. */
    @Override
    public void getWdrMode(final Camera camera, CameraCallback callback) {
        run(callback, () -> cgiGetInt(camera.getHandlerNO(), "WdrMode", "mode"));
    }

    /** The prompt sound switch as text, "1" on (camera advanced settings); setPromptSoundEnabled writes it. */
    @Override
    public void getPromptSound(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgiGetInt(camera.getHandlerNO(), "PromptSound", "isEnable");
            return of(r.code, String.valueOf(r.data));
        });
    }

    /** Sends a PTZ focus command (PtzOperFragment.sendFocusCommand). */
    @Override
    public void sendFocusCmd(final int handle, final int focusCmd) {
        run(null, () -> of(EllaRaJNI.PTZFocus(handle, focusCmd), focusCmd));
    }

    /** Closes SD-card playback (RecordListPresenter.closePlayback), as closePlayback. */
    @Override
    public void closePlayback(Camera camera, boolean unused, CameraCallback callback) {
        closePlayback(camera, unused, callback, false);
    }

    /** Switches the clock's automatic sync: on takes time source 0 (SyncTimeActivity). */
    @Override
    public void setAutoTimeSync(Camera camera, final boolean autoSync, CameraCallback callback) {
        editTime(camera, time -> time.timeSource = autoSync ? 0 : 1, callback);
    }

    private interface TimeEdit {
        void apply(DevSystemTime time);
    }

    /** Reads the device clock, applies edit and writes it back; the written time is the result. */
    private void editTime(final Camera camera, final TimeEdit edit, CameraCallback callback) {
        run(callback, () -> {
            DevSystemTime time = new DevSystemTime();
            int r = EllaRaJNI.GetSystemTime(camera.getHandlerNO(), TIMEOUT, time);
            if (r != 0) {
                return of(r, null);
            }
            edit.apply(time);
            return of(EllaRaJNI.SetSystemTime(camera.getHandlerNO(), TIMEOUT, time), time);
        });
    }

    @Override
    public void getOsdSetting(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            OSDSetting setting = new OSDSetting();
            return of(EllaRaJNI.GetOSDSetting(camera.getHandlerNO(), TIMEOUT, setting), setting);
        });
    }

    @Override
    public void setOsdSetting(final Camera camera, final OSDSetting setting, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetOSDSetting(camera.getHandlerNO(), setting, TIMEOUT), setting));
    }

    // ---- music

    /** Puts the camera's Alexa link to sleep; the new state is the result. */
    @Override
    public void sleepAlexa(final int handle, CameraCallback callback) {
        run(callback, () -> alexaState(handle, 1));
    }

    /** Stores the Alexa state (EAlexaState's number: 1 sleep, 2 wake); the state is the result. */
    private static Result alexaState(int handle, int state) {
        Result r = cgiSet(handle, "AlexaState", "state", state);
        return of(r.code, state);
    }

    @Override
    public void getMusicPlayState(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            MusicPlayStateInfo info = new MusicPlayStateInfo();
            return of(EllaRaJNI.GetMusicPlayState(camera.getHandlerNO(), info), info);
        });
    }

    /** Closes the live audio on the camera's command thread (closeLiveVideo, refreshCamera). */
    @Override
    public void closeAudio(Camera camera, final CameraCallback callback) throws NotInUiException {
        CameraManager2.getInstance(camera.getMacAddr()).getThread().sendCloseIpcAudioMsg(camera, new DeviceCallback() {
            @Override
            public void onCloseAudioResult(Integer result) {
                post(callback, of(result, result));
            }
        });
    }

    @Override
    public void startMusic(final Camera camera, final MusicPlayStateInfo info, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetMusicPlayStart(camera.getHandlerNO(), info), info));
    }

    @Override
    public void setMusicPlay(final Camera camera, final MusicPlayStateInfo info, CameraCallback callback) {
        run(callback, () -> {
            int r = EllaRaJNI.SetMusicPlayStart(camera.getHandlerNO(), info);
            return of(r, String.valueOf(r));
        });
    }

    // ---- PTZ and presets

    @Override
    public void sendPtzCmd(final int handle, final int cmd) {
        run(null, () -> of(EllaRaJNI.PtzCmd(handle, cmd), cmd));
    }

    @Override
    public void getPresetPointList(final int handle, CameraCallback callback) {
        run(callback, () -> {
            ResetPointList list = new ResetPointList();
            return of(EllaRaJNI.PTZGetPresetPointList(handle, list), list);
        });
    }

    /** Sets the device's time zone, in seconds (NtpTimeActivity.setTimeZone). */
    @Override
    public void setTimeZone(Camera camera, final int timeZone, CameraCallback callback) {
        editTime(camera, time -> time.timeZone = timeZone, callback);
    }

    /** Stops the PTZ cruise (CruiseSettingFragment, on switching a cruise off). */
    @Override
    public void stopCruise(final int handle, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.PTZStopCruise(handle), handle));
    }

    /** Deletes a preset point; the updated list is the result (PresetFragment.deletePreset). */
    @Override
    public void deletePresetPoint(final int handle, final String name, CameraCallback callback) {
        run(callback, () -> {
            ResetPointList list = new ResetPointList();
            return of(EllaRaJNI.PTZDelPresetPoint(handle, name, list), list);
        });
    }

    /** Adds a preset point; the updated list is the result (PtzOperFragment, PresetFragment). */
    @Override
    public void addPresetPoint(final int handle, final String name, CameraCallback callback) {
        run(callback, () -> {
            ResetPointList list = new ResetPointList();
            EllaRaJNI.PTZGetPresetPointList(handle, list);
            int r = EllaRaJNI.PTZAddPresetPoint(handle, name, list);
            EllaRaJNI.PTZGetPresetPointList(handle, list);
            return of(r, list);
        });
    }

    /** Moves to a preset point. */
    @Override
    public void goToPresetPoint(final int handle, final String name, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.PTZGoToPresetPoint(handle, name), name));
    }

    @Override
    public void setCruiseMode(final int handle, final String cruiseName, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgiSet(handle, "CruiseMode", "name", cruiseName);
            return of(r.code, r.code);
        });
    }

    /** Rotates the picture: mirror and flip together (MirrorFlipFragment.applyRotation, setVideoRotation). */
    @Override
    public void setVideoRotation(final int handle, final int rotation, CameraCallback callback) {
        run(callback, () -> {
            int r = EllaRaJNI.MirrorVideo(handle, rotation, TIMEOUT);
            return of(r == 0 ? EllaRaJNI.FlipVideo(handle, rotation, TIMEOUT) : r, rotation);
        });
    }

    /** Switches the live video's definition (LiveVideoPresenter.switchDefinition). */
    @Override
    public void setVideoDefinition(final int handle, final int definition, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.setVideoDefinition(handle, definition), definition));
    }

    /** Stores the record mode and its option (RecordModePresenter); getRecordMode reads them back. */
    @Override
    public void setRecordMode(final int handle, final int mode, final int duration, CameraCallback callback) {
        run(callback, () -> cgi(handle, "cmd=setRecordMode&mode=" + mode + "&duration=" + duration));
    }

    /** The Alexa state as EAlexaState's number; 0 while none was set. */
    @Override
    public void getAlexaState(final int handle, CameraCallback callback) {
        run(callback, () -> cgiGetInt(handle, "AlexaState", "state"));
    }

    /** Switches the prompt sound (camera advanced settings); getPromptSound reads it. */
    @Override
    public void setPromptSoundEnabled(final Camera camera, final boolean enabled, CameraCallback callback) {
        run(callback, () -> cgiSet(camera.getHandlerNO(), "PromptSound", "isEnable", enabled ? 1 : 0));
    }

    /** Switches the privacy mask on (1) or off (PrivacyOcclusionSettingActivity.saveEnableState). */
    @Override
    public void setPrivacyMaskEnabled(final int handle, final int enable, CameraCallback callback) {
        run(callback, () -> cgiSet(handle, "PrivacyMaskConfig", "isEnable", enable));
    }

    @Override
    public void sendZoomCmd(final int handle, final int mode) {
        run(null, () -> of(EllaRaJNI.PTZZoom(handle, mode), mode));
    }

    // ---- detection configs

    @Override
    public void getMotionDetectConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            MotionDetectConfig config = new MotionDetectConfig();
            int r = EllaRaJNI.GetMotionDetectConfig(camera.getHandlerNO(), config);
            if (r == 0) {
                detectConfig(camera).setMotionDetectConfig(config);
            }
            return of(r, config);
        });
    }

    /** Plays the previous lullaby (camera advanced settings). */
    @Override
    public void playPreviousMusic(final Camera camera, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetMusicPlayPre(camera.getHandlerNO()), null));
    }

    @Override
    public void getMotionDetectConfig1(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            MotionDetectConfig1 config = new MotionDetectConfig1();
            int r = EllaRaJNI.GetMotionDetectConfig1(camera.getHandlerNO(), config);
            if (r == 0) {
                detectConfig(camera).setMotionDetectConfig1(config);
            }
            return of(r, config);
        });
    }

    /** Sets the clock's time format, 0 12H or 1 24H (SyncTimeActivity.setTimeFormat). */
    @Override
    public void setTimeFormat(Camera camera, final int format, CameraCallback callback) {
        editTime(camera, time -> time.timeFormat = format, callback);
    }

    @Override
    public void setMotionDetectConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            MotionDetectConfig config = detectConfig(camera).getMotionDetectConfig();
            return of(EllaRaJNI.SetMotionDetectConfig(camera.getHandlerNO(), config), config);
        });
    }

    @Override
    public void setMotionDetectConfig1(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            MotionDetectConfig1 config = detectConfig(camera).getMotionDetectConfig1();
            return of(EllaRaJNI.SetMotionDetectConfig1(camera.getHandlerNO(), config), config);
        });
    }

    /** The speaker volume (camera advanced settings); setSpeakVolume writes it. */
    @Override
    public void getSpeakVolume(final int handle, CameraCallback callback) {
        run(callback, () -> cgiGetInt(handle, "SpeakVolume", "volume"));
    }

    /** Sets the power line frequency mode that GetPowerFreq reads (24039 is its set command). */
    @Override
    public void setPowerFrequency(final int handle, CameraCallback callback, final int mode) {
        run(callback, () -> commandResult(CommandSender.send(handle, 24039, "{\"mode\":" + mode + "}")));
    }

    /** Sets the main stream's bit rate and resolution (LiveVideoPresenter.setDeviceParams). */
    @Override
    public void setVideoStreamParam(final int handle, final int bitRate, final int resolution, CameraCallback callback) {
        run(callback, () -> {
            VideoStreamParam param = new VideoStreamParam();
            param.bitRate = bitRate;
            param.resolution = resolution;
            int r = EllaRaJNI.SetVideoStreamParam(handle, param, TIMEOUT);
            return of(r, r);
        });
    }

    @Override
    public void getAudioDetectConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgiGet(camera.getHandlerNO(), "AudioDetectConfig", AudioDetectConfig.class);
            if (r.code == 0) {
                detectConfig(camera).setAudioDetectConfig((AudioDetectConfig) r.data);
            }
            return r;
        });
    }

    @Override
    public void setAudioDetectConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> cgiSet(camera.getHandlerNO(), "AudioDetectConfig", detectConfig(camera).getAudioDetectConfig()));
    }

    @Override
    public void getHumanDetectConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgiGet(camera.getHandlerNO(), "HumanDetectConfig", HumanDetectConfig.class);
            if (r.code == 0) {
                detectConfig(camera).setHumanDetectConfig((HumanDetectConfig) r.data);
            }
            return r;
        });
    }

    @Override
    public void setHumanDetectConfig(final Camera camera, final HumanDetectConfig config, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgiSet(camera.getHandlerNO(), "HumanDetectConfig", config);
            if (r.code == 0) {
                detectConfig(camera).setHumanDetectConfig(config);
            }
            return r;
        });
    }

    @Override
    public void getTempDetectConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            TempAlarmConfig config = new TempAlarmConfig();
            int r = EllaRaJNI.GetTemperatureAlarmConfig(camera.getHandlerNO(), config);
            if (r == 0) {
                detectConfig(camera).setTempDetectConfig(config);
            }
            return of(r, config);
        });
    }

    @Override
    public void setTempDetectConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetTemperatureAlarmConfig(camera.getHandlerNO(), detectConfig(camera).getTempDetectConfig()), null));
    }

    @Override
    public void getHumidityDetectConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            HumidityAlarmConfig config = new HumidityAlarmConfig();
            int r = EllaRaJNI.GetHumidityAlarmConfig(camera.getHandlerNO(), config);
            if (r == 0) {
                detectConfig(camera).setHumidityDetectConfig(config);
            }
            return of(r, config);
        });
    }

    @Override
    public void setHumidityDetectConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetHumidityAlarmConfig(camera.getHandlerNO(), detectConfig(camera).getHumidityDetectConfig()), null));
    }

    @Override
    public void getIoAlarmConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            IOAlarmConfig config = new IOAlarmConfig();
            int r = EllaRaJNI.GetIOAlarmConfig(camera.getHandlerNO(), config);
            if (r == 0) {
                detectConfig(camera).setIoAlarmConfig(config);
            }
            return of(r, config);
        });
    }

    @Override
    public void getAlarmIOInfo(Camera camera, CameraCallback callback) {
        getIoAlarmConfig(camera, callback);
    }

    @Override
    public void setIoAlarmConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetIOAlarmConfig(camera.getHandlerNO(), detectConfig(camera).getIoAlarmConfig()), null));
    }

    @Override
    public void setAlarmIOInfo(Camera camera, CameraCallback callback) {
        setIoAlarmConfig(camera, callback);
    }

    @Override
    public void setScheduleRecordConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> cgiSet(camera.getHandlerNO(), "ScheduleRecordConfig", camera.getScheduleRecordConfig()));
    }

    @Override
    public void getPedestrianDetectConfig(final int handle, CameraCallback callback) {
        run(callback, () -> cgiGet(handle, "PedestrianDetectConfig", PedestrianDetectConfig.class));
    }

    @Override
    public void setPedestrianDetectConfig(final int handle, final PedestrianDetectConfig config, CameraCallback callback) {
        run(callback, () -> cgiSet(handle, "PedestrianDetectConfig", config));
    }

    @Override
    public void setPedestrianDetect(int handle, PedestrianDetectConfig config, CameraCallback callback) {
        setPedestrianDetectConfig(handle, config, callback);
    }

    @Override
    public void setHumanDetectLicense(final int handle, final String license, CameraCallback callback) {
        run(callback, () -> cgiSet(handle, "PedestrianLicense", "license", license));
    }

    /** 0 when the device holds a human detection licence, 1 when it needs one. */
    @Override
    public void getPedestrianLicenseState(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgi(camera.getHandlerNO(), "cmd=getPedestrianLicense");
            return r.code != 0 ? r : ok(fields((String) r.data).has("license") ? 0 : 1);
        });
    }

    @Override
    public void getDetectSensorInfo(final int handle, CameraCallback callback) {
        run(callback, () -> cgi(handle, "cmd=getDetectSensorInfo"));
    }

    /** Stores the Dropbox upload setting (DropboxSetting). */
    @Override
    public void setDropboxConfig(final Camera camera, final DeviceEntry entry, CameraCallback callback) {
        run(callback, () -> cgiSet(camera.getHandlerNO(), "DropboxConfig", entry));
    }

    /** Switches the status LED, 1 on (camera advanced settings). */
    @Override
    public void setLedEnableState(final Camera camera, final int mode, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetLedEnableState(camera.getHandlerNO(), mode), mode));
    }

    /** Closes the camera's SD-card playback (PlaybackPresenter, PlaybackPresenter2, RecordListPresenter). */
    @Override
    public void closePlayback(final Camera camera, boolean unused, CameraCallback callback, boolean sdPlayback) {
        run(callback, () -> of(EllaRaJNI.ClosePBVideo(camera.getHandlerNO(), TIMEOUT, new ClosePlaybackArgs()), null));
    }

    /** Starts recording the doorbell's video into the file at path (DoorbellPresenter). */
    @Override
    public void startDoorbellRecord(final int handle, final String path, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.doorBellStartRecord(handle, 0, path), path));
    }

    /** Stores the note of the Dropbox upload setting (DropboxSetting). */
    @Override
    public void setDropboxNote(final Camera camera, final String note, CameraCallback callback) {
        run(callback, () -> cgiSet(camera.getHandlerNO(), "DropboxConfig", "note", note));
    }

    /** Opens the doorbell's audio (DoorbellPresenter.prepareAudio). */
    @Override
    public void openDoorbellAudio(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            int r = EllaRaJNI.doorBellOpenAudio(camera.getHandlerNO());
            return of(r, r);
        });
    }

    @Override
    public void setSmtpConfig(final int handle, final String server, final String user, final String password, final int port, CameraCallback callback) {
        run(callback, () -> cgi(handle, "cmd=setSmtpConfig&server=" + enc(server) + "&user=" + enc(user) + "&password=" + enc(password) + "&port=" + port));
    }

    /** Plays the next lullaby (camera advanced settings). */
    @Override
    public void playNextMusic(final Camera camera, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetMusicPlayNext(camera.getHandlerNO()), null));
    }

    // ---- names and network settings

    @Override
    public void setDevName(final int handle, final String name, CameraCallback callback) {
        run(callback, () -> cgiSet(handle, "DevName", "devName", name));
    }

    @Override
    public void setDeviceNameUnicode(final Camera camera, final String name, CameraCallback callback) {
        run(callback, () -> cgiSet(camera.getHandlerNO(), "DevNameUnicode", "devNameUnicode", name));
    }

    /** Saves a snapshot of the live video to the file at path. */
    @Override
    public void snapPicture(final int handle, final String path, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.NetSnapPicture(handle, 0, path), path));
    }

    @Override
    public void getStorageMode(final int handle, CameraCallback callback) {
        run(callback, () -> cgiGetInt(handle, "StorageMode", "mode"));
    }

    @Override
    public void setHostName(final int handle, final String name, CameraCallback callback) {
        run(callback, () -> cgiSet(handle, "HostName", "name", name));
    }

    /** Stores the privacy mask setting given as JSON (isEnable, area); PrivacyOcclusionSettingActivity. */
    @Override
    public void setPrivacyMaskConfig(final int handle, final String json, CameraCallback callback) {
        run(callback, () -> {
            JSONObject o = new JSONObject(json);
            StringBuilder text = new StringBuilder("cmd=setPrivacyMaskConfig");
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                text.append('&').append(key).append('=').append(enc(o.get(key)));
            }
            return cgi(handle, text.toString());
        });
    }

    /**
     * Hands the device a firmware download URI in Base64 (FirmwareUpgradePresenter2.startUpgrade,
     * DeviceDebugService); the reply's fields with the device's code as ret are the result.
     */
    @Override
    public void startFirmwareUpgrade(final Camera camera, final String value, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgiSet(camera.getHandlerNO(), "FirmwareUpgrade", "value", value);
            return r.code != 0 ? r : ok(fields((String) r.data).put("ret", r.code));
        });
    }

    /** Reads the device's volume into value (DoorbellPresenter.readVolume); the volume is the result. */
    @Override
    public void getAudioVolume(final int handle, final IvyIoInteger value, CameraCallback callback) {
        run(callback, () -> {
            Response r = new Response();
            int code = EllaRaJNI.GetAudioVolume(handle, TIMEOUT, r);
            if (code == 0) {
                value.value = r.result;
            }
            return of(code, r.result);
        });
    }

    // ---- records, SD card, reboot, reset

    /** Wakes the camera's Alexa link; the new state (2, WAKE) is the result. */
    @Override
    public void wakeAlexa(final int handle, CameraCallback callback) {
        run(callback, () -> alexaState(handle, 2));
    }

    /** Switches the night lamp, 1 on (camera advanced settings); getNightLightState reads it. */
    @Override
    public void setNightLightState(final Camera camera, final int mode, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.SetNightLightState(camera.getHandlerNO(), mode), mode));
    }

    @Override
    public void getRecordMode(final int handle, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgi(handle, "cmd=getRecordMode");
            if (r.code != 0) {
                return r;
            }
            JSONObject o = fields((String) r.data);
            return ok(new RecordMode(o.optInt("mode"), o.optInt("duration")));
        });
    }

    /** Seeks the open SD-card playback to seekTime (the playback seek bars). */
    @Override
    public void seekPlayback(final Camera camera, final int seekTime, int unused, boolean sdPlayback, CameraCallback callback) {
        run(callback, () -> {
            PlaybackSeekArgsType0 args = new PlaybackSeekArgsType0();
            args.seekTime = seekTime;
            return of(EllaRaJNI.SeekPBVideo(camera.getHandlerNO(), args, 0), seekTime);
        });
    }

    /** Switches the network auto-adapt, 1 on (camera advanced settings); getNetworkAutoAdapt reads it. */
    @Override
    public void setNetworkAutoAdapt(final Camera camera, final int enable, CameraCallback callback) {
        run(callback, () -> cgiSet(camera.getHandlerNO(), "NetworkAutoAdapt", "isEnable", enable));
    }

    @Override
    public void rebootSystem(final int handle, CameraCallback callback) {
        run(callback, () -> of(EllaRaJNI.RebootSystem(handle), null));
    }

    @Override
    public void resetDevice(final Camera camera, CameraCallback callback) {
        run(callback, () -> cgi(camera.getHandlerNO(), "cmd=restoreToFactorySetting"));
    }

    @Override
    public void getRebootSetting(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            Result r = cgi(camera.getHandlerNO(), "cmd=getRebootSetting");
            return r.code != 0 ? r : ok(fields((String) r.data));
        });
    }

    @Override
    public void setRebootSetting(final Camera camera, final int repeat, final int enable, CameraCallback callback) {
        run(callback, () -> cgi(camera.getHandlerNO(), "cmd=setRebootSetting&repeat=" + repeat + "&isEnable=" + enable));
    }

    @Override
    public void setTimingReboot(Camera camera, int repeat, int enable, CameraCallback callback) {
        setRebootSetting(camera, repeat, enable, callback);
    }

    /** Sends the Alexa configuration command (AlexaNameUpdateActivity.setAlexaName). */
    @Override
    public void setAlexaConfig(final int handle, CameraCallback callback) {
        run(callback, () -> cgi(handle, "cmd=setAlexaConfig"));
    }

    /** Starts the device's migration; getMigrationState reads its state. */
    @Override
    public void startMigration(final int handle, CameraCallback callback) {
        run(callback, () -> cgiSet(handle, "Migration", "state", 1));
    }

    @Override
    public void uploadFile(final Camera camera, final String path, CameraCallback callback) {
        run(callback, () -> cgiSet(camera.getHandlerNO(), "UploadFile", "path", path));
    }

    /** The status LED switch, 1 on (camera advanced settings). */
    @Override
    public void getLedEnableState(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            Response r = new Response();
            return of(EllaRaJNI.GetLedEnableState(camera.getHandlerNO(), r), r.result);
        });
    }

    /** Closes the doorbell's talk (DoorbellPresenter.stopTalkRemote). */
    @Override
    public void closeDoorbellTalk(final int handle, CameraCallback callback) {
        run(callback, () -> {
            int r = EllaRaJNI.doorBellCloseTalk(handle);
            return of(r, r);
        });
    }

    /** Closes the doorbell's audio (DoorbellPresenter.stopAudioRemote). */
    @Override
    public void closeDoorbellAudio(final int handle, CameraCallback callback) {
        run(callback, () -> {
            int r = EllaRaJNI.doorBellCloseAudio(handle);
            return of(r, r);
        });
    }

    /** Sets the clock's date format, the index into SyncTimeActivity's list (setDateFormat). */
    @Override
    public void setDateFormat(Camera camera, final int format, CameraCallback callback) {
        editTime(camera, time -> time.dateFormat = format, callback);
    }

    /** Whether the doorbell's call was answered (DoorbellPresenter.queryCallState). */
    @Override
    public void getAnswerState(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            IvyIoInteger state = new IvyIoInteger(0);
            return of(EllaRaJNI.doorBellQueryAnswerState(camera.getHandlerNO(), state), state.value);
        });
    }

    /** The migration state: 1 once startMigration started it (LiveVideoPresenter.checkMigration). */
    @Override
    public void getMigrationState(final int handle, CameraCallback callback) {
        run(callback, () -> cgiGetInt(handle, "Migration", "state"));
    }

    // ---- cloud push settings on the camera

    @Override
    public void getCameraSettings(final Camera camera, CameraCallback callback) {
        run(callback, () -> commandResult(CommandSender.send(camera.getHandlerNO(), 34055, "")));
    }

    @Override
    public void getPushConfig(final Camera camera, CameraCallback callback) {
        run(callback, () -> commandResult(CommandSender.send(camera.getHandlerNO(), 34021, "")));
    }

    @Override
    public void getVideoState(final Camera camera, CameraCallback callback) {
        run(callback, () -> commandResult(CommandSender.send(camera.getHandlerNO(), 34029, "")));
    }

    /** Closes the live video on the camera's command thread (stopLive, stopStreamSession). */
    @Override
    public void closeVideo(Camera camera, final CameraCallback callback) throws NotInUiException {
        CameraManager2.getInstance(camera.getMacAddr()).getThread().sendCloseIpcVideoMsg(camera, new DeviceCallback() {
            @Override
            public void onCloseVideoResult(Integer result) {
                post(callback, of(result, result));
            }
        });
    }

    private static Result commandResult(CommandResult r) {
        return of(r.code, r.data);
    }

    // ---- playback

    @Override
    public void getPlaybackList(final int handle, final GetPlaybackListArgsType1 day, CameraCallback callback) {
        run(callback, () -> {
            PlaybackRecordListArgsArrayType1 list = new PlaybackRecordListArgsArrayType1();
            return of(EllaRaJNI.getPlaybakVideoList(handle, day, list, 0), list);
        });
    }

    /** SD-card recordings of a record type between two times, from record startNo, at most count. */
    private Result recordList(Camera camera, int start, int end, int type, int startNo, int count) {
        GetPlaybackListArgsType0 query = new GetPlaybackListArgsType0();
        query.sTime = start;
        query.eTime = end;
        query.type = type;
        query.startNo = startNo;
        query.cnt = count;
        PlaybackRecordListArgsArrayType0 list = new PlaybackRecordListArgsArrayType0();
        int r = EllaRaJNI.getPlaybakVideoList(camera.getHandlerNO(), query, list, 0);
        if (r != 0) {
            return of(r, null);
        }
        ArrayList<SDPlaybackParam> params = new ArrayList<>();
        int total = 0;
        if (list.list != null && list.list.length > 0 && list.list[0] != null) {
            total = list.list[0].totalCnt;
            for (int i = 0; i < list.list[0].curCnt; i++) {
                PlaybackRecordListInfoArgsType0 info = list.list[0].list[i];
                SDPlaybackParam param = new SDPlaybackParam();
                param.playbackRecordInfo = info;
                // The list and the player take the record by its file on the card.
                param.videoSource = info.fileName;
                params.add(param);
            }
        }
        return ok(new SDPlayBackInfo(total, params));
    }

    /** The recordings of one type on the day starting at dayStart (seconds), as SDPlayBackSetting asks for them. */
    @Override
    public void getDayRecordsOfType(final Camera camera, final int dayStart, final int type, final int startNo, final int count, CameraCallback callback) {
        run(callback, () -> recordList(camera, dayStart, dayStart + 24 * 3600, type, startNo, count));
    }

    /** The recordings of a day given as its start time in seconds. */
    @Override
    public void getDayRecordList(final Camera camera, final int dayStart, CameraCallback callback) {
        run(callback, () -> recordList(camera, dayStart, dayStart + 24 * 3600, 0, 0, 0));
    }

    private void openPlayback(final Camera camera, final OpenPlaybackArgs args, final CameraCallback callback, final boolean withInfo) {
        run(callback, () -> {
            if (withInfo) {
                PlaybackVideoInfo info = new PlaybackVideoInfo();
                return of(EllaRaJNI.OpenPBVideoEx(camera.getHandlerNO(), args, info, 0), info);
            }
            return of(EllaRaJNI.OpenPBVideo(camera.getHandlerNO(), args, 0), args);
        });
    }

    @Override
    public void openPlaybackStream(Camera camera, OpenPlaybackArgsType1 args, CameraCallback callback) {
        openPlayback(camera, args, callback, false);
    }

    @Override
    public void openPlaybackStream(Camera camera, OpenPlaybackArgsType3 args, CameraCallback callback) {
        openPlayback(camera, args, callback, true);
    }

    /** Opens playback of the recording file at path. */
    @Override
    public void openPlaybackFile(Camera camera, String path, CameraCallback callback) {
        OpenPlaybackArgsType3 args = new OpenPlaybackArgsType3();
        args.filePath = path;
        openPlayback(camera, args, callback, true);
    }

    /** Opens playback through the camera's command thread, which waits for the handle. */
    @Override
    public void openPlayback(final Camera camera, final OpenPlaybackArgsType0 args, final CameraCallback callback) {
        try {
            CameraManager2.getInstance(camera.getMacAddr()).getThread().sendOpenIpcPlaybackMsg(camera, false, args, new DeviceCallback() {
                @Override
                public void onOpenPlaybackResult(Integer result) {
                    post(callback, of(result, args));
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openPlaybackType(Camera camera, OpenPlaybackArgsType0 args, CameraCallback callback) {
        openPlayback(camera, args, callback, false);
    }

    /** Stops the SD-card recording download (the SD playback screens). */
    @Override
    public void stopRecordDownload(final Camera camera, CameraCallback callback) {
        run(callback, () -> {
            int r = EllaRaJNI.stopDownloadIPCRecord(camera.getHandlerNO(), TIMEOUT);
            return of(r, r);
        });
    }

    /** The state of the Dropbox upload setting (DropboxSetting.loadStatus); 0 while none was set. */
    @Override
    public void getDropboxState(final Camera camera, CameraCallback callback) {
        run(callback, () -> cgiGetInt(camera.getHandlerNO(), "DropboxConfig", "state"));
    }

    // ---- local files

    /** Converts a TS recording to MP4; the MP4 path is the result. */
    @Override
    public void convertVideo(final String src, final String dst, final int audioEnable, CameraCallback callback) {
        run(callback, () -> {
            EllaRaJNI.TS2MP4(src, dst, audioEnable);
            return new java.io.File(dst).exists() ? ok(dst) : of(1, dst);
        });
    }

}
