/*
 * Drives a doorbell firmware upgrade screen through five panels: unsupported, already latest, new
 * version found, upgrade succeeded and upgrade failed, with showOnlyView keeping just one of them
 * visible. create() asks the presenter to check the camera, and the view callbacks onNotSupported,
 * onLatestVersion and onFirmwareInfo pick the panel. The upgrade button, or the immediate flag
 * from the intent, then hands the stored link to the presenter. While the activity is resumed,
 * statusPoller asks for the upgrade status every 5 s and moves the screen to progress, failure or
 * success. A separate timeoutChecker, started on the first in-progress status, turns the screen to
 * failure once 180 s pass.
 */
package com.zendevo.zendevo.module.doorbell;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.request.IotFirmwareUpgradeStatusRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.module.doorbell.view.DoorbellFirmwareView;
import com.zendevo.zendevo.module.doorbell.presenter.DoorbellFirmwarePresenter;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class DoorBellFirmwareUpgradeActivity
        extends BaseActivity
        implements View.OnClickListener, DoorbellFirmwareView {

    @BindView(R.id.btn_upgrade)
    View btn_upgrade;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.ll_getfirmwaresucc)
    View ll_getfirmwaresucc;
    @BindView(R.id.ll_latestfirmware)
    View ll_latestfirmware;
    @BindView(R.id.ll_nosupport)
    View ll_nosupport;
    @BindView(R.id.ll_upgrade_progress)
    View ll_upgrade_progress;
    @BindView(R.id.ll_upgradefail)
    View ll_upgradefail;
    @BindView(R.id.ll_upgradesucc)
    View ll_upgradesucc;
    @BindView(R.id.tv_firmware_note)
    TextView tv_firmware_note;
    @BindView(R.id.tv_firmware_upgade_hlep)
    TextView tv_firmware_upgade_hlep;
    @BindView(R.id.tv_firmware_upgade_hlep2)
    TextView tv_firmware_upgade_hlep2;
    @BindView(R.id.tv_getfirmwaresucc_current_version)
    TextView tv_getfirmwaresucc_current_version;
    @BindView(R.id.tv_getfirmwaresucc_new_version)
    TextView tv_getfirmwaresucc_new_version;
    @BindView(R.id.tv_latest_current_version)
    TextView tv_latest_current_version;
    @BindView(R.id.tv_nosupport_current_version)
    TextView tv_nosupport_current_version;
    @BindView(R.id.tv_not_support_a_plat_note)
    TextView tv_not_support_a_plat_note;
    @BindView(R.id.tv_progress_tip)
    TextView tv_progress_tip;
    @BindView(R.id.tv_whats_new)
    TextView tv_whats_new;
    /**
     * Current camera, taken from the application's shared attributes in initControl; its upgrading
     * flag and firmware state are updated as the screen changes.
     */
    private Camera camera;
    private DoorbellFirmwarePresenter firmwarePresenter;
    /**
     * Upgrade link stored by onFirmwareInfo; it is null until then, and while it is null the
     * poller sends no request and startUpgrade does nothing.
     */
    private IOTFirmwareUpgradeLink       firmwareLink;
    /**
     * Read from the intent and also set by retry; when true, onFirmwareInfo starts the upgrade at
     * once instead of waiting for the button.
     */
    private boolean              upgradeImmediate;
    private UpgradeHandler       handler;
    /**
     * Start of the timeout window in milliseconds. 0 means no timer is running, and each stop path
     * resets it to 0 so that the next in-progress status can open a fresh window.
     */
    private long                 upgradeStartTime;
    /**
     * True between onResume and onPause; the response callbacks re-queue the poller only while it
     * holds.
     */
    private boolean              pollingActive;
    // Re-checks every 3 s; once 180 s have passed since the upgrade started it is treated as failed
    private Runnable timeoutChecker = new Runnable() {
        @Override
        public void run() {
            // Suppose the upgrade starts at t0. Checks then run at about t0, t0+3 s, t0+6 s and so
            // on, until more than 180000 ms have passed. After that, message 10000 reports
            // failure.
            if (System.currentTimeMillis() - upgradeStartTime <= 180000L) {
                handler.postDelayed(this, 3000L);
            } else {
                handler.sendEmptyMessage(10000);
            }
        }
    };
    private Runnable statusPoller = new Runnable() {
        @Override
        public void run() {
            pollUpgradeStatus(camera);
        }
    };

    private static class UpgradeHandler
            extends Handler {
        WeakReference<DoorBellFirmwareUpgradeActivity> activityRef;

        UpgradeHandler(DoorBellFirmwareUpgradeActivity parent) {
            this.activityRef = new WeakReference(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 10000 is acted on, and it comes from timeoutChecker once the 180 s
            // window has run out.
            if (msg.what == 10000) {
                ((DoorBellFirmwareUpgradeActivity) this.activityRef.get()).showUpgradeFailed();
            }
        }
    }

    /**
     * Uses the bound help views, so it must run after ButterKnife.bind, and it loads the camera
     * that the presenter check then receives.
     */
    private void initControl() {
        TextView tv_title = (TextView) findViewById(R.id.navigate_title);
        tv_title.setText(getResources().getString(R.string.setting_firmwareupgrade));
        this.camera = ((Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false));
        this.upgradeImmediate = getIntent().getBooleanExtra("extar_upgrade_immediate", false);
        if (!TextUtils.isEmpty("6459")) {
            this.tv_firmware_upgade_hlep.setVisibility(View.GONE);
            this.tv_firmware_upgade_hlep2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the new-version panel in its upgrading form: the button and note are hidden, and the
     * progress row and spinner appear only when the camera has device info.
     */
    private void startUpgradeProgress() {
        showOnlyView(this.ll_getfirmwaresucc);
        this.btn_upgrade.setVisibility(View.GONE);
        this.tv_firmware_note.setVisibility(View.GONE);
        if ((this.camera != null) && (this.camera.getDeviceInfo() != null)) {
            this.ll_upgrade_progress.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }
    }

    /**
     * Changes visibility only when needed, so panels that are already gone are not touched again.
     */
    private void hideView(View v) {
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the stored link's download address and its details id, as a string, to the presenter,
     * then switches the screen into progress.
     */
    private void startUpgrade() {
        if (this.firmwareLink != null) {
            this.firmwarePresenter.startFirmwareUpgrade(this.camera, this.firmwareLink.downloadUri, "" + this.firmwareLink.detailsId);
            startUpgradeProgress();
        }
    }

    /**
     * Makes one status round trip for the current link; each answer, success or failure, decides
     * whether another round is queued 5 s later.
     */
    private void pollUpgradeStatus(Camera camera) {
        // Until onFirmwareInfo stores a link there is nothing to ask about, so the poller only
        // re-queues itself every 5 s.
        if (this.firmwareLink == null) {
            this.handler.postDelayed(this.statusPoller, 5000L);
            return;
        }
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                int status;
                JSONObject obj = (JSONObject) data;
                // While the screen is resumed, the next poll is queued before the status is read.
                // Success and failure then remove it again through removeCallbacks.
                if (DoorBellFirmwareUpgradeActivity.this.pollingActive) {
                    DoorBellFirmwareUpgradeActivity.this.handler.postDelayed(DoorBellFirmwareUpgradeActivity.this.statusPoller, 5000L);
                }
                // A missing or JSON-null status leaves the screen as it is; only values 0 to 3
                // lead anywhere, and any other number is ignored.
                if ((obj != null) && (!obj.isNull("upgradeStatu"))) {
                    status = obj.optInt("upgradeStatu");
                    switch (status) {
                        // 0 and 1 both count as in progress.
                        case 0:
                        case 1:
                            // Only the first in-progress report starts the timer, so the 180 s
                            // window is not pushed back by later reports.
                            if (DoorBellFirmwareUpgradeActivity.this.upgradeStartTime == 0) {
                                DoorBellFirmwareUpgradeActivity.this.startUpgradeTimer();
                            }
                            DoorBellFirmwareUpgradeActivity.this.startUpgradeProgress();
                            break;
                        // 2 means failure and 3 means success; both paths stop the timeout checks
                        // and the polling.
                        case 2:
                            DoorBellFirmwareUpgradeActivity.this.showUpgradeFailed();
                            break;
                        case 3:
                            DoorBellFirmwareUpgradeActivity.this.onUpgradeSucceed();
                    }
                }
            }

            // A failed request reposts statusPoller while the screen is resumed, so polling
            // carries on.
            @Override
            public void onResponseFailed(Response2 response, int errNo, String errMsg) {
                if (DoorBellFirmwareUpgradeActivity.this.pollingActive) {
                    DoorBellFirmwareUpgradeActivity.this.handler.postDelayed(DoorBellFirmwareUpgradeActivity.this.statusPoller, 5000L);
                }
            }
        }, new IotFirmwareUpgradeStatusRequest(camera.getIvid(), this.firmwareLink.detailsId + "")).build());
    }

    /**
     * For each of the five panel ids, the other four panels are hidden first and then the given
     * one is shown, so exactly one stays visible. Any other id only has its own visibility set.
     */
    private void showOnlyView(View view) {
        switch (view.getId()) {
            case R.id.ll_nosupport:
                hideView(this.ll_latestfirmware);
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradefail);
                hideView(this.ll_upgradesucc);
                break;
            case R.id.ll_latestfirmware:
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradefail);
                hideView(this.ll_upgradesucc);
                hideView(this.ll_nosupport);
                break;
            case R.id.ll_getfirmwaresucc:
                hideView(this.ll_latestfirmware);
                hideView(this.ll_upgradefail);
                hideView(this.ll_upgradesucc);
                hideView(this.ll_nosupport);
                break;
            case R.id.ll_upgradesucc:
                hideView(this.ll_latestfirmware);
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradefail);
                hideView(this.ll_nosupport);
                break;
            case R.id.ll_upgradefail:
                hideView(this.ll_latestfirmware);
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradesucc);
                hideView(this.ll_nosupport);
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void startLoadingAnimation() {
        Animation loadingAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        // A linear interpolator keeps the spinner turning at a steady speed instead of easing in
        // and out.
        loadingAnim.setInterpolator(new LinearInterpolator());
        if (this.imgv_loading != null) {
            this.imgv_loading.startAnimation(loadingAnim);
        }
    }

    /**
     * Stop path for poll status 2 and for the timeout message: shows the failure panel, stops both
     * the polling and the timeout, and clears the upgrading flag.
     */
    public void showUpgradeFailed() {
        showOnlyView(this.ll_upgradefail);
        this.handler.removeCallbacks(this.statusPoller);
        this.handler.removeCallbacks(this.timeoutChecker);
        this.upgradeStartTime = 0;
        this.camera.setIsFirmwareUpgrading(false);
    }

    /**
     * Fills the new-version panel from the link. The current version reads hardware_firmware from
     * the device info, and the new version replaces one half of that with the link's
     * firmwareVersion, chosen by firmwareType.
     */
    @Override
    public void onFirmwareInfo(IOTFirmwareUpgradeLink link) {
        if (this.camera == null) {
            return;
        }
        this.camera.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        this.firmwareLink = link;
        if ((this.camera != null) && (this.camera.getDeviceInfo() != null)) {
            this.tv_getfirmwaresucc_current_version.setText(getString(R.string.firmwareupgrade_current_version) + this.camera.getDeviceInfo().hardwareVer + "_" + this.camera.getDeviceInfo().firmwareVer);
        }
        if (this.camera.getDeviceInfo() != null) {
            // Type 1 swaps the hardware part, while types 2 and 3 swap the firmware part. With
            // hardwareVer H1, firmwareVer F1 and link version F2, type 1 shows F2_F1 and type 2
            // shows H1_F2. Any other type leaves the text as it was.
            switch (this.firmwareLink.firmwareType) {
                case 1:
                    this.tv_getfirmwaresucc_new_version.setText(getString(R.string.firmwareupgrade_upgrade_version) + this.firmwareLink.firmwareVersion + "_" + this.camera.getDeviceInfo().firmwareVer);
                    break;
                case 2:
                case 3:
                    this.tv_getfirmwaresucc_new_version.setText(getString(R.string.firmwareupgrade_upgrade_version) + this.camera.getDeviceInfo().hardwareVer + "_" + this.firmwareLink.firmwareVersion);
                    break;
            }
        }
        // The locale's country picks the notes: CN shows desChinese, and any other country shows
        // desEnglish.
        this.tv_whats_new.setText(ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? this.firmwareLink.desChinese : this.firmwareLink.desEnglish);
        showOnlyView(this.ll_getfirmwaresucc);
        this.tv_not_support_a_plat_note.setVisibility(View.GONE);
        this.tv_firmware_note.setVisibility(View.VISIBLE);
        // The button is disabled after the immediate start, so it cannot send the same link a
        // second time.
        if (this.upgradeImmediate) {
            startUpgrade();
            this.btn_upgrade.setEnabled(false);
        }
    }

    /**
     * Order matters here: views are bound before initControl uses them, and the camera is loaded
     * before the check that receives it.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_doorbell_firmware_upgrade);
        ButterKnife.bind(this);
        initControl();
        this.firmwarePresenter = new DoorbellFirmwarePresenter();
        this.firmwarePresenter.setView(this);
        this.firmwarePresenter.checkFirmwareUpdate(this.camera);
        this.handler = new UpgradeHandler(this);
    }

    /**
     * Only the timeout checker is cleared here, because onPause has already removed the poller.
     */
    @Override
    public void destroy() {
        this.handler.removeCallbacks(this.timeoutChecker);
    }

    /**
     * Records the latest-version state on the camera and shows the latest panel, with
     * hardware_firmware as the current version.
     */
    @Override
    public void onLatestVersion() {
        this.camera.setFirmwareState(EFirmwareVersion.LATESTVERSION);
        if ((this.camera != null) && (this.camera.getDeviceInfo() != null)) {
            this.tv_latest_current_version.setText(getString(R.string.firmwareupgrade_current_version) + this.camera.getDeviceInfo().hardwareVer + "_" + this.camera.getDeviceInfo().firmwareVer);
        }
        showOnlyView(this.ll_latestfirmware);
    }

    /**
     * Presenter-side failure. Besides showing the failure panel, it hides the progress indicator
     * and ends the timeout window, while the status poller stays queued.
     */
    @Override
    public void onUpgradeFailed() {
        hideProgress(0);
        showOnlyView(this.ll_upgradefail);
        this.handler.removeCallbacks(this.timeoutChecker);
        this.upgradeStartTime = 0;
        this.camera.setIsFirmwareUpgrading(false);
    }

    @Override
    public void startUpgradeTimer() {
        // Marks the camera as upgrading and starts the 3 s timeout checks that end in
        // showUpgradeFailed.
        this.camera.setIsFirmwareUpgrading(true);
        // Any queued checker is removed first, so only one chain of 3 s checks runs even if the
        // timer is started twice.
        this.handler.removeCallbacks(this.timeoutChecker);
        this.handler.post(this.timeoutChecker);
        // post only queues the checker, so when this runs on the handler's thread, the start time
        // is set before the first check reads it.
        this.upgradeStartTime = System.currentTimeMillis();
    }

    /**
     * Serves the three buttons wired by the view binder and tells them apart by view id.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                // The transition pair is applied right after finish, so the screen slides out
                // toward the right.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_upgrade:
                startUpgrade();
                break;
            // Retry resumes polling and reruns onFirmwareInfo with the cached link and
            // upgradeImmediate set, so the upgrade request is sent again at once.
            case R.id.btn_retry:
                if (this.camera != null) {
                    if ((this.camera.checkHandle())) {
                        this.handler.post(this.statusPoller);
                        this.upgradeImmediate = true;
                        onFirmwareInfo(this.firmwareLink);
                        showOnlyView(this.ll_getfirmwaresucc);
                    } else {
                        // When checkHandle fails, the screen shows the s_camera_outline toast and
                        // closes.
                        ToastUtil.showShortToast(R.string.s_camera_outline);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Detaches this activity from the presenter that create() attached it to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.firmwarePresenter.detachView();
    }

    /**
     * The flag is cleared before the removal, so a response still in flight does not re-queue the
     * poller afterwards.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.pollingActive = false;
        this.handler.removeCallbacks(this.statusPoller);
    }

    /**
     * Polls at once on each resume, and the response callbacks then keep the chain going.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.pollingActive = true;
        this.handler.post(this.statusPoller);
    }

    /**
     * Records the unsupported state and shows the unsupported panel, with hardware_firmware as the
     * current version.
     */
    @Override
    public void onNotSupported() {
        this.camera.setFirmwareState(EFirmwareVersion.NOSUPPORT);
        if ((this.camera != null) && (this.camera.getDeviceInfo() != null)) {
            this.tv_nosupport_current_version.setText(getString(R.string.firmwareupgrade_current_version) + this.camera.getDeviceInfo().hardwareVer + "_" + this.camera.getDeviceInfo().firmwareVer);
        }
        showOnlyView(this.ll_nosupport);
    }

    /**
     * Resets the firmware state to UNKNOW, drops the cached device info, clears the upgrading
     * flag, and stops both the polling and the timeout runnables.
     */
    public void onUpgradeSucceed() {
        showOnlyView(this.ll_upgradesucc);
        this.camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        this.camera.setDeviceInfo(null);
        this.camera.setIsFirmwareUpgrading(false);
        this.handler.removeCallbacks(this.timeoutChecker);
        this.handler.removeCallbacks(this.statusPoller);
        this.upgradeStartTime = 0;
    }
}
