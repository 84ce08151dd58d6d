package com.zendevo.zendevo.module.live.callback;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.ellara.sdk.ipc.ProductAllInfo;

/**
 * Callbacks for the cloud-service part of the live screen: camera binding, cloud state and
 * settings, product and purchase info, expiry notices, and firmware upgrade prompts.
 */
public interface LiveCloudListener {
    void bindCamera(Camera camera, int index);

    void showFirmwareVersion(EFirmwareVersion eFirmwareVersion);

    void setCloudStatus(int cloudStatus);

    void onCloudClosed();

    void setCloudEnabled(boolean cloudEnable);

    void setCloudMode(int cloudMode);

    void showCloudUpgrade();

    void setCloudPeriod(int period);

    void showCloudProduct(CloudProductInfo info, boolean set);

    void startFirmwareUpgrade(IOTFirmwareUpgradeLink firmware, Camera camera);

    void onCloudReady();

    void onCloudFailed();

    void showCloudError(String errorMessage);

    void refreshCloud();

    void showCloudCamera(Camera camera);

    void hideCloudMenu();

    void showCloudPurchase(CloudProductInfo infoModel);

    void showCloudMessage(String message);

    void setCloudQuality(int quality);

    void setCloudIndex(int index);

    void showProductInfo(ProductAllInfo pai);

    void setCloudName(String name);

    void setCloudTimeout(int timeout);

    void onCloudStop();

    void showCurrentCloud(CurrentCloudServcer servcer);

    /**
     * getCurrNetFlowSpeed is also declared in LiveVideoListener and LiveNvrListener, so a class
     * implementing more than one of them supplies a single body for all.
     */
    void getCurrNetFlowSpeed();

    void onCloudStart();

    void onCloudPause();

    void onCloudResume();

    void setCloudRetry(int retry);

    void bindSettingCallback(FirmwareUpgradeInfo upgradeInfo, Camera mCamera);

    void setCloudPage(int page);

    void showCloudLoading();

    void hideCloudLoading();

    void showCloudTitle(String title);

    void openCloudCamera(Camera camera);

    void closeCloudCamera(Camera camera);

    void refreshCloudStatus();

    void clearCloud();

    void setCloudTab(int index);

    void showCloudExpired(CloudServiceExpiredInfo cloudServiceExpiredInfo);

    void showCloudHint(String hint);

    void updateCloudCamera(Camera camera, int index);
}
