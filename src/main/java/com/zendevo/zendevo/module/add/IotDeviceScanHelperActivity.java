/*
 * Shows a how-to-scan screen before the QR scanning screen, with an animated scan image, a title,
 * tips, and a button kept disabled during a four-second countdown. initView binds views and
 * registers the activity in AppGlobals.foregroundActivities. It then reads the device UID and type
 * from the intent, decides whether to show the sound-wave note, and calls showScanTips, which
 * starts the animation and the countdown. Pressing the button re-targets the incoming intent to
 * IotDeviceScanQRCodeActivity. releaseResources cancels the timer, destroys the GIF and
 * unregisters the activity.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.common.userwidget.gif.GifView;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EIotDeviceType;

public class IotDeviceScanHelperActivity extends BaseActivity2 {

    @BindView(R.id.got_it_start_scanning)
    Button got_it_start_scanning;
    @BindView(R.id.scan_code)
    ImageView scan_code;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.gif)
    GifView gif;
    @BindView(R.id.tv_sound_wave_note)
    TextView tv_sound_wave_note;
    @BindView(R.id.ipcscan_code_tip)
    TextView ipcscan_code_tip;
    private int deviceType;
    /**
     * True only when initView finds a UID matching the pattern together with an IPC device type;
     * when false, the sound-wave note keeps its layout visibility.
     */
    private boolean isIpcQrCode = false;

    private CountDownTimer scanCountdown;


    private void showScanTips() {
        if (isIpcQrCode) {
            tv_sound_wave_note.setVisibility(View.VISIBLE);
        }
        navigateTitle.setText(getString(R.string.add_camera_wifi_config));
        scan_code.setVisibility(View.VISIBLE);
        gif.setVisibility(View.GONE);
        ipcscan_code_tip.setText(getString(R.string.doorbell_ipcscan_code_tip));
        // The scan image's drawable must be an AnimationDrawable for this cast to succeed.
        AnimationDrawable tempAnimationDrawable = (AnimationDrawable) scan_code.getDrawable();
        tempAnimationDrawable.start();
        startCountdown(4000);
    }

    private void startCountdown(long millisInFuture) {
        // Ticks every second, and the label shows whole seconds left by integer division, so with
        // 3500 ms left it reads "(3S)". The button is disabled on each tick and re-enabled only in
        // onFinish.
        scanCountdown = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check covers ticks that arrive after the views are unbound.
                if (null != got_it_start_scanning) {
                    String button_text = getString(R.string.got_it_start_scanning) + "(" + millisUntilFinished / 1000 + "S)";
                    got_it_start_scanning.setText(button_text);
                    got_it_start_scanning.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (null != got_it_start_scanning) {
                    got_it_start_scanning.setText(getString(R.string.got_it_start_scanning));
                    got_it_start_scanning.setEnabled(true);
                }
            }
        }.start();
    }


    @OnClick({R.id.btn_navigate_left, R.id.got_it_start_scanning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.got_it_start_scanning:
                Intent intent = getIntent();
                // Reuses the received intent, so its extras, such as the UID and type, carry over
                // to the scanning screen.
                intent.setClass(this, IotDeviceScanQRCodeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_iot_scan_helper);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        String iotDeviceUid = getIntent().getStringExtra("iot_device_uid");
        // Defaults to the camera type's ordinal when the extra is absent.
        deviceType = getIntent().getIntExtra("iot_device_type", EIotDeviceType.TYPE_CAMERA.ordinal());
        // 仅当 UID 符合该格式且为 IPC 类型时显示声波提示
        if (!TextUtils.isEmpty(iotDeviceUid)) {
            // The pattern needs 20 alphanumerics, one character from the listed set, then at least
            // one more alphanumeric, so any match is at least 22 characters long; the device type
            // is compared by ordinal.
            isIpcQrCode = iotDeviceUid.length() > 20 && iotDeviceUid.matches("^[0-9A-Za-z]{20}[9FfIiJjKkPp][0-9A-Za-z]+$") && deviceType == EAddCameraType.TYPE_IPC.ordinal();
        }
        showScanTips();
    }

    @Override
    protected void releaseResources() {
        // Cancelling stops pending ticks from touching the button after release, and nulling the
        // field lets a repeated call skip this block.
        if (null != scanCountdown) {
            scanCountdown.cancel();
            scanCountdown = null;
        }

        gif.destroy();

        gif = null;
        AppGlobals.foregroundActivities.remove(this);
    }

}
