/*
 * Drives a camera's live-view screen: login and permission check, device and product info,
 * firmware and promotion checks, video, audio playback, two-way talk, snapshots and local
 * recording, with each result reported to a LiveCloudListener view. Almost every operation is an
 * asynchronous SDK or HTTP call whose callback reads the view field again, so callbacks skip UI
 * work once detachView has run. Shared flags such as streamStarted, secondaryStarted, opening,
 * keepOpen and isRecording carry state between callbacks. setView must come before login or
 * loginAndStart, which return early without a view, and product info must load before talk and
 * definition changes.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.DeviceInfo;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EDefinitionMode;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ECameraType;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.zendevo.zendevo.request.ActivePermissionRequest;
import com.zendevo.zendevo.request.CloudServiceExpireQuery;
import com.zendevo.zendevo.request.FirmwareLatestRequest2;
import com.zendevo.zendevo.request.GetCurrentCloudServerRequest;
import com.zendevo.zendevo.request.HumanDetectLicenseStatusRequest;
import com.zendevo.zendevo.request.IotFirmwareUpgradeQueryRequest;
import com.zendevo.zendevo.request.PopupPurchaseRequest;
import com.zendevo.zendevo.request.UpdateCameraRequest;
import com.zendevo.zendevo.request.UserTagUpdate;
import com.zendevo.zendevo.module.live.LiveVideoActivity;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.StringUtils;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.google.gson.Gson;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.si.audio.media.javaimpl.VqeWrapper;

import audio.AudioPlayCallback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 界面presenter
 */
public class LiveVideoPresenter {

    private enum LiveState {
        INITING, OPENING, CLOSE_SUCCESS;
    }

    /**
     * The bound screen. It is null before setView and after detachView, which is why nearly every
     * callback checks it; the package-level callback classes read it directly.
     */
    LiveCloudListener view;
    /**
     * SDK wrapper used for every camera command. It is created in the constructor and also reached
     * directly by CameraLoginCallback and AlexaStateCallback.
     */
    CameraOps cameraService;
    /* 录制状态 */
    private boolean isRecording = false;
    /* 检测是否支持回音消除 */
    private int aecSetting = -1;
    /**
     * aecSetting equals this value when updateAecSupport finds duplex voice. It stays -1 until
     * product info arrives and becomes 0 otherwise. The talk methods branch on whether the two are
     * equal.
     */
    private int defaultAecSetting = 1;

    /**
     * Bound to the main looper, so recordRunnable runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Ticks once a second while posted. It flips the recording icon only while recording, re-posts
     * itself, and then refreshes the network speed display. It keeps running until stopFlowMonitor
     * removes it.
     */
    private Runnable recordRunnable = new Runnable() {

        @Override
        public void run() {
            if (isRecording) {
                if (null != view) {
                    view.toggleRecordingIcon();
                }
            }
            // Re-posting before the view check keeps the loop alive even while no view is bound.
            mainHandler.postDelayed(recordRunnable, 1000);
            if (null != view) {
                view.showNetFlowSpeed();
            }
        }
    };
    /**
     * Stops takeSnapshot and saveSnapshotWithName from running twice at once. Each finished
     * capture path clears it, and the SDK fallback clears it inside saveSnapshot's callback.
     */
    private boolean isTakingSnapshot = false;
    /**
     * Download tasks keyed by file name, created lazily by downloadImage. Finished tasks are not
     * removed, so a name stays blocked until it is cancelled.
     */
    private Map<String, AsyncTask> taskMap;
    /**
     * <p>是否正在切换清晰度</p>
     * <p>TRUE：切换清晰度中</p>
     * <p>FALSE：清晰度切换完成</p>
     */
    private boolean isChangingQuality = false;
    /**
     * Set from product info in loadProductInfo. switchDefinition does nothing while it is null.
     */
    private EDefinitionMode definitionMode;
    /* true:摄像机不支持播放音频资源 */
    private boolean isCameraNoAudio;

    /**
     * Only creates the SDK service; view stays null until setView.
     */
    public LiveVideoPresenter() {
        LiveState state = LiveState.INITING;
        cameraService = new ELLARAMethodImpl();
    }

    /**
     * Audio playback worker. Non-null means startStream has already started one, so repeated
     * startStream calls do not create a second.
     */
    private AudioPlayPresenter stream = null;
    /**
     * Talk sender, created once in startSubStream and discarded by stopSubStream.
     */
    private TalkSendPresenter secondaryStream = null;
    /**
     * Handed to both audio workers at creation and shut down by release().
     */
    private AudioPlayCallback recorder;
    /**
     * One wrapper shared by the playback and talk workers on duplex devices. It is created on
     * first need and freed by destroy.
     */
    private VqeWrapper vqe;
    /**
     * True from startStream until stopStream. startLive uses it to choose between closing video
     * and opening it.
     */
    private boolean streamStarted = false;
    /**
     * Set when starting talk stopped running playback. restartStream then restores playback with
     * startStream instead of a full startLive.
     */
    private boolean reopenOnResume = false;
    /**
     * Set by startLive and setTalking and cleared by disconnect. While it is set, updateAecSupport
     * keeps the current aecSetting.
     */
    private boolean streamRequested = false;
    /**
     * True from the openTalk success until closeTalk answers; disconnect uses it to decide whether
     * talk must be closed.
     */
    private boolean secondaryStarted = false;
    /**
     * Cancels a pending talk start. restartStream sets it, and an openTalk success that sees it
     * true returns without starting talk.
     */
    private boolean keepOpen = true;
    /**
     * True while an openTalk or closeTalk call is in flight. With duplex voice a second call is
     * refused until it clears.
     */
    private boolean opening = false;
    private boolean audioOn = false;

    /**
     * 打开视频
     */
    private void openStream(final Camera cam, int index) {
        try {
            // Opens video on the given stream index. Only a success starts audio playback through
            // startStream; a failure just shows a toast.
            cameraService.openVideo(cam, index, new CameraCallback() {


                @Override
                public void onSuccess(Object param) {
                    startStream(cam);
                }

                @Override
                public void onFailure() {
                    if (null != view) {
                        ToastUtil.showShortToast(R.string.s_open_fail);
                    }
                }

                @Override
                public void onError(Object param, int errorCode) {
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启二码流
     */
    private void startSecondaryStreamPlayback(final Camera camera) {
        try {
            // Clearing keepOpen lets this request's success go ahead; a restartStream that runs
            // before the answer sets it again and cancels the start.
            keepOpen = false;
            // With duplex voice (aecSetting equal to the default), a talk request already in
            // flight is not repeated. Without duplex voice, a new openTalk is sent anyway.
            if (opening && defaultAecSetting == aecSetting) return;
            opening = true;
            cameraService.openTalk(camera, new CameraCallback() {

                @Override
                public void onFailure() {
                    opening = false;
                    if (null != view) {
                        ToastUtil.showShortToast(R.string.s_open_fail);
                    }
                }

                @Override
                public void onError(Object param, int errorCode) {
                    opening = false;
                }

                @Override
                public void onSuccess(Object param) {
                    if (keepOpen) return;
                    secondaryStarted = true;
                    opening = false;
                    // Without duplex voice, running playback is stopped, and reopenOnResume
                    // records whether it was running so restartStream can restore it. With duplex
                    // voice, video is started through startLive if playback is not already
                    // running.
                    if (defaultAecSetting != aecSetting) {
                        if (streamStarted) {
                            reopenOnResume = true;
                            stopStream();
                        } else reopenOnResume = false;
                    } else if (!streamStarted) startLive(camera);
                    // startSubStream only acts because secondaryStarted was set above.
                    startSubStream(camera);
                }
            });
        } catch (NotInUiException e) {
            opening = false;
            e.printStackTrace();
        }
    }

    /**初始化摄像机信息*/
    private void initCameraInfo(Camera cam) {
    	if (null == cam) return;
    	cam.checkHandle();
        // Device info (with its firmware and promotion checks), product info and audio support are
        // requested independently, so their callbacks can arrive in any order.
        loadDeviceInfo(cam);
        loadProductInfo(cam);
        queryAudioSupport(cam.getHandlerNO());
    }

    /**
     * Queries the sleep state only when it is not yet known. A cached SLEEP shows the sleep screen
     * at once, and any other cached state does nothing.
     */
    private void syncAlexaState(Camera camera) {
        if (null == camera) return;
        if (CameraUtils.isSupportAlexa(camera)) {
            if (camera.getAlexaState() == null) {
                cameraService.getAlexaState(camera.getHandlerNO(), new CameraCallback() {
                    @Override
                    public void onFailure() {
                        if (null != view) {
                            view.updateCloudCamera(camera, R.string.fs_setup_permission_err);
                        }
                    }

                    @Override
                    public void onSuccess(Object param) {
                        // The param is unboxed as an int, so the SDK must answer with an Integer.
                        int state = (int)param;
                        camera.setAlexaState(EAlexaState.getElexaState(state));
                        if (camera.getAlexaState() == EAlexaState.SLEEP) {
                            if (null != view) {
                                view.showAlexaSleep(camera);
                            }
                        }
                    }

                    @Override
                    public void onError(Object param, int errorCode) {

                    }
                });
            } else if (camera.getAlexaState() == EAlexaState.SLEEP) {
                if (null != view) {
                    view.showAlexaSleep(camera);
                }
            }
        }
    }

    /**
     * Reads the first firmwareList entry plus the top-level "remind" value. Missing keys keep
     * their defaults. A JSONException is logged and the partly filled object is still returned, so
     * callers cannot assume every field is set.
     */
    private FirmwareUpgradeInfo parseFirmwareInfo(JSONObject object) {
        FirmwareUpgradeInfo upgradeInfo = new FirmwareUpgradeInfo();
        try {
            // A missing firmwareList throws here before remind is read, so startIndex keeps its
            // default. An empty list throws at get(0) after remind has already been stored.
            JSONArray dataArray = object.getJSONArray("firmwareList");
            if (!object.isNull("remind")){
                upgradeInfo.startIndex = object.getInt("remind");
            }

            JSONObject dataObject = (JSONObject) dataArray.get(0);
            if (!dataObject.isNull("type")) {
                upgradeInfo.type = dataObject.getInt("type");
            }
            if (!dataObject.isNull("downloadUri")) {
                // The download URI is stored Base64-encoded with no line breaks, from the string's
                // bytes in the platform default charset.
                upgradeInfo.downloadUri = Base64.encodeToString(dataObject.getString("downloadUri").getBytes(), Base64.NO_WRAP);
            }

            String firstVer = "";
            if (!dataObject.isNull("version1")) {
                firstVer = dataObject.getString("version1");
            }

            String secondVer = "";
            if (!dataObject.isNull("version2")) {
                secondVer = dataObject.getString("version2");
            }

            String thirdVer = "";
            if (!dataObject.isNull("version3")) {
                thirdVer = dataObject.getString("version3");
            }

            String forthVer = "";
            if (!dataObject.isNull("version4")) {
                forthVer = dataObject.getString("version4");
            }

            String patchVer = "";
            if (!dataObject.isNull("patchVersion")) {
                patchVer = dataObject.getString("patchVersion");
            }

            if (upgradeInfo.type == 3 && !TextUtils.isEmpty(patchVer)) {
                upgradeInfo.version = firstVer + "." + secondVer + "." + thirdVer + "." + forthVer + "_p" + patchVer;
            } else {
                upgradeInfo.version = firstVer + "." + secondVer + "." + thirdVer + "." + forthVer;
            }

            if (!dataObject.isNull("name")) {
                String name = dataObject.getString("name");
            }
            if (!dataObject.isNull("desc")) {
                String desc = dataObject.getString("desc");
                // desc holds a JSON object encoded as a string, so it is parsed a second time.
                // Malformed text lands in the catch below, keeping the fields set so far.
                JSONObject descObject = new JSONObject(desc);
                // The description language follows the app locale's country: CN prefers zh and
                // falls back to en, and every other country takes only en.
                String c = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry();
                if (c.equals("CN")) {
                    if (!descObject.isNull("zh")) {
                        upgradeInfo.description = descObject.getString("zh");
                    } else if (!descObject.isNull("en")) {
                        upgradeInfo.description = descObject.getString("en");
                    }
                } else {
                    if (!descObject.isNull("en")) {
                        upgradeInfo.description = descObject.getString("en");
                    }
                }
            }
        } catch (JSONException e) {
            AppLogger.logInfo("LiveVideoPresentor", "analyseUpgradeLink: JSONException=" + e.getMessage());
        }
        return upgradeInfo;
    }

    /**
     * 播放流
     *
     */
    private void startStream(Camera camera) {
        // Without a view nothing happens, and streamStarted stays false.
        if (null == view) return;
        streamStarted = true;
        view.onAudioStarted();
        // A worker is created only once. A running one is kept, so a repeated call only repeats
        // onAudioStarted.
        if (null==stream){
            // Duplex devices get the shared VqeWrapper, created on first use; other devices get a
            // worker without it.
            if (CameraUtils.isDuplexTalkDevice(camera)){
                if (null == vqe) {
                    vqe = new VqeWrapper(8000);
                }
                stream = new AudioPlayPresenter(camera.getHandlerNO(), recorder, audioOn, vqe);
            }else {
                stream = new AudioPlayPresenter(camera.getHandlerNO(), recorder, audioOn);
            }
            stream.start();
        }
    }

    /**
     * 检测用户权限
     *
     * @param cam
     *            设备
     */
    final void checkPermission(final Camera cam) {
        if (null == cam) return;
        if (null != view) {
            // The live display starts before the login answer arrives, whatever that answer turns
            // out to be.
            view.startLiveDisplay(cam);
        }
        try {
            cameraService.loginAndOpenVideo(cam, new CameraCallback() {
                @Override
                public void onSuccess(Object param) {
                    // Only ADMIN users go further; other permissions leave the display as it was
                    // started.
                    if (null == view || cam.getPermission() != ECameraPermission.ADMIN) return;
                    int mode = (int)param;
                    // Mode 0 opens the account editor when the password is empty and otherwise
                    // reports the stream open. Mode 15 resets the password automatically when the
                    // UID matches the pattern, and opens the editor otherwise. Other modes do
                    // nothing.
                    if(mode == 0) {
                        if(cam.getPassword().equals("")) {
                            view.openModifyAccount(cam.getMacAddr());
                        } else {
                            view.onStreamOpened(cam.getHandlerNO());
                        }
                    }else if(15 == mode){
                        // Pattern: 22 letters or digits, then one of C, D, E or F in either case,
                        // then at least one more letter or digit.
                        if (!TextUtils.isEmpty(cam.getIpcUid()) && cam.getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$")){
                            onPasswordModified(cam);
                        }else {
                            view.openModifyAccount(cam.getMacAddr());
                        }
                    }
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onError(Object param, int errorCode) {
                    // Codes 13, 11 and 14 also release the camera. Every error then shows the
                    // permission error while a view is bound.
                    if (13 == errorCode || 11 == errorCode || 14 == errorCode) {
                        cameraService.releaseCamera(cam, null);
                    }
                    if (null != view) {
                        view.updateCloudCamera(cam,R.string.fs_setup_permission_err);
                    }
                }
            });
        } catch (NotInUiException e) {
            AppLogger.logFatal("LiveVideoPresentor", "openLiveVideo: NotInUIException", e);
        }
    }

    private void cancelAllDownloads() {
        // Each task is cancelled with interruption, and then the map is emptied so downloadImage
        // can start the same names again.
        if (taskMap != null && taskMap.size() > 0) {
            Set<String> keySet = taskMap.keySet();
            for (String key : keySet) {
                AsyncTask task = taskMap.get(key);
                task.cancel(true);
            }
            taskMap.clear();
        }
    }

    public void cancelDownload(String key) {
        // The task is removed before it is cancelled. A name not in the map is ignored, and a
        // cancelled name can be downloaded again.
        if (taskMap != null && taskMap.containsKey(key)) {
            AsyncTask task = taskMap.remove(key);
            task.cancel(true);
        }
    }

    private void startSubStream(Camera camera) {
        if (null == view) return;
        // Acts only after openTalk has succeeded.
        if (secondaryStarted) {
            view.onTalkStarted();
            if (null == secondaryStream) {
                if (CameraUtils.isDuplexTalkDevice(camera)) {
                    if (null == vqe) {
                        vqe = new VqeWrapper(8000);
                    }
                    secondaryStream = new TalkSendPresenter(camera.getHandlerNO(), recorder, audioOn, vqe);
                } else {
                    secondaryStream = new TalkSendPresenter(camera.getHandlerNO(), recorder, audioOn);
                }
                // The level listener is attached once, when the sender is created, and forwards
                // volume levels to the view while one is bound.
                secondaryStream.setLevelListener(new TalkSendPresenter.TalkLevelListener() {
                    @Override
                    public void onVolumeLevel(int level) {
                        if (null != view) {
                            view.showTalkVolume(level);
                        }
                    }
                });
            }
            // start(false) runs for both a new sender and a reused one.
            secondaryStream.start(false);
        }
    }

    /**
     * 停止播放流
     */
    private void stopStream() {
        // Can be called repeatedly; a second call only repeats onAudioStopped.
        streamStarted = false;
        if (null != view) {
            view.onAudioStopped();
        }
        if (null != stream) {
            stream.stop();
            stream = null;
        }
    }

    /**停止流*/
    private void stopStreamSession(final Camera camera){
        try {
            // Closes video on the camera and stops the local player whether the close succeeds or
            // fails. An onError answer leaves the player running.
            cameraService.closeVideo(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object param) {
                    stopStream();
                }

                @Override
                public void onFailure() {
                    stopStream();
                }

                @Override
                public void onError(Object param, int errorCode) {
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only the local talk sender; the camera-side talk is closed by closeTalk in
     * restartStream.
     */
    private void stopSubStream() {
        if (null != view) {
            view.onTalkStopped();
        }
        if (null != secondaryStream) {
            secondaryStream.stop();
            secondaryStream = null;
        }
    }

    /**
     * 重新open一个视频
     *
     * @param camera
     *            设备信息
     * @param start
     *            是否正常start视频
     */
    private void restartStream(final Camera camera, final boolean start) {
        if (camera == null) return;
        // Setting keepOpen makes a pending openTalk success from startSecondaryStreamPlayback
        // return without starting talk.
        keepOpen = true;
        stopSubStream();
        try {
            // Same in-flight guard as in startSecondaryStreamPlayback, but local talk has already
            // stopped by this point.
            if (opening&&defaultAecSetting==aecSetting)return;
            opening = true;
            cameraService.closeTalk(camera, new CameraCallback() {


                @Override
                public void onFailure() {
                    opening = false;
                    secondaryStarted = false;
                    // Without echo cancellation, playback comes back only when start is true,
                    // so a disconnect with start false leaves it stopped.
                    if (defaultAecSetting != aecSetting && start) {
                        if (reopenOnResume) startStream(camera);
                        else startLive(camera);
                    }
                }

                @Override
                public void onError(Object param, int errorCode) {
                    opening = false;
                }

                @Override
                public void onSuccess(Object param) {
                    opening = false;
                    secondaryStarted = false;
                    // Example: without duplex voice and with start true, if starting talk had
                    // stopped running playback, reopenOnResume is true and only the audio player
                    // restarts. Otherwise startLive opens video anew.
                    if (defaultAecSetting != aecSetting && start) {
                        if (reopenOnResume) startStream(camera);
                        else startLive(camera);
                    }
                }
            });
        } catch (NotInUiException e) {
            opening = false;
            e.printStackTrace();
        }
    }

    /**解析update json*/
    private IOTFirmwareUpgradeLink parseUpgradeLink(JSONArray jsonArray) {
        IOTFirmwareUpgradeLink info = new IOTFirmwareUpgradeLink();
        try {
            // Only the first element is read. An empty array returns an object with all defaults,
            // and a field of the wrong type stops reading there, keeping the fields read before
            // it.
            if (jsonArray.length() > 0) {
                JSONObject dataItem = (JSONObject) jsonArray.get(0);

                if (!dataItem.isNull("status")) {
                    info.status = dataItem.getInt("status");
                }

                if (!dataItem.isNull("desEnglish")) {
                    info.desEnglish = dataItem.getString("desEnglish");
                }

                if (!dataItem.isNull("firmwareName")) {
                    info.firmwareName = dataItem.getString("firmwareName");
                }

                if (!dataItem.isNull("downloadUri")) {
                    info.downloadUri = dataItem.getString("downloadUri");
                }

                if (!dataItem.isNull("desChinese")) {
                    info.desChinese = dataItem.getString("desChinese");
                }

                if (!dataItem.isNull("desfirmware")) {
                    info.desfirmware = dataItem.getString("desfirmware");
                }

                if (!dataItem.isNull("id")) {
                    info.id = dataItem.getInt("id");
                }

                if (!dataItem.isNull("detailsId")) {
                    info.detailsId = dataItem.getInt("detailsId");
                }
                if (!dataItem.isNull("backupUri")) {
                    info.backupUri = dataItem.getString("backupUri");
                }

                if (!dataItem.isNull("iotPrdTypeId")) {
                    info.iotPrdTypeId = dataItem.getInt("iotPrdTypeId");
                }

                if (!dataItem.isNull("firmwareVersion")) {
                    info.firmwareVersion = dataItem.getString("firmwareVersion");
                }
                if (!dataItem.isNull("path")) {
                    info.path = dataItem.getString("path");
                }

                if (!dataItem.isNull("upgradeModel")) {
                    info.upgradeModel = dataItem.getInt("upgradeModel");
                }

                if (!dataItem.isNull("firmwareType")) {
                    info.firmwareType = dataItem.getInt("firmwareType");
                }
            }
        } catch (JSONException e) {
            AppLogger.logInfo("LiveVideoPresentor", "analyseUpgradeLink: JSONException=" + e.getMessage());
        }
        return info;
    }

    /**获取设备信息*/
    private void loadDeviceInfo(final Camera camera) {
        if (null == camera) return;
        // Device info that is already loaded with a product name, or an upgrade in progress, skips
        // the SDK query and goes straight to the firmware check.
        if ((camera.getDeviceInfo() != null && camera.getDeviceInfo().productName != null) || camera.getIsFirmwareUpgrading()) {
            // An empty ivid selects the firmware-server check by device info and MAC; a set ivid
            // selects the cloud IoT check.
            if (TextUtils.isEmpty(camera.getIvid()))
            	checkFirmwareFromServer(camera);
            else checkFirmwareFromCloud(camera);
        } else {
            cameraService.getDevInfo(camera, new CameraCallback() {

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(Object param) {
                    DevInfo info = (DevInfo)param;
                    if (null == info) return;
                    // Promotions are fetched only after fresh device info arrives; the cached
                    // branch above does not fetch them.
                    fetchPromotion(camera);
                    if (TextUtils.isEmpty(camera.getIvid()))
                    	checkFirmwareFromServer(camera);
                    else checkFirmwareFromCloud(camera);
                }

                @Override
                public void onError(Object param, int errorCode) {

                }
            });
        }
    }

    private void fetchDeviceStatus(String macAddr) {
        if(TextUtils.isEmpty(macAddr)) return;
        HumanDetectLicenseStatusRequest licenseStatusRequest = new HumanDetectLicenseStatusRequest(macAddr, "1");
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object param) {
                int agree = (int)param;
                // Any license status other than 3 shows the human-detection tip.
                if (3 != agree && null != view) {
                    view.showHumanDetectTip();
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
            }
        }, licenseStatusRequest).build());
    }


    /**
     * Queries only while device info exists and the firmware state is UNKNOW or HASNEWVERSION.
     * Every outcome ends in checkMigration except a missing view on success or a parse error. The
     * "get_latest_firmware" tag lets cancelPendingRequests cancel the request.
     */
    private void checkFirmwareFromCloud(final Camera camera) {
        if (null != camera.getDeviceInfo() && (camera.getFirmwareState() == EFirmwareVersion.UNKNOW || camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION)) {
            final IotFirmwareUpgradeQueryRequest iotFirmwareUpgradeQueryRequest = new IotFirmwareUpgradeQueryRequest(camera.getIvid(), camera.getDeviceInfo().firmwareVer, camera.getDeviceInfo().hardwareVer);
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response, Object param) {
                    // The upgrading flag is cleared first on both outcomes, even when the view is
                    // gone.
                    camera.setIsFirmwareUpgrading(false);
                    if (null == view) {
                        return;
                    }
                    JSONObject object = (JSONObject)param;
                    AppLogger.logDebug("LiveVideoPresentor", object.toString());
                    if (object.isNull("data")) {
                        view.showFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                        checkMigration(camera);
                    } else {
                        try {
                            JSONArray dataArray = object.getJSONArray("data");
                            AppLogger.logInfo("LiveVideoPresentor", "data length =" + dataArray.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                            if (dataArray.length() > 0) {
                                view.showFirmwareVersion(EFirmwareVersion.HASNEWVERSION);
                                IOTFirmwareUpgradeLink xLink = parseUpgradeLink(dataArray);
                               // A non-zero upgradeModel shows the upgrade prompt and skips the
                               // migration check; zero goes on to checkMigration.
                               if (xLink.upgradeModel != 0) {
                                   view.promptIotFirmwareUpgrade(xLink, camera);
                               } else {
                                   checkMigration(camera);
                               }
                            } else {
                                AppLogger.logDebug("LiveVideoPresentor", "升级路径有误。");
                                view.showFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                                checkMigration(camera);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppLogger.logError("LiveVideoPresentor", "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                            view.showFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                        }
                    }
                }

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
                    camera.setIsFirmwareUpgrading(false);
                    // On failure the migration check runs before the view check, so it runs even
                    // with no view bound.
                    checkMigration(camera);
                    if (null == view) return;
                    switch (errorCode) {
                        case 10120:
                            view.showFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                            break;
                        case 10121:
                        case 10122:
                            view.showFirmwareVersion(EFirmwareVersion.NOSUPPORT);
                            break;
                        default:
                            view.showFirmwareVersion(EFirmwareVersion.UNKNOW);
                            break;
                    }
                }
            }, iotFirmwareUpgradeQueryRequest).build(), "get_latest_firmware");
        } else {
            checkMigration(camera);
        }
    }

    /**
     * Records whether the SDK answers 0 for this handle. onDisconnected treats such a camera as
     * having no audio and releases it.
     */
    public void queryAudioSupport(int lphandle) {
        cameraService.getDevSdkVersion(lphandle, new CameraCallback() {
            @Override
            public void onSuccess(Object param) {
                int audio = (int)param;
                isCameraNoAudio = (audio == 0);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(Object param, int errorCode) {
            }
        });
    }

    /**
     * Passes the SDK's connect-mode integer straight to the view; failures show nothing.
     */
    public void queryConnectMode(int lphandle) {
        cameraService.getConnectMode(lphandle, new CameraCallback() {
            @Override
            public void onSuccess(Object param) {
                int mode = (int)param;
                if (null != view) {
                    view.showConnectMode(mode);
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(Object param, int errorCode) {
            }
        });
    }

    /**
     * Needs product info and a bound view. Once a live or talk request is active, the value is
     * frozen until disconnect clears streamRequested.
     */
    private void updateAecSupport(Camera camera) {
        if (null == camera) return;
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        if (null == productAllInfo) return;
        if (null == view) return;
        if (!streamRequested) {
            // Example: bDuplexVoice true, or a duplex talk device, gives 1 (equal to
            // defaultAecSetting); both false give 0.
            aecSetting = (productAllInfo.bDuplexVoice || CameraUtils.isDuplexTalkDevice(camera))? defaultAecSetting : 0;
            AppLogger.logDebug("LiveVideoPresentor", "isSupportAec-------------------------->>>>>>>>>" + aecSetting);
        }
    }

    private void checkFirmwareFromServer(final Camera camera) {
        // Same flow as checkFirmwareFromCloud, but the request is built from device info and MAC,
        // and the response uses firmwareList instead of data.
        if (null != camera.getDeviceInfo() && (camera.getFirmwareState() == EFirmwareVersion.UNKNOW || camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION)) {
            final FirmwareLatestRequest2 firmwareVerReq = new FirmwareLatestRequest2(camera.getDeviceInfo(), camera.getMacAddr());
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {

                @Override
                public void onResponseSucceed(Response2 response, Object param) {
                    camera.setIsFirmwareUpgrading(false);
                    if (null == view) return;
                    JSONObject object = (JSONObject)param;
                    AppLogger.logDebug("LiveVideoPresentor", object.toString());
                    if (object.isNull("firmwareList")) {
                        view.showFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                        checkMigration(camera);
                    } else {
                        try {
                            JSONArray dataArray = object.getJSONArray("firmwareList");
                            AppLogger.logInfo("LiveVideoPresentor", "data length =" + dataArray.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                            if (dataArray.length() > 0) {
                                view.showFirmwareVersion(EFirmwareVersion.HASNEWVERSION);
                                // The whole response object is parsed, because remind sits at the
                                // top level beside firmwareList.
                                FirmwareUpgradeInfo upgradeInfo = parseFirmwareInfo(object);
                                // startIndex holds remind. A value of 0 shows no prompt, and the
                                // migration check runs instead.
                                if (upgradeInfo.startIndex != 0){
                                    view.promptFirmwareUpgrade(upgradeInfo, camera);
                                }else{
                                    checkMigration(camera);
                                }
                            } else {
                                AppLogger.logDebug("LiveVideoPresentor", "升级路径有误。");
                                view.showFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                                checkMigration(camera);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppLogger.logError("LiveVideoPresentor", "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                            view.showFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                        }
                    }
                }
                @Override
                public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
                    camera.setIsFirmwareUpgrading(false);
                    checkMigration(camera);
                    if (null == view) return;
                    switch (errorCode) {
                        case 10120:
                            view.showFirmwareVersion(EFirmwareVersion.LATESTVERSION);
                            break;
                        case 10121:
                        case 10122:
                            view.showFirmwareVersion(EFirmwareVersion.NOSUPPORT);
                            break;
                        default:
                            view.showFirmwareVersion(EFirmwareVersion.UNKNOW);
                            break;
                    }
                }
            }, firmwareVerReq).build(), "get_latest_firmware");
        }else{
            checkMigration(camera);
        }
    }

    /**获取产品信息*/
    final void loadProductInfo(final Camera camera) {
        // Uses the cached ProductAllInfo when present and otherwise asks the SDK. Both paths then
        // set definitionMode, show the info, check human detection and compute aecSetting, in that
        // order.
        if (null == camera) return;
        if (camera.getProductAllInfo() == null) {
            cameraService.getProductAllInfo(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object param) {
                    ProductAllInfo pai = (ProductAllInfo)param;
                    // A null answer leaves definitionMode unset, so switchDefinition stays
                    // disabled.
                    if (null == pai) {
                        return;
                    }
                    definitionMode = CameraUtils.getDefinitionMode(pai);
                    if (null != view) {
                        view.showProductInfo(pai);
                    }
                    fetchPromotionIfNeeded(camera);
                    updateAecSupport(camera);
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onError(Object param, int errorCode) {
                }
            });
        } else {
            definitionMode = CameraUtils.getDefinitionMode(camera.getProductAllInfo());
            if (null != view) {
                view.showProductInfo(camera.getProductAllInfo());
            }
            fetchPromotionIfNeeded(camera);
            updateAecSupport(camera);
        }
    }

    /**
     * True for model numbers 7001 through 8000; for example, 7000 gives false and 8000 gives true.
     */
    private boolean isModel7000Series(ProductAllInfo info) {
        if (null == info) return false;
        return info.model > 7000 && info.model <= 8000;
    }

    private void onPasswordModified(final Camera camera) {
        // Disconnecting first stops playback, recording and talk before the credentials change. It
        // then sets a random 8-character password for the current user name.
        disconnect(camera);
        final String pwd = StringUtils.randomString(8);
        cameraService.changeUserNameAndPassword(camera, camera.getUsername(), pwd, new CameraCallback() {
            @Override
            public void onSuccess(Object param) {
                Camera cam = (Camera)param;
                if(null == cam){
                    return;
                }
                // Rich-media and storage support are copied onto the camera only when the helper
                // reports 1.
                if (1 == CameraUtils.getRichMediaSupport(cam)){
                    cam.setSupportRichMedia(  CameraUtils.getRichMediaSupport(cam));
                }
                if (1 == CameraUtils.getStoreSupport(cam)){
                    cam.setSupportStore( CameraUtils.getStoreSupport(cam));
                }
                AppLogger.logError("","modifyPwdSucc");
                UpdateCameraRequest updateCameraRequest = new UpdateCameraRequest(cam);
                // The update request carries no listener, so its outcome is not reported.
                RequestManager.getInstance().addRequest(RequestManager.create(null, updateCameraRequest).build());
                // The new session uses login, not loginAndStart, so initCameraInfo runs again.
                login(cam);
            }

            @Override
            public void onFailure() {
                if (null != view) {
                    view.onConnectFailed(camera, R.string.s_login_fail);
                }
            }

            @Override
            public void onError(Object param, int errorCode) {
                if (null != view) {
                    view.onConnectFailed(camera, R.string.s_login_fail);
                }
            }
        });
    }

    private void fetchPromotionIfNeeded(Camera camera) {
        if (null == camera) return;
        if (null == camera.getProductAllInfo()) return;
        if (CameraUtils.isSupportHumanDetection(camera)) {
            fetchDeviceStatus(camera.getMacAddr());
        }
    }

    /**
     * 登录
     *
     */
    public void login(Camera camera) {
        if (null == camera) return;
        // The view is needed because the connecting state is shown before the SDK call.
        if (null == view) return;
        view.showConnecting(camera.getDeviceName());
        cameraService.login(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object param) {
                Camera cam = (Camera)param;
                if (null == cam) return;
                cam.setIsConnected(true);
                // checkPermission gets the camera passed in, while the sleep sync and info loading
                // use the camera returned by the SDK.
                checkPermission(camera);
                syncAlexaState(cam);
                initCameraInfo(cam);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Object param, int errorCode) {
                Camera cam = (Camera)param;
                if (null == cam) return;
                if (cam.getIsConnected()) {
                    return;
                }
                if (null == view) return;
                // The SDK camera is released before any message is chosen.
                cameraService.releaseCamera(cam, null);
                switch (errorCode) {
                    case 2:
                        view.onConnectFailed(cam, R.string.s_err_login_refused);
                        break;
                    case 3:
                        // For code 3 with a UID of 22 letters or digits followed by C to F, the
                        // password is computed from the UID by IvyCryptoJni. If the stored
                        // password already equals it, the reset note is shown; otherwise the
                        // computed one is stored.
                        if (!TextUtils.isEmpty(cam.getIpcUid()) && cam.getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$")) {
                            String pwd = IvyCryptoJni.generatePassword(cam.getIpcUid());
                            if (cam.getPassword().equals(pwd)) {
                                view.onConnectFailed(cam, R.string.connect_fail_reset_note);
                            } else {
                                // The computed credentials are set on the camera object only;
                                // nothing here saves them or retries the login.
                                cam.setPassword(pwd);
                                view.onConnectFailed(cam, R.string.s_login_fail);
                            }
                        } else if (!TextUtils.isEmpty(cam.getIpcUid()) && cam.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$")) {
                            String pwd = IvyCryptoJni.generatePassword(cam.getIpcUid());
                            if (!cam.getPassword().equals(pwd)) {
                                cam.setUsername("admin");
                                cam.setPassword(pwd);
                                view.onConnectFailed(cam, R.string.s_login_fail);
                            } else {
                                view.onConnectFailed(cam, R.string.s_err_userorpwd);
                                view.openAccountConfirm(cam.getMacAddr());
                            }
                        } else {
                            // Any other UID, including an empty one, gets the user-or-password
                            // error and the account confirmation screen.
                            view.onConnectFailed(cam, R.string.s_err_userorpwd);
                            view.openAccountConfirm(cam.getMacAddr());
                        }
                        break;
                    case 6:
                        view.onConnectFailed(cam, R.string.s_err_login_refused);
                        break;
                    case 8:
                        view.onConnectFailed(cam, R.string.s_exceed_max_user);
                        break;
                    case 11:
                        view.onConnectFailed(cam, R.string.s_login_timeout);
                        break;
                    case 14:
                        view.onConnectFailed(cam, R.string.s_camera_outline);
                        break;
                    case 16:
                        view.onConnectFailed(cam, R.string.fs_setup_permission_err);
                        break;
                    default:
                        view.onConnectFailed(cam, R.string.s_login_fail);
                        break;
                }
            }
        });
    }

    /**
     * 登录
     *
     */
    public void loginAndStart(Camera camera) {
        if (null == camera) return;
        if (null == view) return;
        view.showConnecting(camera.getDeviceName());
        // Like login up to the SDK call, but the result goes to CameraLoginCallback. That callback
        // may ask the sleep state first and does not run loadDeviceInfo or queryAudioSupport.
        cameraService.login(camera, new CameraLoginCallback(this,camera));
    }

    /**
     * 切换录像状态
     *
     */
    public void toggleRecording(Camera camera) {
        if (null == camera) return;
        // MJ cameras return silently, with no toast.
        if(camera.getDeviceType().equals(ECameraType.MJ.type())) return;
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            view.onRecordingRefused();
            return;
        }
        if(camera.getAlexaState() == EAlexaState.SLEEP){
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            view.onRecordingRefused();
            return;
        }
        // 当前正处于录像状态
        if (isRecording) {
            // The toggle at the end then clears isRecording at once, without waiting for the SDK.
            stopRecording(camera.getHandlerNO());
        } else {
            // Starting needs mounted external storage and at least 250 MiB free, that is
            // 262,144,000 bytes.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 没有SD卡，需要弹出警告
                ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
                return;
            }
            if (DeviceInfo.getAvailableStorage() < 250L * 1024 * 1024) {
                // SD卡空间不足
                ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                return;
            }
            // Returns right away, because isRecording becomes true only in startRecording's
            // success callback.
            startRecording(camera);
            return;
        }
        isRecording = !isRecording;
    }

    public void refreshCamera(final Camera camera) {
        if (null == camera) return;
        try {
            // Audio is closed first. Only after the camera confirms does it disconnect and log in
            // again; a failed close leaves the session as it was.
            cameraService.closeAudio(camera, new CameraCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(Object param) {
                    disconnect(camera);
                    login(camera);
                }

                @Override
                public void onError(Object param, int errorCode) {
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    /**保存图片到本地*/
    public void saveSnapshot(int handle,final String picFileName, boolean cloud) {
    	// With cloud true, the SDK writes the file, and the callback clears isTakingSnapshot and
    	// shows the picture. With cloud false, the request is sent without a callback and
    	// isTakingSnapshot is not touched.
    	if(TextUtils.isEmpty(picFileName)) return;
    	if(cloud){
    		cameraService.snapPicture(handle, picFileName, new CameraCallback() {
                @Override
                public void onSuccess(Object param) {
                    isTakingSnapshot = false;
                    if(null != view){
                        view.showSnapshot(picFileName);
                    }
                }

                @Override
                public void onFailure() {
                    isTakingSnapshot = false;
                }

                @Override
                public void onError(Object param, int errorCode) {
                    isTakingSnapshot = false;
                }
            });
    	}else{
    		cameraService.snapPicture(handle, picFileName, null);
    	}
    }

    /**
     * 设置视频清晰度
     * @param camera 相机测
     * @param flip 清晰度选项
     */
    public void setVideoFlip(final Camera camera, final int flip) {
        if (null == camera) return;
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        // The view changes only after the camera accepts. A failure asks the view to revert, and
        // onError does neither.
        cameraService.setVideoFlip(camera.getHandlerNO(), flip, new CameraCallback() {
			
			@Override
			public void onSuccess(Object param) {
				//清晰度切换成功
				if (null != view) {
					view.showFlip(flip);
				}
			}
			
			
			@Override
			public void onFailure() {
				if (null != view) {
					view.revertFlip(flip);
				}
			}


            @Override
            public void onError(Object param, int errorCode) {

            }
        });
    }

    public void refreshCloudRecordService(final Camera camera){
        if (null == camera) return;
        // Runs only when the camera has an active grant with at least one cloud record service.
        if (camera.getActiveGrant() == null) return;
        if(camera.getActiveGrant().getCloudRecordServiceList().size() > 0){
            // The settings result is not read; its success only gates the activation requests.
            cameraService.getCameraSettings(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object param) {
                    boolean isNoData = true;
                    for (CloudRecordService cloudRecordService : camera.getActiveGrant().getCloudRecordServiceList()){
                        if(IntentKeys.GRANT_STATUS_TO_ACTIVATE.equals(cloudRecordService.get_grantStatus())){
                            ActivePermissionRequest activePermissionRequest = new ActivePermissionRequest(cloudRecordService.get_grantID(),camera.getMacAddr());
                            // Every service waiting for activation gets an
                            // ActivePermissionRequest. Only the first carries a listener, and both
                            // of its methods are empty.
                            if(isNoData){
                                isNoData = false;
                                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                                    @Override
                                    public void onResponseSucceed(Response2 response, Object param) {
                                    }
                                    @Override
                                    public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
                                    }
                                }, activePermissionRequest).build());
                            }else{
                                RequestManager.getInstance().addRequest(RequestManager.create(null, activePermissionRequest).build());
                            }
                        }
                    }
                    // The view hears success whether or not any activation request was sent.
                    if(null != view){
                        view.onFreeCloudActivated(true);
                    }
                }

                @Override
                public void onFailure() {
                    if(null != view){
                        view.onFreeCloudActivated(false);
                    }
                }

                @Override
                public void onError(Object param, int errorCode) {

                }
            });

        }
    }
    
    /**
     * 设置图片镜像
     */
    public void setMirror(final Camera camera,final int mirror) {
        if (null == camera) return;
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        // Same accept-or-revert pattern as setVideoFlip, using the mirror view methods.
        cameraService.setMirrorMode(camera.getHandlerNO(), mirror, new CameraCallback() {
			
			@Override
			public void onSuccess(Object param) {
				if (null != view) {
                    view.showMirror(mirror);
                }
			}

			@Override
			public void onFailure() {
				if (null != view) {
                    view.revertMirror(mirror);
                }
			}

            @Override
            public void onError(Object param, int errorCode) {

            }
        });
    }

    public void refreshRichMediaService(final Camera camera){
        if (null == camera) return;
        if (!CameraUtils.isSupportRichMedia(camera)) return;
        // Needs rich-media support from CameraUtils, the camera's own flag equal to 1, an active
        // grant and a non-empty rich-media service list.
        if (camera.getSupportRichMedia() == 1&&camera.getActiveGrant() != null){
            if(camera.getActiveGrant().getRichMediaServiceList().size() > 0){
                cameraService.getPushConfig(camera, new  CameraCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        // After the push config answers, the user tag is updated with 2 and each
                        // rich-media grant waiting for activation is activated. All results are
                        // ignored.
                        UserTagUpdate userTagUpdate= new UserTagUpdate(camera,2);
                        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                            @Override
                            public void onResponseSucceed(Response2 response, Object param) {
                            }
                            @Override
                            public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
                            }
                        }, userTagUpdate).build());
                        for (CloudRecordService cloudRecordService : camera.getActiveGrant().getRichMediaServiceList()){
                            if(IntentKeys.GRANT_STATUS_TO_ACTIVATE.equals(cloudRecordService.get_grantStatus())){
                                ActivePermissionRequest activePermissionRequest = new ActivePermissionRequest(cloudRecordService.get_grantID(),camera.getMacAddr());
                                RequestManager.getInstance().addRequest(RequestManager.create(null, activePermissionRequest).build());
                            }
                        }
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onError(Object param, int errorCode) {

                    }
                });

            }
        }
    }

    public void setEptState(Camera camera, int state){
        if (null == camera) return;
        if (!camera.getIsConnected()) {
            return;
        }
        ProductAllInfo info = camera.getProductAllInfo();
        if(null == info) return;
        // Proceeds when either the product info reports support or the camera's own flag is
        // non-zero; it skips only when both say no.
        if (!CameraUtils.isSupportEpt(info)  && camera.getIsSupportEpt() == 0) return;
        // The state goes out as a PTZ command with no callback, so the view hears nothing.
        cameraService.sendPtzCmd(camera.getHandlerNO(),state);
    }
    
    /**
     * Reports through the same view methods as setVideoFlip.
     */
    public void setVideoRotation(final Camera camera, final int rotation) {
        if (null == camera) return;
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        cameraService.setVideoRotation(camera.getHandlerNO(), rotation, new CameraCallback() {
			
			@Override
			public void onSuccess(Object param) {
				if (null != view) {
					view.showFlip(rotation);
				}
				
			}
			
			
			@Override
			public void onFailure() {
				if (null != view) {
					view.revertFlip(rotation);
				}
			}

            @Override
            public void onError(Object param, int errorCode) {

            }
        });
    }

    /**
     * 截图并保存到本地
     */
    public void takeSnapshot(Camera camera, VideoSurfaceView videoSurfaceView) {
        if (null == camera) return;
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        if(camera.getAlexaState() == EAlexaState.SLEEP){
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
            return;
        }
        // The flag is set before capture and cleared on every path below. The SDK fallback clears
        // it in saveSnapshot's callback.
        if (isTakingSnapshot) return;
        isTakingSnapshot = true;
        String fullPath = CameraUtils.getSnapshotPath(camera);
        if (TextUtils.isEmpty(fullPath)) {
            isTakingSnapshot = false;
            return;
        }
        // Three sources are tried in order: a bitmap from the surface, then a raw frame converted
        // by the SDK, then a snapshot written by the camera SDK to fullPath.
        Bitmap bitmap = videoSurfaceView.captureBitmap(true);
        if (null != bitmap) {
            BitmapUtils.saveBitmapAsJpeg(bitmap, fullPath);
            isTakingSnapshot = false;
            if (null != view) {
                view.showSnapshot(fullPath);
            }
        } else {
            FrameData frameData = videoSurfaceView.captureFrame(true);
            if (frameData != null) {
                // The SDK writes the picture into a 1 MiB (1,048,576-byte) buffer, and
                // BitmapFactory decodes from that whole buffer.
                byte[] IFrame = new byte[1024 * 1024];
                IvyIoInteger picSize = new IvyIoInteger(-1);
                // A non-zero result skips saving and showing, but the flag is still cleared after
                // the block.
                if (EllaRaJNI.SnapshotRawVideoData(camera.getHandlerNO(), frameData.data, IFrame, picSize, 0) == 0) {
                    bitmap = BitmapFactory.decodeByteArray(IFrame, 0, IFrame.length);
                    BitmapUtils.saveBitmapAsJpeg(bitmap, fullPath);
                    if (null != view) {
                        view.showSnapshot(fullPath);
                    }
                }
                isTakingSnapshot = false;
            } else {
                saveSnapshot(camera.getHandlerNO(), fullPath, true);
            }
        }
    }
    
    /**
     * 绑定监听器
     * @param listener 监听器
     */
    public void setView(LiveCloudListener listener){
        // Must run before login or loginAndStart, which return early without a view.
        view = listener;
    }
    
    /**
     * 开始播放视频
     */
    public void startLive(Camera camera) {
    	if (null == camera) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
    		return ;
    	}
		if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
			return ;
		}
        if(camera.getAlexaState() == EAlexaState.SLEEP){
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
    	isModel7000Series(camera.getProductAllInfo());
        // Marking the request freezes aecSetting until disconnect (see updateAecSupport).
        streamRequested = true;
        // With playback already running, this closes video and stops the player instead of
        // reopening it, so a second startLive acts as a stop. Otherwise video opens on the
        // camera's stored stream type.
        if (streamStarted) stopStreamSession(camera);
        else openStream(camera, camera.getStreamType());
    }
    
	public void startFlowMonitor() {
        // Removing first keeps a single tick loop, even if this is called repeatedly.
        mainHandler.removeCallbacks(recordRunnable);
        mainHandler.post(recordRunnable);
    }

    public void releaseHandle(int handlerNO) {
        cameraService.releaseHandle(handlerNO,null);
    }

    /**
     * 开始录像
     */
    public void startRecording(final Camera camera) {
        if (null == camera) return;
        // An empty record path skips recording without telling the view.
        String remoteFilePath = CameraUtils.getRecordPath(camera);
        if (!TextUtils.isEmpty(remoteFilePath)) {
            cameraService.startRecord(camera.getHandlerNO(), remoteFilePath, new CameraCallback() {
                @Override
                public void onSuccess(Object param) {
                    // isRecording turns true only when the SDK confirms.
                    isRecording = true;
                    if (null != view) {
                        view.onRecordingStarted();
                    }
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onError(Object param, int errorCode) {

                }
            });
        }
    }

    /**
     * Cancels only the tagged promotion and firmware requests; untagged ones, such as the license
     * and expiry queries, keep running.
     */
    public void cancelPendingRequests() {
        RequestManager.getInstance().cancelRequests("fetch_promotion_tag");
        RequestManager.getInstance().cancelRequests("get_latest_firmware");
    }

    /**
     * A static nested task, so it holds no reference to the presenter. It downloads one URL to
     * name.jpg in the promotion directory for that name and reports start and result on the main
     * thread.
     */
    private static class DownloadSnapshotTask extends AsyncTask<Void, Void, Boolean> {

        private String fileName;
        private LiveVideoActivity.DownloadCallback callback;
        private String url;

        DownloadSnapshotTask(LiveVideoActivity.DownloadCallback callback, String url, String fileName) {
            this.callback = callback;
            this.url = url;
            this.fileName = fileName;
        }

        private boolean downloadFile(String url, String fileName) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (TextUtils.isEmpty(fileName)) {
                return false;
            }
            File dir = MediaFileUtil.getPromotionSubDir(fileName);
            if (null == dir) return false;
            File file = new File(dir, fileName + ".jpg");
            InputStream input = null;
            OutputStream output = null;
            AppLogger.logDebug("LiveVideoPresentor", "download-start------------------------------------>>" + file.getName());
            try {
                URL snapshotUrl = new URL(url);
                URLConnection connection = snapshotUrl.openConnection();
                // Connect and read each time out after 10,000 ms. A timeout lands in the catch and
                // returns false.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                input = connection.getInputStream();
                AppLogger.logDebug("LiveVideoPresentor", "file.length----------------->>" + connection.getContentLength());
                // Copies in 1,024-byte chunks until read returns -1.
                byte[] data = new byte[1024];
                int count;
                output = new FileOutputStream(file);
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                AppLogger.logDebug("LiveVideoPresentor", "download-finish------------------------------------>>" + file.getName());
                output.close();
                input.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A task cancelled before it starts returns false without touching the network.
            if (isCancelled()) {
                return false;
            }
            return downloadFile(url, fileName);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A cancelled task reports nothing to the callback.
            if (isCancelled()) {
                return;
            }
            if (null != callback) {
                if (result) {
                    callback.onComplete();
                } else {
                    callback.onError(new Exception("download fail"));
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onStart runs on the main thread before the download begins.
            if (null != callback) {
                callback.onStart();
            }
        }
    }

    /**
     * 转换清晰度状态
     */
    public void switchDefinition(final Camera camera, final int definitionValue) {
        if (null == camera) return;
        if (null == definitionMode) return;
        // Only values that have a rule in definitionMode are sent to the camera.
        if (null == definitionMode.getVideoParamRule(definitionValue)) return;
        isChangingQuality = true;
        cameraService.setVideoDefinition(camera.getHandlerNO(), definitionValue, new CameraCallback() {
            @Override
            public void onSuccess(Object param) {
                if (null != view) {
                    view.showDefinition(definitionValue);
                }
                isChangingQuality = false;
                // After the change, running playback and video are closed; nothing here reopens
                // them.
                if (streamStarted) {
                    stopStream();
                    stopStreamSession(camera);
                    streamStarted = false;
                }
            }

            @Override
            public void onFailure() {
                isChangingQuality = false;
            }

            @Override
            public void onError(Object param, int errorCode) {

            }
        });
    }
    
    /**
     * 断开连接
     */
    public void disconnect(Camera camera){
    	if (null == camera) return;
    	// Tears down in order: playback and video, then recording, then talk through restartStream
    	// with start false, so playback is not restored.
    	if (streamStarted){
            stopStream();
            stopStreamSession(camera);
            streamStarted = false;
        }
        if (isRecording) {
            stopRecording(camera.getHandlerNO());
            isRecording = false;
        }
        if (secondaryStarted) restartStream(camera, false);
        // Clearing streamRequested lets the next product-info load recompute aecSetting.
        streamRequested = false;
        camera.setIsConnected(false);
        if(null != view){
            view.stopLiveDisplay(camera);
        }
    }
    
    /**
     * 切换码流状态
     */
    public void switchStreamType(Camera camera,int type){
    	if (null == camera) return;
    	isChangingQuality = true;
    	// Any type other than 0 is stored as 1.
    	if (type == 0) {
    		camera.setStreamType(0);
    	}else{
    		camera.setStreamType(1);
    	}
    	// The choice is saved to the local database only when devSdkVer returns 0 for this handle.
    	if(IvyIoSdkJni.devSdkVer(camera.getHandlerNO()) == 0){
    		DatabaseQueries.updateCameraStreamType(camera, type);
    	}
    	// refreshCamera closes audio and reconnects asynchronously, so showDefinition and the flag
    	// reset below run before the new session exists.
    	refreshCamera(camera);
    	if (null != view) {
            view.showDefinition(type);
        }
    	isChangingQuality = false;
    }
    
    public void stopFlowMonitor() {
        mainHandler.removeCallbacks(recordRunnable);
    }

    /**
     * 停止录像
     */
    public void stopRecording(int lphandle) {
        // The view is told first; isRecording clears only on SDK success.
        if (null != view) {
            view.onRecordingStopped();
        }
        cameraService.stopRecord(lphandle, new CameraCallback() {
            @Override
            public void onSuccess(Object param) {
                isRecording = false;
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(Object param, int errorCode) {

            }
        });
    }
    
    public void closeAudio(Camera camera) {
    	if (null == camera) return;
        try {
            // Sent without a callback, so the view hears nothing about the result.
            cameraService.closeAudio(camera, null);
        } catch (NotInUiException e) {
            AppLogger.logFatal("LiveVideoPresentor", "closeLiveVideo: NotInUIException", e);
        }
    }

    /**
     * 重开视频
     * @param camera 相机
     */
    public void setTalking(Camera camera, boolean talking) {
        if (null == camera) return;
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        if(camera.getAlexaState() == EAlexaState.SLEEP){
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        isModel7000Series(camera.getProductAllInfo());
        streamRequested = true;
        // true opens talk; false closes it and restores playback only under restartStream's
        // conditions.
        if (talking) startSecondaryStreamPlayback(camera);
        else restartStream(camera, true);
    }

    public void saveSnapshotWithName(Camera camera, VideoSurfaceView videoSurfaceView, String fileName) {
        if (null == camera) return;
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        if(camera.getAlexaState() == EAlexaState.SLEEP){
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
            return;
        }
        if (isTakingSnapshot) return;
        isTakingSnapshot = true;
        // The path always ends in .jpg and is built from the preset picture directory for the
        // camera's MAC address.
        String fullPath = MediaFileUtil.getPresetPicDir(camera.getMacAddr()) + File.separator + fileName + ".jpg";
        if (TextUtils.isEmpty(fullPath)) return;
        // Unlike takeSnapshot, this captures with false and shows nothing to the view, except
        // through saveSnapshot's SDK fallback.
        Bitmap bitmap = videoSurfaceView.captureBitmap(false);
        if (null != bitmap) {
            BitmapUtils.saveBitmapAsJpeg(bitmap, fullPath);
            isTakingSnapshot = false;
        } else {
            FrameData frameData = videoSurfaceView.captureFrame(false);
            if (frameData != null) {
                byte[] IFrame = new byte[1024 * 1024];
                IvyIoInteger picSize = new IvyIoInteger(-1);
                if (EllaRaJNI.SnapshotRawVideoData(camera.getHandlerNO(), frameData.data, IFrame, picSize, 0) == 0) {
                    bitmap = BitmapFactory.decodeByteArray(IFrame, 0, IFrame.length);
                    BitmapUtils.saveBitmapAsJpeg(bitmap, fullPath);
                }
                isTakingSnapshot = false;
            } else {
                saveSnapshot(camera.getHandlerNO(), fullPath, true);
            }
        }
    }

    public void release() {
        // Stops, releases and destroys the shared recorder in that order.
        if (null != recorder) {
            recorder.stop();
            recorder.release();
            recorder.destroy();
        }
    }

    public void destroy() {
        cancelAllDownloads();
        // Clearing the field makes the next duplex audio start create a new VqeWrapper.
        if (null != vqe) {
            vqe.release();
            vqe = null;
        }
    }

    /**
     * Uses a new ELLARAMethodImpl instead of cameraService. On success it stores the state and
     * runs the permission check; on failure the view shows the camera.
     */
    public void wakeAlexa(final Camera camera) {
        if (null == camera ) return;
        view.showConnecting(camera.getDeviceName());
        new ELLARAMethodImpl().wakeAlexa(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object param) {
                int state = (int)param;
                camera.setAlexaState(EAlexaState.getElexaState(state));
                checkPermission(camera);
            }

            @Override
            public void onFailure() {
                if (null != view) {
                    view.showAlexaSleep(camera);
                }
            }

            @Override
            public void onError(Object param, int errorCode) {

            }
        });
    }

    public void detachView() {
        // Callbacks that still arrive afterwards see null and skip their UI work.
        this.view = null;
    }

    public void downloadImage(String url, String name, LiveVideoActivity.DownloadCallback callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) return;
        if (taskMap == null) {
            taskMap = new HashMap<>();
        }
        // A name that is downloading, or finished but never cancelled, is rejected, because
        // finished tasks stay in the map.
        if (taskMap.containsKey(name)) {
            AppLogger.logDebug("LiveVideoPresentor", "下载任务已存在");
            return;
        }
        AsyncTask<Void, Void, Boolean> task = new DownloadSnapshotTask(callback, url, name);
        // Runs on the thread pool, so several downloads can proceed in parallel instead of one
        // after another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        taskMap.put(name, task);
    }

    /**
     * Skipped when the account disables promotion ads or device info is missing. Tagged
     * "fetch_promotion_tag" so cancelPendingRequests can cancel it.
     */
    public void fetchPromotion(final Camera camera) {
        Account account = Account.getInstance();
        if (null != account) {
            if (1 == account.getDisable_promotion_ad()) return;
        }
        if (camera == null) return;
        if (null == camera.getDeviceInfo()) return;
        PopupPurchaseRequest pushRequest = new PopupPurchaseRequest(camera, IntentKeys.PromotionPosition.LIVE_BOTTOM);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object param) {
                CloudProductInfo info = (CloudProductInfo)param;
                if (null == info) return;
                info.setIpcName(camera.getDeviceName());
                if (null==view) return;
				// Both flags set to "1" mark a fresh campaign. The cached promotion folder is
				// cleared, the show state is reset to NOT_SHOW, and the product is cached as JSON
				// under the camera's MAC before it is shown. Anything else falls back to the
				// cached product.
				if ("1".equals(info.getPopupFlag()) && "1".equals(info.getActivityFlag())) {
					MediaFileUtil.deleteRecursively(MediaFileUtil.getPromotionSubDir(camera.getMacAddr()));
					// The view is cast to Context, so the bound listener must be a Context.
					AppPrefs appPrefs = new AppPrefs((Context) view);
					// The status key uses the MAC from the response, while checkPromotionCache
					// reads it by the camera's MAC; the two match only when both MACs are equal.
					String key = "promotion_status_" + info.getIpcMac();
					appPrefs.setPrefInt(key, LiveVideoActivity.ShowState.NOT_SHOW.ordinal());
					Gson gson = new Gson();
					String productString = gson.toJson(info);
					String productKey = "promotion_product_"
							+ camera.getMacAddr();
					appPrefs.setPrefStringByName(productKey, productString);
					if (null != info.getActivityCode()) {
						view.showCloudProduct(info, true);
					}
				} else {
					checkPromotionCache(camera.getMacAddr());
				}
			}
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
            	checkPromotionCache(camera.getMacAddr());
            }
        }, pushRequest).build(), "fetch_promotion_tag");
    }

    public String[] getNonSharedDeviceNames() {
        List<String> deviceNameList = new ArrayList<>();
        // Collects, in list order, the names of cameras in the global list whose share type is not
        // SHARED.
        for (Camera camera : AppGlobals.sharedCameraList) {
            if (camera.getShareType() != ESharedType.SHARED) {
                deviceNameList.add(camera.getDeviceName());
            }
        }
        return deviceNameList.toArray(new String[deviceNameList.size()]);
    }

    public void checkServiceExpired(final Camera camera, String uid){
        if (camera==null) return;
        if (TextUtils.isEmpty(camera.getMacAddr())) return;
        CloudServiceExpireQuery cloudServiceExpireQuery = new CloudServiceExpireQuery(camera.getMacAddr(),uid);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object param) {
                if (null == view) return;
                CloudServiceExpiredInfo cloudServiceExpiredInfo = (CloudServiceExpiredInfo)param;
                // The expiry is shown only for a positive expire time; the free-cloud tip is shown
                // on every answer while a view is bound.
                if (null != cloudServiceExpiredInfo && 0L < cloudServiceExpiredInfo.getExpireTime()){
                    view.showCloudExpired(cloudServiceExpiredInfo);
                }
                view.showFreeCloudTip();
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
                if (null == view) return;
                view.showFreeCloudTip();
            }
        }, cloudServiceExpireQuery).build());
    }

    public int indexOfCamera(Camera camera) {
        if (null == camera) return -1;
        if (null == AppGlobals.sharedCameraList) return -1;
        if (AppGlobals.sharedCameraList.size() <= 0) return -1;
        int loop = 0;
        for (; loop < AppGlobals.sharedCameraList.size(); loop++) {
            // Compares by reference, so an equal but distinct Camera object gives -1.
            if (AppGlobals.sharedCameraList.get(loop) == camera) {
                return loop;
            }
        }
        return -1;
    }

    /**
     * Extracts the integer between the SignalLevel tags; 13 is the length of "<SignalLevel>".
     * Example: "<SignalLevel>72</SignalLevel>" gives 72. A missing tag or a non-numeric value
     * falls through to hideWifiSignal.
     */
    public void queryWifiSignal(Camera camera) {
        cameraService.sendCgiCommand(camera, "cmd=getCurrentwifiLinkQuality", new CameraCallback() {
            @Override
            public void onSuccess(Object param) {
                String formatLevel=param.toString();//将Object对象转换为String
                AppLogger.logError("","getCurrentwifiLinkQuality"+formatLevel);
                try {
                    if(formatLevel.contains("<SignalLevel>") && formatLevel.contains("</SignalLevel>")){
                        int signalLevelStart = formatLevel.indexOf("<SignalLevel>");
                        int signalLevelEnd = formatLevel.indexOf("</SignalLevel>");
                        int signal = Integer.parseInt(formatLevel.substring(signalLevelStart+13, signalLevelEnd));
                        if(null != view){
                            view.showWifiSignal(signal);
                        }
                        // Returning here skips the hide call; a parse failure drops through to it.
                        return;
                    }
                }catch ( Exception e ){

                }
                if(null != view){
                    view.hideWifiSignal();
                }
            }

            @Override
            public void onFailure() {
                if(null != view){
                    view.hideWifiSignal();
                }
            }

            @Override
            public void onError(Object param, int errorCode) {
                if(null != view){
                    view.hideWifiSignal();
                }
            }
        });
    }



    public void loadDevInfo(final Camera camera) {
        if (null == camera) return;
        Log.e("getDevInfo","getDevInfostart");
        // Either path ends in checkFreeCloudService. A fetch that fails or returns null ends in
        // nothing.
        if (null == camera.getDeviceInfo()) {
            cameraService.getDevInfo(camera, new CameraCallback() {

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(Object param) {
                    DevInfo info = (DevInfo)param;
                    if (null == info) return;
                    Log.e("getDevInfo","end2");
                    if (null != view) {
                        view.checkFreeCloudService();
                    }
                }

                @Override
                public void onError(Object param, int errorCode) {

                }
            });
        } else {
            Log.e("getDevInfo","end1");
            if (null != view) {
                view.checkFreeCloudService();
            }
        }
    }

    public void fetchCurrentCloudService(Camera camera) {
        if (null == camera) return;
        // Skipped when promotion ads are disabled or the camera's face AI flag is 1.
        if (1 == Account.getInstance().getDisable_promotion_ad()) return;
        if ( camera.getSupportFaceAi() == 1)return;

        GetCurrentCloudServerRequest getCurrentCloudServerRequest = new GetCurrentCloudServerRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object param) {
                CurrentCloudServcer currentCloudServcer = (CurrentCloudServcer)param;
                // Only a FREE_SERVICE status reaches the view.
                if (ECloudServiceStatus.FREE_SERVICE == currentCloudServcer.getStatus() && null != view) {
                    view.showCurrentCloud(currentCloudServcer);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {

            }
        }, getCurrentCloudServerRequest).build());
    }

    /**
     * True while switchDefinition waits for the camera, and during switchStreamType's synchronous
     * run.
     */
    public boolean isSwitching() {
        return isChangingQuality;
    }

    /**
     * The SDK answers with an int, which goes to showDefinition.
     */
    public void setDeviceParams(int handle, int bitRate, int resolution) {
        cameraService.setVideoStreamParam(handle, bitRate, resolution, new CameraCallback() {
            @Override
            public void onSuccess(Object param) {
                int result = (int)param;
                if (null != view) {
                    view.showDefinition(result);
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Object param, int errorCode) {

            }
        });
    }

    public void onDisconnected(Camera camera) {
        if (null == camera) return;
        camera.setIsConnected(false);
        // stopStream also clears streamStarted, so a later onConnected does not restart playback
        // by itself.
        if (streamStarted) stopStream();
        // stopRecording runs even when nothing is recording, and it tells the view that recording
        // stopped.
        stopRecording(camera.getHandlerNO());
        stopFlowMonitor();
        if (null != view) {
            view.onCameraDisconnected();
        }
        // A camera that queryAudioSupport marked as having no audio is disconnected and released,
        // and the permission error is shown.
        if (isCameraNoAudio) {
            disconnect(camera);
            cameraService.releaseCamera(camera, null);
            if (null != view) {
                view.onConnectFailed(camera, R.string.fs_setup_permission_err);
            }
        }
    }

    public void onConnected(Camera camera) {
        if (null == camera) return;
        camera.setIsConnected(true);
        camera.setOnline(true);
        // Playback restarts only if streamStarted is still true.
        if (streamStarted) startStream(camera);
    }


    public void checkPromotionCache(String macAddr){
		AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
		long currentTime = System.currentTimeMillis();
		String productJsonStr = appPrefs.getPrefStringByName("promotion_product_"
				+ macAddr);
		Gson gsonTemp = new Gson();
		// A missing cache gives a null string, which Gson turns into null, so nothing is shown.
		CloudProductInfo cloudProductInfo = gsonTemp.fromJson(productJsonStr,
				CloudProductInfo.class);
		if (cloudProductInfo != null) {
			long startTime = cloudProductInfo.getStartTime();
			long endTime = cloudProductInfo.getEndTime();
			AppLogger.logDebug("LiveVideoPresentor","promotion startTime--->>" + startTime
					+ ",,promotion endTime----->>" + endTime
					+ ",,currentTime--->>" + currentTime);
			// Example: startTime 1000, endTime 2000 and current time 1500 lie inside the window,
			// so something is shown. A current time of 2500 falls through and deletes the
			// promotion folder for that MAC.
			if (startTime <= currentTime && endTime >= currentTime) {
				String statusKey = "promotion_status_"
						+ macAddr;
				int choiceStatus = appPrefs.getPrefInt(statusKey);
				// A NOT_SHOW state with an activity code shows the product popup; any other state
				// shows the purchase entry.
				if (LiveVideoActivity.ShowState.NOT_SHOW.ordinal() == choiceStatus
						&& null != cloudProductInfo.getActivityCode()) {
					if (null != view) {
						view.showCloudProduct(cloudProductInfo, true);
					}
				} else {
					if (null != view) {
						view.showCloudPurchase(cloudProductInfo);
					}
				}
				return;
			}
			MediaFileUtil.deleteRecursively(MediaFileUtil
							.getPromotionSubDir(macAddr));
		}
	}

	        public void checkMigration(Camera camera) {
	        	// Queries only when the camera's migrated status is 0. An answer of 1 shows the
	        	// migration dialog, and failures show nothing.
	        	if(camera.getMigratedStatus() == 0){
	        		cameraService.getMigrationState(camera.getHandlerNO(), new CameraCallback() {
						
						@Override
						public void onSuccess(Object param) {
							int migrate = (int)param;
							if(migrate == 1){
								if(null != view){
            			            view.showMigrateDialog();
            		            }
							}
						}
						
						@Override
						public void onFailure() {
						}

                        @Override
                        public void onError(Object param, int errorCode) {

                        }
                    });
	        	}
	        }
				

}
