/*
 * Runs a screen that shows an NVR's firmware version and lets the user start an upgrade, acting as
 * the view for NvrFirmwareUpgradePresenter. create binds the layout, registers the activity in the
 * foreground set and calls initControl. initControl reads the current NVR from the application
 * attributes. If isFosNVR is true it shows the latest-version panel at once; otherwise it shows a
 * progress indicator and asks the presenter for versions. The presenter answers through the
 * MotionSensitivityView callbacks, and each callback hides the progress indicator and picks a
 * panel through updateViewState. showNewFirmware stores the download address that a later upgrade
 * tap passes back to the presenter.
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
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.presenter.NvrFirmwareUpgradePresenter;
import com.zendevo.zendevo.module.setting.view.MotionSensitivityView;

public class NVRFirmwareUpgradeActivity extends BaseActivity implements
        MotionSensitivityView, View.OnClickListener
{
    @BindView(R.id.ll_latestfirmware)
    View ll_latestfirmware;
    @BindView(R.id.ll_nosupport)
    View ll_nosupport;
    @BindView(R.id.ll_getfirmwaresucc)
    View ll_getfirmwaresucc;
    @BindView(R.id.tv_latest_current_version)
    TextView tv_latest_current_version;
    @BindView(R.id.tv_getfirmwaresucc_new_version)
    TextView tv_getfirmwaresucc_new_version;
    @BindView(R.id.tv_getfirmwaresucc_current_version)
    TextView tv_getfirmwaresucc_current_version;
    @BindView(R.id.tv_nosupport_current_version)
    TextView tv_nosupport_current_version;
    @BindView(R.id.tv_whats_new)
    TextView tv_whats_new;
    @BindView(R.id.btn_upgrade)
    Button btn_upgrade;
    @BindView(R.id.tv_upgrade_warn)
    TextView tv_upgrade_warn;
    @BindView(R.id.ll_upgrade_progress)
    View ll_upgrade_progress;
    @BindView(R.id.progress_upgrade)
    ProgressUpgrade progress_upgrade;

    private NVR nvr;
    private NvrFirmwareUpgradePresenter presenter;

    /**
     * This stays empty until showNewFirmware supplies an address, and startUpgrade does nothing
     * while it is empty, so tapping upgrade before a new version is found has no effect.
     */
    private String downloadUrl = "";

    /**
     * setVisibility is skipped when the view is already GONE, so repeated state changes make no
     * redundant calls; showView does the same for VISIBLE.
     */
    private void hideView(View view)
    {
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    private void startUpgrade()
    {
        // TextUtils.isEmpty treats both null and "" as empty, so a version reply without a
        // downloadUri also blocks the upgrade.
        if (!TextUtils.isEmpty(downloadUrl))
        {
            showProgress();
            presenter.upgradeNvrFirmware(nvr, downloadUrl);
            // The new-firmware panel stays visible and the button is hidden, so the same upgrade
            // can't be started again until onUpgradeFailed shows the button.
            showView(ll_getfirmwaresucc);
            btn_upgrade.setVisibility(View.GONE);
            if (nvr != null && nvr.getDevInfo() != null)
            {
                ll_upgrade_progress.setVisibility(View.VISIBLE);
                progress_upgrade.setProgress(100);
            }
        }
    }

    // 0: latest version, 1: new firmware found, 2: not supported, 3: upgrade failed
    private void updateViewState(int state)
    {
        // Any state other than 0 to 3 leaves every view unchanged.
        switch (state)
        {
            case 0:
                hideView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                showView(ll_latestfirmware);
                break;

            case 1:
                hideView(ll_nosupport);
                showView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                break;

            case 2:
                showView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                break;

            // Keeps the new-firmware panel but swaps the upgrade button for the warning.
            // onUpgradeFailed reverses this swap.
            case 3:
                hideView(ll_nosupport);
                showView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                hideView(btn_upgrade);
                showView(tv_upgrade_warn);
                break;
        }
    }

    private void showView(View view)
    {
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    private void initControl()
    {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources()
                .getString(R.string.nvr_firmware));
        // destroy later calls clearView, which pairs with this setView.
        presenter = new NvrFirmwareUpgradePresenter(this);
        presenter.setView(this);
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute(
                "global_current_nvr", false);
        // When no NVR is stored, nothing is queried and the panels keep the visibility set in the
        // layout.
        if (nvr != null)
        {
            if (nvr.getDevInfo() != null)
            {
                // The text is the current-version label followed by hardware and firmware joined
                // by an underscore; hardware H1 and firmware 2.0 give H1_2.0.
                tv_latest_current_version.setVisibility(View.VISIBLE);
                tv_latest_current_version.setText(getResources().getString(
                        R.string.firmwareupgrade_current_version)
                        + String.format("%s_%s",
                                nvr.getDevInfo().hardwareVersion,
                                nvr.getDevInfo().firmwareVersion));
            }
            // For isFosNVR devices no query is made; onUpgradeStarted is called directly and shows
            // the latest-version panel.
            if (nvr.isFosNVR())
            {
                onUpgradeStarted();
            }
            else
            {
                // Each presenter callback below calls hideProgress(0), which closes the indicator
                // opened here.
                showProgress();
                presenter.loadFirmwareVersion(nvr);
            }
        }

    }

    @Override
    public void showLatestVersion()
    {
        hideProgress(0);
        if (nvr != null && nvr.getDevInfo() != null)
        {
            // The latest-version result is recorded on nvr as well as shown on screen.
            nvr.setFirmwareState(EFirmwareVersion.LATESTVERSION);
            tv_latest_current_version.setVisibility(View.VISIBLE);
            tv_latest_current_version.setText(getResources().getString(
                    R.string.firmwareupgrade_current_version)
                    + String.format("%s_%s", nvr.getDevInfo().hardwareVersion,
                            nvr.getDevInfo().firmwareVersion));
        }
        updateViewState(0);
    }

    @Override
    public void onQueryFailed()
    {
        hideProgress(0);
        // A failed query reuses state 3, which shows the new-firmware panel with the warning in
        // place of the upgrade button.
        updateViewState(3);
        if (nvr != null)
        {
            // Once device info is cleared, later callbacks skip every block that checks
            // getDevInfo() != null, and startUpgrade no longer shows the progress row.
            nvr.setDevInfo(null);
        }
    }

    @Override
    public void showNewFirmware(FirmwareUpgradeInfo newVersion)
    {
        hideProgress(0);
        // The panel is switched before its texts are filled, and the texts are filled only when
        // device info exists.
        updateViewState(1);
        if (nvr != null && nvr.getDevInfo() != null)
        {
            tv_getfirmwaresucc_new_version.setText(getResources().getString(
                    R.string.upgrade_ver_tittle)
                    + newVersion.version);
            tv_getfirmwaresucc_current_version.setText(getResources()
                    .getString(R.string.firmwareupgrade_current_version)
                    + String.format("%s_%s",
                            nvr.getDevInfo().hardwareVersion,
                            nvr.getDevInfo().firmwareVersion));
            tv_whats_new.setText(newVersion.description);
        }
        // newVersion must not be null, because its fields are read without a check; the address is
        // stored whether or not device info exists.
        downloadUrl = newVersion.downloadUri;
    }

    @Override
    public void onUpgradeFailed()
    {
        hideProgress(0);
        // The button comes back so the user can retry; the panels are left as they are.
        btn_upgrade.setVisibility(View.VISIBLE);
        tv_upgrade_warn.setVisibility(View.GONE);
    }

    @Override
    public void create()
    {
        setContentView(R.layout.nvr_firmware_upgrade);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy()
    {
        AppGlobals.foregroundActivities.remove(this);
        // presenter is null if create never reached initControl.
        if (null != presenter)
            presenter.clearView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick
    public void onClick(View v)
    {
        // Back and upgrade both arrive here from the bound listeners; any other id does nothing.
        switch (v.getId())
        {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
                break;

            case R.id.btn_upgrade:
                if (nvr != null)
                {
                    // The upgrade is started only with an NVR loaded, and it still needs a
                    // non-empty downloadUrl.
                    startUpgrade();
                }
                break;
        }
    }

    @Override
    public void onUpgradeStarted()
    {
        // The result matches showLatestVersion; this method is called by the presenter and also
        // directly from initControl for isFosNVR devices.
        hideProgress(0);
        if (nvr != null && nvr.getDevInfo() != null)
        {
            nvr.setFirmwareState(EFirmwareVersion.LATESTVERSION);
            tv_latest_current_version.setVisibility(View.VISIBLE);
            tv_latest_current_version.setText(getResources().getString(
                    R.string.firmwareupgrade_current_version)
                    + String.format("%s_%s", nvr.getDevInfo().hardwareVersion,
                            nvr.getDevInfo().firmwareVersion));
        }
        updateViewState(0);
    }

    @Override
    public void showNotSupported()
    {
        hideProgress(0);
        if (nvr != null && nvr.getDevInfo() != null)
        {
            tv_nosupport_current_version.setText(getResources().getString(
                    R.string.firmwareupgrade_current_version)
                    + String.format("%s_%s",
                            nvr.getDevInfo().hardwareVersion,
                            nvr.getDevInfo().firmwareVersion));
        }
        // Only the not-supported panel's text is filled here, and state 2 hides the other two
        // panels.
        updateViewState(2);
    }
}
