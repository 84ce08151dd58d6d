/*
 * Connects CameraInfoActivity's eleven display fields and two click targets to views in its
 * layout, and later releases them. The holder's constructor looks up each required view by id and
 * assigns the text and edit fields on the activity directly. It attaches debouncing listeners to
 * the back button and the save area, and both listeners call the activity's onClick. unbind nulls
 * every field, removes both listeners and then clears target, so a second call throws
 * IllegalStateException.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CameraInfoActivity$$ViewBinder<T extends CameraInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CameraInfoActivity$$ViewBinder.CameraInfoBindingHolder(target, finder, source);
  }

  protected static class CameraInfoBindingHolder<T extends CameraInfoActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View rightSaveView;

    protected CameraInfoBindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Every lookup here is required. findRequiredViewAsType fails, naming the quoted field, if
      // the id is missing from the layout or the view has another type.
      target.et_camera_name = finder.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
      // tv_camera_name is bound to R.id.tv_name, which is the same view the activity looks up
      // again by hand to set the name caption.
      target.tv_camera_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_camera_name'", TextView.class);
      target.tv_model = finder.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
      target.tv_model_title = finder.findRequiredViewAsType(source, R.id.tv_model_title, "field 'tv_model_title'", TextView.class);
      target.tv_uid = finder.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
      target.tv_macid = finder.findRequiredViewAsType(source, R.id.tv_macid, "field 'tv_macid'", TextView.class);
      target.tv_firmware_version = finder.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tv_firmware_version'", TextView.class);
      target.tv_firmware_version_title = finder.findRequiredViewAsType(source, R.id.tv_firmware_version_title, "field 'tv_firmware_version_title'", TextView.class);
      target.tv_ipc_firmware_version_title = finder.findRequiredViewAsType(source, R.id.tv_ipc_firmware_version_title, "field 'tv_ipc_firmware_version_title'", TextView.class);
      target.tv_ipc_firmware_version = finder.findRequiredViewAsType(source, R.id.tv_ipc_firmware_version, "field 'tv_ipc_firmware_version'", TextView.class);
      target.tv_ipc_setting_name_tip = finder.findRequiredViewAsType(source, R.id.tv_ipc_setting_name_tip, "field 'tv_ipc_setting_name_tip'", TextView.class);
      // The click targets are not stored on the activity. The holder keeps them only so unbind can
      // take their listeners off.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // The debouncing listener drops a click that comes right after another one, so a quick
      // double tap does not finish or save twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      rightSaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so this check makes a repeated call fail loudly
      // instead of nulling the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_camera_name = null;
      target.tv_camera_name = null;
      target.tv_model = null;
      target.tv_model_title = null;
      target.tv_uid = null;
      target.tv_macid = null;
      target.tv_firmware_version = null;
      target.tv_firmware_version_title = null;
      target.tv_ipc_firmware_version_title = null;
      target.tv_ipc_firmware_version = null;
      target.tv_ipc_setting_name_tip = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      rightSaveView.setOnClickListener(null);
      rightSaveView = null;


      this.target = null;
    }
  }
}
