/*
 * Looks up the camera named by a system message's MAC address in the app-wide camera list. If
 * found, it publishes that camera as the current camera and opens the cloud service product page;
 * otherwise it shows a short failure toast. Either way create ends with finish, so this screen
 * never stays open.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;

/**
 * Opened from a system message about a device's cloud recording: it finds the message's camera
 * (system_devmac, else system_originalMac) and opens the cloud service purchase page for it.
 */
public class PurchaseCloudRecording extends BaseActivity {

    @Override
    public void create() {
        Intent intent = getIntent();
        // The device MAC is tried first. The original MAC is tried only when the first is missing
        // or matches no camera.
        Camera camera = findCamera(intent.getStringExtra("system_devmac"));
        if (camera == null) {
            camera = findCamera(intent.getStringExtra("system_originalMac"));
        }
        if (camera == null) {
            ToastUtil.showShortToast(R.string.failed_to_obtain_info);
        } else {
            // Set before startActivity, so the attribute is in place when the product page starts.
            ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
            startActivity(new Intent(this, CloudServiceProductH5Activity.class));
        }
        finish();
    }

    /**
     * Compares case-insensitively, so "AB12" matches "ab12", and the first match in list order
     * wins. An empty or null mac, or no camera list yet, gives null.
     */
    private static Camera findCamera(String mac) {
        if (TextUtils.isEmpty(mac) || AppGlobals.cameraList == null) {
            return null;
        }
        for (Camera camera : AppGlobals.cameraList) {
            if (mac.equalsIgnoreCase(camera.getMacAddr())) {
                return camera;
            }
        }
        return null;
    }

    @Override
    public void destroy() {
    }
}
