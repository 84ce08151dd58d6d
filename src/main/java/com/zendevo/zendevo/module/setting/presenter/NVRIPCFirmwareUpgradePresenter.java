/*
 * Checks for and starts firmware upgrades of the cameras on NVR channels, and reports each outcome
 * to an attached MotionSensitivityView. loadFirmwareVersion runs in two asynchronous steps. It
 * first asks the NVR for the channel's device info. It then sends that product name with the
 * camera info to a cloud request and turns the first firmwareList entry into a FirmwareUpgradeInfo
 * through analyseUpgradeLink. upgradeChannels packs the chosen channels into a bit mask and hands
 * it, with a local file path, to the NVR service. Every callback reads the shared view field, so
 * setView must come before results arrive, and detachView makes later results vanish.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.view.MotionSensitivityView;
import com.zendevo.zendevo.request.NvrIpcFirmwareLatestRequest;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * NVR数据获取逻辑
 */
public class NVRIPCFirmwareUpgradePresenter {
    /**
     * Created in the constructor. Every NVR call this presenter makes goes through this instance.
     */
    private NvrOps service;
    /**
     * Receives every result. It is null until setView and again after detachView, and each
     * callback checks it, so results that arrive while it is null are dropped.
     */
    private MotionSensitivityView view;
    /**
     * The NVR whose channel info loadFirmwareVersion queries. upgradeChannels does not read it and
     * takes its own NVR argument instead.
     */
    private NVR nvr;
    /**
     * Read only by analyseUpgradeLink, to pick the description language from the device locale.
     */
    private Context context;

    /**
     * No view is set here. Call setView before starting a query or an upgrade, or the outcome
     * reaches no one.
     */
    public NVRIPCFirmwareUpgradePresenter(NVR nvr, Context context) {
        this.service = new NvrMethodImpl2();
        this.nvr = nvr;
        this.context = context;
    }

    /**
     * Builds a FirmwareUpgradeInfo from the first element of data; later entries are ignored.
     * Fields that are absent or JSON null keep their defaults. Parsing stops at the first
     * JSONException, and whatever was filled in up to then is returned.
     */
    private FirmwareUpgradeInfo analyseUpgradeLink(JSONArray data, Context context) {
        FirmwareUpgradeInfo upgradeUrlModel = new FirmwareUpgradeInfo();        //反序列化得到dataJsonObject


        String version1 = "";
        String version2 = "";
        String version3 = "";
        String version4 = "";
        String patchVersion = "";
        String desc = "";

        // An empty array returns a model with every field at its default rather than null, so
        // callers need no null check.
        if (data.length() <= 0) {
            return upgradeUrlModel;
        }
        JSONObject dataJsonObject = (JSONObject) data.opt(0);
        try {

            if (!dataJsonObject.isNull("type")) {
                upgradeUrlModel.type = dataJsonObject.getInt("type");
            }
            if (!dataJsonObject.isNull("downloadUri")) {
                // The stored value is the URL in Base64 form with NO_WRAP, so it has no line
                // breaks, not the raw URL. getBytes uses the platform default charset.
                upgradeUrlModel.downloadUri = Base64.encodeToString(dataJsonObject.getString("downloadUri").getBytes(), Base64.NO_WRAP); //升级路径（url）
            }
            if (!dataJsonObject.isNull("version1")) {
                version1 = dataJsonObject.getString("version1");
            }
            if (!dataJsonObject.isNull("version2")) {
                version2 = dataJsonObject.getString("version2");
            }
            if (!dataJsonObject.isNull("version3")) {
                version3 = dataJsonObject.getString("version3");
            }
            if (!dataJsonObject.isNull("version4")) {
                version4 = dataJsonObject.getString("version4");
            }
            if (!dataJsonObject.isNull("patchVersion")) {
                patchVersion = dataJsonObject.getString("patchVersion");
            }
            if (upgradeUrlModel.type == 3 && !TextUtils.isEmpty(patchVersion)) {
                upgradeUrlModel.version = version1 + "." + version2 + "." + version3 + "." + version4 + "_p" + patchVersion;
            } else {
                // Missing parts stay empty strings but the dots are still written: if only
                // version1 is "2", the result is "2...".
                upgradeUrlModel.version = version1 + "." + version2 + "." + version3 + "." + version4;
            }
            if (!dataJsonObject.isNull("name")) {
                dataJsonObject.getString("name");
            }
            if (!dataJsonObject.isNull("desc")) {
                desc = dataJsonObject.getString("desc");
                // desc is itself a JSON string keyed by language, so it is parsed a second time.
                // If desc is not valid JSON, this line throws and description stays unset.
                JSONObject descJsonObject = new JSONObject(desc);
                // This reads the locale's country code, not its language, so the choice below
                // depends on the region only.
                String language = context.getResources().getConfiguration().locale.getCountry();
                // For CN, zh is preferred and en is the fallback. Every other country gets en
                // only, and without an en key the description stays unset.
                if ("CN".equals(language)) {
                    if (!descJsonObject.isNull("zh")) {
                        upgradeUrlModel.description = descJsonObject.getString("zh");
                    } else if (!descJsonObject.isNull("en")) {
                        upgradeUrlModel.description = descJsonObject.getString("en");
                    }
                } else {
                    if (!descJsonObject.isNull("en")) {
                        upgradeUrlModel.description = descJsonObject.getString("en");
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only logged and the partly filled model is still returned, so the
            // caller cannot tell a parse failure from missing fields.
            AppLogger.logInfo("NVRIPCFirmwareUpgradePresenter", "analyseUpgradeLink: JSONException=" + e.getMessage());
        }
        return upgradeUrlModel;
    }

    /**
     * 添加view
     *
     * @param view
     */
    public void setView(MotionSensitivityView view) {
        this.view = view;
    }

    /**
     * 释放view
     */
    public void detachView() {
        this.view = null;
    }



    /**
     * 本地升级
     *
     * @param nvr2
     */
    public void upgradeChannels(final NVR nvr2, List<Integer> channels, String localPath) {
        // A null or empty list returns at once without calling the service, so no view callback
        // follows.
        if (channels == null || channels.size() == 0) {
            return;
        }

        // Each channel adds 1 << channel, so channels 0 and 2 give 1 + 4 = 5. Because entries are
        // added rather than OR-ed, the list must hold distinct channels for each bit to stand for
        // one channel. Channel numbers must also stay in 0..31, since Java uses only the low five
        // bits of an int shift count.
        int channelMask = 0;
        for (int it : channels) {
            channelMask += (1 << it);
        }

        // The mask and the local path are passed to sendUpgradeUrl. Success maps to the view's
        // upgrade-success callback, and both failure paths map to its upgrade-failed callback.
        service.sendUpgradeUrl(nvr2, channelMask, localPath, new NvrCallback() {
            @Override
            public void onSuccess(Object res) {
                if (view != null) {
                    view.onUpgradeStarted();
                }
            }

            @Override
            public void onFailure(Object res, int errCode) {
                if (view != null) {
                    view.onUpgradeFailed();
                }
            }

            @Override
            public void onError(Object res, int errCode) {
                if (view != null) {
                    view.onUpgradeFailed();
                }
            }
        });
    }



    /**
     * Looks up newer firmware for the camera on ipcInfo.channel. At most one of showLatestVersion,
     * showNewFirmware or onQueryFailed reaches the view. None does when a guard below returns
     * early or when the device info comes back null.
     */
    public void loadFirmwareVersion(NVRIPCInfo ipcInfo) {
        // A missing NVR, or one with no IPC entries, returns silently. ipcInfo itself is not
        // checked against that list.
        if (this.nvr == null) {
            return;
        }
        if (this.nvr.getNvripcInfos().size() == 0) {
            return;
        }
        // 这里需要得到摄像头型号

        this.service.getChannelDevInfo(nvr, ipcInfo.channel, new NvrCallback() {
            @Override
            public void onSuccess(Object res) {
                AppLogger.logDebug("NVRIPCFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo succ:");
                // The getChannelDevInfo result is read as DevInfo. A null result ends the check with
                // no view callback at all.
                DevInfo productModel = (DevInfo) res;
                if (productModel == null) {
                    return;
                }
                // 找云端要版本信息
                final NvrIpcFirmwareLatestRequest request = new NvrIpcFirmwareLatestRequest(ipcInfo, productModel.productName);
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseFailed(Response2 response, int errCode, String errMsg) {

                        if (NVRIPCFirmwareUpgradePresenter.this.view != null) {
                            // Error codes 10120, 10121 and 10123 are shown as the latest-version
                            // state, the same as an up-to-date reply. Any other code is reported
                            // as a failed query.
                            switch (errCode) {
                                case 10120:
                                    NVRIPCFirmwareUpgradePresenter.this.view.showLatestVersion();
                                    break;
                                case 10121:
                                    NVRIPCFirmwareUpgradePresenter.this.view.showLatestVersion();
                                    break;
                                case 10123:
                                    NVRIPCFirmwareUpgradePresenter.this.view.showLatestVersion();
                                    break;
                                default:
                                    NVRIPCFirmwareUpgradePresenter.this.view.onQueryFailed();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onResponseSucceed(Response2 response, Object data) {
                        JSONArray jsonArray = null;
                        // With no view attached, the reply is not parsed at all.
                        if (NVRIPCFirmwareUpgradePresenter.this.view != null) {
                            JSONObject jsonObject = (JSONObject) data;

                            AppLogger.logDebug("NVRIPCFirmwareUpgradePresenter", jsonObject.toString());
                            // An absent or JSON-null firmwareList is taken to mean there is no
                            // newer firmware.
                            if (jsonObject.isNull("firmwareList")) {
                                AppLogger.logInfo("NVRIPCFirmwareUpgradePresenter", "当前是最新的固件版本。");
                                NVRIPCFirmwareUpgradePresenter.this.view.showLatestVersion();
                                return;
                            } else {
                                try {
                                    jsonArray = jsonObject.getJSONArray("firmwareList");
                                    AppLogger.logInfo("NVRIPCFirmwareUpgradePresenter", "data length =" + jsonArray.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                                    // An empty list is also shown as up to date. Only a non-empty
                                    // one produces an offer, built from its first entry.
                                    if (jsonArray.length() > 0)
                                    {

                                        FirmwareUpgradeInfo firmwareUpgradeInfo = analyseUpgradeLink(jsonArray, context);
                                        NVRIPCFirmwareUpgradePresenter.this.view.showNewFirmware(firmwareUpgradeInfo);
                                    } else {
                                        AppLogger.logDebug("NVRIPCFirmwareUpgradePresenter", "升级路径有误。");
                                        NVRIPCFirmwareUpgradePresenter.this.view.showLatestVersion();
                                    }
                                } catch (JSONException e1) {
                                    // A firmwareList that is not an array ends here and is shown
                                    // as up to date, not as a failed query.
                                    e1.printStackTrace();
                                    AppLogger.logError("NVRIPCFirmwareUpgradePresenter", "getFirmwareVersionFromCloud JSONException err:" + e1.getMessage());
                                    NVRIPCFirmwareUpgradePresenter.this.view.showLatestVersion();
                                }
                            }
                        }
                    }
                }, request).build());//推送到云端拿固件信息
            }

            @Override
            public void onFailure(Object res, int i) {
                AppLogger.logDebug("NVRIPCFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo fail 2:");
                // A device-info failure or error ends the check as a failed query before any cloud
                // request is made.
                if (NVRIPCFirmwareUpgradePresenter.this.view != null) {
                    NVRIPCFirmwareUpgradePresenter.this.view.onQueryFailed();
                }
            }

            @Override
            public void onError(Object res, int i) {
                AppLogger.logDebug("NVRIPCFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo fail 1:");
                if (NVRIPCFirmwareUpgradePresenter.this.view != null) {
                    NVRIPCFirmwareUpgradePresenter.this.view.onQueryFailed();
                }
            }
        });
    }


}
