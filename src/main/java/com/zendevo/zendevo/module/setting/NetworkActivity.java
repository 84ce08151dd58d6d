/*
 * Shows which Wi-Fi network the current camera uses and a paged list of networks it can see, then
 * sends a chosen network and password to the camera through WifiSettingPresenter. create binds the
 * views and runs initControl, which requests the current config and the first list page. Presenter
 * results come back through the WifiSettingView callbacks, which update the header, append list
 * pages and show error tips. Tapping a row stores selectedWifi and opens WifiPasswordDialog. The
 * bn_wifi_add case in onClick checks the password and picks connectWifi, setWifiSetting or
 * configWifi from the camera's device state. When opened from IPCWiFiConnectionActivity, the page
 * offers skip instead of back and closes after a successful connect.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;
import com.zendevo.zendevo.common.userwidget.WifiPasswordDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.adapter.WifiListAdapter;
import com.zendevo.zendevo.module.setting.presenter.WifiSettingPresenter;
import com.zendevo.zendevo.module.setting.view.WifiSettingView;
import com.ellara.sdk.ipc.WifiConfig;
import com.ellara.sdk.ipc.WifiDetail;
import com.ivyio.sdk.IvyIoSdkJni;

import java.util.LinkedList;
import java.util.List;

/**
 * 设置网络连接配置页面
 */
public class NetworkActivity extends BaseActivity implements View.OnClickListener, WifiSettingView {
    @BindView(R.id.wifi_ssid)
    TextView wifi_ssid;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    @BindView(R.id.iv_curr_strong)
    ImageView iv_curr_strong;
    @BindView(R.id.lv_wifisetting)
    ListView lv_wifisetting;
    @BindView(R.id.tv_title_errortip)
    TitleErrorTipText tv_title_error_tip;
    @BindView(R.id.tv_camera_setting_network_note)
    TextView tv_camera_setting_network_note;
    @BindView(R.id.tv_navigate_righ_skip)
    TextView tv_navigate_righ_skip;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;
    @BindView(R.id.ly_navigate_righ_skip)
    RelativeLayout ly_navigate_righ_skip;

    /**
     * Holds the "from" intent extra; the only value compared is "IPCWiFiConnectionActivity", and
     * null or any other value keeps the normal back-button mode.
     */
    private String fromPage;

    /**
     * Read once in initControl and passed to every presenter call; when it is null, initControl
     * sends no request and the list stays empty.
     */
    private Camera camera;
    private WifiSettingPresenter presenter;

    /**
     * Starts empty and is reused by the retry callback. With an encrypted network, the empty
     * default fails the 8-character minimum checked in onClick.
     */
    public String wifiPassword = "";

    /**
     * Its getCount after setWifiList serves as the offset of the next page request.
     */
    private WifiListAdapter wifiListAdapter;
    /**
     * Null until a list row is tapped. The add button and the retry callback use it without a
     * null check.
     */
    private WifiDetail selectedWifi;
    /**
     * Pages are appended here and the list is never cleared in this class. onRefreshWifiListFinished
     * restarts at offset 0 on top of the existing entries.
     */
    private List<WifiDetail> wifiList = new LinkedList<WifiDetail>();

    private void initControl() {
        fromPage = getIntent().getStringExtra("from");

        TextView title = (TextView) findViewById(R.id.navigate_title);
        title.setText(this.getResources().getString(R.string.setting_network));

        // Wizard mode: hiding back and showing skip means leaving goes through
        // showSkipNetworkDialog.
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("IPCWiFiConnectionActivity")) {
            btnNavigateLeft.setVisibility(View.GONE);
            ly_navigate_righ_skip.setVisibility(View.VISIBLE);
            title.setText(this.getResources().getString(R.string.wifi_connection));
        }

        presenter = new WifiSettingPresenter();
        presenter.attachView(this);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        if (camera != null) {
            // onGetWifiConfigSuccess and onGetWifiConfigFailed never hide this progress, so it is
            // cleared by a list, connect or set callback.
            showProgress();
            presenter.getWifiConfig(camera);
            int versaoDev = IvyIoSdkJni.devSdkVer(camera.getHandlerNO());
            // A zero SDK version asks the camera to rescan first, and onRefreshWifiListFinished
            // then requests the page at offset 0; any other version requests offset 0 directly.
            if (versaoDev == 0) {
                presenter.refreshWifiList(camera);
            } else {
                presenter.getWifiList(camera, 0);
            }

            // Show the 5G note for cameras whose UID marks 5G support
            if (!TextUtils.isEmpty(camera.getIpcUid()) && camera.getIpcUid().length() > 20 && camera.getIpcUid().matches("^[0-9A-Za-z]{20}[HhIiNnkK7OoPp][0-9A-Za-z]+$")) {
                // Worked case: a 22-character UID whose 21st character is 'H' matches, because 20
                // alphanumerics, one marker letter and at least one more alphanumeric are needed;
                // a 21-character UID ending in 'H' fails despite passing the length check.
                tv_camera_setting_network_note.setText(R.string.camera_setting_network_note_5g);
            }
        }

        wifiListAdapter = new WifiListAdapter(this);
        lv_wifisetting.setAdapter(wifiListAdapter);
        lv_wifisetting.setOnItemClickListener(itemClickListener);
    }

    /**
     * The delete_ok button, labelled confirm, only dismisses so the user stays on the page; the
     * delete_cancel button, labelled skip, dismisses and finishes without sending any setting.
     */
    private void showSkipNetworkDialog() {
        final Dialog dialog = new Dialog(this,R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView noButton = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView yesButton = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_delete_title);

        yesButton.setText(R.string.confirm);
        noButton.setText(R.string.setting_wizard_active_skip);
        titleTextView.setText(R.string.skip_network_tip);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * SSID too long dialog
     */
    private void showSsidTooLongDialog() {
        // Reuses the confirm layout as a one-button notice by hiding the cancel button and its
        // divider.
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        View noButton = dialog.findViewById(R.id.delete_cancel);
        noButton.setVisibility(View.GONE);
        View middleLine =  dialog.findViewById(R.id.view_midd_line);
        middleLine.setVisibility(View.GONE);
        TextView yesButton = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_delete_title);

        yesButton.setText(R.string.s_yes);
        titleTextView.setText(R.string.wifi_ssid_too_long);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Password format error dialog
     */
    private void showPasswordFormatErrorDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        View noButton = dialog.findViewById(R.id.delete_cancel);
        noButton.setVisibility(View.GONE);
        View middleLine =  dialog.findViewById(R.id.view_midd_line);
        middleLine.setVisibility(View.GONE);
        TextView yesButton = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_delete_title);

        yesButton.setText(R.string.s_yes);
        titleTextView.setText(R.string.wifi_password_format_error);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onSetWifiFailed() {
        // The error tip reuses the set_wifi_fail text, as onConnectWifiFailed does.
        hideProgress(0);
        tv_title_error_tip.showTipRes(
                R.string.set_wifi_fail);
    }

    @Override
    public void onSetWifiSuccess() {
        hideProgress(0);
    }


    @Override
    public void onConnectWifiFailed() {
        hideProgress(0);
        tv_title_error_tip.showTipRes(
                R.string.set_wifi_fail);
    }

    @Override
    public void onGetWifiConfigFailed(WifiConfig wifiConfig) {
        // A config failure resets the header to the no-configuration text and hides both icons,
        // the same as a success with an empty SSID.
        if (wifi_ssid != null) {
            wifi_ssid.setText(getResources().getString(R.string.s_camera_no_wifi_congiguration));
        }
        if (iv_lock != null) {
            iv_lock.setVisibility(View.GONE);
        }
        if (iv_curr_strong != null) {
            iv_curr_strong.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetWifiConfigSuccess(WifiConfig wifiConfig) {
        if (wifiConfig != null && !TextUtils.isEmpty(wifiConfig.ssid)) {
            AppLogger.logDebug("NetworkActivity", "onGetWifiConfigSucc--ssid----------------->" + wifiConfig.ssid);
            AppLogger.logDebug("NetworkActivity", "onGetWifiConfigSucc--encryptType----------------->" + wifiConfig.encryptType);
            // An SSID of "-1" leaves the header as it was laid out; encryptType 0 hides the lock,
            // and any other value shows it.
            if (wifi_ssid != null && !wifiConfig.ssid.equals("-1")) {
                wifi_ssid.setText(wifiConfig.ssid);
                if (iv_lock != null)
                    iv_lock.setVisibility(wifiConfig.encryptType == 0 ? View.GONE : View.VISIBLE);
                if (iv_curr_strong != null)
                    iv_curr_strong.setVisibility(View.VISIBLE);
            }
        } else {
            if (wifi_ssid != null) {
                wifi_ssid.setText(getResources().getString(R.string.s_camera_no_wifi_congiguration));
            }
            if (iv_lock != null) {
                iv_lock.setVisibility(View.GONE);
            }
            if (iv_curr_strong != null) {
                iv_curr_strong.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetDevStateFailed() {
        hideProgress(0);
        tv_title_error_tip.showTipRes(
                R.string.old_password_error);
    }

    @Override
    public void create() {
        // setContentView must come before bind so the views exist, and bind before initControl,
        // which uses the bound fields.
        setContentView(R.layout.setting_network);
        ButterKnife.bind(this);
        initControl();
        setProgressCancelable(false);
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
    protected void onPause() {
        super.onPause();
        // tv_title_error_tip can be null if the activity pauses before the views are bound.
        if (tv_title_error_tip != null) {
            tv_title_error_tip.stopTip();
        }
    }

    @Override
    public void destroy() {
        // Detaching stops the presenter from calling back into this activity once it is destroyed.
        presenter.detachView();
    }

    @Override
    public void onGetWifiListSuccess(WifiScanResult wifiScanResult) {
        hideProgress(0);
        // Paging example: with 25 networks and pages of 10, the first reply gives an adapter count
        // of 10, which requests offset 10, then offset 20, and the reply at 25 stops the loop.
        if (wifiList != null)
            wifiList.addAll(wifiScanResult.wifiDetails);
        if (wifiListAdapter != null) {
            wifiListAdapter.setWifiList(wifiList);
            // A count of 0 means no total is known, so nothing more is requested automatically and
            // the load-more row is the only way to ask for more.
            if (wifiScanResult.count > 0 && wifiListAdapter.getCount() < wifiScanResult.count) {
                presenter.getWifiList(camera, wifiListAdapter.getCount());
            }
        }
    }

    @Override
    public void onGetWifiListFailed() {
        // A failed list request ends the load; no Wi-Fi setting is sent.
        hideProgress(0);
        if (tv_title_error_tip != null) {
            tv_title_error_tip.showTipRes(R.string.failed_to_obtain_info);
        }
    }

    @Override
    public void onConnectWifiSuccess() {
        hideProgress(0);

        // The header is not re-read from the camera; it shows the tapped network, with the lock
        // following its isEncrypt flag.
        if (selectedWifi != null && selectedWifi.ssid != null && !TextUtils.isEmpty(selectedWifi.ssid)) {
            wifi_ssid.setText(selectedWifi.ssid);
            if (iv_lock != null)
                iv_lock.setVisibility(selectedWifi.isEncrypt == 0 ? View.GONE : View.VISIBLE);
            if (iv_curr_strong != null)
                iv_curr_strong.setVisibility(View.VISIBLE);
        }

        // In wizard mode a successful connect closes the page and returns to the caller.
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("IPCWiFiConnectionActivity")) {

            finish();
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AppLogger.logDebug("NetworkActivity", "position----------------->" + position);
            // The row after the last network loads the next page of the list
            if (position == wifiListAdapter.getCount()) {
                showProgress();
                presenter.getWifiList(camera, wifiListAdapter.getCount());
            } else {
                // selectedWifi is replaced on every row tap, even when the SSID is rejected below.
                selectedWifi = (WifiDetail) lv_wifisetting.getItemAtPosition(position);
                // For example, a 32-character SSID opens the too-long notice and no password
                // dialog; a 31-character SSID is allowed.
                if (selectedWifi.ssid.length() > 31) {
                    showSsidTooLongDialog();
                } else {
                    WifiPasswordDialog dialog = new WifiPasswordDialog(
                            NetworkActivity.this, R.style.wifi_dialog, selectedWifi);
                    dialog.setListener(NetworkActivity.this);
                    dialog.show();

                    View v = dialog
                            .findViewById(R.id.et_wifi_dialog);
                    // The password field appears only when isEncrypt is exactly 1, so other values
                    // treat the network as open.
                    v.setVisibility(selectedWifi.isEncrypt == 1 ? View.VISIBLE : View.GONE);
                }
            }
        }
    };

    @Override
    public void onConnectWifiPending() {
        // Resends the same selection, with the current wifiPassword, as a setWifiSetting request.
        presenter.setWifiSetting(camera, selectedWifi, wifiPassword);
    }

    @Override
    public void onRefreshWifiListFinished() {
        presenter.getWifiList(camera, 0);
    }


    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.bn_wifi_add:
                // Only encrypted networks are checked, so an open network goes through even with
                // an empty password. The password needs 8 to 63 characters from letters, digits
                // and the listed punctuation: "abc12345" passes, while "abc1234" (7 characters) or
                // "my pass12" (contains a space) opens the format error.
                if (selectedWifi.isEncrypt == 1 && !wifiPassword.matches("^[0-9a-zA-Z~!&$@#%^*()_+{}:\"|<>?\\[\\]`\\-;'\\,./]{8,63}$")) {
                    showPasswordFormatErrorDialog();
                } else {
                    showProgress();
                    // With no device state, configWifi is used; with isWiiConnected 0, connectWifi
                    // is used; any other value sends setWifiSetting.
                    if (camera.getDeviceState() != null) {
                        if (camera.getDeviceState().isWiiConnected == 0) {
                            presenter.connectWifi(camera, selectedWifi, wifiPassword);
                        } else {
                            presenter.setWifiSetting(camera, selectedWifi, wifiPassword);
                        }
                    } else {
                        presenter.configWifi(camera, selectedWifi, wifiPassword);
                    }
                }
                break;
            case R.id.ly_navigate_righ_skip:
                showSkipNetworkDialog();
                break;
        }
    }
}
