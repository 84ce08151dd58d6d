/*
 * Wires SmokeSensorSettingsActivity to its layout. Seven display and input views are looked up by
 * id into the activity's fields. The back button, the delete row and the save area each get a
 * listener that forwards to onViewClicked, which branches on view id. None of the three clickable
 * views has a target field, so this binder keeps the only references unbind uses. unbind clears
 * the fields, detaches the three listeners and throws if run again.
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

public class SmokeSensorSettingsActivity$$ViewBinder<T extends SmokeSensorSettingsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new SmokeSensorSettingsActivityBinder<>(target, finder, source);
  }

  protected static class SmokeSensorSettingsActivityBinder<T extends SmokeSensorSettingsActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View deleteCameraView;

    private View rightSaveView;

    protected SmokeSensorSettingsActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup raises an error quoting its description string when the id is missing, so the
      // layout must contain every one of these ids.
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.et_device_name = finder.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
      target.tv_imei = finder.findRequiredViewAsType(source, R.id.tv_imei, "field 'tv_imei'", TextView.class);
      target.tv_ivid = finder.findRequiredViewAsType(source, R.id.tv_ivid, "field 'tv_ivid'", TextView.class);
      target.tv_camera_name = finder.findRequiredViewAsType(source, R.id.tv_camera_name, "field 'tv_camera_name'", TextView.class);
      target.tv_camera_mac = finder.findRequiredViewAsType(source, R.id.tv_camera_mac, "field 'tv_camera_mac'", TextView.class);
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      // Debounced: a burst of quick taps reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The delete row only opens the confirmation dialog; the delete request is sent from that
      // dialog.
      view = finder.findRequiredView(source, R.id.ly_delete_camera, "method 'onViewClicked'");
      deleteCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onViewClicked'");
      rightSaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_name = null;
      target.et_device_name = null;
      target.tv_imei = null;
      target.tv_ivid = null;
      target.tv_camera_name = null;
      target.tv_camera_mac = null;
      target.navigateTitle = null;

      // Listeners are detached through the binder's own references, and then those references are
      // dropped. After unbind, the views no longer call into the cleared activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      deleteCameraView.setOnClickListener(null);
      deleteCameraView = null;
      rightSaveView.setOnClickListener(null);
      rightSaveView = null;

      this.target = null;
    }
  }
}
