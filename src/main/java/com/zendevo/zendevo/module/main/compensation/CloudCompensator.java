/*
 * Brings cameras, base stations and NVRs into line with the user's cloud account. For each device
 * it reads device settings, either cached on the device object or freshly fetched. It then pushes
 * corrected push and cloud-recording settings to the device and reports changed versions, support
 * flags, MAC and tag values to the server. Each compensate method guards itself with the device's
 * settingCompensation flag, so a second call while a run is active on the same object returns
 * early. The base-station path works through SDK callbacks and caches replies for the next pass,
 * while the camera and NVR paths call the SDK synchronously and gather changes into one queued
 * server request. Smaller helpers switch the EAlexaState, build CGI and log strings, and send push
 * subscribe requests.
 */
package com.zendevo.zendevo.module.main.compensation;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.log.BehaviorLogUploader;
import com.zendevo.zendevo.network.ActivationCallback;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.CloudGrantManager;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ZendevoRtmpInfo;
import com.zendevo.zendevo.entity.PushConfigInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;
import com.zendevo.zendevo.entity.basestation.DevInfoModel;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.ActivePermissionRequest;
import com.zendevo.zendevo.request.PushOpenRequest;
import com.zendevo.zendevo.request.SetPushCloseRequest;
import com.zendevo.zendevo.request.UpdateBpiInfoRequest;
import com.zendevo.zendevo.request.UpdateIpcSupportRequest;
import com.zendevo.zendevo.request.UpdateNvrUserTagRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.StringUtils;
import com.ellara.sdk.ipc.DDNSConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.nvr.FosNVRJNI;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import com.zendevo.zendevo.sdk.impl.CameraCommandSender;

/**
 * Holds only static methods and no fields, so all state it reads and writes lives on the Camera,
 * BaseStation and NVR objects passed in and in the singletons Account, ApiUrlBuilder and
 * RequestManager.
 */
public class CloudCompensator {

    /**
     * Asks the camera, through a new ELLARAMethodImpl, to go to sleep. It records
     * EAlexaState.SLEEP only when onSuccess fires. A null camera or an empty MAC address returns
     * before any device call is made.
     */
    public static void sleepAlexa(Camera daCamera) {
        if (daCamera == null) {
            return;
        }
        if (TextUtils.isEmpty(daCamera.getMacAddr())) {
            return;
        }
        // The SDK call is addressed by getHandlerNO. The camera parameter is captured by the
        // callback, so the state lands on the same object that was passed in.
        new ELLARAMethodImpl().sleepAlexa(daCamera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // The state changes only after the device confirms, so a failed request leaves
                // getAlexaState returning whatever it held before.
                daCamera.setAlexaState(EAlexaState.SLEEP);
            }

            // Errors and failures are dropped without a log or retry, so the caller gets no signal
            // that the request did not take effect.
            @Override
            public void onError(Object result, int errorCode) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Mirror of sleepAlexa that asks the device to wake. It records EAlexaState.WAKE only on
     * success and skips a null camera or an empty MAC address.
     */
    public static void wakeAlexa(Camera daCamera) {
        if (daCamera == null) {
            return;
        }
        if (TextUtils.isEmpty(daCamera.getMacAddr())) {
            return;
        }
        new ELLARAMethodImpl().wakeAlexa(daCamera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // Set only after the device confirms; until then the previous state stays visible
                // to the compensation step that reads getAlexaState.
                daCamera.setAlexaState(EAlexaState.WAKE);
            }

            // As in sleepAlexa, error and failure leave the stored state untouched and report
            // nothing.
            @Override
            public void onError(Object result, int errorCode) {

            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Returns true when at least one cloud-record grant on the camera has status
     * GRANT_STATUS_ACTIVE. A null camera, a null active grant or an empty list gives false. The
     * storage step uses it after a successful device update: a true result makes the cache wait
     * for server confirmation, while false caches at once.
     */
    private static boolean hasCloudRecordGranted(Camera daCamera) {
        if (daCamera == null) {
            return false;
        }
        if (daCamera.getActiveGrant() == null) {
            return false;
        }
        // The early return for an empty list gives the same false the loop would give, and skips
        // building an iterator.
        if (daCamera.getActiveGrant().getCloudRecordServiceList().size() == 0) {
            return false;
        } else {
            // The first active entry ends the search; entries with any other status are passed
            // over.
            for (CloudRecordService info : daCamera.getActiveGrant()
                    .getCloudRecordServiceList()) {
                if (IntentKeys.GRANT_STATUS_ACTIVE.equals(info.get_grantStatus())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as hasCloudRecordGranted but over the rich-media list, whose entries also use the
     * CloudRecordService type. The rich-media push step uses it to decide whether caching waits
     * for server confirmation.
     */
    private static boolean hasRichMediaGranted(Camera daCamera) {
        if (daCamera == null) {
            return false;
        }
        if (daCamera.getActiveGrant() == null) {
            return false;
        }
        // An empty rich-media list means no grant can be active, so false is returned without
        // looping.
        if (daCamera.getActiveGrant().getRichMediaServiceList().size() == 0) {
            return false;
        } else {
            for (CloudRecordService info : daCamera.getActiveGrant()
                    .getRichMediaServiceList()) {
                if (IntentKeys.GRANT_STATUS_ACTIVE.equals(info.get_grantStatus())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 同步基站与云端的云存储、推送及设备信息.
     */
    public static void compensateBaseStation(final BaseStation station, NvrMethodImpl nvrMethodImpl) {
        // 防止该补偿方法多次调用.
        if (station.isSettingCompensation()) {
            AppLogger.logDebug("DeviceListAdapterController", station.getDeviceName()
                    + " compensationBaseStationAndCloud is already start, return.");
            return;
        }
        // The flag guards against overlapping runs on the same station. It is cleared only where
        // the device-info step finishes: in its onSuccess, onFailure and onError callbacks, or right away
        // when that info is already cached.
        station.setSettingCompensation(true);
        // Every log in this class uses the DeviceListAdapterController tag with the device name as
        // prefix. A run can be followed in the log from this begin line to the end line written in
        // the device-info callback.
        AppLogger.logDebug("DeviceListAdapterController", station.getDeviceName()
                + " begin compensationBaseStationAndCloud");
        // Created only when an activation is needed, and shared by the cloud-record and rich-media
        // steps, so at most one CloudGrantManager is built per run.
        CloudGrantManager cloudGrantManager = null;
        // getFosRtmpChannelSvrInfo answers through a callback, so the cloud info it stores may not be
        // there yet when the comparison below runs. In that case the comparison sees null and
        // treats the settings as matching. The next pass then compares against the stored copy.
        if (station.getCloudServiceInfo() == null) {
            // Fetches channel server info by station. The parsed reply is stored on the station
            // and reused by later runs until a successful activateCloudRecord clears it, which
            // forces a fresh read.
            nvrMethodImpl.getFosRtmpChannelSvrInfo(station, new BaseStationCallback() {


                @Override
                public void onSuccess(Object result) {
                    // A null reply stores nothing, so the station keeps a null cache and the next
                    // run asks the device again.
                    if (result == null) {
                        return;
                    }
                    CloudServiceInfo cloudServiceInfo = new CloudServiceInfo();
                    JSONObject jsonObject = (JSONObject) result;
                    try {
                        // Each key is read only when present and not JSON null, so missing keys
                        // keep the CloudServiceInfo defaults. szStreamId goes into streamId,
                        // szAccessToken into userTag and szPortal into portal, which are the three
                        // fields the comparison below checks.
                        if (!jsonObject.isNull("isEnable")) {
                            cloudServiceInfo.isEnable = jsonObject.getInt("isEnable");
                        }
                        if (!jsonObject.isNull("channelSvrNum")) {
                            cloudServiceInfo.channelSvrNum = jsonObject.getInt("channelSvrNum");
                        }
                        if (!jsonObject.isNull("channelSvrEnableBits")) {
                            cloudServiceInfo.channelSvrEnableBits = jsonObject
                                    .getInt("channelSvrEnableBits");
                        }
                        if (!jsonObject.isNull("szStreamId")) {
                            cloudServiceInfo.streamId = jsonObject.getString("szStreamId");
                        }
                        if (!jsonObject.isNull("szAccessToken")) {
                            cloudServiceInfo.userTag = jsonObject.getString("szAccessToken");
                        }
                        if (!jsonObject.isNull("szPortal")) {
                            cloudServiceInfo.portal = jsonObject.getString("szPortal");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A JSONException stops reading at the failing field. The partly filled object
                    // is still stored, and fields not reached keep their defaults.
                    station.setCloudServiceInfo(cloudServiceInfo);
                }

                // Failure and error store nothing, so the station still has no cached info and the
                // next run repeats this fetch.
                @Override
                public void onFailure(Object result, int errorCode) {

                }

                @Override
                public void onError(Object result, int errorCode) {
                }
            });
        }
        // Reused for two separate decisions: first whether cloud recording must be activated,
        // then, after a reset, whether rich media must be.
        boolean needStatusCompare = false;
        String httpsPortStr = ApiUrlBuilder.baseUrl + ":" + ApiUrlBuilder.httpsPort;
        // If any cloud-record grant is active, activation is requested without looking at device
        // settings. Otherwise the cached device settings decide, and activation runs only when
        // they disagree with the grant.
        if (!hasCloudRecordService(station)) {
            // Activation is skipped when the grant list is empty, when no cloud info is cached, or
            // when all of these hold: the first grant's channelSvrNum equals the device's; the
            // grant stream id is empty or equal; the first grant's user tag is empty or equal to
            // the device userTag; and the portal equals httpsPortStr. Only entry 0 of the list is
            // compared. For example, channelSvrNum 2 on both sides, equal stream ids, an empty
            // user tag and a matching portal leave needStatusCompare false.
            if (station.getActiveGrant().getCloudRecordServiceList().size() <= 0
                    || station.getCloudServiceInfo() == null
                    || (station.getCloudServiceInfo().channelSvrNum == station
                    .getActiveGrant().getCloudRecordServiceList().get(0)
                    .getChannelSvrNum()
                    && (TextUtils.isEmpty(station.getActiveGrant()
                    .getStramId()) || station.getActiveGrant()
                    .getStramId()
                    .equals(station.getCloudServiceInfo().streamId))
                    && (TextUtils.isEmpty(station.getActiveGrant()
                    .getCloudRecordServiceList().get(0).get_userTag()) || station
                    .getActiveGrant().getCloudRecordServiceList().get(0)
                    .get_userTag().equals(station.getCloudServiceInfo().userTag)) && httpsPortStr
                    .equals(station.getCloudServiceInfo().portal))) {
                needStatusCompare = false;
            } else {
                needStatusCompare = true;
            }
        } else {
            needStatusCompare = true;
        }
        if (needStatusCompare) {
            cloudGrantManager = new CloudGrantManager();
            // activateCloudRecord reports back through ActivationCallback. On success the cached
            // CloudServiceInfo is dropped, so the next run reads the device again and compares
            // fresh values instead of the copy taken before activation.
            cloudGrantManager.activateCloudRecord(station, new ActivationCallback() {

                @Override
                public void onSuccess() {
                    station.setCloudServiceInfo(null);
                }

                // A failed activation keeps the cached info, so the next run compares against the
                // same stored copy and will usually try again.
                @Override
                public void onFailure() {
                }
            });
        }
        // Read once, before the fetch below. That fetch fills the station later through its
        // callback, so in this run the rich-media check sees only what was cached when the run
        // started.
        PushConfigInfo pushConfigInfo = station.getPushConfigInfo();
        if (pushConfigInfo == null) {
            // Unlike the channel-server query, this call is addressed by the station's SDK
            // handler. The parsed reply is stored on the station for the next run.
            nvrMethodImpl.getPushConfig(station.getSDKHandler(), new BaseStationCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        return;
                    }
                    PushConfigInfo pushConfigInfo = new PushConfigInfo();
                    JSONObject jsonObject = (JSONObject) result;
                    try {
                        // fosTag is stored in FosTag; other keys map to fields of the same name.
                        // Absent keys keep their defaults, and a JSONException still stores
                        // whatever was read before the failing key.
                        if (!jsonObject.isNull("isEnable")) {
                            pushConfigInfo.isEnable = jsonObject.getInt("isEnable");
                        }
                        if (!jsonObject.isNull("fosTag")) {
                            pushConfigInfo.FosTag = jsonObject.getString("fosTag");
                        }
                        if (!jsonObject.isNull("port")) {
                            pushConfigInfo.port = jsonObject.getInt("port");
                        }
                        if (!jsonObject.isNull("pushServer")) {
                            pushConfigInfo.pushServer = jsonObject.getInt("pushServer");
                        }
                        if (!jsonObject.isNull("richMediaEnable")) {
                            pushConfigInfo.richMediaEnable = jsonObject.getInt("richMediaEnable");
                        }
                        if (!jsonObject.isNull("richMediaType")) {
                            pushConfigInfo.richMediaType = jsonObject.getInt("richMediaType");
                        }
                        if (!jsonObject.isNull("server")) {
                            pushConfigInfo.server = jsonObject.getString("server");
                        }
                        if (!jsonObject.isNull("securityServer")) {
                            pushConfigInfo.securityServer = jsonObject.getString("securityServer");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    station.setPushConfigInfo(pushConfigInfo);
                }

                // Failure and error leave the station without a push config, so the next run
                // fetches it again.
                @Override
                public void onFailure(Object result, int errorCode) {

                }

                @Override
                public void onError(Object result, int errorCode) {
                }
            });
        }
        // Reset so the rich-media decision does not inherit the result of the cloud-record
        // decision.
        needStatusCompare = false;
        // Any rich-media entry, active or not, forces activateRichMedia. With no entries, the
        // cached push config and the station's hasusertag decide.
        if (!hasRichMediaService(station)) {
            // Activation is skipped only when getHasusertag is 2 and either no push config was
            // cached at the start of the run, or push is enabled, the push server equals the base
            // URL and FosTag equals the account user tag. For example, a station with hasusertag 1
            // is activated whatever its push config holds, and one with hasusertag 2 and no cached
            // config is left alone.
            if ((pushConfigInfo == null
                    || (pushConfigInfo.isEnable != 0
                    && (pushConfigInfo.richMediaEnable != 0
                    || station.getActiveGrant().getRichMediaServiceList()
                    .size() <= 0)
                    && ApiUrlBuilder.baseUrl.equals(pushConfigInfo.server)
                    && Account.getInstance().getUserTag().equals(pushConfigInfo.FosTag)))
                    && station.getHasusertag() == 2) {
                needStatusCompare = false;
            } else {
                needStatusCompare = true;
            }
        } else {
            needStatusCompare = true;
        }
        if (needStatusCompare) {
            // Reuses the manager built in the cloud-record step when there was one.
            if (cloudGrantManager == null) {
                cloudGrantManager = new CloudGrantManager();
            }
            // On success the cached push config is dropped, so the next run fetches it from the
            // device again and compares the new values.
            cloudGrantManager.activateRichMedia(station, true, new ActivationCallback() {

                @Override
                public void onSuccess() {
                    station.setPushConfigInfo(null);
                }

                // A failed activation keeps the cache as it is, so the same comparison is made
                // next run.
                @Override
                public void onFailure() {
                }
            });
        }
        // This step closes the run. With cached device info, applyDevInfo runs at once and the
        // flag is cleared before returning. Without it, both happen inside the getDevInfo
        // callback, so the flag stays set until the device answers.
        DevInfoModel devInfoModel = station.getDevInfoModel();
        if (devInfoModel == null) {
            nvrMethodImpl.getDevInfo(station.getSDKHandler(), new BaseStationCallback() {


                @Override
                public void onSuccess(Object result) {
                    // A null reply ends the run without storing anything, so the next run fetches
                    // device info again.
                    if (result == null) {
                        station.setSettingCompensation(false);
                        return;
                    }
                    DevInfoModel devInfoModel = new DevInfoModel();
                    // Only devName, productName, firmwareVersion and hardwareVersion are read; the
                    // result field is set to an empty string before parsing.
                    devInfoModel.result = "";
                    try {
                        JSONObject jsonObject = (JSONObject) result;

                        if (!jsonObject.isNull("devName")) {
                            // devName arrives Base64-encoded. It is decoded with default flags and
                            // turned into a String with the platform default charset.
                            devInfoModel.devName = new String(Base64.decode(jsonObject.getString("devName"), Base64.DEFAULT));
                        }

                        if (!jsonObject.isNull("productName")) {
                            // The device's productName is kept in the model's productType field.
                            devInfoModel.productType = jsonObject.getString("productName");
                        }

                        if (!jsonObject.isNull("firmwareVersion")) {
                            devInfoModel.firmwareVersion = jsonObject.getString("firmwareVersion");
                        }

                        if (!jsonObject.isNull("hardwareVersion")) {
                            devInfoModel.hardwareVersion = jsonObject.getString("hardwareVersion");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Cached before applyDevInfo runs, so later runs take the synchronous branch
                    // and skip this fetch.
                    station.setDevInfo(devInfoModel);
                    applyDevInfo(devInfoModel, station);
                    AppLogger.logDebug("DeviceListAdapterController", station.getDeviceName()
                            + " compensationBaseStationAndCloud end");
                    // The run ends here on success; the flag is cleared after the end line is
                    // logged so a new run cannot start between the two.
                    station.setSettingCompensation(false);
                }

                @Override
                public void onFailure(Object result, int errorCode) {
                    // Failure and error also end the run, with nothing cached, so the next run
                    // will fetch device info again.
                    station.setSettingCompensation(false);
                }

                @Override
                public void onError(Object result, int errorCode) {
                    station.setSettingCompensation(false);
                }
            });
        } else {
            // The cached model is compared again on every run. It only produces a request when the
            // station's stored values differ from it or a support flag is not yet 1.
            applyDevInfo(devInfoModel, station);
            station.setSettingCompensation(false);
        }
    }

    /**
     * Compares device versions with the station and sends one UpdateBpiInfoRequest holding every
     * changed key. hardwareVersion maps to sysVersion and firmwareVersion to appVersion; empty
     * values and "-1" are ignored. For example, hardware "2.1" against a stored "2.0" adds
     * sysVersion=2.1 and updates the station before the request is queued. A null model returns
     * without sending anything.
     */
    private static void applyDevInfo(DevInfoModel devInfoModel, final BaseStation station) {
        if (devInfoModel == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        String sysVersion = devInfoModel.hardwareVersion;
        if (!TextUtils.isEmpty(sysVersion) && !sysVersion.equals("-1") && !sysVersion.equals(station.getSysVersion())) {
            params.put("sysVersion", sysVersion);
            station.setSysVersion(sysVersion);
        }

        String appVersion = devInfoModel.firmwareVersion;
        // Same rule as the hardware version: firmware is reported only when it is non-empty, not
        // "-1" and different from what the station holds.
        if (!TextUtils.isEmpty(appVersion) && !appVersion.equals("-1") && !appVersion.equals(station.getAppVersion())) {
            params.put("appVersion", appVersion);
            station.setAppVersion(appVersion);
        }

        // A support flag is reported as 1 whenever the station does not already hold 1. A station
        // with 0 therefore adds supportRichMedia=1 on every run until getSupportRichMedia returns
        // 1.
        if (station.getSupportRichMedia() != 1) {
            params.put("supportRichMedia", "1");
        }

        // The request key is supportStore, while the station value is read through getSupportStor.
        if (station.getSupportStor() != 1) {
            params.put("supportStore", "1");
        }

        // Nothing is sent when no key was added. The station's version fields are set before the
        // response arrives, so after a failed request the same versions compare equal next run and
        // are not sent again.
        if (params.size() > 0) {
            UpdateBpiInfoRequest request = new UpdateBpiInfoRequest(station, params);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

                @Override
                public void onResponseSucceed(Response2 response, Object result) {
                    // Both outcomes are only logged; the station is not rolled back on failure.
                    AppLogger.logDebug("DeviceListAdapterController", station.getDeviceName() + " 需要更新云上数据,成功");
                }

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                    AppLogger.logDebug("DeviceListAdapterController", station.getDeviceName() + " 需要更新云上数据,失败");
                }

            }, request).build());
        }
    }

    /**
     * 同步IPC与云端的推送、云存储及设备信息.
     *
     * @param camera the camera
     */
    public static void compensateIpcAndCloud(final Camera camera) {
        // Runs on the calling thread from start to end. Each SDK call returns its result directly,
        // and only the server requests are queued through RequestManager. The start line is logged
        // before the guard, so a rejected second call still writes a start line.
        AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName()
                + " compensationIPCAndCloud start");

        // 防止该补偿方法多次调用.
        if (camera.isSettingCompensation()) {
            AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName()
                    + " compensationIPCAndCloud is already start, return.");
            return;
        }
        // From here to the end of the method the flag stays set; it is cleared only after the last
        // step.
        camera.setSettingCompensation(true);

        // Product info is fetched from the device only while none is cached. Many later steps,
        // including the Alexa, push, storage, support-flag and motion steps, run only when product
        // info is available.
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        if (productAllInfo == null) {
            ProductAllInfo productAllInfoTemp = new ProductAllInfo();
            int ret = EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 30000, productAllInfoTemp);
            // A non-zero return leaves productAllInfo null and caches nothing, so the next run
            // asks again.
            if (ret == 0) {
                // A reply with a null reserve array, or with -1 as its first element, is treated
                // as unusable. It is not cached, and the steps that need product info are skipped.
                if (productAllInfoTemp.reserve == null || -1 == productAllInfoTemp.reserve[0]) {
                    productAllInfo = null;
                } else {
                    productAllInfo = productAllInfoTemp;
                    camera.setProductAllInfo(productAllInfo);
                }
            }
            AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " getProductAllInfo=" + (productAllInfo != null));
        }
        /*
          支持设置推送次要语言且未设置过时，通过setAlarmUnicode设置次要语言
         */
        if (CameraUtils.needsMinorLanguageUpdate(camera)
                && !camera.isPushMinorLanguageUpdated) {
            // Set before the commands are sent, so the secondary-language setup is tried once per
            // camera object, even when the device rejects it.
            camera.isPushMinorLanguageUpdated = true;

            // Names of 1 to 20 characters drawn from letters, digits, underscores, hyphens and
            // whitespace are left as they are. Any other name, for example one of 21 characters or
            // one with accented letters, is first sent to the device through an encoded
            // setDevNameUnicode command.
            if (!camera.getDeviceName().matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                String setDevNameUnicodeParams = "cmd=setDevNameUnicode" +
                        "&devNameUnicode=" + StringUtils.encodeCommand(camera.getDeviceName());
                AppLogger.logError("DeviceListAdapterController", "setDevNameUnicode " + setDevNameUnicodeParams);
                String setDevNameUnicodeResult = EllaRaJNI.doCGI(camera.getHandlerNO(), setDevNameUnicodeParams);
                AppLogger.logError("DeviceListAdapterController", "setDevNameUnicode" + setDevNameUnicodeResult);
            }
            // The command is cmd=setAlarmUnicode followed by the pairs from
            // buildMinorLanguageParams. The device's text reply is only logged, so a rejected
            // command is not detected.
            String alarmParams = "cmd=setAlarmUnicode" + buildMinorLanguageParams(camera);
            AppLogger.logError("DeviceListAdapterController", "start setAlarmUnicode " + camera.getDeviceName() + ": " + alarmParams);
            String alarmCGIResult = EllaRaJNI.doCGI(camera.getHandlerNO(), alarmParams);
            AppLogger.logError("DeviceListAdapterController", "end setAlarmUnicode" + camera.getDeviceName() + ": " + alarmCGIResult);
        }

        // 获取设备信息.
        DevInfo devInfo = camera.getDeviceInfo();
        if (devInfo == null) {
            DevInfo devInfoTemp = new DevInfo();
            int ret = EllaRaJNI.GetDevInfo(camera.getHandlerNO(), 30000, devInfoTemp);
            if (ret == 0) {
                if (!"-1".equals(devInfoTemp.mac)) {
                    devInfo = devInfoTemp;
                    camera.setDeviceInfo(devInfo);
                }
            }
            AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " getDevInfo=" + (devInfo != null));
        }

        // The account's sub-token is always sent. isEnable is added only when the query below
        // returns it.
        HashMap<String, Object> ipcParams = new HashMap<String, Object>();
        ipcParams.put("token", Account.getInstance().getSubToken());
        AppLogger.logDebug("DeviceListAdapterController", "setCloudConfig start.");

        // 8: setCloudConfig,携带dropbox开关状态.
        if (!TextUtils.isEmpty("6459") && CameraUtils.isCloudConfigSupported(camera)) {
            JSONObject jsonObject = CameraCommandSender.send(camera.getHandlerNO(), 34055, "");
            if (jsonObject != null) {
                AppLogger.logDebug("DeviceListAdapterController", "getDropboxSetting result---->" + jsonObject.toString());
                try {
                    // getString on ret also coerces a numeric 0 to "0", so either form in the
                    // reply counts as success.
                    if (jsonObject.getString("ret").equals("0") && !jsonObject.isNull("isEnable")) {
                        ipcParams.put("isEnable", jsonObject.getInt("isEnable"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The config is sent whether or not the query succeeded, and its reply is not read.
        String cloudConfigJson = new JSONObject(ipcParams).toString();
        CameraCommandSender.send(camera.getHandlerNO(), 34023, cloudConfigJson);
        AppLogger.logDebug("DeviceListAdapterController", "setCloudConfig end.");

        // 后续拼接成一个大的请求.
        HashMap<String, String> params = new HashMap<String, String>(0);

        // 10： ddns相关信息. 设置过一次就不重复设置了.
        if (!camera.isDDNSPortUpdated) {
            boolean ddnsOk = false;
            DDNSConfig ddns_config = new DDNSConfig();
            int ret = EllaRaJNI.GetDDNSConfig(camera.getHandlerNO(), ddns_config);
            if (ret == 0) {
                if (0 == ddns_config.ddnsServer) {
                    String ddnsServer = URLDecoder.decode(ddns_config.factoryDDNS);
                    ddnsServer = ddnsServer.replace("https://", "");
                    ddnsServer = ddnsServer.replace("http://", "");
                    if (!camera.getDdns().toLowerCase(Locale.US).equals(ddnsServer.toLowerCase(
                            Locale.US))) {
                        // The camera is updated before the request goes out, so the same name is
                        // not reported again on the next run even if the request fails.
                        camera.setDdns(ddnsServer);
                        params.put("ddns", camera.getDdns());
                    }

                } else {
                    String ddnsServer = URLDecoder.decode(ddns_config.hostName);
                    ddnsServer = ddnsServer.replace("https://", "");
                    ddnsServer = ddnsServer.replace("http://", "");
                    if (!camera.getDdns().toLowerCase(Locale.US).equals(ddnsServer.toLowerCase(
                            Locale.US))) {
                        camera.setDdns(ddnsServer);
                        params.put("ddns", camera.getDdns());
                    }
                }
                ddnsOk = true;
            }

            boolean portOk = false;
            PortInfo portInfo = new PortInfo();
            ret = EllaRaJNI.GetPortInfo(camera.getHandlerNO(), portInfo);
            if (ret == 0) {
                // The web port is looked at only when no DDNS port is stored yet or a new DDNS
                // name was just added in this run. It is then reported as ddnsPort if it differs
                // from getDdnsPort. For example, a stored port of 0 and a webPort of 88 add
                // ddnsPort=88.
                if (camera.getDdnsPort() <= 0
                        || !TextUtils.isEmpty(params.get("ddns"))) {
                    if (camera.getDdnsPort() != portInfo.webPort) {
                        camera.setIpPort(portInfo.webPort);
                        params.put("ddnsPort", "" + portInfo.webPort);
                    }
                }
                portOk = true;
            }

            // If either call fails, the flag stays false and both calls are made again on the next
            // run.
            if (ddnsOk && portOk) {
                camera.isDDNSPortUpdated = true;
            }
        }

        // The Alexa, push and cloud-storage steps all need product info; without it they are
        // skipped for this run, and so are the support-flag and motion steps below.
        if (productAllInfo != null) {
            // 11：Alexa相关.
            if (CameraUtils.isAlexaSupported(camera) && camera.getAlexaState() == null) {
                JSONObject jsonParamsObj = new JSONObject();
                JSONObject jsonObject = CameraCommandSender.send(camera.getHandlerNO(), 34039, jsonParamsObj.toString());
                if (jsonObject != null) {
                    AppLogger.logDebug("DeviceListAdapterController", "getAlexaState result=" + jsonObject.toString());
                    if (!jsonObject.isNull("ret")) {
                        try {
                            if (jsonObject.getInt("ret") == 0 && !jsonObject.isNull("state")) {
                                // The integer state is mapped to an EAlexaState through
                                // getElexaState; a reply without ret, or with ret not 0, leaves
                                // the state null.
                                camera.setAlexaState(EAlexaState.getElexaState(jsonObject
                                        .getInt("state")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // 12：pushConfig相关.
            JSONObject jsonParamsObj = new JSONObject();
            // Push settings are read fresh from the device on every run through command 34021.
            // pushConfigInfo stays null unless the reply's ret is 0.
            JSONObject jsonObject = CameraCommandSender.send(camera.getHandlerNO(), 34021, jsonParamsObj.toString());

            PushConfigInfo pushConfigInfo = null;
            if (jsonObject != null) {
                AppLogger.logDebug("DeviceListAdapterController", "getPushConfig result=" + jsonObject.toString());
                try {
                    if (!jsonObject.isNull("ret")) {
                        if (jsonObject.getInt("ret") == 0) {
                            pushConfigInfo = new PushConfigInfo();

                            if (!jsonObject.isNull("isEnable")) {
                                pushConfigInfo.isEnable = jsonObject.getInt("isEnable");
                            }
                            if (!jsonObject.isNull("statusMsg")) {
                                pushConfigInfo.statusMsg = jsonObject.getString("statusMsg");
                            }
                            if (!jsonObject.isNull("pushServer")) {
                                pushConfigInfo.pushServer = jsonObject.getInt("pushServer");
                            }
                            if (!jsonObject.isNull("tag")) {
                                pushConfigInfo.tag = jsonObject.getString("tag");
                            }
                            if (!jsonObject.isNull("fosTag")) {
                                pushConfigInfo.FosTag = jsonObject.getString("fosTag");
                            }
                            if (!jsonObject.isNull("server")) {
                                pushConfigInfo.server = jsonObject.getString("server");
                            }
                            if (!jsonObject.isNull("port")) {
                                pushConfigInfo.port = jsonObject.getInt("port");
                            }
                            if (!jsonObject.isNull("securityServer")) {
                                pushConfigInfo.securityServer = jsonObject.getString("securityServer");
                            }
                            if (!jsonObject.isNull("securityPort")) {
                                pushConfigInfo.securityPort = jsonObject.getInt("securityPort");
                            }
                            if (!jsonObject.isNull("richMediaEnable")) {
                                pushConfigInfo.richMediaEnable = jsonObject
                                        .getInt("richMediaEnable");
                            }
                            if (!jsonObject.isNull("richMediaType")) {
                                pushConfigInfo.richMediaType = jsonObject
                                        .getInt("richMediaType");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The device push settings are uploaded as a behaviour log only while the camera has
            // no cached push config, that is, until a rich-media compensation succeeds and caches
            // one. The log is a #-separated key=value string, and userTagCompare is true when the
            // device FosTag equals the account user tag.
            if (camera.getPushConfigInfo() == null && pushConfigInfo != null) {
                String log = "enable="
                        + pushConfigInfo.isEnable
                        + "#statusMsg="
                        + pushConfigInfo.statusMsg
                        + "#pushServer="
                        + pushConfigInfo.pushServer
                        + "#server="
                        + pushConfigInfo.server
                        + "#userTagCompare="
                        + pushConfigInfo.FosTag.equals(Account.getInstance()
                        .getUserTag()) + "#tag=" + pushConfigInfo.tag
                        + "#richMediaEnable="
                        + pushConfigInfo.richMediaEnable
                        + "#richMediaType=" + pushConfigInfo.richMediaType
                        + "#securityServer=" + pushConfigInfo.securityServer;

                BehaviorLogUploader.logUserActionDetail(
                        camera.getMacAddr(), "richMedia", log);
            }
            // Both arrays come from getPushServerAddress; index 0 is sent as the server and index
            // 1 as the port. With the default base URL the security server has its own host;
            // otherwise push and security share one host.
            Object[] pushSecurityServer;
            Object[] pushServer;
            if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                pushSecurityServer = CameraUtils.getPushServerAddress("https://security-api" +
                        ".camcloud.example", false);
                pushServer = CameraUtils.getPushServerAddress
                        ("https://api.camcloud.example", false);
            } else {
                pushSecurityServer = CameraUtils.getPushServerAddress("https://api.camcloud-cn.example",
                        false);
                pushServer = CameraUtils.getPushServerAddress("https://api.camcloud-cn.example",
                        false);
            }

            // Three cases follow. A rich-media camera with at least one rich-media grant gets
            // rich-media push. A rich-media camera without a grant gets text push only when push
            // is disabled. Any other camera gets text push when text push is supported and push is
            // disabled. Each case also settles the hasusertag value to report.
            if (1 == CameraUtils.getRichMediaSupport(camera)) {
                if (camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
                    AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿富媒体推送");
                    // The rich-media payload sets isEnable, richMediaEnable, richMediaType and
                    // supportRichMedia to 1 and pushServer to 255. It also carries the account
                    // user tag, the push server and port, and the security server only with the
                    // default base URL.
                    HashMap<String, Object> _params = new HashMap<String, Object>();
                    _params.put("isEnable", 1);
                    _params.put("pushServer", 255);
                    _params.put("fosTag", Account.getInstance().getUserTag());
                    _params.put("server", pushServer[0]);
                    _params.put("port", pushServer[1]);

                    if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                        _params.put("securityServer", pushSecurityServer[0]);
                        _params.put("securityPort", pushSecurityServer[1]);
                    }
                    _params.put("richMediaEnable", 1);
                    _params.put("richMediaType", 1);
                    _params.put("supportRichMedia", 1);

                    String setFosPushServerJson = new JSONObject(_params).toString();
                    // Command 34019 applies the push settings. errorCode then holds the device's
                    // ret text, "unknow exception" when ret is missing, or "time out" when no
                    // reply came. It stays empty only if reading ret threw.
                    JSONObject responseObject = CameraCommandSender.send(camera.getHandlerNO(), 34019, setFosPushServerJson);
                    boolean result = false;
                    String errorCode = "";
                    if (responseObject != null) {
                        try {
                            if (!responseObject.isNull("ret")) {
                                errorCode = responseObject.getString("ret");
                                result = errorCode.equals("0");
                            } else {
                                errorCode = "unknow exception";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        errorCode = "time out";
                    }
                    AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " IPC端的补偿结果=" + result);
                    // On success, if a rich-media grant is active, each active grant is confirmed
                    // with an ActivePermissionRequest, and the fresh push config is cached only
                    // when a confirmation succeeds. Without an active grant it is cached at once.
                    // Once cached, the behaviour log above is skipped on later runs.
                    if (result) {
                        if (hasRichMediaGranted(camera)) {
                            for (CloudRecordService info : camera.getActiveGrant().getRichMediaServiceList()) {
                                if (IntentKeys.GRANT_STATUS_ACTIVE.equals(info.get_grantStatus())) {
                                    ActivePermissionRequest request = new ActivePermissionRequest(info.get_grantID(), camera.getMacAddr());
                                    // Copied into a final local because pushConfigInfo is assigned
                                    // twice above, so the anonymous listener cannot capture it
                                    // directly.
                                    final PushConfigInfo grantedPushConfigInfo = pushConfigInfo;
                                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                                        @Override
                                        public void onResponseSucceed(Response2 response, Object result) {
                                            camera.setPushConfigInfo(grantedPushConfigInfo);
                                        }

                                        @Override
                                        public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                                        }
                                    }, request).build());
                                }
                            }
                        } else {
                            camera.setPushConfigInfo(pushConfigInfo);
                        }
                    } else if (!TextUtils.isEmpty(errorCode)) {
                        for (CloudRecordService info : camera.getActiveGrant().getRichMediaServiceList()) {
                            if (IntentKeys.GRANT_STATUS_ACTIVE.equals(info.get_grantStatus())) {
                                ActivePermissionRequest request = new ActivePermissionRequest(info.get_grantID(), camera.getMacAddr(), errorCode);
                                RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
                            }
                        }
                    }
                    // A successful rich-media setup reports hasusertag 2 unless the camera already
                    // holds 2; a failure adds no hasusertag key at all.
                    if (result) {
                        AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿富媒体推送");
                        if (camera.getHasusertag() != 2) {
                            params.put("hasusertag", "2");
                        }
                    }
                } else if ((pushConfigInfo != null && pushConfigInfo.isEnable == 0)) {
                    AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿文本推送");
                    HashMap<String, Object> _params = new HashMap<String, Object>();
                    _params.put("isEnable", 1);
                    _params.put("pushServer", 255);
                    _params.put("fosTag", Account.getInstance().getUserTag());
                    _params.put("server", pushServer[0]);
                    _params.put("port", pushServer[1]);
                    if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                        _params.put("securityServer", pushSecurityServer[0]);
                        _params.put("securityPort", pushSecurityServer[1]);
                    }
                    // supportRichMedia 0 marks this payload as text-only, unlike the 1 sent in the
                    // rich-media payload.
                    _params.put("supportRichMedia", 0);
                    String setFosPushServerJson = new JSONObject(_params).toString();
                    JSONObject responseObject = CameraCommandSender.send(camera.getHandlerNO(), 34019, setFosPushServerJson);
                    boolean result = false;
                    if (responseObject != null && !responseObject.isNull("ret")) {
                        try {
                            String errorCode = responseObject.getString("ret");
                            result = errorCode.equals("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " setFosPushServer结果=" + result);
                    if (result) {
                        if (camera.getHasusertag() != 2) {
                            params.put("hasusertag", "2");
                        }
                    } else {
                        if (camera.getHasusertag() != 1) {
                            params.put("hasusertag", "1");
                        }
                    }
                } else {
                    if (camera.getHasusertag() != 2) {
                        params.put("hasusertag", "2");
                    }
                }
            } else {
                // Text push for cameras without rich media. Here securityServer and securityPort
                // are part of the payload under every base URL, unlike the rich-media branches.
                if (CameraUtils.isTextPushSupported(camera)) {
                    if (pushConfigInfo != null && pushConfigInfo.isEnable == 0) {
                        AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿文本推送");
                        HashMap<String, Object> _params = new HashMap<String, Object>();
                        _params.put("securityServer", pushSecurityServer[0]);
                        _params.put("securityPort", pushSecurityServer[1]);

                        _params.put("isEnable", 1);
                        _params.put("pushServer", 255);
                        _params.put("fosTag", Account.getInstance().getUserTag());
                        _params.put("server", pushServer[0]);
                        _params.put("port", pushServer[1]);
                        if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                            _params.put("securityServer", pushSecurityServer[0]);
                            _params.put("securityPort", pushSecurityServer[1]);
                        }
                        _params.put("supportRichMedia", 0);
                        String setFosPushServerJson = new JSONObject(_params).toString();
                        JSONObject responseObject = CameraCommandSender.send(camera.getHandlerNO(), 34019, setFosPushServerJson);
                        boolean result = false;
                        if (responseObject != null && !responseObject.isNull("ret")) {
                            try {
                                String errorCode = responseObject.getString("ret");
                                result = errorCode.equals("0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " setFosPushServer结果=" + result);
                        // Same tag rule as the rich-media camera's text push: 2 on success and 1
                        // on failure, each sent only when it changes the stored value.
                        if (result) {
                            if (camera.getHasusertag() != 2) {
                                params.put("hasusertag", "2");
                            }
                        } else {
                            if (camera.getHasusertag() != 1) {
                                params.put("hasusertag", "1");
                            }
                        }
                    } else {
                        if (camera.getHasusertag() != 2) {
                            params.put("hasusertag", "2");
                        }
                    }
                } else {
                    // A camera with neither rich media nor text push reports hasusertag 0 when it
                    // holds anything else.
                    if (camera.getHasusertag() != 0)
                        params.put("hasusertag", "0");
                }
            }
            // Writes the camera's toString at error level under its own tag on every run that
            // reaches the storage step.
            Log.e("IPCStateTask_camera", camera.toString());
            // Cloud storage is handled only when store support is 1 and at least one cloud-record
            // grant exists, whatever its status.
            if (1 == CameraUtils.getStoreSupport(camera)) {
                if (camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
                    // Stream settings are read from the device with command 34029 only while
                    // nothing is cached. The read values feed the log below and, after a
                    // successful update, are what gets cached, so later runs skip this read and
                    // the log.
                    ZendevoRtmpInfo oldfoscamRtmpInfo = camera.getZendevoRtmpInfo();
                    if (oldfoscamRtmpInfo == null) {
                        JSONObject jsonParamsObject = new JSONObject();
                        jsonObject = CameraCommandSender.send(camera.getHandlerNO(), 34029, jsonParamsObject.toString());
                        if (jsonObject != null) {
                            AppLogger.logDebug("DeviceListAdapterController", "getZendevoRtmp result=" + jsonObject.toString());
                            if (!jsonObject.isNull("ret")) {
                                try {
                                    if (jsonObject.getInt("ret") == 0) {
                                        oldfoscamRtmpInfo = new ZendevoRtmpInfo();
                                        if (!jsonObject.isNull("isEnable")) {
                                            oldfoscamRtmpInfo.isEnable = jsonObject.getInt("isEnable");
                                        }

                                        if (!jsonObject.isNull("iProperty")) {
                                            oldfoscamRtmpInfo.iProperty = jsonObject.getInt("iProperty");
                                        }

                                        if (!jsonObject.isNull("isEnableAudio")) {
                                            oldfoscamRtmpInfo.isEnableAudio = jsonObject.getInt("isEnableAudio");
                                        }

                                        if (!jsonObject.isNull("szStreamId")) {
                                            oldfoscamRtmpInfo.szStreamId = jsonObject.getString("szStreamId");
                                        }

                                        if (!jsonObject.isNull("isMainStream")) {
                                            oldfoscamRtmpInfo.isMainStream = jsonObject.getInt("isMainStream");
                                        }

                                        if (!jsonObject.isNull("szPublishToken")) {
                                            oldfoscamRtmpInfo.szPublishToken = jsonObject.getInt("szPublishToken");
                                        }

                                        if (!jsonObject.isNull("szGuid")) {
                                            oldfoscamRtmpInfo.szGuid = jsonObject.getInt("szGuid");
                                        }

                                        if (!jsonObject.isNull("szDevId")) {
                                            oldfoscamRtmpInfo.szDevId = jsonObject.getString("szDevId");
                                        }

                                        if (!jsonObject.isNull("szAccessToken")) {
                                            oldfoscamRtmpInfo.szAccessToken = jsonObject.getString("szAccessToken");
                                        }

                                        if (!jsonObject.isNull("szPortal")) {
                                            oldfoscamRtmpInfo.szPortal = jsonObject.getString("szPortal");
                                        }

                                        if (!jsonObject.isNull("szSecurityPortal")) {
                                            oldfoscamRtmpInfo.szSecurityPortal = jsonObject.getString("szSecurityPortal");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // cloudError stays at its initial value unless command 30072 returns ret 0
                        // with an errCode; it is used only in the log.
                        int cloudError = 1;
                        jsonParamsObject = new JSONObject();
                        jsonObject = CameraCommandSender.send(camera.getHandlerNO(),
                                30072, jsonParamsObject.toString
                                        ());
                        if (jsonObject != null) {
                            AppLogger.logDebug("DeviceListAdapterController", "getCloudError result="
                                    + jsonObject.toString());
                            if (!jsonObject.isNull("ret")) {
                                try {
                                    if (jsonObject.getInt("ret") == 0 && !jsonObject.isNull("errCode")) {
                                        cloudError = jsonObject.getInt("errCode");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The log compares the device stream id with the grant's and the device
                        // access token with the first grant's user tag. It then appends the motion
                        // summary from buildMotionDetectParams, which makes one more device call.
                        if (oldfoscamRtmpInfo != null) {
                            if (camera.getActiveGrant().getCloudRecordServiceList().size()
                                    > 0) {

                                String log = "enable="
                                        + oldfoscamRtmpInfo.isEnable
                                        + "#iProperty="
                                        + oldfoscamRtmpInfo.iProperty
                                        + "#isEnableAudio="
                                        + oldfoscamRtmpInfo.isEnableAudio
                                        + "#streamCompare="
                                        + oldfoscamRtmpInfo.szStreamId.equals(camera
                                        .getActiveGrant().getStramId())
                                        + "#isMainStream="
                                        + oldfoscamRtmpInfo.isMainStream
                                        + "#szPublishToken="
                                        + oldfoscamRtmpInfo.szPublishToken
                                        + "#szGuid="
                                        + oldfoscamRtmpInfo.szGuid
                                        + "#szDevId="
                                        + oldfoscamRtmpInfo.szDevId
                                        + "#TokenCompare="
                                        + oldfoscamRtmpInfo.szAccessToken
                                        .equals(camera.getActiveGrant()
                                                .getCloudRecordServiceList().get(0)
                                                .get_userTag()) + "#szPortal="
                                        + oldfoscamRtmpInfo.szPortal + "#szSecurityPortal="
                                        + oldfoscamRtmpInfo.szSecurityPortal + "#errCode="
                                        + cloudError;
                                log += buildMotionDetectParams(camera).toString();
                                BehaviorLogUploader.logUserAction(camera.getMacAddr(), "cloudService", log);
                            }
                        }
                    }


                    // 进行云存储的补偿.
                    ZendevoRtmpInfo zendevoRtmpInfo = oldfoscamRtmpInfo;
                    AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " 需要补偿云存储");
                    HashMap<String, Object> parameter = null;
                    // The payload enables recording with iProperty 5, audio and the main stream.
                    // It carries the grant's stream id, the camera MAC as szDevId and the first
                    // grant's user tag as szAccessToken, with szPublishToken and szGuid sent as
                    // the string "1".
                    if (camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
                        parameter = new HashMap<String, Object>();
                        parameter.put("isEnable", 1);
                        parameter.put("iProperty", 5);
                        parameter.put("isEnableAudio", 1);
                        parameter.put("szStreamId", camera.getActiveGrant().getStramId());
                        parameter.put("isMainStream", 1);
                        parameter.put("szPublishToken", "1");
                        parameter.put("szGuid", "1");
                        parameter.put("szDevId", camera.getMacAddr());
                        parameter.put("szAccessToken", camera.getActiveGrant()
                                .getCloudRecordServiceList().get(0).get_userTag());
                        // The portal is the API host plus ":" and the HTTPS port, so a port of 443
                        // gives a portal ending in ":443". The security portal is added only with
                        // the default base URL.
                        if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                            parameter.put("szPortal",
                                    "https://api.camcloud.example:" + ApiUrlBuilder.httpsPort);
                            parameter.put("szSecurityPortal",
                                    "https://security-api.camcloud.example:" + ApiUrlBuilder
                                            .httpsPort);
                        } else {
                            parameter.put("szPortal",
                                    "https://api.camcloud-cn.example:" + ApiUrlBuilder.httpsPort);
                        }
                    }
                    boolean result = false;
                    String errorCode = "";
                    // errorCode receives the device ret, "unknow exception storage." when ret is
                    // missing, or "time out storage." when the reply is null. result is true only
                    // for ret "0".
                    if (parameter != null) {
                        String requet = new JSONObject(parameter).toString();
                        JSONObject responseObject = CameraCommandSender.send(camera.getHandlerNO(), 34027, requet);
                        if (responseObject != null) {
                            try {
                                if (!responseObject.isNull("ret")) {
                                    errorCode = responseObject.getString("ret");
                                    result = errorCode.equals("0");
                                } else {
                                    errorCode = "unknow exception storage.";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            errorCode = "time out storage.";
                        }
                        AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " IPC端的补偿结果=" + result);
                    }
                    // Same confirm-then-cache pattern as rich media. The cached value is what the
                    // device reported before this update, and it may be null if that read failed,
                    // in which case the next run reads and updates again.
                    if (result) {
                        if (hasCloudRecordGranted(camera)) {
                            for (CloudRecordService info : camera.getActiveGrant()
                                    .getCloudRecordServiceList()) {
                                if (IntentKeys.GRANT_STATUS_ACTIVE.equals(info.get_grantStatus())) {
                                    ActivePermissionRequest request = new ActivePermissionRequest(info.get_grantID(),
                                            camera.getMacAddr());
                                    RequestManager.getInstance().addRequest(RequestManager
                                            .create(new ResponseListener() {

                                                @Override
                                                public void onResponseSucceed(
                                                        Response2 response, Object result) {
                                                    // Captures zendevoRtmpInfo, which is never
                                                    // reassigned, because oldfoscamRtmpInfo is assigned
                                                    // more than once and cannot be used inside the
                                                    // listener.
                                                    camera.setZendevoRtmpInfo(zendevoRtmpInfo);
                                                }

                                                @Override
                                                public void onResponseFailed(
                                                        Response2 response, int errorCode, String errorMsg) {
                                                }
                                            }, request).build());
                                }
                            }
                        } else {
                            camera.setZendevoRtmpInfo(zendevoRtmpInfo);
                        }
                    } else if (!TextUtils.isEmpty(errorCode)) {
                        // On failure each active cloud-record grant is reported with the error
                        // text through a request that has no listener.
                        for (CloudRecordService info : camera.getActiveGrant().getCloudRecordServiceList()) {
                            if (IntentKeys.GRANT_STATUS_ACTIVE.equals(info.get_grantStatus())) {
                                ActivePermissionRequest request = new ActivePermissionRequest(info.get_grantID(), camera.getMacAddr(), errorCode);
                                RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
                            }
                        }
                    }
                }
            }
        }


        // Support flags come from CameraUtils and are reported whenever they differ from the
        // camera's stored values. Unlike the version fields, the stored flags are not changed
        // here, so a difference is reported on every run until the stored value changes.
        if (productAllInfo != null) {
            if (camera.getSupportRichMedia() != CameraUtils.getRichMediaSupport(camera)) {
                params.put("supportRichMedia", "" + CameraUtils.getRichMediaSupport(camera));
            }

            if (camera.getSupportStore() != CameraUtils.getStoreSupport(camera)) {
                params.put("supportStore", "" + CameraUtils.getStoreSupport(camera));
            }
        }

        // Versions, product name and MAC are reported only when non-empty, not "-1" and different.
        // Each is also written to the camera, so the same value is not sent again.
        if (devInfo != null) {
            // 比较硬件版本.
            String sysVersion = devInfo.hardwareVer;
            if (!TextUtils.isEmpty(sysVersion) && !sysVersion.equals("-1")
                    && !sysVersion.equals(camera.getSysVersion())) {
                params.put("sysVersion", sysVersion);
                camera.setSysVersion(sysVersion);
            }

            // 比较固件版本.
            String appVersion = devInfo.firmwareVer;
            if (!TextUtils.isEmpty(appVersion) && !appVersion.equals("-1")
                    && !appVersion.equals(camera.getAppVersion())) {
                params.put("appVersion", appVersion);
                camera.setAppVersion(appVersion);
            }

            String productType = devInfo.productName;
            if (!TextUtils.isEmpty(productType) && !productType.equals("-1")
                    && !productType.equals(camera.getProductName())) {
                params.put("productName", productType);
                camera.setProductName(productType);
            }

            // mac地址校正
            String mac = devInfo.mac;
            AppLogger.logError("", "当前ipc为：" + camera.getDeviceName() + " ipcMac为："
                    + mac + " 云上mac为：" + camera.getMacAddr());
            // The MAC must be exactly 12 hex digits with no separators, and it is compared
            // ignoring case. "a1b2c3d4e5f6" therefore matches a stored "A1B2C3D4E5F6" and adds
            // nothing, while a different value replaces the stored MAC and is reported.
            if (!TextUtils.isEmpty(mac)
                    && mac.matches("^[0-9a-fA-F]{12}$")) {
                if (!mac.toUpperCase(Locale.US).equals(camera.getMacAddr().toUpperCase(Locale
                        .US))) {
                    params.put("macAddr", mac);
                    camera.setMacAddr(mac);
                }
            }
        }
        // Motion flags are added once per camera object. The flag is set before the read, so a
        // failed read is not repeated on later runs.
        if (productAllInfo != null && !camera.isDetectConfigUpdated) {
            camera.isDetectConfigUpdated = true;
            // Cameras matched by useAmbaDetectConfig always use MotionDetectConfig1. Otherwise the
            // platform taken from product info chooses between MotionDetectConfig1 and
            // MotionDetectConfig.
            if (CameraUtils.useAmbaDetectConfig(camera)) {
                MotionDetectConfig1 motinDetectConfig = new MotionDetectConfig1();
                int result = EllaRaJNI.GetMotionDetectConfig1(camera.getHandlerNO(), motinDetectConfig);
                if (result == 0) {
                    params.put("enable", "" + motinDetectConfig.enable);
                    params.put("isMoveAlarmEnable", "" + motinDetectConfig.moveAlarmEnable);
                    params.put("isPirAlarmEnable", "" + motinDetectConfig.pirAlarmEnable);
                }
            } else {
                // Platforms other than these two add no motion fields.
                switch (CameraUtils.getCameraPlatform(productAllInfo)) {
                    case Amba:
                        MotionDetectConfig1 motinDetectConfig = new MotionDetectConfig1();
                        int result = EllaRaJNI.GetMotionDetectConfig1(camera.getHandlerNO(), motinDetectConfig);
                        if (result == 0) {
                            params.put("enable", "" + motinDetectConfig.enable);
                            params.put("isMoveAlarmEnable", "" + motinDetectConfig.moveAlarmEnable);
                            params.put("isPirAlarmEnable", "" + motinDetectConfig.pirAlarmEnable);
                        }
                        break;

                    case Hisi:
                        MotionDetectConfig motionDetectConfig = new MotionDetectConfig();
                        int re = EllaRaJNI.GetMotionDetectConfig(camera.getHandlerNO(), motionDetectConfig);
                        if (re == 0) {
                            params.put("enable", "" + motionDetectConfig.enable);
                            params.put("isMoveAlarmEnable", "" + motionDetectConfig.moveAlarmEnable);
                            params.put("isPirAlarmEnable", "" + motionDetectConfig.pirAlarmEnable);
                        }
                        break;
                }
            }
        }
        // appClientVersion and the camera id are added only after another field changed, so they
        // never cause a request by themselves.
        if (params.size() > 0) {
            params.put("appClientVersion", "Android_1.0.0_3");
            AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " 需要更新云上数据");
            params.put("id", camera.getId());
            UpdateIpcSupportRequest request = new UpdateIpcSupportRequest(params);
            RequestManager.getInstance().addRequest(
                    RequestManager.create(new ResponseListener() {

                        @Override
                        public void onResponseSucceed(Response2 response,
                                                      Object result) {
                            AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " 需要更新云上数据,成功");
                        }

                        @Override
                        public void onResponseFailed(Response2 response,
                                                     int errorCode, String errorMsg) {
                            AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " 需要更新云上数据,失败");
                        }
                    }, request).build());
        }

        if (!camera.isSetAlexaUpdated && Account.getInstance().isAlexaLink()
                && CameraUtils.isAlexaCapable(camera) && CameraUtils.isAlexaServiceReady()
                && !TextUtils.isEmpty(Account.getInstance().getAlexaUrl())) {
        }

        // The flag is cleared once all device calls have returned; the queued server requests may
        // still be pending at this point.
        camera.setSettingCompensation(false);

        AppLogger.logDebug("DeviceListAdapterController", camera.getDeviceName() + " compensationIPCAndCloud end");
    }


    /**
     * Sets text push on the NVR when its product info enables cloud push and no earlier attempt on
     * this object has succeeded, then reports the resulting tag value in the same run. Uses the
     * same guard flag as the other devices. All device calls here are synchronous, so the flag is
     * cleared before returning.
     */
    public static void compensateNvrAndCloud(final NVR nvr) {
        // 防止该补偿方法多次调用.
        if (nvr.isSettingCompensation()) {
            AppLogger.logDebug("DeviceListAdapterController", nvr.getDeviceName()
                    + " compenstationNVRAndCloud is already start, return.");
            return;
        }
        nvr.setSettingCompensation(true);

        // As for cameras, reserve[0] == -1 marks an unusable reply.
        ProductAllInfo productAllInfo = nvr.getProductAllInfo();
        if (productAllInfo == null) {
            ProductAllInfo productAllInfoTemp = new ProductAllInfo();
            // Product info is read through FosNVRJNI with the NVR's SDK handler instead of
            // EllaRaJNI.
            int ret = FosNVRJNI.GetProductAllInfo(nvr.getSDKHandler(), 30000, productAllInfoTemp);
            if (ret == 0) {
                if (productAllInfoTemp.reserve == null || -1 == productAllInfoTemp.reserve[0]) {
                    productAllInfo = null;
                } else {
                    productAllInfo = productAllInfoTemp;
                    nvr.setProductAllInfo(productAllInfo);
                }
            }
            AppLogger.logDebug("DeviceListAdapterController", nvr.getDeviceName() + " getProductAllInfo=" + (productAllInfo != null));
        }
        // isSetPushConfigInfo becomes true only after a successful command, so failed attempts are
        // made again on later runs and each one queues a tag update.
        if (productAllInfo != null && 1 == productAllInfo.isEnableZendevoCloudPush
                && !nvr.isSetPushConfigInfo) {
            AppLogger.logDebug("DeviceListAdapterController", nvr.getDeviceName() + " 需要补偿文本推送");
            Object[] pushSecurityServer;
            Object[] pushServer;
            if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                pushSecurityServer = CameraUtils.getPushServerAddress("https://security-api" +
                        ".camcloud.example", false);
                pushServer = CameraUtils.getPushServerAddress
                        ("https://api.camcloud.example", false);
            } else {
                pushSecurityServer = CameraUtils.getPushServerAddress("https://api.camcloud-cn.example",
                        false);
                pushServer = CameraUtils.getPushServerAddress("https://api.camcloud-cn.example",
                        false);
            }

            // Same text-push payload as for cameras: security server and port, enable 1,
            // pushServer 255, the account user tag, the push server and port, and supportRichMedia
            // 0.
            HashMap<String, Object> _params = new HashMap<String, Object>();
            _params.put("securityServer", pushSecurityServer[0]);
            _params.put("securityPort", pushSecurityServer[1]);

            _params.put("isEnable", 1);
            _params.put("pushServer", 255);
            _params.put("fosTag", Account.getInstance().getUserTag());
            _params.put("server", pushServer[0]);
            _params.put("port", pushServer[1]);
            if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.defaultBaseUrl)) {
                _params.put("securityServer", pushSecurityServer[0]);
                _params.put("securityPort", pushSecurityServer[1]);
            }
            _params.put("supportRichMedia", 0);
            String setFosPushServerJson = new JSONObject(_params).toString();
            // The command goes through the same CameraCommandSender as for cameras, addressed by
            // the NVR's SDK handler.
            JSONObject responseObject = CameraCommandSender.send(nvr.getSDKHandler(), 34019, setFosPushServerJson);
            boolean result = false;
            if (responseObject != null && !responseObject.isNull("ret")) {
                try {
                    String errorCode = responseObject.getString("ret");
                    result = errorCode.equals("0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The reported tag is 2 on success. On failure it is 0 when the NVR already holds 1
            // and 1 otherwise. For example, a stored 1 and a failed command send 0, while a stored
            // 0 or 2 with a failure sends 1.
            int hasUsertag = 1;
            AppLogger.logDebug("DeviceListAdapterController", nvr.getDeviceName() + " setFosPushServer结果=" + result);
            if (result) {
                hasUsertag = 2;
                nvr.isSetPushConfigInfo = true;
            } else {
                if (nvr.getHasusertag() == 1) {
                    hasUsertag = 0;
                }
            }

            // Queued without a listener, so the outcome of the tag update is not observed here and
            // the NVR's stored tag is not changed by this method.
            UpdateNvrUserTagRequest usertagRequest = new UpdateNvrUserTagRequest(nvr, hasUsertag);
            RequestManager.getInstance().addRequest(RequestManager.create(null, usertagRequest).build());
        }
        nvr.setSettingCompensation(false);
    }


    /**
     * Builds the &KEY=value tail for setAlarmUnicode from localized resource strings, each passed
     * through StringUtils.encodeCommand. The MDTL and MDDP pair is always present; each other pair
     * is added only when its CameraUtils check passes. A null camera gives an empty string,
     * leaving the command as cmd=setAlarmUnicode alone.
     */
    private static String buildMinorLanguageParams(Camera camera) {
        if (camera == null) {
            return "";
        }
        StringBuilder paramsBuilder = new StringBuilder();

        paramsBuilder.append("&MDTL=");
        String minorTitle, minorDes;
        // isAdVersion picks the ad title and description for the MDTL and MDDP pair; other cameras
        // get the md texts.
        if (CameraUtils.isAdVersion(camera)) {
            minorTitle =
                    ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_ad_title);
            minorDes =
                    ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_ad_des);
        } else {
            minorTitle =
                    ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_md_title);
            minorDes =
                    ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_md_des);
        }
        paramsBuilder.append(StringUtils.encodeCommand(minorTitle));
        paramsBuilder.append("&MDDP=");
        paramsBuilder.append(StringUtils.encodeCommand(minorDes));

        // SD卡
        if (CameraUtils.hasSdCardLanguage(camera)) {
            paramsBuilder.append("&SDTL=");
            paramsBuilder.append(StringUtils
                    .encodeCommand(ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_sd_title)));
            paramsBuilder.append("&SDDP=");
            paramsBuilder.append(StringUtils
                    .encodeCommand(ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_sd_des)));
        }

        // IO报警
        if (CameraUtils.hasIotLanguage(camera)) {
            paramsBuilder.append("&IOTL=");
            paramsBuilder.append(StringUtils
                    .encodeCommand(ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_io_title)));
            paramsBuilder.append("&IODP=");
            paramsBuilder.append(StringUtils
                    .encodeCommand(ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_io_des)));
        }
        // 温度(Temperature)
        if (CameraUtils.hasTdLanguage(camera)) {
            paramsBuilder.append("&TDTL=");
            paramsBuilder.append(StringUtils
                    .encodeCommand(ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_td_title)));
            paramsBuilder.append("&TDDP=");
            paramsBuilder.append(StringUtils
                    .encodeCommand(ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_td_des)));
        }
        // 湿度(Humidity)
        if (CameraUtils.hasHdLanguage(camera)) {
            paramsBuilder.append("&HDTL=");
            paramsBuilder.append(StringUtils
                    .encodeCommand(ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_hd_title)));
            paramsBuilder.append("&HDDP=");
            paramsBuilder.append(StringUtils
                    .encodeCommand(ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_hd_des)));
        }

        // 人形侦测
        if (CameraUtils.hasHumanDetectLanguage(camera) || CameraUtils.hasHumanDetectLanguageAlt(camera)) {
            paramsBuilder.append("&HMTL=");
            paramsBuilder.append(StringUtils
                    .encodeCommand(ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_hm_title)));
            paramsBuilder.append("&HMDP=");
            paramsBuilder.append(StringUtils
                    .encodeCommand(ZendevoApplication.getInstance().getString(R.string
                            .message_push_minor_language_hm_des)));
        }

        // 访客来访
        if (CameraUtils.hasVisitorCallLanguage(camera)) {
            // A visitor-call camera gets three pairs together: BKTL/BKDP, CLTL/CLDP and LMTL/LMDP.
            paramsBuilder.append("&BKTL=");
            paramsBuilder
                    .append(StringUtils.encodeCommand(ZendevoApplication.getInstance().getString(R
                            .string.message_push_minor_language_vc_title)));
            paramsBuilder.append("&BKDP=");
            paramsBuilder.append(StringUtils.encodeCommand(ZendevoApplication.getInstance()
                    .getString(R.string.message_push_minor_language_vc_des)));

            paramsBuilder.append("&CLTL=");
            paramsBuilder
                    .append(StringUtils.encodeCommand(ZendevoApplication.getInstance().getString(R
                            .string.message_push_minor_language_cl_title)));
            paramsBuilder.append("&CLDP=");
            paramsBuilder.append(StringUtils.encodeCommand(ZendevoApplication.getInstance()
                    .getString(R.string.message_push_minor_language_cl_des)));

            paramsBuilder.append("&LMTL=");
            paramsBuilder
                    .append(StringUtils.encodeCommand(ZendevoApplication.getInstance().getString(R
                            .string.message_push_minor_language_vm_title)));
            paramsBuilder.append("&LMDP=");
            paramsBuilder.append(StringUtils.encodeCommand(ZendevoApplication.getInstance()
                    .getString(R.string.message_push_minor_language_vm_des)));
        }

        // 人脸侦测
        if (CameraUtils.hasFaceDetectLanguage(camera)) {
            paramsBuilder.append("&FDTL=");
            paramsBuilder
                    .append(StringUtils.encodeCommand(ZendevoApplication.getInstance().getString(R
                            .string.message_push_minor_language_fd_title)));
            paramsBuilder.append("&FDDP=");
            paramsBuilder.append(StringUtils.encodeCommand(ZendevoApplication.getInstance()
                    .getString(R.string.message_push_minor_language_fd_des)));
        }

        // The pairs appear in the order of the checks. For example, a camera passing only the SD
        // card check yields &MDTL=…&MDDP=…&SDTL=…&SDDP=….
        return paramsBuilder.toString();
    }


    /**
     * Reads the motion-detection config from the device and formats it as #key=value pairs for the
     * cloud-service log. A null camera, a failed read, or a platform other than Amba or Hisi gives
     * an empty builder. Each call is a fresh device round trip; nothing is cached.
     */
    public static StringBuilder buildMotionDetectParams(Camera camera) {
        StringBuilder sb = new StringBuilder();
        if (camera == null) {
            return sb;
        }
        if (CameraUtils.useAmbaDetectConfig(camera)) {
            MotionDetectConfig1 ambaMotinDetectConfig = new MotionDetectConfig1();
            int result = EllaRaJNI.GetMotionDetectConfig1(camera.getHandlerNO(),
                    ambaMotinDetectConfig);
            AppLogger.logDebug("DeviceListAdapterController", "getAmbaMotionDetectConfig end. result=" + result);
            if (result == 0) {
                sb.append("#enable=");
                sb.append(ambaMotinDetectConfig.enable);
                sb.append("#isMoveAlarmEnable=");
                sb.append(ambaMotinDetectConfig.moveAlarmEnable);
                sb.append("#isPirAlarmEnable=");
                sb.append(ambaMotinDetectConfig.pirAlarmEnable);
                sb.append("#linkage=");
                sb.append(ambaMotinDetectConfig.linkage);
                sb.append("#snapInterval=");
                sb.append(ambaMotinDetectConfig.snapInterval);
                sb.append("#triggerInterval=");
                sb.append(ambaMotinDetectConfig.triggerInterval);

                // Schedule entries are joined with underscores, so a schedule of {1, 2, 3} gives
                // #schedules=1_2_3. A null schedule leaves #schedules= with no value.
                sb.append("#schedules=");
                int i;
                if (ambaMotinDetectConfig.schedule != null) {
                    for (i = 0; i < ambaMotinDetectConfig.schedule.length; i++) {
                        if (i == 0) {
                            sb.append(ambaMotinDetectConfig.schedule[i]);
                        } else {
                            sb.append("_");
                            sb.append(ambaMotinDetectConfig.schedule[i]);
                        }
                    }
                }

                // Each area is written as x+y+width+height, and areas are joined with underscores.
                // Two areas (0,0,10,10) and (5,5,20,20) give #areas=0+0+10+10_5+5+20+20.
                sb.append("#areas=");

                if (ambaMotinDetectConfig.area != null) {
                    for (i = 0; i < ambaMotinDetectConfig.area.length; i++) {
                        if (i == 0) {
                            sb.append(ambaMotinDetectConfig.area[i].x);
                            sb.append("+");
                            sb.append(ambaMotinDetectConfig.area[i].y);
                            sb.append("+");
                            sb.append(ambaMotinDetectConfig.area[i].width);
                            sb.append("+");
                            sb.append(ambaMotinDetectConfig.area[i].height);
                        } else {
                            sb.append("_");
                            sb.append(ambaMotinDetectConfig.area[i].x);
                            sb.append("+");
                            sb.append(ambaMotinDetectConfig.area[i].y);
                            sb.append("+");
                            sb.append(ambaMotinDetectConfig.area[i].width);
                            sb.append("+");
                            sb.append(ambaMotinDetectConfig.area[i].height);
                        }
                    }
                }

                // Sensitivity and valid list one value per area, in the same order as #areas, so
                // the nth entry of each describes the same area.
                sb.append("#sensitivity=");
                if (ambaMotinDetectConfig.area != null) {
                    for (i = 0; i < ambaMotinDetectConfig.area.length; i++) {
                        if (i == 0) {
                            sb.append(ambaMotinDetectConfig.area[i].sensitivity);
                        } else {
                            sb.append("_");
                            sb.append(ambaMotinDetectConfig.area[i].sensitivity);
                        }
                    }
                }

                sb.append("#valid=");
                if (ambaMotinDetectConfig.area != null) {
                    for (i = 0; i < ambaMotinDetectConfig.area.length; i++) {
                        if (i == 0) {
                            sb.append(ambaMotinDetectConfig.area[i].enable);
                        } else {
                            sb.append("_");
                            sb.append(ambaMotinDetectConfig.area[i].enable);
                        }
                    }
                }
            }
        } else {
            // The platform comes from the cached product info.
            switch (CameraUtils.getCameraPlatform(camera.getProductAllInfo())) {
                // Same format as the useAmbaDetectConfig branch, reached when the product platform
                // is Amba.
                case Amba:
                    MotionDetectConfig1 ambaMotinDetectConfig1 = new MotionDetectConfig1();
                    int result = EllaRaJNI.GetMotionDetectConfig1(camera.getHandlerNO(),
                            ambaMotinDetectConfig1);
                    AppLogger.logDebug("DeviceListAdapterController", "getAmbaMotionDetectConfig end. result=" +
                            result);
                    if (result == 0) {
                        sb.append("#enable=");
                        sb.append(ambaMotinDetectConfig1.enable);
                        sb.append("#isMoveAlarmEnable=");
                        sb.append(ambaMotinDetectConfig1.moveAlarmEnable);
                        sb.append("#isPirAlarmEnable=");
                        sb.append(ambaMotinDetectConfig1.pirAlarmEnable);
                        sb.append("#linkage=");
                        sb.append(ambaMotinDetectConfig1.linkage);
                        sb.append("#snapInterval=");
                        sb.append(ambaMotinDetectConfig1.snapInterval);
                        sb.append("#triggerInterval=");
                        sb.append(ambaMotinDetectConfig1.triggerInterval);

                        sb.append("#schedules=");
                        int i;
                        if (ambaMotinDetectConfig1.schedule != null) {
                            for (i = 0; i < ambaMotinDetectConfig1.schedule.length; i++) {
                                if (i == 0) {
                                    sb.append(ambaMotinDetectConfig1.schedule[i]);
                                } else {
                                    sb.append("_");
                                    sb.append(ambaMotinDetectConfig1.schedule[i]);
                                }
                            }
                        }

                        sb.append("#areas=");

                        if (ambaMotinDetectConfig1.area != null) {
                            for (i = 0; i < ambaMotinDetectConfig1.area.length; i++) {
                                if (i == 0) {
                                    sb.append(ambaMotinDetectConfig1.area[i].x);
                                    sb.append("+");
                                    sb.append(ambaMotinDetectConfig1.area[i].y);
                                    sb.append("+");
                                    sb.append(ambaMotinDetectConfig1.area[i].width);
                                    sb.append("+");
                                    sb.append(ambaMotinDetectConfig1.area[i].height);
                                } else {
                                    sb.append("_");
                                    sb.append(ambaMotinDetectConfig1.area[i].x);
                                    sb.append("+");
                                    sb.append(ambaMotinDetectConfig1.area[i].y);
                                    sb.append("+");
                                    sb.append(ambaMotinDetectConfig1.area[i].width);
                                    sb.append("+");
                                    sb.append(ambaMotinDetectConfig1.area[i].height);
                                }
                            }
                        }

                        sb.append("#sensitivity=");
                        if (ambaMotinDetectConfig1.area != null) {
                            for (i = 0; i < ambaMotinDetectConfig1.area.length; i++) {
                                if (i == 0) {
                                    sb.append(ambaMotinDetectConfig1.area[i].sensitivity);
                                } else {
                                    sb.append("_");
                                    sb.append(ambaMotinDetectConfig1.area[i].sensitivity);
                                }
                            }
                        }

                        sb.append("#valid=");
                        if (ambaMotinDetectConfig1.area != null) {
                            for (i = 0; i < ambaMotinDetectConfig1.area.length; i++) {
                                if (i == 0) {
                                    sb.append(ambaMotinDetectConfig1.area[i].enable);
                                } else {
                                    sb.append("_");
                                    sb.append(ambaMotinDetectConfig1.area[i].enable);
                                }
                            }
                        }
                    }
                    break;
                // The Hisi config has one sensitivity value instead of one per area. Its area
                // entries are appended directly, and #valid= is written with no values after it.
                case Hisi:
                    AppLogger.logDebug("DeviceListAdapterController", "getHisiMotionDetectConfig start.");
                    MotionDetectConfig oldmotionDetectConfig = new MotionDetectConfig();
                    int ret = EllaRaJNI.GetMotionDetectConfig(camera.getHandlerNO(),
                            oldmotionDetectConfig);
                    AppLogger.logDebug("DeviceListAdapterController", "getHisiMotionDetectConfig end. result=" + ret);
                    if (ret == 0) {
                        sb.append("#enable=");
                        sb.append(oldmotionDetectConfig.enable);
                        sb.append("#isMoveAlarmEnable=");
                        sb.append(oldmotionDetectConfig.moveAlarmEnable);
                        sb.append("#isPirAlarmEnable=");
                        sb.append(oldmotionDetectConfig.pirAlarmEnable);
                        sb.append("#linkage=");
                        sb.append(oldmotionDetectConfig.linkage);
                        sb.append("#snapInterval=");
                        sb.append(oldmotionDetectConfig.snapInterval);
                        sb.append("#triggerInterval=");
                        sb.append(oldmotionDetectConfig.triggerInterval);

                        sb.append("#schedules=");
                        int i;
                        if (oldmotionDetectConfig.schedule != null) {
                            for (i = 0; i < oldmotionDetectConfig.schedule.length; i++) {
                                if (i == 0) {
                                    sb.append(oldmotionDetectConfig.schedule[i]);
                                } else {
                                    sb.append("_");
                                    sb.append(oldmotionDetectConfig.schedule[i]);
                                }
                            }
                        }

                        sb.append("#areas=");

                        if (oldmotionDetectConfig.area != null) {
                            for (i = 0; i < oldmotionDetectConfig.area.length; i++) {
                                if (i == 0) {
                                    sb.append(oldmotionDetectConfig.area[i]);
                                } else {
                                    sb.append("_");
                                    sb.append(oldmotionDetectConfig.area[i]);
                                }
                            }
                        }

                        sb.append("#sensitivity=");
                        sb.append(oldmotionDetectConfig.sensitivity);


                        sb.append("#valid=");
                    }
                    break;

            }
        }
        return sb;
    }


    /**
     * True for any non-empty rich-media list without checking grant status, unlike
     * hasCloudRecordService, which requires an active grant.
     */
    private static boolean hasRichMediaService(BaseStation station) {
        if (station.getActiveGrant().getRichMediaServiceList().size() > 0) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * True when at least one cloud-record grant on the station has status GRANT_STATUS_ACTIVE; an
     * empty list gives false.
     */
    private static boolean hasCloudRecordService(BaseStation station) {
        if (station.getActiveGrant().getCloudRecordServiceList().size() > 0) {
            for (CloudRecordService info : station.getActiveGrant()
                    .getCloudRecordServiceList()) {
                if (info.get_grantStatus().equals(IntentKeys.GRANT_STATUS_ACTIVE)) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Sends a SetPushCloseRequest for the camera's MAC. Success sets hasGetPushScribeStatus to
     * false and failure sets it to true, the reverse of subscribePush. A null camera or empty MAC
     * sends nothing.
     */
    public static void queryPushSubscribe(final Camera camera) {
        if (camera == null) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        SetPushCloseRequest request = new SetPushCloseRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                camera.setHasGetPushScribeStatus(false);
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                camera.setHasGetPushScribeStatus(true);
            }

        }, request).build());
    }

    /**
     * Sends a PushOpenRequest for the camera's MAC. Success sets hasGetPushScribeStatus to true
     * and failure sets it to false; a null camera or empty MAC sends nothing.
     */
    public static void subscribePush(final Camera camera) {
        if (camera == null) {
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        PushOpenRequest request = new PushOpenRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                camera.setHasGetPushScribeStatus(true);
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                camera.setHasGetPushScribeStatus(false);
            }

        }, request).build());
    }
}
