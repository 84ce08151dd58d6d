/*
 * Shows the firmware state of one BPI channel of the current base station and drives its upgrade.
 * create inflates and binds the layout, and then initControl picks the channel's BpiInfo, hands a
 * new BpiPresenter this activity as its view and asks it to check the firmware. The view callbacks
 * switch the screen between three visibility states through showUpgradeState. The upgrade button
 * first passes a battery check in onBatteryInfoLoaded, and only then does resetBpi send the
 * download address. Entering the upgrading state schedules a dot animation and a five-second task
 * that opens MainActivity, both on an executor that destroy shuts down.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.presenter.BpiPresenter;
import com.zendevo.zendevo.module.setting.view.MotionSettingView;
import com.zendevo.zendevo.util.UiUtils;

import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BpiFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, MotionSettingView {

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

    /**
     * Created only when initControl finds a BpiInfo; the upgrade click also requires bpiInfo, so
     * presenter is set on that path.
     */
    private BpiPresenter presenter;

    /**
     * One worker thread runs both timed tasks; initControl creates it and destroy shuts it down.
     */
    private ScheduledThreadPoolExecutor executor;
    private BaseStation station;
    private int channel;
    private BpiInfo bpiInfo;
    /**
     * Stays null until showNewFirmware; onBatteryInfoLoaded refuses to upgrade without it, and
     * resetBpi reads its downloadUri.
     */
    private FirmwareUpgradeInfo firmwareInfo;
    /**
     * Non-null once the upgrading animation has been scheduled; startDotsAnimation uses it as a
     * run-once flag.
     */
    private TimerTask dotsTask;
    private TimerTask closeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void create() {
        // The layout must be set before ButterKnife.bind looks up views in it, and initControl
        // must follow bind because it writes to the bound fields.
        setContentView(R.layout.activity_bpi_firmware_up);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        executor.remove(closeTask);
        executor.remove(dotsTask);
        // shutdownNow stops the worker and discards runs still waiting in its queue.
        executor.shutdownNow();
    }

    @Override
    public void showLatestVersion() {
        hideProgress(0);
        if (bpiInfo != null) {
            bpiInfo.setFirmwareState(EFirmwareVersion.LATESTVERSION);
            // Both version parts are joined as they are, without the empty check initControl
            // applies; for sysVer 1.2 and appver 3.4 the text is 1.2_3.4.
            mTvCurrFirwareVer.setText(String.format("%s_%s", bpiInfo.getSysVer(), bpiInfo.getAppver()));
        }
        showUpgradeState(0);
    }

    @Override
    public void showNewFirmware(FirmwareUpgradeInfo info) {
        hideProgress(0);
        bpiInfo.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        firmwareInfo = info;
        mTvCurrFirwareVer.setText(String.format("%s_%s", bpiInfo.getSysVer(), bpiInfo.getAppver()));
        mTvUpgradeFirwareVer.setText(info.version);
        mTvNewDesc.setText(info.description);
        showUpgradeState(1);
    }

    @Override
    public void onBatteryInfoLoaded() {
        // Ready needs a known new firmware plus either a battery level of at least 3 or a status
        // of 1. For example, level 2 with status 1 passes, while level 2 with status 0 opens the
        // charge dialog instead.
        boolean ready = firmwareInfo != null && (bpiInfo.getBatteryInfo().getLevel() >= 3
                || bpiInfo.getBatteryInfo().getStatus() == 1);
        if (ready) {
            resetBpi();
        } else {
            showChargeTipDialog();
        }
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
    public void updateDownloadProgress(int progress) {
        // Each call, whatever the progress value, marks the BpiInfo as upgrading and re-enters
        // state 2; repeated calls do not reschedule the timed tasks.
        hideProgress(0);
        bpiInfo.setIsFirmwareUpgrading(true);
        showUpgradeState(2);
    }

    @Override
    public void onUpgradeFailed() {
        hideProgress(0);
        popwindow.showMessage(ly_include, R.string.network_error);
    }

    @Override
    public void onUpgradeStarted() {

    }

    @Override
    public void showNotSupported() {
        hideProgress(0);
        popwindow.showMessage(ly_include, R.string.network_error);
    }

    @Override
    public void onFirmwareChanged() {
        UiUtils.startActivityWithTransition(this, MainActivity.class, true, true);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upgrade:
                // Without a station or BpiInfo the click does nothing; otherwise the progress
                // indicator goes up and the battery result continues in onBatteryInfoLoaded.
                if (station != null && bpiInfo != null) {
                    showProgress();
                    presenter.loadBatteryInfo(station.getSDKHandler(), bpiInfo);
                }
                break;
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }

    private void resetBpi() {
        // Sends the channel and the new firmware's download address through the station's SDK
        // handle; firmwareInfo is non-null here because onBatteryInfoLoaded checks it first.
        presenter.sendBpiUpgradeUrl(station.getSDKHandler(), channel, firmwareInfo.downloadUri);
        bpiInfo.setFirmwareState(EFirmwareVersion.UNKNOW);
    }

    private void showChargeTipDialog() {
        hideProgress(0);
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_charge_tip);
        // Width is 320 multiplied by getDensity(this) and truncated to int, so a factor of 2.5
        // gives 800; the height is passed as -2.
        builder.setSize((int) (320 * getDensity(this)), -2);
        final CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_charge_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming the dialog also closes this screen, so this path sends no upgrade.
                dialog.cancel();
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        dialog.show();
    }

    private void initControl() {
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        executor = new ScheduledThreadPoolExecutor(1);
        if (station != null) {
            bpiInfo = station.getBpiInfos()[channel];
        }

        final TextView title = findViewById(R.id.navigate_title);
        title.setText(getResources().getString(R.string.setting_firmwareupgrade));
        if (bpiInfo != null) {
            // Both parts must be non-empty to show a version: sysVer 2.0 with appver 15 shows
            // 2.0_15, and an empty appver shows nothing.
            final String currVer = !TextUtils.isEmpty(bpiInfo.getSysVer()) && !TextUtils.isEmpty(bpiInfo.getAppver())
                    ? bpiInfo.getSysVer() + "_" + bpiInfo.getAppver() : "";
            mTvCurrFirwareVer.setText(currVer);
            presenter = new BpiPresenter(this);
            // The progress indicator stays up until a view callback such as showLatestVersion or
            // showNewFirmware hides it.
            showProgress();
            presenter.checkBpiFirmware(bpiInfo, this);
        }
    }

    private void startDotsAnimation(TextView dotView) {
        if (dotsTask != null) {
            return;
        }
        final String[] dots = new String[]{".  ", ".. ", "..."};
        dotsTask = new DotsAnimationTask(this, dotView, dots);
        closeTask = new TimerTask() {
            @Override
            public void run() {
                // onFirmwareChanged touches the UI, so it is posted from the worker thread to the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFirmwareChanged();
                    }
                });
            }
        };
        // Dots start at once and repeat with 500 ms between the end of one run and the start of
        // the next; closeTask runs once after 5000 ms, about ten dot ticks later.
        executor.scheduleWithFixedDelay(dotsTask, 0L, 500L, TimeUnit.MILLISECONDS);
        executor.schedule(closeTask, 5000L, TimeUnit.MILLISECONDS);
    }

    /**
     * This and showView set visibility only when it actually changes, so repeated state switches
     * skip redundant calls.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    // 0: firmware is up to date, 1: new version available, 2: upgrading
    private void showUpgradeState(int state) {
        switch (state) {
            case 0:
                hideView(mTvUpgradeFirwareVer);
                hideView(mTvUpgradeFirwareVerTittle);
                hideView(mTvNewDesc);
                hideView(mTvUpgradeNote1);
                hideView(mTvUpgrading);
                hideView(mTvUpgradingDot);
                hideView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                showView(mTvCurrFirwareVer);
                showView(mTvCurrFirwareVerTittle);
                showView(mTvUpToDateTip);
                break;
            case 1:
                showView(mTvUpgradeFirwareVer);
                showView(mTvUpgradeFirwareVerTittle);
                showView(mTvNewDesc);
                showView(mTvUpgradeNote1);
                mTvUpgradeNote1.setText(getString(R.string.bpi_upgrade_note1));
                hideView(mTvUpgrading);
                hideView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                showView(mBtnUpgrade);
                showView(mTvCurrFirwareVer);
                showView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                break;
            case 2:
                showView(mTvUpgradeFirwareVer);
                showView(mTvUpgradeFirwareVerTittle);
                showView(mTvNewDesc);
                showView(mTvUpgradeNote1);
                mTvUpgradeNote1.setText(getString(R.string.bpi_upgrade_note2));
                showView(mTvUpgrading);
                showView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                hideView(mTvCurrFirwareVer);
                hideView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                // Only the first entry into state 2 schedules the pair of tasks. The fields keep
                // that pair, and that is the pair destroy removes.
                startDotsAnimation(mTvUpgradingDot);
                break;
            default:
                break;
        }
    }

}
