/*
 * Binds the delete screen's views by id onto fields of the activity and sends clicks from four of
 * those views to its onViewClicked method through debouncing listeners. Binding does all lookups
 * in its constructor and keeps the four clickable views, so that unbind can remove their listeners
 * and clear the activity's fields. Each Binding can be unbound only once.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class FamilyMemberDeleteActivity$$ViewBinder<T extends FamilyMemberDeleteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call builds a new Binding, which does every lookup at once; the returned Unbinder is
    // the only handle that undoes them.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends FamilyMemberDeleteActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener; the three view fields below serve
     * the same purpose for their views.
     */
    private View viewSelectAll;

    private View viewNavigateLeft;

    private View viewRightSelect;

    private View viewFileDelete;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail if the id is absent from the source, and the description string
      // names the field or method in that error.
      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.gv_family_members = finder.findRequiredViewAsType(source, R.id.gv_family_members, "field 'gv_family_members'", GridView.class);
      view = finder.findRequiredView(source, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall' and method 'onViewClicked'");
      // castView checks that the view can be cast to the field's type and reports a mismatch under
      // the given name, before the plain cast on the next line.
      finder.castView(view, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall'");
      target.tv_roll_file_selectall = (TextView) view;
      viewSelectAll = view;
      // The debouncing listener filters out rapid repeat clicks and only then forwards to doClick,
      // so onViewClicked is not run twice for one quick double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.rl_roll_file_func = finder.findRequiredViewAsType(source, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
      target.img_navigate_rightselect = finder.findRequiredViewAsType(source, R.id.img_navigate_rightselect, "field 'img_navigate_rightselect'", ImageView.class);
      // This view is stored as a plain View with no cast, since the matching field on the activity
      // is typed View.
      view = finder.findRequiredView(source, R.id.ly_navigate_rightselect_pic, "field 'ly_navigate_rightselect_pic' and method 'onViewClicked'");
      target.ly_navigate_rightselect_pic = view;
      viewRightSelect = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_roll_file_delete, "field 'file_delete' and method 'onViewClicked'");
      finder.castView(view, R.id.iv_roll_file_delete, "field 'file_delete'");
      target.file_delete = (ImageButton) view;
      viewFileDelete = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The back button is not stored on the activity; only its click is bound, so this Binding
      // holds the only reference used to unbind it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.gv_family_members = null;
      target.tv_roll_file_selectall = null;
      target.rl_roll_file_func = null;
      target.img_navigate_rightselect = null;
      target.ly_navigate_rightselect_pic = null;
      target.file_delete = null;

      // Listeners are removed before the references are dropped, so these views stop calling into
      // the activity once it is unbound.
      viewSelectAll.setOnClickListener(null);
      viewSelectAll = null;
      viewRightSelect.setOnClickListener(null);
      viewRightSelect = null;
      viewFileDelete.setOnClickListener(null);
      viewFileDelete = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
