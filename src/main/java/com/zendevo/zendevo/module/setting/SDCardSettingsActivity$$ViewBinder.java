/*
 * Binds SDCardSettingsActivity's back button and two rows to the activity's onViewClicked, which
 * tells them apart by view id. No view is stored on the activity itself. unbind removes the three
 * listeners and may run only once per bind, since it ends by clearing target.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class SDCardSettingsActivity$$ViewBinder<T extends SDCardSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Bindings<T>(target, finder, source);
  }

  protected static class Bindings<T extends SDCardSettingsActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View sdCardInfoView;

    private View recordingScheduleView;

    protected Bindings(final T target, Finder finder, Object source) {
      this.target = target;

      // These are required lookups, so a layout without one of these ids fails at bind time, with
      // the quoted method name in the error.
      navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      sdCardInfoView = finder.findRequiredView(source, R.id.ly_sd_card_info, "method 'onViewClicked'");
      sdCardInfoView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      recordingScheduleView = finder.findRequiredView(source, R.id.ly_recording_schedule, "method 'onViewClicked'");
      recordingScheduleView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Removing the listeners leaves the views with no callbacks into the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      sdCardInfoView.setOnClickListener(null);
      sdCardInfoView = null;
      recordingScheduleView.setOnClickListener(null);
      recordingScheduleView = null;

      this.target = null;
    }
  }
}
