/*
 * Wires SmokeSensorDetailsActivity to its layout. Seven views are looked up by id into the
 * activity's fields. The settings area and the back button get listeners that forward to
 * onViewClicked. unbind clears those fields, detaches both listeners and may run only once.
 */
package com.zendevo.zendevo.module.smokesensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class SmokeSensorDetailsActivity$$ViewBinder<T extends SmokeSensorDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new SmokeSensorDetailsActivityBinder<>(target, finder, source);
  }

  protected static class SmokeSensorDetailsActivityBinder<T extends SmokeSensorDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * The settings area is also held here because unbind nulls the target field before it detaches
     * the listener through this reference.
     */
    private View rightSelectPicView;

    private View navigateLeftView;

    protected SmokeSensorDetailsActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.tv_battery_state = finder.findRequiredViewAsType(source, R.id.tv_battery_state, "field 'tv_battery_state'", TextView.class);
      target.img_alarm_type = finder.findRequiredViewAsType(source, R.id.img_alarm_type, "field 'img_alarm_type'", ImageView.class);
      // The description names both the field and the handler. It appears in the error
      // findRequiredView raises when the id is absent from the layout.
      view = finder.findRequiredView(source, R.id.ly_navigate_rightselect_pic, "field 'ly_navigate_rightselect_pic' and method 'onViewClicked'");
      target.ly_navigate_rightselect_pic = view;
      rightSelectPicView = view;
      // Debounced listener: a burst of quick taps reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.alarm_type = finder.findRequiredViewAsType(source, R.id.alarm_type, "field 'alarm_type'", TextView.class);
      target.alarm_time = finder.findRequiredViewAsType(source, R.id.alarm_time, "field 'alarm_time'", TextView.class);
      target.smoke_sensor_state = finder.findRequiredViewAsType(source, R.id.smoke_sensor_state, "field 'smoke_sensor_state'", TextView.class);
      // The back button is bound for its click only. The activity has no field for it, so
      // navigateLeftView is its sole reference.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, since target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tv_battery_state = null;
      target.img_alarm_type = null;
      target.ly_navigate_rightselect_pic = null;
      target.alarm_type = null;
      target.alarm_time = null;
      target.smoke_sensor_state = null;

      rightSelectPicView.setOnClickListener(null);
      rightSelectPicView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
