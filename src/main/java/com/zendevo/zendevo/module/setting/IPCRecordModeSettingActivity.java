/*
 * Lets the user choose between record mode 0 and mode 1 for the camera stored under
 * "global_current_camera", where mode 1 also has a duration set by a seek bar, and saves the
 * choice through a RecordModePresenter. create binds views, sets the seek bar listener and then
 * asks the presenter to load the camera's current mode, which comes back through the
 * RecordModeView callbacks. Every change the user makes goes through applyRecordMode, which
 * disables the controls until the presenter reports a save or a failure, and a failure triggers a
 * fresh load. Durations are seek bar progress plus 10 seconds in both directions.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.module.setting.presenter.RecordModePresenter;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;
import com.zendevo.zendevo.module.setting.view.RecordModeView;

public class IPCRecordModeSettingActivity extends BaseActivity implements View.OnClickListener, RecordModeView {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;//标题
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

    /**
     * When this is null nothing is loaded and applyRecordMode returns at once, so the screen only
     * shows the layout's default state.
     */
    private Camera currentCamera;
    private RecordModePresenter presenter;

    @Override
    public void create() {
        setContentView(R.layout.activity_ipc_record_mode_setting);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.manage_subscription_tittle);
        initDurationSeekBar();
        initPresenter();
    }

    private void initDurationSeekBar() {
        mRecordDurationProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the bar while it is dragged; progress 5 shows "15s". This only
                // changes the label, and nothing is saved until release.
                mTvRecordDurationProgress.setProgressText(progress, getDurationFromProgress(progress) + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving happens once when the finger lifts, not on every progress step, and
                // always as mode 1 with the bar's duration.
                applyRecordMode(1, getDurationFromProgress(seekBar.getProgress()));
            }
        });
    }

    // The seek bar starts at a 10 second recording duration
    private int getDurationFromProgress(int progress) {
        // onRecordModeLoaded applies the inverse, duration minus 10, so progress 20 and a 30
        // second duration match each other.
        return progress + 10;
    }

    private void initPresenter() {
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // The presenter gets this activity as its RecordModeView and reports results through the
        // four callbacks below.
        presenter = new RecordModePresenter(this);
        if (currentCamera != null) {
            presenter.loadRecordMode(currentCamera.getHandlerNO());
        }
    }

    @Override
    public void onRecordModeGetFailed() {
        // Shows a message only; the toggles and bar keep whatever state they had.
        if (popwindow != null)
            popwindow.showMessage(ly_include, R.string.failed_to_obtain_info);
    }

    @Override
    public void onRecordModeLoaded(RecordMode recordMode) {

        // Modes 0 and 1 each check exactly one toggle; any other mode value leaves both unchecked.
        mTbManageSubsMode2.setChecked(recordMode.getMode() == 1);
        mTbManageSubsMode1.setChecked(recordMode.getMode() == 0);
        // The duration controls are shown only for mode 1.
        mProgressContainer.setVisibility(recordMode.getMode() == 1 ? View.VISIBLE : View.GONE);

        // Converts seconds back to progress, so a 30 second duration sets progress 20; a duration
        // under 10 gives a negative value, which SeekBar clamps to its minimum.
        mRecordDurationProgress.setProgress(recordMode.getDuration() - 10);
        // In mode 0 the label is blanked while the bar still keeps the stored duration's position.
        mTvRecordDurationProgress.setProgressText(recordMode.getDuration() - 10, recordMode.getMode() == 1 ? recordMode.getDuration() + "s" : "");
    }

    @Override
    public void onRecordModeSaved(RecordMode recordMode) {
        // Undoes what applyRecordMode did: hides the progress and enables all three controls
        // again.
        hideProgress(0);
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        // Refreshes the label from the bar's current position, so progress 20 reads "30s"; this
        // happens whatever mode was saved.
        mTvRecordDurationProgress.setProgressText(mRecordDurationProgress.getProgress(), getDurationFromProgress(mRecordDurationProgress.getProgress()) + "s");
    }

    @Override
    public void onRecordModeSetFailed() {
        // Controls are enabled again before the reload, so the user can retry at once.
        hideProgress(0);
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        if (popwindow != null)
            popwindow.showMessage(ly_include, R.string.set_fail);
        // Reload the camera's mode so the toggles and bar match what it actually has.
        if (currentCamera != null) {
            presenter.loadRecordMode(currentCamera.getHandlerNO());
        }
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.tb_manage_subs_mode_1, R.id.tb_manage_subs_mode_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_manage_subs_mode_1:
                // A ToggleButton flips its own state before onClick runs, so the other toggle is
                // set to the opposite to keep exactly one checked.
                mTbManageSubsMode2.setChecked(!mTbManageSubsMode1.isChecked());
                mProgressContainer.setVisibility(!mTbManageSubsMode1.isChecked() ? View.VISIBLE : View.GONE);
                // Tapping toggle 1 to checked saves mode 0 with duration 0; tapping it to
                // unchecked saves mode 1 with the bar's duration, for example progress 20 gives 30
                // seconds.
                applyRecordMode(mTbManageSubsMode1.isChecked() ? 0 : 1, mTbManageSubsMode1.isChecked() ? 0 : getDurationFromProgress(mRecordDurationProgress.getProgress()));
                break;
            case R.id.tb_manage_subs_mode_2:
                mTbManageSubsMode1.setChecked(!mTbManageSubsMode2.isChecked());
                // Unlike the toggle 1 branch, this one reads toggle 2, which is now the checked
                // one when mode 1 is chosen.
                mProgressContainer.setVisibility(mTbManageSubsMode2.isChecked() ? View.VISIBLE : View.GONE);
                // Mirrors the toggle 1 branch: checked sends mode 1 with the bar's duration, and
                // unchecked sends mode 0 with duration 0.
                applyRecordMode(mTbManageSubsMode2.isChecked() ? 1 : 0, mTbManageSubsMode2.isChecked() ? getDurationFromProgress(mRecordDurationProgress.getProgress()) : 0);
                break;
        }
    }

    private void applyRecordMode(int mode, int duration) {
        // Without a camera there is no handler number to send, so the toggles change on screen but
        // nothing is saved.
        if (currentCamera == null) {
            return;
        }
        // The controls stay disabled until onRecordModeSaved or onRecordModeSetFailed runs, so a second save
        // cannot start while one is pending.
        showProgress();
        mTbManageSubsMode1.setEnabled(false);
        mTbManageSubsMode2.setEnabled(false);
        mRecordDurationProgress.setEnabled(false);
        // currentCamera is non-null here.
        presenter.saveRecordMode(currentCamera.getHandlerNO(), mode, duration);
    }


    @Override
    public void destroy() {

    }
}
