/*
 * Runs firmware and battery operations for a BPI device on a base station and reports the results
 * to a MotionSettingView. checkBpiFirmware asks the cloud for the latest firmware, turns the first
 * firmwareList entry into a FirmwareUpgradeInfo, and shows either the new firmware or the
 * latest-version state. sendBpiUpgradeUrl then pushes a download URL to the station, with the
 * target index sent as a one-bit mask. loadBatteryInfo writes battery level, status and Wi-Fi
 * level into the caller's BpiInfo before telling the view. Each callback that uses the view checks
 * it for null first.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.basestation.BatteryInfo;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.view.MotionSettingView;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.BpiFirmwareLatestRequest;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BpiPresenter {
    /**
     * Created once in the constructor and shared by the upgrade-URL and battery calls.
     */
    private BaseStationOps upgradeApi;
    private MotionSettingView view;

    public BpiPresenter(MotionSettingView view) {
        this.view = view;
        this.upgradeApi = new NvrMethodImpl();
    }

    /**
     * 解析升级包的信息
     */
    private FirmwareUpgradeInfo parseUpgradeInfo(JSONArray data, Context context) {
        // Same parsing as FirmwareUpgradePresenter. Only the first entry is read, missing fields
        // keep their defaults, and a JSONException returns what was filled so far.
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
            // desc holds a JSON object encoded as a string, which is parsed a second time;
            // malformed text raises JSONException after type, downloadUri and version are already
            // set.
            if (!item.isNull("desc")) {
                String desc = item.getString("desc");
                JSONObject item_desc = new JSONObject(desc);
                // With country CN, zh is preferred and en is the fallback; any other country takes
                // en only, and otherwise description stays empty.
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


    // 发送基站命令
    public void sendBpiUpgradeUrl(int stationHandle, int index, String url) {
        // index goes out as a one-bit mask from toBitMask, so index 2 sends 4; success is shown as
        // download progress 0, failure as onUpgradeFailed, and onError does nothing.
        upgradeApi.sendBpiUpgradeUrl(stationHandle, url, toBitMask(index), new BaseStationCallback() {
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

    // 获取bpi的电量
    public void loadBatteryInfo(final int stationHandle, final BpiInfo bpiInfo) {
        // Queried for the BPI's own channel on the given station; results are written into the
        // same bpiInfo object the caller passed.
        upgradeApi.getBatteryInfo(stationHandle, bpiInfo.getChannel(), new BaseStationCallback() {
            @Override
            public void onSuccess(Object value) {
                // A null value on success stores nothing and sends no view callback.
                if (value != null) {
                    BatteryInfo batteryInfo = new BatteryInfo();
                    JSONObject json = (JSONObject) value;
                    // Missing fields keep the BatteryInfo defaults and leave wifiLevel at 0. After
                    // a JSONException, values read before it are still stored.
                    int wifiLevel = 0;
                    try {
                        if (!json.isNull("level")) {
                            batteryInfo.setLevel(json.getInt("level"));
                        }
                        if (!json.isNull("status")) {
                            batteryInfo.setStatus(json.getInt("status"));
                        }
                        if (!json.isNull("wifiLevel")) {
                            wifiLevel = json.getInt("wifiLevel");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A new BatteryInfo replaces the old one each time, and both values are stored
                    // before the view is told, so onBatteryInfoLoaded can read them from bpiInfo.
                    bpiInfo.setBatteryInfo(batteryInfo);
                    bpiInfo.setWifi_level(wifiLevel);
                    if (view != null) {
                        view.onBatteryInfoLoaded();
                    }
                }
            }

            @Override
            public void onFailure(Object value, int errorCode) {
                // Failure is shown as not supported; onError does nothing.
                if (view != null) {
                    view.showNotSupported();
                }
            }

            @Override
            public void onError(Object value, int errorCode) {
            }
        });
    }


    // 检查bpi摄像头的固件版本
    public void checkBpiFirmware(BpiInfo bpiInfo, final Context context) {
        // The request is built from bpiInfo and queued on the shared RequestManager; the outcome
        // arrives through the listener below.
        BpiFirmwareLatestRequest request = new BpiFirmwareLatestRequest(bpiInfo);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String error) {
                if (view != null) {
                    // Codes 10120, 10121 and 10123 all lead to showLatestVersion; any other code
                    // leads to showNotSupported.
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
                    // Three outcomes end in showLatestVersion: no firmwareList, an empty one, or a
                    // JSONException while reading it; only a non-empty list reaches
                    // showNewFirmware.
                    if (json.isNull("firmwareList")) {
                        AppLogger.logInfo("BSFirmwareUpgradePresenter", "当前是最新的固件版本。");
                        view.showLatestVersion();
                    } else {
                        try {
                            JSONArray mJsonArray = json.getJSONArray("firmwareList");
                            //升级信息
                            AppLogger.logInfo("BSFirmwareUpgradePresenter", "data length =" + mJsonArray.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                            if (mJsonArray.length() > 0) {
                                FirmwareUpgradeInfo upgradeInfo = parseUpgradeInfo(mJsonArray, context);
                                view.showNewFirmware(upgradeInfo);
                            } else {
                                AppLogger.logDebug("BSFirmwareUpgradePresenter", "升级路径有误。");
                                view.showLatestVersion();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppLogger.logError("BSFirmwareUpgradePresenter", "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                            view.showLatestVersion();
                        }
                    }
                }
            }
        }, request).build());
    }


    /**
     * Sets only bit i, so 0 gives 1 and 3 gives 8; Java uses only the low five bits of an int
     * shift count, so 32 gives 1 again.
     */
    private int toBitMask(int i) {
        return 1 << i;
    }
}
