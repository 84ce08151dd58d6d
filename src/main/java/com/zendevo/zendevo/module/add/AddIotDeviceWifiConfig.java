package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.view.View;

import com.zendevo.zendevo.entity.EAddCameraType;

/**
 * Wi-Fi name and password step of the IoT camera add flow: AddCameraWifiConfig as it is for a
 * doorbell (its guide picture and tip, no how-to video), with the uid read from iot_device_uid.
 * Where that screen goes on to IPCScanCodeTipActivity, this one goes on to the QR scan tips
 * (IotDeviceScanHelperActivity, then IotDeviceScanQRCodeActivity) with the intent it received
 * and add_wifi_ssid, add_wifi_pwd and add_wifi_encrypt_type added.
 */
public class AddIotDeviceWifiConfig extends AddCameraWifiConfig {
    @Override
    public void initView() {
        getIntent().putExtra("add_device_uid", getIntent().getStringExtra("iot_device_uid"))
                .putExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        super.initView();
        a_vv_add_camera_video.setVisibility(View.GONE);
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent.getComponent() != null
                && IPCScanCodeTipActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = new Intent(getIntent()).setClass(this, IotDeviceScanHelperActivity.class)
                    .putExtra("add_wifi_ssid", intent.getStringExtra("add_wifi_ssid"))
                    .putExtra("add_wifi_pwd", intent.getStringExtra("add_wifi_pwd"))
                    .putExtra("add_wifi_encrypt_type", intent.getByteExtra("add_wifi_encrypt_type", (byte) -1));
        }
        super.startActivity(intent);
    }
}
