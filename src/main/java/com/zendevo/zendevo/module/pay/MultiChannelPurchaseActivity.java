/*
 * Handles the result of a purchase made in the web view, for either a base station or a camera, by
 * turning the returned ids into pending grants and activating them. Each handler builds a pending
 * cloud recording service when str, str2 and str3 are all non-empty, and a pending rich media
 * service when str4 is non-empty. It stores these in the device's ActiveGrant and, if checkHandle
 * passes, starts one activation per grant. Station results go through CloudGrantManager and camera
 * results through CloudGrantActivator. Every activation callback closes the page, and so does a
 * null device or a failed checkHandle.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.WebViewActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.network.ActivationCallback;
import com.zendevo.zendevo.network.CloudGrantActivator;
import com.zendevo.zendevo.network.CloudGrantManager;

public class MultiChannelPurchaseActivity extends WebViewActivity {

    /**
     * These flags record which grants a result added. The handlers set them and only destroy
     * clears them, so a second result on the same instance keeps the flags from the first.
     */
    private boolean hasCloudRecordGrant = false;

    private boolean hasRichMediaGrant = false;

    @Override
    public void destroy() {
        // super.destroy runs first, and then both flags drop back to false.
        super.destroy();
        this.hasCloudRecordGrant = false;
        this.hasRichMediaGrant = false;
    }

    @Override
    protected void handleStationResult(BaseStation baseStation, String str, String str2, String str3, String str4) {
        if (baseStation == null) {
            closePage();
            return;
        }
        // Example: str "s1", str2 "g1", an empty str3 and str4 "g2" skip this block and set only
        // hasRichMediaGrant, so only the rich media activation runs below.
        if (!(TextUtils.isEmpty(str2) || TextUtils.isEmpty(str) || TextUtils.isEmpty(str3))) {
            this.hasCloudRecordGrant = true;
            // str2 and str3 go to the CloudRecordService constructor in that order, while str
            // becomes the grant's stream id through setStramId.
            CloudRecordService cloudRecordService = new CloudRecordService(str2, str3);
            cloudRecordService.set_grantStatus(IntentKeys.GRANT_STATUS_PENDING);
            ActiveGrant activeGrant = baseStation.getActiveGrant();
            activeGrant.setCloudRecordServiceList(cloudRecordService);
            activeGrant.setStramId(str);
            baseStation.setActiveGrant(activeGrant);
        }
        if (!TextUtils.isEmpty(str4)) {
            this.hasRichMediaGrant = true;
            // The rich media service gets str4 and an empty second argument.
            CloudRecordService cloudRecordService2 = new CloudRecordService(str4, "");
            cloudRecordService2.set_grantStatus(IntentKeys.GRANT_STATUS_PENDING);
            ActiveGrant activeGrant2 = baseStation.getActiveGrant();
            activeGrant2.setRichMediaServiceList(cloudRecordService2);
            baseStation.setActiveGrant(activeGrant2);
        }
        // If checkHandle does not pass, nothing is activated and the page closes at the end.
        if (baseStation.checkHandle()) {
            showProgress();
            CloudGrantManager cloudGrantManager = new CloudGrantManager();
            if (this.hasCloudRecordGrant) {
                // Both activations can start. Each callback closes the page, so with both grants
                // closePage runs once per finished activation, and whichever finishes first closes
                // the page.
                cloudGrantManager.activateCloudRecord(baseStation, new ActivationCallback() {
                    @Override
                    public void onSuccess() {
                        closePage();
                    }

                    @Override
                    public void onFailure() {
                        // Failure shows s_activing_fail before closing; success closes without a
                        // message.
                        ToastUtil.showShortToast(R.string.s_activing_fail);
                        closePage();
                    }
                });
            }
            if (this.hasRichMediaGrant) {
                // The station path passes false to activateRichMedia; the camera path's activator
                // takes no such argument.
                cloudGrantManager.activateRichMedia(baseStation, false, new ActivationCallback() {
                    @Override
                    public void onSuccess() {
                        closePage();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.showShortToast(R.string.s_activing_fail);
                        closePage();
                    }
                });
                return;
            }
            return;
        }
        closePage();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void handleCameraResult(Camera camera, String str, String str2, String str3, String str4) {
        if (camera == null) {
            closePage();
            return;
        }
        // The open cloud value is set to -1 first, even when no grant is added or checkHandle
        // fails.
        camera.set_open_cloud(-1);
        if (!(TextUtils.isEmpty(str2) || TextUtils.isEmpty(str) || TextUtils.isEmpty(str3))) {
            this.hasCloudRecordGrant = true;
            CloudRecordService cloudRecordService = new CloudRecordService(str2, str3);
            cloudRecordService.set_grantStatus(IntentKeys.GRANT_STATUS_PENDING);
            ActiveGrant activeGrant = camera.getActiveGrant();
            activeGrant.setCloudRecordServiceList(cloudRecordService);
            activeGrant.setStramId(str);
            camera.setActiveGrant(activeGrant);
        }
        if (!TextUtils.isEmpty(str4)) {
            this.hasRichMediaGrant = true;
            CloudRecordService cloudRecordService2 = new CloudRecordService(str4, "");
            cloudRecordService2.set_grantStatus(IntentKeys.GRANT_STATUS_PENDING);
            ActiveGrant activeGrant2 = camera.getActiveGrant();
            activeGrant2.setRichMediaServiceList(cloudRecordService2);
            camera.setActiveGrant(activeGrant2);
        }
        if (camera.checkHandle()) {
            showProgress();
            // Push config info is cleared before either activation starts.
            camera.setPushConfigInfo(null);
            CloudGrantActivator cloudGrantActivator = new CloudGrantActivator();
            if (this.hasCloudRecordGrant) {
                cloudGrantActivator.activateCloudRecord(camera, new ActivationCallback() {
                    @Override
                    public void onSuccess() {
                        MultiChannelPurchaseActivity.this.closePage();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.showShortToast(R.string.s_activing_fail);
                        MultiChannelPurchaseActivity.this.closePage();
                    }
                });
            }
            if (this.hasRichMediaGrant) {
                cloudGrantActivator.activateRichMedia(camera, new ActivationCallback() {
                    @Override
                    public void onSuccess() {
                        MultiChannelPurchaseActivity.this.closePage();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.showShortToast(R.string.s_activing_fail);
                        MultiChannelPurchaseActivity.this.closePage();
                    }
                });
                return;
            }
            return;
        }
        // Reached only when checkHandle fails.
        closePage();
    }
}
