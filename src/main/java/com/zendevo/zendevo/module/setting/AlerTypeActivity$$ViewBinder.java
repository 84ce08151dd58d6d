/*
 * Connects the alert-type screen's layout to its activity. Binding looks up the back button, the
 * title text and both detection icons by id and stores them in the activity's fields. It also
 * attaches debounced click listeners to the back button and the two detection rows, and each
 * listener forwards to the activity's onClick. The returned unbinder keeps the three clickable
 * views so that unbind can detach their listeners and clear the activity's fields. Unbind works
 * once; a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * bind does no lookups itself; all the work happens in the unbinder's constructor, so the views
 * must already be reachable from source when bind is called.
 */
public class AlerTypeActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.AlerTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AlerTypeViewUnbinder<>(target, finder, source);
  }

  protected static class AlerTypeViewUnbinder<T extends com.zendevo.zendevo.module.setting.AlerTypeActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    /**
     * The two detection rows have no field on the activity, so these references are the only way
     * unbind can reach them to drop their listeners.
     */
    private View viewHumanDetect;

    private View viewActivityDetect;

    protected AlerTypeViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is missing, with a message built from this description,
      // so a layout without this id fails at bind time and not at first use.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      this.viewNavigateLeft = view;
      // The debouncing listener collapses rapid repeat taps, so one burst of taps calls onClick
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mIvHumanDetection = finder.findRequiredViewAsType(source, R.id.iv_human_detection, "field 'mIvHumanDetection'", ImageView.class);
      target.mIvActivityDetection = finder.findRequiredViewAsType(source, R.id.iv_activity_detection, "field 'mIvActivityDetection'", ImageView.class);
      // This row binds only the click handler, so no field is set on the activity.
      view = finder.findRequiredView(source, R.id.rl_human_detect, "method 'onClick'");
      this.viewHumanDetect = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_activity_detect, "method 'onClick'");
      this.viewActivityDetect = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second unbind call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.mIvHumanDetection = null;
      target.mIvActivityDetection = null;

      // Each anonymous listener captures target, so the listeners are removed before the view
      // references are dropped.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewHumanDetect.setOnClickListener(null);
      viewHumanDetect = null;
      viewActivityDetect.setOnClickListener(null);
      viewActivityDetect = null;

      this.target = null;
    }
  }
}
