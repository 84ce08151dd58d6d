/*
 * Binds RecordModeSettingActivity's six view fields and sends clicks on the two mode toggles and
 * the back button to its onClick, then undoes this on unbind. bind returns an unbinder whose
 * constructor does every lookup by id in source and stores the views on the target. It also
 * attaches debouncing click listeners and keeps its own references to the three clickable views.
 * unbind clears the fields, detaches those listeners and finally clears target, so a second call
 * throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

public class RecordModeSettingActivity$$ViewBinder<T extends RecordModeSettingActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding is finished once this constructor returns, and the result is the handle that undoes
    // it.
    return new RecordModeUnbinder<>(target, finder, source);
  }

  protected static class RecordModeUnbinder<T extends RecordModeSettingActivity>
          implements Unbinder {
    protected T target;

    /**
     * These copies let unbind detach listeners. The back button has no field on the target, so its
     * copy here is the only reference.
     */
    private View tbManageSubsMode1View;
    private View tbManageSubsMode2View;
    private View navigateLeftView;

    protected RecordModeUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // One local holds each clickable view in turn, and its value is copied to a field before the
      // next lookup replaces it.
      View touchView;
      touchView = finder.findRequiredView(source, R.id.tb_manage_subs_mode_1, "field 'mTbManageSubsMode1' and method 'onClick'");
      // Checks that the view's type fits the field before the plain cast that follows.
      finder.castView(touchView, R.id.tb_manage_subs_mode_1, "field 'mTbManageSubsMode1'");
      target.mTbManageSubsMode1 = (ToggleButton)touchView;
      tbManageSubsMode1View = touchView;
      // The activity's onClick tells the views apart by id, so a single method serves all three
      // listeners.
      touchView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClick(p0);
        }
      });
      touchView = finder.findRequiredView(source, R.id.tb_manage_subs_mode_2, "field 'mTbManageSubsMode2' and method 'onClick'");
      finder.castView(touchView, R.id.tb_manage_subs_mode_2, "field 'mTbManageSubsMode2'");
      target.mTbManageSubsMode2 = (ToggleButton)touchView;
      tbManageSubsMode2View = touchView;
      touchView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClick(p0);
        }
      });
      // No listener is set on the seek bar here. The activity attaches its own in
      // bindSeekBarListener.
      target.mRecordDurationProgress = finder.findRequiredViewAsType(source, R.id.record_duration_progress, "field 'mRecordDurationProgress'", SeekBar.class);
      target.mTvRecordDurationProgress = finder.findRequiredViewAsType(source, R.id.tv_record_duration_progress, "field 'mTvRecordDurationProgress'", SeekbarTextView.class);
      target.mProgressContainer = finder.findRequiredViewAsType(source, R.id.ll_record_duration_progress, "field 'mProgressContainer'", LinearLayout.class);
      // The back button only gets a listener, because the target has no field for it.
      touchView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = touchView;
      touchView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mTbManageSubsMode1 = null;
      target.mTbManageSubsMode2 = null;
      target.mRecordDurationProgress = null;
      target.mTvRecordDurationProgress = null;
      target.mProgressContainer = null;

      // Each listener is removed before its reference is dropped, which ends the link from the
      // view back to the target.
      tbManageSubsMode1View.setOnClickListener(null);
      tbManageSubsMode1View = null;
      tbManageSubsMode2View.setOnClickListener(null);
      tbManageSubsMode2View = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
