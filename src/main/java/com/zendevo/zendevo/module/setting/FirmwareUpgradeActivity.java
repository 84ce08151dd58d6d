/*
 * Runs the firmware-upgrade screen for the current camera. It asks a presenter for the firmware
 * state, shows one of five result panels, and tracks an upgrade on a progress bar. The bar has two
 * phases: download progress reported in JSON state messages is scaled to 5–50, and reaching 50
 * starts a fixed 180-second countdown that fills 50–100 and then shows success. UpgradeHandler
 * parses those messages and is handed, together with the camera's handler number, to an
 * EventPollRunnable thread started in onResume. timeoutChecker forces the second phase if
 * upgradeStartTime is not refreshed for three minutes. create must run before the other methods,
 * because it binds the views and builds the presenter, handler and poll task they use.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.presenter.FirmwareUpgradePresenter2;
import com.zendevo.zendevo.module.setting.view.MotionSettingView;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.util.CameraUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the MotionSettingView callbacks (showNewFirmware, onUpgradeStarted and the rest) and
 * registers itself with FirmwareUpgradePresenter2 through setView in create.
 */
public class FirmwareUpgradeActivity extends BaseActivity implements
        View.OnClickListener, MotionSettingView {
    @BindView(R.id.tv_nosupport_current_version)
    TextView tv_nosupport_current_version;
    @BindView(R.id.tv_latest_current_version)
    TextView tv_latest_current_version;
    @BindView(R.id.tv_getfirmwaresucc_new_version)
    TextView tv_getfirmwaresucc_new_version;
    @BindView(R.id.tv_getfirmwaresucc_current_version)
    TextView tv_getfirmwaresucc_current_version;
    @BindView(R.id.tv_whats_new)
    TextView tv_whats_new;
    @BindView(R.id.progress_upgrade)
    ProgressUpgrade progress_upgrade;
    @BindView(R.id.tv_progress_tip)
    TextView tv_progress_tip;

    /**
     * These five result panels are kept mutually exclusive by showOnlyPanel.
     */
    @BindView(R.id.ll_nosupport)
    View ll_nosupport;
    @BindView(R.id.ll_latestfirmware)
    View ll_latestfirmware;
    @BindView(R.id.ll_getfirmwaresucc)
    View ll_getfirmwaresucc;
    @BindView(R.id.ll_upgradesucc)
    View ll_upgradesucc;
    @BindView(R.id.ll_upgradefail)
    View ll_upgradefail;
    @BindView(R.id.tv_firmware_upgade_hlep)
    TextView tv_firmware_upgade_hlep;
    @BindView(R.id.tv_firmware_upgade_hlep2)
    TextView tv_firmware_upgade_hlep2;
    /**
     * Shown and hidden on its own; showOnlyPanel never touches it.
     */
    @BindView(R.id.ll_upgrade_progress)
    View ll_upgrade_progress;

    @BindView(R.id.btn_upgrade)
    View btn_upgrade;
    @BindView(R.id.tv_firmware_note)
    TextView tv_firmware_note;
    @BindView(R.id.tv_not_support_a_plat_note)
    TextView tv_not_support_a_plat_note;
    private FirmwareUpgradePresenter2 presenter;
    /**
     * Set by showNewFirmware. startUpgrade does nothing while it is null, and retry reuses it.
     */
    private FirmwareUpgradeInfo firmwareInfo;
    private Camera camera;
    /**
     * Read from the launching intent. When true, showNewFirmware starts the upgrade without
     * waiting for btn_upgrade, and retry sets it to true.
     */
    private boolean upgradeImmediate;
    private EventPollRunnable upgradeTask;
    private UpgradeHandler handler;
    /**
     * Assigned from presenter.isUpgradeSupported(camera) in create. When true, startUpgrade starts
     * presenter version polling and fills the bar to 100, and the timeout checker and countdown
     * are skipped.
     */
    private boolean isLegacyDevice = false;
    private CountDownTimer countDownTimer;
    /**
     * Reset by onUpgradeStarted and by every error-free state event, so the timeout counts from
     * the last event received.
     */
    private long upgradeStartTime;
    /**
     * 180000 ms. This is also the countdown length, matching the 180 seconds used in onTick.
     */
    private static final int UPGRADE_TIMEOUT = 1000 * 60 * 3;
    private static final int TIMEOUT_CHECK_INTERVAL = 1000 * 3;
    /**
     * Message code for the timeout. The handler treats it as a final 100% download report.
     */
    private static final int PROGRESS_MSG = 10000;
    private static final int CGI_ONLINE_UPGRADE_STATE = 42019;
    /**
     * Re-posts itself every 3 s. Once more than 180 s pass without upgradeStartTime being
     * refreshed, it sends PROGRESS_MSG instead and stops rescheduling, which moves the bar to 50
     * and starts the countdown.
     */
    private Runnable timeoutChecker = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - upgradeStartTime > UPGRADE_TIMEOUT) {
                handler.sendEmptyMessage(PROGRESS_MSG);
            } else {
                handler.postDelayed(timeoutChecker, TIMEOUT_CHECK_INTERVAL);
            }
        }
    };

    /**
     * Must run after ButterKnife.bind because it uses bound views, and before the presenter is
     * created because create passes the camera read here to it. The camera comes from the
     * application's shared attributes, and later code checks it for null.
     */
    private void initControl() {
        TextView back = (TextView) findViewById(R.id.navigate_title);
        back.setText(getResources().getString(R.string.setting_firmwareupgrade));

        camera = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        Intent data = getIntent();
        upgradeImmediate = data.getBooleanExtra(
                "extar_upgrade_immediate", false);
        if (!TextUtils.isEmpty("6459")) {
            tv_firmware_upgade_hlep.setVisibility(View.GONE);
            tv_firmware_upgade_hlep2.setVisibility(View.GONE);
        }
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /** Starts the upgrade with the fetched firmware info. **/
    private void startUpgrade() {
        // Does nothing until showNewFirmware has stored the firmware info.
        if (firmwareInfo != null) {
            FirmwareUpgradeInfo info = firmwareInfo;
            presenter.startUpgrade(camera, info.downloadUri);
            showOnlyPanel(ll_getfirmwaresucc);
            btn_upgrade.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.GONE);
            if (camera != null && camera.getDeviceInfo() != null) {
                // Legacy-flagged devices start presenter version polling and show a full bar at
                // once; the polling is stopped in onFirmwareChanged or onDestroy. Other devices
                // show the bar and wait for onUpgradeStarted and the state events to move it.
                if (isLegacyDevice) {
                    presenter.startVersionPolling(camera);
                    ll_upgrade_progress.setVisibility(View.VISIBLE);
                    progress_upgrade.setProgress(100);
                } else {
                    ll_upgrade_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides the other four of the five result panels, then makes v visible. For any other view
     * only the last step runs: passing ll_upgrade_progress would show it without hiding anything.
     */
    private void showOnlyPanel(View v) {
        switch (v.getId()) {
            case R.id.ll_latestfirmware:
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
            case R.id.ll_getfirmwaresucc:
                hideView(ll_latestfirmware);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
            case R.id.ll_upgradefail:
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
            case R.id.ll_upgradesucc:
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_nosupport);
                break;
            case R.id.ll_nosupport:
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                break;

            default:
                break;
        }
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ticks once a second for time ms. It does nothing if a timer already exists, so repeated
     * startUpgradeTimeout calls from later state events don't restart the countdown.
     * cancelCountDown clears the field, so a later upgrade can start a new one.
     */
    private void startCountDown(long time) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (progress_upgrade != null) {
                        // Example: 90 s left gives (180-90)*50/180+50 = 75, 180 s left gives 50,
                        // and 0 s gives 100. This relies on time being 180000 ms, as passed by
                        // startUpgradeTimeout.
                        int seconds_left = (int) (millisUntilFinished / 1000);
                        // the second half of the bar fills over the 180 second countdown
                        progress_upgrade.setProgress((int) ((180 - seconds_left) * 50.0 / 180 + 50));
                    }
                }

                // The end of the countdown alone counts as success. It does the same clean-up as
                // onFirmwareChanged except stopping version polling, which only legacy-flagged
                // devices use.
                @Override
                public void onFinish() {
                    // 固件升级完成，显示成功
                    showOnlyPanel(ll_upgradesucc);
                    if (progress_upgrade != null) {
                        progress_upgrade.stop();
                    }
                    camera.setFirmwareState(EFirmwareVersion.UNKNOW);
                    camera.setDeviceInfo(null);
                    camera.setProductAllInfo(null);
                    camera.setIsFirmwareUpgrading(false);
                }

            }.start();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Static, with a WeakReference, so the handler itself holds no strong reference to the
     * activity.
     */
    private static class UpgradeHandler extends Handler {
        WeakReference<FirmwareUpgradeActivity> activityRef;

        UpgradeHandler(FirmwareUpgradeActivity activity) {
            activityRef = new WeakReference<FirmwareUpgradeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj must be a String holding JSON; any other type throws ClassCastException
                // at the cast.
                case CGI_ONLINE_UPGRADE_STATE:
                   //固件升级状态
                    String strInititalReuslt = (String) msg.obj;
                    handleUpgradeState(strInititalReuslt, activityRef.get());
                    break;

                // upgrade timed out
                case PROGRESS_MSG:
                    // A 100% report maps to 50 on the bar in updateDownloadProgress, which
                    // switches to the countdown phase.
                    int progress = 100;
                    activityRef.get().updateDownloadProgress(progress);
                    break;
            }

        }

        /**
         * Reads state, progress and Errno, each 0 when absent or JSON null. A nonzero Errno fails
         * the upgrade whatever the state is. Otherwise state 0 starts the countdown, 1 reports
         * progress, 2 fails and 3 reports 100%; any other state only refreshes upgradeStartTime.
         * Example: {"state":1,"progress":40} sets the bar to 23. Malformed JSON is printed and
         * ignored.
         */
        private void handleUpgradeState(String strInititalReuslt, FirmwareUpgradeActivity activity) {
            Log.e("FirmwareUpgradeActivity", "event message(CGI_ONLINE_UPGRADE_STATE):" + strInititalReuslt);
            if (TextUtils.isEmpty(strInititalReuslt))
                return;
            //开始升级,实时检测状态
            try {
                JSONObject jsonPrivateInitReuslt = new JSONObject(strInititalReuslt);
                int upgradeState = 0;
                if (!jsonPrivateInitReuslt.isNull("state")) {
                    upgradeState = jsonPrivateInitReuslt.getInt("state");
                }
                int progress = 0; //进度
                if (!jsonPrivateInitReuslt.isNull("progress")) {
                    progress = jsonPrivateInitReuslt.getInt("progress");
                }
                int i_errno = 0;// 返回值  0表示升级成功，其她表示升级失败，自行定义错误码
                if (!jsonPrivateInitReuslt.isNull("Errno")) {
                    i_errno = jsonPrivateInitReuslt.getInt("Errno");
                }

                if (i_errno != 0) {// 已经失败
                    activity.onUpgradeFailed();
                } else {
                    // Every error-free event counts as activity, which pushes back the timeout
                    // checker by resetting its start time.
                    activity.upgradeStartTime = System.currentTimeMillis();
                    switch (upgradeState) {
                        case 1:// 下载中
                            // 更新进度
                            activity.updateDownloadProgress(progress);
                            break;
                        case 2:
                            activity.onUpgradeFailed();
                            break;
                        case 3:// 成功
                            activity.updateDownloadProgress(100);
                            break;
                        case 0:
                            // 开始升级
                            activity.startUpgradeTimeout();
                            break;
                    }

                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Stops the bar, the timeout checker and the countdown, so neither a forced 50% nor the
     * countdown's success panel replaces the failure panel later.
     */
    @Override
    public void onUpgradeFailed() {
        showOnlyPanel(ll_upgradefail);
        if (progress_upgrade != null) {
            progress_upgrade.stop();
        }
        handler.removeCallbacks(timeoutChecker);
        cancelCountDown();
        camera.setIsFirmwareUpgrading(false);
    }

    /**
     * Acts only when popwindow is non-null. It restores the upgrade button and note and hides the
     * bar, so the upgrade can be started again.
     */
    @Override
    public void onUpgrading() {
        if (popwindow != null) {
            btn_upgrade.setVisibility(View.VISIBLE);
            tv_firmware_note.setVisibility(View.VISIBLE);
            ll_upgrade_progress.setVisibility(View.GONE);
            popwindow.showMessage(ly_include, R.string.activity_firmware_upgrade_doorbell_upgrade_failed);
        }
    }

    /**
     * Returns early without a camera. The new-version text depends on firmwareInfo.type: types 2
     * and 3 give hardwareVer_version, and type 1 gives version_firmwareVer. Example: hardwareVer
     * H1, firmwareVer F1, version F2 and type 2 give the label plus "H1_F2". Other types leave the
     * text unchanged.
     */
    @Override
    public void showNewFirmware(FirmwareUpgradeInfo firmInfo) {
        if (camera == null) {
            return;
        }
        camera.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        firmwareInfo = firmInfo;
        if (camera != null && camera.getDeviceInfo() != null) {
            String currentVersion = getString(R.string.firmwareupgrade_current_version) + camera.getDeviceInfo().hardwareVer + "_" + camera.getDeviceInfo().firmwareVer;
            tv_getfirmwaresucc_current_version.setText(currentVersion);
        }

        if (camera.getDeviceInfo() != null && (3 == firmwareInfo.type || 2 == firmwareInfo.type)) {
            tv_getfirmwaresucc_new_version.setText(getString(R.string.firmwareupgrade_upgrade_version) + camera.getDeviceInfo().hardwareVer + "_" + firmwareInfo.version);
        } else if (camera.getDeviceInfo() != null && 1 == firmwareInfo.type) {
            tv_getfirmwaresucc_new_version.setText(getString(R.string.firmwareupgrade_upgrade_version) + firmwareInfo.version + "_" + camera.getDeviceInfo().firmwareVer);
        }

        tv_whats_new.setText(firmwareInfo.description);
        // 显示固件升级包的介绍
        showOnlyPanel(ll_getfirmwaresucc);

        // When online upgrade is disabled for the product, the info is shown but the button is
        // hidden, and upgradeImmediate is not acted on.
        if (CameraUtils.isOnlineUpgradeDisabled(camera.getProductAllInfo())) {
            btn_upgrade.setVisibility(View.GONE);
            tv_not_support_a_plat_note.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.GONE);

        } else {
            tv_not_support_a_plat_note.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.VISIBLE);

            // 有版本可更新， 是否马上更新
            if (upgradeImmediate) {
                // Auto-start path, used by the launch intent and by retry; the button is disabled
                // so it cannot start a second upgrade.
                startUpgrade();
                btn_upgrade.setEnabled(false);
            }
        }
    }

    /**
     * Maps device progress 0–100 onto 5–50 of the bar, for example 40 gives 23 and 100 gives 50.
     * If the bar is not on screen yet, the upgrade layout is shown first, as startUpgrade would.
     */
    @Override
    public void updateDownloadProgress(int progress) {
        if (progress_upgrade != null) {
            if (!progress_upgrade.isShown()) {
                showOnlyPanel(ll_getfirmwaresucc);
                btn_upgrade.setVisibility(View.GONE);
                tv_firmware_note.setVisibility(View.GONE);
                if (camera != null && camera.getDeviceInfo() != null) {
                    if (isLegacyDevice) {
                        ll_upgrade_progress.setVisibility(View.VISIBLE);
                    } else {
                        ll_upgrade_progress.setVisibility(View.VISIBLE);
                    }
                }
            }
            int total_progress = (int) ((progress * 0.45) + 5);
            progress_upgrade.setProgress(total_progress);
            // Reaching 50 ends the download phase: event polling stops, the timeout checker is
            // removed and the 180 s countdown takes over the second half.
            if (50 <= total_progress) {
                upgradeTask.stop();
                handler.removeCallbacks(timeoutChecker);
                startUpgradeTimeout();
            }
        }
        tv_progress_tip.setText(R.string.firmwareupgrade_downloading);
    }

    /**
     * Records NOSUPPORT on the camera and shows the current version as the label plus
     * hardwareVer_firmwareVer, e.g. H1_F1.
     */
    @Override
    public void showNotSupported() {
        camera.setFirmwareState(EFirmwareVersion.NOSUPPORT);
        if (camera != null && camera.getDeviceInfo() != null) {
            String currentVersion = getString(R.string.firmwareupgrade_current_version) + camera.getDeviceInfo().hardwareVer + "_" + camera.getDeviceInfo().firmwareVer;
            tv_nosupport_current_version.setText(currentVersion);
        }
        showOnlyPanel(ll_nosupport);
    }

    /**
     * Records LATESTVERSION and shows the current version in the same label plus
     * hardwareVer_firmwareVer form.
     */
    @Override
    public void showLatestVersion() {
        camera.setFirmwareState(EFirmwareVersion.LATESTVERSION);
        if (camera != null && camera.getDeviceInfo() != null) {
            String currentVersion = getString(R.string.firmwareupgrade_current_version) + camera.getDeviceInfo().hardwareVer + "_" + camera.getDeviceInfo().firmwareVer;
            tv_latest_current_version.setText(currentVersion);
        }
        showOnlyPanel(ll_latestfirmware);
    }

    /**
     * Marks the camera as upgrading, then asks the presenter to install the stored firmware when
     * device info is present. For devices not flagged legacy, the bar starts at 5, the bottom of
     * the download range, and the timeout checker starts from now.
     */
    @Override
    public void onUpgradeStarted() {
        camera.setIsFirmwareUpgrading(true);
        //调用通告升级状态
        if (camera.getDeviceInfo() != null) {
            presenter.installFirmware(camera, firmwareInfo);
        }
        if (!isLegacyDevice) {
            if (progress_upgrade != null) {
                progress_upgrade.setProgress(5);
            }
            handler.post(timeoutChecker);
            upgradeStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Moves from the download phase to the countdown phase. The timeout checker is dropped because
     * the countdown now ends the upgrade; legacy-flagged devices only lose the checker.
     */
    public void startUpgradeTimeout() {
        if (!isLegacyDevice) {
            startCountDown(UPGRADE_TIMEOUT);
        }
        handler.removeCallbacks(timeoutChecker);
    }

    @Override
    public void onUpgradeError() {
        hideProgress(0);
        showOnlyPanel(ll_upgradefail);
        camera.setIsFirmwareUpgrading(false);
    }

    /**
     * Confirmed-change success path. It resets the camera's firmware state, device info and
     * product info, clears the upgrading flag and stops version polling.
     */
    @Override
    public void onFirmwareChanged() {
        // 固件升级完成，显示成功
        showOnlyPanel(ll_upgradesucc);
        if (progress_upgrade != null) {
            progress_upgrade.stop();
        }

        camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        camera.setDeviceInfo(null);
        camera.setProductAllInfo(null);
        camera.setIsFirmwareUpgrading(false);
        presenter.stopVersionPolling();
    }

    @Override
    public void onBatteryInfoLoaded() {

    }

    @Override
    public void onUpgradePending() {

    }

    /**
     * Handles the three buttons wired by the view binder. Retry checks the camera handle: if it is
     * invalid, it shows a toast and closes. Otherwise it resets the bar and reruns showNewFirmware
     * with upgradeImmediate set, so the upgrade restarts at once with the stored firmwareInfo.
     * Without a camera, retry does nothing.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_retry:
                if (camera != null) {
                    if (!camera.checkHandle()) {
                        ToastUtil.showShortToast(R.string.s_camera_outline);
                        finish();
                    } else {
                        resetUpgradeUi();
                        upgradeImmediate = true;
                        showNewFirmware(firmwareInfo);
                        showOnlyPanel(ll_getfirmwaresucc);
                    }
                }

                break;
            case R.id.btn_upgrade:
                startUpgrade();
                break;

            default:
                break;
        }
    }

    /**
     * Restores the pre-upgrade layout: the info panel and upgrade button are visible, the note is
     * hidden, and the bar is stopped, set to 0 and reinitialized.
     */
    public void resetUpgradeUi() {
        showOnlyPanel(ll_getfirmwaresucc);
        btn_upgrade.setVisibility(View.VISIBLE);
        tv_firmware_note.setVisibility(View.GONE);
        progress_upgrade.stop();
        progress_upgrade.setProgress(0);
        progress_upgrade.initialize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes any pending timeout check so it cannot send PROGRESS_MSG during teardown.
     */
    @Override
    public void destroy() {
        handler.removeCallbacks(timeoutChecker);
    }

    /**
     * Order matters. Views are bound before initControl uses them, and initControl reads the
     * camera before the presenter loads its firmware version and isUpgradeSupported is evaluated
     * on it.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_firmware_upgrade);
        ButterKnife.bind(this);
        initControl();
        presenter = new FirmwareUpgradePresenter2();
        presenter.setView(this);
        presenter.loadFirmwareVersion(camera);
        isLegacyDevice = presenter.isUpgradeSupported(camera);
        handler = new UpgradeHandler(this);
        upgradeTask = new EventPollRunnable();
    }

    /**
     * Cancelling the countdown stops onFinish from changing the camera and panels after the screen
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.clearView();
        cancelCountDown();
        if (isLegacyDevice) {
            presenter.stopVersionPolling();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the poll thread started in onResume, so polling runs only between resume and
        // pause.
        upgradeTask.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera == null) {
            return;
        }
        // A new thread is started on every resume, tied to the camera's handler number and to
        // UpgradeHandler.
        upgradeTask.setSessionId(camera.getHandlerNO());
        upgradeTask.setHandler(handler);
        new Thread(upgradeTask).start();
    }
}
