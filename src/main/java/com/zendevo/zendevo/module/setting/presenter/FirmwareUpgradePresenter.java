/*
 * Checks the cloud for newer base-station firmware and sends a chosen download URL to the station,
 * reporting each step to a MotionSettingView. checkFirmwareFromCloud builds its request from the
 * station's model info and MAC address. On success it turns the first firmwareList entry into a
 * FirmwareUpgradeInfo through parseUpgradeInfo. sendUpgrade passes a URL and the station's SDK
 * handle to the NvrMethodImpl. The two public methods share only the view and the SDK object, so
 * the URL for sendUpgrade comes from the caller, not from stored state.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.view.MotionSettingView;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DeviceFirmwareLatestRequest;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpgradePresenter {
    /**
     * Created once in the constructor; used only by sendUpgrade.
     */
    private BaseStationOps upgradeApi;
    private MotionSettingView view;

    public FirmwareUpgradePresenter(MotionSettingView view) {
        this.view = view;
        this.upgradeApi = new NvrMethodImpl();
    }

    /**
     * 解析升级包的信息
     */
    private FirmwareUpgradeInfo parseUpgradeInfo(JSONArray data, Context context) {
        // Reads only the first entry of data. Missing fields keep their defaults, and a
        // JSONException ends parsing and returns what was filled so far.
        FirmwareUpgradeInfo upgradeInfo = new FirmwareUpgradeInfo();
        // An empty array returns only defaults: type 0, with empty downloadUri, version and
        // description.
        if (data.length() <= 0) return upgradeInfo;
        try {
            // The first element must be a JSONObject; any other element type fails this cast
            // instead of reaching the JSONException handler.
            JSONObject item = (JSONObject) data.get(0);
            if (!item.isNull("type")) {
                upgradeInfo.type = item.getInt("type");
            }
            if (!item.isNull("downloadUri")) {
                upgradeInfo.downloadUri = item.getString("downloadUri");
            }
            String version1 = "";
            String version2 = "";
            String version3 = "";
            String version4 = "";
            String version1P = "";
            if (!item.isNull("version1")) {
                version1 = item.getString("version1");
            }
            if (!item.isNull("version2")) {
                version2 = item.getString("version2");
            }
            if (!item.isNull("version3")) {
                version3 = item.getString("version3");
            }
            if (!item.isNull("version4")) {
                version4 = item.getString("version4");
            }
            if (!item.isNull("patchVersion")) {
                version1P = item.getString("patchVersion");
            }
            if ((upgradeInfo.type == 3) && (!TextUtils.isEmpty(version1P))) {
                upgradeInfo.version = version1 + "." + version2 + "." + version3 + "." + version4 + "_p" + version1P;
            } else {
                upgradeInfo.version = version1 + "." + version2 + "." + version3 + "." + version4;
            }

            if (!item.isNull("name")) {
                item.getString("name");
            }
            // desc is a JSON object encoded as a string and is parsed again here; if that text is
            // malformed, type, downloadUri and version are kept but description stays empty.
            if (!item.isNull("desc")) {
                String desc = item.getString("desc");
                JSONObject item_desc = new JSONObject(desc);
                // With country CN, zh is preferred and en is the fallback; any other country takes
                // en only.
                if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    if (!item_desc.isNull("zh")) {
                        upgradeInfo.description = item_desc.getString("zh");
                    } else if (!item_desc.isNull("en")) {
                        upgradeInfo.description = item_desc.getString("en");
                    }
                } else {
                    if (!item_desc.isNull("en")) {
                        upgradeInfo.description = item_desc.getString("en");
                    }
                }
            }
        } catch (JSONException e) {
            AppLogger.logInfo("BSFirmwareUpgradePresenter", "analyseUpgradeLink: JSONException=" + e.getMessage());
        }
        return upgradeInfo;
    }


    // 发送升级的命令
    public void sendUpgrade(BaseStation baseStation, String url) {
        // The URL is passed through sendUpgradeUrl. Success reports code 0, and onError calls
        // nothing on the view.
        upgradeApi.sendUpgradeUrl(baseStation.getSDKHandler(), url, new BaseStationCallback() {
            @Override
            public void onSuccess(Object value) {
                if (view != null) {
                    view.updateDownloadProgress(0);
                }
            }

            @Override
            public void onFailure(Object value, int errorCode) {
                if (view != null) {
                    view.onUpgradeFailed();
                }
            }

            @Override
            public void onError(Object value, int errorCode) {

            }
        });
    }

    // 检查云端是否有最新版本
    public void checkFirmwareFromCloud(final BaseStation baseStation, final Context context) {
        // Model info and MAC address identify the station to the cloud; the request is queued on
        // the shared RequestManager.
        DeviceFirmwareLatestRequest request = new DeviceFirmwareLatestRequest(baseStation.getDevInfoModel(), baseStation.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String error) {
                AppLogger.logDebug("BSFirmwareUpgradePresenter", "firmwareUpgrade---" + "errorCode-->" + errorCode + ",error-->" + error);
                if (view != null) {
                    // Codes 10120, 10121 and 10123 all show the latest-version state; any other
                    // code shows not supported.
                    switch (errorCode) {
                        case 10121:
                            view.showLatestVersion();
                            break;
                        case 10120:
                            view.showLatestVersion();
                            break;
                        case 10123:
                            view.showLatestVersion();
                            break;
                        default:
                            view.showNotSupported();
                            break;
                    }
                }
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object o) {
                if (view != null) {
                    JSONObject json = (JSONObject) o;
                    AppLogger.logDebug("BSFirmwareUpgradePresenter", json.toString());
                    // A missing firmwareList, an empty list or a JSONException all show the
                    // latest-version state; only a non-empty list leads to showNewFirmware.
                    if (json.isNull("firmwareList")) {
                        AppLogger.logInfo("BSFirmwareUpgradePresenter", "当前是最新的固件版本。");
                        view.showLatestVersion();
                    } else {
                        try {
                            JSONArray mJsonArray = json.getJSONArray("firmwareList");
                            //升级信息
                            AppLogger.logInfo("BSFirmwareUpgradePresenter","data length =" + mJsonArray.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                            if (mJsonArray.length() > 0) {
                                FirmwareUpgradeInfo upgradeInfo = parseUpgradeInfo(mJsonArray, context);
                                view.showNewFirmware(upgradeInfo);
                            } else {
                                AppLogger.logDebug("BSFirmwareUpgradePresenter", "升级路径有误。");
                                view.showLatestVersion();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppLogger.logError("BSFirmwareUpgradePresenter","getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                            view.showLatestVersion();
                        }
                    }
                }
            }
        }, request).build());
    }
}
