/*
 * Static wrapper around IvyIoSdkJni for a device identified only by devId. The configuration
 * methods build a JSON request and pass it to sendCommand with a numeric command code and a
 * timeout. They then parse the JSON reply, take its "ret" as the result and copy any non-null
 * fields into the object the caller supplied. Discovery, login, stream, talk, recording and
 * playback methods forward to the SDK, sometimes in a different argument order or with fixed extra
 * values. The class keeps no state, so the caller holds everything per device between calls.
 */
package com.ellara.sdk.nvr;

import android.text.TextUtils;

import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.google.gson.Gson;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.Event;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenVideoArgs;
import com.ivyio.sdk.PlaybackPauseArgsType0;
import com.ivyio.sdk.PlaybackResumeArgsType0;
import com.ivyio.sdk.PlaybackSeekArgsType0;
import com.ivyio.sdk.Response;

import com.zendevo.zendevo.util.BitFlags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FosNVRJNI {
    public static void Init()
    {
        IvyIoSdkJni.init();
    }

    public static void DeInit()
    {

    }

    /**
     * The caller's array and count go straight to the SDK, and the SDK's return value is passed
     * back unchanged.
     */
    public static int Discovery(DiscoveryNode[] node, int count)
    {
        return IvyIoSdkJni.discovery(node, count);
    }

    public static void StopDiscovery()
    {
        IvyIoSdkJni.stopDiscovery();
    }

    public static void RestartDiscovery()
    {
        IvyIoSdkJni.restartDiscovery();
    }

    /**
     * The permission level is requested into mClientType even when login failed.
     * getPermissionLevel's own return code is dropped, so only the login result reaches the
     * caller.
     */
    public static int Login(int devId, IvyIoInteger mClientType, int devPassWord) {
        int ret = IvyIoSdkJni.login(devId, devPassWord);

        IvyIoSdkJni.getPermissionLevel(devId, mClientType);

        return ret;
    }

    /**
     * Requests cfgType 1 with a fixed 30000 timeout and copies each non-null reply field into
     * config; fields absent from the reply keep their earlier values. The result is the device's
     * "ret", or 1 if sendCommand fails, the reply is empty, "ret" is missing or the JSON does not
     * parse. Example: sendCommand returning -5 gives 1, not -5, and a reply of {"ret":3} gives 3
     * with config untouched.
     */
    public static int GetMotionDetectConfig(int devId, MotionDetectConfig config) {
        Map<String, Object> map = new HashMap<>();
        map.put("cfgType", 1);
        String json = new JSONObject(map).toString();
        Response resp = new Response();
        int ret = IvyIoSdkJni.sendCommand(devId, 24033, json, resp, 30000);
        AppLogger.logDebug("", "GET_MOTION_DETECT_CONFIG:" + resp.resp);
        // Here ret still holds the transport result; it is overwritten below with the device's
        // "ret" from the reply.
        if(ret==0){
            if(!TextUtils.isEmpty(resp.resp)) {
                try {
                    JSONObject jsonObject = new JSONObject(resp.resp);
                    if(!jsonObject.isNull("ret")){
                        ret = jsonObject.getInt("ret");
                        if(ret==0){
                            if(!jsonObject.isNull("channel")){
                                config.channel=jsonObject.getInt("channel");
                            }
                            if(!jsonObject.isNull("enable")){
                                config.enable=jsonObject.getInt("enable");
                            }
                            if(!jsonObject.isNull("linkage")){
                                config.linkage=jsonObject.getInt("linkage");
                            }
                            if(!jsonObject.isNull("snapInterval")){
                                config.snapInterval=jsonObject.getInt("snapInterval");
                            }
                            if(!jsonObject.isNull("triggerInterval")){
                                config.triggerInterval=jsonObject.getInt("triggerInterval");
                            }
                            if(!jsonObject.isNull("moveAlarmEnable")){
                                config.moveAlarmEnable=jsonObject.getInt("moveAlarmEnable");
                            }
                            if(!jsonObject.isNull("pirAlarmEnable")){
                                config.pirAlarmEnable=jsonObject.getInt("pirAlarmEnable");
                            }
                            // A new schedule array sized to the reply replaces the old one, so an
                            // empty JSON array leaves a zero-length schedule rather than null.
                            if(!jsonObject.isNull("schedule")){
                                JSONArray jsonArray=jsonObject.getJSONArray("schedule");
                                config.schedule=new long[jsonArray.length()];
                                for(int i=0;i<config.schedule.length;i++){
                                    config.schedule[i]=jsonArray.getLong(i);
                                }
                            }
                            if(!jsonObject.isNull("sensitivity")){
                                config.sensitivity=jsonObject.getInt("sensitivity");
                            }
                            if(!jsonObject.isNull("area")){
                                JSONArray jsonArray=jsonObject.getJSONArray("area");
                                // area is copied only when the reply has at least four entries. A
                                // reply with 3 entries leaves config.area as it was, which may be
                                // null.
                                if(jsonArray.length()>3){
                                    config.area=new int[jsonArray.length()];
                                    for(int i=0;i<config.area.length;i++){
                                        config.area[i]=jsonArray.getInt(i);
                                    }
                                }
                            }
                        }
                        // Returning from inside the try lets the device's "ret" win. The final
                        // return of 1 is reached only on the failure paths.
                        return ret;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return 1;
    }

    /**
     * Gson serializes every field of config, so unset ints go out as 0, and by Gson's default a
     * null schedule or area is left out of the JSON. The fixed 30000 timeout matches the getter.
     */
    public static int SetMotionDetectConfig(int devId, MotionDetectConfig config) {
        Gson gson=new Gson();
        String json=gson.toJson(config);
        Response resp = new Response();
        AppLogger.logDebug("", "SET_MOTION_DETECT_CONFIG:" + json);
        int ret = IvyIoSdkJni.sendCommand(devId, 24031, json, resp, 30000);
        AppLogger.logDebug("", "SET_MOTION_DETECT_CONFIG:" + resp.resp);
        if(ret==0){
            if(!TextUtils.isEmpty(resp.resp)) {
                try {
                    JSONObject jsonObject = new JSONObject(resp.resp);
                    // Unlike the getter, this reads "ret" without an isNull check, so a reply with
                    // no "ret" throws into the catch and the method returns 1.
                    ret = jsonObject.getInt("ret");
                    return ret;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return 1;
    }

    /**
     * The JSON keys do not all match the DevSystemTime field names: dst is sent as "Dst", mon as
     * "month" and minute as "min". Renaming either side must keep this mapping. The caller's
     * cmdTimeout is used here instead of a fixed value.
     */
    public static int SetSystemTime(int devId, int cmdTimeout, DevSystemTime time) {
        int ret = 1;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("isDst", time.isDst);
        map.put("Dst", time.dst);
        map.put("ntpServer", time.ntpServer);
        map.put("year", time.year);
        map.put("month", time.mon);
        map.put("day", time.day);
        map.put("hour", time.hour);
        map.put("min", time.minute);
        map.put("sec", time.sec);
        map.put("timeZone", time.timeZone);
        map.put("timeSource", time.timeSource);
        map.put("dateFormat", time.dateFormat);
        map.put("timeFormat", time.timeFormat);

        String jsonReq = new JSONObject(map).toString();

        Response resp = new Response();
        ret = IvyIoSdkJni.sendCommand(devId, 26019, jsonReq, resp, cmdTimeout);
        AppLogger.logDebug("", "SET_SEYTEM_TIME:" + resp.resp);
        if(ret==0){
            if(!TextUtils.isEmpty(resp.resp)) {
                try {
                    JSONObject jsonObject = new JSONObject(resp.resp);
                    ret = jsonObject.getInt("ret");
                    return ret;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached when sendCommand fails, the reply is empty or it cannot be parsed, so the SDK's
        // own error code never reaches the caller.
        return 1;
    }

    /**
     * Fills info from two commands and a model query. Returns 0 only when both commands report ret
     * 0; the model result never affects the return value. A JSONException in the first reply jumps
     * past the second command and the model query, leaving info partly filled.
     */
    public static int GetProductAllInfo(int devId, int timeOut, ProductAllInfo info) {
        // ret1 and ret2 start at 1, so a failed send, an empty reply or a parse error on either
        // command keeps the overall result nonzero.
        int ret = 1;
        int ret1 = 1;
        int ret2 = 1;

        try {
            Response resp1 = new Response();
            int cmdRet1 = IvyIoSdkJni.sendCommand(devId, 22025, "", resp1, timeOut);
            AppLogger.logDebug("", "GetProductAllInfo:" + resp1.resp);
            if(cmdRet1==0){
                if(!TextUtils.isEmpty(resp1.resp)) {
                    JSONObject jsonObject = new JSONObject(resp1.resp);
                    ret1 = jsonObject.getInt("ret");
                    if (ret1 == 0) {
                        if (!jsonObject.isNull("language")) {
                            info.language = jsonObject.getInt("language");
                        }
                        if (!jsonObject.isNull("sensorType")) {
                            info.sensorType = jsonObject.getInt("sensorType");
                        }
                        if (!jsonObject.isNull("wifiType")) {
                            info.wifiType = jsonObject.getInt("wifiType");
                        }
                        if (!jsonObject.isNull("firmwareVersion")) {
                            info.appVer = jsonObject.getString("firmwareVersion");
                        }
                        if (!jsonObject.isNull("platType")) {
                            info.platType = jsonObject.getInt("platType");
                        }
                    }
                }
            }

            // The second command runs whatever the first one returned; only a JSONException from
            // the first reply skips it.
            Response resp2 = new Response();
            int cmdRet2 = IvyIoSdkJni.sendCommand(devId, 22029, "", resp2, timeOut);
            AppLogger.logDebug("", "GET_DEVABILITY:" + resp2.resp);
            if(cmdRet2==0){
                if(!TextUtils.isEmpty(resp2.resp)) {
                    JSONObject jsonObject = new JSONObject(resp2.resp);
                    ret2 = jsonObject.getInt("ret");
                    if (ret2 == 0) {
                        // Both arrays are replaced only on a successful second reply, so a missing
                        // valN key leaves its slot at 0 rather than keeping an older value.
                        info.reserve = new int[4];
                        info.reserveFlag = new int[4];
                        if (!jsonObject.isNull("val1")) {
                            info.reserve[0] = jsonObject.getInt("val1");
                            info.isEnableZendevoCloudPush = BitFlags.getBit(info.reserve[0], 2);
                        }
                        if (!jsonObject.isNull("val2")) {
                            info.reserve[1] = jsonObject.getInt("val2");
                            //音频
                            info.isEnableAudioDetect = BitFlags.getBit(info.reserve[1], 1);
                            //温度
                            info.isEnableTemperatureDetect = BitFlags.getBit(info.reserve[1], 2);
                            //湿度
                            info.isEnableHumidityDetect = BitFlags.getBit(info.reserve[1], 3);
                            //人体
                            info.isEnablePIRDetect = BitFlags.getBit(info.reserve[1], 4);
                        }
                        if (!jsonObject.isNull("val3")) {
                            info.reserve[2] = jsonObject.getInt("val3");
                        }
                        if (!jsonObject.isNull("val4")) {
                            info.reserve[3] = jsonObject.getInt("val4");
                            //是否支持关闭指示灯
                            info.isEnableLedOnOff = BitFlags.getBit(info.reserve[3], 4);
                            //是否支持关闭夜视
                            info.isEnableNightLight = BitFlags.getBit(info.reserve[3], 5);
                            info.isEnableIpcTipVoice = BitFlags.getBit(info.reserve[3], 9);
                            //是否支持变声
                            info.isEnableChangeVoice = BitFlags.getBit(info.reserve[3], 6);
                        }
                        if (!jsonObject.isNull("val5")) {
                            info.reserveFlag[0] = jsonObject.getInt("val5");
                        }
                        if (!jsonObject.isNull("val6")) {
                            info.reserveFlag[1] = jsonObject.getInt("val6");
                        }
                        if (!jsonObject.isNull("val7")) {
                            info.reserveFlag[2] = jsonObject.getInt("val7");
                        }
                        if (!jsonObject.isNull("val8")) {
                            info.reserveFlag[3] = jsonObject.getInt("val8");
                        }
                        // val0 is read again with getInt for every flag. From index 11 on, each
                        // getBit result is turned into a boolean by comparing it with 1, while the
                        // lower flags keep getBit's result as is.
                        if (!jsonObject.isNull("val0")) {
                            info.sdFlag = BitFlags.getBit(jsonObject.getInt("val0"), 0); //bit0  是否支持SD本地录像
                            info.outdoorFlag = BitFlags.getBit(jsonObject.getInt("val0"), 1); //bit1  是否为室外机型
                            info.ptFlag = BitFlags.getBit(jsonObject.getInt("val0"), 2);//bit2  是否支持PT
                            info.zoomFlag = BitFlags.getBit(jsonObject.getInt("val0"), 3);//bit3  是否支持变倍            (1：支持  0:不支持)
                            info.rs485Flag = BitFlags.getBit(jsonObject.getInt("val0"), 4);//bit4  是否支持485接口          (1：支持  0:不支持)
                            info.ioAlarmFlag = BitFlags.getBit(jsonObject.getInt("val0"), 5);//bit5  是否支持Io告警           (1：支持  0:不支持)
                            info.onvifFlag = BitFlags.getBit(jsonObject.getInt("val0"), 6);//bit6  是否支持ONVIF            (1：支持  0:不支持)
                            info.p2pFlag = BitFlags.getBit(jsonObject.getInt("val0"), 7);//bit7  是否支持P2P              (1：支持  0:不支持)
                            info.wpsFlag = BitFlags.getBit(jsonObject.getInt("val0"), 8);//bit8  是否支持WPS              (1：支持  0:不支持)
                            info.audioFlag = BitFlags.getBit(jsonObject.getInt("val0"), 9);//bit9  是否支持音频              (1：支持  0:不支持)
                            info.talkFlag = BitFlags.getBit(jsonObject.getInt("val0"), 10);//bit10 是否支持Talk              (1：支持  0:不支持)
                            info.bDuplexVoice = (BitFlags.getBit(jsonObject.getInt("val0"), 11) == 1)?true:false;//bit11 是否支持双工语音对讲   (1：支持  0:不支持)
                            info.bNetworkAdapter = (BitFlags.getBit(jsonObject.getInt("val0"), 12) == 1)?true:false;//bit12 有线无线网络切换    (1：支持  0:不支持)
                            info.bStreamMode = (BitFlags.getBit(jsonObject.getInt("val0"), 13) == 1)?true:false;//bit13 低码流和自动的选择依据 (1：支持  0:不支持)
                            info.bMotionArea = (BitFlags.getBit(jsonObject.getInt("val0"), 14) == 1)?true:false;//bit14 移动侦测区域设置     (1：支持  0:不支持)
                            info.bOneKeyCall = (BitFlags.getBit(jsonObject.getInt("val0"), 15) == 1)?true:false;//bit15 是否支持手机一键呼叫  (1：支持  0:不支持)
                            info.bNightVisionSchedule = (BitFlags.getBit(jsonObject.getInt("val0"), 16) == 1)?true:false;//bit16 是否支持设置开启夜视时间  (1：支持  0:不支持)
                        }
                    }
                }
            }

            // The model query runs even when both commands failed, and its return code is only
            // logged. info.model takes whatever outModel holds afterwards, which is 0 if the SDK
            // left it unchanged.
            try {
                IvyIoInteger outModel = new IvyIoInteger(0);
                int ret3 = IvyIoSdkJni.getModel(devId, outModel, timeOut);
                AppLogger.logDebug("", "getModel re:" + ret3 + ",,model:" + outModel);
                info.model = outModel.intValue();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        if(ret1 == 0 && ret2 == 0) {
            ret = 0;
        }

        return ret;
    }

    /**
     * Passes 0 as the second SDK argument where GetAudioData passes 1, and moves mode to the last
     * position.
     */
    public static int GetVideoData(int devId, int mode, FrameData arrMediaData, int timeout, IvyIoInteger status)
    {
        return IvyIoSdkJni.getStreamData(devId, 0, arrMediaData, status, timeout, mode);
    }

    /**
     * The status holder is created inline and then discarded, so any status the SDK writes is not
     * visible to the caller.
     */
    public static int GetAudioData(int devId, int timeout, FrameData arrMediaData) {
        return IvyIoSdkJni.getRawStreamData(devId, 1, arrMediaData, new IvyIoInteger(0), timeout);
    }

    public static int GetRawVideoData2(int devId, int timeout, FrameData arrMediaData, IvyIoInteger status)
    {
        return IvyIoSdkJni.getRawStreamData(devId, 0, arrMediaData, status, timeout);
    }

    public static int SnapshotRawVideoData(int devId, byte[] videoDataBuf, byte[] snapBuf, IvyIoInteger bufPicMaxSize, int cmdTimeout)
    {
        return IvyIoSdkJni.keyFrame2Picture(devId, videoDataBuf, snapBuf, bufPicMaxSize, cmdTimeout);
    }

    /**
     * The order changes: the SDK receives decodeFlag before mode, the reverse of this method's
     * parameters.
     */
    public static int  OpenTalk(int devId, int mode, int decodeFlag) {
        return IvyIoSdkJni.openTalk(devId, decodeFlag, mode);
    }

    /**
     * cmdTimeout is passed before streamId, the reverse of this method's parameter order;
     * CloseVideo below does the same.
     */
    public static int  CloseTalk(int devId, int streamId, int cmdTimeout) {
        return IvyIoSdkJni.closeTalk(devId, cmdTimeout, streamId);
    }

    public static int  CloseVideo(int devId, int streamId, int cmdTimeout) {
        return IvyIoSdkJni.closeVideo(devId, cmdTimeout, streamId);
    }

    public static int SendTalkData(int devId, byte[] output, int timeStamp, int cmdTimeout) {
        return IvyIoSdkJni.sendTalkData(devId, output, timeStamp, cmdTimeout);
    }

    public static int GetEvent(int devId, Event event) {
        return  IvyIoSdkJni.getEvent(devId, event);
    }

    /**
     * Unlike the talk and close wrappers, this one passes its arguments in the same order it
     * receives them.
     */
    public static int OpenVideo(int devId, OpenVideoArgs args, int mode, int timeout) {
        return  IvyIoSdkJni.openVideo(devId, args, mode, timeout);
    }

    /**
     * Forwards the caller's y, u and v buffers and the IvyIoInteger holders in the same order; the
     * buffers belong to the caller.
     */
    public static int getStreamYUV420P(int devId, byte[] y, byte[] u, byte[] v,
                                       IvyIoInteger widthOut, IvyIoInteger heightOut,
                                       IvyIoInteger yStrideOut, IvyIoInteger uStrideOut, IvyIoInteger vStrideOut,
                                       IvyIoInteger mediaTimestampOut, int cmdTimeout) {
        return IvyIoSdkJni.getStreamYUV420P(devId, y, u, v, widthOut, heightOut,
                yStrideOut, uStrideOut, vStrideOut, mediaTimestampOut, cmdTimeout);
    }

    /**
     * startRecord receives reserved first, then recordPath, a fixed 0 and recordType last, so the
     * parameter order here does not carry over to the SDK call.
     */
    public static int StartRecord(int devId, int recordType, String recordPath, int reserved) {
        return IvyIoSdkJni.startRecord(devId, reserved, recordPath, 0, recordType);
    }

    public static int StopRecord(int devId, int recordType) {
        return IvyIoSdkJni.stopRecord(devId, recordType);
    }

    /**
     * Identical to the two-argument overload except that the request also carries channel. The
     * parsing, the fixed 30000 timeout and the rule of returning 1 on failure are the same, so a
     * change to either reply parser needs to be made in both.
     */
    public static int GetMotionDetectConfig(int devId, int channel, MotionDetectConfig config) {
        Map<String, Object> map = new HashMap<>();
        map.put("cfgType", 1);
        map.put("channel", channel);
        String json = new JSONObject(map).toString();
        Response resp = new Response();
        int ret = IvyIoSdkJni.sendCommand(devId, 24033, json, resp, 30000);
        AppLogger.logDebug("", "GET_MOTION_DETECT_CONFIG:" + resp.resp);
        if(ret==0){
            if(!TextUtils.isEmpty(resp.resp)) {
                try {
                    JSONObject jsonObject = new JSONObject(resp.resp);
                    if(!jsonObject.isNull("ret")){
                        ret = jsonObject.getInt("ret");
                        if(ret==0){
                            if(!jsonObject.isNull("channel")){
                                config.channel=jsonObject.getInt("channel");
                            }
                            if(!jsonObject.isNull("enable")){
                                config.enable=jsonObject.getInt("enable");
                            }
                            if(!jsonObject.isNull("linkage")){
                                config.linkage=jsonObject.getInt("linkage");
                            }
                            if(!jsonObject.isNull("snapInterval")){
                                config.snapInterval=jsonObject.getInt("snapInterval");
                            }
                            if(!jsonObject.isNull("triggerInterval")){
                                config.triggerInterval=jsonObject.getInt("triggerInterval");
                            }
                            if(!jsonObject.isNull("moveAlarmEnable")){
                                config.moveAlarmEnable=jsonObject.getInt("moveAlarmEnable");
                            }
                            if(!jsonObject.isNull("pirAlarmEnable")){
                                config.pirAlarmEnable=jsonObject.getInt("pirAlarmEnable");
                            }
                            if(!jsonObject.isNull("schedule")){
                                JSONArray jsonArray=jsonObject.getJSONArray("schedule");
                                config.schedule=new long[jsonArray.length()];
                                for(int i=0;i<config.schedule.length;i++){
                                    config.schedule[i]=jsonArray.getLong(i);
                                }
                            }
                            if(!jsonObject.isNull("sensitivity")){
                                config.sensitivity=jsonObject.getInt("sensitivity");
                            }
                            if(!jsonObject.isNull("area")){
                                JSONArray jsonArray=jsonObject.getJSONArray("area");
                                if(jsonArray.length()>3){
                                    config.area=new int[jsonArray.length()];
                                    for(int i=0;i<config.area.length;i++){
                                        config.area[i]=jsonArray.getInt(i);
                                    }
                                }
                            }
                        }
                        return ret;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    /**
     * A freshly built default PlaybackResumeArgsType0 is sent, so the caller cannot pass any
     * resume options; PausePBVideo works the same way.
     */
    public static int ResumePBVideo(int devId, int timeout) {
        PlaybackResumeArgsType0 args = new PlaybackResumeArgsType0();
        return IvyIoSdkJni.playbackResume(devId, args, timeout);
    }

    public static int PausePBVideo(int devId, int timeout) {
        PlaybackPauseArgsType0 args = new PlaybackPauseArgsType0();
        return IvyIoSdkJni.playbackPause(devId, args, timeout);
    }

    public static int SeekPBVideo(int devId, PlaybackSeekArgsType0 seekType, int setTime, int cmdTimeout) {
        return IvyIoSdkJni.playbackSeek(devId, seekType, setTime, cmdTimeout);
    }

    /**
     * Passes 0 as the second argument and frameIndex last; the audio reader below passes 1.
     */
    public static int GetVideoPBData(int devId, FrameData arrMediaData, int timeout, IvyIoInteger status, int frameIndex) {
        return IvyIoSdkJni.getPlaybackStreamData(devId, 0, arrMediaData, status, timeout, frameIndex);
    }

    /**
     * Unlike GetAudioData, this status holder starts at -1, and it is still discarded after the
     * call.
     */
    public static int GetPBAudioData(int devId, int timeout, FrameData arrMediaData) {
        return IvyIoSdkJni.getPlaybackRawStreamData(devId, 1, arrMediaData, new IvyIoInteger(-1), timeout);
    }

    /**
     * The caller's status holder is passed through, unlike GetPBAudioData, so the caller can read
     * what the SDK writes to it.
     */
    public static int GetRawPBData3(int devId, FrameData arrMediaData, IvyIoInteger status, int timeout) {
        return IvyIoSdkJni.getPlaybackRawStreamData(devId, 0, arrMediaData, status, timeout);
    }
}
