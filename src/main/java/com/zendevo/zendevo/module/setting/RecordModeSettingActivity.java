/*
 * Lets the user choose the record mode of one channel on the current base station. Mode 0 has no
 * duration, and mode 1 records for a duration set on a seek bar. create binds the views and
 * attaches the seek bar listener, then loadBpiInfo reads the channel from the intent and the
 * station from the "global_current_station" attribute, registers RecordModePresenter2 with
 * EventBusManager and shows either the cached mode or one fetched by the presenter. Every change
 * goes through setRecordMode, which locks the controls until the presenter calls onRecordModeSaved
 * or onRecordModeSetFailed. Loaded and saved modes are cached on the channel's BpiInfo, and
 * destroy unregisters the presenter.
 */
package com.zendevo.zendevo.module.setting;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.module.setting.presenter.RecordModePresenter2;
import com.zendevo.zendevo.module.setting.view.RecordModeView;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

public class RecordModeSettingActivity extends BaseActivity implements View.OnClickListener, RecordModeView {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tb_manage_subs_mode_1)
    ToggleButton mTbManageSubsMode1;
    @BindView(R.id.tb_manage_subs_mode_2)
    ToggleButton mTbManageSubsMode2;
    @BindView(R.id.record_duration_progress)
    SeekBar mRecordDurationProgress;
    @BindView(R.id.tv_record_duration_progress)
    SeekbarTextView mTvRecordDurationProgress;
    @BindView(R.id.ll_record_duration_progress)
    LinearLayout mProgressContainer;
    private BaseStation mStation;
    /**
     * Is -1 when the intent has no channel extra. In that case nothing is loaded and setRecordMode
     * returns early.
     */
    private int mChannel;
    /**
     * The channel's BpiInfo. It caches the record mode so the screen can show it later without
     * another request.
     */
    private BpiInfo bpiInfo;
    private RecordModePresenter2 recordModePresenter2;

    @Override
    public void create() {
        setContentView(R.layout.activity_record_mode_setting);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.manage_subscription_tittle);
        // The listener is attached before loading so that setting the progress from a cached mode
        // also updates the label.
        bindSeekBarListener();
        //加载当前录制模式
        loadBpiInfo();

        // Tints the bar with the app's configured color string. Color.parseColor throws if that
        // string is not a valid color.
        mRecordDurationProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppGlobals.appSetting.variableColorNor)));

    }

    @Override
    public void destroy() {
        // Skips unregistering when no presenter was ever created.
        if (recordModePresenter2 != null)
            EventBusManager.getInstance().unregister(recordModePresenter2);
    }

    /**
     * 加载bpi 信息
     */
    private void loadBpiInfo() {
        mChannel = getIntent().getIntExtra("setting_bpi_channel", -1);
        mStation = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        recordModePresenter2 = new RecordModePresenter2(this);
        EventBusManager.getInstance().register(recordModePresenter2);
        if (mChannel >= 0 && mStation != null) {
            bpiInfo = mStation.getBpiInfos()[mChannel];
            // A cached mode is shown at once. Otherwise the presenter fetches it and reports back
            // through onRecordModeLoaded or onRecordModeGetFailed.
            if (bpiInfo.getRecordMode() != null) {
                onRecordModeLoaded(bpiInfo.getRecordMode());
            } else {
                recordModePresenter2.getRecordMode(mStation, mChannel);
            }
        }
    }

    /**
     * 注册seek bar 监听
     */
    private void bindSeekBarListener() {
        mRecordDurationProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs for changes made in code, such as in onRecordModeLoaded, so the label
                // always follows the bar.
                mTvRecordDurationProgress.setProgressText(progress, progressToDuration(progress) + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent only when a drag ends, always as mode 1. For example, releasing the bar at
                // progress 20 sends mode 1 with 30 s.
                setRecordMode(1, progressToDuration(seekBar.getProgress()));
            }
        });
    }

    /**
     * Progress 0 gives 10 s, and progress 50 gives 60 s. onRecordModeLoaded applies the reverse,
     * duration − 10.
     */
    private int progressToDuration(int progress) {
        return 10 + progress;
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.tb_manage_subs_mode_1, R.id.tb_manage_subs_mode_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                this.overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
                break;
            case R.id.tb_manage_subs_mode_1:
                //1.切换位置
                mTbManageSubsMode2.setChecked(!mTbManageSubsMode1.isChecked());
                mProgressContainer.setVisibility(mTbManageSubsMode1.isChecked() ? View.GONE : View.VISIBLE);
                setRecordMode(!mTbManageSubsMode1.isChecked() ? 1 : 0,
                        !mTbManageSubsMode1.isChecked() ?
                                progressToDuration(mRecordDurationProgress.getProgress()) : 0);
                break;

            case R.id.tb_manage_subs_mode_2:
                //1.切换位置
                mTbManageSubsMode1.setChecked(!mTbManageSubsMode2.isChecked());
                // This is the mirror of the branch above. With mode 2 checked, a bar at progress
                // 50 sends mode 1 with 60 s.
                mProgressContainer.setVisibility(mTbManageSubsMode2.isChecked() ? View.VISIBLE : View.GONE);
                setRecordMode(mTbManageSubsMode2.isChecked() ? 1 : 0,
                        mTbManageSubsMode2.isChecked() ?
                                progressToDuration(mRecordDurationProgress.getProgress()) : 0);
                break;
        }
    }

    /**
     * 发送SDK设置录制模式
     *
     * @param mode     录制模式
     * @param duration 录像时长
     */
    private void setRecordMode(int mode, int duration) {
        // Without a station or a valid channel, nothing is sent and the controls stay enabled.
        if (mStation == null || mChannel < 0)
            return;
        //进度浮层开启
        showProgress();
        //锁触摸
        mTbManageSubsMode1.setEnabled(false);
        // Controls stay disabled until the presenter calls onRecordModeSaved or onRecordModeSetFailed, which
        // both re-enable them.
        mTbManageSubsMode2.setEnabled(false);
        mRecordDurationProgress.setEnabled(false);
        recordModePresenter2.setRecordMode(mStation.getSDKHandler(), mChannel, mode, duration);
    }

    @Override
    public void onRecordModeSaved(RecordMode recordMode) {
        hideProgress(0);
        //解开触摸锁
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        // Refreshes the label from the bar's current position, so it matches the value that was
        // saved.
        mTvRecordDurationProgress.setProgressText(mRecordDurationProgress.getProgress(),
                progressToDuration(mRecordDurationProgress.getProgress()) + "s");
        //保存
        if (bpiInfo != null) {
            // Caches the saved mode on the channel so the next visit shows it without asking the
            // presenter.
            bpiInfo.setRecordMode(recordMode);
        }
    }

    @Override
    public void onRecordModeSetFailed() {
        hideProgress(0);
        //解开触摸锁
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        // The toggles and bar keep the user's choice, and only this message reports the failure.
        if (popwindow != null)
            popwindow.showMessage(this.ly_include, R.string.set_fail);
    }

    @Override
    public void onRecordModeLoaded(RecordMode recordMode) {
        // Each toggle checks only its own mode value, so any mode other than 0 or 1 leaves both
        // unchecked.
        mTbManageSubsMode2.setChecked(recordMode.getMode() == 1);
        mTbManageSubsMode1.setChecked(recordMode.getMode() == 0);
        mProgressContainer.setVisibility(recordMode.getMode() == 1 ? View.VISIBLE : View.GONE);
        // This is the reverse of progressToDuration. For example, a 30 s duration puts the bar at
        // progress 20.
        mRecordDurationProgress.setProgress(recordMode.getDuration() - 10);
        // Seconds appear only in mode 1. In mode 0 the label is left empty.
        mTvRecordDurationProgress.setProgressText(recordMode.getDuration() - 10, recordMode.getMode() == 1 ? recordMode.getDuration() + "s" : "");
        if (bpiInfo != null)
            bpiInfo.setRecordMode(recordMode);
    }

    @Override
    public void onRecordModeGetFailed() {
        // A failed load only shows a message, and the toggles and bar keep their layout state.
        if (popwindow != null)
            popwindow.showMessage(this.ly_include, R.string.failed_to_obtain_info);
    }

}
