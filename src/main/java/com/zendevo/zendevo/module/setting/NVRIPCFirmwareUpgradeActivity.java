/*
 * Shows the firmware state of the cameras attached to the current NVR and starts their upgrade.
 * create inflates the layout, binds the views, adds the activity to
 * AppGlobals.foregroundActivities and runs initControl. initControl reads the current NVR from the
 * application attributes, collects the channels that share the first sorted camera's version,
 * picks one camera to report, and asks the presenter for firmware info. The presenter answers
 * through the view callbacks below, and each of them switches the visible panel with
 * showUpgradeState. showNewFirmware stores the download URL that onClick later passes, together
 * with the channel list, to upgradeChannels. destroy reverses the registrations.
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
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.presenter.NVRIPCFirmwareUpgradePresenter;
import com.zendevo.zendevo.module.setting.view.MotionSensitivityView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NVRIPCFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, MotionSensitivityView {
    /**
     * This stays empty until showNewFirmware sets it, so an upgrade started before that call sends
     * the empty string.
     */
    private String firmwareUrl = "";

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_upgrade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_upgrade:
                if (nvr != null) {
                    showProgress();

                    upgradePresenter.upgradeChannels(nvr, channels, firmwareUrl);
                    // The NVR's firmware state is set to UNKNOW right after the request is sent,
                    // whatever the request's outcome turns out to be.
                    nvr.setFirmwareState(EFirmwareVersion.UNKNOW);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.nvr_ipc_firmware_upgrade);
        ButterKnife.bind(this);
        // Added here and removed in destroy, so the two calls must stay paired.
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
        // The presenter exists only when initControl found a non-FOS NVR with at least one camera,
        // so the other cases skip detaching and unregistering.
        if (upgradePresenter != null) {
            upgradePresenter.detachView();
            EventBusManager.getInstance().unregister(upgradePresenter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @BindView(R.id.btn_upgrade)
    Button btn_upgrade;
    @BindView(R.id.ll_getfirmwaresucc)
    View ll_getfirmwaresucc;
    @BindView(R.id.ll_latestfirmware)
    View ll_latestfirmware;
    @BindView(R.id.ll_nosupport)
    View ll_nosupport;
    private NVR nvr;
    private List<Integer> channels;
    private NVRIPCFirmwareUpgradePresenter upgradePresenter;
    private NVRIPCInfo selectedIpcInfo;
    @BindView(R.id.tv_getfirmwaresucc_current_version)
    TextView tv_getfirmwaresucc_current_version;
    @BindView(R.id.tv_getfirmwaresucc_new_version)
    TextView tv_getfirmwaresucc_new_version;
    @BindView(R.id.tv_latest_current_version)
    TextView tv_latest_current_version;
    @BindView(R.id.tv_nosupport_current_version)
    TextView tv_nosupport_current_version;
    @BindView(R.id.tv_upgrade_warn)
    TextView tv_upgrade_warn;
    @BindView(R.id.tv_whats_new)
    TextView tv_whats_new;

    /**
     * Checking the visibility first avoids calling setVisibility when the view is already in the
     * requested state.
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

    /**
     * The states are 0 for up to date, 1 for new firmware, 2 for not supported and 3 for a failed
     * query. State 3 reuses the new-firmware panel but hides the upgrade button and shows the
     * warning. No other case makes the button visible again, and any other value leaves every
     * panel as it is.
     */
    private void showUpgradeState(int state) {
        switch (state) {
            default:
                return;
            case 0:
                hideView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                showView(ll_latestfirmware);
                return;
            case 1:
                hideView(ll_nosupport);
                showView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                return;
            case 2:
                showView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                return;
            case 3:
                hideView(ll_nosupport);
                showView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                hideView(btn_upgrade);
                showView(tv_upgrade_warn);
                return;
        }
    }

    private void initControl() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.nvr_ipc_firmware));

        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        // A missing NVR also enters this branch, but the inner check then skips all setup and
        // leaves the panels as the layout defines them.
        if (nvr == null || !nvr.isFosNVR()) {
            if (nvr != null && nvr.getNvripcInfos().size() > 0) {
                // 同时升级版本一样的通道
                channels = new ArrayList<>();
                String sysVer = "";
                List<NVRIPCInfo> ipcs = new ArrayList<>();
                ipcs.addAll(nvr.getNvripcInfos());
                // The sort uses NVRIPCInfo's own ordering. The first camera after sorting sets the
                // reference version, so for sorted versions A_1, B_2 and A_1 the list gets the
                // first and third cameras' channels.
                Collections.sort(ipcs);
                for (int i = 0; i < ipcs.size(); i++) {
                    NVRIPCInfo ipc = ipcs.get(i);
                    if (i == 0) {
                        sysVer = ipc.sysVer + "_" + ipc.appVer;
                        channels.add(ipc.channel);
                    } else if (sysVer.equals(ipc.sysVer + "_" + ipc.appVer)) {
                        channels.add(ipc.channel);
                    }
                }
                // The first online camera in sorted order is reported, or the first sorted camera
                // if none is online. This camera need not have the version of the channel group.
                for (NVRIPCInfo ipc : ipcs) {
                    if (1 == ipc.isOnline) {
                        selectedIpcInfo = ipc;
                        break;
                    }
                }
                if (selectedIpcInfo == null) {
                    selectedIpcInfo = ipcs.get(0);
                }

                // When both version parts are empty, the label keeps the text it already had.
                if (!TextUtils.isEmpty(selectedIpcInfo.sysVer) || !TextUtils.isEmpty(selectedIpcInfo.appVer)) {
                    tv_latest_current_version.setText(getResources().getString(R.string.firmwareupgrade_current_version)
                            + String.format("%s_%s", selectedIpcInfo.sysVer, selectedIpcInfo.appVer));
                }
                showUpgradeState(0);
                // The presenter is registered on the event bus before the load request is sent.
                // destroy unregisters it.
                upgradePresenter = new NVRIPCFirmwareUpgradePresenter(nvr, this);
                upgradePresenter.setView(this);
                EventBusManager.getInstance()
                        .register(upgradePresenter);

                upgradePresenter.loadFirmwareVersion(selectedIpcInfo);
            }
        } else {
            // For a FOS NVR only the up-to-date panel is shown, without a version label. No
            // presenter is created here, so the upgrade button does nothing but call
            // upgradePresenter.
            showUpgradeState(0);
            tv_latest_current_version.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLatestVersion() {
        hideProgress(0);
        if (selectedIpcInfo != null) {
            tv_latest_current_version.setText(getResources().getString(R.string.firmwareupgrade_current_version)
                    + String.format("%s_%s", selectedIpcInfo.sysVer, selectedIpcInfo.appVer));
        }
        showUpgradeState(0);
    }

    @Override
    public void showNewFirmware(FirmwareUpgradeInfo info) {
        hideProgress(0);
        showUpgradeState(1);
        if (selectedIpcInfo != null) {
            tv_getfirmwaresucc_new_version.setText(getResources().getString(R.string.upgrade_ver_tittle) + info.version);
            tv_getfirmwaresucc_current_version.setText(getResources().getString(R.string.firmwareupgrade_current_version)
                    + String.format("%s_%s", selectedIpcInfo.sysVer, selectedIpcInfo.appVer));
            tv_whats_new.setText(info.description);
        }
        // The URL is stored even when no camera was selected, so the next upgrade click uses it.
        firmwareUrl = info.downloadUri;
    }

    @Override
    public void showNotSupported() {
        hideProgress(0);
        if (selectedIpcInfo != null) {
            tv_nosupport_current_version.setText(getResources().getString(R.string.firmwareupgrade_current_version)
                    + String.format("%s_%s", selectedIpcInfo.sysVer, selectedIpcInfo.appVer));
        }
        showUpgradeState(2);
    }

    @Override
    public void onUpgradeStarted() {
        hideProgress(0);
        if (selectedIpcInfo != null) {
            tv_latest_current_version.setText(getResources().getString(R.string.firmwareupgrade_current_version)
                    + String.format("%s_%s", selectedIpcInfo.sysVer, selectedIpcInfo.appVer));
        }
        showUpgradeState(0);
    }

    @Override
    public void onQueryFailed() {
        hideProgress(0);
        // A failed query switches to the view in which no upgrade can be started.
        showUpgradeState(3);
    }

    @Override
    public void onUpgradeFailed() {
        // A failed upgrade only clears the progress indicator and leaves the current panel
        // unchanged.
        hideProgress(0);
    }
}
