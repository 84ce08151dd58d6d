/*
 * Lets the user adjust human-detection sensitivity and the camera's mounting angle (tilt or
 * horizontal) for the current camera, saving each change immediately. Sensitivity changes come
 * from a seek bar or from one-step buttons that stay within 0 to 100. Every change records its
 * kind in changeType and calls sendChangeRequest, which builds a config from the widgets and
 * passes it to HumanDetectPresenter.saveHumanDetect; sensitivity changes also disable the seek bar
 * first. The HumanDetectView callbacks showSaveSucceed and showSaveFailed read changeType to
 * either commit the new values into the camera's cached config or roll the widgets back. onResume
 * resets changeType and reloads the widgets from the cached config.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.presenter.HumanDetectPresenter;
import com.zendevo.zendevo.module.setting.view.HumanDetectView;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.HumanDetectConfig;

/**
 * 人体侦测高级设置界面
 */
public class HumanDetecionAdvanceActivity extends BaseActivity implements View.OnClickListener, HumanDetectView {
    /** 当前摄像机 */
    private Camera camera;

    @BindView(R.id.iv_plus)
    ImageView iv_plus;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.sb_sensitivity)
    SeekBar sb_sensitivity;
    //当手动滑动SeekBar时变化的UI效果
    @BindView(R.id.tvlayout_seekbar_value)
    SeekbarTextView tvlayout_seekbar_value;

    @BindView(R.id.rb_install_tilt)
    RadioButton rb_install_tilt;

    @BindView(R.id.rb_install_horizontal)
    RadioButton rb_install_horizontal;

    HumanDetectPresenter presenter;
    /**
     * Last sensitivity known to be saved: set by loadConfig and after a successful save, and
     * restored by restoreView when a drag (type 5) fails.
     */
    private int savedSensitivity;
    private int mode = 0;
    /** 改变状态： 0：初始状态 3：灵敏度+ 4：灵敏度- 5：修改灵敏度 6：倾斜视角 7：水平视角 */
    private int changeType = 0;

    /** 隐藏加载框 */
    private void hideLoading() {
        hideProgress("");
    }

    /** 把界面上的灵敏度和视角写回缓存的配置 */
    private void syncCachedConfig() {
        // Does nothing when there is no camera or no cached human-detect config; cameraAngle is 0
        // for tilt and 1 otherwise, matching loadConfig.
        HumanDetectConfig cached = this.camera == null ? null : this.camera.getDetectConfig().getHumanDetectConfig();
        if (cached != null) {
            cached.sensitivity = sb_sensitivity.getProgress();
            cached.cameraAngle = !rb_install_tilt.isChecked() ? 1 : 0;
        }
    }

    /** 发送改变请求 */
    private void sendChangeRequest() {
        if (this.camera != null) {
            showProgress();
            HumanDetectConfig mHumanDetectConfig;
            // When no config is cached, a new HumanDetectConfig is sent instead, starting from its
            // own initial linkage.
            if (this.camera.getDetectConfig().getHumanDetectConfig() != null) {
                mHumanDetectConfig = this.camera.getDetectConfig().getHumanDetectConfig();
            } else {
                mHumanDetectConfig = new HumanDetectConfig();
            }
            int linkage = mHumanDetectConfig.linkage;
            // 补齐 linkage 的第3位和第7位
            if (linkage < 136) {
                if (CameraUtils.getBit(linkage, 3) == 0) {
                    linkage += 8;
                }
                if (CameraUtils.getBit(linkage, 7) == 0) {
                    linkage += 128;
                }
            }
            mHumanDetectConfig.linkage = linkage;
            mHumanDetectConfig.sensitivity = sb_sensitivity.getProgress();
            // A radio button toggles before its click handler runs, so this reads the newly chosen
            // angle.
            mHumanDetectConfig.cameraAngle = !rb_install_tilt.isChecked() ? 1 : 0;
            this.presenter.saveHumanDetect(this.camera, mHumanDetectConfig);
        }
    }

    /** 初始化界面控件 */
    private void initControl() {
        // When no camera is stored, sendChangeRequest and loadConfig do nothing and
        // showSaveSucceed returns right after hiding the loading box.
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        this.presenter = new HumanDetectPresenter(this);
        TextView navigateTitle = (TextView) findViewById(R.id.navigate_title);
        navigateTitle.setText(getResources().getString(R.string.hd_advance_setting));
        // The label starts at 100 but hidden; loadConfig, run from onResume, overwrites it with
        // the cached sensitivity.
        tvlayout_seekbar_value.setProgressText(100, "100");
        tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
        sb_sensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvlayout_seekbar_value.setVisibility(View.GONE);
                // The seekbar stays disabled until restoreView or showSaveSucceed enables it
                // again.
                sb_sensitivity.setEnabled(false);
                // A drag is saved once, on release; on failure restoreView returns it to
                // savedSensitivity rather than stepping by one.
                changeType = 5;
                sendChangeRequest();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic setProgress calls, since fromUser is ignored,
                // so callers hide the label again right after setting progress.
                tvlayout_seekbar_value.setVisibility(View.VISIBLE);
                tvlayout_seekbar_value.setProgressText(progress, progress + "");

            }
        });
    }

    /** 保存失败时恢复界面 */
    private void restoreView() {
        // Undoes the one change named by changeType: types 3 and 4 step the seek bar by one in the
        // opposite direction, 5 returns to savedSensitivity, 6 and 7 re-check the other angle
        // button, and any other value changes nothing.
        int i = this.changeType;
        if (i != 3) {
            if (i != 4) {
                if (i != 5) {
                    switch (i) {
                        case 6:
                            this.rb_install_horizontal.setChecked(true);
                            return;
                        case 7:
                            this.rb_install_tilt.setChecked(true);
                            return;
                        default:
                            return;
                    }
                }
                sb_sensitivity.setEnabled(true);
                sb_sensitivity.setProgress(this.savedSensitivity);
                tvlayout_seekbar_value.setProgressText(this.savedSensitivity, this.savedSensitivity + "");
                tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
                return;
            }
            sb_sensitivity.setEnabled(true);
            // Type 4 lowered the progress, so one is added back; e.g. 49 after a failed step down
            // from 50 returns to 50.
            int progress = sb_sensitivity.getProgress() + 1;
            sb_sensitivity.setProgress(progress);
            tvlayout_seekbar_value.setProgressText(progress, progress + "");
            tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
            return;
        }
        sb_sensitivity.setEnabled(true);
        // Type 3 raised the progress, so one is taken off; e.g. 51 returns to 50.
        int progress = sb_sensitivity.getProgress() - 1;
        sb_sensitivity.setProgress(progress);
        tvlayout_seekbar_value.setProgressText(progress, progress + "");
        tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
    }

    private void loadConfig() {
        if (this.camera == null) {
            return;
        }
        HumanDetectConfig mHumanDetectConfig = this.camera.getDetectConfig().getHumanDetectConfig();
        if (mHumanDetectConfig != null) {
            int sensitivity;
            // Sensitivities outside 0..100 leave the seek bar and savedSensitivity as they were;
            // angles other than 0 or 1 leave both radio buttons untouched.
            if (mHumanDetectConfig.sensitivity >= 0 && mHumanDetectConfig.sensitivity <= 100) {
                tvlayout_seekbar_value.setProgressText(mHumanDetectConfig.sensitivity, mHumanDetectConfig.sensitivity + "");
                sensitivity = mHumanDetectConfig.sensitivity;
                this.savedSensitivity = sensitivity;
                this.sb_sensitivity.setProgress(sensitivity);
                tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
            }
            int cameraAngle = mHumanDetectConfig.cameraAngle;
            if (cameraAngle == 0) {
                this.rb_install_tilt.setChecked(true);
            } else if (cameraAngle == 1) {
                this.rb_install_horizontal.setChecked(true);
            }
        }
    }

    @Override
    public void showSaveFailed() {
        // Order matters: restoreView resets the widgets first, and syncCachedConfig then copies
        // those restored values into the cached config.
        hideLoading();
        restoreView();
        syncCachedConfig();
    }

    @Override
    public void create() {
        setContentView(R.layout.human_detect_advance);
        ButterKnife.bind(this);
        // Registered here and removed in destroy, so these two calls must stay paired.
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    public void showSaveSucceed() {
        hideLoading();
        if (this.camera == null) {
            return;
        }
        // For sensitivity steps, the seekbar is re-enabled and its current position becomes both
        // the cached and the saved value. For angle steps, the cached cameraAngle is set to 0 for
        // 6 and to 1 for 7. The cached values are only written when a config is cached.
        HumanDetectConfig cached = this.camera.getDetectConfig().getHumanDetectConfig();
        int i = this.changeType;
        if (i != 3 && i != 4 && i != 5) {
            switch (i) {
                case 6:
                    if (cached != null) cached.cameraAngle = 0;
                    return;
                case 7:
                    if (cached != null) cached.cameraAngle = 1;
                    return;
                default:
                    return;
            }
        } else {
            sb_sensitivity.setEnabled(true);
            if (cached != null) cached.sensitivity = sb_sensitivity.getProgress();
            this.savedSensitivity = sb_sensitivity.getProgress();
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            // iv_plus lowers sensitivity by one and tags the change as type 4; at 0 it does
            // nothing and sends nothing.
            case R.id.iv_plus:
                if (sb_sensitivity.getProgress() > 0) {
                    int progress = sb_sensitivity.getProgress() - 1;
                    // setProgress triggers onProgressChanged, which makes the label visible, so
                    // the next line hides it again.
                    sb_sensitivity.setProgress(progress);
                    tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
                    this.changeType = 4;
                    sb_sensitivity.setEnabled(false);
                    sendChangeRequest();
                    return;
                }
                return;
            case R.id.iv_add:
                // iv_add raises sensitivity by one (type 3) and stops at 100, the same upper bound
                // loadConfig accepts.
                if (sb_sensitivity.getProgress() < 100) {
                    int progress = sb_sensitivity.getProgress() + 1;
                    sb_sensitivity.setProgress(progress);
                    tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
                    this.changeType = 3;
                    sb_sensitivity.setEnabled(false);
                    sendChangeRequest();
                    return;
                }
                return;
            case R.id.rb_install_tilt:
                // Angle changes leave the seek bar enabled; on success the cached cameraAngle
                // becomes 0 here and 1 for the horizontal case.
                this.changeType = 6;
                sendChangeRequest();
                return;
            case R.id.rb_install_horizontal:
                this.changeType = 7;
                sendChangeRequest();
                return;
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                return;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so restoreView and showSaveSucceed do nothing until a new change is sent.
        this.changeType = 0;
        // Runs on every resume, so the widgets show the cached config each time the activity
        // returns.
        loadConfig();
    }

    @Override
    public void showLoadFailed() {
    }

    @Override
    public void showHumanDetectConfig(HumanDetectConfig humanDetectConfig) {

    }
}
