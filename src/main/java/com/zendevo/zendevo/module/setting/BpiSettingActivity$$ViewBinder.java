/*
 * Binds the views of a BpiSettingActivity layout to the activity's fields, sends clicks on eleven
 * of those views to the activity's onClick, and undoes all of it on unbind. bind creates a
 * ViewHolder, and the holder's constructor does every lookup at once. The holder keeps its own
 * reference to each view that gets a listener, so unbind can still detach those listeners after it
 * has cleared the activity's fields. The holder's target field links construction to unbind, and
 * unbind may run only once per holder.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

public class BpiSettingActivity$$ViewBinder<T extends BpiSettingActivity> implements ViewBinder<T> {
    @Override 
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call returns a new holder, which the caller keeps as the Unbinder for this binding.
        return new ViewHolder<T>(target, finder, source);
    }

    protected static class ViewHolder<T extends BpiSettingActivity> implements Unbinder {
        /**
         * Set in the constructor and nulled last in unbind, so a null value marks a holder that
         * has already been unbound.
         */
        protected T target;

        /**
         * A separate copy of the view behind target.mBtnNavigateLeft. unbind nulls that activity
         * field first, so it reaches the listener through this copy.
         */
        private View viewNavigateLeft;

        private View viewBpiInfo;

        private View viewVolumeOfBpi;

        private View viewVideoSettingBpi;

        private View viewPromptSetting;

        private View viewFirmwareUpgradeBpi;

        private View viewDeleteBpi;

        private View viewStatusLed;

        private View viewPromptVoice;

        /**
         * The power-frequency and alarm views have no activity field, so these holder fields are
         * the only references to them.
         */
        private View viewPowerFrequency;

        private View viewAlarm;

        protected ViewHolder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView throws when source has no view with this id, and the quoted text
            // goes into that error so it names the binding that failed.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            target.mBtnNavigateLeft = view;
            viewNavigateLeft = view;
            // DebouncingOnClickListener ignores a repeat click that arrives while a previous one
            // is still being dispatched, so a quick double tap calls onClick only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    // Every listener passes the clicked view on unchanged, and the activity tells
                    // the sources apart with v.getId().
                    target.onClick(v);
                }
            });
            // findRequiredViewAsType also casts the view to the given class, and it fails with the
            // same description if the view has a different type.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_bpiInfo, "field 'mLyBpiInfo' and method 'onClick'");
            target.mLyBpiInfo = view;
            viewBpiInfo = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_volume_of_bpi, "field 'mLyVolumeOfBpi' and method 'onClick'");
            target.mLyVolumeOfBpi = view;
            viewVolumeOfBpi = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Bound as a plain field with no listener. The activity shows or hides it when the
            // volume row is clicked.
            target.mLyVolumePregress = finder.findRequiredView(source, R.id.ly_volume_of_bpi_progress, "field 'mLyVolumePregress'");
            view = finder.findRequiredView(source, R.id.ly_video_setting_bpi, "field 'mLyVideoSettingBpi' and method 'onClick'");
            target.mLyVideoSettingBpi = view;
            viewVideoSettingBpi = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_prompt_setting, "field 'mLyPromptSetting' and method 'onClick'");
            target.mLyPromptSetting = view;
            viewPromptSetting = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.mImgvFirmwareNew = finder.findRequiredViewAsType(source, R.id.imgv_firmware_new_bpi, "field 'mImgvFirmwareNew'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ly_firmwareUpgrade_bpi, "field 'mLyFirmwareUpgradeBpi' and method 'onClick'");
            target.mLyFirmwareUpgradeBpi = view;
            viewFirmwareUpgradeBpi = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_delete_bpi, "field 'mLyDeleteBpi' and method 'onClick'");
            target.mLyDeleteBpi = view;
            viewDeleteBpi = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // None of these four views gets a listener here. The activity sets mSbVolume's change
            // listener itself and only updates the other three from code.
            target.mPromptLed = finder.findRequiredViewAsType(source, R.id.rl_prompt_seting_led, "field 'mPromptLed'", RelativeLayout.class);
            target.mPromptVoice = finder.findRequiredViewAsType(source, R.id.rl_prompt_seting_voice, "field 'mPromptVoice'", RelativeLayout.class);
            target.mSbVolume = finder.findRequiredViewAsType(source, R.id.sb_volume, "field 'mSbVolume'", SeekBar.class);
            target.mSeekbarValue = finder.findRequiredViewAsType(source, R.id.tvlayout_seekbar_value, "field 'mSeekbarValue'", SeekbarTextView.class);
            view = finder.findRequiredView(source, R.id.tb_status_led, "field 'mTbLedStatus' and method 'onClick'");
            // castView's return value is discarded. The call acts as a type check that names the
            // field in its error, and the plain cast on the next line does the assignment.
            finder.castView(view, R.id.tb_status_led, "field 'mTbLedStatus'");
            target.mTbLedStatus = (ToggleButton) view;
            viewStatusLed = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_prompt_voice, "field 'mTbPromptVoice' and method 'onClick'");
            finder.castView(view, R.id.tb_prompt_voice, "field 'mTbPromptVoice'");
            target.mTbPromptVoice = (ToggleButton) view;
            viewPromptVoice = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // This id needs only a click handler, so no activity field is written and
            // viewPowerFrequency is the only reference kept.
            view = finder.findRequiredView(source, R.id.ly_power_frequency, "method 'onClick'");
            viewPowerFrequency = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_alarm, "method 'onClick'");
            viewAlarm = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override 
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind on the same holder throws, because the first one set target to null
            // at its end.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            // All sixteen bound fields are nulled so that the activity holds none of these views
            // after unbind.
            this.target.mBtnNavigateLeft = null;
            this.target.mNavigateTitle = null;
            this.target.mLyBpiInfo = null;
            this.target.mLyVolumeOfBpi = null;
            this.target.mLyVolumePregress = null;
            this.target.mLyVideoSettingBpi = null;
            this.target.mLyPromptSetting = null;
            this.target.mImgvFirmwareNew = null;
            this.target.mLyFirmwareUpgradeBpi = null;
            this.target.mLyDeleteBpi = null;
            this.target.mPromptLed = null;
            this.target.mPromptVoice = null;
            this.target.mSbVolume = null;
            this.target.mSeekbarValue = null;
            this.target.mTbLedStatus = null;
            this.target.mTbPromptVoice = null;

            // Listeners are removed through the holder's own copies, because the matching activity
            // fields were just nulled and two of these views never had an activity field.
            this.viewNavigateLeft.setOnClickListener(null);
            this.viewNavigateLeft = null;
            this.viewBpiInfo.setOnClickListener(null);
            this.viewBpiInfo = null;
            this.viewVolumeOfBpi.setOnClickListener(null);
            this.viewVolumeOfBpi = null;
            this.viewVideoSettingBpi.setOnClickListener(null);
            this.viewVideoSettingBpi = null;
            this.viewPromptSetting.setOnClickListener(null);
            this.viewPromptSetting = null;
            this.viewFirmwareUpgradeBpi.setOnClickListener(null);
            this.viewFirmwareUpgradeBpi = null;
            this.viewDeleteBpi.setOnClickListener(null);
            this.viewDeleteBpi = null;
            this.viewStatusLed.setOnClickListener(null);
            this.viewStatusLed = null;
            this.viewPromptVoice.setOnClickListener(null);
            this.viewPromptVoice = null;
            this.viewPowerFrequency.setOnClickListener(null);
            this.viewPowerFrequency = null;
            this.viewAlarm.setOnClickListener(null);
            this.viewAlarm = null;

            // Cleared last, so the guard at the top trips only after every binding has been
            // removed.
            this.target = null;
        }
    }
}
