/*
 * Queries and starts firmware upgrades for an NVR and reports the outcome to a
 * MotionSensitivityView. loadFirmwareVersion logs in and fetches device info when the NVR has
 * none. checkNvrFirmware then sends the product name and the joined hardware and firmware versions
 * to the cloud. If a newer build comes back as a single firmware object, parseNvrFirmwareInfo
 * converts it for showNewFirmware, and upgradeNvrFirmware later hands a download link to the NVR.
 * Every path that reports to the view checks it for null first, so clearView may be called while
 * requests are pending.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.view.MotionSensitivityView;
import com.zendevo.zendevo.request.NvrFirmwareLatestRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NvrFirmwareUpgradePresenter {
    /**
     * Null until setView and nulled again by clearView; a result that arrives while it is null is
     * dropped.
     */
    MotionSensitivityView view;
    NvrOps settingsService = new NvrMethodImpl2();
    /**
     * Used only to read the current locale when choosing the description language.
     */
    private Context context;

    public NvrFirmwareUpgradePresenter(Context context) {
        this.context = context;
    }

    /**
     * Takes a single JSON object. An empty object returns a default info, and a JSONException
     * returns the fields set up to that point.
     */
    private FirmwareUpgradeInfo parseNvrFirmwareInfo(JSONObject firmware) {
        FirmwareUpgradeInfo nvrFirmwareUpgradeEntity = new FirmwareUpgradeInfo();
        if (firmware.length() <= 0) {
            return nvrFirmwareUpgradeEntity;
        }
        try {
            if (!firmware.isNull("downloadUri")) {
                // Stored Base64-encoded without line wrapping, from the platform-default byte
                // encoding of the received link.
                nvrFirmwareUpgradeEntity.downloadUri = Base64.encodeToString(firmware.getString("downloadUri").getBytes(), Base64.NO_WRAP);
            }
            if (!firmware.isNull("backupUri")) {
                Base64.encodeToString(firmware.getString("backupUri").getBytes(), Base64.NO_WRAP);
            }
            if (!firmware.isNull("name")) {
                firmware.getString("name");
            }
            // The version string is used exactly as received, whereas the camera flow assembles it
            // from four parts.
            if (!firmware.isNull("version")) {
                nvrFirmwareUpgradeEntity.version = firmware.getString("version");
            }
            if (!firmware.isNull("desc")) {
                String descObject = firmware.getString("desc");
                // desc is a JSON object held as a string, so it is parsed again here.
                JSONObject tempObj = new JSONObject(descObject);
                String lang = context.getResources().getConfiguration().locale.getCountry();
                // With country CN the zh text is preferred and en is the fallback; for any other
                // country only en is read, and if that key is missing description stays unset.
                if (lang.equals("CN")) {
                    if (!tempObj.isNull("zh")) {
                        nvrFirmwareUpgradeEntity.description = tempObj.getString("zh");
                    } else if (!tempObj.isNull("en")) {
                        nvrFirmwareUpgradeEntity.description = tempObj.getString("en");
                    }
                } else {
                    if (!tempObj.isNull("en")) {
                        nvrFirmwareUpgradeEntity.description = tempObj.getString("en");
                    }
                }
            }
        } catch (JSONException e) {
            AppLogger.logInfo("NVRFirmwareUpgradePresenter", "analyseUpgradeLink: JSONException=" + e.getMessage());

        }
        return nvrFirmwareUpgradeEntity;
    }

    /**
     * 向云服务器查询最新的固件版本信息
     */
    final void checkNvrFirmware(NVR nvr) {
        // The request carries the product name and the hardware and firmware versions joined by an
        // underscore, so hardware 1.0 and firmware 2.3 give 1.0_2.3. Device info must be present;
        // loadFirmwareVersion calls here only once it exists or has just been fetched.
        String currVersion = nvr.getDevInfo().hardwareVersion + "_" + nvr.getDevInfo().firmwareVersion;
        AppLogger.logDebug("NVRFirmwareUpgradePresenter", "NVRFirmwareUpgradeEntity> currVersion:" + currVersion);
        NvrFirmwareLatestRequest request = new NvrFirmwareLatestRequest(nvr.getDevInfo().productName, currVersion);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String error) {
                AppLogger.logDebug("NVRFirmwareUpgradePresenter", "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                if (view == null) {
                    return;
                }
                // For 10120 to 10123 the mapping matches the camera flow, but any other code is
                // reported as a failed query rather than as unsupported, and no toast is shown.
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
                        view.onQueryFailed();
                        break;
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object object) {
                JSONObject jsonObject = (JSONObject) object;
                AppLogger.logDebug("NVRFirmwareUpgradePresenter", "NVRFirmwareUpgradeEntity> " + jsonObject.toString());
                // The response carries one firmware object rather than a list; a missing object
                // means there is no newer build.
                if (jsonObject.isNull("firmware")) {
                    // 不需要升级
                    AppLogger.logInfo("NVRFirmwareUpgradePresenter", "当前是最新的固件版本。");
                    if (view != null) {
                        view.showLatestVersion();
                    }
                } else {
                    try {
                        JSONObject firmware = jsonObject.getJSONObject("firmware");
                        AppLogger.logInfo("NVRFirmwareUpgradePresenter", "datalength =" + firmware.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                        // An empty object is treated like a missing one, so showNewFirmware is
                        // reached only when at least one field is present.
                        if (firmware != null && firmware.length() > 0) {
                            FirmwareUpgradeInfo firmwareInfo = parseNvrFirmwareInfo(firmware);
                            if (view != null) {
                                view.showNewFirmware(firmwareInfo);
                            }
                        } else {
                            AppLogger.logDebug("NVRFirmwareUpgradePresenter", "升级路径有误。");
                            if (view != null) {
                                view.showLatestVersion();
                            }
                        }
                    } catch (JSONException e) {
                        // getJSONObject throws when firmware is not an object, and that case is
                        // reported as up to date.
                        e.printStackTrace();
                        AppLogger.logError("NVRFirmwareUpgradePresenter", "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                        if (view != null) {
                            view.showLatestVersion();
                        }
                    }
                }
            }
        }, request).build());
    }

    public void setView(MotionSensitivityView view) {
        this.view = view;
    }

    public void clearView() {
        this.view = null;
    }

    public void upgradeNvrFirmware(NVR nvr, String downloadUri) {
        // A null NVR or an empty link returns without any view callback.
        if (nvr == null || TextUtils.isEmpty(downloadUri)) {
            return;
        }
        // Success is reported as started without inspecting the result; both failure callbacks
        // report the upgrade as failed.
        settingsService.sendUpgradeUrl(nvr, 0, downloadUri, new NvrCallback() {
            @Override
            public void onSuccess(Object result) {

                if (null != view) {
                    view.onUpgradeStarted();
                }
            }

            @Override
            public void onFailure(Object error, int errorCode) {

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
     * When the NVR has no device info, the getDevInfo call is nested in the login success callback
     * so that login always comes first, and a failure at either step reports onQueryFailed. When
     * device info is already present, the cloud check runs at once.
     */
    public void loadFirmwareVersion(final NVR nvr) {
        //先登陆 验证
        if (nvr.getDevInfo() == null) {
            AppLogger.logDebug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion loginNVR 1:");
            settingsService.loginDevice(nvr, new NvrCallback() {

                @Override
                public void onSuccess(Object error) {
                    AppLogger.logDebug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion loginNVR succ:");
                    settingsService.getDevInfo(nvr, new NvrCallback() {

                        @Override
                        public void onSuccess(Object error) {
                            AppLogger.logDebug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo succ:");
                            // checkNvrFirmware reads the NVR's device info straight away, so this
                            // relies on the fetch having stored that info on the NVR.
                            checkNvrFirmware(nvr);
                        }

                        @Override
                        public void onFailure(Object error, int errorCode) {
                            AppLogger.logDebug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo fail 2:");
                            if (null != view) {
                                view.onQueryFailed();
                            }
                        }

                        @Override
                        public void onError(Object error, int errorCode) {
                            AppLogger.logDebug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo fail 1:");
                            if (null != view) {
                                view.onQueryFailed();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Object error, int errorCode) {
                    AppLogger.logDebug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion loginNVR fail 2:");

                    if (null != view) {
                        view.onQueryFailed();
                    }
                }

                @Override
                public void onError(Object error, int errorCode) {
                    AppLogger.logDebug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion loginNVR fail 1:" + errorCode);
                    if (null != view) {
                        view.onQueryFailed();
                    }
                }
            });
        } else {
            checkNvrFirmware(nvr);
        }
    }

}
