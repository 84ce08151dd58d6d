/*
 * Wraps a native IP-camera SDK in static calls that cover the whole device session, from opening a
 * connection to tearing it down. The create overloads choose one address from a LAN/WAN pair and
 * return an integer handle. Nearly every other call takes that handle: Login, stream and playback
 * readers, talk, recording, discovery, and a long set of settings methods. Each settings method
 * builds a JSON request, sends it through IvyIoSdkJni.sendCommand with a numeric command code, and
 * parses the reply into a caller-supplied holder object. Most of those methods return the device's
 * "ret" field when a non-empty reply arrives, and 1 when the send fails, the reply is empty or the
 * JSON cannot be read. The class keeps no fields, so all session state lives in the native layer
 * behind the handle.
 */
package com.ellara.sdk.ipc;

import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.DSTTime;
import com.google.gson.Gson;
import com.ivyio.sdk.ClosePlaybackArgs;
import com.ivyio.sdk.ConnectionInfo;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.Event;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.GetPlaybackListArgs;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoLong;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenVideoArgsType0;
import com.ivyio.sdk.PlaybackPauseArgsType0;
import com.ivyio.sdk.PlaybackPauseArgsType1;
import com.ivyio.sdk.PlaybackRecordListArgs;
import com.ivyio.sdk.PlaybackResumeArgsType0;
import com.ivyio.sdk.PlaybackResumeArgsType1;
import com.ivyio.sdk.PlaybackSeekArgs;
import com.ivyio.sdk.PlaybackVideoInfo;
import com.ivyio.sdk.Url;

import com.zendevo.zendevo.util.BitFlags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

public class EllaRaJNI implements Serializable{

	/**
	 * Starts the native SDK through init. None of the other methods here check that this has run;
	 * they call the native layer directly.
	 */
	public static void Init() {
		IvyIoSdkJni.init();
		
	}

	/**
	 * The native setLog takes size first, then desc, then days, so the first two arguments are
	 * reordered here. Keep this mapping if either signature changes: size and days are both ints,
	 * so a mistaken swap would still compile.
	 */
	public static void SetLog(String desc, int size, int days) {
		IvyIoSdkJni.setLog(size, desc, days);
	}

	/**
	 * Passes the handle from one of the create overloads to the native destroy. Nothing in this
	 * class stops a caller from using the handle afterwards.
	 */
	public static void Release(int handle) {
		IvyIoSdkJni.destroy(handle);
	}
        
	public static void SwitchStream(int handle, int streamMode){

	}

	/**
	 * Returns the native SDK's version string without touching any device handle.
	 */
	public static String GetSdkVersion() {
		return IvyIoSdkJni.version();
	}

	/**
	 * Builds one Url for createEx and prefers the internal address: a non-empty internalUrl wins
	 * together with internalPort, and the external pair is used only when internalUrl is null or
	 * empty. Example: internalUrl "" and externalUrl "host" with externalPort 8000 gives url
	 * "host" and port 8000. If both URLs are empty, the Url is passed with whatever defaults its
	 * constructor sets.
	 */
	public static int create(String internalUrl, String externalUrl, String device_id,
                             String username, String password, int internalPort, int externalPort,
                             String keyInfo, int devType, int streamMode) {
		Url url = new Url();
		if(!TextUtils.isEmpty(internalUrl)){
			url.url = internalUrl;
			url.port = internalPort;
		} else if(!TextUtils.isEmpty(externalUrl)){
			url.url = externalUrl;
			url.port = externalPort;
		}
		
		return IvyIoSdkJni.createEx(url, device_id, keyInfo, username, password, devType, streamMode);
	}

	/**
	 * Unlike the first overload, this one prefers the external address and falls back to the
	 * internal one only when externalUrl is null or empty. The version argument decides which
	 * device id reaches createEx.
	 */
	public static int create(String internalUrl, String externalUrl, String device_id,
                             String username, String password, int internalPort, int externalPort,
                             String keyInfo, int devType, int streamMode, int version) {
		// Only version 0 forwards device_id; every other value sends an empty id. Both branches
		// choose the URL the same way, external first.
		if(version == 0){
			Url url = new Url();
			if(!TextUtils.isEmpty(externalUrl)){
				url.url = externalUrl;
				url.port = externalPort;
			} else if(!TextUtils.isEmpty(internalUrl)){
				url.url = internalUrl;
				url.port = internalPort;
			}
			return IvyIoSdkJni.createEx(url, device_id, keyInfo, username, password, devType, streamMode);
			
		}else{
			Url url = new Url();
			if(!TextUtils.isEmpty(externalUrl)){
				url.url = externalUrl;
				url.port = externalPort;
			} else if(!TextUtils.isEmpty(internalUrl)){
				url.url = internalUrl;
				url.port = internalPort;
			}
			
			return IvyIoSdkJni.createEx(url, "", keyInfo, username, password, devType, streamMode);
		}
	}

        /**
         * Chooses the URL external-first, like the versioned overload, but calls createEx2, which
         * takes extra client identifiers.
         */
        public static int create(String internalUrl, String externalUrl, String device_id,
                             String username, String password, int internalPort, int externalPort,
                             String keyInfo, int devType, int clientAppNo, int reserved, int clientDevid, int streamMode) {
                Url url = new Url();
                if(!TextUtils.isEmpty(externalUrl)){
			url.url = externalUrl;
			url.port = externalPort;
		} else if(!TextUtils.isEmpty(internalUrl)){
			url.url = internalUrl;
			url.port = internalPort;
		}

                // createEx2 receives clientDevid before clientAppNo, the reverse of this method's
                // parameter order. Check that order against the native signature before touching
                // the argument list.
                return IvyIoSdkJni.createEx2(url, device_id, keyInfo, username, password, devType, clientDevid, clientAppNo, streamMode);

	}
        
	/**
	 * Runs login and then asks for the permission level, in that order, so permissionLevel is
	 * filled after the login attempt. The permission query runs even when login fails, and its own
	 * result is not checked. The return value is the login code only.
	 */
	public static int Login(int handle, IvyIoInteger permissionLevel, int version) {
		int re = IvyIoSdkJni.login(handle, version);
		IvyIoSdkJni.getPermissionLevel(handle, permissionLevel);
		return re;
	}
        
	public static void Logout(int handle) {
		IvyIoSdkJni.logout(handle);
	}
	
	/**
	 * Sends a raw CGI string with a 30000 ms timeout. Returns the response text only when the
	 * native call returns 0 and the text is non-empty; any other outcome gives null, so callers
	 * must null-check. Both the request and the reply are written to the debug log.
	 */
	public static String doCGI(int handle, String cgi){
		int re;
		com.ivyio.sdk.Response raw = new com.ivyio.sdk.Response();
		AppLogger.logDebug("", "doCGI= " + cgi);
		re = IvyIoSdkJni.doCGI(handle, cgi, raw, 30000);
		AppLogger.logDebug("", "doCGI  re= " + re + "  raw.resp= " + raw.resp);
		if(0 == re && !TextUtils.isEmpty(raw.resp)){
			return raw.resp;
		}
		return null;
	}
	
	/**
	 * Serialises the map with org.json's JSONObject and forwards it as the command payload. The
	 * reply text lands in resp, and the return value is the native send code, not the device's ret
	 * field.
	 */
	public static int CallCGIRawAndEncode(int handle, int cmd, HashMap<String, Object> datas,
                                          com.ivyio.sdk.Response resp, Integer result, int timeOutMs) {
		String data = new JSONObject(datas).toString();
		return IvyIoSdkJni.sendCommand(handle, cmd, data, resp, timeOutMs);
	}
	
	/**
	 * Fills info through getConnectionInfo and returns 0 whatever the native call reports. Callers
	 * learn the state only from the fields written into info.
	 */
	public static int GetInfo4APP(int handle, ConnectionInfo info) {
		IvyIoSdkJni.getConnectionInfo(handle, info);
		return 0;
	}
	
	/**
	 * Reads one live frame into frame, with the stream slot fixed at 0 and mediaType passed
	 * through; isYuvData receives the native flag. GetVideoPBData below makes the same call
	 * against the playback stream.
	 */
	public static int GetVideoData2(int handle, FrameData frame, int mediaType, IvyIoInteger isYuvData) {
		return IvyIoSdkJni.getStreamData(handle, 0, frame, isYuvData, mediaType, 0);
	}
	
	/**
	 * Raw live-frame read with the stream selector set to 0. GetAudioData uses the same native
	 * method with 1 in that position.
	 */
	public static int GetRawData3Ex(int handle, FrameData frame, IvyIoInteger isYuvData) {
		return IvyIoSdkJni.getRawStreamData(handle, 0, frame, isYuvData, 0);
	}

	/**
	 * Raw playback-frame read with selector 0. GetAudioPBData uses the same native method with 1
	 * in that position.
	 */
	public static int GetRawPBData3(int handle, FrameData frame, IvyIoInteger isYuvData) {
		return IvyIoSdkJni.getPlaybackRawStreamData(handle, 0, frame, isYuvData, 0);
	}

	public static int GetVideoPBData(int handle, FrameData frame, int mediaType, IvyIoInteger isYuvData) {
		return IvyIoSdkJni.getPlaybackStreamData(handle, 0, frame, isYuvData, mediaType, 0);
	}
        
	/**
	 * Fills three caller-provided planar buffers (data1, data2, data3) and the size, stride,
	 * length and timestamp holders from the playback stream. The buffers must already be large
	 * enough for the frame, because this wrapper allocates nothing.
	 */
	public static int GetVideoPBYUVData(int fHandle, byte[] data1, byte[] data2, byte[] data3,
                                        IvyIoInteger nWidth, IvyIoInteger nHeight, IvyIoInteger y_stride,
                                        IvyIoInteger u_stride, IvyIoInteger v_stride, IvyIoInteger yLen,
                                        IvyIoInteger uLen, IvyIoLong timestamp) {
		return IvyIoSdkJni.getPlaybackStreamYUV420P(fHandle, data1, data2, data3, nWidth, nHeight,
				y_stride, u_stride, v_stride, yLen, uLen, timestamp, 0);
	}
	
	/**
	 * Sends {"volume": SoundVolume} as command 24047 with a 30000 ms timeout. Returns the device's
	 * ret value on a readable reply, or 1 if the send fails, the reply is empty or it has no
	 * integer ret.
	 */
	public static int SetAudioVolume(int fHandle, int SoundVolume) {
		HashMap<String, Integer> data = new HashMap<>();
		data.put("volume", SoundVolume);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24047, new JSONObject(data).toString(), respond, 30000);
		AppLogger.logDebug("", "IVY_CTRL_MSG_SET_AUDIO_VOLUME:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends an empty JSON object "{}" as command 24049. The Response here is this package's own
	 * holder, not the SDK's, and only its result field is written. It is written only when ret is
	 * 0 and a non-null "volume" key is present; otherwise the holder keeps its previous value.
	 */
	public static int GetAudioVolume(int fHandle, int timeOutMillis, Response soundVolume) {
		String data = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24049, data, respond, timeOutMillis);
		AppLogger.logDebug("", "IVY_CTRL_MSG_GET_AUDIO_VOLUME:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("volume")) {
						soundVolume.result = json.getInt("volume");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Passes a fresh IvyIoInteger(0) for the YUV flag, so the caller never sees that output. The 1
	 * in the selector slot is what differs from the raw video readers, which pass 0.
	 */
	public static int GetAudioData(int handle, FrameData frame) {
		return IvyIoSdkJni.getRawStreamData(handle, 1, frame, new IvyIoInteger(0), 0);
	}

        
    /**
     * Same call as GetRawPBData3 but with selector 1, and here the caller's isYuvData holder is
     * written.
     */
    public static int GetAudioPBData(int handle, FrameData frame, IvyIoInteger isYuvData) {
		return IvyIoSdkJni.getPlaybackRawStreamData(handle, 1, frame, isYuvData, 0);
	}

    /**
     * Forwards the challenge bytes and receives the reply in rsp, with respLength set to the
     * number of bytes written. rsp must be allocated by the caller before the call.
     */
    public static int MstarChallenge(int handle, byte[] challenge, int length,
                                     byte[] rsp, IvyIoInteger respLength, int timeoutMS) {
        return IvyIoSdkJni.mstarAecChallenge(handle, challenge, length, rsp, respLength, timeoutMS);
    }

    /**
     * Every open/close wrapper below passes a fixed last argument: 1 for the video and playback
     * calls, 0 for the audio, talk and record calls. Keep those constants when adding a sibling
     * method.
     */
    public static int OpenVideo(int fHandle, OpenVideoArgsType0 openVideoArgs, int isReservedFlag) {
		return IvyIoSdkJni.openVideo(fHandle, openVideoArgs, isReservedFlag, 1);
	}

    public static int CloseVideo(int fHandle, int isReservedFlag) {
		return IvyIoSdkJni.closeVideo(fHandle, isReservedFlag, 1);
	}

	/**
	 * Forwards the sample size and channel count to openAudio, with the trailing argument fixed at
	 * 0.
	 */
	public static int OpenAudio(int fHandle, int bitsPerSample, int numChannels) {
		return IvyIoSdkJni.openAudio(fHandle, bitsPerSample, numChannels, 0);
	}

	public static int CloseAudio(int fHandle, int isReservedFlag) {
		return IvyIoSdkJni.closeAudio(fHandle, isReservedFlag, 0);
	}
        
	public static int OpenTalk(int fHandle, int reservedflag) {
		return IvyIoSdkJni.openTalk(fHandle, reservedflag, 0);
	}

	public static int CloseTalk(int fHandle, int reservedflag) {
		return IvyIoSdkJni.closeTalk(fHandle, reservedflag, 0);
	}
	
	/**
	 * dataLength is passed as given and is not checked against talkData.length. The caller must
	 * keep it within the array's bounds.
	 */
	public static int SendTalkData(int fHandle, byte[] talkData, int dataLength) {
		return IvyIoSdkJni.sendTalkData(fHandle, talkData, dataLength, 0);
	}
        
	/**
	 * Starts a native recording; name_time is passed through as the name argument, and the two
	 * trailing arguments are fixed at 0.
	 */
	public static int StartRecord(int fHandle, int mediaType, String name_time) {
		return IvyIoSdkJni.startRecord(fHandle, mediaType, name_time, 0, 0);
	}

	public static int StopRecord(int fHandle) {
		return IvyIoSdkJni.stopRecord(fHandle, 0);
	}
        
	/**
	 * Converts a key frame held in Streamdata into a picture written to encodedUserdata, and
	 * reports the written length through outLen. Both arrays are supplied and sized by the caller.
	 */
	public static int SnapshotRawVideoData(int fHandle, byte[] Streamdata, byte[] encodedUserdata, IvyIoInteger outLen, int timeOutMillis) {
		return IvyIoSdkJni.keyFrame2Picture(fHandle, Streamdata, encodedUserdata, outLen, timeOutMillis);
	}
	
	/**
	 * The native method takes fileName before decoder, the reverse of this wrapper's parameter
	 * order.
	 */
	public static int NetSnapPicture(int fHandle, int decoder, String fileName) {
		return IvyIoSdkJni.netSnapPicture(fHandle, fileName, decoder);
	}
	
	/**
	 * Polls the next event for the handle into ev; the return code shows whether one was
	 * delivered.
	 */
	public static int GetEvent(int handle, Event ev) {
		return IvyIoSdkJni.getEvent(handle, ev);
	}
	
	/**
	 * Discovery results are written into the caller's nodes array, so its length bounds how many
	 * devices can be reported. timeoutMS limits how long the scan runs.
	 */
	public static int Discovery2(DiscoveryNode[] nodes, int timeoutMS) {
		return IvyIoSdkJni.discovery(nodes, timeoutMS);
	}
	
	/**
	 * StopDiscovery and RestartDiscovery below return 0 regardless of the native outcome. Use
	 * GetDiscoveryState to see what actually happened.
	 */
	public static int StopDiscovery() {
		IvyIoSdkJni.stopDiscovery();
		return 0;
	}
	
	public static int RestartDiscovery() {
		IvyIoSdkJni.restartDiscovery();
		return 0;
	}
	
	public static int GetDiscoveryState() {
		return IvyIoSdkJni.getDiscoveryState();
	}
	
	/**
	 * Returns the native check result for the handle; the meaning of its values is defined by the
	 * native layer.
	 */
	public static int CheckHandle(int handle) {
		return IvyIoSdkJni.checkHandle(handle);
	}
	
	//play back
	public static int OpenPBVideo(int fHandle, OpenPlaybackArgs playbackArgs, int isReservedFlag) {
		// Opens a playback session using the caller's args, with the trailing argument fixed at 1.
		// OpenPBVideoEx does the same and also passes a PlaybackVideoInfo that the native side can
		// fill.
		return IvyIoSdkJni.openPlayback(fHandle, playbackArgs, isReservedFlag, 1);
	}
	
	public static int OpenPBVideoEx(int fHandle, OpenPlaybackArgs playbackArgs, PlaybackVideoInfo reserve, int isReservedFlag) {
		return IvyIoSdkJni.openPlaybackEx(fHandle, playbackArgs, reserve, isReservedFlag, 1);
	}
	
	/**
	 * The native closePlayback takes the args before checkHandle, the reverse of this wrapper's
	 * parameter order.
	 */
	public static int ClosePBVideo(int fHandle, int checkHandle, ClosePlaybackArgs playbackArgs) {
		return IvyIoSdkJni.closePlayback(fHandle, playbackArgs, checkHandle, 1);
	}
	
	/**
	 * Both seeking and fetching the record list use a fixed 30000 ms timeout; only the list call
	 * forwards isReservedFlag.
	 */
	public static int SeekPBVideo(int fHandle, PlaybackSeekArgs playbackArgs, int checkHandle) {
		return IvyIoSdkJni.playbackSeek(fHandle, playbackArgs, 30000, checkHandle);
	}
	
	public static int getPlaybakVideoList(int fHandle, GetPlaybackListArgs playbackArgs, PlaybackRecordListArgs recordListArgs, int isReservedFlag) {
		return IvyIoSdkJni.getPlaybackRecordList(fHandle, playbackArgs, recordListArgs, 30000, isReservedFlag);
	}
	
	/**
	 * Chooses the argument type by flag: isCMD true sends a default PlaybackResumeArgsType0, false
	 * sends a default PlaybackResumeArgsType1. The native method receives it as a plain Object, so
	 * it must tell the two apart by their class.
	 */
	public static int ResumePBVideo(int fHandle, boolean isCMD) {
		Object pass = null;
		if(isCMD) {
			pass = new PlaybackResumeArgsType0();
		}else {
			pass = new PlaybackResumeArgsType1();
		}
		return IvyIoSdkJni.playbackResume(fHandle, pass, 30000);
	}
	
	/**
	 * Mirrors ResumePBVideo: isCMD true sends a default PlaybackPauseArgsType0, false a default
	 * PlaybackPauseArgsType1, with a 30000 ms timeout.
	 */
	public static int PausePBVideo(int fHandle, boolean isCMD) {
		Object pass = null;
		if(isCMD) {
			pass = new PlaybackPauseArgsType0();
		}else {
			pass = new PlaybackPauseArgsType1();
		}
		return IvyIoSdkJni.playbackPause(fHandle, pass, 30000);
	}
	
	public static int CheckDuplexVoice(int fHandle, int freq, Integer value){
		return -1;
		
	}

	/**
	 * AecSetHandle is the only echo-cancel call that takes a device handle. The Aec methods that
	 * follow take no arguments and forward directly to the native methods with the same names.
	 */
	public static int AecSetHandle(int fHandle) {
		return IvyIoSdkJni.AecSetHandle(fHandle);
	}
	
	public static int AecOpenTalk(){
		return IvyIoSdkJni.AecOpenTalk();
	}
	
	public static int AecCloseTalk(){
		return IvyIoSdkJni.AecCloseTalk();
	}
	
	public static int AecOpenAudio() {
		return IvyIoSdkJni.AecOpenAudio();
	}
	
	public static int AecCloseAudio() {
		return IvyIoSdkJni.AecCloseAudio();
	}
	
	public static int AecQuit(){
		return IvyIoSdkJni.AecQuit();
	}
	
	public static int AecRunAlTalk() {
		return IvyIoSdkJni.AecRunAlTalk();
	}
	
	public static int AecSendTalkData(){
		return IvyIoSdkJni.AecSendTalkData();
	}
	
	/**
	 * Builds the stream request from param. streamType goes into "mode" and GOP into "gop";
	 * resolution, bitRate and frameRate keep their names. Sent as command 24019 with the caller's
	 * timeout.
	 */
	public static int SetSubVideoStreamParam(int fHandle, VideoStreamParam param, int timeOutMillis) {
		HashMap<String, Integer> data = new HashMap<>();
		// The "type" value is the only difference from SetVideoStreamParam: 1 here, 0 there. Both
		// methods share command 24019.
		data.put("type", 1);
		data.put("mode", param.streamType);
		// codec, radioCtlMode and lbrRatio are always sent as 0, whatever param holds.
		data.put("codec", 0);
		data.put("resolution", param.resolution);
		data.put("bitRate", param.bitRate);
		data.put("frameRate", param.frameRate);
		data.put("gop", param.GOP);
		data.put("radioCtlMode", 0);
		data.put("lbrRatio", 0);

		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24019, new JSONObject(data).toString(), respond, timeOutMillis);
		AppLogger.logDebug("", "IVY_CTRL_MSG_SET_VIDEOSTREAM_PARAM:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Identical to SetSubVideoStreamParam except that "type" is 0. A change to one method's keys
	 * should be made in the other as well.
	 */
	public static int SetVideoStreamParam(int fHandle, VideoStreamParam param, int timeOutMillis) {
		HashMap<String, Integer> data = new HashMap<>();
		data.put("type", 0);
		data.put("mode", param.streamType);
		data.put("codec", 0);
		data.put("resolution", param.resolution);
		data.put("bitRate", param.bitRate);
		data.put("frameRate", param.frameRate);
		data.put("gop", param.GOP);
		data.put("radioCtlMode", 0);
		data.put("lbrRatio", 0);
		
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24019, new JSONObject(data).toString(), respond, timeOutMillis);
		AppLogger.logDebug("", "IVY_CTRL_MSG_SET_VIDEOSTREAM_PARAM:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends "{}" as command 30025. On ret 0 it fills ssid and encryptType, reading only keys that
	 * are present and non-null, so an absent key leaves the old field value in place.
	 */
	public static int GetWifiConfig(int fHandle, int timeOutMillis, WifiConfig wifiConfig) {
		String data = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 30025, data, respond, timeOutMillis);
		AppLogger.logDebug("", "GET_WIFI_PARAM:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("ssid")) {
						// The ssid arrives Base64-encoded. Decoding with DEFAULT accepts wrapped
						// or unwrapped input, and the bytes become a String in the platform
						// default charset.
						wifiConfig.ssid = new String(Base64.decode(json.getString("ssid"), Base64.DEFAULT));
					}
					if (!json.isNull("encType")) {
						wifiConfig.encryptType = json.getInt("encType");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends an empty string, not "{}", as command 22025. A single try covers the send and the
	 * parse, so a JSONException partway through keeps any fields already copied into devInfo and
	 * returns 1.
	 */
	public static int GetDevInfo(int fHandle, int timeOutMillis, DevInfo devInfo) {
		try {
			com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
			int ret = IvyIoSdkJni.sendCommand(fHandle, 22025, "", respond, timeOutMillis);
			AppLogger.logDebug("", "GET_DEVINFO:" + respond.resp);
			if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("productName")) {
						devInfo.productName = json.getString("productName");
					}
					if (!json.isNull("serialNo")) {
						devInfo.serialNo = json.getString("serialNo");
					}
					if (!json.isNull("devName")) {
						// devName is the only Base64-encoded field in this reply; the other
						// strings are copied as received.
						devInfo.devName = new String(Base64.decode(json.getString("devName"), Base64.DEFAULT));
					}
					if (!json.isNull("mac")) {
						devInfo.mac = json.getString("mac");
					}
					if (!json.isNull("firmwareVersion")) {
						devInfo.firmwareVer = json.getString("firmwareVersion");
					}
					if (!json.isNull("hardwareVersion")) {
						devInfo.hardwareVer = json.getString("hardwareVersion");
					}
					if (!json.isNull("oemCode")) {
						devInfo.oemCode = json.getString("oemCode");
					}
				}
				return re;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Sends {"isEnable": ledState} as command 26061. Like the other setters, it returns the
	 * device's ret, or 1 when there is no readable reply.
	 */
	public static int SetLedEnableState(int fHandle, int ledState) {
		HashMap<String, Integer> data = new HashMap<>();
		data.put("isEnable", ledState);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26061, payload, respond, 30000);
		AppLogger.logDebug("", "MSG_SET_LED:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(respond.resp);

				int parsedResult = jsonObject.getInt("ret");

				return parsedResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends "{}" as command 26063. ledState.result receives "isEnable" only when ret is 0 and the
	 * key is present.
	 */
	public static int GetLedEnableState(int fHandle, Response ledState) {
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26063, payload, respond, 30000);
		AppLogger.logDebug("", "MSG_GET_LED:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);

				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("isEnable")) {
						ledState.result = json.getInt("isEnable");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends "{}" as command 30039. p2pIsEnable.result receives "enable" only when ret is 0 and the
	 * key is non-null.
	 */
	public static int GetP2PEnable(int fHandle, Response p2pIsEnable){
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 30039, payload, respond, 30000);
		AppLogger.logDebug("", "GET_P2P_INFO:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if(re == 0){
					if(!json.isNull("enable")){
						p2pIsEnable.result = json.getInt("enable");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Runs two queries in a row, command 26037 and then 30021, and returns 0 only if both succeed.
	 * re1 and re2 are cut down to 0 or 1, so a device error code never leaks out; any failure
	 * gives 1. sdFreeSpace and sdTotalSpace are read as strings, and sdState and isWiiConnected as
	 * ints.
	 */
	public static int GetDevState(int fHandle, DevState devState) {
		int re1 = 0;
		int re2 = 0;
		try {
	
			String data = new JSONObject().toString();
			com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
			
			re1 = IvyIoSdkJni.sendCommand(fHandle, 26037, data, respond, 30000);
			AppLogger.logDebug("", "GET_SD_CARD_INFO:" + respond.resp);
			if (re1 == 0 && !TextUtils.isEmpty(respond.resp)) {
				JSONObject json = new JSONObject(respond.resp);
				int ret = json.getInt("ret");
				if (ret == 0) {
					if (!json.isNull("isExist")) {
						devState.sdState = json.getInt("isExist");
					}
					if (!json.isNull("freeSpace")) {
						devState.sdFreeSpace = json.getString("freeSpace");
					}
					if (!json.isNull("totalSpace")) {
						devState.sdTotalSpace = json.getString("totalSpace");
					}
					// The SD-card query succeeded only when the transport returned 0, the reply
					// was non-empty and its ret was 0. Every other path sets re1 to 1.
					re1 = 0;
				} else {
					re1 = 1;
				}
			} else {
				re1 = 1;
			}

			// the network state is only queried when the SD card query succeeded
			if (re1 != 0) {
				return 1;
			}
			
			// The same Response object is reused for the second command. Clearing resp first means
			// that if the second call writes nothing, the emptiness check fails instead of
			// re-reading the SD-card reply.
			respond.resp = null;
			re2 = IvyIoSdkJni.sendCommand(fHandle, 30021, data, respond, 30000);
			AppLogger.logDebug("", "GET_NET_PARAM:" + respond.resp);
			if (re2 == 0 && !TextUtils.isEmpty(respond.resp)) {
				JSONObject json = new JSONObject(respond.resp);
				int ret = json.getInt("ret");
				if (ret == 0) {
					if (!json.isNull("netType")) {
						// isWiiConnected takes the raw "netType" integer as received. It is set
						// only when the second query's ret is 0.
						devState.isWiiConnected = json.getInt("netType");
					}
					re2 = 0;
				} else {
					re2 = 1;
				}
			} else {
				re2 = 1;
			}
			
		} catch (Exception e) {
			// Catches any Exception, not just JSONException, so a runtime failure in either query
			// also yields 1. Fields already written into devState before the failure stay written.
			re1 = 1;
			re2 = 1;
		}
		
		// Success needs both re1 and re2 to be 0. For example, re1 = 0 with re2 = 1 still returns
		// 1, even though the SD fields were updated.
		if(re1 == 0 && re2 == 0){
			return 0;
		}
		return 1;
	}
	
	/**
	 * Gathers three sources into productAllInfo in a fixed order: device info (command 22025,
	 * tracked by re1), the ability words (command 22029, tracked by re2), and then the native
	 * getModel. The result is 0 only when re1 and re2 are both 0. A JSONException in the first
	 * block skips the ability query and getModel entirely.
	 */
	public static int GetProductAllInfo(int fHandle, int timeOutMillis, ProductAllInfo productAllInfo){		
		int re1 = 1;
		int re2 = 1;		
		try {			
			com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
			int ret = IvyIoSdkJni.sendCommand(fHandle, 22025, "", respond, timeOutMillis);
			AppLogger.logDebug("", "GetProductAllInfo:" + respond.resp);
			if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					// re1 is set before the optional fields are read, so a parse error among them
					// still counts the info query as answered. The exception does, however, skip
					// the rest of the method.
					re1 = 0;
					
					if (!json.isNull("language")) {
						productAllInfo.language = json.getInt("language");
					}
					if (!json.isNull("sensorType")) {
						productAllInfo.sensorType = json.getInt("sensorType");
					}
					if (!json.isNull("wifiType")) {
						productAllInfo.wifiType = json.getInt("wifiType");
					}
					if (!json.isNull("firmwareVersion")) {
						// appVer is taken from the "firmwareVersion" key, not a key named after
						// the field.
						productAllInfo.appVer = json.getString("firmwareVersion");
					}

					if (!json.isNull("platType")) {
						productAllInfo.platType = json.getInt("platType");
					}
				} else {
					re1 = 1;
				}
			} else {
				re1 = 1;
			}

			// A fresh Response is created here, so the ability reply can never be confused with
			// the device-info reply.
			respond = new com.ivyio.sdk.Response();
			ret = IvyIoSdkJni.sendCommand(fHandle, 22029, "", respond, timeOutMillis);
			AppLogger.logDebug("", "GET_DEVABILITY:" + respond.resp);
			if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					// a parse failure below still counts the ability query as answered
					re2 = 0;
					// Both arrays are reallocated on each successful ability reply, so any word
					// missing from this reply reads as 0 rather than a value from an earlier call.
					productAllInfo.reserve = new int[8];
					productAllInfo.reserveFlag = new int[4];
					
					if (!json.isNull("val1")) {
						productAllInfo.reserve[0] = json.getInt("val1");
					}
					if (!json.isNull("val2")) {
						productAllInfo.reserve[1] = json.getInt("val2");
						
						// The ability words are stored out of key order: val1 to val4 fill
						// reserve[0] to reserve[3], val9 to val12 fill reserve[4] to reserve[7],
						// and val5 to val8 fill reserveFlag[0] to reserveFlag[3]. Each named flag
						// is derived with BitFlags.getBit from the stored word at the position
						// shown.
						productAllInfo.isEnableAudioDetect = BitFlags.getBit(productAllInfo.reserve[1], 1);
						productAllInfo.isEnableTemperatureDetect = BitFlags.getBit(productAllInfo.reserve[1], 2);
						productAllInfo.isEnableHumidityDetect = BitFlags.getBit(productAllInfo.reserve[1], 3);
						productAllInfo.isEnablePIRDetect = BitFlags.getBit(productAllInfo.reserve[1], 4);
					}
					if (!json.isNull("val3")) {
						productAllInfo.reserve[2] = json.getInt("val3");
					}
					if (!json.isNull("val4")) {
						productAllInfo.reserve[3] = json.getInt("val4");
						
						// The positions used on reserve[3] are not in ascending order (4, 5, 9, 6,
						// 8). Check each field against its own position when editing these lines.
						productAllInfo.isEnableLedOnOff = BitFlags.getBit(productAllInfo.reserve[3], 4);
						productAllInfo.isEnableNightLight = BitFlags.getBit(productAllInfo.reserve[3], 5);
						productAllInfo.isEnableIpcTipVoice = BitFlags.getBit(productAllInfo.reserve[3], 9);
						productAllInfo.isEnableChangeVoice = BitFlags.getBit(productAllInfo.reserve[3], 6);
						productAllInfo.isEnableWdr = BitFlags.getBit(productAllInfo.reserve[3], 8);
					}
					if (!json.isNull("val9")) {
						productAllInfo.reserve[4] = json.getInt("val9");
						
						productAllInfo.isEnableMinorLanguage = BitFlags.getBit(productAllInfo.reserve[4], 4);
						productAllInfo.isEnableSpeakVolume = BitFlags.getBit(productAllInfo.reserve[4], 5);
						// isNewDevice is set to true only when "val9" is present. This method
						// never sets it back to false, so the holder keeps whatever value it had
						// before.
						productAllInfo.isNewDevice = true;
					}
					if (!json.isNull("val10")) {
						productAllInfo.reserve[5] = json.getInt("val10");
					}
					if (!json.isNull("val11")) {
						productAllInfo.reserve[6] = json.getInt("val11");
					}
					if (!json.isNull("val12")) {
						productAllInfo.reserve[7] = json.getInt("val12");
						
						productAllInfo.isEnableSDCardTimeLine = BitFlags.getBit(productAllInfo.reserve[7], 5);
					}
					// The reserveFlag words are read only from val5 to val8, after all the reserve
					// words have been filled.
					if (!json.isNull("val5")) {
						productAllInfo.reserveFlag[0] = json.getInt("val5");
					}
					if (!json.isNull("val6")) {
						productAllInfo.reserveFlag[1] = json.getInt("val6");
						
						productAllInfo.isEnableSDCardFormat = BitFlags.getBit(productAllInfo.reserveFlag[1], 2);
						productAllInfo.isRefocus = BitFlags.getBit(productAllInfo.reserveFlag[1], 4);
					}
					if (!json.isNull("val7")) {
						productAllInfo.reserveFlag[2] = json.getInt("val7");
					}
					if (!json.isNull("val8")) {
						productAllInfo.reserveFlag[3] = json.getInt("val8");
					}
					
					// The val0 word is re-read for each flag. Bits 0 to 10 are stored as getBit
					// returns them, while bits 11 to 16 become booleans by comparing the result
					// with 1.
					if (!json.isNull("val0")) {
						productAllInfo.sdFlag = BitFlags.getBit(json.getInt("val0"), 0);
						productAllInfo.outdoorFlag = BitFlags.getBit(json.getInt("val0"), 1);
						productAllInfo.ptFlag = BitFlags.getBit(json.getInt("val0"), 2);
						productAllInfo.zoomFlag = BitFlags.getBit(json.getInt("val0"), 3);
						productAllInfo.rs485Flag = BitFlags.getBit(json.getInt("val0"), 4);
						productAllInfo.ioAlarmFlag = BitFlags.getBit(json.getInt("val0"), 5);
						productAllInfo.onvifFlag = BitFlags.getBit(json.getInt("val0"), 6);
						productAllInfo.p2pFlag = BitFlags.getBit(json.getInt("val0"), 7);
						productAllInfo.wpsFlag = BitFlags.getBit(json.getInt("val0"), 8);
						productAllInfo.audioFlag = BitFlags.getBit(json.getInt("val0"), 9);
						productAllInfo.talkFlag = BitFlags.getBit(json.getInt("val0"), 10);
						// From here down the flags are booleans, so any getBit result other than 1
						// becomes false.
						productAllInfo.bDuplexVoice = (BitFlags.getBit(json.getInt("val0"), 11) == 1);
						productAllInfo.bNetworkAdapter = (BitFlags.getBit(json.getInt("val0"), 12) == 1);
						productAllInfo.bStreamMode = (BitFlags.getBit(json.getInt("val0"), 13) == 1);
						productAllInfo.bMotionArea = (BitFlags.getBit(json.getInt("val0"), 14) == 1);
						productAllInfo.bOneKeyCall = (BitFlags.getBit(json.getInt("val0"), 15) == 1);
						productAllInfo.bNightVisionSchedule = (BitFlags.getBit(json.getInt("val0"), 16) == 1);
					}
				} else {
					re2 = 1;
				}
			} else {
				re2 = 1;
			}
			
			// getModel runs whatever the first two queries returned. model is assigned from the
			// holder even when modelRet is nonzero, and modelRet does not affect the result.
			IvyIoInteger value = new IvyIoInteger(0);
			int modelRet = IvyIoSdkJni.getModel(fHandle, value, timeOutMillis);
			AppLogger.logDebug("", "getModel re:" + modelRet + ",,model:" + value.value);
			productAllInfo.model = value.intValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Example: device info answers with ret 0 but the ability reply is empty. Then re1 = 0 and
		// re2 = 1, so the method returns 1 even though language, sensorType and the model may
		// already be filled.
		if(re1 == 0 && re2 == 0){
			return 0;
		}
		return 1;
	}


	/**
	 * Sends {"cfgType": ...} taken from the caller's own object as command 24033, then parses the
	 * entire reply into a new MotionDetectConfig2 with Gson. Only the listed fields are copied
	 * back, so cfgType and any other fields of the caller's object are left unchanged.
	 */
	public static int GetIngenicMotionDetectConfig(int handle, MotionDetectConfig2 motionDetectConfig) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cfgType", motionDetectConfig.cfgType);
		String payload = new JSONObject(data).toString();

		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 24033, payload, respond, 30000);

		AppLogger.logDebug("", "GET_MOTION_DETECT_CONFIG:" + respond.resp);

		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(respond.resp);

				int parsedResult = jsonObject.getInt("ret");
				if (parsedResult == 0) {
					// Gson maps the reply by field name, so the reply keys must match
					// MotionDetectConfig2's fields. The ret key is simply ignored if the class has
					// no such field. A Gson failure is caught by the broad catch below and returns
					// 1.
					MotionDetectConfig2 result = new Gson().fromJson(respond.resp, MotionDetectConfig2.class);
					motionDetectConfig.enable = result.enable;
					motionDetectConfig.area1 = result.area1;
					motionDetectConfig.linkage = result.linkage;
					motionDetectConfig.moveAlarmEnable = result.moveAlarmEnable;
					motionDetectConfig.pirAlarmEnable = result.pirAlarmEnable;
					motionDetectConfig.schedule = result.schedule;
					motionDetectConfig.snapInterval = result.snapInterval;
					motionDetectConfig.triggerInterval = result.triggerInterval;
				}
				return parsedResult;
			}catch (Exception e){
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}


	/**
	 * Same command and request as GetIngenicMotionDetectConfig, but it deserialises into
	 * MotionDetectConfig. It copies area and sensitivity, where the other method copies area1 and
	 * no sensitivity.
	 */
	public static int GetMotionDetectConfig(int handle, MotionDetectConfig motionDetectConfig) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cfgType", motionDetectConfig.cfgType);
		String payload = new JSONObject(data).toString();

		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 24033, payload, respond, 30000);

		AppLogger.logDebug("", "GET_MOTION_DETECT_CONFIG:" + respond.resp);

		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(respond.resp);

				int parsedResult = jsonObject.getInt("ret");

				if (parsedResult == 0) {
					// The copy happens only when ret is 0. On any other ret the caller's object is
					// left untouched and the device's code is returned as is.
					MotionDetectConfig result = new Gson().fromJson(respond.resp, MotionDetectConfig.class);
					motionDetectConfig.enable = result.enable;
					motionDetectConfig.area = result.area;
					motionDetectConfig.linkage = result.linkage;
					motionDetectConfig.moveAlarmEnable = result.moveAlarmEnable;
					motionDetectConfig.pirAlarmEnable = result.pirAlarmEnable;
					motionDetectConfig.schedule = result.schedule;
					motionDetectConfig.sensitivity = result.sensitivity;
					motionDetectConfig.snapInterval = result.snapInterval;
					motionDetectConfig.triggerInterval = result.triggerInterval;
				}
				return parsedResult;
			}catch (Exception e){
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}


	/**
	 * Third variant of the 24033 query, deserialising into MotionDetectConfig1. It copies the same
	 * fields as GetMotionDetectConfig except sensitivity.
	 */
	public static int GetMotionDetectConfig1(int handle, MotionDetectConfig1 motionDetectConfig) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cfgType", motionDetectConfig.cfgType);
		String payload = new JSONObject(data).toString();

		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 24033, payload, respond, 30000);

		AppLogger.logDebug("", "GET_MOTION_DETECT_CONFIG:" + respond.resp);

		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(respond.resp);

				int parsedResult = jsonObject.getInt("ret");

				if (parsedResult == 0) {
					MotionDetectConfig1 result = new Gson().fromJson(respond.resp, MotionDetectConfig1.class);
					motionDetectConfig.enable = result.enable;
					motionDetectConfig.area = result.area;
					motionDetectConfig.linkage = result.linkage;
					motionDetectConfig.moveAlarmEnable = result.moveAlarmEnable;
					motionDetectConfig.pirAlarmEnable = result.pirAlarmEnable;
					motionDetectConfig.schedule = result.schedule;
					motionDetectConfig.snapInterval = result.snapInterval;
					motionDetectConfig.triggerInterval = result.triggerInterval;
				}
				return parsedResult;
			}catch (Exception e){
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}


	/**
	 * Serialises the whole MotionDetectConfig with Gson as command 24031, so every serialisable
	 * field, including cfgType, goes to the device under its Java field name. The payload is
	 * logged before sending.
	 */
	public static int SetMotionDetectConfig(int handle, MotionDetectConfig motionDetectConfig) {
		// Gson leaves out null fields by default, so an unset reference field is absent from the
		// request rather than sent as null.
		String payload = new Gson().toJson(motionDetectConfig);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		AppLogger.logDebug("", "SET_MOTION_DETECT_CONFIG:" + payload);
		int ret = IvyIoSdkJni.sendCommand(handle, 24031, payload, respond, 30000);
		AppLogger.logDebug("", "SET_MOTION_DETECT_CONFIG:" + respond.resp);

		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(respond.resp);

				int parsedResult = jsonObject.getInt("ret");

				return parsedResult;
			}catch (JSONException e){
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}


	/**
	 * Sends the Gson form of the whole HumidityAlarmConfig as command 32027.
	 * GetHumidityAlarmConfig reads it back with command 32029.
	 */
	public static int SetHumidityAlarmConfig(int handle, HumidityAlarmConfig humidityAlarmConfig){
		String payload = new Gson().toJson(humidityAlarmConfig);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 32027, payload, respond, 30000);
		AppLogger.logDebug("", "SET_HUMIDITY_ALARAM_CONFIG:" + respond.resp);

		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(respond.resp);

				int parsedResult = jsonObject.getInt("ret");

				return parsedResult;
			}catch (JSONException e){
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Same as SetMotionDetectConfig, using MotionDetectConfig1's field set on the same command
	 * 24031.
	 */
	public static int SetMotionDetectConfig1(int handle, MotionDetectConfig1 motionDetectConfig) {
		String payload = new Gson().toJson(motionDetectConfig);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		AppLogger.logDebug("", "SET_MOTION_DETECT_CONFIG:" + payload);
		int ret = IvyIoSdkJni.sendCommand(handle, 24031, payload, respond, 30000);
		AppLogger.logDebug("", "SET_MOTION_DETECT_CONFIG:" + respond.resp);

		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject jsonObject = new JSONObject(respond.resp);

				int parsedResult = jsonObject.getInt("ret");

				return parsedResult;
			}catch (JSONException e){
				e.printStackTrace();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Flattens three schedule periods into twelve keys, from startHour0 to endMin2. Example:
	 * startHour[1] = 22 becomes "startHour1": 22. All four arrays need at least three elements, or
	 * the indexing throws before anything is sent; that exception is not caught here.
	 */
	public static int SetScheduleInfraLedConfig(int handle, ScheduleInfraledConfig scheduleInfraledConfig) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("startHour0", scheduleInfraledConfig.startHour[0]);
		data.put("startMin0", scheduleInfraledConfig.startMin[0]);
		data.put("endHour0", scheduleInfraledConfig.endHour[0]);
		data.put("endMin0", scheduleInfraledConfig.endMin[0]);
		data.put("startHour1", scheduleInfraledConfig.startHour[1]);
		data.put("startMin1", scheduleInfraledConfig.startMin[1]);
		data.put("endHour1", scheduleInfraledConfig.endHour[1]);
		data.put("endMin1", scheduleInfraledConfig.endMin[1]);
		data.put("startHour2", scheduleInfraledConfig.startHour[2]);
		data.put("startMin2", scheduleInfraledConfig.startMin[2]);
		data.put("endHour2", scheduleInfraledConfig.endHour[2]);
		data.put("endMin2", scheduleInfraledConfig.endMin[2]);

		String payload = new JSONObject(data).toString();

		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 24057, payload, respond, 30000);
		AppLogger.logDebug("", "SET_NIGHT_VISON_SCHEDULE:" + respond.resp);

		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Writes each key back into the existing arrays of scheduleInfraledConfig instead of
	 * allocating new ones. The arrays must already hold at least three elements, and missing keys
	 * keep their old entries.
	 */
	public static int GetScheduleInfraLedConfig(int handle, ScheduleInfraledConfig scheduleInfraledConfig) {
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		String payload = new JSONObject().toString();

		int ret = IvyIoSdkJni.sendCommand(handle, 24059, payload, respond, 30000);
		AppLogger.logDebug("", "GET_NIGHT_VISON_SCHEDULE:" + respond.resp);

		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("startHour0")) {
						scheduleInfraledConfig.startHour[0] = json.getInt("startHour0");
					}
					if (!json.isNull("startMin0")) {
						scheduleInfraledConfig.startMin[0] = json.getInt("startMin0");
					}
					if (!json.isNull("endHour0")) {
						scheduleInfraledConfig.endHour[0] = json.getInt("endHour0");
					}
					if (!json.isNull("endMin0")) {
						scheduleInfraledConfig.endMin[0] = json.getInt("endMin0");
					}
					if (!json.isNull("startHour1")) {
						scheduleInfraledConfig.startHour[1] = json.getInt("startHour1");
					}
					if (!json.isNull("startMin1")) {
						scheduleInfraledConfig.startMin[1] = json.getInt("startMin1");
					}
					if (!json.isNull("endHour1")) {
						scheduleInfraledConfig.endHour[1] = json.getInt("endHour1");
					}
					if (!json.isNull("endMin1")) {
						scheduleInfraledConfig.endMin[1] = json.getInt("endMin1");
					}
					if (!json.isNull("startHour2")) {
						scheduleInfraledConfig.startHour[2] = json.getInt("startHour2");
					}
					if (!json.isNull("startMin2")) {
						scheduleInfraledConfig.startMin[2] = json.getInt("startMin2");
					}
					if (!json.isNull("endHour2")) {
						scheduleInfraledConfig.endHour[2] = json.getInt("endHour2");
					}
					if (!json.isNull("endMin2")) {
						scheduleInfraledConfig.endMin[2] = json.getInt("endMin2");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}


	/**
	 * Sends mode and onoff together as command 24053 and returns the device's ret, or 1.
	 */
	public static int SetInfraLedConfig(int handle, int mode ,int onoff){
		HashMap<String, Integer> data = new HashMap<>();
		data.put("mode",mode);
		data.put("onoff",onoff);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 24053, new JSONObject(data).toString(), respond, 30000);
		AppLogger.logDebug("", "SET_DAY_NIGHT_MODE:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends "{}" as command 24041. mode.result receives the reply's "mode" only when ret is 0 and
	 * the key is present.
	 */
	public static int GetPowerFreq(int fHandle, Response mode){
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24041, payload, respond, 30000);
		AppLogger.logDebug("", "GET_ENVIRONMENT:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if(re == 0){
					if(!json.isNull("mode")){
						mode.result = json.getInt("mode");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * recordPath.path takes the integer "location" from command 28039's reply, and only on ret 0.
	 */
	public static int GetRecordPath(int fHandle, RecordPath recordPath) {
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 28039, payload, respond, 30000);
		AppLogger.logDebug("", "GET_RECORD_STORE_LOCATION:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {

					if (!json.isNull("location")) {
						recordPath.path = json.getInt("location");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends location and, when addr is non-null and non-empty, an "addr" key as command 28037. An
	 * empty addr leaves the key out instead of sending an empty string.
	 */
	public static int SetRecordPath(int fHandle, int location, String addr) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("location",location);
		if(!TextUtils.isEmpty(addr)){
			data.put("addr",addr);
		}
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 28037, new JSONObject(data).toString(), respond, 30000);
		AppLogger.logDebug("", "SET_RECORD_STORE_LOCATION:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends "{}" as command 26071. state.result receives "onoff" only when ret is 0 and the key is
	 * present.
	 */
	public static int GetNightLightState(int fHandle, Response state){
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26071, payload, respond, 30000);
		AppLogger.logDebug("", "GetNightLightState:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("onoff")) {
						state.result = json.getInt("onoff");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends {"onoff": state} as command 26069 and returns the device's ret, or 1.
	 */
	public static int SetNightLightState(int fHandle, int state) {
		HashMap<String, Integer> data = new HashMap<>();
		data.put("onoff", state);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26069, new JSONObject(data).toString(), respond, 30000);
		AppLogger.logDebug("", "SetNightLightState:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Asks command 24073 for the list named in musicPlayStateInfo.listName, starting at entry 0
	 * and asking for at most 50 entries. On ret 0 the list name and the total count "musicCnt" are
	 * copied back; no titles are read.
	 */
	public static int GetMusicNameList(int fHandle, MusicPlayStateInfo musicPlayStateInfo) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("musicListName", musicPlayStateInfo.listName);
		data.put("startNo", 0);
		data.put("musicNum", 50);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24073, new JSONObject(data).toString(), respond, 30000);
		AppLogger.logDebug("", "GetMusicNameList:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("musicListName")) {
						musicPlayStateInfo.listName = json.getString("musicListName");
					}
					if (!json.isNull("musicCnt")) {
						musicPlayStateInfo.musicTotal = json.getInt("musicCnt");
					}
					
					int index = musicPlayStateInfo.index;
					if (musicPlayStateInfo.mode != 2 && index == 0) {
						int musicTotal = musicPlayStateInfo.musicTotal;
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Reads the playback state from command 24063. listName is Base64-decoded in the platform
	 * default charset; the other four fields are plain integers copied when present.
	 */
	public static int GetMusicPlayState(int fHandle, MusicPlayStateInfo musicPlayStateInfo){
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24063, payload, respond, 30000);
		AppLogger.logDebug("", "GetMusicPlayState:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("musicTotal")) {
						musicPlayStateInfo.musicTotal = json.getInt("musicTotal");
					}
					if (!json.isNull("mode")) {
						musicPlayStateInfo.mode = json.getInt("mode");
					}
					if (!json.isNull("index")) {
						musicPlayStateInfo.index = json.getInt("index");
					}
					if (!json.isNull("isPlaying")) {
						musicPlayStateInfo.isPlaying = json.getInt("isPlaying");
					}
					if (!json.isNull("listName")) {
						// SetMusicPlayStart encodes this same field with Base64, so the name
						// always crosses the wire encoded in both directions.
						musicPlayStateInfo.listName = new String(Base64.decode(json.getString("listName"), Base64.DEFAULT));
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends mode, index and the Base64 form of listName as command 24065. listName must not be
	 * null, because getBytes is called on it directly.
	 */
	public static int SetMusicPlayStart(int fHandle, MusicPlayStateInfo musicPlayStateInfo) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("mode", musicPlayStateInfo.mode);
		data.put("index", musicPlayStateInfo.index);
		// NO_WRAP keeps the encoded name on a single line; DEFAULT would add line breaks into the
		// JSON value. Example: the bytes of "ab" encode to "YWI=".
		data.put("listName", Base64.encodeToString(musicPlayStateInfo.listName.getBytes(), Base64.NO_WRAP));//listName Base64
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24065, new JSONObject(data).toString(), respond, 30000);
		AppLogger.logDebug("", "SetMusicPlayStart:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Stop, previous and next (24067, 24069 and 24071) send an empty string instead of "{}" and
	 * return the device's ret, or 1.
	 */
	public static int SetMusicPlayStop(int fHandle){
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24067, "", respond, 30000);
		AppLogger.logDebug("", "SetMusicPlayStop:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	public static int SetMusicPlayPre(int fHandle){
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24069, "", respond, 30000);
		AppLogger.logDebug("", "SetMusicPlayStop:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	public static int SetMusicPlayNext(int fHandle){
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24071, "", respond, 30000);
		AppLogger.logDebug("", "SetMusicPlayStop:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Reads command 24045 and unpacks "osdType" with BitFlags.toBits into a four-entry byte array
	 * that is read by position: 0 time stamp, 1 device name, 2 temperature and humidity, 3 mask.
	 * The setter builds its array in the same index order, so the two methods must be changed
	 * together.
	 */
	public static int GetOSDSetting(int fHandle, int timeOutMillis, OSDSetting osdSetting) {
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24045, payload, respond, timeOutMillis);
		AppLogger.logDebug("", "GET_OSD_PARAM:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("osdType")) {
						// toBits must return at least four entries for the indexing below. dispPos
						// is copied separately as a plain integer.
						byte[] osdTypeBytes = BitFlags.toBits(json.getInt("osdType"), 4);
						osdSetting.isEnableTimeStamp = osdTypeBytes[0];
						osdSetting.isEnableDevName = osdTypeBytes[1];
						osdSetting.isEnableTempAndHumid = osdTypeBytes[2];
						osdSetting.isEnableOSDMask = osdTypeBytes[3];
					}
					if (!json.isNull("dispPos")) {
						osdSetting.dispPos = json.getInt("dispPos");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Packs the four OSD flags into one "osdType" value with BitFlags.fromBits, in the same index
	 * order GetOSDSetting reads them. Example: flags 1, 0, 1, 0 become the byte array {1, 0, 1,
	 * 0}. Each flag is narrowed with a byte cast, so only its low eight bits are kept.
	 */
	public static int SetOSDSetting(int fHandle, OSDSetting osdSetting, int timeOutMillis) {
		byte[] osdTypeBytes = {(byte) osdSetting.isEnableTimeStamp, (byte) osdSetting.isEnableDevName, (byte) osdSetting.isEnableTempAndHumid, (byte) osdSetting.isEnableOSDMask};
		HashMap<String, Object> data = new HashMap<>();
		data.put("osdType", BitFlags.fromBits(osdTypeBytes));
		data.put("dispPos", osdSetting.dispPos);

		//compat v0
		int versionType = IvyIoSdkJni.devSdkVer(fHandle);
		// When devSdkVer reports 0, the request also carries enableName, enableTime and an empty
		// "name" alongside osdType. Other versions get only osdType and dispPos.
		if(versionType == 0){
			data.put("enableName", osdSetting.isEnableDevName);
			data.put("enableTime", osdSetting.isEnableTimeStamp);
			data.put("name", "");
		}

		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24043, new JSONObject(data).toString(), respond, timeOutMillis);
		AppLogger.logDebug("", "SET_OSD_PARAM:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends "{}" as command 30035. mPortinfo.webPort receives the reply's "port" when ret is 0.
	 */
	public static int GetPortInfo(int fHandle,PortInfo mPortinfo) {
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 30035, payload, respond, 30000);
		AppLogger.logDebug("", "GetPortInfo:" + respond.resp);

		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("port")) {
						mPortinfo.webPort = json.getInt("port");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
    }
	
	/**
	 * Sends "{}" as command 26043. upnpStatus.result receives "enable" when ret is 0 and the key
	 * is present.
	 */
	public static int GetUPnPConfig(int fHandle, Response upnpStatus) {
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26043, payload, respond, 30000);
		AppLogger.logDebug("", "GET_UPNP:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("enable")) {
						upnpStatus.result = json.getInt("enable");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends "{}" as command 30035 and, on ret 0, copies isEnable, ddnsServer, hostName, user,
	 * password and factoryDDNS when each is present. The copied password then lives in ddnsconfig
	 * as plain text.
	 */
	public static int GetDDNSConfig(int fHandle, DDNSConfig ddnsconfig) {
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 30035, payload, respond, 30000);
		// the response carries the DDNS password, so only the result code is logged
		AppLogger.logDebug("", "GET_DDNS_CONFIG:" + ret);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("isEnable")) {
						ddnsconfig.isEnable = json.getInt("isEnable");
					}
					if (!json.isNull("ddnsServer")) {
						ddnsconfig.ddnsServer = json.getInt("ddnsServer");
					}
					if (!json.isNull("hostName")) {
						ddnsconfig.hostName = json.getString("hostName");
					}
					if (!json.isNull("user")) {
						ddnsconfig.user = json.getString("user");
					}
					if (!json.isNull("password")) {
						ddnsconfig.password = json.getString("password");
					}
					if (!json.isNull("factoryDDNS")) {
						ddnsconfig.factoryDDNS = json.getString("factoryDDNS");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Reads the "uid" from command 22025, the same command GetDevInfo and GetProductAllInfo use,
	 * and ignores the other keys in the reply.
	 */
	public static int GetP2PInfo(int fHandle, P2PInfo p2pInfo){
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 22025, payload, respond, 30000);
		AppLogger.logDebug("", "GET_P2P_INFO:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if(re == 0){
					if(!json.isNull("uid")){
						p2pInfo.uid = json.getString("uid");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}


    /**
     * Sends "{}" as command 32035 and returns the device's ret, or 1.
     */
    public static int ClearIOAlarmOutput(int fHandle) {

		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 32035, payload, respond, 30000);
		AppLogger.logDebug("", "CLEAR_IO_ALARM_OUTPUT:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}


    /**
     * Reads command 32025 into ioAlarmConfig; each scalar is copied only when present and ret is
     * 0.
     */
    public static int GetIOAlarmConfig(int fHandle, IOAlarmConfig ioAlarmConfig) {
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 32025, payload, respond, 30000);
		AppLogger.logDebug("", "GET_IO_ALARM_CONFIG:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("enable")) {
						ioAlarmConfig.enable = json.getInt("enable");
					}
					if (!json.isNull("linkage")) {
						ioAlarmConfig.linkage = json.getInt("linkage");
					}
					if (!json.isNull("alarmLevel")) {
						ioAlarmConfig.alarmLevel = json.getInt("alarmLevel");
					}
					if (!json.isNull("snapInterval")) {
						ioAlarmConfig.snapInterval = json.getInt("snapInterval");
					}
					if (!json.isNull("triggerInterval")) {
						ioAlarmConfig.triggerInterval = json.getInt("triggerInterval");
					}
					if (!json.isNull("schedule")) {
                        // The schedule array is replaced, not filled in place, and its length
                        // follows the reply. An empty JSON array leaves schedule as a zero-length
                        // long[], and a non-numeric entry throws JSONException, which returns 1
                        // with the earlier fields already set.
                        JSONArray array = json.getJSONArray("schedule");
                        ioAlarmConfig.schedule = new long[array.length()];
                        for (int i = 0; i < ioAlarmConfig.schedule.length; i++) {
                            ioAlarmConfig.schedule[i] = array.getLong(i);
                        }
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}


	/**
	 * Same shape as GetIOAlarmConfig, but uses command 32029 and adds topLimit and lowerLimit. The
	 * schedule is again rebuilt at the reply's length.
	 */
	public static int GetHumidityAlarmConfig(int fHandle, HumidityAlarmConfig humidityAlarmConfig) {
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 32029, payload, respond, 30000);
		AppLogger.logDebug("", "GetHumidityAlarmConfig:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("enable")) {
						humidityAlarmConfig.enable = json.getInt("enable");
					}
					if (!json.isNull("linkage")) {
						humidityAlarmConfig.linkage = json.getInt("linkage");
					}
					if (!json.isNull("topLimit")) {
						humidityAlarmConfig.topLimit = json.getInt("topLimit");
					}
					if (!json.isNull("lowerLimit")) {
						humidityAlarmConfig.lowerLimit = json.getInt("lowerLimit");
					}
					if (!json.isNull("snapInterval")) {
						humidityAlarmConfig.snapInterval = json.getInt("snapInterval");
					}
					if (!json.isNull("triggerInterval")) {
						humidityAlarmConfig.triggerInterval = json.getInt("triggerInterval");
					}
					if (!json.isNull("schedule")) {
                        JSONArray array = json.getJSONArray("schedule");
                        humidityAlarmConfig.schedule = new long[array.length()];
                        for (int i = 0; i < humidityAlarmConfig.schedule.length; i++) {
                            humidityAlarmConfig.schedule[i] = array.getLong(i);
                        }
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

    /**
     * Temperature counterpart of GetHumidityAlarmConfig, using command 32033 and the same keys,
     * including the rebuilt schedule array.
     */
    public static int GetTemperatureAlarmConfig(int fHandle, TempAlarmConfig tempAlarmConfig) {
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 32033, payload, respond, 30000);
		AppLogger.logDebug("", "GetTemperatureAlarmConfig:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("enable")) {
						tempAlarmConfig.enable = json.getInt("enable");
					}
					if (!json.isNull("linkage")) {
						tempAlarmConfig.linkage = json.getInt("linkage");
					}
					if (!json.isNull("topLimit")) {
						tempAlarmConfig.topLimit = json.getInt("topLimit");
					}
					if (!json.isNull("lowerLimit")) {
						tempAlarmConfig.lowerLimit = json.getInt("lowerLimit");
					}
					if (!json.isNull("snapInterval")) {
						tempAlarmConfig.snapInterval = json.getInt("snapInterval");
					}
					if (!json.isNull("triggerInterval")) {
						tempAlarmConfig.triggerInterval = json.getInt("triggerInterval");
					}
					if (!json.isNull("schedule")) {
                        JSONArray array = json.getJSONArray("schedule");
                        tempAlarmConfig.schedule = new long[array.length()];
                        for (int i = 0; i < tempAlarmConfig.schedule.length; i++) {
                            tempAlarmConfig.schedule[i] = array.getLong(i);
                        }
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends the Gson form of the whole TempAlarmConfig as command 32031, so the field names must
	 * match the keys that GetTemperatureAlarmConfig reads.
	 */
	public static int SetTemperatureAlarmConfig(int fHandle, TempAlarmConfig tempAlarmConfig) {
		String payload = new Gson().toJson(tempAlarmConfig);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 32031, payload, respond, 30000);
		AppLogger.logDebug("", "SetTemperatureAlarmConfig:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

    /**
     * Sends the Gson form of IOAlarmConfig as command 32023, which mirrors what GetIOAlarmConfig
     * reads from command 32025.
     */
    public static int SetIOAlarmConfig(int fHandle, IOAlarmConfig ioAlarmConfig) {

		String payload = new Gson().toJson(ioAlarmConfig);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 32023, payload, respond, 30000);
		AppLogger.logDebug("", "SET_IO_ALARM_CONFIG:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Returns the device SDK version that SetOSDSetting also checks when deciding whether to add
	 * its extra keys.
	 */
	public static int getDevsdkVer(int fHandle){
        return IvyIoSdkJni.devSdkVer(fHandle);
    }
    
    /**
     * Sends "{}" (an empty map) as command 26021. Several reply keys map to differently named
     * fields: "Dst" goes to dst, "month" to mon and "min" to minute. Fields for absent keys keep
     * their old values.
     */
    public static int GetSystemTime(int fHandle, int timeOutMillis, DevSystemTime devSystemTime) {
		HashMap<String, Object> data = new HashMap<>();
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26021, payload, respond, timeOutMillis);
		AppLogger.logDebug("", "GET_SEYTEM_TIME:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					if (!json.isNull("dateFormat")) {
						devSystemTime.dateFormat = json.getInt("dateFormat");
					}
					if (!json.isNull("timeFormat")) {
						devSystemTime.timeFormat = json.getInt("timeFormat");
					}
					if (!json.isNull("Dst")) {
						devSystemTime.dst = json.getInt("Dst");
					}
					if (!json.isNull("isDst")) {
						devSystemTime.isDst = json.getInt("isDst");
					}
					if (!json.isNull("ntpServer")) {
						devSystemTime.ntpServer = json.getString("ntpServer");
					}
					if (!json.isNull("year")) {
						devSystemTime.year = json.getInt("year");
					}
					if (!json.isNull("month")) {
						// These key names must stay in step with SetSystemTime, which sends the
						// same keys back.
						devSystemTime.mon = json.getInt("month");
					}
					if (!json.isNull("day")) {
						devSystemTime.day = json.getInt("day");
					}
					if (!json.isNull("hour")) {
						devSystemTime.hour = json.getInt("hour");
					}
					if (!json.isNull("min")) {
						devSystemTime.minute = json.getInt("min");
					}
					if (!json.isNull("sec")) {
						devSystemTime.sec = json.getInt("sec");
					}
					if (!json.isNull("timeZone")) {
						devSystemTime.timeZone = json.getInt("timeZone");
					}
					if (!json.isNull("timeSource")) {
						devSystemTime.timeSource = json.getInt("timeSource");
					}
					if (!json.isNull("aheadOfTime")) {
						devSystemTime.aheadOfTime = json.getInt("aheadOfTime");
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}


    /**
     * Sends all fourteen time fields under the same keys GetSystemTime reads, so a holder filled
     * by GetSystemTime can be edited and sent straight back. Command 26019 with the caller's
     * timeout.
     */
    public static int SetSystemTime(int fHandle, int timeOutMillis, DevSystemTime devSystemTime) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("isDst", devSystemTime.isDst);
		data.put("Dst", devSystemTime.dst);
		data.put("ntpServer", devSystemTime.ntpServer);
		data.put("year", devSystemTime.year);
		data.put("month", devSystemTime.mon);
		data.put("day", devSystemTime.day);
		data.put("hour", devSystemTime.hour);
		data.put("min", devSystemTime.minute);
		data.put("sec", devSystemTime.sec);
		data.put("timeZone", devSystemTime.timeZone);
		data.put("timeSource", devSystemTime.timeSource);
		data.put("dateFormat", devSystemTime.dateFormat);
		data.put("timeFormat", devSystemTime.timeFormat);
		data.put("aheadOfTime", devSystemTime.aheadOfTime);
		String payload = new JSONObject(data).toString();
		// The whole time request is logged before it is sent; unlike the credential call, it holds
		// no password.
		AppLogger.logDebug("", "SET_SEYTEM_TIME:data=" + payload);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26019, payload, respond, timeOutMillis);
		AppLogger.logDebug("", "SET_SEYTEM_TIME:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends "{}" as command 26023. The reply is read like any other setter's, so the device must
	 * answer before this call can return 0.
	 */
	public static int RebootSystem(int fHandle) {
		String payload = new JSONObject().toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26023, payload, respond, 30000);
		AppLogger.logDebug("", "REBOOT_SYSTEM:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends the old and new user name and password together as command 22023. A reply with ret 0
	 * is the only way to get 0 back.
	 */
	public static int ChangeUserNameAndPwdTogether(int fHandle, String usr, String newUsr, String pwd, String newPwd) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("usr", usr);
		data.put("newUsr", newUsr);
		data.put("pwd", pwd);
		data.put("newPwd", newPwd);
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		String payload = new JSONObject(data).toString();
		int cmd = 22023;
		// the payload holds the passwords and is not logged
		AppLogger.logDebug("", "IVY_CTRL_MSG_CHANGE_USER_INFO:start");
		int ret = IvyIoSdkJni.sendCommand(fHandle, cmd, payload, respond, 30000);
		AppLogger.logDebug("", "IVY_CTRL_MSG_CHANGE_USER_INFO:end " + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Sends only {"flip": isFlip} as command 24035. MirrorVideo uses the same command with only a
	 * "mirror" key, so each call carries a single setting.
	 */
	public static int FlipVideo(int fHandle, int isFlip, int timeOutMillis) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("flip", isFlip);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int cmd = 24035;
		int ret = IvyIoSdkJni.sendCommand(fHandle, cmd, payload, respond, timeOutMillis);
		AppLogger.logDebug("", "IVY_CTRL_MSG_SET_VIDEO_MIRROR_FLIP:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}
	
	/**
	 * Shares command 24035 with FlipVideo but sends only the "mirror" key.
	 */
	public static int MirrorVideo(int fHandle, int isMirror, int timeOutMillis) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("mirror", isMirror);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int cmd = 24035;
		int ret = IvyIoSdkJni.sendCommand(fHandle, cmd, payload, respond, timeOutMillis);
		AppLogger.logDebug("", "IVY_CTRL_MSG_SET_VIDEO_MIRROR_FLIP:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends {"streamMode": streamMode} as command 24023 with a fixed 30000 ms timeout.
	 */
	public static int setVideoDefinition(int fHandle, int streamMode) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("streamMode", streamMode);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 24023, payload, respond, 30000);
		AppLogger.logDebug("", "SET_VIDEOSTREAM_MODE:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * All PTZ methods use command 26029 and differ only in the "cmd" sub-code and any extra keys.
	 * PtzCmd, PTZZoom and PTZFocus pass the caller's code straight through.
	 */
	public static int PtzCmd(int fHandle, int ptzCmd) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cmd", ptzCmd);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26029, payload, respond, 30000);
		AppLogger.logDebug("", "MSG_PTZ_CONTROL_CMD:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends the fixed sub-code 28 on command 26029.
	 */
	public static int PTZStopCruise(int fHandle) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cmd", 28);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26029, payload, respond, 30000);
		AppLogger.logDebug("", "MSG_PTZ_CONTROL_CMD:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	public static int PTZZoom(int fHandle, int zoomCmd) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cmd", zoomCmd);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26029, payload, respond, 30000);
		AppLogger.logDebug("", "PTZZoom:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	public static int PTZFocus(int fHandle, int focusCmd) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cmd", focusCmd);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26029, payload, respond, 30000);
		AppLogger.logDebug("", "PTZFocus:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends sub-code 21 with the preset name and pointList.pointName under "point". The reply's
	 * ret is returned, but this method does not update pointList.
	 */
	public static int PTZAddPresetPoint(int fHandle, String name, ResetPointList pointList) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cmd", 21);
		data.put("name", name);
		data.put("point", pointList.pointName);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26029, payload, respond, 30000);
		AppLogger.logDebug("", "PTZAddPresetPoint:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends sub-code 23 with only the name; pointList is used only for output.
	 */
	public static int PTZDelPresetPoint(int fHandle, String name, ResetPointList pointList) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cmd", 23);
		data.put("name", name);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26029, payload, respond, 30000);
		AppLogger.logDebug("", "PTZDelPresetPoint:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				// pointList.result records the device's ret even when it is nonzero. The name
				// array and count are replaced only when ret is 0 and a "point" array came back,
				// so otherwise the old list stays. Example: "point": ["a", "b"] gives pointCnt 2
				// and pointName {"a", "b"}.
				pointList.result = re;
				if (re == 0 && !json.isNull("point")) {
					JSONArray points = json.getJSONArray("point");
					pointList.pointName = new String[points.length()];
					pointList.pointCnt = points.length();
					for (int i = 0; i < points.length(); i++) {
						pointList.pointName[i] = points.getString(i);
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends sub-code 24 and rebuilds pointList the same way PTZDelPresetPoint does, with pointCnt
	 * always equal to pointName.length after a successful read.
	 */
	public static int PTZGetPresetPointList(int fHandle, ResetPointList pointList) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cmd", 24);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26029, payload, respond, 30000);
		AppLogger.logDebug("", "PTZGetPresetPointList:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				pointList.result = re;
				if (re == 0 && !json.isNull("point")) {
					JSONArray points = json.getJSONArray("point");
					pointList.pointName = new String[points.length()];
					pointList.pointCnt = points.length();
					for (int i = 0; i < points.length(); i++) {
						pointList.pointName[i] = points.getString(i);
					}
				}
				return re;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Sends sub-code 22 with the preset name and returns the device's ret, or 1.
	 */
	public static int PTZGoToPresetPoint(int fHandle, String name) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("cmd", 22);
		data.put("name", name);
		String payload = new JSONObject(data).toString();
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(fHandle, 26029, payload, respond, 30000);
		AppLogger.logDebug("", "PTZGoToPresetPoint:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				return json.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Unlike the int-returning calls, this method signals every failure with null: a failed send,
	 * an empty reply, a nonzero ret, a JSON error or a Gson error.
	 */
	public static DSTTime getDST(int handle) {
		String payload = new JSONObject().toString();
		AppLogger.logDebug("", "getDST start.");
		com.ivyio.sdk.Response respond = new com.ivyio.sdk.Response();
		int ret = IvyIoSdkJni.sendCommand(handle, 26127, payload, respond, 30000);
		AppLogger.logDebug("", "getDST end:" + respond.resp);
		if (ret == 0 && !TextUtils.isEmpty(respond.resp)) {
			try {
				JSONObject json = new JSONObject(respond.resp);
				int re = json.getInt("ret");
				if (re == 0) {
					Gson gson = new Gson();
					// The parsed reply is turned back into text and handed to Gson whole, so the
					// DSTTime fields are matched by their names against the reply keys.
					String dstJson = json.toString();
					try {
						return gson.fromJson(dstJson, DSTTime.class);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
				return null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

    /**
     * Converts the file at src into one at dst through the native layer; audioEnable is passed
     * through, and no result is returned.
     */
    public static void TS2MP4(String src, String dst, int audioEnable) {
        IvyIoSdkJni.ts2mp4(src, dst, audioEnable);
    }

	/**
	 * Starts and stops a download of the record at src to dst, each step with the caller's
	 * timeout. The return codes come straight from the native methods.
	 */
	public static int startDownloadIPCRecord(int handle, String src, String dst, int timeOutMillis) {
		return IvyIoSdkJni.startDownLoadFosIPCRecord(handle, src, dst, timeOutMillis);
	}

	public static int stopDownloadIPCRecord(int handle, int timeOutMillis) {
		return IvyIoSdkJni.stopDownLoadFosIPCRecord(handle, timeOutMillis);
	}

	/**
	 * The door-bell open and close calls for video, audio and talk all use a fixed 30000 ms
	 * timeout and return the native code unchanged.
	 */
	public static int doorBellOpenVideo(int handle) {
		return IvyIoSdkJni.doorBellOpenVideo(handle, 30000);
	}

	public static int doorBellCloseVideo(int handle) {
		return IvyIoSdkJni.doorBellCloseVideo(handle, 30000);
	}

	public static int doorBellOpenAudio(int handle) {
		return IvyIoSdkJni.doorBellOpenAudio(handle, 30000);
	}

	public static int doorBellCloseAudio(int handle) {
		return IvyIoSdkJni.doorBellCloseAudio(handle, 30000);
	}

	public static int doorBellOpenTalk(int handle) {
		return IvyIoSdkJni.doorBellOpenTalk(handle, 30000);
	}

	public static int doorBellCloseTalk(int handle) {
		return IvyIoSdkJni.doorBellCloseTalk(handle, 30000);
	}

	/**
	 * dataLength is passed without checking it against talkData.length, as in SendTalkData.
	 */
	public static int doorBellSendTalkData(int handle, byte[] talkData, int dataLength) {
		return IvyIoSdkJni.doorBellSendTalkData(handle, talkData, dataLength);
	}

	/**
	 * Unlike GetVideoData2, the door-bell readers let the caller choose streamType instead of
	 * fixing it at 0.
	 */
	public static int doorBellGetStreamData(int handle, int streamType, FrameData frame, IvyIoInteger isYuvData, int mediaType) {
		return IvyIoSdkJni.doorBellGetStreamData(handle, streamType, frame, isYuvData, mediaType);
	}

	public static int doorBellGetRawStreamData(int handle, int streamType, FrameData frame, IvyIoInteger isYuvData) {
		return IvyIoSdkJni.doorBellGetRawStreamData(handle, streamType, frame, isYuvData);
	}

	/**
	 * answerState is a holder the native call fills; read it only after checking the return code.
	 */
	public static int doorBellQueryAnswerState(int handle, IvyIoInteger answerState) {
		return IvyIoSdkJni.doorBellQueryAnswerState(handle, answerState, 30000);
	}

	/**
	 * Recording to fileName with mediaType passed through; pair each start with doorBellStopRecord
	 * on the same handle.
	 */
	public static int doorBellStartRecord(int handle, int mediaType, String fileName) {
		return IvyIoSdkJni.doorBellStartRecord(handle, mediaType, fileName);
	}

	public static int doorBellStopRecord(int handle) {
		return IvyIoSdkJni.doorBellStopRecord(handle);
	}
}
