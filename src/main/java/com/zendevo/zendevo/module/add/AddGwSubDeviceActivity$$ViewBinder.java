/*
 * Binds the views and click handlers of AddGwSubDeviceActivity. bind creates an
 * AddGwSubDeviceBindings, and its constructor looks up four required views by id and assigns them
 * to the activity's fields. It then attaches click listeners to the back button and the commit
 * button, and both forward to the activity's onClick. The bindings object keeps the two clickable
 * views so that unbind can detach their listeners, clear the activity fields and mark itself
 * released.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

public class AddGwSubDeviceActivity$$ViewBinder<T extends AddGwSubDeviceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for undoing these bindings, so the caller must keep
    // it until the activity's views are released.
    return new AddGwSubDeviceBindings<T>(target, finder, source);
  }

  protected static class AddGwSubDeviceBindings<T extends AddGwSubDeviceActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here only so that unbind can remove their listeners later.
     */
    private View viewNavigateLeft;

    private View viewNameCommit;

    protected AddGwSubDeviceBindings(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws when the id is missing from source or the view has a
      // different type. The quoted text names the binding in that error.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.tv_add_gw_sub_device_success = finder.findRequiredViewAsType(source, R.id.tv_add_gw_sub_device_success, "field 'tv_add_gw_sub_device_success'", TextView.class);
      target.et_gateway_sub_device_name = finder.findRequiredViewAsType(source, R.id.et_gateway_sub_device_name, "field 'et_gateway_sub_device_name'", EditText.class);
      target.fl_gateway_name = finder.findRequiredViewAsType(source, R.id.fl_gateway_name, "field 'fl_gateway_name'", FlowLayout.class);

      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a button calls
      // onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.btn_gw_sub_device_name_commit, "method 'onClick'");
      viewNameCommit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works only once, because the target is set to null at the end; a second call throws
      // instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.tv_add_gw_sub_device_success = null;
      target.et_gateway_sub_device_name = null;
      target.fl_gateway_name = null;

      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewNameCommit.setOnClickListener(null);
      viewNameCommit = null;

      // The target is cleared last, after every field and listener is released; this is what makes
      // a later unbind call fail the guard above.
      this.target = null;
    }
  }
}
