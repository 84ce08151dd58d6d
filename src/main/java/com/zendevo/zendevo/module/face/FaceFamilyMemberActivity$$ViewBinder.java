/*
 * Connects a FaceFamilyMemberActivity to its views. bind wraps the activity in a Binding, whose
 * constructor looks up six required views and stores them in the activity's fields. It then
 * attaches debounced click listeners to the back button and the name-update row, and both forward
 * to onViewClicked. The Binding keeps those two views so unbind can detach their listeners; unbind
 * also nulls the activity fields and its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

public class FaceFamilyMemberActivity$$ViewBinder<T extends FaceFamilyMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call returns a new Binding, which is the Unbinder the caller must keep in order to
    // release the views later.
    return new Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends FaceFamilyMemberActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept here only so unbind can remove their listeners; the
     * activity has no fields for them.
     */
    private View view2131625027;
    private View view2131625518;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails, with a message naming the quoted field or method, if the view
      // is missing or has the wrong type, so the layout must contain all six ids.
      target.lv_pinned_section_family_members = finder.findRequiredViewAsType(source, 
          R.id.lv_pinned_section_family_members, "field 'lv_pinned_section_family_members'", PinnedHeaderExpandableListView.class);
      target.navigateTitle = finder.findRequiredViewAsType(source, 
          R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.ci_family_base_face = finder.findRequiredViewAsType(source, 
          R.id.ci_family_base_face, "field 'ci_family_base_face'", CircleImageView.class);
      target.tv_family_base_face_name = finder.findRequiredViewAsType(source, 
          R.id.tv_family_base_face_name, "field 'tv_family_base_face_name'", TextView.class);
      target.tv_family_photo_count = finder.findRequiredViewAsType(source, 
          R.id.tv_family_photo_count, "field 'tv_family_photo_count'", TextView.class);
      target.iv_no_contacter = finder.findRequiredView(source, 
          R.id.iv_no_contacter, "field 'iv_no_contacter'");
      view = finder.findRequiredView(source, 
          R.id.btn_navigate_left, "method 'onViewClicked'");
      view2131625027 = view;
      // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
      // then passes the view to the activity's single onViewClicked, which branches on the view
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, 
          R.id.ll_family_name_update, "method 'onViewClicked'");
      view2131625518 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled at the end, so calling unbind a second time
      // throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lv_pinned_section_family_members = null;
      target.navigateTitle = null;
      target.ci_family_base_face = null;
      target.tv_family_base_face_name = null;
      target.tv_family_photo_count = null;
      target.iv_no_contacter = null;

      view2131625027.setOnClickListener(null);
      view2131625027 = null;
      view2131625518.setOnClickListener(null);
      view2131625518 = null;

      this.target = null;
    }
  }
}
