/*
 * Attaches a MyFamilyActivity to its layout. The Binding constructor fills four view fields,
 * including the member ListView and the owner-name text. It also sends clicks on the back button
 * and the add-member view through debounced listeners to the activity's onClick. It keeps the
 * activity and those two views so that unbind can clear the fields, remove the listeners and
 * release the activity; a second unbind throws.
 */
package com.zendevo.zendevo.module.family;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class MyFamilyActivity$$ViewBinder<T extends com.zendevo.zendevo.module.family.MyFamilyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new MyFamilyActivity$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends com.zendevo.zendevo.module.family.MyFamilyActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View addMemberView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.lv_my_family_member_list = finder.findRequiredViewAsType(source, R.id.lv_my_family_member_list, "field 'lv_my_family_member_list'", ListView.class);
      target.tv_owner_name = finder.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tv_owner_name'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Reusing view is fine because the back button's reference was already copied into its own
      // field.
      view = finder.findRequiredView(source, R.id.tv_add_my_family_member, "method 'onClick'");
      addMemberView = view;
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
      // The null check runs before any field is touched, so a repeated unbind fails at once rather
      // than on nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.lv_my_family_member_list = null;
      target.tv_owner_name = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      addMemberView.setOnClickListener(null);
      addMemberView = null;

      // Clearing the target last marks this Binding as spent for the check above.
      this.target = null;
    }
  }
}
