/*
 * Shows a base station's firmware version, checks for a newer build, and lets the user start an
 * upgrade, switching the screen among three view layouts. create binds the views and then runs
 * initControl. initControl reads the current station from the application's attribute store and
 * starts a one-thread scheduler. When the station has device info, it also shows progress and
 * starts the cloud check. The callbacks showLatestVersion, showNewFirmware and
 * updateDownloadProgress each hide the progress and pick a layout. The upgrading layout starts a
 * dots animation and, five seconds later, a move to the main screen. destroy shuts the scheduler
 * down.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.presenter.FirmwareUpgradePresenter;
import com.zendevo.zendevo.module.setting.view.MotionSettingView;
import com.zendevo.zendevo.util.UiUtils;

import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BSFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, MotionSettingView {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_curr_firware_ver_tittle)
    TextView mTvCurrFirwareVerTittle;
    @BindView(R.id.tv_curr_firware_ver)
    TextView mTvCurrFirwareVer;
    @BindView(R.id.tv_up_to_date_tip)
    TextView mTvUpToDateTip;
    @BindView(R.id.tv_upgrade_firware_ver_tittle)
    TextView mTvUpgradeFirwareVerTittle;
    @BindView(R.id.tv_upgrade_firware_ver)
    TextView mTvUpgradeFirwareVer;
    @BindView(R.id.tv_what_is_new)
    TextView mTvWhatIsNew;
    @BindView(R.id.tv_new_desc)
    TextView mTvNewDesc;
    @BindView(R.id.tv_upgrading)
    TextView mTvUpgrading;
    @BindView(R.id.tv_upgrading_dot)
    TextView mTvUpgradingDot;
    @BindView(R.id.btn_upgrade)
    Button mBtnUpgrade;
    @BindView(R.id.tv_upgrade_note1)
    TextView mTvUpgradeNote1;
    @BindView(R.id.tv_upgrade_note2)
    TextView mTvUpgradeNote2;

    private FirmwareUpgradePresenter presenter;
    /**
     * Set only by showNewFirmware; until then the upgrade button does nothing.
     */
    private FirmwareUpgradeInfo firmwareInfo;
    /**
     * The station whose firmware state this screen reads and writes; it can be null if the
     * attribute store had none.
     */
    private BaseStation station;
    /**
     * A single thread runs both the dots task and the redirect task, so they never run at the same
     * time.
     */
    private ScheduledThreadPoolExecutor scheduler;
    private TimerTask dotsTask;
    private TimerTask redirectTask;

    @Override
    public void onBatteryInfoLoaded() {
    }

    @Override
    public void showLatestVersion() {
        hideProgress(0);
        if(station != null && station.getDevInfoModel() != null) {
            station.setFirmwareState(EFirmwareVersion.LATESTVERSION);
            mTvCurrFirwareVer.setText(String.format("%s_%s", station.getDevInfoModel().hardwareVersion, station.getDevInfoModel().firmwareVersion));
        }
        updateViewsForState(0);
    }

    @Override
    public void showNewFirmware(FirmwareUpgradeInfo info) {
        hideProgress(0);
        this.station.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        firmwareInfo = info;
        mTvCurrFirwareVer.setText(String.format("%s_%s",station.getDevInfoModel().hardwareVersion,station.getDevInfoModel().firmwareVersion));
        mTvUpgradeFirwareVer.setText(firmwareInfo.version);
        mTvNewDesc.setText(firmwareInfo.description);
        updateViewsForState(1);
    }

    @Override
    public void updateDownloadProgress(int progress) {
        hideProgress(0);
        this.station.setIsFirmwareUpgrading(true);
        this.station.setIsReStarting(false);
        updateViewsForState(2);
    }

    @Override
    public void onUpgradeStarted() {

    }

    @Override
    public void onUpgradeError() {

    }

    @Override
    public void onUpgradePending() {

    }

    @Override
    public void onUpgrading() {

    }

    @Override
    public void onUpgradeFailed() {
        hideProgress(0);
        popwindow.showMessage(ly_include, R.string.network_error);
        if(this.station != null) {
            this.station.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    @Override
    public void showNotSupported() {
        // Shows the same popup as a failure but leaves the station's firmware state unchanged.
        hideProgress(0);
        popwindow.showMessage(ly_include, R.string.network_error);
    }

    @Override
    public void onFirmwareChanged() {
        // Reached from the redirect task, which posts to the UI thread before this starts an
        // activity.
        UiUtils.startActivityWithTransition(this, MainActivity.class, true, true);
    }

    @Override
    @OnClick({ R.id.btn_navigate_left, R.id.btn_upgrade })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_upgrade:
                // Needs both a found update and a station; if either is missing, the click is
                // ignored.
                if(this.firmwareInfo != null && this.station != null) {
                    showProgress();
                    this.presenter.sendUpgrade(this.station, this.firmwareInfo.downloadUri);
                    // The state is reset right after the request is sent, before any result
                    // arrives.
                    this.station.setFirmwareState(EFirmwareVersion.UNKNOW);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_bs_firmware_up);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void destroy() {
        // shutdownNow drops queued tasks and stops the thread, so no dots frame or redirect runs
        // after the activity is gone.
        scheduler.remove(redirectTask);
        scheduler.remove(dotsTask);
        scheduler.shutdownNow();
    }

    // 0: up to date, 1: new version available, 2: upgrading
    private void updateViewsForState(int state) {
        // Each case sets all twelve content views, so the result does not depend on the layout
        // shown before; any other state value changes nothing.
        switch(state) {
            case 2:
                showView(mTvUpgradeFirwareVer);
                showView(mTvUpgradeFirwareVerTittle);
                showView(mTvNewDesc);
                showView(mTvUpgradeNote1);
                showView(mTvUpgradeNote2);
                showView(mTvUpgrading);
                showView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                hideView(mTvCurrFirwareVer);
                hideView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                // Only the upgrading layout starts the timed tasks.
                startDotsAnimation(mTvUpgradingDot);
                break;
            case 1:
                showView(mTvUpgradeFirwareVer);
                showView(mTvUpgradeFirwareVerTittle);
                showView(mTvNewDesc);
                showView(mTvUpgradeNote1);
                hideView(mTvUpgradeNote2);
                hideView(mTvUpgrading);
                hideView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                showView(mBtnUpgrade);
                showView(mTvCurrFirwareVer);
                showView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                break;
            case 0:
                hideView(mTvUpgradeFirwareVer);
                hideView(mTvUpgradeFirwareVerTittle);
                hideView(mTvNewDesc);
                hideView(mTvUpgradeNote1);
                hideView(mTvUpgradeNote2);
                hideView(mTvUpgrading);
                hideView(mTvUpgradingDot);
                hideView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                showView(mTvCurrFirwareVer);
                showView(mTvCurrFirwareVerTittle);
                showView(mTvUpToDateTip);
                break;
        }
    }

    /**
     * Skips setVisibility when the view is already visible.
     */
    private void showView(View v) {
        if(v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no space in the layout.
     */
    private void hideView(View v) {
        if(v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    private void startDotsAnimation(TextView dotsTextView) {
        // Three frames padded to three characters each, so the text width stays the same while it
        // cycles.
        String[] sequence = { ".  ", ".. ", "..."};
        dotsTask = new DotsAnimationTask(this, dotsTextView, sequence);
        // This runs on the scheduler thread, so it posts the activity change to the UI thread.
        redirectTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFirmwareChanged();
                    }
                });
            }
        };
        // Dots start at once and run again 500 ms after each run ends; with one thread, the
        // redirect waits if a dots run is in progress.
        scheduler.scheduleWithFixedDelay(dotsTask, 0, 500, TimeUnit.MILLISECONDS);
        // A one-shot redirect 5000 ms after the upgrading layout appears.
        scheduler.schedule(redirectTask, 5000, TimeUnit.MILLISECONDS);
    }

    private void initControl() {
        station = (BaseStation) ZendevoApplication.getInstance().takeAttribute("global_current_station");
        // Created before the device-info check, so destroy has a scheduler even when no check
        // starts.
        scheduler = new ScheduledThreadPoolExecutor(1);
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting_firmwareupgrade));
        // Without device info, no presenter is made and no check runs; firmwareInfo then stays
        // null, so the upgrade button stays inert.
        if(station != null && station.getDevInfoModel() != null) {
            mTvCurrFirwareVer.setText(String.format("%s_%s",station.getDevInfoModel().hardwareVersion,station.getDevInfoModel().firmwareVersion));
            presenter = new FirmwareUpgradePresenter(this);
            showProgress();
            presenter.checkFirmwareFromCloud(station, this);
        }
    }
}
