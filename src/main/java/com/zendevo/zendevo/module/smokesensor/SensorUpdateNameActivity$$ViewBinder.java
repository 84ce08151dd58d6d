/*
 * Wires SensorUpdateNameActivity to its layout. The constructor looks up four views by id and
 * stores them in the activity's fields. It gives the back button and the commit button click
 * listeners that both call onViewClicked, which tells them apart by view id. unbind undoes the
 * same steps and may run only once.
 */
package com.zendevo.zendevo.module.smokesensor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

public class SensorUpdateNameActivity$$ViewBinder<T extends SensorUpdateNameActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new SensorUpdateNameActivityBinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so unbind can detach their listeners. The commit
   * button has no target field, so commitView is the only reference to it here.
   */
  protected static class SensorUpdateNameActivityBinder<T extends SensorUpdateNameActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View commitView;

    protected SensorUpdateNameActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.fl_camera_name = finder.findRequiredViewAsType(source, R.id.fl_camera_name, "field 'fl_camera_name'", FlowLayout.class);
      target.et_camera_name = finder.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
      // findRequiredView raises an error quoting the description string when the id is missing, so
      // every id used here must exist in the inflated layout.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onViewClicked'");
      target.btn_navigate_left = view;
      navigateLeftView = view;
      // A debouncing listener drops rapid repeat taps, so a double tap yields one onViewClicked
      // call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_gateway_name_commit, "method 'onViewClicked'");
      commitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binder instance is
      // single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.fl_camera_name = null;
      target.et_camera_name = null;
      target.btn_navigate_left = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      commitView.setOnClickListener(null);
      commitView = null;

      this.target = null;
    }
  }
}
