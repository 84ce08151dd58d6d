package com.zendevo.zendevo.module.add;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.wifi.WifiHelper;

import java.util.List;

/**
 * Wi-Fi name and password step of the IoT camera add flow (the iot_device_* counterpart of
 * AddCameraWifiConfig). The received intent, with add_wifi_ssid, add_wifi_pwd and
 * add_wifi_encrypt_type added, goes on to the QR scan tips, then IotDeviceScanQRCodeActivity,
 * which hands the same extras to AddIotCameraActivity.
 */
public class AddIotDeviceWifiConfig extends BaseActivity2 implements View.OnClickListener {
    private CommonEditText et_ssid;
    private CommonEditText pwi_wifi_pwd;
    private String deviceUid;
    // -1 until a scan result matches the SSID
    private byte wifiEncryptType = -1;

    @Override
    public void initView() {
        setContentView(R.layout.add_camera_wifi_config);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        deviceUid = getIntent().getStringExtra("iot_device_uid");
        if (TextUtils.isEmpty(deviceUid))
            ToastUtil.showLongToast(R.string.add_camera_uid_blank);
        AppGlobals.foregroundActivities.add(this);

        et_ssid = (CommonEditText) findViewById(R.id.et_ssid);
        pwi_wifi_pwd = (CommonEditText) findViewById(R.id.et_wifi_pwd);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.add_camera_wifi_config);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.btn_conn).setOnClickListener(this);
        findViewById(R.id.tv_how_add_camera).setVisibility(View.GONE);
        findViewById(R.id.a_vv_add_camera_video).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_wifi_config_guide)).setImageResource(R.drawable.add_doorbell_wifi_connection_5g);
        ((TextView) findViewById(R.id.tv_add_camera_tip)).setText(getString(R.string.wifi_config_doorbell));

        // The SSID can only be read with the location permission from Android O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        }
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkWifiAndFillSsid();
        pwi_wifi_pwd.requestInputFocus();
    }

    @Override
    public void onStop() {
        ToastUtil.cancelToast();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkWifiAndFillSsid();
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_conn:
                if (checkWifiAndFillSsid() && validateInput()) {
                    if (TextUtils.isEmpty(pwi_wifi_pwd.getText().trim())) {
                        showNoPasswordTipDialog();
                    } else {
                        goNext();
                    }
                }
                break;
        }
    }

    private void goNext() {
        // The iot_device_* extras received here travel on unchanged.
        Intent intent = new Intent(getIntent());
        intent.putExtra("add_wifi_ssid", et_ssid.getText().trim());
        intent.putExtra("add_wifi_pwd", pwi_wifi_pwd.getText().trim());
        intent.putExtra("add_wifi_encrypt_type", wifiEncryptType);
        intent.setClass(this, IotDeviceScanHelperActivity.class);
        startActivity(intent);
    }

    /**
     * Fills the SSID field and wifiEncryptType from the current connection. False when Wi-Fi is
     * off or the SSID is longer than 31 characters.
     */
    private boolean checkWifiAndFillSsid() {
        if (!WifiHelper.isWifiEnabled(this)) {
            if (TextUtils.isEmpty(et_ssid.getText().trim())) {
                et_ssid.requestFocus();
                ToastUtil.showShortText(getResources().getString(R.string.camera_list_no_open_wifi));
            } else {
                ToastUtil.showShortText(getResources().getString(R.string.add_camera_no_net_tip));
            }
            return false;
        }
        WifiInfo info = WifiHelper.getConnectionInfo(this);
        if (info == null) {
            return true;
        }
        String ssid = info.getSSID();
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        List<ScanResult> results = WifiHelper.scanWifiNetworks(this);
        if (results != null) {
            for (ScanResult sr : results) {
                if (sr.SSID.equals(ssid)) {
                    String capabilities = sr.capabilities;
                    if (capabilities.contains("WEP")) {
                        wifiEncryptType = 1;
                    } else if (capabilities.contains("WPA2-") && capabilities.contains("WPA-")) {
                        wifiEncryptType = 4;
                    } else if (capabilities.contains("WPA2-")) {
                        wifiEncryptType = 3;
                    } else if (capabilities.contains("WPA-")) {
                        wifiEncryptType = 2;
                    } else {
                        wifiEncryptType = 0;
                    }
                    break;
                }
            }
        }
        if (!"<unknown ssid>".equals(ssid)) {
            et_ssid.setText(ssid);
        } else {
            et_ssid.setEnabled(true);
        }
        if (ssid.length() > 31) {
            showTipDialog(R.string.wifi_ssid_too_long);
            return false;
        }
        return true;
    }

    private boolean validateInput() {
        if (TextUtils.isEmpty(et_ssid.getText().trim())) {
            et_ssid.requestFocus();
            return false;
        }
        String pwd = pwi_wifi_pwd.getText().trim();
        if (pwd.length() > 0 && pwd.length() < 8 || pwd.length() > 63) {
            ToastUtil.showLongToast(R.string.wifi_pwd_format_error);
            return false;
        }
        if (!TextUtils.isEmpty(deviceUid) && deviceUid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}")
                && pwd.contains("]")) {
            pwi_wifi_pwd.requestFocus();
            ToastUtil.showLongToast(R.string.add_wifi_pwd_format_err_mtkezlink);
            return false;
        }
        return true;
    }

    private void showTipDialog(int titleRes) {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        dialog.findViewById(R.id.delete_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_midd_line).setVisibility(View.GONE);
        TextView ok = (TextView) dialog.findViewById(R.id.delete_ok);
        ok.setText(R.string.s_yes);
        ((TextView) dialog.findViewById(R.id.tv_delete_title)).setText(titleRes);
        ok.setOnClickListener(v -> dialog.dismiss());
    }

    private void showNoPasswordTipDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_no_password_tip_dialog);
        dialog.show();
        dialog.setCancelable(false);
        dialog.findViewById(R.id.fill_in_the_password).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.leave_it_blank).setOnClickListener(v -> {
            dialog.dismiss();
            goNext();
        });
    }
}
