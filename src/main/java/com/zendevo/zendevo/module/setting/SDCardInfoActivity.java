/*
 * Shows the current camera's SD card state and lets the user format the card. create binds and
 * styles the views, then loadCamera reads the camera, creates the device service and requests the
 * state. A successful state request hides the progress and passes the DevState to showSdCardState,
 * which picks a panel and fills in the sizes and usage bar. Formatting goes through a confirm
 * dialog, then formatSdCard, then a delayed refresh. After a successful format, leaving by back
 * key or back button sets result code 2 for the caller.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.DevState;

import java.util.Locale;

public class SDCardInfoActivity extends BaseActivity {


    /**
     * Static, so it is shared by every instance and keeps its value after the activity is gone.
     * loadCamera overwrites it on each create.
     */
    private static Camera currentCamera;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;

    @BindView(R.id.ll_sdcard_setting)
    View ll_sdcard_setting;

    @BindView(R.id.ll_sdcard_setting_no_sdcard)
    View ll_sdcard_setting_no_sdcard;

    @BindView(R.id.pb_sdcard_storage)
    ProgressBar pb_sdcard_storage;

    @BindView(R.id.tv_sdcard_storage_total)
    TextView tv_sdcard_storage_total;

    @BindView(R.id.tv_sdcard_storage_available)
    TextView tv_sdcard_storage_available;

    @BindView(R.id.ll_sdcard_format)
    LinearLayout ll_sdcard_format;

    /**
     * Assigned only in loadCamera, after a camera was found, and used by both the state request
     * and the format request.
     */
    private CameraOps deviceService;
    /**
     * Set only by a successful format callback. It decides whether leaving the screen returns
     * result code 2.
     */
    private boolean formatted = false;
    /**
     * Used to delay the state refresh that follows a successful format.
     */
    private Handler handler = new Handler();

    @Override
    public void create() {
        setContentView(R.layout.sd_card_info_view);
        ButterKnife.bind(this);
        initControl();
        loadCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void destroy() {
    }

    @Override
    public void onBackPressed() {
        // Result code 2 tells the opener that the card was formatted. SDCardSettingsActivity
        // checks it together with its request code 1.
        if (formatted) {
            Intent in = new Intent();
            setResult(2, in);
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        super.onBackPressed();
    }

    public void initControl() {
        navigate_title.setText(R.string.sd_card_info);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_refresh.setVisibility(View.VISIBLE);
        // Bar colors follow the app settings. The fill comes from the configured color string, and
        // the track uses the light color when themeStyle is 0 and the dark one otherwise.
        pb_sdcard_storage.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppGlobals.appSetting.variableColorNor)));
        pb_sdcard_storage.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_reverse_90 : R.color.dark_reverse_90)));
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_refresh, R.id.ll_sdcard_format})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                if (formatted) {
                    Intent in = new Intent();
                    setResult(2, in);
                    this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                finish();
                break;
            case R.id.btn_navigate_refresh:
                // Refresh and format both need a camera, so with none loaded these taps are
                // ignored.
                if (currentCamera == null) {
                    return;
                }
                // The camera's stored device state is cleared before the new request is made.
                currentCamera.setDeviceState(null);
                refreshSdCardState(false);
                break;
            case R.id.ll_sdcard_format:
                if (currentCamera == null) {
                    return;
                }
                showFormatConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Formatting starts only from the OK button. Both buttons dismiss the dialog first.
     */
    private void showFormatConfirm() {
        final Dialog dialog = new Dialog(SDCardInfoActivity.this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);

        dialog.show();
        TextView tv_delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView tv_delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        tv_delete_ok.setText(R.string.s_ok);
        tv_delete_cancel.setText(R.string.s_cancel);
        tv_delete_title.setText(R.string.sdcard_setting_format_confirm);
        tv_delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                formatSdCard();
            }
        });
        tv_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void loadCamera() {
        // The camera comes from a shared application attribute. If it is absent, only an error is
        // logged, and the screen stays without state or service.
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        if (currentCamera == null) {
            AppLogger.logError("", "camera is null.");
            return;
        }
        // The service must exist before refreshSdCardState runs, because that method uses it right
        // away.
        deviceService = new ELLARAMethodImpl();
        refreshSdCardState(false);

        // The format row is shown if any one of the three checks accepts the camera's product
        // info, platform or UID. Otherwise the row is hidden.
        if (CameraUtils.isFormatSupportedByProduct(currentCamera.getProductAllInfo()) || ECameraPlatform.Amba == CameraUtils.getCameraPlatform(currentCamera.getProductAllInfo()) || CameraUtils.isFormatSupportedByUid(currentCamera.getIpcUid())) {
            ll_sdcard_format.setVisibility(View.VISIBLE);
        } else {
            ll_sdcard_format.setVisibility(View.GONE);
        }
    }

    /**
     * A null state leaves the screen as it is. An sdState of 0 shows the no-card panel, and any
     * other value shows the storage panel.
     */
    private void showSdCardState(DevState devState) {
        if (devState == null) {
            return;
        }
        if (devState.sdState == 0) {
            ll_sdcard_setting.setVisibility(View.GONE);
            ll_sdcard_setting_no_sdcard.setVisibility(View.VISIBLE);
        } else {
            ll_sdcard_setting.setVisibility(View.VISIBLE);
            ll_sdcard_setting_no_sdcard.setVisibility(View.GONE);
            // Missing size text keeps the storage panel visible but leaves the bar and labels at
            // their previous values.
            if (TextUtils.isEmpty(devState.sdFreeSpace) || TextUtils.isEmpty(devState.sdTotalSpace)) {
                return;
            }

            // The device reports both sizes in KB (see DevState); they are turned into bytes here.
            // Long.parseLong throws NumberFormatException on non-numeric text, and nothing here
            // catches it.
            long sdFreeSpace = Long.parseLong(devState.sdFreeSpace) * 1024;
            long sdTotalSpace = Long.parseLong(devState.sdTotalSpace) * 1024;

            // A zero total would make the percentage below divide by zero, so the screen is left
            // untouched instead.
            if (0L == sdTotalSpace) {
                return;
            }

            String availValue;
            String strAvailable;
            int progress;

            // 0x40000000 is 1024 * 1024 * 1024 bytes. Free space below that is shown in M and
            // larger amounts in G, each with one decimal, while the total is always shown in G.
            // Example: free 524288 KB becomes 536870912 bytes and shows 512.0M, and total 31457280
            // KB becomes 32212254720 bytes and shows 30.0G.
            if (sdFreeSpace < 0x40000000) {
                availValue = String.format(Locale.US, "%.1f", (float) (sdFreeSpace / (1024 * 1024.0)));
                strAvailable = getString(R.string.sdcard_setting_storage_available) + availValue + "M";
            } else {
                availValue = String.format(Locale.US, "%.1f", (float) (sdFreeSpace / (1024 * 1024 * 1024.0)));
                strAvailable = getString(R.string.sdcard_setting_storage_available) + availValue + "G";
            }
            String totalValue = String.format(Locale.US, "%.1f", (float) (sdTotalSpace / (1024 * 1024 * 1024.0)));
            String strTotal = getString(R.string.sdcard_setting_storage_total) + totalValue + "G";

            // The bar shows used space as a percentage computed with integer division. With the
            // numbers above, 536870912 * 100 / 32212254720 is 1, so progress is 99. When the
            // formatted free and total strings are equal, the bar is set to 0.
            if (availValue.equals(totalValue)) {
                progress = 0;
            } else {
                progress = (int) (100 - sdFreeSpace * 100 / sdTotalSpace);
            }
            pb_sdcard_storage.setProgress(progress);
            tv_sdcard_storage_total.setText(strTotal);
            tv_sdcard_storage_available.setText(strAvailable);
        }
    }


    /**
     * On success, the progress shown here stays up until the delayed refresh's callback hides it.
     * On failure or error, a toast reports it and the progress is hidden.
     */
    private void formatSdCard() {
        if (currentCamera == null) {
            return;
        }
        showProgress();
        deviceService.formatSdCard(currentCamera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                formatted = true;
                // The state is read again 5000 ms after success, with isFormatted true so that the
                // success toast appears once that state arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentCamera.setDeviceState(null);
                        refreshSdCardState(true);
                    }
                }, 5000);
            }

            @Override
            public void onFailure() {
                ToastUtil.showShortToast(R.string.sdcard_setting_formatting_failed);
                hideProgress("");
            }

            @Override
            public void onError(Object o, int i) {
                ToastUtil.showShortToast(R.string.sdcard_setting_formatting_failed);
                hideProgress("");
            }
        });
    }

    /**
     * isFormatted only decides whether a success toast follows a successful read. Failures and
     * errors just hide the progress, with no message.
     */
    private void refreshSdCardState(final boolean isFormatted) {
        if (currentCamera == null) {
            return;
        }

        showProgress();
        deviceService.getDevState(currentCamera, new CameraCallback() {
            @Override
            public void onSuccess(Object o) {

                hideProgress("");
                DevState devState = (DevState) o;
                showSdCardState(devState);
                if (isFormatted)
                    ToastUtil.showShortToast(R.string.sdcard_setting_formatting_succ);
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onError(Object o, int i) {
                hideProgress("");
            }
        });
    }
}
