/*
 * Collects the Wi-Fi SSID and password that the gateway will use and hands them to
 * AddGatewayConfigGuideSecActivity. On Android 8 and later, initView asks for fine location
 * permission and checks that GPS is on. On resume and after a permission grant, checkWifiConnected
 * fills the SSID from the current connection and records the matching scan result's capabilities.
 * The connect button checks Wi-Fi, validates the input and forwards SSID, password and
 * capabilities in a Bundle. An empty password goes through a confirmation dialog first.
 */
package com.zendevo.zendevo.module.add;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.wifi.WifiHelper;

import java.util.List;

public class AddGatewayWifiConfig extends BaseActivity2 implements View.OnClickListener {
    @BindView(R.id.et_ssid)
    CommonEditText et_ssid;
    @BindView(R.id.et_wifi_pwd)
    CommonEditText pwi_wifi_pwd;
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    /**
     * Taken from the first scan result whose SSID matches the current one. It stays null or keeps
     * an older value when nothing matches, and is sent as "add_gateway_capabilities".
     */
    private String wifiCapabilities;

    /**
     * Returns whether Wi-Fi is enabled, not whether a network is connected. The SSID is unquoted
     * before use, so for example "\"Home\"" becomes Home, and that value is used both for the scan
     * match and for the text field.
     */
    private boolean checkWifiConnected() {
        boolean wifiEnabled = WifiHelper.isWifiEnabled(this);
        if (wifiEnabled) {
            WifiInfo connectionInfo = WifiHelper.getConnectionInfo(this);
            if (connectionInfo != null) {
                String ssid = connectionInfo.getSSID();
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                List<ScanResult> results = WifiHelper.scanWifiNetworks(this);
                if (results != null) {
                    for (ScanResult result : results) {
                        if (result.SSID.equals(ssid)) {
                            wifiCapabilities = result.capabilities;
                            AppLogger.logDebug("", "ssid:" + result.SSID + ",,capabilities:" + wifiCapabilities);
                            break;
                        }
                    }
                }
                // WifiInfo reports "<unknown ssid>" when the real name cannot be read. The field
                // is then enabled so the user can type the SSID.
                if (!"<unknown ssid>".equals(ssid)) {
                    et_ssid.setText(ssid);
                } else {
                    et_ssid.setEnabled(true);
                }
            }
        } else {
            // wifi断开
            if (TextUtils.isEmpty(et_ssid.getText().trim())) {
                et_ssid.requestFocus();
                ToastUtil.showShortText(getResources().getString(R.string.camera_list_no_open_wifi));
            } else {
                ToastUtil.showShortText(getResources().getString(R.string.add_camera_no_net_tip));
            }
        }

        return wifiEnabled;
    }

    /**
     * Returns false without a dialog when no LocationManager is available. Otherwise it returns
     * the GPS provider state and shows the GPS tip when that provider is off.
     */
    private boolean checkLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean enable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enable) {
                // 弹出GPS设置框
                showGpsTip();
            }
            return enable;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(value = {R.id.btn_navigate_left, R.id.btn_conn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_conn:
                // Because of short-circuiting, validateInput runs only when Wi-Fi is enabled.
                if (checkWifiConnected() && validateInput()) {
                    // The password is trimmed, so a password of only spaces counts as empty and
                    // leads to the no-password dialog.
                    if (TextUtils.isEmpty(pwi_wifi_pwd.getText().trim())) {
                        showNoPasswordTip();
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("add_gateway_ssid", et_ssid.getText().trim());
                        bundle.putString("add_gateway_pw", pwi_wifi_pwd.getText().trim());
                        bundle.putString("add_gateway_capabilities", wifiCapabilities);
                        intent.putExtras(bundle);
                        intent.setClass(this, AddGatewayConfigGuideSecActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_gateway_wifi_config);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppGlobals.foregroundActivities.add(this);
        ButterKnife.bind(this);
        navigate_title.setText(R.string.add_camera_wifi_config);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 检查是否获得权限
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            // Request code 2 links this call to onRequestPermissionsResult. The location check
            // runs here only if permission is already held.
            boolean locationEnabled = PermissionUtils.checkAndRequestPermissions(this, permissions, 2);
            if (locationEnabled) {
                // 有权限后，检查定位是否打开
                checkLocationEnabled();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkWifiConnected();
        pwi_wifi_pwd.refreshView();
    }

    @Override
    public void onRequestPermissionsResult(int key, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (key == 2) {
            // A grant refreshes the SSID. The GPS check runs whether or not permission was
            // granted.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkWifiConnected();
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
            checkLocationEnabled();
        } else {
            super.onRequestPermissionsResult(key, permissions, grantResults);
        }
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }

    private void showGpsTip() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView but_cancel = dialog.findViewById(R.id.delete_cancel); //取消
        TextView but_setting = dialog.findViewById(R.id.delete_ok);
        TextView tvTitle = dialog.findViewById(R.id.tv_delete_title);
        but_setting.setText(R.string.setting);
        but_cancel.setText(R.string.s_cancel);
        tvTitle.setText(R.string.add_camera_wifi_config_gps_open_tip);
        but_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The return from location settings is picked up when onResume runs
                // checkWifiConnected.
                startActivityForResult(intent, 2);
            }
        });
        but_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    @Override
    public void onStop() {
        ToastUtil.cancelToast();
        super.onStop();
    }

    /**
     * Cannot be cancelled. "Fill in" closes it so the user can type a password; the other button
     * continues with an empty password.
     */
    private void showNoPasswordTip() {
        // 未找到Wi-Fi对应的密码
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_no_password_tip_dialog);
        dialog.show();
        dialog.setCancelable(false);

        TextView but_fill_password = dialog.findViewById(R.id.fill_in_the_password); //填写密码
        TextView but_leave_it_blank = dialog.findViewById(R.id.leave_it_blank); //直接进入下一步

        but_fill_password.setOnClickListener(view -> {
            dialog.dismiss();
        });

        but_leave_it_blank.setOnClickListener(view -> {
            goToSecondGuide(dialog, view);
        });
    }

    /**
     * Sends the same three Bundle keys as the connect button's direct path; here the password
     * value is empty.
     */
    private void goToSecondGuide(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("add_gateway_ssid", et_ssid.getText().trim());
        bundle.putString("add_gateway_pw", pwi_wifi_pwd.getText().trim());
        bundle.putString("add_gateway_capabilities", wifiCapabilities);
        intent.putExtras(bundle);
        intent.setClass(this, AddGatewayConfigGuideSecActivity.class);
        startActivity(intent);
    }

    /**
     * Rules: the SSID must be non-empty after trimming. When the password field is visible, its
     * length must be 0 or from 8 to 63. For example, a length of 5 or 64 is rejected, while 0, 8
     * or 63 passes.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(et_ssid.getText().trim())) {
            et_ssid.requestFocus();
            return false;
        }
        if (pwi_wifi_pwd.getVisibility() == View.VISIBLE) {
            String pwdStr = pwi_wifi_pwd.getText().trim();
            if ((pwdStr.length() > 0 && pwdStr.length() < 8) || pwdStr.length() > 63) {
                ToastUtil.showLongToast(R.string.wifi_pwd_format_error);
                return false;
            }
        }
        return true;
    }

    /**
     * One boolean outcome delivered through onResult.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }
}
