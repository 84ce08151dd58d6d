/*
 * Collects the Wi-Fi network name and password that a camera should join, then opens the next
 * pairing screen with those values. initView reads the device uid, device type and camera type
 * from the launching intent and binds the views. It then picks the guide image and tip from the
 * camera type or the uid pattern, and on Android O and later asks for fine location before showing
 * the help link. checkWifiAndFillSsid runs on every resume and on each press of the connect
 * button; it reads the connected network, fills the name field and records the network's
 * encryption type from the scan results. The connect button then validates the fields, asks what
 * to do about an empty password, and passes all values in a Bundle to one of three activities
 * chosen by camera type and device type.
 */
package com.zendevo.zendevo.module.add;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;
import com.zendevo.zendevo.wifi.WifiHelper;

import java.util.List;

public class AddCameraWifiConfig extends BaseActivity2 implements View.OnClickListener {
    @BindView(R.id.et_ssid)
        // 设备的wifi名称
            CommonEditText et_ssid;
    @BindView(R.id.et_wifi_pwd)
        // wifi的密码
            CommonEditText pwi_wifi_pwd;
    @BindView(R.id.navigate_title)
        // 导航标题
            TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
        // 导航右边的按钮
            View btn_navigate_right;
    @BindView(R.id.iv_wifi_config_guide)
        // 提示信息图片
            ImageView iv_wifi_config_guide;
    @BindView(R.id.a_vv_add_camera_video)
        // 提示信息视频
            AddCameraVideo a_vv_add_camera_video;
    @BindView(R.id.ly_include)
            View ly_include;
    @BindView(R.id.tv_add_camera_tip)
        // 提示信息
            TextView tv_add_camera_tip;
    @BindView(R.id.tv_how_add_camera)
        // 如何配置.......操作
            TextView tv_how_add_camera;


    /**
     * 输入的设备id
     */
    private String deviceUid;
    // wifi的加密方式，默认是-1
    private byte wifiEncryptType = -1;
    // 输入的设备类型
    private int deviceType;
    // 设备类型
    private int cameraType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Lays out the help video again for the new orientation. The orientation is read from
     * getResources() rather than from newConfig. The null checks cover a change that arrives
     * before the views are bound, and any exception is printed instead of crashing the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (a_vv_add_camera_video != null) {
                    a_vv_add_camera_video.setViewLandscape(this);
                }
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (a_vv_add_camera_video != null) {
                    a_vv_add_camera_video.setViewPortrait(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back only finishes the activity, the same as the top-left button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_conn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:// 左上角返回
                finish();
                break;
            case R.id.btn_conn:// 连接按钮
                // checkWifiAndFillSsid runs first and short-circuits. If Wi-Fi is off or the SSID
                // is longer than 31 characters, validation is skipped and nothing is started.
                // Running it here also refreshes the name field and wifiEncryptType just before
                // they are read below.
                if (checkWifiAndFillSsid() && validateInput()) {
                    // 如果用户输入的密码为空，则提示用户是否输入了密码
                    if (TextUtils.isEmpty(pwi_wifi_pwd.getText().trim())) {
                        // The dialog's leave-it-blank choice repeats the Bundle and destination
                        // logic below, so changes to either path must be made in both.
                        showNoPasswordTipDialog();
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The uid is added only when it is non-empty, so the next screen finds no
                        // add_device_uid key at all rather than an empty value.
                        bundle.putInt("add_device_type", deviceType);
                        //判断输入的uid是否为空
                        if (!TextUtils.isEmpty(deviceUid))
                            bundle.putString("add_device_uid", deviceUid);
                        bundle.putInt("add_camera_type", cameraType);
                        bundle.putString("add_wifi_ssid", et_ssid.getText().trim());
                        bundle.putString("add_wifi_pwd", pwi_wifi_pwd.getText().trim());
                        // This is -1 if no scan result has ever matched the connected SSID.
                        bundle.putByte("add_wifi_encrypt_type", wifiEncryptType);
                        // Camera type is checked before deviceType. A doorbell, floodlight or
                        // spotlight therefore goes to IPCScanCodeTipActivity whatever its
                        // deviceType. Other camera types go there only when deviceType is 2, and
                        // everything else goes to AddCameraControl.
                        if (cameraType == EAddCameraType.TYPE_RINGBELL.ordinal()) {
                            //传递响铃配对必须数据
                            if (getIntent() != null) {
                                bundle.putString("iot_device_ivid", getIntent().getStringExtra("iot_device_ivid"));
                                bundle.putString("iot_device_ip", getIntent().getStringExtra("iot_device_ip"));
                                bundle.putString("iot_device_mac", getIntent().getStringExtra("iot_device_mac"));
                                // The port defaults to 0 when the launching intent lacks it.
                                bundle.putInt("iot_device_port", getIntent().getIntExtra("iot_device_port", 0));
                            }
                            intent.putExtras(bundle);
                            intent.setClass(AddCameraWifiConfig.this, RingbellSoundWaveActivity.class);
                        } else if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()
                                || cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()
                                || cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
                            intent.putExtras(bundle);
                            intent.setClass(AddCameraWifiConfig.this, IPCScanCodeTipActivity.class);
                        } else if (2 == deviceType) {
                            intent.putExtras(bundle);
                            intent.setClass(AddCameraWifiConfig.this, IPCScanCodeTipActivity.class);
                        } else {
                            intent.putExtras(bundle);
                            intent.setClass(this, AddCameraControl.class);
                        }

                        startActivity(intent);
                        // The ScanQRCode_Wifi event is logged only on this path, not when the user
                        // continues from the empty-password dialog.
                        AnalyticsTracker.getInstance().logEvent("ScanQRCode_Wifi",null,null);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Cancels any showing toast so it does not stay on screen after the activity stops.
        ToastUtil.cancelToast();
        super.onStop();
        // Pauses the help video and stops its playback when the screen is no longer visible, if
        // the video has been created.
        if (a_vv_add_camera_video != null && a_vv_add_camera_video.getVideoView() != null) {
            a_vv_add_camera_video.getVideoView().pause();
            a_vv_add_camera_video.getVideoView().stopPlayback();
        }
    }

    /**
     * Binds the views and chooses the guide image and tip text. Ringbell, doorbell, spotlight and
     * floodlight each get their own image, and all four share the wifi_config_doorbell tip. For
     * any other camera type the uid decides between the 5g image and tip and the sound-wave image
     * and tip.
     */
    private void initWifiGuide() {
        // This must run before any view field is touched; initView calls it before it uses
        // tv_how_add_camera.
        ButterKnife.bind(this);// IOC注解
        navigate_title.setText(R.string.add_camera_wifi_config);
        btn_navigate_right.setVisibility(View.GONE);
        if (cameraType == EAddCameraType.TYPE_RINGBELL.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.add_ringbell_wifi_connection_5g);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));
        } else if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.add_doorbell_wifi_connection_5g);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.add_spotcam_wifi_connection_5g);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.add_floodlight_wifi_connection_5g);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));
        } else {
            //图片频率为5g
            if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20) {
                // The pattern needs 20 letters or digits, then one of H, I, N, K, O or P in either
                // case or the digit 7, then at least one more letter or digit, so a matching uid
                // has at least 22 characters. For example, twenty digits followed by k1 matches,
                // and twenty digits followed by A1 does not.
                if ((deviceUid.matches("^[0-9A-Za-z]{20}[HhIiNnkK7OoPp][0-9A-Za-z]+$"))) {
                    //5g
                    iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_step2_5g);
                    tv_add_camera_tip.setText(R.string.add_camera_wifi_config_tip_5g);
                } else {
                    // 图片频率为2.4g
                    iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_step2_soundwave);
                    tv_add_camera_tip.setText(R.string.add_camera_sound_wave_wifi_config_tip);
                }
            } else {
                // 图片频率为2.4g
                iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_step2_soundwave);
                tv_add_camera_tip.setText(R.string.add_camera_sound_wave_wifi_config_tip);
            }
        }
    }

    /**
     * Shows the help link only when deviceType is 2 and the camera type is IPC; in every other
     * case it hides both the link and the video. This method never makes the video view visible.
     */
    private void updateHowToAddVisibility() {
        // 只有设备类型为2的IPC才显示操作视频
        if (2 != deviceType || (cameraType != EAddCameraType.TYPE_IPC.ordinal())) {
            tv_how_add_camera.setVisibility(View.GONE);
            a_vv_add_camera_video.setVisibility(View.GONE);
        } else {
            tv_how_add_camera.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether the GPS provider is on and, as a side effect, opens the settings prompt when
     * it is off. A missing LocationManager counts as off, and no prompt is shown in that case.
     */
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            boolean enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabled)
                showGpsDialog();
            return enabled;
        }
        return false;
    }

    /**
     * Request code 2 is the code that initView passes to PermissionUtils. When permission is
     * granted the network name is read again, because Android can report the SSID as <unknown
     * ssid> to apps without location access. When it is refused a toast is shown. In both cases
     * the GPS check follows, and the help link visibility is updated only if GPS is on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 授权回调
        if (requestCode == 2) {
            // Exactly one result is expected, because ACCESS_FINE_LOCATION is the only permission
            // requested.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkWifiAndFillSsid();
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
            if (isGpsEnabled())
                updateHowToAddVisibility();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reuses the generic confirm layout, whose ids are named for deletion, to offer the location
     * settings. The setting button opens those settings with request code 2, and cancel only
     * closes the dialog.
     */
    private void showGpsDialog() {

        final Dialog dialog = new Dialog(this, R.style.myDialog);
        //设置它的ContentView
        dialog.setContentView(R.layout.common_confirm_dialog);

        dialog.show();
        TextView delete_cancel;
        TextView delete_ok;
        TextView delete_title;
        delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        delete_ok.setText(R.string.setting);
        delete_cancel.setText(R.string.s_cancel);
        delete_title.setText(R.string.add_camera_wifi_config_gps_open_tip);


        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 2);
            }
        });
        delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Runs on each tap of the help link. It registers a full-screen listener that shows ly_include
     * on entering full screen and hides it on exit, gives the video this activity, and asks it to
     * show. Repeated taps register the listener again and call showVideo again.
     */
    private void setupVideoFullScreen() {
        a_vv_add_camera_video.setOnClickFullScreen(new AddCameraVideo.FullScreenListener() {
            @Override
            public void onFullScreenEnter() {
                if (null != ly_include) {
                    ly_include.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFullScreenExit() {
                if (null != ly_include) {
                    ly_include.setVisibility(View.GONE);
                }
            }
        });
        a_vv_add_camera_video.setActivity(this);
        a_vv_add_camera_video.showVideo();
    }

    /**
     * Returns true when Wi-Fi is enabled, unless the SSID that was read is longer than 31
     * characters. If no connection info is available it still returns true and leaves the field
     * alone. When Wi-Fi is off it shows a toast and returns false; which message appears depends
     * on whether the name field already has text.
     */
    private boolean checkWifiAndFillSsid() {

        boolean enabled = WifiHelper.isWifiEnabled(this);
        if (enabled) {
            WifiInfo info = WifiHelper.getConnectionInfo(this);
            if (info != null) {
                String ssid = info.getSSID();

                // 一些设备返回的ssid会带有一些双引号，这里进行去掉处理
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    // For example, a reported name of "Home" in quotes becomes Home; a name with a
                    // quote at only one end is left unchanged.
                    ssid = ssid.substring(1, ssid.length() - 1);
                }

                // 根据ssid从扫描结果中找到它的encrypt type
                List<ScanResult> result = WifiHelper.scanWifiNetworks(this);
                if (result != null) {
                    // The loop stops at the first scan result whose SSID matches exactly, so a
                    // second access point with the same name is ignored. If nothing matches,
                    // wifiEncryptType keeps its earlier value: -1 on first use, or whatever a
                    // previous call set.
                    for (ScanResult sr : result) {
                        if (sr.SSID.equals(ssid)) {
                            String capabilities = sr.capabilities;
                            // WEP is tested first, then the mixed case. A mixed network lists both
                            // WPA- and WPA2-, so testing WPA2- alone first would record it as WPA2
                            // only. For example, capabilities of [WPA-PSK-CCMP][WPA2-PSK-CCMP]
                            // give 4, while [WPA2-PSK-CCMP] alone gives 3.
                            if (capabilities.contains("WEP")) {
                                // 加密方式1（WEP）
                                wifiEncryptType = 1;
                            } else if (capabilities.contains("WPA2-") && capabilities.contains("WPA-")) {
                                // 加密方式4（WPA2_WPA）
                                wifiEncryptType = 4;
                            } else if (capabilities.contains("WPA2-")) {
                                // 加密方式3（WPA2）
                                wifiEncryptType = 3;
                            } else if (capabilities.contains("WPA-")) {
                                // 加密方式2（WPA）
                                wifiEncryptType = 2;
                            } else {
                                // 无加密方式
                                wifiEncryptType = 0;
                            }
                            break;
                        }
                    }
                }

                // For <unknown ssid> the field is not filled but is enabled, so the user can type
                // the name.
                if (!"<unknown ssid>".equals(ssid)) {
                    et_ssid.setText(ssid);
                } else {
                    et_ssid.setEnabled(true);
                }

                // The length check runs after the field has been filled, so a long name is still
                // shown while the dialog explains the problem. A 31-character name passes and a
                // 32-character name is rejected.
                if (ssid.length() > 31) {
                    showSsidTooLongDialog();
                    return false;
                }
            }

        } else {
            if (TextUtils.isEmpty(et_ssid.getText().trim())) {
                et_ssid.requestFocus();
                ToastUtil.showShortText(getResources().getString(R.string.camera_list_no_open_wifi));
            } else {
                // 当前没有网络连接，在界面toast提示用户连接wifi
                ToastUtil.showShortText(getResources().getString(R.string.add_camera_no_net_tip));
            }

        }
        return enabled;
    }

    /**
     * Turns the confirm layout into a one-button notice by hiding the cancel button and the
     * divider; OK only dismisses the notice.
     */
    private void showSsidTooLongDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        //设置它的ContentView
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        dialog.findViewById(R.id.delete_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_midd_line).setVisibility(View.GONE);
        TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        delete_ok.setText(R.string.s_yes);
        delete_title.setText(R.string.wifi_ssid_too_long);
        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Fill-in only closes the dialog and
     * returns to the form. Leave-it-blank builds the same Bundle and picks the same destination as
     * the connect button, but starts the next screen without logging the analytics event.
     */
    private void showNoPasswordTipDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        //设置它的ContentView
        dialog.setContentView(R.layout.common_no_password_tip_dialog);
        dialog.show();
        dialog.setCancelable(false);
        TextView fill_in_the_password;
        TextView leave_it_blank;
        fill_in_the_password = (TextView) dialog.findViewById(R.id.fill_in_the_password);
        leave_it_blank = (TextView) dialog.findViewById(R.id.leave_it_blank);


        fill_in_the_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        leave_it_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("add_device_type", deviceType);
                //判断输入的uid是否为空
                if (!TextUtils.isEmpty(deviceUid))
                    bundle.putString("add_device_uid", deviceUid);
                bundle.putInt("add_camera_type", cameraType);
                bundle.putString("add_wifi_ssid", et_ssid.getText().trim());
                // The password here is the trimmed empty string, because this dialog is shown only
                // when the field is empty.
                bundle.putString("add_wifi_pwd", pwi_wifi_pwd.getText().trim());
                bundle.putByte("add_wifi_encrypt_type", wifiEncryptType);
                if (cameraType == EAddCameraType.TYPE_RINGBELL.ordinal()) {
                    //传递响铃配对必须数据
                    if (getIntent() != null) {
                        bundle.putString("iot_device_ivid", getIntent().getStringExtra("iot_device_ivid"));
                        bundle.putString("iot_device_ip", getIntent().getStringExtra("iot_device_ip"));
                        bundle.putString("iot_device_mac", getIntent().getStringExtra("iot_device_mac"));
                        bundle.putInt("iot_device_port", getIntent().getIntExtra("iot_device_port", 0));
                    }
                    intent.setClass(AddCameraWifiConfig.this, RingbellSoundWaveActivity.class);
                } else if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal() || cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal() || cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
                    intent.setClass(AddCameraWifiConfig.this, IPCScanCodeTipActivity.class);
                } else if (2 == deviceType) {
                    intent.setClass(AddCameraWifiConfig.this, IPCScanCodeTipActivity.class);
                } else {
                    intent.setClass(AddCameraWifiConfig.this, AddCameraControl.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Checks that the name is non-empty and, when the password field is visible, that the password
     * is either empty or 8 to 63 characters long. The condition groups as (length above 0 and
     * below 8) or length above 63, so lengths 0, 8 and 63 pass and lengths 5 and 64 fail. An empty
     * name only takes focus and shows no message.
     */
    private boolean validateInput() {
        // 当用户输入的ssid为空时，则提示用户
        if (TextUtils.isEmpty(et_ssid.getText().trim())) {
            et_ssid.requestFocus();
            return false;
        }
        // 如果密码输入框可见，则检查输入是否符合规定
        if (pwi_wifi_pwd.getVisibility() == View.VISIBLE) {
            String pwd = pwi_wifi_pwd.getText().trim();
            if (pwd.length() > 0 && pwd.length() < 8 || pwd.length() > 63) {
                ToastUtil.showLongToast(R.string.wifi_pwd_format_error);
                return false;
            }
            // With no uid the bracket rule below cannot apply, so the password is accepted.
            if (TextUtils.isEmpty(deviceUid))
                return true;
            // 接入UID匹配规则
            if (deviceUid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}")) {
                // A uid matches when it has at least 20 letters or digits, then one of A, C, E or
                // 5 (letters in either case), then exactly three more letters or digits. For
                // example, twenty digits followed by A123 matches, and a password containing ] is
                // then refused.
                if (pwd.contains("]")) {
                    pwi_wifi_pwd.requestFocus();
                    ToastUtil.showLongToast(R.string.add_wifi_pwd_format_err_mtkezlink);
                    return false;
                } else return true;
            } else return true;
        }
        return true;
    }

    /**
     * Sets the layout, keeps the screen on and reads the launch extras. When an extra is absent,
     * deviceType defaults to 2 and cameraType to IPC. A missing uid triggers a warning for every
     * camera type except ringbell. On Android O and later the help link is updated only when
     * location permission is granted and GPS is on; otherwise onRequestPermissionsResult may do it
     * later.
     */
    @Override
    public void initView() {
        setContentView(R.layout.add_camera_wifi_config);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        deviceUid = intent.getStringExtra("add_device_uid");
        deviceType = intent.getIntExtra("add_device_type", 2);
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        if (TextUtils.isEmpty(deviceUid) && cameraType != EAddCameraType.TYPE_RINGBELL.ordinal())
            ToastUtil.showLongToast(R.string.add_camera_uid_blank);
        // Removed again in releaseResources, so the add and the remove must stay paired.
        AppGlobals.foregroundActivities.add(this);
        initWifiGuide();
        // The link is hidden first, so it stays hidden unless updateHowToAddVisibility shows it.
        tv_how_add_camera.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
            // A true result leads straight to the GPS check; code 2 is the request code that
            // onRequestPermissionsResult handles.
            boolean result = PermissionUtils.checkAndRequestPermissions(this, permission, 2);
            if (result) {
                if (isGpsEnabled())
                    updateHowToAddVisibility();
            }
        } else {
            updateHowToAddVisibility();
        }
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the connected network again each time the screen resumes, for example after the
        // user switches networks in settings.
        checkWifiAndFillSsid();
        // The listener is set again on every resume, and each tap runs the video setup again.
        tv_how_add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupVideoFullScreen();
            }
        });
        pwi_wifi_pwd.requestInputFocus();
    }
}
