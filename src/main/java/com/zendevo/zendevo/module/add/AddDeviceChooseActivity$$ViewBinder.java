/*
 * Binds AddDeviceChooseActivity's views with ButterKnife. The holder sets three fields on the
 * target and sends clicks from four views to target.onViewClicked, which picks the action by view
 * id. The four views are the gateway, sensor and camera rows and the left navigation button.
 * unbind clears the fields and detaches all four listeners, using the holder's own references
 * because two of the views have no target field.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddDeviceChooseActivity$$ViewBinder<T extends AddDeviceChooseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DeviceChooseBinding<>(target, finder, source);
  }

  protected static class DeviceChooseBinding<T extends AddDeviceChooseActivity> implements Unbinder {
    protected T target;

    private View gatewayItemView;

    private View sensorItemView;

    private View cameraItemView;

    private View leftNavView;

    protected DeviceChooseBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      View view;
      // The description string goes into the error thrown when the id is missing from the layout.
      view = finder.findRequiredView(source, R.id.rl_add_gatway, "field 'rl_add_gatway' and method 'onViewClicked'");
      target.rl_add_gatway = view;
      gatewayItemView = view;
      // DebouncingOnClickListener ignores taps that repeat before the previous one has been
      // handled, so a quick double tap opens only one screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_add_sensor, "field 'rl_add_sensor' and method 'onViewClicked'");
      target.rl_add_sensor = view;
      sensorItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_add_camera, "method 'onViewClicked'");
      cameraItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      leftNavView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind fails here, because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.rl_add_gatway = null;
      target.rl_add_sensor = null;

      // The camera view and the left view are detached too, though neither has a target field to
      // clear.
      gatewayItemView.setOnClickListener(null);
      gatewayItemView = null;
      sensorItemView.setOnClickListener(null);
      sensorItemView = null;
      cameraItemView.setOnClickListener(null);
      cameraItemView = null;
      leftNavView.setOnClickListener(null);
      leftNavView = null;

      this.target = null;
    }
  }
}
