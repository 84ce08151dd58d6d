/*
 * Screen that shows and toggles a camera's cloud storage settings and starts the web authorization
 * flow. onResume either sends an authorization code left by DropboxConfig or reloads the config
 * through CameraSettingPresenter2. The presenter answers through the FaceSettingView callbacks,
 * which hide the progress indicator and redraw the switch, capacity texts and state text from a
 * DeviceEntry. The last loaded entry is held in the static dropboxInfo, and onDestroy clears it.
 * presenter and camera are set in initControl, so onCreate must run before any callback.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.model.DeviceEntry;
import com.zendevo.zendevo.module.setting.presenter.CameraSettingPresenter2;
import com.zendevo.zendevo.module.setting.view.FaceSettingView;
import com.zendevo.zendevo.util.UiUtils;

/*
 * 此类是显示Dropbox信息的界面
 */
public class DropboxSetting extends BaseActivity implements View.OnClickListener, FaceSettingView {

    @BindView(R.id.tb_drop_box_switch)
    ToggleButton tb_drop_box_switch;
    @BindView(R.id.ll_dropbox_info)
    View         ll_dropbox_info;
    @BindView(R.id.tv_dropbox_total_capacity)
    TextView     tv_dropbox_total_capacity;
    @BindView(R.id.tv_dropbox_remain_capacity)
    TextView     tv_dropbox_remain_capacity;
    @BindView(R.id.tv_dropbox_state_info)
    TextView     tv_dropbox_state_info;
    @BindView(R.id.btn_dropbox_config)
    Button       btn_dropbox_config;

    private String                   logTag    = "DropboxSetting";
    private CameraSettingPresenter2  presenter;
    /**
     * Static, so it is shared by every instance of this screen. showConfig sets it, and the click,
     * save and status callbacks read it.
     */
    private static DeviceEntry       dropboxInfo;
    private Camera                   camera;

    /**
     * A state of 1 checks the switch and shows the info block and configure button; any other
     * value hides them. address is the total and owner is subtracted from it, so "2048" and "512"
     * show 1536 as remaining. Both must parse as integers.
     */
    private void showDropboxInfo(DeviceEntry info) {
        boolean isState = 1 == info.state;
        tb_drop_box_switch.setChecked(isState);
        ll_dropbox_info.setVisibility(isState ? View.VISIBLE : View.GONE);
        btn_dropbox_config.setVisibility(isState ? View.VISIBLE : View.GONE);

        if (isState) {
            if (info != null) {
                tv_dropbox_total_capacity.setText(info.address + getString(R.string.dropbox_capacity_mb));
                tv_dropbox_remain_capacity.setText(Integer.parseInt(info.address) - Integer.parseInt(info.owner) + getString(R.string.dropbox_capacity_mb));
                tv_dropbox_state_info.setText(info.title + " ");
            } else {
                tv_dropbox_total_capacity.setText(R.string.dropbox_capacity_zero_mb);
                tv_dropbox_remain_capacity.setText(R.string.dropbox_capacity_zero_mb);
                tv_dropbox_state_info.setText("");
            }
        }
    }

    /**
     * 打开Dropbox设置，提示用户是无SD卡还是SD卡不足还是正在录像
     */
    private void showErrorToast(int errorCoode) {

        // -1, -3 and -5 pick the no-card, not-enough-space and recording messages; any other code
        // shows no toast.
        if (errorCoode == -1) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_sdcard_tip), Toast.LENGTH_SHORT).show();
        } else if (errorCoode == -3) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_sdcard_no_enough_tip), Toast.LENGTH_SHORT).show();
        } else if (errorCoode == -5) {
            Toast.makeText(getApplicationContext(), getString(R.string.ipc_is_recording_tip), Toast.LENGTH_SHORT).show();
        }
    }

    private void initControl() {
        TextView tvTitle = (TextView) findViewById(R.id.navigate_title);
        tvTitle.setText(getResources().getString(R.string.dropbox_setting));

        presenter = new CameraSettingPresenter2(this);
        // A missing camera makes onResume skip all loading.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
    }

    @Override
    public void showNameSucceed() {
        // An entry whose address is "0" passes true to loadConfig; any other entry, or no entry,
        // passes false.
        if (dropboxInfo != null && dropboxInfo.address.equals("0")) {
            presenter.loadConfig(camera, true);
        } else {
            presenter.loadConfig(camera, false);
        }
    }

    @Override
    public void showStatus(int errorCode) {
        hideProgress("");
        showErrorToast(errorCode);
    }

    @Override
    public void showConfig(DeviceEntry dropBoxInfo) {
        hideProgress("");
        dropboxInfo = dropBoxInfo;
        showDropboxInfo(dropboxInfo);
    }

    @Override
    public void showLoadError() {
        hideProgress(R.string.dropbox_info_get_failed);
        tb_drop_box_switch.setChecked(false);
        ll_dropbox_info.setVisibility(View.GONE);
        btn_dropbox_config.setVisibility(View.GONE);
    }

    @Override
    public void showNameError() {
        hideProgress(R.string.dropbox_auth_fail);
    }

    @Override
    public void showConfigSaveError() {
        hideProgress(R.string.s_dropbox_set_failed);
        // The switch already shows the user's new choice, so on failure it is flipped back and the
        // stored state is set to match it again.
        tb_drop_box_switch.setChecked(!tb_drop_box_switch.isChecked());
        dropboxInfo.state = tb_drop_box_switch.isChecked() ? 1 : 0;
        showDropboxInfo(dropboxInfo);
    }

    @Override
    public void showConfigSaveSucceed() {
        hideProgress("");
        // On success the switch keeps its position and the stored state follows it.
        dropboxInfo.state = tb_drop_box_switch.isChecked() ? 1 : 0;
        showDropboxInfo(dropboxInfo);
    }

    @Override
    public void showStatusOffline() {
        if (presenter != null && camera != null && dropboxInfo != null) {
            // Sends the authorization code that onResume placed in note.
            presenter.saveDropboxNote(camera, dropboxInfo.note);
        }
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                // The slide animation is set right after finish so it applies to this screen's
                // exit.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_drop_box_switch:

                if (dropboxInfo != null && camera != null) {
                    showProgress();
                    // The toggle has already changed when onClick runs, so isChecked gives the
                    // newly requested state.
                    dropboxInfo.state = tb_drop_box_switch.isChecked() ? 1 : 0;
                    presenter.saveDropboxConfig(camera, dropboxInfo);
                }
                break;
            case R.id.btn_dropbox_config:
                // DropboxConfig reads the page address under this same key. onDestroy sets the key
                // back to null.
                IntentKeys.dropboxAuthAddressKey = "dropbox_donfig_auth_address";
                ZendevoApplication.getInstance().putAttribute(IntentKeys.dropboxAuthAddressKey, dropboxInfo.summary);
                UiUtils.startActivity(DropboxSetting.this, DropboxConfig.class,
                        false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_setting);
        ButterKnife.bind(this);

        AppGlobals.foregroundActivities.add(this);

        initControl();
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static entry and the address key so a later instance starts without them.
        dropboxInfo = null;
        IntentKeys.dropboxAuthAddressKey = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a camera nothing is loaded, so the screen keeps its current content.
        if (null == camera) {
            return;
        }
        // Picks up the code that DropboxConfig stored under dropboxAuthCodeKey before finishing.
        String authCode = (String) ZendevoApplication.getInstance().takeAttribute(
                IntentKeys.dropboxAuthCodeKey);
        AppLogger.logDebug(logTag, "authCodeDropbooxSetting-------->"
                + (TextUtils.isEmpty(authCode) ? "" : "***"));
        // With a code and a loaded entry, the code goes into note and loadStatus starts sending
        // it. Otherwise the config is reloaded, as on the first resume after onCreate.
        if (authCode != null && !TextUtils.isEmpty(authCode) && dropboxInfo != null) {
            dropboxInfo.note = authCode;
            showProgress();
            presenter.loadStatus(camera);
        } else {
            showProgress();
            presenter.loadConfig(camera, false);
        }
    }

    @Override
    public void create() {

    }
}
