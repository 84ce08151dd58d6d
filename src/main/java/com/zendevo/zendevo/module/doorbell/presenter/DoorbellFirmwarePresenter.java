/*
 * Checks a cloud service for a doorbell camera firmware update and sends the upgrade request,
 * passing results to an attached DoorbellFirmwareView. checkFirmwareUpdate first loads the
 * camera's device info if it is missing, then requestFirmwareVersion sends the camera's ivid with
 * its firmware and hardware versions, and the reply's first data entry is parsed into an
 * IOTFirmwareUpgradeLink for the view. startFirmwareUpgrade sends a download URL and version and
 * has the view start its timer on success. setView and detachView control the one view field, and
 * each network callback checks it for null, so view calls are skipped after detach.
 */
package com.zendevo.zendevo.module.doorbell.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.module.doorbell.view.DoorbellFirmwareView;
import com.zendevo.zendevo.request.IotFirmwareUpgrade;
import com.zendevo.zendevo.request.IotFirmwareUpgradeQueryRequest;
import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorbellFirmwarePresenter {

    private DoorbellFirmwareView view;
    /**
     * Loads device info when the camera has none yet, before the version query can run.
     */
    private ELLARAMethodImpl deviceInfoLoader;

    public DoorbellFirmwarePresenter() {
        Handler mHandle = new Handler();
        this.deviceInfoLoader = new ELLARAMethodImpl();
    }

    //解析出升级内容
    private IOTFirmwareUpgradeLink parseUpgradeLink(JSONArray jsonArray) {
        IOTFirmwareUpgradeLink upgradeLink = new IOTFirmwareUpgradeLink();
        if (jsonArray.length() <= 0) {
            return upgradeLink;
        }
        JSONObject jsonObject = (JSONObject) jsonArray.opt(0);
        try {
            if (!jsonObject.isNull("status")) {
                upgradeLink.status = jsonObject.getInt("status");
            }
            if (!jsonObject.isNull("desEnglish")) {
                upgradeLink.desEnglish = jsonObject.getString("desEnglish");
            }
            if (!jsonObject.isNull("firmwareName")) {
                upgradeLink.firmwareName = jsonObject.getString("firmwareName");
            }
            if (!jsonObject.isNull("downloadUri")) {
                // The URI is stored Base64-encoded with flag 2 (Base64.NO_WRAP, no line breaks),
                // built from the string's bytes in the platform default charset.
                upgradeLink.downloadUri = Base64.encodeToString(jsonObject.getString("downloadUri").getBytes(), 2);
            }
            if (!jsonObject.isNull("desChinese")) {
                upgradeLink.desChinese = jsonObject.getString("desChinese");
            }
            if (!jsonObject.isNull("desfirmware")) {
                upgradeLink.desfirmware = jsonObject.getString("desfirmware");
            }
            if (!jsonObject.isNull("id")) {
                upgradeLink.id = jsonObject.getInt("id");
            }
            if (!jsonObject.isNull("detailsId")) {
                upgradeLink.detailsId = jsonObject.getInt("detailsId");
            }
            if (!jsonObject.isNull("backupUri")) {
                upgradeLink.backupUri = jsonObject.getString("backupUri");
            }
            if (!jsonObject.isNull("iotPrdTypeId")) {
                upgradeLink.iotPrdTypeId = jsonObject.getInt("iotPrdTypeId");
            }
            if (!jsonObject.isNull("firmwareVersion")) {
                upgradeLink.firmwareVersion = jsonObject.getString("firmwareVersion");
            }
            if (!jsonObject.isNull("path")) {
                upgradeLink.path = jsonObject.getString("path");
            }
            if (!jsonObject.isNull("upgradeModel")) {
                upgradeLink.upgradeModel = jsonObject.getInt("upgradeModel");
            }
            if (!jsonObject.isNull("firmwareType")) {
                upgradeLink.firmwareType = jsonObject.getInt("firmwareType");
            }
        } catch (JSONException e) {
            // A value of the wrong type stops parsing; fields set before it are kept and the
            // partial link is still returned.
            AppLogger.logInfo("FirmwareUpgradePresenter", "analyseUpgradeLink: JSONException=" + e.getMessage());
        }


        return upgradeLink;
    }

    private void requestFirmwareVersion(final Camera camera) {
        // The query reads firmwareVer and hardwareVer from this object, so device info must
        // already be set on the camera; checkFirmwareUpdate loads it when missing.
        DevInfo devInfo = camera.getDeviceInfo();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 request, Object object) {
                JSONObject jsonObject = (JSONObject) object;
                // A null body ends the call with no view update.
                if (jsonObject == null) {
                    return;
                }
                AppLogger.logDebug("FirmwareUpgradePresenter", jsonObject.toString());
                if (view == null) {
                    return;
                }
                // A missing or null data field means no update, so the view is told it has the
                // latest version.
                if (jsonObject.isNull("data")) {
                    AppLogger.logInfo("FirmwareUpgradePresenter", "当前是最新的固件版本。");
                    view.onLatestVersion();
                } else {
                    try {
                        JSONArray data = jsonObject.getJSONArray("data");
                        AppLogger.logInfo("FirmwareUpgradePresenter", "data length =" + data.length()
                                + "（如果小于等于0 ，则不会进入准备升级固件）。");
                        // An empty array is treated as no update, and so is a data field that is
                        // not an array, through the JSONException branch below.
                        if (data.length() > 0) {
                            IOTFirmwareUpgradeLink iotFirmwareUpgradeLink = parseUpgradeLink(data);
                            view.onFirmwareInfo(iotFirmwareUpgradeLink);
                        } else {
                            AppLogger.logDebug("FirmwareUpgradePresenter",
                                    "升级路径有误。");
                            view.onLatestVersion();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppLogger.logError("FirmwareUpgradePresenter",
                                "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                        view.onLatestVersion();
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 request, int errorCode, String error) {
                AppLogger.logDebug("FirmwareUpgradePresenter",
                        "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                if (view == null) {
                    return;
                }
                // Codes 10121, 10122 and any unlisted code report not supported; 10120 and 10123
                // report the latest version.
                switch (errorCode) {
                    case 10121:
                    case 10122:
                        view.onNotSupported();
                        break;
                    case 10120:
                    case 10123:
                        view.onLatestVersion();
                        break;
                    default:
                        view.onNotSupported();
                }
                // The server's error text is shown only while a view is attached, because a null
                // view returns above.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showShortText(error);
                }
            }
        }, new IotFirmwareUpgradeQueryRequest(camera.getIvid(), devInfo.firmwareVer, devInfo.hardwareVer)).build());
    }

    public void setView(DoorbellFirmwareView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void startFirmwareUpgrade(Camera camera, String strBase64DownUrl, String firmwareVersion) {
        // An empty URL or version fails at once and no request is sent.
        if (TextUtils.isEmpty(strBase64DownUrl) || TextUtils.isEmpty(firmwareVersion)) {
            if (view != null) {
                view.onUpgradeFailed();
            }
            return;
        }

        // The URL is sent as given; parseUpgradeLink yields downloadUri already Base64-encoded.
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 request, Object object) {
                if (view != null) {
                    // A successful reply only starts the view's upgrade timer; this presenter does
                    // not follow the upgrade any further.
                    view.startUpgradeTimer();
                }
            }

            @Override
            public void onResponseFailed(Response2 request, int errorCode, String error) {
                if (view != null) {
                    view.onUpgradeFailed();
                }
            }
        }, new IotFirmwareUpgrade(camera.getIvid(), strBase64DownUrl, firmwareVersion)).build());
    }

    public void checkFirmwareUpdate(final Camera camera) {
        // A null camera is ignored with no view callback.
        if (camera == null) return;

        if (camera.getDeviceInfo() == null) {
            deviceInfoLoader.getDevInfo(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The query re-reads device info from the camera, so it depends on this load
                    // having stored it there.
                    requestFirmwareVersion(camera);
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onError(Object object, int errorCode) {

                }
            });
        } else {
            requestFirmwareVersion(camera);
        }
    }
}
