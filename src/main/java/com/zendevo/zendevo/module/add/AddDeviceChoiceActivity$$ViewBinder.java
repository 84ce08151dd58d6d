/*
 * Binds AddDeviceChoiceActivity's views with ButterKnife. The returned holder fills six view
 * fields on the target and attaches click listeners to the BPI and IPC item rows, and both
 * listeners call target.onClick. unbind reverses this work. The two rows get no target field, so
 * the holder keeps its own references to them for detaching the listeners.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.AddDeviceChoiceItem;

public class AddDeviceChoiceActivity$$ViewBinder<T extends AddDeviceChoiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DeviceChoiceBinding<>(target, finder, source);
  }

  protected static class DeviceChoiceBinding<T extends AddDeviceChoiceActivity> implements Unbinder {
    protected T target;

    private View addBpiItemView;

    private View addIpcItemView;

    protected DeviceChoiceBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing. The typed lookups also throw if the view is not
      // of the given class, and the message names the field.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mAddCamera = finder.findRequiredViewAsType(source, R.id.add_camera, "field 'mAddCamera'", AddDeviceChoiceItem.class);
      target.mAddBpikit = finder.findRequiredViewAsType(source, R.id.add_bpikit, "field 'mAddBpikit'", AddDeviceChoiceItem.class);
      target.mAddBpi = finder.findRequiredViewAsType(source, R.id.add_bpi, "field 'mAddBpi'", AddDeviceChoiceItem.class);
      target.mAddNvr = finder.findRequiredViewAsType(source, R.id.add_nvr, "field 'mAddNvr'", AddDeviceChoiceItem.class);
      target.mBtnNavigateLeft = finder.findRequiredViewAsType(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
      View view;
      // target.onClick tells these rows apart only by view id, so the ids here must match its
      // switch cases.
      view = finder.findRequiredView(source, R.id.rl_add_bpi_item, "method 'onClick'");
      addBpiItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_add_ipc_item, "method 'onClick'");
      addIpcItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time fails here, since the first call ends by setting target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mAddCamera = null;
      target.mAddBpikit = null;
      target.mAddBpi = null;
      target.mAddNvr = null;
      target.mBtnNavigateLeft = null;

      // The listeners are removed as well, so the rows stop calling into the target after unbind.
      addBpiItemView.setOnClickListener(null);
      addBpiItemView = null;
      addIpcItemView.setOnClickListener(null);
      addIpcItemView = null;

      this.target = null;
    }
  }
}
