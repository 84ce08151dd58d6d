/*
 * Implements NvrOps for NVR and base-station devices on top of several native SDK bindings and two
 * JSON command helpers. Many methods move their work onto AppGlobals.threadPool, log the device in
 * first when given a device object, make one native call or send one numbered JSON command, and
 * then post onSuccess, onFailure or onError to the NvrCallback through the handler field. Live and
 * playback session calls go through CameraManager2 looked up by the device's MAC address, and
 * throw NotInUiException unless called on the main looper. State shared between calls lives on the
 * device objects, such as the cached motion detection config, product info, name and MAC, plus the
 * recordList buffer written during paged record queries. The two motion detection setters send the
 * config that an earlier read left on the NVR, so a read is expected to come before the matching
 * write.
 */
package com.zendevo.zendevo.sdk.impl;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.sdkthread.CameraManager2;
import com.zendevo.zendevo.sdkthread.DeviceCallback;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.channel.ChannelMapper;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ellara.sdk.nvr.NVRPedestrianDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.google.gson.Gson;
import com.ivyio.sdk.ClosePlaybackArgsType0;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.FosNvrRecordInfo;
import com.ivyio.sdk.GetPlaybackListArgsType0;
import com.ivyio.sdk.GetPlaybackListArgsType3;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenPlaybackArgsType2;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType0;
import com.ivyio.sdk.PlaybackRecordListArgsType3;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.ivyio.sdk.PlaybackSeekArgsType0;
import com.ivyio.sdk.PlaybackVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no connection state of its own: each call takes a device or a raw SDK handle. The only
 * instance fields are the log tag, the handler read when the instance is built, and the recordList
 * buffer used by getPlaybackRecordList.
 */
public class NvrMethodImpl2 implements NvrOps {
    /**
     * Tag passed to every AppLogger call in this class except the query timing log in
     * searchRecords, which passes an empty tag.
     */
    String logTag = "FosNVRMethodImplToNVR";
    /**
     * Read once by the field initializer, so a later reassignment of AppGlobals.mainHandler does
     * not reach this instance. Every callback in the class is delivered by posting a Runnable here
     * rather than by calling the callback directly from a pool thread.
     */
    Handler handler = AppGlobals.mainHandler;

    /**
     * Shared record buffer. getPlaybackRecordList assigns a fresh list at the start of a query and
     * fills it from a pool thread. Every NVRSDPlayBackInfo it posts wraps a copy of this list taken
     * at post time. searchRecords keeps its own list per query.
     */
    ArrayList<PlaybackRecordListInfoArgsType0> recordList;

    /**
     * @提供外部局域网内搜索设备列表的接口
     */
    @Override
    public void getNvrList(NvrCallback callback) {
        // The discovery calls run on a pool thread, and the outcome reaches the caller only
        // through the handler post.
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The discovery state is read and logged only; its value does not change what is
                // searched for or reported.
                int GetDiscoveryState = EllaRaJNI.GetDiscoveryState();
                AppLogger.logInfo(logTag, "EllaRaJNI.GetDiscoveryState=" + GetDiscoveryState);

                // The 50-slot array is both the output buffer and, through maxNodeCount, the
                // capacity passed to Discovery2. A new Java array starts with every slot null, so
                // slots past the reported count can stay null.
                int maxNodeCount = 50;
                DiscoveryNode[] nodeList = new DiscoveryNode[maxNodeCount];

                // A negative return is treated as failure below and passed on as the error code;
                // zero and positive returns are both reported as success.
                int nodeCount = EllaRaJNI.Discovery2(nodeList, maxNodeCount);  //返回值不为0，则为局域网搜索到的设备台数
                AppLogger.logInfo(logTag, "EllaRaJNI.DiscoveryNVR2:，搜索到的局域网设备数为：" + nodeCount);

                // The whole 50-slot array goes to the callback, not a trimmed copy, so consumers
                // should go by nodeCount rather than by the array length.
                DiscoveryNodeList discoveryNodeList = new DiscoveryNodeList();
                discoveryNodeList.nodeList = nodeList;
                discoveryNodeList.nodeCount = nodeCount;

                // The null check comes after the search, so discovery still runs and logs even
                // when no callback will hear the result.
                if (callback == null) return;

                // Example: a count of 0 still calls onSuccess with an empty result, while a count
                // of -3 calls onFailure(null, -3).
                if (nodeCount >= 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(discoveryNodeList);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(null, nodeCount);
                        }
                    });
                }
            }
        });
    }

    /**
     * Releases the device on a pool thread and then reports success whatever happened. A device
     * that is neither BaseStation nor NVR, including null, is left untouched and is still passed
     * to onSuccess.
     */
    @Override
    public void releaseDevice(BaseDevice device, NvrCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (device instanceof BaseStation) {
                    ((BaseStation) device).release();
                } else if (device instanceof NVR) {
                    ((NVR) device).release();
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(device);
                        }
                    }
                });
            }
        });
    }


    @Override
    public void openLiveVideo(int channel, int isMainStream, BaseDevice device, NvrCallback callback) throws NotInUiException {
        // Checked before anything else, so a call from another thread throws at once and neither
        // the session nor the callback is touched.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new NotInUiException("use openLiveVideo must in UI Thread");
        }
        // The session is looked up by the device's MAC. getDevInfo can overwrite that MAC from
        // the NVR's reply, which changes which session later calls find.
        CameraManager2.forMac(device.getMacAddr()).openLiveSession(channel, isMainStream, device, new DeviceCallback() {
            @Override
            public void onLiveResult(final Integer resultCode) {
                // The superclass handler runs first, before the null-callback return, so the base
                // DeviceCallback handling happens even when the caller passed no callback.
                super.onLiveResult(resultCode);

                if (callback == null) return;

                // 0 和 15 都视为成功
                if ((resultCode != 0) && (resultCode != 15)) {
                    // Among the non-success codes, 1 alone goes to onFailure and any other code
                    // goes to onError. Example: 1 gives onFailure(device, 1), 7 gives
                    // onError(device, 7), and 15 gives onSuccess(15).
                    if (resultCode == 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(device, resultCode);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(device, resultCode);
                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The raw code is passed on, so a receiver can still tell 0 from 15.
                            callback.onSuccess(resultCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Logs in, sends one property command, copies the reply into a new DevInfo and stores it on
     * the device. The callback learns only success or failure, never the DevInfo itself.
     */
    @Override
    public void getDevInfo(BaseDevice device, NvrCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Starts at -1, so a device of any other type skips login and is reported through
                // onError with -1.
                int login = -1;
                if (device instanceof BaseStation) {
                    login = ((BaseStation) device).login();
                } else if (device instanceof NVR) {
                    login = ((NVR) device).login();
                }
                // Only a login result of exactly 0 leads on to the command; every nonzero value,
                // positive or negative, is forwarded unchanged to onError.
                if (login == 0) {
                    //获取 设备属性
                    JSONObject jsonObject = new JSONObject();
                    // Sends command 22025 with an empty JSON object body, "{}", where
                    // getChannelDevInfo sends the same command with a channel key. A null reply is
                    // reported below as onFailure(null, -1).
                    JSONObject json = CameraCommandSender.send(device.getSDKHandler(),
                            22025, jsonObject.toString());
                    AppLogger.logDebug(logTag, "getDevInfo getDevInfo.result=" + (json == null ? "json is null" : json.toString()));

                    if (json != null) {
                        try {
                            // The status is read as a string and compared with "0". A missing or
                            // null ret, or any other value, takes the failure branch with code -1,
                            // and the reply's ret itself is not passed on.
                            if (!json.isNull("ret") && json.getString("ret").equals("0")) {
                                DevInfo devInfo = new DevInfo();
                                // Each property is optional: isNull is true for both an absent key
                                // and a JSON null, so such fields keep the DevInfo defaults
                                // instead of throwing.
                                if (!json.isNull("devType")) {
                                    devInfo.devType = json.getString("devType");
                                }
                                if (!json.isNull("platType")) {
                                    devInfo.platType = json.getString("platType");
                                }
                                if (!json.isNull("sensorType")) {
                                    devInfo.sensorType = json.getString("sensorType");
                                }
                                if (!json.isNull("wifiType")) {
                                    devInfo.wifiType = json.getString("wifiType");
                                }
                                if (!json.isNull("language")) {
                                    devInfo.language = json.getString("language");
                                }
                                if (!json.isNull("productName")) {
                                    devInfo.productName = json.getString("productName");
                                }
                                if (!json.isNull("devName")) {
                                    // The name arrives Base64 encoded; it is decoded with
                                    // Base64.DEFAULT and turned into a String with the platform
                                    // default charset, then written onto the device at once,
                                    // before the remaining fields are read. Malformed Base64 makes
                                    // decode throw IllegalArgumentException, which the
                                    // JSONException handler below does not catch.
                                    devInfo.devName = new String(Base64.decode(json.getString("devName"), Base64.DEFAULT));
                                    device.setDeviceName(devInfo.devName);
                                }
                                if (!json.isNull("firmwareVersion")) {
                                    devInfo.firmwareVersion = json.getString("firmwareVersion");
                                }
                                if (!json.isNull("hardwareVersion")) {
                                    devInfo.hardwareVersion = json.getString("hardwareVersion");
                                }
                                if (!json.isNull("serialNo")) {
                                    devInfo.serialNo = json.getString("serialNo");
                                }
                                if (!json.isNull("uid")) {
                                    devInfo.uid = json.getString("uid");
                                }
                                if (!json.isNull("mac")) {
                                    devInfo.mac = json.getString("mac");
                                    // From here on device.getMacAddr() returns the reply's MAC
                                    // string exactly as received, so later CameraManager2.forMac
                                    // lookups use that form.
                                    device.setMacAddr(devInfo.mac);
                                }
                                if (!json.isNull("oemCode")) {
                                    devInfo.oemCode = json.getString("oemCode");
                                }
                                // The channel count is applied only to NVR devices; a BaseStation
                                // ignores the key. productName must already be parsed at this
                                // point because the match on the next line forces a count of 8
                                // whatever the reply says, and getInt throws for a non-numeric
                                // value, sending the whole call to the failure path.
                                if (!json.isNull("channels") && device instanceof NVR) {
                                    if ("FN7108HE".equals(devInfo.productName)) {
                                        ((NVR) device).setChannelCount(8);
                                    } else {
                                        ((NVR) device).setChannelCount(json.getInt("channels"));
                                    }
                                }

                                // devInfo is attached only after every field has parsed. A
                                // JSONException partway through can leave the name or MAC already
                                // changed on the device while devInfo is not set.
                                device.setDevInfo(devInfo);

                                // Success carries null; callers read the result from the device
                                // through the DevInfo stored just above.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(null);
                                    }
                                });
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(null, -1);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Parse errors are printed and then collapse into the same
                            // onFailure(null, -1) used for a bad ret.
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, -1);
                            }
                        });
                    }
                } else {
                    // login is reassigned above, so it is not effectively final; this copy lets
                    // the anonymous Runnable capture it.
                    final int loginResult = login;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(null, loginResult);
                        }
                    });
                }
            }
        });
    }

    /**
     * Logs the device out on a pool thread with no callback and no result. A null device returns
     * before anything is queued, and types other than BaseStation and NVR are ignored.
     */
    @Override
    public void disconnectDevice(BaseDevice device) {
        if (device == null) return;

        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (device instanceof BaseStation) {
                    ((BaseStation) device).logout();
                } else if (device instanceof NVR) {
                    ((NVR) device).logout();
                }
            }
        });
    }

    @Override
    public void closeLiveVideo(int channel, BaseDevice device, NvrCallback callback) throws NotInUiException {
        AppLogger.logDebug(logTag, "FosNVRMethodImpl-------------------->>>>>closeLiveVideo");
        // Same main-thread rule as openLiveVideo, checked before CameraManager2 is reached.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        // Close results go through postResult: 0 becomes onSuccess(null) and anything else
        // onFailure(null, code). Unlike openLiveVideo, 15 is not counted as success here.
        CameraManager2.forMac(device.getMacAddr()).closeLiveSession(channel, device, new DeviceCallback() {
            @Override
            public void onCloseResult(Integer result) {
                super.onCloseResult(result);
                postResult(result, callback);
            }
        });
    }

    /**
     * Sends command 28047 with an empty parameter string through sendCommand, which posts the
     * reply data on success.
     */
    @Override
    public void getRecordSetting(int nvrHandler, NvrCallback callback) {
        sendCommand(nvrHandler, 28047, "", callback);
    }

    @Override
    public void loginDevice(BaseDevice device, NvrCallback callback) {
        // A null device returns here without calling the callback at all, so the caller gets no
        // reply.
        if (device == null) return;

        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                int login = -1;
                if (device instanceof BaseStation) {
                    login = ((BaseStation) device).login();
                } else if (device instanceof NVR) {
                    login = ((NVR) device).login();
                }

                // A login failure goes to onError with the device itself, while getDevInfo
                // passes null there.
                if (callback != null) {
                    // Example: login 0 gives onSuccess(device), and login -2 gives onError(device,
                    // -2).
                    if (login == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(device);
                            }
                        });
                    } else {
                        final int loginResult = login;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(device, loginResult);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Writes the MotionDetectConfig the NVR object currently holds back to the device. Nothing is
     * read from the NVR first, so the config sent is whatever an earlier getMotionDetectConfig or
     * getChannelMotionDetectConfig, or the caller, left there.
     */
    @Override
    public void setMotionDetectConfig(NVR device, NvrCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int loginResult = device.login();
                if (loginResult == 0) {
                    AppLogger.logDebug(logTag, "setNVRMotionDetectConfig start.");
                    MotionDetectConfig motionDetectConfig = device.getMotionDetectConfig();
                    int result = FosNVRJNI.SetMotionDetectConfig(device.getSDKHandler(), motionDetectConfig);
                    AppLogger.logDebug(logTag, "setNVRMotionDetectConfig end. result=" + result);

                    // On success the same object that was sent goes to onSuccess; on a native
                    // failure the native code is dropped and -1 is reported.
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(motionDetectConfig);
                                }
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure(null, -1);
                                }
                            }
                        });
                    }
                } else {
                    // A login failure goes to onError with the device and the login code, apart
                    // from the onFailure(null, -1) used for a failed native call.
                    AppLogger.logError(logTag, "setHisiMotionDetectConfig loginResult=" + loginResult);
                    //登录失败，返回错误异常信息
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(device, loginResult);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getWifiChannel(int nvrHandler, NvrCallback callback) {
        // Command 26031 with an empty body; the reply data is what reaches onSuccess.
        sendCommand(nvrHandler, 26031, "", callback);
    }

    @Override
    public void rebootSystem(int nvrHandler, NvrCallback callback) {
        // The body is {"channel":0}; the channel is fixed and not taken from any parameter.
        HashMap<Object, Object> map = new HashMap<>();
        map.put("channel", 0);
        sendCommand(nvrHandler, 26023, new JSONObject(map).toString(), callback);
    }

    @Override
    public void formatDisk(NVR device, int diskId, NvrCallback callback) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("diskId", diskId);
        // The type key is added only when isFosNVR() is true. Example: diskId 1 gives
        // {"diskId":1,"type":0} on such a device and {"diskId":1} otherwise; key order may vary
        // because a HashMap builds the body.
        if (device.isFosNVR()) {
            map.put("type", 0);
        }
        sendCommand(device.getSDKHandler(), 26033, new JSONObject(map).toString(), callback);
    }

    @Override
    public void resumePlayback(NVR device, NvrCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int loginResult = device.login();
                if (loginResult == 0) {
                    // Resume takes the raw SDK handle and no channel. 30000 is the timeout
                    // argument, the same value passed by pausePlayback, seekPlaybackPosition and
                    // the disk playback open and close calls.
                    int result = FosNVRJNI.ResumePBVideo(device.getSDKHandler(), 30000);
                    AppLogger.logDebug(logTag, "seekSDPlayBackVideo result=" + result);
                    // With a null callback, both success and native failure are dropped without a
                    // post.
                    if (callback != null) {
                        if (result == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    }

                } else {
                    // Unlike most login failures in this class, this one goes to onFailure with
                    // the login code rather than to onError.
                    AppLogger.logError(logTag, "seekSDPlayBackVideo loginResult=" + loginResult);
                    //登录失败，返回错误异常信息
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(null, loginResult);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getProductAllInfo(NVR device, NvrCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int loginResult = device.login();
                if (loginResult == 0) {
                    ProductAllInfo productAllInfo = new ProductAllInfo();

                    AppLogger.logDebug(logTag, "getProductAllInfo start." + "\nuid=" + device.getUid() + "\nhandlerNO=" + device.getSDKHandler());

                    // Fills the fresh ProductAllInfo in place; the timeout is written as 30 *
                    // 1000, equal to the 30000 used by the other native calls.
                    int result = FosNVRJNI.GetProductAllInfo(device.getSDKHandler(), 30 * 1000, productAllInfo);

                    AppLogger.logDebug(logTag, "getProductAllInfo end. result=" + result);

                    if (result == 0) {
                        // reserve[0] 为 -1 时视为失败
                        if (-1 == productAllInfo.reserve[0]) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onFailure(null, -1);
                                    }
                                }
                            });
                            // Returning here keeps the rejected info off the device, so the NVR
                            // keeps whatever ProductAllInfo it held before.
                            return;
                        }

                        // Stored on the device before the post, so code in onSuccess can read it
                        // from the NVR as well as from the argument.
                        device.setProductAllInfo(productAllInfo);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(productAllInfo);
                            }
                        });

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, -1);
                            }
                        });
                    }
                } else {
                    AppLogger.logError(logTag, "getProductAllInfo loginResult=" + loginResult);
                    //登录失败，返回错误异常信息
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(device, loginResult);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void pausePlayback(NVR device, NvrCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int loginResult = device.login();
                if (loginResult == 0) {
                    // Calls PausePBVideo after login. The result maps the same way as in
                    // resumePlayback.
                    int result = FosNVRJNI.PausePBVideo(device.getSDKHandler(), 30000);
                    AppLogger.logDebug(logTag, "seekSDPlayBackVideo result=" + result);

                    if (callback != null) {
                        if (result == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    }

                } else {
                    // Login failure is reported through onFailure with the login code, as in
                    // resumePlayback.
                    AppLogger.logError(logTag, "seekSDPlayBackVideo loginResult=" + loginResult);
                    //登录失败，返回错误异常信息
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(null, loginResult);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void openNvrPlayback(NVR device, int channel, long startTime, long endTime, NvrCallback callback) throws NotInUiException {
        // The main-looper check throws before the try block, so this NotInUiException does reach
        // the caller.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        // A NotInUiException thrown by startPlaybackSession itself is caught and only printed, and
        // in that case the callback is never invoked.
        try {
            OpenPlaybackArgsType0 startPB_p1 = new OpenPlaybackArgsType0();
            startPB_p1.argsType = 0;
            startPB_p1.sTime = startTime;
            startPB_p1.eTime = endTime;
            startPB_p1.streamType = 0; // nStreamType: always 0
            // Looks up the CameraManager2 instance by MAC and passes the raw SDK handle, the start
            // arguments and the unmapped channel to the session start.
            CameraManager2.forMac(device.getMacAddr()).startPlaybackSession(device.getSDKHandler(), startPB_p1, channel, new DeviceCallback() {
                @Override
                public void onStartResult(final Integer resultCode) {
                    super.onStartResult(resultCode);
                    if (callback != null) {
                        // Only 0 counts as success here; unlike openLiveVideo, 15 is sent to
                        // onFailure along with the code.
                        if (resultCode == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, resultCode);
                                }
                            });
                        }
                    }
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMotionDetectConfig(NVR device, NvrCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int loginResult = device.login();
                if (loginResult == 0) {
                    AppLogger.logDebug(logTag, "getNVRMotionDetectConfig start.");
                    // A fresh config is filled by the native call, which takes no channel here,
                    // unlike the three-argument call in getChannelMotionDetectConfig.
                    MotionDetectConfig motionDetectConfig = new MotionDetectConfig();
                    int result = FosNVRJNI.GetMotionDetectConfig(device.getSDKHandler(), motionDetectConfig);
                    AppLogger.logDebug(logTag, "getNVRMotionDetectConfig end. result=" + result);
                    if (result == 0) {
                        // Cached on the NVR before the post; setMotionDetectConfig later sends
                        // whatever the NVR holds at that time.
                        device.setMotionDetectConfig(motionDetectConfig);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(motionDetectConfig);
                                }
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure(null, -1);
                                }
                            }
                        });
                    }
                } else {
                    AppLogger.logError(logTag, "getHisiMotionDetectConfig loginResult=" + loginResult);
                    //登录失败，返回错误异常信息
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(device, loginResult);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void startRecord(int hNvr, final int channel, final String recordFileName, final NvrCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                AppLogger.logInfo(logTag, " StartRecord start. \nhandlerNO=" + hNvr + "\npath=" + recordFileName);

                // No login comes before this call; hNvr goes straight to StartRecord together with
                // the channel, the output file path and a fixed last argument of 1.
                int result = FosNVRJNI.StartRecord(hNvr, channel, recordFileName, 1);

                AppLogger.logInfo(logTag, " StartRecord end. result = " + result);

                postResult(result, callback);
            }
        });
    }

    @Override
    public void setNvrCredentials(NVR nvr, String newUsername, String newPassword, NvrCallback callback) {
        // The body is built on the calling thread; only the send itself happens on the pool,
        // inside sendCommand.
        JSONObject json = new JSONObject();
        try {
            json.put("usr", nvr.getUserName());
            json.put("newUsr", newUsername);
            json.put("pwd", nvr.getPassword());
            json.put("newPwd", newPassword);
        } catch (JSONException e) {
            // A failing put is only printed; any keys already added are still sent.
            e.printStackTrace();
        }
        // The NVR object's stored user name and password are not changed here, so after a
        // successful change it still holds the old pair until something else updates it.
        sendCommand(nvr.getSDKHandler(), 22023, json.toString(), callback);
    }

    @Override
    public void getChannelDevInfo(NVR device, int channel, NvrCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Same login-then-22025 flow as getDevInfo, but the channel is in the body and the
                // result is returned to the callback rather than stored.
                int loginResult = device.login();
                if (loginResult == 0) {
                    //获取 设备属性
                    HashMap<Object, Object> map = new HashMap<>();
                    // channel is sent under the "channel" key of command 22025.
                    map.put("channel", channel);
                    JSONObject jsonObject = new JSONObject(map);
                    JSONObject json = CameraCommandSender.send(device.getSDKHandler(),
                            22025, jsonObject.toString());

                    AppLogger.logDebug(logTag, "getDevInfo getDevInfo.result=" + (json == null ? "json is null" : json.toString()));

                    if (json != null) {
                        try {
                            if (!json.isNull("ret") && json.getString("ret").equals("0")) {
                                // Declared final so the success Runnable can capture it; no
                                // channels key is read on this path.
                                final DevInfo devInfo = new DevInfo();
                                if (!json.isNull("devType")) {
                                    devInfo.devType = json.getString("devType");
                                }
                                if (!json.isNull("platType")) {
                                    devInfo.platType = json.getString("platType");
                                }
                                if (!json.isNull("sensorType")) {
                                    devInfo.sensorType = json.getString("sensorType");
                                }
                                if (!json.isNull("wifiType")) {
                                    devInfo.wifiType = json.getString("wifiType");
                                }
                                if (!json.isNull("language")) {
                                    devInfo.language = json.getString("language");
                                }
                                if (!json.isNull("productName")) {
                                    devInfo.productName = json.getString("productName");
                                }
                                if (!json.isNull("devName")) {
                                    // Unlike getDevInfo, the parsed name and MAC are not written
                                    // back onto the device. The DevInfo only goes to the callback.
                                    devInfo.devName = new String(Base64.decode(json.getString("devName"), Base64.DEFAULT));
                                }
                                if (!json.isNull("firmwareVersion")) {
                                    devInfo.firmwareVersion = json.getString("firmwareVersion");
                                }
                                if (!json.isNull("hardwareVersion")) {
                                    devInfo.hardwareVersion = json.getString("hardwareVersion");
                                }
                                if (!json.isNull("serialNo")) {
                                    devInfo.serialNo = json.getString("serialNo");
                                }
                                if (!json.isNull("uid")) {
                                    devInfo.uid = json.getString("uid");
                                }
                                if (!json.isNull("mac")) {
                                    devInfo.mac = json.getString("mac");
                                }
                                if (!json.isNull("oemCode")) {
                                    devInfo.oemCode = json.getString("oemCode");
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(devInfo);
                                    }
                                });
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(null, -1);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, -1);
                            }
                        });
                    }
                } else {
                    // A login failure reaches onError with a null device and the login code,
                    // matching getDevInfo.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(null, loginResult);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void sendUpgradeUrl(NVR nvr, int channelBits, String url, NvrCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // channelBits goes out as "bitCh", alongside the url and a fixed "type" of 1.
            json.put("bitCh", channelBits);
            json.put("url", url);
            json.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through sendCommand with no login first, so the NVR's SDK handle is used as it
        // stands.
        sendCommand(nvr.getSDKHandler(), 26035, json.toString(), callback);
    }

    /**
     * Pages through the NVR's record list 40 entries per request, drops records that start at or
     * before startTime, and posts onSuccess after each page with every record kept so far. The
     * callback therefore sees a series of growing snapshots instead of one final list.
     */
    @Override
    public void getPlaybackRecordList(NVR device, int recordType, long startTime, long endTime, int channel, NvrCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                int loginResult = device.login();
                if (loginResult == 0) {
                    // 枚举NVR回放录像文件列表，(一次最多返回40条录像文件信息，即offset最大为40的倍数值),可重复使用此方式直至录像文件全部获取到，并提供计数功能，记录已枚举到第几次录像文件信息。
                    int searchChannel = ChannelMapper.toSearchChannel(channel);
                    AppLogger.logDebug(logTag, "getNVRPlaybackRecodeList before,StartTime=" + startTime
                            + ",endTime:" + endTime + ",searchChannel:" + searchChannel + ",recodeType:" + recordType);
                    //Param Structure Setting
                    GetPlaybackListArgsType0 getRecordListParam = new GetPlaybackListArgsType0();
                    // The first request starts at record 0; later pages reuse this same argument
                    // object with startNo moved forward.
                    getRecordListParam.startNo = 0;
                    getRecordListParam.sTime = startTime;
                    getRecordListParam.eTime = endTime;
                    getRecordListParam.cnt = 40;//一次最大获取40个录像文件信息
                    getRecordListParam.type = recordType;
                    PlaybackRecordListArgsArrayType0 playbackRecordList = new PlaybackRecordListArgsArrayType0();
                    // The same output object is reused for every page, so each call overwrites the
                    // previous page's contents.
                    int result = EllaRaJNI.getPlaybakVideoList(
                            device.getSDKHandler(),
                            getRecordListParam,
                            playbackRecordList,
                            searchChannel);

                    AppLogger.logDebug(logTag, "getNVRPlaybackRecodeList after,result=" + result);
                    // The shared field is replaced before the result is checked, so even a failed
                    // query leaves recordList as a new empty list.
                    recordList = new ArrayList<>();
                    if (result == 0
                            && playbackRecordList.list != null
                            && playbackRecordList.list.length > 0) {
                        if (playbackRecordList.list[0] != null) {
                            // Both counts come from list[0] only: totalCnt is the device's total
                            // for the range and curCnt the size of this page, which sets how far
                            // the loop below reads into list[0].list.
                            int totalCnt = playbackRecordList.list[0].totalCnt;
                            int curCnt = playbackRecordList.list[0].curCnt;

                            //获取到录像文件信息列表后，查看列表中文件信息
                            for (int i = 0; i < curCnt; i++) {
                                PlaybackRecordListInfoArgsType0 recordInfo = playbackRecordList.list[0].list[i];
                                // The comparison is strict. Example: with startTime 1000, a record
                                // starting at 1000 is dropped and one starting at 1001 is kept.
                                if (recordInfo.sTime > startTime) {
                                    recordList.add(recordInfo);
                                }

                            }

                            // A positive total is enough for success even if every record on the
                            // first page was filtered out; a total of 0 or less goes to
                            // onFailure(null, -1).
                            if (totalCnt > 0) {
                                //如果一级列表总数大于当前获取到的文件个数，则还需要继续向下获取
                                final ArrayList<PlaybackRecordListInfoArgsType0> firstPage = new ArrayList<>(recordList);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(
                                                new NVRSDPlayBackInfo(
                                                        totalCnt,
                                                        firstPage
                                                )
                                        );
                                    }
                                });
                                // A do-while, so one more request follows the first page in every
                                // case. Example: totalCnt 30 with a first page of 30 still sends
                                // startNo 30; a failed result or an empty page breaks out, and any
                                // non-empty page pushes curCnt past 30 and ends the loop.
                                do{

                                    // startNo advances by the raw page size, which counts the
                                    // records the time filter dropped.
                                    getRecordListParam.startNo = curCnt;
                                    getRecordListParam.sTime = startTime;
                                    getRecordListParam.eTime = endTime;
                                    getRecordListParam.cnt = 40;//一次最大获取40个录像文件信息
                                    getRecordListParam.type = recordType;

                                    result = EllaRaJNI.getPlaybakVideoList(
                                            device.getSDKHandler(),
                                            getRecordListParam,
                                            playbackRecordList,
                                            searchChannel);

                                    // A failed later page ends the loop with no failure callback;
                                    // the caller keeps the last snapshot it was sent.
                                    if (result != 0) {
                                        break;
                                    }


                                    int curCnt1 =playbackRecordList.list[0].curCnt;
                                    // An empty page stops the loop; without this check curCnt
                                    // would not advance and the same startNo would be requested
                                    // again.
                                    if (curCnt1 <= 0) {
                                        break;
                                    }


                                    //获取到录像文件信息列表后，查看列表中文件信息
                                    ArrayList<PlaybackRecordListInfoArgsType0> recordListTemp =new ArrayList<>();
                                    for (int i=0;i<curCnt1;i++) {
                                        PlaybackRecordListInfoArgsType0 recordInfo = playbackRecordList.list[0].list[i];
                                        if (recordInfo.sTime > startTime) {
                                            recordListTemp.add(recordInfo);
                                        }
                                    }
                                    // Example: totalCnt 90 with pages of 40, 40 and 10 gives three
                                    // onSuccess calls, carrying the kept records from the first
                                    // 40, 80 and 90 entries, each reporting totalCnt 90.
                                    curCnt +=curCnt1;
                                    recordList.addAll(recordListTemp);
                                    final ArrayList<PlaybackRecordListInfoArgsType0> pageSnapshot = new ArrayList<>(recordList);

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(
                                                    new NVRSDPlayBackInfo(
                                                            totalCnt,
                                                            pageSnapshot
                                                    )
                                            );
                                        }
                                    });

                                }while (curCnt<totalCnt);
                            } else {

                                if (callback != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFailure(null, -1);
                                        }
                                    });
                                }
                            }
                        } else {
                            if (callback != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(null, -1);
                                    }
                                });
                            }
                        }

                    } else {
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }

                    }

                } else

                {
                    // A login failure here is reported as onFailure(null, -1); the login code is
                    // not passed on.
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, -1);
                            }
                        });
                    }
                }
            }
        });

    }

    @Override
    public void stopRecord(int hNvr, final int channel, final NvrCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                AppLogger.logInfo(logTag, "stopRecord start");

                // As in startRecord, no login comes first, and the channel goes to StopRecord as
                // given.
                int result = FosNVRJNI.StopRecord(hNvr, channel);

                AppLogger.logInfo(logTag, "stopRecord end. result=" + result);

                postResult(result, callback);
            }
        });
    }

    @Override
    public void closeNvrPlayback(NVR device, int channel, NvrCallback callback) throws NotInUiException {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        try {
            // Closes through CameraManager2's disk session with the raw SDK handle. Only a result
            // of 0 becomes onSuccess(null); anything else goes to onFailure with that code.
            CameraManager2.forMac(device.getMacAddr()).closeDiskSession(device.getSDKHandler(), channel, new DeviceCallback() {
                @Override
                public void onDiskResult(final Integer resultCode) {
                    super.onDiskResult(resultCode);
                    if (callback != null) {
                        if (resultCode == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, resultCode);
                                }
                            });
                        }
                    }
                }
            });
        } catch (NotInUiException e) {
            // As in openNvrPlayback, an exception thrown by closeDiskSession is only printed and
            // the callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * Stamps the channel into the caller's pedestrian detection config, serializes it with Gson
     * and sends it as command 32041 with no login first; success needs a reply whose ret is "0". A
     * null config returns before anything is queued, and the callback is never called.
     */
    public void setPedestrianDetectConfig(final NVR nvr, final NVRPedestrianDetectConfig config, final int channel, final NvrCallback callback) {
        if (config == null) return;

        AppGlobals.threadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Changes the caller's object, so config.channel keeps this value after the
                    // call; it has to be set before toJson for the channel to reach the body.
                    config.channel = channel;
                    String value = new Gson().toJson(config);
                    JSONObject json = CameraCommandSender.send(nvr.getSDKHandler(), 32041, value);
                    // A null reply or a missing ret falls through to the failure post below, as
                    // does any ret other than "0".
                    if (json != null && !json.isNull("ret")) {
                        final String ret = json.getString("ret");
                        if (ret.equals("0")) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(ret);
                                }
                            });
                            // Returning skips the shared failure post at the end of the task.
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Catches every Exception, Gson and JSON errors included, and then falls
                    // through to onFailure(null, -1).
                    e.printStackTrace();
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, -1);
                    }
                });
            }
        });


    }


    /**
     * Requests one channel's pedestrian detection config with command 32043 and, when ret is "0",
     * turns the whole reply object into an NVRPedestrianDetectConfig with Gson. No login is done
     * first.
     */
    public void getPedestrianDetectConfig(final NVR nvr, final int channel, final NvrCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {

            @Override
            public void run() {
                AppLogger.logDebug(logTag, "getPedestrianDetectConfig start.");

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("channel", channel);

                final JSONObject json = CameraCommandSender.send(nvr.getSDKHandler(),
                        32043, new JSONObject(params).toString());
                if (json != null) {
                    AppLogger.logDebug(logTag, "getPedestrianDetectConfig result=" + json.toString());

                    try {
                        if (!json.isNull("ret")) {
                            String ret = json.getString("ret");
                            if (ret.equals("0")) {
                                // The entire reply, ret included, is parsed into the config; Gson
                                // skips JSON keys that have no matching field.
                                final NVRPedestrianDetectConfig config = new Gson().fromJson(json.toString(), NVRPedestrianDetectConfig.class);

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(config);
                                    }
                                });
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached for a null reply, a missing or non-"0" ret, or any exception while
                // reading or parsing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, -1);
                    }
                });
            }
        });
    }

    /**
     * Collects every matching record across all pages before calling back once, unlike
     * getPlaybackRecordList. It uses the type-3 list arguments with a fixed record type of 15 and
     * drops records shorter than 3 time units as well as those starting at or before startTime.
     */
    @Override
    public void searchRecords(NVR device, long startTime, long endTime, int channel, NvrCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                // Start time for the total query duration, which is logged once paging has
                // finished.
                long t1 = System.currentTimeMillis();
                if (device.login() == 0) {
                    // Maps the UI channel to the SDK search channel, as getPlaybackRecordList does.
                    int searchChannel = ChannelMapper.toSearchChannel(channel);
                    AppLogger.logDebug(logTag, "getNVRPlaybackRecodeList before,StartTime=" + startTime
                            + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
                    //Param Structure Setting
                    GetPlaybackListArgsType3 getRecordListParam = new GetPlaybackListArgsType3();
                    getRecordListParam.startNo = 0;
                    getRecordListParam.startTime = startTime;
                    getRecordListParam.endTime = endTime;
                    getRecordListParam.recordType = 15;
                    PlaybackRecordListArgsType3 playbackRecordList = new PlaybackRecordListArgsType3();
                    int result = EllaRaJNI.getPlaybakVideoList(
                            device.getSDKHandler(),
                            getRecordListParam,
                            playbackRecordList,
                            searchChannel);
                    AppLogger.logDebug(logTag, "getNVRPlaybackRecodeList after,result=" + result);
                    // Each query fills its own list, created before the result check.
                    final ArrayList<PlaybackRecordListInfoArgsType0> recordList = new ArrayList<>();
                    // The type-3 reply keeps totalCnt and curCnt on the outer object and the
                    // records in recordInfo, not inside list[0] as in the type-0 reply.
                    FosNvrRecordInfo[] recordInfos = playbackRecordList.recordInfo;
                    if (result == 0
                            && recordInfos != null
                            && recordInfos.length > 0) {
                        if (recordInfos[0] != null) {
                            int totalCnt = playbackRecordList.totalCnt;
                            int curCnt = playbackRecordList.curCnt;

                            for (int i = 0; i < curCnt; i++) {
                                // Each native record is copied into a
                                // PlaybackRecordListInfoArgsType0, so both search methods hand the
                                // same element type to NVRSDPlayBackInfo.
                                PlaybackRecordListInfoArgsType0 recordInfo = new PlaybackRecordListInfoArgsType0();
                                recordInfo.channel = playbackRecordList.recordInfo[i].channel;
                                recordInfo.sTime = playbackRecordList.recordInfo[i].startTime;
                                recordInfo.eTime = playbackRecordList.recordInfo[i].endTime;
                                recordInfo.recordType = playbackRecordList.recordInfo[i].recordType;
                                // 时长不足 3 的录像不加入列表
                                boolean flag = recordInfo.eTime - recordInfo.sTime < 3;
                                // Example: with startTime 1000, a record from 1005 to 1007 is
                                // dropped for lasting 2, one from 1005 to 1010 is kept, and one
                                // from 1000 to 1100 is dropped for not starting after 1000.
                                if (recordInfo.sTime > startTime && !flag) {
                                    recordList.add(recordInfo);
                                }
                            }
                            //一次性获取全部
                            if (totalCnt > 0) {
                                // A plain while, so no further request is made when the first page
                                // already reached totalCnt, unlike the do-while in
                                // getPlaybackRecordList.
                                while (curCnt < totalCnt) {
                                    getRecordListParam.startNo = curCnt;
                                    getRecordListParam.startTime = startTime;
                                    getRecordListParam.endTime = endTime;
                                    getRecordListParam.recordType = 15;

                                    if (EllaRaJNI.getPlaybakVideoList(
                                            device.getSDKHandler(),
                                            getRecordListParam,
                                            playbackRecordList,
                                            searchChannel) != 0) {
                                        // A failed later page ends paging but still leads to
                                        // onSuccess with the records gathered so far.
                                        break;
                                    }
                                    int curCnt1 = playbackRecordList.curCnt;
                                    // An empty page stops paging, so the same startNo is not
                                    // requested again and again.
                                    if (curCnt1 <= 0) {
                                        break;
                                    }
                                    //获取到录像文件信息列表后，查看列表中文件信息
                                    ArrayList<PlaybackRecordListInfoArgsType0> recordListTemp = new ArrayList<>();
                                    for (int i = 0; i < curCnt1; i++) {
                                        PlaybackRecordListInfoArgsType0 recordInfo = new PlaybackRecordListInfoArgsType0();
                                        recordInfo.channel = playbackRecordList.recordInfo[i].channel;
                                        recordInfo.sTime = playbackRecordList.recordInfo[i].startTime;
                                        recordInfo.eTime = playbackRecordList.recordInfo[i].endTime;
                                        recordInfo.recordType = playbackRecordList.recordInfo[i].recordType;
                                        boolean flag = recordInfo.eTime - recordInfo.sTime < 3;
                                        if (recordInfo.sTime > startTime && !flag) {
                                            recordListTemp.add(recordInfo);
                                        }
                                    }
                                    // As in getPlaybackRecordList, the raw page count advances
                                    // startNo, so filtered-out records still count toward totalCnt.
                                    // For example, with totalCnt 70, a first page of 40 and a
                                    // second of 30, curCnt ends at exactly 70.
                                    curCnt += curCnt1;
                                    recordList.addAll(recordListTemp);
                                }
                                AppLogger.logError("", "NVR录像回放查询用时：" + (System.currentTimeMillis() - t1));
                                // The count passed is the totalCnt of the last response, read when
                                // the lambda runs; recordList is handed over as is, since nothing
                                // adds to it after this point.
                                handler.post(() -> callback.onSuccess(new NVRSDPlayBackInfo(playbackRecordList.totalCnt, recordList)));
                                return;
                            }
                            // Reached only when totalCnt is 0 or less, which gives onFailure(null,
                            // -1).
                            if (callback != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(null, -1);
                                    }
                                });
                            }
                        } else if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    } else if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, -1);
                            }
                        });
                    }
                } else if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(null, -1);
                        }
                    });
                }
            }
        });

    }

    /**
     * Closes the current disk playback on the mapped channel and opens it again at the given range
     * and offset, all on the calling thread; reopenPlayback runs it on the pool.
     */
    private void reopenDiskPlayback(final NVR device, int channel, final long startTime, final long endTime, long offsetTime, final NvrCallback callback) {
        // Both start at -1, so an open that is skipped after a failed close still counts as a
        // failure in the check below.
        int result1 = -1, result2 = -1;

        int loginResult = device.login();
        if (loginResult == 0) {
            // channel goes through the same channel mapping that the record searches use.
            int searchChannel1 = ChannelMapper.toSearchChannel(channel);
            ClosePlaybackArgsType0 playbackCloseParam = new ClosePlaybackArgsType0();
            AppLogger.logDebug(logTag, "closeDiskFosNVRPlaybackVideo before,StartTime=" + startTime
                    + ",endTime:" + endTime + ",searchChannel:" + searchChannel1
            );
            // The open is attempted only after a close that returns 0; a failed close ends with
            // onFailure(null, -1) and nothing is reopened.
            result1 = IvyIoSdkJni.closePlayback(device.getSDKHandler(), playbackCloseParam, 30000, searchChannel1);
            AppLogger.logDebug(logTag, "closeDiskFosNVRPlaybackVideo after,result=" + result1);

            PlaybackVideoInfo playbackVideoInfo = null;
            if (result1 == 0) {
                playbackVideoInfo = new PlaybackVideoInfo();
                OpenPlaybackArgsType2 playbackOpenParam = new OpenPlaybackArgsType2();
                // Times and offset are narrowed from long to int, so only values within int range
                // reach the device unchanged.
                playbackOpenParam.sTime = (int) startTime;
                playbackOpenParam.eTime = (int) endTime;
                playbackOpenParam.videoMode = 0;
                playbackOpenParam.offsetTime = (int) offsetTime;
                AppLogger.logDebug(logTag, "openDiskFosNVRPlaybackVideo before,StartTime=" + startTime
                        + ",endTime:" + endTime + ",searchChannel:" + searchChannel1
                );
                result2 = IvyIoSdkJni.openPlayback(device.getSDKHandler(), playbackOpenParam, 30000, searchChannel1);
                AppLogger.logDebug(logTag, "openDiskFosNVRPlaybackVideo after,result=" + result2);
            }

            if ((result1 == 0) && (result2 == 0)) {
                final PlaybackVideoInfo fPlaybackVideoInfo = playbackVideoInfo;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(fPlaybackVideoInfo);
                        }
                    }
                });

            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(null, -1);
                        }
                    }
                });
            }

        } else {
            // A login failure goes to onError with the device and the login code.
            AppLogger.logError(logTag, "resetDiskFosNVRPlaybackVideo loginResult=" + loginResult);
            //登录失败，返回错误异常信息
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(device, loginResult);
                    }
                }
            });
        }

    }

    /**
     * Opens disk playback on the mapped channel after logging in, on the calling thread;
     * startPlayback runs it on the pool. Success passes the device itself to onSuccess.
     */
    private void openDiskPlayback(final NVR device, int channel, final long startTime, final long endTime, long offsetTime, final NvrCallback callback) {
        int loginResult = device.login();
        if (loginResult == 0) {
            int searchChannel = ChannelMapper.toSearchChannel(channel);
            OpenPlaybackArgsType2 playbackOpenParam = new OpenPlaybackArgsType2();
            // Same int narrowing and videoMode 0 as in reopenDiskPlayback.
            playbackOpenParam.sTime = (int) startTime;
            playbackOpenParam.eTime = (int) endTime;
            playbackOpenParam.videoMode = 0;
            playbackOpenParam.offsetTime = (int) offsetTime;
            AppLogger.logDebug(logTag, "openDiskFosNVRPlaybackVideo before,StartTime=" + startTime
                    + ",endTime:" + endTime + ",searchChannel:" + searchChannel
            );
            int result = IvyIoSdkJni.openPlayback(device.getSDKHandler(), playbackOpenParam, 30000, searchChannel);
            AppLogger.logDebug(logTag, "openDiskFosNVRPlaybackVideo after,result=" + result);

            if (result == 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(device);
                        }
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(null, -1);
                        }
                    }
                });
            }
        } else {
            //登录失败，返回错误异常信息
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(device, loginResult);
                    }
                }
            });
        }
    }

    /**
     * Logs in and closes disk playback on the mapped channel with default close arguments. The
     * result goes through postResult, so 0 gives onSuccess(null) and anything else onFailure with
     * the code.
     */
    private void closeDiskPlayback(final NVR device, int channel, final NvrCallback callback) {
        int loginResult = device.login();
        if (loginResult == 0) {
            int searchChannel = ChannelMapper.toSearchChannel(channel);
            ClosePlaybackArgsType0 playbackCloseParam = new ClosePlaybackArgsType0();
            AppLogger.logDebug(logTag, "resetDiskFosNVRPlaybackVideo before");
            int result = IvyIoSdkJni.closePlayback(device.getSDKHandler(), playbackCloseParam, 30000, searchChannel);
            AppLogger.logDebug(logTag, "resetDiskFosNVRPlaybackVideo after,result=" + result);

            postResult(result, callback);
        } else {
            //登录失败，返回错误异常信息
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(device, loginResult);
                    }
                }
            });
        }
    }

    @Override
    public void stopPlayback(final NVR device, final int channel, final NvrCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The close helper logs in and calls the native close directly, so it is wrapped
                // in a pool task here.
                closeDiskPlayback(device, channel, callback);
            }
        });
    }

    @Override
    public void startPlayback(final NVR device, final int channel, final long startTime, final long endTime, final long offsetTime, final NvrCallback callback) {
        AppGlobals.threadPool.submit(() -> {
            // Same pattern for opening: the helper runs entirely on this pool thread.
            openDiskPlayback(device, channel, startTime, endTime, offsetTime, callback);
        });
    }

    /**
     * 关闭回放
     */
    @Override
    public void reopenPlayback(final NVR device, final int channel, final long startTime, final long endTime, final long offsetTime, final NvrCallback callback) {
        AppGlobals.threadPool.submit(() -> {
            // The close and the open run back to back inside this single pool task.
            reopenDiskPlayback(device, channel, startTime, endTime, offsetTime, callback);
        });
    }

    /**
     * Reads one channel's motion detection config through the three-argument GetMotionDetectConfig
     * and stores it on the NVR with setMotionDetectConfig, the same setter the channel-less read
     * uses.
     */
    public void getChannelMotionDetectConfig(final NVR device, final int channel, final NvrCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int loginResult = device.login();
                if (loginResult == 0) {
                    AppLogger.logDebug(logTag, "getNVRMotionDetectConfig start.");
                    MotionDetectConfig motionDetectConfig = new MotionDetectConfig();
                    int result = FosNVRJNI.GetMotionDetectConfig(
                            device.getSDKHandler(),
                            channel,
                            motionDetectConfig);
                    AppLogger.logDebug(logTag, "getNVRMotionDetectConfig end. result=" + result);
                    if (result == 0) {
                        device.setMotionDetectConfig(motionDetectConfig);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(motionDetectConfig);
                                }
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure(null, -1);
                                }
                            }
                        });
                    }
                } else {
                    AppLogger.logError(logTag, "getHisiMotionDetectConfig loginResult=" + loginResult);
                    //登录失败，返回错误异常信息
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(device, loginResult);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getFlipMirror(NVR device, int channel, NvrCallback callback) {
        // The channel value is sent under the "channel" key and built by string concatenation.
        String cmd = "{\"channel\":" + channel + "}";
        // Sent through sendCommand with no login first; the reply data is the success value.
        sendCommand(device.getSDKHandler(), 24037, cmd, callback);
    }

    /**
     * Sends command 36029 with an empty body using a raw handle; the reply data is the success
     * value.
     */
    public void getHddInfo(int hNvr, NvrCallback callback) {
        sendCommand(hNvr, 36029, "", callback);
    }

    public void setMotionEnabled(int nvrHandler, int enabled, int channel, NvrCallback callback) {
        HashMap<Object, Object> map = new HashMap<>();
        // Example: enabled 1 and channel 2 give a body with "enable":1 and "channel":2, sent as
        // command 36031.
        map.put("enable", enabled);
        map.put("channel", channel);
        sendCommand(nvrHandler, 36031, new JSONObject(map).toString(), callback);
    }

    public void setChannelMotionDetectConfig(final NVR device, final int channel, final NvrCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {

            @Override
            public void run() {
                int loginResult = device.login();
                if (loginResult == 0) {
                    AppLogger.logDebug(logTag, "setNVRMotionDetectConfig start.");
                    // Sends the config currently cached on the device, which is the one stored by
                    // an earlier read such as getChannelMotionDetectConfig or getMotionDetectConfig.
                    MotionDetectConfig motionDetectConfig = device.getMotionDetectConfig();
                    // Setting the channel here lets one cached config be sent to any channel;
                    // every other field comes from whatever the NVR last held.
                    motionDetectConfig.channel = channel;
                    int result = FosNVRJNI.SetMotionDetectConfig(device.getSDKHandler(), motionDetectConfig);
                    AppLogger.logDebug(logTag, "setNVRMotionDetectConfig end. result=" + result);
                    if (result == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(motionDetectConfig);
                                }
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure(null, -1);
                                }
                            }
                        });
                    }
                } else {
                    AppLogger.logError(logTag, "setHisiMotionDetectConfig loginResult=" + loginResult);
                    //登录失败，返回错误异常信息
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(device, loginResult);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setRecordSetting(int nvrHandler, int channel, int sSpeed, int speed, NvrCallback callback) {
        HashMap<Object, Object> map = new HashMap<>();
        // Parameters map to keys by position: the value named channel fills diskRewrite, sSpeed
        // fills previewTime and speed fills smartMode. Example: (1, 5, 0) sends "diskRewrite":1,
        // "previewTime":5 and "smartMode":0 as command 28045.
        map.put("diskRewrite", channel);
        map.put("previewTime", sSpeed);
        map.put("smartMode", speed);
        sendCommand(nvrHandler, 28045, new JSONObject(map).toString(), callback);
    }

    @Override
    public void seekPlaybackPosition(final NVR device, final int channel, final PlaybackSeekArgsType0 playbackSeekParam, final NvrCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {

            @Override
            public void run() {
                int loginResult = device.login();
                if (loginResult == 0) {

                    // The channel goes to SeekPBVideo as given, without the ChannelMapper
                    // conversion that the disk playback open and close helpers apply.
                    int result = FosNVRJNI.SeekPBVideo(device.getSDKHandler(),
                            playbackSeekParam,
                            30000, channel);
                    AppLogger.logDebug(logTag, "seekSDPlayBackVideo result=" + result);

                    if (callback != null) {
                        if (result == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    }

                } else {
                    // A login failure reaches onFailure with the login code, as in resumePlayback
                    // and pausePlayback.
                    AppLogger.logError(logTag, "seekSDPlayBackVideo loginResult=" + loginResult);
                    //登录失败，返回错误异常信息
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(null, loginResult);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setFlip(NVR nvr, int channel, int enabled, NvrCallback callback) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("channel", channel);
        // Command 24035 carries "flip" here and "mirror" in setMirror, each with its own
        // channel.
        map.put("flip", enabled);
        sendCommand(nvr.getSDKHandler(), 24035, new JSONObject(map).toString(), callback);
    }

    @Override
    public void setMirror(NVR nvr, int channel, int mirror, NvrCallback callback) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("channel", channel);
        // Same command as setFlip with mirror in place of flip; each call sends only its own
        // setting plus the channel.
        map.put("mirror", mirror);
        sendCommand(nvr.getSDKHandler(), 24035, new JSONObject(map).toString(), callback);
    }

    /**
     * Logs in and, if the account has a user tag, sends command 34019 with push settings whose
     * servers depend on whether the app's base URL is the default one. Without a user tag nothing
     * is sent and the result is a failure.
     */
    @Override
    public void setPushConfig(final NVR device, final NvrCallback callback) {
        AppGlobals.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int loginResult = device.login();
                if (loginResult == 0) {
                    boolean result = false;
                    // TextUtils.isEmpty is true for both null and an empty tag; either skips the
                    // whole block and leaves result false, so onFailure(null, -1) is posted.
                    if (!TextUtils.isEmpty(Account.getInstance().getUserTag())) {
                        Object[] objects;
                        Object[] objects2;
                        // Each resolveHostPorts result is read below as [0] host and [1] port. The
                        // second pair always fills server and port, while the security keys are
                        // added only in the default base URL case.
                        if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                            objects = CameraUtils.resolveHostPorts("https://security-api.pushcloud.example", false);
                            objects2 = CameraUtils.resolveHostPorts("https://api.pushcloud.example", false);
                        } else {
                            objects = CameraUtils.resolveHostPorts("https://api.pushcloud-cn.example", false);
                            objects2 = CameraUtils.resolveHostPorts("https://api.pushcloud-cn.example", false);
                        }

                        HashMap<Object, Object> nParams = new HashMap<>();
                        // These flags and the pushServer value are fixed; only the tag and the
                        // resolved servers vary between calls.
                        nParams.put("isEnable", 1);
                        nParams.put("pushServer", 255);
                        nParams.put("fosTag", Account.getInstance().getUserTag());
                        nParams.put("richMediaEnable", 0);
                        nParams.put("richMediaType", 0);
                        nParams.put("server", objects2[0]);//域名
                        nParams.put("port", objects2[1]);//端口
                        if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                            nParams.put("securityServer", objects[0]);//域名
                            nParams.put("securityPort", objects[1]);//端口
                        }

                        nParams.put("supportRichMedia", 0);

                        AppLogger.logDebug(logTag, "setFosPushConfig start.");


                        String params = new JSONObject(nParams).toString();
                        // Sent with the JSON-returning CameraCommandSender instead of sendCommand,
                        // so the ret check happens here on the pool thread.
                        JSONObject jsonObject1 = CameraCommandSender.send(device.getSDKHandler(), 34019, params);
                        if (jsonObject1 != null) {
                            AppLogger.logDebug(logTag, "setFosPushConfig result=" + jsonObject1.toString());
                            try {
                                // A missing ret, a ret other than "0", or a JSONException all
                                // leave result false.
                                if (!jsonObject1.isNull("ret"))
                                    result = jsonObject1.getString("ret").equals("0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (callback != null) {
                        if (result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(device);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    }

                } else {
                    // A login failure is reported through onError with the device, while a push
                    // failure after a good login uses onFailure(null, -1).
                    AppLogger.logError(logTag, "setPushServerAndConfig loginResult=" + loginResult);
                    //登录失败，返回错误异常信息
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(device, loginResult);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Shared path for the simple commands: sends msgId with a JSON or empty params string through
     * CommandSender on a pool thread and maps the CommandResult. No login is done, and the command
     * is still sent when callback is null.
     */
    private void sendCommand(final int nvrHandler, final int msgId, final String params, final NvrCallback callback) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final CommandResult result = CommandSender.send(nvrHandler, msgId, params);
                if (callback != null) {
                    // Only code 0 is success. Example: code 0 gives onSuccess(data) and code -5
                    // gives onFailure(data, -5), so failures still carry the reply data, where
                    // postResult passes null.
                    if (result.code == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result.data);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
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
     * Maps a plain native result code onto the callback from whatever thread calls it, a pool
     * thread or a DeviceCallback. The code goes to onFailure with no data, and nothing is posted
     * when callback is null.
     */
    private void postResult(int resultCode, NvrCallback callback) {
        if (callback != null) {
            if (resultCode == 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, resultCode);
                    }
                });
            }
        }
    }
}
