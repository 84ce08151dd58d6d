/*
 * Talks to the cloud about a doorbell's firmware and reports each outcome to an attached
 * FirmwareUpgradeCallback. checkFirmwareUpdate sends the bell's ivid with its app and system
 * versions and turns the reply into onLatestVersion, onNotSupported or onUpgradeLink. The
 * onUpgradeLink case carries an IOTFirmwareUpgradeLink that parseUpgradeLink builds from the
 * reply. submitRingbellSettings sends an upgrade request with two settings, then reports a failure
 * or starts the upgrade timer. Both methods queue their request on the shared RequestManager and
 * return at once; the listeners read the view field only when a response arrives, so a response
 * after detachView reaches no view.
 */
package com.zendevo.zendevo.module.ringbell.firmware;

import android.os.Handler;
import android.text.TextUtils;

import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.ringbell.upgrade.FirmwareUpgradeCallback;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.IotFirmwareUpgrade;
import com.zendevo.zendevo.request.IotFirmwareUpgradeQueryRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpgradePresenter {

    /**
     * Set by attachView and cleared by detachView; every use checks it for null first.
     */
    private FirmwareUpgradeCallback view;

    public FirmwareUpgradePresenter() {
        new Handler();
    }

    public void attachView(FirmwareUpgradeCallback view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * With a missing ringbell or an empty setting, no request is sent and view.onUpgradeFailed is
     * called at once.
     */
    public void submitRingbellSettings(Ringbell ringbell, final String settingA, final String settingB) {
        if (TextUtils.isEmpty(settingA) || TextUtils.isEmpty(settingB) || ringbell == null) {
            if (view != null) {
                view.onUpgradeFailed();
            }
            return;
        }
        final String ivid = ringbell.getIvid();
        // A failed response calls view.onUpgradeFailed and a successful one calls
        // view.startUpgradeTimer.
        RequestManager.getInstance().addRequest(
                RequestManager.create(
                        new ResponseListener() {
                            @Override
                            public void onResponseFailed(Response2 response2, int errorCode, String error) {
                                if (view != null) {
                                    view.onUpgradeFailed();
                                }
                            }

                            @Override
                            public void onResponseSucceed(Response2 response2, Object t) {
                                if (view != null) {
                                    view.startUpgradeTimer();
                                }

                            }
                        },
                        new IotFirmwareUpgrade(ivid, settingA, settingB)).build());
    }

    /**
     * A null bell, or an empty ivid, system version or app version, returns without a request or
     * any callback. submitRingbellSettings reports onUpgradeFailed in the same situation.
     */
    public void checkFirmwareUpdate(Ringbell bell) {
        if (bell == null) {
            return;
        }
        String ivid = bell.getIvid();
        String version_sysVersion = bell.getVersion_sysVersion();
        String version_appVersion = bell.getVersion_appVersion();

        if (TextUtils.isEmpty(ivid) || TextUtils.isEmpty(version_sysVersion) || TextUtils.isEmpty(version_appVersion)) {
            return;
        }
        // The query takes the app version before the system version.
        RequestManager.getInstance().addRequest(
                RequestManager.create(
                        new ResponseListener() {
                            @Override
                            public void onResponseFailed(Response2 response2, int errorCode, String error) {
                                // Logged before the view check, so a failure is recorded even with
                                // no view attached.
                                AppLogger.logDebug("FirmwareUpgradePresenter", "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                                if (view == null) {
                                    return;
                                }
                                // 10120 and 10123 go to onLatestVersion; 10121, 10122 and every
                                // other code go to onNotSupported.
                                switch (errorCode) {
                                    case 10120:
                                        view.onLatestVersion();
                                        break;
                                    case 10121:
                                    case 10122:
                                        view.onNotSupported();
                                        break;
                                    case 10123:
                                        view.onLatestVersion();
                                        break;
                                    default:
                                        view.onNotSupported();
                                        break;

                                }
                                //showToast
                                if (!TextUtils.isEmpty(error)) {
                                    ToastUtil.showShortText(error);
                                }
                            }

                            @Override
                            public void onResponseSucceed(Response2 response2, Object object) {

                                // A null object returns before logging or any callback.
                                JSONObject jsonObject = (JSONObject) object;
                                if (jsonObject == null) {
                                    return;
                                }
                                AppLogger.logDebug("FirmwareUpgradePresenter", jsonObject.toString());

                                if (view == null) {
                                    return;
                                }
                                // A null "data" field, an empty array and a parse error all end in
                                // onLatestVersion; only a non-empty array reaches onUpgradeLink.
                                if (jsonObject.isNull("data")) {
                                    AppLogger.logInfo("FirmwareUpgradePresenter", "当前是最新的固件版本。");
                                    view.onLatestVersion();
                                } else {
                                    try {
                                        // getJSONArray throws when data is present but is not an
                                        // array, which leads to the catch below.
                                        JSONArray data = jsonObject.getJSONArray("data");
                                        AppLogger.logInfo("FirmwareUpgradePresenter", "data length =" + data.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                                        if (data.length() > 0) {
                                            //解析升级链接
                                            IOTFirmwareUpgradeLink upgradeLink = parseUpgradeLink(data);
                                            view.onUpgradeLink(upgradeLink);
                                        } else {
                                            AppLogger.logDebug("FirmwareUpgradePresenter", "升级路径有误。");
                                            view.onLatestVersion();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        AppLogger.logError("FirmwareUpgradePresenter", "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                                        view.onLatestVersion();
                                    }
                                }
                            }
                        },
                        new IotFirmwareUpgradeQueryRequest(ivid, version_appVersion, version_sysVersion)).build());

    }

    /**
     * Only the first array entry is read. Absent or null fields keep their defaults, and a
     * JSONException keeps the fields set before it and leaves the rest at defaults.
     */
    private IOTFirmwareUpgradeLink parseUpgradeLink(JSONArray data) {
        // An empty array returns this object with every field at its default.
        IOTFirmwareUpgradeLink upgradeLink = new IOTFirmwareUpgradeLink();
        if (data.length() <= 0) {
            return upgradeLink;
        }
        // The length check above ensures that index 0 exists.
        JSONObject updateObject = (JSONObject) data.opt(0);
        try {
            // isNull is true both for an absent key and for a JSON null, so either case keeps the
            // default. getInt also accepts numeric strings and throws on other text.
            if (!updateObject.isNull("status")) {
                upgradeLink.status = updateObject.getInt("status");
            }

            if (!updateObject.isNull("desEnglish")) {
                upgradeLink.desEnglish = updateObject.getString("desEnglish");
            }

            if (!updateObject.isNull("firmwareName")) {
                upgradeLink.firmwareName = updateObject.getString("firmwareName");
            }

            if (!updateObject.isNull("downloadUri")) {
                String url = updateObject
                        .getString("downloadUri");
                // The download URI is stored Base64-encoded with no line breaks, from the string's
                // bytes in the platform default charset; for the text abc this gives YWJj.
                upgradeLink.downloadUri = android.util.Base64.encodeToString(
                        url.getBytes(), android.util.Base64.NO_WRAP);
            }

            if (!updateObject.isNull("desChinese")) {
                upgradeLink.desChinese = updateObject.getString("desChinese");
            }

            if (!updateObject.isNull("desfirmware")) {
                upgradeLink.desfirmware = updateObject.getString("desfirmware");
            }

            if (!updateObject.isNull("id")) {
                upgradeLink.id = updateObject.getInt("id");
            }

            if (!updateObject.isNull("detailsId")) {
                upgradeLink.detailsId = updateObject.getInt("detailsId");
            }

            if (!updateObject.isNull("backupUri")) {
                upgradeLink.backupUri = updateObject.getString("backupUri");
            }

            if (!updateObject.isNull("iotPrdTypeId")) {
                upgradeLink.iotPrdTypeId = updateObject.getInt("iotPrdTypeId");
            }

            if (!updateObject.isNull("firmwareVersion")) {
                upgradeLink.firmwareVersion = updateObject.getString("firmwareVersion");
            }

            if (!updateObject.isNull("path")) {
                upgradeLink.path = updateObject.getString("path");
            }

            if (!updateObject.isNull("upgradeModel")) {
                upgradeLink.upgradeModel = updateObject.getInt("upgradeModel");
            }

            if (!updateObject.isNull("firmwareType")) {
                upgradeLink.firmwareType = updateObject.getInt("firmwareType");
            }

        } catch (JSONException e) {
            AppLogger.logInfo("FirmwareUpgradePresenter", "analyseUpgradeLink: JSONException=" + e.getMessage());
        }
        return upgradeLink;
    }

}
