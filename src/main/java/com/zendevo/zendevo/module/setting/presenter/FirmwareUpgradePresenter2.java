/*
 * Drives the firmware-upgrade flow for one camera and reports each stage to a MotionSettingView.
 * loadFirmwareVersion first makes sure device info is present. queryFirmwareVersion then either
 * answers from the camera's cached firmware state or asks the cloud for the newest build, and
 * parseFirmwareInfo turns the first entry of the returned list into a FirmwareUpgradeInfo.
 * startUpgrade sends a download link to the device, startVersionPolling then watches for the
 * device's reported versions to change, and installFirmware reports the chosen build back to the
 * cloud by its id. Results reach the view only while one is set, so anything arriving after
 * clearView is dropped.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.view.MotionSettingView;
import com.zendevo.zendevo.request.FirmwareLatestRequest2;
import com.zendevo.zendevo.request.FirmwareSaveInfoRequest;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description : 固件升级presenter
 */
public class FirmwareUpgradePresenter2 {
    /**
     * Set by setView and nulled by clearView; every place that reports to it checks for null
     * first, so it can be cleared while requests or polling are still in flight.
     */
    private MotionSettingView view;

    /**
     * Bound to the looper of the thread that constructs the presenter; the polling task runs on
     * the Timer's own thread and posts its view updates through this handler.
     */
    private Handler handler = new Handler();

    /**
     * Created lazily by startVersionPolling and dropped by stopVersionPolling, because a cancelled
     * Timer cannot schedule new tasks.
     */
    private Timer pollTimer;

    /**
     * Sends device commands, used here both to fetch device info and to start the upgrade.
     */
    private ELLARAMethodImpl settingsClient = new ELLARAMethodImpl();

    /**
     * Only the first list entry is read, and an empty array yields a default info object. A
     * JSONException stops parsing where it occurs and returns the fields set so far.
     */
    private FirmwareUpgradeInfo parseFirmwareInfo(JSONArray firmewareArray) {
        FirmwareUpgradeInfo firmwareUpgradeInfo = new FirmwareUpgradeInfo();
        if (firmewareArray.length() <= 0) {
            return firmwareUpgradeInfo;
        }
        JSONObject jsonObject = (JSONObject) firmewareArray.opt(0);
        try {
            if (!jsonObject.isNull("type")) {
                firmwareUpgradeInfo.type = jsonObject.getInt("type");
            }
            if (!jsonObject.isNull("downloadUri")) {
                // The link is kept Base64-encoded without line wrapping, built from the
                // platform-default byte encoding of the received string.
                firmwareUpgradeInfo.downloadUri = Base64.encodeToString(jsonObject.getString("downloadUri").getBytes(), Base64.NO_WRAP);
            }
            String version1 = "";
            if(!jsonObject.isNull("version1")){
                version1 = jsonObject.getString("version1");
            }
            String version2 = "";
            if(!jsonObject.isNull("version2")){
                version2 = jsonObject.getString("version2");
            }
            String version3 = "";
            if(!jsonObject.isNull("version3")){
                version3 = jsonObject.getString("version3");
            }
            String version4 = "";
            if(!jsonObject.isNull("version4")){
                version4 = jsonObject.getString("version4");
            }
            String patch = "";
            if(!jsonObject.isNull("patchVersion")){
                patch = jsonObject.getString("patchVersion");
            }
            if(firmwareUpgradeInfo.type == 3 && !TextUtils.isEmpty(patch)){
                firmwareUpgradeInfo.version = version1 + "." + version2 + "." + version3 + "." + version4 + "_p" + patch;
            }else{
                firmwareUpgradeInfo.version = version1 + "." + version2 + "." + version3 + "." + version4;
            }

            if (!jsonObject.isNull("name")) {
                jsonObject.getString("name");
            }
            if (!jsonObject.isNull("id")) {
                // The entry id is kept in endIndex, which installFirmware later sends back to the
                // cloud.
                firmwareUpgradeInfo.endIndex = jsonObject.getInt("id");
            }
            if (!jsonObject.isNull("desc")) {
                // desc holds a JSON object serialised as a string, so it is parsed a second time
                // here.
                String descObject = jsonObject.getString("desc");
                JSONObject tempObj = new JSONObject(descObject);
                String lang = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry();
                // Only the locale's country decides the language: CN reads zh and every other
                // country reads en; if the chosen key is missing, description stays unset with no
                // fallback.
                if (lang.equals("CN")) {
                    if (!tempObj.isNull("zh")) {
                        firmwareUpgradeInfo.description = tempObj.getString("zh");
                    }
                } else {
                    if (!tempObj.isNull("en")) {
                        firmwareUpgradeInfo.description = tempObj.getString("en");
                    }
                }
            }
        } catch (JSONException e) {
            AppLogger.logInfo("FirmwareUpgradePresenter", "analyseUpgradeLink: JSONException=" + e.getMessage());

        }
        return firmwareUpgradeInfo;
    }


    /**
     * 向云服务器查询最新的固件版本信息
     */
    private void queryFirmwareVersion(final Camera camera) {
        // Without device info the call ends silently; loadFirmwareVersion fetches that info before
        // calling here.
        if (camera == null) {
            return;
        }
        if (camera.getDeviceInfo() == null) {
            return;
        }
        // The cached firmware state settles two answers without a network call; any other state
        // sends a cloud request built from the device info and MAC address.
        switch (camera.getFirmwareState()) {
            case LATESTVERSION:
                if (view != null) {
                    view.showLatestVersion();
                }
                break;
            case NOSUPPORT:
                // 不支持固件升级
                if (view != null) {
                    view.showNotSupported();
                }
                break;
            default:
                // The listener below is the only consumer of the cloud answer; it reports through
                // the view field rather than returning anything.
                FirmwareLatestRequest2 request = new FirmwareLatestRequest2(camera.getDeviceInfo(), camera.getMacAddr());
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseFailed(Response2 response, int errorCode, String error) {
                        AppLogger.logDebug("FirmwareUpgradePresenter", "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                        if (view == null) {
                            return;
                        }
                        // Codes 10120 and 10123 are shown as up to date, while 10121, 10122 and
                        // every other code are shown as not supported.
                        switch (errorCode) {
                            case 10120:
                                view.showLatestVersion();
                                break;
                            case 10121:
                            case 10122:
                                view.showNotSupported();
                                break;
                            case 10123:
                                view.showLatestVersion();
                                break;
                            default:
                                view.showNotSupported();
                                break;
                        }
                        // The error text is toasted only when a view was set, since the null check
                        // above returns first.
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtil.showShortText(error);
                        }
                    }

                    @Override
                    public void onResponseSucceed(Response2 response, Object object) {
                        JSONObject jsonObject = (JSONObject) object;
                        AppLogger.logDebug("FirmwareUpgradePresenter", jsonObject.toString());
                        if (view == null) {
                            return;
                        }
                        // A missing list means no newer build; an empty list is handled the same
                        // way below, so showNewFirmware is reached only with at least one entry.
                        if (jsonObject.isNull("firmwareList")) {
                            // 不需要升级
                            AppLogger.logInfo("FirmwareUpgradePresenter", "当前是最新的固件版本。");
                            view.showLatestVersion();
                        } else {
                            try {
                                // 解析返回的固件版本信息
                                JSONArray jsonArray = jsonObject
                                        .getJSONArray("firmwareList");
                                AppLogger.logInfo("FirmwareUpgradePresenter", "data length ="
                                        + jsonArray.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                                if (jsonArray.length() > 0) {
                                    FirmwareUpgradeInfo firmwareInfo = parseFirmwareInfo(jsonArray);
                                    view.showNewFirmware(firmwareInfo);
                                } else {
                                    AppLogger.logDebug("FirmwareUpgradePresenter", "升级路径有误。");
                                    view.showLatestVersion();
                                }
                            } catch (JSONException e) {
                                // getJSONArray throws when firmwareList is not an array, and that
                                // case is shown to the user as up to date.
                                e.printStackTrace();
                                AppLogger.logError("FirmwareUpgradePresenter", "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                                view.showLatestVersion();
                            }
                        }
                    }
                }, request).build());
                break;
        }
    }

    public void setView(MotionSettingView view) {
        this.view = view;
    }

    public void clearView() {
        this.view = null;
    }

    /**
     * 开始固件升级
     */
    public void startUpgrade(Camera camera, String downloadUri) {

        settingsClient.startFirmwareUpgrade(camera, downloadUri, new CameraCallback() {

            @Override
            public void onSuccess(Object result) {
                // A null result, a missing ret, a ret other than -4 or 0, or a JSONException all
                // fall through to onUpgradeFailed at the end; only the two early returns avoid it.
                String ret;
                JSONObject jObj = (JSONObject) result;
                if (jObj != null && !jObj.isNull("ret")) {
                    AppLogger.logDebug("FirmwareUpgradePresenter", "firmwareUpgrade result=" + jObj.toString());
                    try {
                        ret = jObj.getString("ret");
                        if ("-4".equals(ret)) {
                            // 正在升级中
                            if (null != view) {
                                view.onUpgrading();
                            }
                            return;
                        }

                        if ("0".equals(ret)) {
                            // 准备开始升级
                            if (null != view) {
                                view.onUpgradeStarted();
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (null != view) {
                    view.onUpgradeFailed();
                }
            }

            // Transport failures and SDK errors are reported the same way as an unrecognised ret.
            @Override
            public void onFailure() {
                if (null != view) {
                    view.onUpgradeFailed();
                }
            }

            @Override
            public void onError(Object error, int errorCode) {
                if (null != view) {
                    view.onUpgradeFailed();
                }
            }
        });
    }

    /**
     * 是否支持升级固件
     *
     * @param entity camera
     * @return true支持升级，false不支持升级
     */
    public boolean isUpgradeSupported(Camera entity) {
        if (entity == null || entity.getDeviceInfo() == null) {
            return false;
        }
        // 硬件版本为x.9、x.12，或为x.13且固件版本符合格式时支持升级
        return entity.getDeviceInfo().hardwareVer.matches("\\d+\\.(9|12)\\.\\d+\\.\\d+(\\D.*)?")
                || (entity.getDeviceInfo().hardwareVer.matches("\\d+\\.13\\.\\d+\\.\\d+(\\D.*)?")
                && entity.getDeviceInfo().firmwareVer.matches("\\d+\\.(\\d|x)+\\.\\d+\\.[0-9](\\D.*)?"));
    }

    public void loadFirmwareVersion(final Camera camera) {
        if (camera == null) {
            return;
        }
        // When device info has to be fetched first and that fetch fails, the view gets no update,
        // because both failure callbacks below are empty.
        if (camera.getDeviceInfo() == null) {
            // 先获取设备信息
            settingsClient.getDevInfo(camera, new CameraCallback() {

                @Override
                public void onSuccess(Object result) {
                    // The cloud query runs only after the fetch succeeds; queryFirmwareVersion
                    // still returns silently if the camera's device info is null at that point.
                    queryFirmwareVersion(camera);
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onError(Object error, int errorCode) {

                }
            });
        } else {
            queryFirmwareVersion(camera);
        }
    }

    /**
     * 开始升级后，定时轮询设备内的版本号
     */
    public void startVersionPolling(final Camera camera) {
        if (camera == null) {
            return;
        }
        // Each call schedules one more task on the shared timer, and all of them stop together in
        // stopVersionPolling.
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        // 180秒之后才去轮询升级结果，每30秒轮询一次
        pollTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread. A non-zero login result skips this tick entirely, so
                // the view gets no update for that period.
                if (camera.login() == 0) {

                    DevInfo di = null;
                    int ret = 0;
                    DevInfo devInfo = new DevInfo();
                    // This is a blocking query with a 30 000 ms timeout. schedule uses fixed-delay
                    // execution, so a slow call pushes the next tick back instead of overlapping
                    // it. A non-zero return or a MAC of -1 counts as no reply.
                    ret = EllaRaJNI.GetDevInfo(camera.getHandlerNO(), 30 * 1000, devInfo);
                    if (ret == 0 && !"-1".equals(devInfo.mac)) {
                        di = devInfo;
                    }

                    AppLogger.logDebug("FirmwareUpgradePresenter", camera.getDeviceName() + " getDevInfo=" + (di != null));
                    if (di == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.onUpgradePending();
                                }
                            }
                        });
                    } else {
                        // Without cached device info there is nothing to compare against, so this
                        // tick posts nothing.
                        if (null == camera.getDeviceInfo()) {
                            return;
                        }
                        // A change in either the firmware or the hardware version counts as the
                        // upgrade having taken effect. The task does not cancel itself, so polling
                        // continues until stopVersionPolling.
                        if (camera.getDeviceInfo().firmwareVer.equals(di.firmwareVer) && camera.getDeviceInfo().hardwareVer.equals(di.hardwareVer)) {
                            // 设备版本号未变化
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.onUpgradePending();
                                    }
                                }
                            });
                        } else {
                            // 设备版本号已变化
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.onFirmwareChanged();
                                    }
                                }
                            });
                        }
                    }
                }

            }
        }, 3 * 60 * 1000, 30 * 1000);
    }

    public void stopVersionPolling() {
        // Cancelling and then nulling lets a later startVersionPolling build a fresh timer; when
        // no timer exists the call does nothing.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * 安装上报固件
     */
    public void installFirmware(Camera camera, FirmwareUpgradeInfo entity) {
        // endIndex carries the entry id read by parseFirmwareInfo. The request has no listener, so
        // its outcome never reaches the view.
        FirmwareSaveInfoRequest request = new FirmwareSaveInfoRequest(camera, entity.endIndex);
        RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
    }

}
