/*
 * Binds LiveAccountConfirmActivity's annotated fields and its click handler to the views of the
 * inflated layout. bind hands the work to InnerUnbinder, whose constructor looks up each required
 * view by id and assigns it to the target's field. For the four clickable views it also installs
 * debouncing listeners that all call target.onClick. The same InnerUnbinder later undoes this in
 * unbind by nulling the fields and detaching the listeners, and a second unbind fails because
 * target is cleared at the end.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class LiveAccountConfirmActivity$$ViewBinder<T extends LiveAccountConfirmActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new InnerUnbinder is made for each bind call, and all lookups run in its constructor, so a
    // missing view fails during binding rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveAccountConfirmActivity>
      implements Unbinder {
    protected T target;

    /**
     * Clickable views are held here so unbind can detach their listeners; view2 to view4 have no
     * matching field on the activity.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      
      this.target = target;
      
      // The findRequired variants throw when the id is absent from source, so the layout must
      // contain every id listed; the quoted text names the field or method in that error.
      target.et_add_camera_username = finder.findRequiredViewAsType(source, R.id.et_add_camera_username, "field 'et_add_camera_username'", CommonEditText.class);
      target.et_add_camera_password = finder.findRequiredViewAsType(source, R.id.et_add_camera_password, "field 'et_add_camera_password'", CommonEditText.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      view1 = finder.findRequiredView(source, R.id.forget_psw_username, "field 'forget_psw_username' and method 'onClick'");
      finder.castView(view1, R.id.forget_psw_username, "field 'forget_psw_username'");
      target.forget_psw_username = (TextView) view1;
      // DebouncingOnClickListener calls doClick, which sends every click to the single onClick,
      // where the view id chooses the action.
      view1.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mTvAddCameraTip = finder.findRequiredViewAsType(source, R.id.tv_add_camera_tip, "field 'mTvAddCameraTip'", TextView.class);
      view2 = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view3 = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
      view3.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view4 = finder.findRequiredView(source, R.id.btn_conn, "method 'onClick'");
      view4.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled at the end of unbind, calling unbind again throws instead of
      // touching the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      
      target.et_add_camera_username = null;
      target.et_add_camera_password = null;
      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.forget_psw_username = null;
      target.mTvAddCameraTip = null;

      // Listeners are removed before the references are dropped, so the views stop holding
      // anonymous listeners that capture target.
      view1.setOnClickListener(null);
      view1 = null;
      view2.setOnClickListener(null);
      view2 = null;
      view3.setOnClickListener(null);
      view3 = null;
      view4.setOnClickListener(null);
      view4 = null;

      this.target = null;
    }
  }
}
