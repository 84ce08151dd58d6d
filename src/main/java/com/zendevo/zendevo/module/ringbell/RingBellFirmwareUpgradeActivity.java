/*
 * Runs the ring bell's firmware upgrade screen. It calls presenter.checkFirmwareUpdate, and the
 * results come back through the FirmwareUpgradeCallback methods, which pick one of five panels
 * that showOnlyView keeps mutually exclusive. onUpgradeLink stores the link that both startUpgrade
 * and queryUpgradeStatus need. Two runnables share uiHandler: queryRunnable asks the server for
 * status every 5 s while the screen is resumed. pollRunnable starts on the first waiting or
 * upgrading report and checks every 3 s whether the 3-minute window has run out. pollStartTime is
 * 0 whenever no timeout window is open.
 */
package com.zendevo.zendevo.module.ringbell;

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
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.module.ringbell.firmware.FirmwareUpgradePresenter;
import com.zendevo.zendevo.module.ringbell.upgrade.FirmwareUpgradeCallback;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.IotFirmwareUpgradeStatusRequest;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class RingBellFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener
        , FirmwareUpgradeCallback
{

    /**
     * This is a Message what code handled by UpgradeHandler, not a time value like the constants
     * below.
     */
    private static final int MSG_UPGRADE_TIMEOUT = 10000;
    /**
     * Delay of 5000 ms between status queries, and between retries while firmwareLink is still
     * null.
     */
    private static final long QUERY_UPGRADE_INI = 5 * 1000;
    private static final long POLL_DELAY = 3 * 1000;
    /**
     * Timeout window of 180000 ms. pollRunnable checks every 3000 ms, so the check at 180 s sees
     * 180000, which is not greater, and the timeout is sent by the next check at about 183 s.
     */
    private static final long MAX_UPGRADE_DELAY = 3 * 60 * 1000;

    /**
     * Intent extra key. When it is true, the upgrade starts as soon as the link arrives, with no
     * tap needed.
     */
    private static final String EXTAR_UPGRADE_IMMEDIATE = "extar_upgrade_immediate";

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
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.tv_progress_tip)
    TextView tv_progress_tip;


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

    @BindView(R.id.ll_upgrade_progress)
    View ll_upgrade_progress;

    @BindView(R.id.btn_upgrade)
    View btn_upgrade;
    @BindView(R.id.tv_firmware_note)
    TextView tv_firmware_note;
    @BindView(R.id.tv_not_support_a_plat_note)
    TextView tv_not_support_a_plat_note;

    private FirmwareUpgradePresenter presenter;

    Ringbell ringbell;
    /**
     * Set only by onUpgradeLink. While it is null, startUpgrade does nothing and
     * queryUpgradeStatus only reschedules itself.
     */
    private IOTFirmwareUpgradeLink firmwareLink;
    private UpgradeHandler uiHandler;
    private boolean upgradeImmediate;
    /**
     * True between onResume and onPause. Responses re-arm queryRunnable only while it holds, so a
     * paused screen stops polling after any request already in flight.
     */
    private boolean pollingActive;

    /**
     * Wall-clock start of the timeout window, or 0 when none is open. The status handler opens a
     * window only while it is 0, and the success and failure paths reset it.
     */
    private long pollStartTime;
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every POLL_DELAY until more than MAX_UPGRADE_DELAY has passed. It
            // then stops reposting and sends the timeout message once, which UpgradeHandler turns
            // into showUpgradeFailed.
            if (System.currentTimeMillis() - pollStartTime > MAX_UPGRADE_DELAY) {
                uiHandler.sendEmptyMessage(MSG_UPGRADE_TIMEOUT);
            } else {
                uiHandler.postDelayed(this, POLL_DELAY);
            }
        }
    };

    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            if (ringbell != null) {
                queryUpgradeStatus(ringbell);
            }
        }
    };

    private void initControl() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting_firmwareupgrade));
        upgradeImmediate = getIntent().getBooleanExtra(EXTAR_UPGRADE_IMMEDIATE, false);
        if (!TextUtils.isEmpty("6459")) {
            tv_firmware_upgade_hlep.setVisibility(View.GONE);
            tv_firmware_upgade_hlep2.setVisibility(View.GONE);
        }
    }

    /**
     * 显示升级进度
     */
    private void showUpgradeProgress() {
        // Reuses the new-version panel as the progress screen by hiding the button and note and
        // showing the progress row. This runs on every waiting or upgrading report, so the
        // animation restarts each time.
        showOnlyView(ll_getfirmwaresucc);
        btn_upgrade.setVisibility(View.GONE);
        tv_firmware_note.setVisibility(View.GONE);
        ll_upgrade_progress.setVisibility(View.VISIBLE);

        startLoadingAnimation();
    }

    private void hideView(View v) {
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    private void startUpgrade() {
        // Without a link there is nothing to download, so the tap is ignored. The progress view is
        // shown right after submitting, before any status comes back.
        if (firmwareLink != null) {
            presenter.submitRingbellSettings(ringbell, firmwareLink.downloadUri, firmwareLink.detailsId
                    + "");
            showUpgradeProgress();
        }
    }

    private void queryUpgradeStatus(Ringbell ringbell) {
        // The reschedule here does not check pollingActive. queryRunnable keeps retrying every 5 s
        // until onUpgradeLink supplies the link.
        if (firmwareLink == null) {
            uiHandler.postDelayed(queryRunnable, QUERY_UPGRADE_INI);
            return;
        }

        // Asks the server for this device's upgrade state for the link's detailsId. The response's
        // upgradeStatu value picks the outcome: 0 or 1 show progress, 2 shows failure and 3 shows
        // success. Any other value, or a missing field, only re-arms the next query.
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 request, Object data) {
                JSONObject jso = (JSONObject) data;
                // While the screen is resumed, re-arms the next query before the result is handled,
                // so polling continues every 5 s whatever the status. Only showUpgradeFailed,
                // onUpgradeSucceeded and onPause cancel it.
                if (pollingActive) {
                    uiHandler.postDelayed(queryRunnable, QUERY_UPGRADE_INI);
                }

                if (jso != null && !jso.isNull("upgradeStatu")) {
                    int upgradeStatus = jso.optInt("upgradeStatu");
                    switch (upgradeStatus) {
                        // 等待升级
                        case 0:
                            // 正在升级
                        case 1:
                            // Only the first report starts the timeout poll, so the window is
                            // not pushed back by later reports.
                            if (pollStartTime == 0) {
                                startUpgradeTimer();
                            }
                            // 最后显示进度
                            showUpgradeProgress();
                            break;

                        // 升级成功
                        case 3:
                            onUpgradeSucceeded();
                            break;

                        // 升级失败
                        case 2:
                            showUpgradeFailed();
                            break;
                    }
                }
            }


            // A failed request re-posts queryRunnable while the screen is resumed, so polling
            // carries on.
            @Override
            public void onResponseFailed(Response2 request, int code, String message) {
                if (pollingActive) {
                    uiHandler.postDelayed(queryRunnable, QUERY_UPGRADE_INI);
                }
            }
        }, new IotFirmwareUpgradeStatusRequest(ringbell.getIvid(), firmwareLink.detailsId + "")).build());
    }


    /**
     * 在同级的布局中隐藏其他节点 || 显示传入的节点
     */
    private void showOnlyView(View view) {
        // Each of the five panel ids hides the other four. Any other view hides nothing and is
        // only made visible. For example, ll_upgradefail hides the latest, new-version, success
        // and not-supported panels.
        switch (view.getId()) {
            default:
                break;
            case R.id.ll_getfirmwaresucc:
                hideView(ll_latestfirmware);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
            case R.id.ll_latestfirmware:
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
            case R.id.ll_nosupport:
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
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
        }

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

    }

    private void startLoadingAnimation() {
        // The linear interpolator makes the rotation turn at a constant speed. The null check only
        // guards the view; the animation is loaded either way.
        Animation thisAni = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        thisAni.setInterpolator(new LinearInterpolator());
        if (imgv_loading != null)
            imgv_loading.startAnimation(thisAni);
    }

    public void showUpgradeFailed() {
        // Stops both runnables and closes the timeout window, so polling ends until retry posts
        // queryRunnable again. This is reached on a status of 2 and on the timeout message.
        showOnlyView(ll_upgradefail);
        uiHandler.removeCallbacks(queryRunnable);
        uiHandler.removeCallbacks(pollRunnable);
        pollStartTime = 0;
    }


    @Override
    public void onUpgradeLink(IOTFirmwareUpgradeLink iotFirmwareUpgradeLink) {
        // With no device there are no versions to show, so the link is ignored and firmwareLink
        // keeps its old value.
        if (ringbell == null) {
            return;
        }
        ringbell.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        this.firmwareLink = iotFirmwareUpgradeLink;
        tv_getfirmwaresucc_current_version.setText(getString(R.string.firmwareupgrade_current_version) + ringbell.getVersion_sysVersion() + "_" + ringbell.getVersion_appVersion());
        // firmwareType picks which half of the sys_app version pair the new firmware replaces.
        // With sys A, app B and firmwareVersion C, type 1 shows C_B and types 2 and 3 show A_C.
        // Any other type leaves the new-version text as it was.
        switch (firmwareLink.firmwareType) {
            case 2:
                tv_getfirmwaresucc_new_version.setText(getString(R.string.firmwareupgrade_upgrade_version) + ringbell.getVersion_sysVersion() + "_" + firmwareLink.firmwareVersion);
                break;
            case 3:
                tv_getfirmwaresucc_new_version.setText(getString(R.string.firmwareupgrade_upgrade_version) + ringbell.getVersion_sysVersion() + "_" + firmwareLink.firmwareVersion);
                break;
            case 1:
                tv_getfirmwaresucc_new_version.setText(getString(R.string.firmwareupgrade_upgrade_version) + firmwareLink.firmwareVersion + "_" + ringbell.getVersion_appVersion());
                break;
        }

        // The Chinese description is used only when the application's locale country is CN; every
        // other country gets the English one.
        if (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN")) {
            tv_whats_new.setText(firmwareLink.desChinese);
        } else {
            tv_whats_new.setText(firmwareLink.desEnglish);
        }
        showOnlyView(ll_getfirmwaresucc);
        tv_not_support_a_plat_note.setVisibility(View.GONE);
        tv_firmware_note.setVisibility(View.VISIBLE);
        // Immediate mode starts the upgrade at once and disables the button. The retry path sets
        // this flag before it calls this method.
        if (upgradeImmediate) {
            startUpgrade();
            btn_upgrade.setEnabled(false);
        }
    }

    @Override
    public void create() {
        // Order matters here. The layout is set and bound before initControl uses the bound
        // fields, and the presenter is attached before it is asked to check for firmware.
        ringbell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);
        setContentView(R.layout.activity_doorbell_firmware_upgrade);
        ButterKnife.bind(this);
        initControl();
        presenter = new FirmwareUpgradePresenter();
        presenter.attachView(this);
        presenter.checkFirmwareUpdate(ringbell);
        uiHandler = new UpgradeHandler(this);
    }

    @Override
    public void destroy() {
        uiHandler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onLatestVersion() {
        if (ringbell != null) {
            ringbell.setFirmwareState(EFirmwareVersion.NOSUPPORT);
            tv_latest_current_version.setText(getString(R.string.firmwareupgrade_current_version) + ringbell.getVersion_sysVersion() + "_" + ringbell.getVersion_appVersion());
        }
        showOnlyView(ll_latestfirmware);
    }

    @Override
    public void onUpgradeFailed() {
        hideProgress(0);
        showOnlyView(ll_upgradefail);
        uiHandler.removeCallbacks(pollRunnable);
        pollStartTime = 0;
        ringbell.setIsFirmwareUpgrading(false);
    }

    @Override
    public void startUpgradeTimer() {
        // Marks the device as upgrading, then removes any queued pollRunnable before posting a new
        // one, so only one chain of checks runs.
        ringbell.setIsFirmwareUpgrading(true);

        uiHandler.removeCallbacks(pollRunnable);
        uiHandler.post(pollRunnable);
        // pollRunnable reads pollStartTime when it runs. If the value were still 0, the elapsed
        // time would be the whole clock value and the timeout would fire on the first check.
        pollStartTime = System.currentTimeMillis();
    }


    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_upgrade, R.id.btn_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_upgrade:
                startUpgrade();
                break;
            case R.id.btn_retry:
                // Retry posts queryRunnable again, forces immediate mode and replays the stored
                // link through onUpgradeLink, which redraws the new-version panel and calls
                // startUpgrade.
                uiHandler.post(queryRunnable);
                upgradeImmediate = true;
                onUpgradeLink(firmwareLink);
                showOnlyView(ll_getfirmwaresucc);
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
        presenter.detachView();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops re-arming and cancels the pending query. pollRunnable keeps running, so the
        // 3-minute timeout can still fire while the screen is paused.
        pollingActive = false;
        uiHandler.removeCallbacks(queryRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before posting, so the first response re-arms the loop. Each resume
        // restarts the query loop at once.
        pollingActive = true;
        uiHandler.post(queryRunnable);
    }

    @Override
    public void onNotSupported() {
        if (ringbell != null) {
            ringbell.setFirmwareState(EFirmwareVersion.NOSUPPORT);
            tv_nosupport_current_version.setText(getString(R.string.firmwareupgrade_current_version) + ringbell.getVersion_sysVersion() + "_" + ringbell.getVersion_appVersion());
        }
        showOnlyView(ll_nosupport);
    }

    /**
     * Stops both runnables and closes the timeout window, and resets the device's firmware state
     * to UNKNOW.
     */
    public void onUpgradeSucceeded() {
        showOnlyView(ll_upgradesucc);
        ringbell.setFirmwareState(EFirmwareVersion.UNKNOW);
        uiHandler.removeCallbacks(pollRunnable);
        uiHandler.removeCallbacks(queryRunnable);
        pollStartTime = 0;
    }

    /**
     * Holds the activity through a WeakReference, so the handler itself does not keep the activity
     * reachable.
     */
    private static class UpgradeHandler extends Handler {
        WeakReference<RingBellFirmwareUpgradeActivity> activityRef;

        UpgradeHandler(RingBellFirmwareUpgradeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the timeout code is handled here. Runnables posted to this handler run without
            // passing through handleMessage.
            if (msg.what == MSG_UPGRADE_TIMEOUT) {
                activityRef.get().showUpgradeFailed();
            }
        }
    }
}
