/*
 * Shows an NVR's disk space, state and type along with its record and overwrite switches, and lets
 * the user format the disk. Setup reads the current NVR from the application, creates an
 * NVRSettingPresenter for it and asks it to load disk info and, for non-Fos models, record
 * settings; results come back through the RecordSettingView callbacks below. The two loaded flags
 * make the progress indicator disappear only once both loads have reported, by success or failure.
 * Switch clicks and formatting call the presenter again, and each matching success or failure
 * callback hides the progress shown before the request.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.presenter.NVRSettingPresenter;
import com.zendevo.zendevo.module.setting.view.RecordSettingView;
import com.zendevo.zendevo.util.nvr.HddInfo;
import com.zendevo.zendevo.util.nvr.RecordSetting;

import java.util.Locale;

public class NVRPlaybcakSettingActivity extends BaseActivity implements View.OnClickListener, RecordSettingView {

    /**
     * getTypeName turns HddInfo's type number into its label, and any number outside 0 to 3, such
     * as 7, shows as SATA.
     */
    enum StorageType {
        SATA(0),
        ESATA(1),
        IPSAN(2),
        NAS(3);

        StorageType(int value) {}

        public static String getTypeName(int enumId) {
            switch (enumId) {
                case 0:
                    return "SATA";
                case 1:
                    return "ESATA";
                case 2:
                    return "IPSAN";
                case 3:
                    return "NAS";
            }
            return "SATA";
        }
    }

    @BindView(R.id.tb_overwrite_switch)
    ToggleButton tb_overwrite_switch;
    @BindView(R.id.tb_record_switch)
    ToggleButton tb_record_switch;
    @BindView(R.id.pb_nvr_firmware_sapce)
    ProgressBar pb_nvr_firmware_sapce;
    @BindView(R.id.tv_nvr_total)
    TextView tv_nvr_total;
    @BindView(R.id.tv_nvr_available)
    TextView tv_nvr_available;
    @BindView(R.id.nvr_hardware_number)
    TextView nvr_hardware_number;
    @BindView(R.id.tv_nvr_hardware_state)
    TextView tv_nvr_hardware_state;
    @BindView(R.id.tv_nvr_hardware_type)
    TextView tv_nvr_hardware_type;

    private NVRSettingPresenter presenter;
    private RecordSetting recordSetting;
    private NVR nvr;
    private HddInfo hddInfo;
    /**
     * Set once a format succeeds; leaving the screen then returns result code 2 with an empty
     * Intent.
     */
    private boolean formatted = false;
    /**
     * Runs the delayed reload after a format; destroy clears its queue.
     */
    private final Handler handler = new Handler();

    /**
     * These two flags pair up the loads started in initControl: whichever callback arrives second
     * hides the progress indicator.
     */
    private boolean hddInfoLoaded;
    private boolean recordSettingLoaded;

    /**
     * State numbers other than 0 to 2 fall through to the recording text, the same as state 1.
     */
    private String getHardwareStateText(int state) {
        //0:unformated; 1:recording; 2:backingup
        String text = "";
        if (state == 0) {
            text = getString(R.string.nvr_disk_unformatted);
        } else if (state == 1) {
            text = getString(R.string.is_recording);
        } else if (state == 2) {
            text = getString(R.string.back_up);
        } else {
            text = getString(R.string.is_recording);
        }
        return text;
    }

    /**
     * The dialog closes either way, but the format request needs the index of loaded disk info;
     * without it the confirmation does nothing.
     */
    private void onFormatConfirmed(Dialog dialog, View view) {
        dialog.dismiss();
        if (this.hddInfo != null) {
            showProgress();
            this.presenter.formatDisk(this.hddInfo.index);
        }
    }

    /**
     * Must run after ButterKnife.bind, since it styles the bound progress bar.
     */
    private void initControl() {
        TextView navigate_title = (TextView) this.findViewById(R.id.navigate_title);
        String titleName = this.getResources().getString(R.string.nvr_hardware_setting);
        navigate_title.setText(titleName);
        this.nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        this.presenter = new NVRSettingPresenter(this, this.nvr);
        this.presenter.setView(this);

        showProgress();
        this.presenter.loadHddInfo();
        // The record settings are loaded only for NVRs that are not Fos
        // models.
        if (!this.nvr.isFosNVR()) {
            this.presenter.loadRecordSetting();
        } else {
            // Fos models never start the second load, so marking it done here lets the disk info
            // callback hide the progress on its own.
            this.recordSettingLoaded = true;
        }
        // Colours the bar from the app settings: theme style 0 picks the light background colour,
        // any other value the dark one.
        this.pb_nvr_firmware_sapce.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppGlobals.appSetting.variableColorNor)));
        this.pb_nvr_firmware_sapce.setProgressBackgroundTintList(ColorStateList.valueOf(this.getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_reverse_90 : R.color.dark_reverse_90)));
    }

    private void showFormatDialog() {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancelButton = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView okButton = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_delete_title);
        okButton.setText(R.string.schedule_confirm);
        cancelButton.setText(R.string.s_give_up);
        titleView.setText(R.string.format_hard_disk_tip);
        okButton.setOnClickListener((v) -> {
            onFormatConfirmed(dialog, v);
        });
        cancelButton.setOnClickListener((v) -> {
            dialog.dismiss();
        });
    }

    @Override
    public void create() {
        // Views must be bound before initControl runs, because initControl reads the bound fields.
        setContentView(R.layout.nvr_hardware_setting);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        // Dropping pending messages keeps the 30 second post-format reload from running after the
        // screen is gone.
        this.handler.removeCallbacksAndMessages(null);
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    public void onSaveRecordStateSuccess() {
        this.hideProgress(0);
    }

    /**
     * 设置磁盘信息
     */
    @Override
    public void onHddInfoLoaded(HddInfo hddInfo) {
        this.hddInfoLoaded = true;
        // The progress hides whether or not hddInfo is null; the other flag decides whether this
        // is the last load to finish.
        if (this.recordSettingLoaded) {
            this.hideProgress(0);
        }
        if (hddInfo != null) {
            this.hddInfo = hddInfo;
            this.findViewById(R.id.nvr_total_left).setVisibility(View.VISIBLE);
            this.findViewById(R.id.nvr_available_title).setVisibility(View.VISIBLE);
            long remain = hddInfo.freeSpace;
            long total = hddInfo.totalSpace;
            String remainValue;
            String totalValue;
            String remainString = "";
            String totalString = "";
            // The code treats Fos sizes as megabytes and other sizes as kilobytes, so the divisors
            // differ by one factor of 1024.
            if (this.nvr.isFosNVR()) {
                if (remain < 1024) {
                    remainValue = String.format(Locale.US, "%.1f", (float) remain);
                    remainString = remainValue + "M";
                } else {
                    remainValue = String.format(Locale.US, "%.1f", (float) (remain / 1024.0));
                    remainString = remainValue + "G";
                }
                totalValue = String.format(Locale.US, "%.1f", (float) (total / 1024.0));
                totalString = totalValue + "G";
            } else {
                // For example, remain 524288 is below 1048576 and shows as 512.0M, and total
                // 2097152 shows as 2.0G.
                if (remain < 1024 * 1024) {
                    remainValue = String.format(Locale.US, "%.1f", (float) (remain / 1024.0));
                    remainString = remainValue + "M";
                } else {
                    remainValue = String.format(Locale.US, "%.1f", (float) (remain / (1024.0 * 1024.0)));
                    remainString = remainValue + "G";
                }
                totalValue = String.format(Locale.US, "%.1f", (float) (total / (1024.0 * 1024.0)));
                totalString = totalValue + "G";
            }
            // progress shows the used share of the disk; the numbers are compared without their unit
            int progress = 0;
            // With those numbers progress is 100 - 524288*100/2097152 = 75 in whole-number
            // arithmetic; when the two formatted strings match, such as remain and total both 2048
            // on a Fos model giving 2.0 each, or when total is 0, the bar stays at 0 and no
            // division happens.
            if (!remainValue.equals(totalValue) && 0 != total) {
                progress = (int) (100 - (remain * 100 / total));
            }
            this.tv_nvr_available.setText(remainString);
            this.tv_nvr_total.setText(totalString);
            this.pb_nvr_firmware_sapce.setProgress(progress);
            this.tv_nvr_hardware_state.setText(getHardwareStateText(hddInfo.state));
            this.tv_nvr_hardware_type.setText(StorageType.getTypeName(hddInfo.type));
        }
    }

    @Override
    public void onSaveOverwriteSuccess() {
        this.hideProgress(0);
    }

    /**
     * 获取硬盘信息失败
     */
    @Override
    public void onHddInfoLoadFailed() {
        this.hddInfoLoaded = true;
        if (this.recordSettingLoaded) {
            this.hideProgress(0);
        }
    }

    /**
     * 设置录像开关失败
     */
    @Override
    public void onSaveRecordStateFailed() {
        this.hideProgress(0);
        // A ToggleButton has already flipped itself before onClick sent the request, so inverting
        // it restores the state shown before the click.
        this.tb_record_switch.setChecked(!this.tb_record_switch.isChecked());
        ToastUtil.showLongToast(R.string.set_fail);
    }

    /**
     * 硬盘格式化成功
     */
    @Override
    public void onFormatDiskSuccess() {
        // The progress is hidden and shown again so it stays up during the 30 second wait before
        // the toast and the disk info reload.
        this.formatted = true;
        this.hideProgress(0);
        this.showProgress();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLongToast(R.string.format_hard_disk_succ);
                presenter.loadHddInfo();
            }
        }, 30000L);
    }

    /**
     * 格式化失败
     */
    @Override
    public void onFormatDiskFailed(int errCode) {
        this.hideProgress(0);
        // Error code -15 gets the recording text put in front of the failure message; every other
        // code shows the plain failure message.
        if (errCode == -15) {
            ToastUtil.showToastText(getString(R.string.is_recording) + " " + getString(R.string.format_hard_disk_fail));
        } else {
            ToastUtil.showLongToast(R.string.format_hard_disk_fail);
        }
    }

    /**
     * 录像设置
     */
    @Override
    public void onRecordSettingLoaded(RecordSetting recordSetting) {
        this.recordSetting = recordSetting;
        // Any positive recordState turns the record switch on, while overwrite is on only for
        // exactly 1.
        this.tb_record_switch.setChecked(recordSetting.recordState > 0);
        this.tb_overwrite_switch.setChecked(recordSetting.overwrite == 1);
        this.recordSettingLoaded = true;
        if (this.hddInfoLoaded) {
            this.hideProgress(0);
        }
    }

    @Override
    public void onRecordSettingLoadFailed() {
        // A failed load still counts as finished, so the progress indicator is not left showing.
        this.recordSettingLoaded = true;
        if (this.hddInfoLoaded) {
            this.hideProgress(0);
        }
    }

    /**
     * 设置覆盖开关失败
     */
    @Override
    public void onSaveOverwriteFailed() {
        this.hideProgress(0);
        this.tb_overwrite_switch.setChecked(!this.tb_overwrite_switch.isChecked());
        ToastUtil.showLongToast(R.string.set_fail);
    }

    @Override
    public void onBackPressed() {
        // Matches the back button in onClick, so both ways out report the format with result code
        // 2.
        if (this.formatted) {
            this.setResult(2, new Intent());
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        super.onBackPressed();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                if (this.formatted) {
                    this.setResult(2, new Intent());
                    this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                this.finish();
                break;
            case R.id.btn_nvr_format:
                this.showFormatDialog();
                break;
            case R.id.tb_record_switch:
                // isChecked already holds the state after this click, so status is the requested
                // value, 1 for on and 0 for off; recordSetting is passed as it stands, which is
                // still null on Fos models or after a failed load.
                int status = this.tb_record_switch.isChecked() ? 1 : 0;
                this.showProgress();
                this.presenter.saveRecordState(status, this.recordSetting);
                break;
            case R.id.tb_overwrite_switch:
                // A failed save flips this switch back in onSaveOverwriteFailed.
                status = this.tb_overwrite_switch.isChecked() ? 1 : 0;
                this.showProgress();
                this.presenter.saveOverwrite(status, this.recordSetting);
                break;
        }
    }
}
