package com.zendevo.zendevo.module.add;

import android.content.Intent;

import com.zendevo.zendevo.entity.EAddCameraType;

/**
 * The camera add flow's QR step, after IPCScanCodeTipActivity: IotDeviceScanQRCodeActivity with
 * the add_device_uid and add_camera_type it received as the device's uid and type: the Wi-Fi QR
 * code, the spoken prompt, the Wi-Fi sent by sound wave to an IPC whose uid asks for it, EZLink
 * and the 90 s LAN wait are that screen's. Where that screen goes on to AddIotCameraActivity, this
 * one goes on to AddCameraControl with the intent it received and that screen's scanTimeOut.
 */
public class ScanGenerateQRActivity extends IotDeviceScanQRCodeActivity {
    @Override
    public void create() {
        getIntent().putExtra("iot_device_uid", getIntent().getStringExtra("add_device_uid"))
                .putExtra("iot_device_type", getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal()));
        super.create();
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent.getComponent() != null
                && AddIotCameraActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = new Intent(getIntent()).setClass(this, AddCameraControl.class)
                    .putExtra("scanTimeOut", intent.getBooleanExtra("scanTimeOut", false));
        }
        super.startActivity(intent);
    }
}
