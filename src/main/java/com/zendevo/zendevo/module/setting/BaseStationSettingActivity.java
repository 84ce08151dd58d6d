/*
 * Runs the base station settings screen. Taps reach onClick, which checks that a current station
 * exists and, for most rows, that its handle is ready. It then either opens another screen,
 * handing the station over through application attributes, or calls StationSettingPresenter. The
 * presenter's results come back through the SettingParamsView methods, which update the time text,
 * firmware badge, dialogs and progress indicator; most of them do nothing unless resumed is set.
 * create must set the layout and bind the views before initControl loads the station and registers
 * the presenter on the event bus; destroy undoes that registration.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.module.live.LiveAccountConfirmActivity;
import com.zendevo.zendevo.module.setting.presenter.StationSettingPresenter;
import com.zendevo.zendevo.module.setting.view.SettingParamsView;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is also the click listener for every bound view, because the binder routes every
 * click to onClick.
 */
public class BaseStationSettingActivity extends BaseActivity implements OnClickListener, SettingParamsView {
    /**
     * These fields are package-private so the binder in this package can assign and clear them;
     * they stay null until ButterKnife.bind runs in create.
     */
    @BindView(R.id.ly_myplan_station)
    View mLyMyplanStation;
    @BindView(R.id.ly_stationInfo)
    View mLyStationInfo;
    @BindView(R.id.ly_sync_time_station)
    View mLySyncTimeStation;
    @BindView(R.id.ly_power_frequency)
    View mLyPowerFrrequency;
    @BindView(R.id.ly_bpi_setting)
    View mLyBpiSetting;
    @BindView(R.id.ly_storage_station)
    View mLyStorageStation;
    @BindView(R.id.ly_storage_container)
    View mLyStorageContainer;
    @BindView(R.id.ly_maintain)
    View mLyMaintain;
    @BindView(R.id.imgv_firmware_new_station)
    ImageView mImgvFirmwareNewStation;
    @BindView(R.id.ly_firmwareUpgrade_station)
    View mLyFirmwareUpgradeStation;
    @BindView(R.id.ly_restart)
    View mLyRestart;
    @BindView(R.id.ly_delete_station)
    View mLyDeleteStation;
    @BindView(R.id.tv_sys_time)
    TextView mTvTime;
    /**
     * Scale used to turn the 320 dp dialog width into pixels; it is set once in initControl.
     */
    private float density;

    /**
     * Created and registered on the event bus in initControl, and unregistered in destroy.
     */
    private StationSettingPresenter presenter;
    /**
     * Read from the application attribute global_current_station. Every click path tests it for
     * null before use, and isHandleNotReady relies on that test having already passed.
     */
    private BaseStation station;
    // true between onResume and onPause; callbacks are ignored otherwise
    private boolean resumed = false;

    // Shows a hint and retries the login when the station handle is not valid yet
    private boolean isHandleNotReady() {
        // checkHandle decides readiness. On false the caller must abandon its action, so the user
        // has to tap again once the device info refresh has completed.
        if (!station.checkHandle()) {
            popwindow.showMessage(ly_include, R.string.setting_logining_device);
            presenter.refreshDevInfo(station);
            return true;
        }
        return false;
    }

    private void initControl() {
        presenter = new StationSettingPresenter(this);
        EventBusManager.getInstance().register(presenter);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        TextView navTitle = (TextView) findViewById(R.id.navigate_title);
        navTitle.setText(getResources().getString(R.string.setting));
        density = getDensity(this);
    }

    @Override
    public void refreshFirmwareIcon() {
        if (!resumed) {
            return;
        }
        // The badge is shown only for HASNEWVERSION. Any other state, or a null station, uses
        // GONE, so the hidden badge also gives up its layout space.
        if (station != null && station.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
            mImgvFirmwareNewStation.setVisibility(View.VISIBLE);
        } else {
            mImgvFirmwareNewStation.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSyncTime(String time) {
        if (!resumed) {
            return;
        }
        mTvTime.setText(time);
    }

    @Override
    public void showSetFail() {
        if (!resumed) {
            return;
        }
        // Clears a progress indicator shown before a presenter request, such as the one in the
        // sync-time click, before the error message appears.
        hideProgress(0);
        popwindow.showMessage(ly_include, R.string.set_fail);
    }

    @Override
    public void onSyncTimeSuccess(String time) {
        if (!resumed) {
            return;
        }
        hideProgress(0);
        // Shows the new time straight from the result, then confirms with a toast instead of the
        // popup used for failures.
        mTvTime.setText(time);
        ToastUtil.showCustomTipToast(this,
                getResources().getString(R.string.setting_synctime_success));
    }

    @Override
    public void showRestartFail() {
        // Unlike most callbacks here, this one does not check resumed, so the message appears even
        // while the screen is paused.
        popwindow.showMessage(ly_include, R.string.restart_fail);
    }

    @Override
    public void exitPage() {
        // finish comes first, and overridePendingTransition then sets the slide animation for that
        // exit; the back button case uses the same pair.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void openLiveIfMatch(String uid) {
        if (!resumed) {
            return;
        }
        // The live account screen opens only when uid equals the station's MAC address; any other
        // uid is ignored. The device type value is passed under live_device_type.
        if (station != null && station.getMacAddr().equals(uid)) {
            Map<String, Serializable> params = new HashMap<>();
            params.put("live_device_type", EDeviceType.BASE_STATION.getValue());
            UiUtils.startActivityWithExtras(this, LiveAccountConfirmActivity.class, false, params);
        }
    }

    @Override
    public void returnToMain() {
        // Finishes every activity in the shared foregroundActivities list, including this one
        // because create added it, and then opens MainActivity, so activities registered in that
        // list are not left behind it.
        for (Activity act : AppGlobals.foregroundActivities) {
            act.finish();
        }
        hideProgress(0);
        UiUtils.startActivity(this, MainActivity.class, true);
    }

    @Override
    public void showDeleteConfirm() {
        if (!resumed) {
            return;
        }
        // First step of deletion: confirming here only opens showDeleteDialog, and that second
        // dialog sends the actual delete request.
        hideProgress(0);
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView delete = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView delTitle = (TextView) dialog.findViewById(R.id.tv_delete_title);
        // The texts are set after show; the views already exist because setContentView inflated
        // the layout.
        delete.setText(R.string.s_continue);
        cancel.setText(R.string.s_cancel);
        delTitle.setText(R.string.delete_station_check_tip);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeleteDialog();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void create() {
        // Order matters: the layout must be set before ButterKnife.bind and before initControl
        // calls findViewById, or those lookups find nothing.
        setContentView(R.layout.activity_station_setting);
        ButterKnife.bind(this);
        // Registers the screen so returnToMain can finish it; destroy removes it again.
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
        EventBusManager.getInstance().unregister(presenter);
    }

    @Override
    public void onParamsLoaded() {
        if (!resumed) {
            return;
        }
        // Once the parameters are loaded, asks for the station's system time and its device info.
        presenter.getSystemTime(station.getSDKHandler());
        presenter.fetchDevInfo(station);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Every bound click arrives here. Ids without a case, a null station and a handle that is
        // not ready all end the click after at most a log line or a message.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_local_storage:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", "station is null");
                    break;
                }
                break;
            case R.id.ly_sync_time_station:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", " station is null");
                    break;
                }
                if (isHandleNotReady()) {
                    break;
                }
                // The progress indicator stays up until onSyncTimeSuccess, showSetFail or onPause
                // hides it.
                showProgress();
                presenter.setSystemTime(station);
                break;
            case R.id.ly_myplan_station:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", " station is null");
                    break;
                }
                // The station is handed over under payment_station instead of
                // global_current_station. This case has no handle check, so the screen opens even
                // before the handle is ready.
                ZendevoApplication.getInstance().putAttribute("payment_station", station);
                UiUtils.startActivityWithTransition(this, BaseStationMyPlanActivity.class, false, true);
                break;
            case R.id.ly_stationInfo:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", " station is null");
                    break;
                }
                // Stores the station again under the key initControl read from, so the next screen
                // finds the same object; no handle check is made here.
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithTransition(this, BaseStationInfoActivity.class, false, true);
                break;
            case R.id.ly_bpi_setting:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", " station is null");
                    break;
                }
                if (isHandleNotReady()) {
                    // return here and break in other cases have the same effect, because nothing
                    // follows the switch.
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithTransition(this, StationBpiListActivity.class, false, true);
                break;
            case R.id.ly_maintain:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", " station is null");
                    break;
                }
                if (isHandleNotReady()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithTransition(this, MaintainActivity.class, false, true);
                break;
            case R.id.ly_firmwareUpgrade_station:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", "station is null");
                    break;
                }
                if (isHandleNotReady()) {
                    break;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithTransition(this, BSFirmwareUpgradeActivity.class, false,
                        true);
                break;
            case R.id.ly_power_frequency:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", " station is null");
                    break;
                }
                if (isHandleNotReady()) {
                    return;
                }
                // The screen reads the handler and a channel from its extras, as BpiSettingActivity
                // passes them; the station's own setting goes to its first channel.
                Map<String, Serializable> extras = new HashMap<>();
                // Channel 0 is the station's first channel; the SDK handler is passed as the
                // value, not the station object.
                extras.put("setting_bpi_channel", 0);
                extras.put("setting_station_handler", station.getSDKHandler());
                UiUtils.startActivityWithExtrasAndTransition(this, BpiPowerFrequencyActivity.class, false, extras, true);
                break;
            case R.id.ly_restart:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", " station is null");
                    break;
                }
                if (isHandleNotReady()) {
                    return;
                }
                CustomDialog.DialogBuilder restartBuilder = new CustomDialog.DialogBuilder(this);
                restartBuilder.setLayout(R.layout.dialog_setting_confirm);
                // The width is 320 scaled by density: with a density of 2.0 the dialog is 640 px
                // wide, and its height wraps the content.
                restartBuilder.setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT);
                final CustomDialog restartDialog = restartBuilder.build();
                restartDialog.setViewClickListener(R.id.tv_ok, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only tv_ok sends the reboot, and the dialog closes right after sending
                        // it, without waiting for a result.
                        presenter.rebootSystem(station);
                        restartDialog.dismiss();
                    }
                });
                restartDialog.setViewClickListener(R.id.tv_cancel, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restartDialog.dismiss();
                    }
                });
                restartDialog.show();
                break;
            case R.id.ly_secutity_setting:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", " station is null");
                    break;
                }
                if (isHandleNotReady()) {
                    break;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                UiUtils.startActivityWithTransition(this, BaseStationSecurityActivity.class, false, true);
                break;
            case R.id.ly_delete_station:
                if (station == null) {
                    AppLogger.logDebug("BaseStationSettingActivity", "delete basestation is null");
                    break;
                }
                // No handle check here. deleteCameraCheck runs directly, and showDeleteConfirm,
                // showDeleteDialog, showErrorCode or onPause hide the progress shown here.
                showProgress();
                presenter.deleteCameraCheck(station);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDeleteDialog() {
        if (!resumed) {
            return;
        }
        hideProgress(0);
        final CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.delete_camera);
        builder.setSize((int) (320 * density), WindowManager.LayoutParams.WRAP_CONTENT);
        // The checkbox starts from AppGlobals.isDeleteHistoryFiles, so it repeats the last stored
        // choice.
        builder.setChecked(R.id.checkBox_delete_file, AppGlobals.isDeleteHistoryFiles);
        final CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.checkBox_delete_file, new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView btn = (CheckedTextView) v;
                // The click handler flips the check itself, then writes the new state to AppPrefs
                // and to the global, so the choice persists and the next dialog starts from it.
                btn.setChecked(!btn.isChecked());
                new AppPrefs(BaseStationSettingActivity.this).setDelHisFile(btn.isChecked());
                AppGlobals.isDeleteHistoryFiles = btn.isChecked();
            }
        });
        dialog.setViewClickListener(R.id.delete_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any pending toast is cancelled before the dialog closes, on both the delete and
                // the cancel path.
                ToastUtil.cancelToast();
                dialog.dismiss();
                if (station != null) {
                    // Progress is shown again while the delete request itself runs.
                    showProgress();
                    presenter.deleteStation(station);
                }
            }
        });
        dialog.setViewClickListener(R.id.delete_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.cancelToast();
                dialog.dismiss();
            }
        });
        dialog.show();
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
        // Clearing resumed before hiding progress means presenter results arriving from now on are
        // dropped, and no progress indicator stays up on a paused screen.
        resumed = false;
        hideProgress(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set before refreshParams, so a result delivered right away, such as
        // onParamsLoaded, is not dropped. With no station, nothing is refreshed.
        resumed = true;
        if (station != null) {
            presenter.refreshParams(station);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showErrorCode(int errorCode) {
        // Always hides progress. Unlike the other callbacks, it ignores resumed and checks
        // popwindow for null.
        hideProgress(0);
        switch (errorCode) {
            // 30041 shows the login-expired message; 1244 and every other code show the same
            // remove-device message.
            case 30041:
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.s_login_expired);
                }
                break;
            case 1244:
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.s_err_remove_device);
                }
                break;
            default:
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.s_err_remove_device);
                }
                break;
        }
    }

}
