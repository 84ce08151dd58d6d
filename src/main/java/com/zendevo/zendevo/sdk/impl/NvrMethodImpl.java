/*
 * Carries out base-station operations for NVR devices by turning each call into a numbered command
 * with a JSON parameter string, or into a direct JNI or CameraManager2 call. Blocking work runs on
 * AppGlobals.threadPool, and outcomes are posted to the main looper through mainHandler so that
 * callbacks reach the UI thread. Most setters and getters go through sendRequest, while postResult
 * reports bare result codes from the recording, talk and live-video calls. The talk and live-video
 * methods require the caller to be on the main thread, and syncTime chains a time read into a JNI
 * time write.
 */
package com.zendevo.zendevo.sdk.impl;


import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.sdkthread.CameraManager2;
import com.zendevo.zendevo.sdkthread.DeviceCallback;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.zendevo.zendevo.event.NvrNodeHolder;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.ImageQuality;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.ellara.sdk.nvr.NVR_Node;
import com.ivyio.sdk.DiscoveryNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * The only field is mainHandler, which LoginTask and OpenLiveCallback also use to post their
 * results.
 */
public class NvrMethodImpl implements BaseStationOps {

    /**
     * Bound to the main looper at construction, so anything posted here runs on the UI thread no
     * matter which pool thread posted it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    // Sends the command on the worker pool and reports the outcome on the main thread
    private void sendRequest(final int loginCode, final int cmd, final String params, final BaseStationCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // This runs on a pool thread, so the blocking send never holds up the UI, and the
                // command is sent even when callback is null.
                final CommandResult result = CommandSender.send(loginCode, cmd, params);
                if (callback != null) {
                    // Code 0 passes result.data alone to onSuccess. Any other code goes to
                    // onFailure together with whatever data came back, and onError is not used on
                    // this path.
                    if (result.code == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result.data);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(result.data, result.code);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Reports a bare result code on the main thread with null data: 0 becomes onSuccess(null), any
     * other value becomes onFailure(null, code), and a null callback makes it a no-op.
     */
    private void postResult(final int code, final BaseStationCallback callback) {
        if (callback == null) {
            return;
        }
        if (code == 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(null, code);
                }
            });
        }
    }

    /**
     * Logout runs on the pool with no callback, so the caller is not told when it finishes.
     */
    @Override
    public void disconnectStation(final BaseStation station) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Only a positive SDK handle is logged out; a handle of 0 or below skips Logout
                // and just writes an error log line.
                if (station.getSDKHandler() > 0) {
                    AppLogger.logInfo("FosNVRMethodImpl", "Logout before baseStationSDKHandler==" + station.getSDKHandler());
                    EllaRaJNI.Logout(station.getSDKHandler());
                    AppLogger.logInfo("FosNVRMethodImpl", "Logout after baseStationSDKHandler==" + station.getSDKHandler());
                } else {
                    AppLogger.logError(null, "no need to loggout, because _baseStation.getHandlerNO()=" + station.getSDKHandler() + " <0,mac=" + station.getMacAddr());
                }
            }
        });
    }

    /**
     * Queues station.release() on the pool and reports nothing back; its order relative to other
     * queued tasks depends on how AppGlobals.threadPool schedules them.
     */
    @Override
    public void releaseStation(final BaseStation station) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                station.release();
            }
        });
    }

    /**
     * Login runs inside LoginTask on the pool, which posts LoginSuccessTask or LoginErrorTask back
     * through this object's mainHandler.
     */
    @Override
    public void connectStation(final BaseStation station, final BaseStationCallback callback) {
        AppGlobals.threadPool.submit(new LoginTask(this, station, callback));
    }

    /**
     * Unlike most methods here, this one runs FosNVRJNI.Discovery on the calling thread and blocks
     * it for the whole call; only the final update is posted to the main thread.
     */
    @Override
    public void discoverStations(final int loginCode, final NvrNodeHolder nvrHolder) {
        // Discovery writes at most 50 entries into this array, and the loop trusts nodesCount to
        // be no larger than 50. A zero or negative count yields an empty list.
        DiscoveryNode[] tempNvrNodes = new DiscoveryNode[50];
        AppLogger.logInfo("FosNVRMethodImpl", "FosNVRJNI.Discovery before");
        int nodesCount = FosNVRJNI.Discovery(tempNvrNodes, 50);
        ArrayList<NVR_Node> nvrList = new ArrayList<NVR_Node>();
        for (int i = 0; i < nodesCount; i++) {
            DiscoveryNode temp = tempNvrNodes[i];
            // type 1002 marks an NVR among the discovered devices
            if (temp.type == 1002) {
                // Fields the discovery record lacks get fixed values: gateway is empty and DHCP is
                // off. The single port fills both port and mediaPort, and one version string fills
                // both sys_ver and app_ver.
                NVR_Node nvr_node = new NVR_Node();
                nvr_node.mac = temp.mac;
                nvr_node.name = temp.name;
                nvr_node.ip = temp.ip;
                nvr_node.mask = temp.mask;
                nvr_node.gateway = "";
                nvr_node.dns = temp.dns;
                nvr_node.type = temp.type;
                nvr_node.mediaPort = nvr_node.port = temp.port;
                nvr_node.sys_ver = nvr_node.app_ver = temp.version;
                nvr_node.dhcp_enabled = 0;
                nvr_node.uid = temp.uid;
                nvrList.add(nvr_node);
            }
        }
        final NVR_Node[] nvrNodes = new NVR_Node[nvrList.size()];
        nvrList.toArray(nvrNodes);
        AppLogger.logInfo("FosNVRMethodImpl", "FosNVRJNI.Discovery after. " + nodesCount + " devices discovered, " + nvrNodes.length + " BaseStation discovered.");
        // The holder receives offset 0, the filtered count and the array, so three NVRs among ten
        // devices give updateNodes(0, 3, nodes). With a null holder, discovery still runs but the
        // result is dropped.
        if (nvrHolder != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    nvrHolder.updateNodes(0, nvrNodes.length, nvrNodes);
                }
            });
        }
    }

    /**
     * Push is always enabled with fixed pushServer and richMediaType values. Only richMediaEnable
     * comes from the caller, and the user tag is read from the Account singleton at call time.
     */
    @Override
    public void setPushConfig(final int handle, final int richMediaEnable, final BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("isEnable", 1);
            params.put("pushServer", 255);
            params.put("fosTag", Account.getInstance().getUserTag());
            params.put("richMediaEnable", richMediaEnable);
            params.put("richMediaType", 1);
            // The server string follows the API base URL: the default base URL selects one fixed
            // portal, and any other base URL selects the second. Both use ApiUrlBuilder.httpsPort
            // as a separate port field.
            if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                params.put("server", "https://api.portal-intl.example");
                params.put("port", ApiUrlBuilder.httpsPort);
            } else {
                params.put("server", "https://api.portal-cn.example");
                params.put("port", ApiUrlBuilder.httpsPort);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were added before it. The other JSON-building methods here follow the same pattern.
            e.printStackTrace();
        }
        sendRequest(handle, 34019, params.toString(), callback);
    }

    /**
     * Registers the station's stream settings. Channel count, enable bits, access token and stream
     * id come from the caller, the device id is the station MAC, and the other fields are fixed
     * constants.
     */
    @Override
    public void addDevice(BaseStation station, int channelSvrNum, int channelSvrEnableBits, String accessToken, String streamId, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("channelSvrNum", channelSvrNum);
            params.put("channelSvrEnableBits", channelSvrEnableBits);
            params.put("isEnable", 1);
            params.put("iProperty", 5);
            params.put("isEnableAudio", 1);
            params.put("szStreamId", streamId);
            params.put("isMainStream", 1);
            params.put("szPublishToken", "1");
            params.put("szGuid", "1");
            params.put("szDevId", station.getMacAddr());
            params.put("szAccessToken", accessToken);
            // Here the port is appended to the portal string as a colon plus httpsPort, instead of
            // being sent as a separate field as in setPushConfig.
            if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                params.put("szPortal", "https://api.portal-intl.example:" + ApiUrlBuilder.httpsPort);
            } else {
                params.put("szPortal", "https://api.portal-cn.example:" + ApiUrlBuilder.httpsPort);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(station.getSDKHandler(), 34027, params.toString(), callback);
    }

    /**
     * Bypasses sendRequest and sends the named command through CameraCommandSender. A non-null
     * "result" field is delivered as a string through onSuccess. A null response, a missing or
     * JSON-null field, or any exception all end in onFailure(null, 1).
     */
    @Override
    public void getFactoryState(final int handle, final BaseStationCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                AppLogger.logDebug("FosNVRMethodImpl", "getFactorystate start.");
                JSONObject result = CameraCommandSender.sendCommand(handle, "getFactorystate", null);
                if (result != null) {
                    AppLogger.logDebug("FosNVRMethodImpl", "getFactorystate result=" + result.toString());
                    try {
                        if (!result.isNull("result")) {
                            final String rs = result.getString("result");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(rs);
                                }
                            });
                            // Returning here keeps the fallback onFailure below from firing after
                            // a success has already been posted.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, 1);
                    }
                });
            }
        });
    }

    /**
     * Writes the enable flag for one channel; getAudioEnableState reads it back by sending only
     * the channel.
     */
    @Override
    public void setAudioEnableState(final int handle, final int channel, final int enable, final BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
            params.put("isEnable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(handle, 26065, params.toString(), callback);
    }

    /**
     * Same parameter shape as setAudioEnableState, differing only in command 26061;
     * getLedEnableState is the matching read.
     */
    @Override
    public void setLedEnableState(int baseStationSDKHandler, int channel, int enable, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
            params.put("isEnable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(baseStationSDKHandler, 26061, params.toString(), callback);
    }

    /**
     * Mixes caller arguments with fields copied from config. recordTime is fixed at 10 and
     * ipcAlarmSound at 0, whatever config holds.
     */
    @Override
    public void setMotionDetectConfig(int baseStationSDKHandler, int channel, int sensitivity, int enable, long[] schedules, int alarmType, MotionDetectConfig1 config, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
            params.put("enable", enable);
            params.put("linkage", config.linkage);
            params.put("snapInterval", config.snapInterval);
            params.put("alarmType", alarmType);
            params.put("recordTime", 10);
            params.put("ipcAlarmSound", 0);
            params.put("triggerInterval", config.triggerInterval);
            JSONArray schedule = new JSONArray();
            // schedules needs at least seven entries. A shorter array throws
            // ArrayIndexOutOfBoundsException, which the JSONException handler does not catch, so
            // nothing is sent.
            for (int i = 0; i < 7; i++) {
                schedule.put(schedules[i]);
            }
            params.put("schedule", schedule);
            JSONArray areas = new JSONArray();
            // Exactly three areas are sent, so config.x, y, width, height and valid each need at
            // least three elements. The single sensitivity argument is applied to all three areas.
            for (int i = 0; i < 3; i++) {
                JSONObject area = new JSONObject();
                area.put("x", config.x[i]);
                area.put("y", config.y[i]);
                area.put("width", config.width[i]);
                area.put("height", config.height[i]);
                area.put("sensitivity", sensitivity);
                area.put("enable", config.valid[i]);
                areas.put(area);
            }
            params.put("area", areas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(baseStationSDKHandler, 24031, params.toString(), callback);
    }

    /**
     * Calls FosNVRJNI.StartRecord on the pool with a fixed last argument of 1, then passes the raw
     * return code to postResult, so 0 reaches onSuccess(null).
     */
    @Override
    public void startRecord(int BaseStationHandle, final int channel, String recordPath, BaseStationCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                AppLogger.logInfo("FosNVRMethodImpl", " StartRecord start. \nhandlerNO=" + BaseStationHandle + "\npath=" + recordPath);
                final int errorCode = FosNVRJNI.StartRecord(BaseStationHandle, channel, recordPath, 1);
                AppLogger.logInfo("FosNVRMethodImpl", " StartRecord end. result = " + errorCode);
                postResult(errorCode, callback);
            }
        });
    }

    /**
     * Same pattern as startRecord: the return code of StopRecord goes straight to postResult.
     */
    @Override
    public void stopRecord(final int baseStationSDKHandler, final int channelIndex, final BaseStationCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                AppLogger.logInfo("FosNVRMethodImpl", "stopRecord start");
                int result = FosNVRJNI.StopRecord(baseStationSDKHandler, channelIndex);
                AppLogger.logInfo("FosNVRMethodImpl", "stopRecord end. result=" + result);
                postResult(result, callback);
            }
        });
    }

    /**
     * Shares command 26035 with sendUpgradeUrl. This variant targets the channels in channelBits
     * and adds "type" 1, while sendUpgradeUrl sends bitCh 0 and no type.
     */
    @Override
    public void sendBpiUpgradeUrl(final int handle, String urlStr, int channelBits, BaseStationCallback callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("bitCh", channelBits);
            params.put("url", urlStr);
            params.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(handle, 26035, params.toString(), callback);
    }

    /**
     * The channel-only getters build their JSON by string concatenation. An int needs no escaping,
     * so the string is always valid JSON; channel 2 gives {"channel":2}.
     */
    @Override
    public void getAudioEnableState(int baseStationSDKHandler, int channel, BaseStationCallback callback) {
        String params = "{\"channel\":" + channel + "}";
        sendRequest(baseStationSDKHandler, 26067, params, callback);
    }

    @Override
    public void getLedEnableState(int baseStationSDKHandler, int channel, BaseStationCallback callback) {
        String params = "{\"channel\":" + channel + "}";
        sendRequest(baseStationSDKHandler, 26063, params, callback);
    }

    @Override
    public void getBatteryInfo(int baseStationSDKHandler, int channel, BaseStationCallback callback) {
        String params = "{\"channel\":" + channel + "}";
        sendRequest(baseStationSDKHandler, 26059, params, callback);
    }

    @Override
    public void getVoiceEnableState(int baseStationSDKHandler, int channel, BaseStationCallback callback) {
        String params = "{\"channel\":" + channel + "}";
        sendRequest(baseStationSDKHandler, 26075, params, callback);
    }

    @Override
    public void getRecordMode(int baseStationSDKHandler, int channel, BaseStationCallback callback) {
        String params = "{\"channel\":" + channel + "}";
        sendRequest(baseStationSDKHandler, 28035, params, callback);
    }

    @Override
    public void getMainVideoStreamType(int baseStationSDKHandler, int channel, BaseStationCallback callback) {
        String params = "{\"channel\":" + channel + "}";
        sendRequest(baseStationSDKHandler, 24025, params, callback);
    }

    /**
     * Throws NotInUiException to the caller when not on the main thread. A NotInUiException raised
     * inside CameraManager2 is only printed and does not reach the caller.
     */
    @Override
    public void closeTalk(final BaseStation station, final int channel, final BaseStationCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use closeTalk must in UI Thread");
        }
        try {
            CameraManager2.getInstance(station.getMacAddr()).closeTalk(station, channel, new DeviceCallback() {
                @Override
                public void onTalkClosed(Integer result) {
                    // The talk-close result code is forwarded through postResult, so 0 reaches
                    // onSuccess(null) and any other code reaches onFailure.
                    super.onTalkClosed(result);
                    postResult(result, callback);
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    /**
     * volume is passed on without any range check here.
     */
    @Override
    public void setAudioVolume(int BaseStationHandle, int channel, int volume, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
            params.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(BaseStationHandle, 24047, params.toString(), callback);
    }

    /**
     * Uses the station's SDK handle. addDevice sends a bit mask of the same kind under the key
     * channelSvrEnableBits.
     */
    @Override
    public void setChannelSvrEnableBits(BaseStation station, int channelBits, BaseStationCallback callback) {
        // The channelBits argument is sent under the key "channelBits".
        String params = "{" + "\"channelBits\":" + channelBits + "}";
        sendRequest(station.getSDKHandler(), 34045, params, callback);
    }

    @Override
    public void removeBpi(int baseStationSDKHandler, int channel, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(baseStationSDKHandler, 36021, params.toString(), callback);
    }

    @Override
    public void sendUpgradeUrl(int baseStationSDKHandler, String url, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("bitCh", 0);
            params.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(baseStationSDKHandler, 26035, params.toString(), callback);
    }

    /**
     * Takes the handle from the station object and sends onoff and mode as given; getInfraLedMode
     * reads them back by channel.
     */
    @Override
    public void setInfraLedMode(BaseStation station, int channel, int onoff, int mode, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
            params.put("mode", mode);
            params.put("onoff", onoff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(station.getSDKHandler(), 24053, params.toString(), callback);
    }

    /**
     * Only the portal link, user id and enable action vary. The schedule is fixed at date 1, hour
     * 2, minute 0, second 0.
     */
    @Override
    public void setQuietUpgradeConfig(int baseStationSDKHandler, String userId, int action, String link, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("portal", link);
            params.put("userId", userId);
            params.put("enable", action);
            params.put("date", 1);
            params.put("hour", 2);
            params.put("minute", 0);
            params.put("second", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(baseStationSDKHandler, 26053, params.toString(), callback);
    }

    @Override
    public void setBpiName(int baseStationSDKHandler, int channel, String name, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
            params.put("osdType", 3);
            params.put("dispPos", 0);
            // The name's bytes, in the platform default charset, are Base64-encoded with NO_WRAP
            // so the value holds no line breaks; for example, "ab" is sent as "YWI=".
            params.put("name", Base64.encodeToString(name.getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(baseStationSDKHandler, 24043, params.toString(), callback);
    }

    /**
     * The current user and password are read from the station object, so it must hold the pair the
     * device accepts now. The new pair is sent alongside, and the station object itself is not
     * updated here.
     */
    @Override
    public void setStationCredentials(BaseStation station, String newUser, String newPwd, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("usr", station.getUser());
            params.put("newUsr", newUser);
            params.put("pwd", station.getPwd());
            params.put("newPwd", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(station.getSDKHandler(), 22023, params.toString(), callback);
    }

    /**
     * Always queries channel 0. Parameters built from a HashMap go through JSONObject, so the key
     * order in the string is not fixed.
     */
    @Override
    public void getDevInfo(int baseStationSDKHandler, BaseStationCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel", 0);
        sendRequest(baseStationSDKHandler, 22025, new JSONObject(params).toString(), callback);
    }

    /**
     * After the main-thread check, the request goes to the CameraManager2 instance looked up by
     * the station MAC. The callback is wrapped in OpenLiveCallback, which maps codes 0 and 15 to
     * onSuccess, 1 to onFailure and others to onError.
     */
    @Override
    public void openLiveVideo(int baseStationSDKHandler, int channel, int screenSize, int jpegQuality, int mode, BaseStation baseStation, final BaseStationCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use openLiveVideo must in UI Thread");
        }
        CameraManager2.getInstance(baseStation.getMacAddr()).openLiveVideo(baseStationSDKHandler, channel, screenSize, jpegQuality, mode, baseStation, new OpenLiveCallback(this, callback, baseStation));
    }

    /**
     * The debug log is written before the thread check, so it appears even when the call then
     * throws. Unlike closeTalk, a NotInUiException from CameraManager2 is not caught here and
     * reaches the caller.
     */
    @Override
    public void closeLiveVideo(int baseStationSDKHandler, BaseStation baseStation, final BaseStationCallback callback) throws NotInUiException {
        AppLogger.logDebug("FosNVRMethodImpl", "FosNVRMethodImpl-------------------->>>>>closeLiveVideo");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        CameraManager2.getInstance(baseStation.getMacAddr()).closeLiveVideo(baseStationSDKHandler, baseStation, new DeviceCallback() {
            @Override
            public void onLiveClosed(Integer result) {
                super.onLiveClosed(result);
                postResult(result, callback);
            }
        });
    }

    /**
     * Mirrors closeTalk: a main-thread check, then a CameraManager2 call looked up by MAC, with
     * the result code forwarded through postResult and an inner NotInUiException only printed.
     */
    @Override
    public void openTalk(final BaseStation baseStation, int channel, BaseStationCallback callback) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use openTalk must in UI Thread");
        }
        try {
            CameraManager2.getInstance(baseStation.getMacAddr()).openTalk(baseStation, channel, new DeviceCallback() {
                @Override
                public void onTalkOpened(Integer result) {
                    super.onTalkOpened(result);
                    postResult(result, callback);
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getInfraLedMode(BaseStation station, int channel, BaseStationCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel", channel);
        sendRequest(station.getSDKHandler(), 24055, new JSONObject(params).toString(), callback);
    }

    @Override
    public void getMotionDetectConfig(int baseStationSDKHandler, int channel, BaseStationCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel", channel);
        sendRequest(baseStationSDKHandler, 24033, new JSONObject(params).toString(), callback);
    }

    @Override
    public void getPowerFreq(int baseStationSDKHandler, int channel, BaseStationCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel", channel);
        sendRequest(baseStationSDKHandler, 24041, new JSONObject(params).toString(), callback);
    }

    /**
     * mode is sent as given; getPowerFreq with the same channel reads it back.
     */
    @Override
    public void setPowerFreq(int baseStationSDKHandler, int mode, int channel, BaseStationCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel", channel);
        params.put("mode", mode);
        sendRequest(baseStationSDKHandler, 24039, new JSONObject(params).toString(), callback);
    }

    @Override
    public void getAudioVolume(int baseStationSDKHandler, int channel, BaseStationCallback callback) {
        String params = "{\"channel\":" + channel + "}";
        sendRequest(baseStationSDKHandler, 24049, params, callback);
    }

    @Override
    public void rebootSystem(int baseStationSDKHandler, BaseStationCallback callback) {
        // Sends an empty string as params, whereas getSystemTime, getFosRtmpChannelSvrInfo,
        // getQuietUpgradeConfig, getMaintainConfig and getPushConfig pass null.
        sendRequest(baseStationSDKHandler, 26023, "", callback);
    }

    /**
     * Same shape as setAudioEnableState under command 26073; getVoiceEnableState is the matching
     * read.
     */
    @Override
    public void setVoiceEnableState(int baseStationSDKHandler, int channel, int enable, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
            params.put("isEnable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(baseStationSDKHandler, 26073, params.toString(), callback);
    }

    @Override
    public void getSystemTime(int baseStationSDKHandler, BaseStationCallback callback) {
        sendRequest(baseStationSDKHandler, 26021, null, callback);
    }

    @Override
    public void getFosRtmpChannelSvrInfo(BaseStation station, BaseStationCallback callback) {
        sendRequest(station.getSDKHandler(), 34029, null, callback);
    }

    /**
     * Shares command 24023 with setStreamQuality, which fills streamMode from quality.resolution.
     */
    @Override
    public void setMainVideoStreamType(final int handle, final int channel, final int streamMode, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
            params.put("streamMode", streamMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(handle, 24023, params.toString(), callback);
    }


    public void setSwitch(int baseStationSDKHandler, int enable, BaseStationCallback callback) {
        // The enable argument is sent under the key "switch".
        String params = "{\"switch\":" + enable + "}";
        sendRequest(baseStationSDKHandler, 26057, params, callback);
    }

    public void getQuietUpgradeConfig(int baseStationSDKHandler, BaseStationCallback callback) {
        sendRequest(baseStationSDKHandler, 26055, null, callback);
    }

    public void getMaintainConfig(int baseStationSDKHandler, BaseStationCallback callback) {
        sendRequest(baseStationSDKHandler, 26051, null, callback);
    }

    public void getChannelConfig(BaseStation station, int channel, BaseStationCallback callback) {
        String params = "{\"channel\":" + channel + "}";
        sendRequest(station.getSDKHandler(), 24037, params, callback);
    }

    public void getPushConfig(int baseStationSDKHandler, BaseStationCallback callback) {
        sendRequest(baseStationSDKHandler, 34021, null, callback);
    }

    /**
     * setFlip and setMirror share one command. Each sends only its own field, flip or mirror.
     */
    public void setFlip(final BaseStation station, final int channel, final int filpType, BaseStationCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel", channel);
        params.put("flip", filpType);
        sendRequest(station.getSDKHandler(), 24035, new JSONObject(params).toString(), callback);
    }

    public void setMirror(final BaseStation station, final int channel, final int mirror, BaseStationCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel", channel);
        params.put("mirror", mirror);
        sendRequest(station.getSDKHandler(), 24035, new JSONObject(params).toString(), callback);
    }

    /**
     * maxDuration is fixed at 300 while duration comes from the caller; duration is not clamped
     * against it here.
     */
    public void setRecordMode(int baseStationSDKHandler, int channel, int mode, int duration, BaseStationCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("channel", channel);
            param.put("mode", mode);
            param.put("duration", duration);
            param.put("maxDuration", 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(baseStationSDKHandler, 28033, param.toString(), callback);
    }

    /**
     * quality.resolution is sent as streamMode under command 24023, the same command and key that
     * setMainVideoStreamType uses.
     */
    public void setStreamQuality(int baseStationSDKHandler, int channel, int streamType, ImageQuality quality, BaseStationCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel", channel);
        params.put("streamMode", quality.resolution);
        sendRequest(baseStationSDKHandler, 24023, new JSONObject(params).toString(), callback);
    }

    /**
     * The seconds field is always 0.
     */
    public void setMaintainConfig(int baseStationSDKHandler, int date, int hour, int minute, BaseStationCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("date", date);
            params.put("hour", hour);
            params.put("minute", minute);
            params.put("second", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(baseStationSDKHandler, 26049, params.toString(), callback);
    }

    // Reads the device time settings, then pushes the phone's local time and time zone to the device
    @Override
    public void syncTime(final int handle, final BaseStationCallback callback) {
        // Same read as getSystemTime(). Its result supplies dateFormat and ntpServer for the write below.
        sendRequest(handle, 26021, null, new BaseStationCallback() {
            @Override
            public void onSuccess(Object arg0) {
                // A null response ends the sequence without any callback, so the caller never
                // hears back in that case.
                if (null == arg0) {
                    return;
                }
                // This onSuccess runs on the main thread because sendRequest posts it there. The
                // work moves back to the pool so the blocking SetSystemTime call stays off the UI
                // thread.
                AppGlobals.threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The response data must be a JSONObject. Only JSONException is caught
                        // below.
                        JSONObject jsonObject = (JSONObject) arg0;
                        try {
                            DevSystemTime time = new DevSystemTime();
                            // timeSource is fixed at 1, and timeFormat follows the phone: 0 for
                            // 24-hour display, 1 for 12-hour.
                            time.timeSource = 1;
                            time.dateFormat = jsonObject.getInt("dateFormat");
                            time.timeFormat = CameraUtils.is24HourFormat() ? 0 : 1;
                            time.ntpServer = jsonObject.getString("ntpServer");
                            String current = DateUtils.getCurrentTimeString();
                            // The current time string is split on dashes, and its first six fields
                            // are read as year, month, day, hour, minute and second. It must
                            // therefore have at least six numeric dash-separated parts.
                            String[] dates = current.split("-");
                            time.year = Integer.parseInt(dates[0]);
                            time.mon = Integer.parseInt(dates[1]);
                            time.day = Integer.parseInt(dates[2]);
                            time.hour = Integer.parseInt(dates[3]);
                            time.minute = Integer.parseInt(dates[4]);
                            time.sec = Integer.parseInt(dates[5]);
                            TimeZone timeZone = TimeZone.getDefault();
                            boolean isDst = timeZone.inDaylightTime(new Date(System.currentTimeMillis()));
                            // Offsets are converted from milliseconds to seconds and stored
                            // negated: a zone at UTC+8 without DST has rawOffset 28800000, giving
                            // timeZone -28800.
                            int mills = (timeZone.getRawOffset()) / 1000;
                            if (isDst) {
                                // During DST the savings are added before negating and are also
                                // stored in minutes: a raw offset of 3600 s plus 3600 s of savings
                                // gives dst 60 and timeZone -7200.
                                int dstSs = timeZone.getDSTSavings() / 1000;
                                time.dst = dstSs / 60;
                                time.isDst = 0;
                                time.timeZone = -(mills + dstSs);
                            } else {
                                time.dst = 0;
                                time.isDst = 0;
                                time.timeZone = -(mills);
                            }
                            AppLogger.logDebug("FosNVRMethodImpl", "SetSystemTime start." + "systemTime=" + time.year + "_" + time.mon + "_" + time.day + "_" + time.hour + "_" + time.minute + "_" + time.sec);
                            final int result = FosNVRJNI.SetSystemTime(handle, 15000, time);
                            AppLogger.logDebug("FosNVRMethodImpl", "SetSystemTime end." + "result=" + result);
                            // A nonzero result is reported through onFailure with that code.
                            if (result == 0) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On success, onSuccess receives the DevSystemTime that
                                        // was written, not the JNI result code.
                                        callback.onSuccess(time);
                                    }
                                });
                            } else {
                                postResult(result, callback);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing dateFormat or ntpServer ends up here and is reported as
                            // onFailure(null, 1), the same generic code getFactoryState uses.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, 1);
                                }
                            });
                        }
                    }
                });
            }

            // These run on the main thread already, since sendRequest posted them, so they call
            // the outer callback directly; the response data is replaced by null and only the code
            // is kept.
            @Override
            public void onFailure(Object arg0, int arg1) {
                callback.onFailure(null, arg1);
            }

            @Override
            public void onError(Object arg0, int arg1) {
                callback.onError(null, arg1);
            }
        });

    }

}
