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
 * Callbacks a camera's live screen receives: connection and stream state, audio, talk and
 * recording state, image settings, snapshots, account screens to open, promotion, cloud-service
 * and expiry notices, and firmware upgrade prompts.
 */
public interface LiveCloudListener {
    void onConnectFailed(Camera camera, int messageResId);

    void showFirmwareVersion(EFirmwareVersion eFirmwareVersion);

    void showConnectMode(int mode);

    void onCameraDisconnected();

    void onFreeCloudActivated(boolean activated);

    void showWifiSignal(int signal);

    void onRecordingRefused();

    void showFlip(int flip);

    void showCloudProduct(CloudProductInfo info, boolean set);

    void promptIotFirmwareUpgrade(IOTFirmwareUpgradeLink firmware, Camera camera);

    void showMigrateDialog();

    void hideWifiSignal();

    void onPresetAdded(String presetName);

    void showHumanDetectTip();

    void showAlexaSleep(Camera camera);

    void showFreeCloudTip();

    void showCloudPurchase(CloudProductInfo infoModel);

    void openAccountConfirm(String macAddress);

    void showTalkVolume(int volume);

    void onStreamOpened(int sdkHandle);

    void showProductInfo(ProductAllInfo pai);

    void showConnecting(String title);

    void revertFlip(int flip);

    void onRecordingStopped();

    void showCurrentCloud(CurrentCloudServcer servcer);

    /**
     * showNetFlowSpeed is also declared in LiveVideoListener and LiveNvrListener, so a class
     * implementing more than one of them supplies a single body for all.
     */
    void showNetFlowSpeed();

    void toggleRecordingIcon();

    void onRecordingStarted();

    void onAudioStopped();

    void showMirror(int mirror);

    void promptFirmwareUpgrade(FirmwareUpgradeInfo upgradeInfo, Camera camera);

    void revertMirror(int mirror);

    void onTalkStopped();

    void onAudioStarted();

    void openModifyAccount(String macAddress);

    void stopLiveDisplay(Camera camera);

    void startLiveDisplay(Camera camera);

    void onTalkStarted();

    void checkFreeCloudService();

    void showDefinition(int index);

    void showCloudExpired(CloudServiceExpiredInfo cloudServiceExpiredInfo);

    void showSnapshot(String path);

    void updateCloudCamera(Camera camera, int index);
}
