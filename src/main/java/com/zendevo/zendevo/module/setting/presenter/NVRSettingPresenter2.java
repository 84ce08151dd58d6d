/*
 * Presenter for an NVR settings screen that logs in to the recorder, checks the firmware of the
 * NVR and of one attached IPC against a cloud service, and reads or toggles motion detection,
 * cloud push and reboot, reporting to a FirmwareView. getDevInfo starts the main chain: login,
 * then either a device info fetch or an immediate NVR firmware check, then the IPC firmware check.
 * Firmware checks go through RequestManager and are read from JSON replies, while device actions
 * go through NvrOps. Results arrive asynchronously, so each callback checks view again and
 * detachView silences later results.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.setting.view.FirmwareView;
import com.zendevo.zendevo.request.NvrFirmwareLatestRequest;
import com.zendevo.zendevo.request.NvrIpcFirmwareLatestRequest;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * nvr设置页面逻辑
 */

public class NVRSettingPresenter2  {
    private String tag = "NVRSettingPresenter";
    /**
     * Every device call below goes through this NvrOps, an NvrMethodImpl2 created with the
     * presenter.
     */
    NvrOps service = new NvrMethodImpl2();
    /**
     * Attached view; null before attachView and after detachView, and read by every callback,
     * including the nested callbacks through presenter.
     */
    FirmwareView view;

    /**
     * 初始化
     */
    public void attachView(FirmwareView view) {
        this.view = view;

    }

    /**
     * 资源回收
     */
    public void detachView() {
        view = null;
    }

    /**
     * 登录设备，获取设备信息并检测固件版本
     */
    @ApiMethod("getDevInfo")
    public void getDevInfo(final NVR nvr) {
        // Debug output only; these three lines log whether the NVR, its device info and its SDK
        // handler are present.
        AppLogger.logDebug("","getDevInfonull != mNVR-->"+(null != nvr));
        AppLogger.logDebug("","getDevInfonull == mNVR.getDevInfo()-->"+(null != nvr && null == nvr.getDevInfo()));
        AppLogger.logDebug("","getDevInfomNVR.getSDKHandler()-->"+(null != nvr ? nvr.getSDKHandler() : null));
        // A null NVR is only logged by the lines above; no login is attempted and the view gets no
        // result.
        if (null !=nvr) {
            service.loginDevice(nvr,new DevInfoLoadedCallback(this,nvr));
        }
    }

    /**
     * Inner class, so besides its presenter field it also reaches the enclosing service and view
     * directly; it handles the result of loginDevice.
     */
    class DevInfoLoadedCallback implements NvrCallback{

        final NVRSettingPresenter2 presenter;
        final NVR nvr;

        DevInfoLoadedCallback(NVRSettingPresenter2 presenter, NVR nvr){
            this.presenter = presenter;
            this.nvr = nvr;
        }

        /**
         * On login success, missing device info is fetched first and the NVR firmware check waits
         * for LoginCallback; with device info already present the check runs now. Either way the
         * IPC firmware lookup starts at once, without waiting for the fetch.
         */
        @Override
        public void onSuccess(Object result) {
            //检测固件版本
            if (null == nvr.getDevInfo()) {
                //没有设备信息时重新登录，成功后再检测
              service.getDevInfo(nvr, new LoginCallback(this));
            }else {
                checkFirmwareUpdate(nvr);
                // The view flags an FN3104W only on an exact, case-sensitive match of productName.
                if(view != null)
                    view.setIsFN3104W("FN3104W".equals(nvr.getDevInfo().productName));
            }
            loadIpcFirmwareVersion(nvr);
        }

        @Override
        public void onFailure(Object result, int error) {
            AppLogger.logDebug("","getDevInfodevInfo onSDKReturnFail-->"+error);
        }

        @Override
        public void onError(Object result, int error) {
            AppLogger.logDebug("","getDevInfodevInfo onNVRLoginFail-->"+error);
            // Error 3 disconnects and reports onLoginPasswordError with the MAC address; 7, 8 and
            // 16 only disconnect; any other code is only logged.
            if (3 == error) {
                service.disconnectDevice(nvr);
                if (view != null) {
                    view.onLoginPasswordError(nvr.getMacAddr());
                }
            } else if (8 == error || 7 == error || 16 == error) {
                service.disconnectDevice(nvr);
            }
        }

        /**
         * Handles the service.getDevInfo reply; its nvr is the outer callback's field, and on
         * success it runs the same firmware check and FN3104W flag as the branch that already had
         * device info.
         */
        class LoginCallback implements NvrCallback {
            final DevInfoLoadedCallback owner;

            LoginCallback(DevInfoLoadedCallback owner){
                this.owner = owner;
            }

            @Override
            public void onSuccess(Object result) {
                AppLogger.logDebug("","getDevInfodevInfo loginSucc-->");
                // checkFirmwareUpdate dereferences nvr.getDevInfo(), so this depends on the fetch
                // having filled device info into the NVR.
                owner.presenter.checkFirmwareUpdate(nvr);
                if(owner.presenter.view != null)
                    owner.presenter.view.setIsFN3104W("FN3104W".equals(nvr.getDevInfo().productName));

            }

            @Override
            public void onFailure(Object result, int error) {
                AppLogger.logDebug("","getDevInfodevInfo6 onSDKReturnFail-->"+error);

            }

            @Override
            public void onError(Object result, int error) {
                AppLogger.logDebug("","getDevInfodevInfo6 onNVRLoginFail-->"+error);
            }
        }


    }

    /**
     * 获取移动检测开关状态
     */
    public void loadMotionDetectConfig(final NVR nvr) {
        // Both guards return silently: no NVR or no ProductAllInfo means the view is told nothing.
        if (nvr == null) {
            return;
        }
        if (nvr.getProductAllInfo() == null) {
            return;
        }
        // A cached config is reported directly; only when the NVR has none is it fetched, and then
        // the value is taken from the callback result.
        MotionDetectConfig config = nvr.getMotionDetectConfig();
        if (config == null) {
            service.getMotionDetectConfig(nvr, new NvrCallback() {
                @Override
                public void onSuccess(Object result) {
                    MotionDetectConfig config = (MotionDetectConfig) result;
                    if (config == null) {
                        return;
                    }
                    // enable is compared with 1, so any other value, such as 0 or 2, shows as
                    // disabled.
                    if(view != null)
                        view.onMotionDetectEnable(1 == config.enable);
                }

                @Override
                public void onFailure(Object result, int error) {

                }

                @Override
                public void onError(Object result, int error) {

                }
            });
        } else {
            if(view != null)
                view.onMotionDetectEnable(1 == config.enable);
        }
    }

    public void loadCloudPushState(final NVR nvr) {
        if (nvr == null) {
            return;
        }
        // Without ProductAllInfo it is requested, and on success the value is read back from
        // nvr.getProductAllInfo() rather than from result, so this depends on that request having
        // stored the info in the NVR.
        if (nvr.getProductAllInfo() == null) {
            service.getProductAllInfo(nvr, new NvrCallback() {
                @Override
                public void onSuccess(Object result) {
                    ProductAllInfo info= nvr.getProductAllInfo();
                    if(view != null)
                        view.onCloudPushEnable(1 == info.isEnableZendevoCloudPush);
                }

                @Override
                public void onFailure(Object result, int error) {

                }

                @Override
                public void onError(Object result, int error) {

                }
            });
        } else {
            if(view != null)
                view.onCloudPushEnable(1 == nvr.getProductAllInfo().isEnableZendevoCloudPush);
        }
    }

    /**
     * 获取固件版本
     */
    public void loadIpcFirmwareVersion(final NVR nvr) {
        // Fos NVRs are skipped, as in checkFirmwareUpdate, and an NVR with no IPC entries has
        // nothing to query.
        if (null == nvr || nvr.isFosNVR()) {
            return;
        }
        if (nvr.getNvripcInfos().size() == 0) {
            return;
        }
        // Sorting a copy leaves the NVR's own list in its order; the sort uses NVRIPCInfo's
        // natural ordering.
        List<NVRIPCInfo> items = new ArrayList<NVRIPCInfo>();
        items.addAll(nvr.getNvripcInfos());
        Collections.sort(items);
        NVRIPCInfo sItemIPC = null;
        for (NVRIPCInfo temp:items){
            //取第一个在线的设备
            if (1 == temp.isOnline){
                sItemIPC = temp;
                break;
            }
        }
        // For example, sorted entries A offline, B online, C online pick B; if all are offline,
        // the first sorted entry A is used.
        if (sItemIPC == null){
            sItemIPC = items.get(0);
        }
        // Final copy so the anonymous callback can use the chosen IPC in the firmware request.
        final NVRIPCInfo queriedIpc = sItemIPC;
        service.getChannelDevInfo(nvr, sItemIPC.channel, new NvrCallback() {
            @Override
            public void onSuccess(Object result) {
                AppLogger.logDebug(tag, "loadFirmwareVersion getDevInfo succ:");
                DevInfo devInfo = (DevInfo) result;
                if (devInfo == null) {
                    return;
                }
                // The request pairs the chosen IPC with the productName from its channel device
                // info; a null device info ends the check with no result to the view.
                NvrIpcFirmwareLatestRequest request = new NvrIpcFirmwareLatestRequest(
                        queriedIpc, devInfo.productName);
                RequestManager.getInstance().addRequest(
                        RequestManager.create(new ResponseListener() {
                            @Override
                            public void onResponseSucceed(Response2 response, Object object) {
                                if (view != null) {
                                    JSONObject json = (JSONObject) object;
                                    AppLogger.logDebug(tag, json.toString());
                                    // A null or absent firmwareList means LATESTVERSION, and a
                                    // JSON error or a failed request is also shown as
                                    // LATESTVERSION, so the IPC result is never UNKNOW.
                                    if (json.isNull("firmwareList")) {
                                        AppLogger.logInfo(tag, "当前是最新的固件版本。");
                                        view.onIpcFirmwareVersionResult(EFirmwareVersion.LATESTVERSION);
                                    } else {
                                        try {
                                            JSONArray jsonArray = json.getJSONArray(
                                                    "firmwareList");
                                            AppLogger.logInfo(tag, "data length ="
                                                    + jsonArray.length()
                                                    + "（如果小于等于0 ，则不会进入准备升级固件）。");
                                            // With no entries, nothing is sent to the view.
                                            // In the same case checkFirmwareUpdate reports
                                            // LATESTVERSION instead.
                                            if (jsonArray.length() > 0) {
                                                view.onIpcFirmwareVersionResult(EFirmwareVersion.HASNEWVERSION);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            AppLogger.logError(tag, "getFirmwareVersionFromCloud JSONException err:"
                                                    + e.getMessage());
                                            view.onIpcFirmwareVersionResult(EFirmwareVersion.LATESTVERSION);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onResponseFailed(Response2 response, int responseCode, String errMsg) {
                                if (view != null) {
                                    view.onIpcFirmwareVersionResult(EFirmwareVersion.LATESTVERSION);
                                }
                            }
                        }, request).build());
            }

            @Override
            public void onFailure(Object result, int error) {

            }

            @Override
            public void onError(Object result, int error) {

            }
        });
    }

    /**
     * 检查固件更新
     */
    final void checkFirmwareUpdate(final NVR nvr) {
        // Needs nvr.getDevInfo() to be non-null, since its fields are read without checks.
        if (nvr.isFosNVR()){
            return;
        }
        // The version sent is hardwareVersion and firmwareVersion joined by an underscore; for
        // example, H1 and 2.0 become H1_2.0.
        String currVersion = nvr.getDevInfo().hardwareVersion + "_"
                + nvr.getDevInfo().firmwareVersion;
        AppLogger.logDebug(tag, "NVRFirmwareUpgradeEntity> currVersion:"
                + currVersion);
        NvrFirmwareLatestRequest request = new NvrFirmwareLatestRequest(
                nvr.getDevInfo().productName, currVersion);
        RequestManager.getInstance().addRequest(
                RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response, Object result) {
                        JSONObject json = (JSONObject) result;
                        AppLogger.logDebug(tag, "NVRFirmwareUpgradeEntity> "
                                + json.toString());
                        // A null firmware key or an empty firmware object both map to
                        // LATESTVERSION; only an object with at least one field gives
                        // HASNEWVERSION, and a parse error falls back to LATESTVERSION.
                        if (json.isNull("firmware")) {
                            AppLogger.logInfo(tag,
                                    "当前是最新的固件版本。");
                            if (view != null) {
                                view.onFirmwareVersionResult(EFirmwareVersion.LATESTVERSION);
                            }
                        } else {
                            try {
                                JSONObject jsonObject = json
                                        .getJSONObject("firmware");
                                AppLogger.logInfo(tag, "datalength ="
                                        + jsonObject.length()
                                        + "（如果小于等于0 ，则不会进入准备升级固件）。");
                                if (jsonObject.length() > 0) {
                                    if (view != null) {
                                        view.onFirmwareVersionResult(EFirmwareVersion.HASNEWVERSION);
                                    }
                                } else {
                                    AppLogger.logDebug(tag, "升级路径有误。");
                                    if (view != null) {
                                        view.onFirmwareVersionResult(EFirmwareVersion.LATESTVERSION);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppLogger.logError(tag, "getFirmwareVersionFromCloud JSONException err:"
                                                + e.getMessage());
                                if (view != null) {
                                    view.onFirmwareVersionResult(EFirmwareVersion.LATESTVERSION);
                                }
                            }
                        }
                    }
                    @Override
                    public void onResponseFailed(Response2 response, int responseCode, String errMsg) {
                        AppLogger.logDebug(tag, "firmwareUpgrade---errorCode-->"+responseCode+",error-->"+errMsg);
                        // Unlike the success path, the view is checked once up front, because
                        // every branch below uses it.
                        if (view == null) {
                            return;
                        }
                        // 10120, 10121 and 10122 report LATESTVERSION; 10123 and every other code
                        // report UNKNOW.
                        switch (responseCode) {
                            case 10120:
                                view.onFirmwareVersionResult(EFirmwareVersion.LATESTVERSION);
                                break;
                            case 10121:
                            case 10122:
                                view.onFirmwareVersionResult(EFirmwareVersion.LATESTVERSION);
                                break;
                            case 10123:
                                view.onFirmwareVersionResult(EFirmwareVersion.UNKNOW);
                                break;
                            default:
                                view.onFirmwareVersionResult(EFirmwareVersion.UNKNOW);
                                break;
                        }
                    }
                }, request).build());
    }
    /**
     * Logs in with no callback, so the caller learns nothing about the outcome.
     */
    public void login(final NVR nvr){
        service.loginDevice(nvr, null);
    }
/**
 * 重启设备
 */
    @ApiMethod("rebootSystem")
    public void rebootSystem(final NVR nvr) {
        // The reboot runs only after a fresh loginDevice succeeds, using the NVR's SDK handler. A
        // failure or error at either step gives onRebootFailed, and a null NVR gives nothing.
        if (null != nvr) {
            service.loginDevice(nvr, new NvrCallback() {
                @Override
                public void onSuccess(Object result) {
                    service.rebootSystem(nvr.getSDKHandler(), new NvrCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            if(view != null)
                                view.onRebootSuccess();
                        }

                        @Override
                        public void onFailure(Object result, int error) {
                            if(view != null)
                                view.onRebootFailed();
                        }

                        @Override
                        public void onError(Object result, int error) {
                            if(view != null)
                                view.onRebootFailed();
                        }
                    });
                }

                @Override
                public void onFailure(Object result, int error) {
                    if(view != null)
                        view.onRebootFailed();
                }

                @Override
                public void onError(Object result, int error) {
                    if(view != null)
                        view.onRebootFailed();
                }
            });
        }
    }

    public void setMotionDetectEnable(final NVR nvr, final boolean enable) {
        if (nvr == null) {
            return;
        }
        if (nvr.getProductAllInfo() == null) {
            return;
        }
        // The new values are written into the cached config object, and setMotionDetectConfig is
        // handed only the NVR, not this object. A missing cache ends the call silently.
        MotionDetectConfig config = nvr.getMotionDetectConfig();
        if (config == null) {
            return;
        }
        config.enable = (enable ? 1 : 0);
        // Channel is set to 255 on every write, whatever the cached value was.
        config.channel = 255;
        service.setMotionDetectConfig(nvr, new NvrCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.onMotionDetectEnable(enable);
                    // The tip toast is shown only when enabling succeeds and a view is still
                    // attached.
                    if (enable) {
                        ToastUtil.showShortToast(R.string.nvr_setting_motion_detect_tip);
                    }
                }
            }

            @Override
            public void onFailure(Object result, int error) {
                if (view != null) {
                    // Reports !enable, so after a failed request to enable, the view is told
                    // disabled.
                    view.onMotionDetectEnable(!enable);
                }
            }

            @Override
            public void onError(Object result, int error) {
                if (view != null) {
                    view.onMotionDetectEnable(!enable);
                }
            }
        });
    }
        /**
         * Releases the device with no callback; a null NVR is ignored.
         */
        public void logout(final NVR nvr){
            if (nvr == null) {
                return;
            }
            service.releaseDevice(nvr, null);
        }
    }
