/*
 * Attaches a MemberManagementActivity to its inflated layout. bind creates a Binding whose
 * constructor stores four views into the activity's fields. It also gives the back, save and
 * remove buttons click listeners that all forward to the activity's one onClick. The Binding keeps
 * the activity and those three buttons so that unbind can null the fields, detach the listeners
 * and drop the activity, and unbind may run only once per Binding.
 */
package com.zendevo.zendevo.module.family;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class MemberManagementActivity$$ViewBinder<T extends com.zendevo.zendevo.module.family.MemberManagementActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new MemberManagementActivity$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends com.zendevo.zendevo.module.family.MemberManagementActivity> implements Unbinder {
    protected T target;

    /**
     * Only views that carry a listener are kept here, because unbind must detach them; plain field
     * views are cleared through the target instead.
     */
    private View navigateLeftView;

    private View saveView;

    private View removeView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // view is reused for each button, and each description string names the binding in the
      // exception findRequired* throws when an id is absent from the layout.
      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.et_member_name = finder.findRequiredViewAsType(source, R.id.et_member_name, "field 'et_member_name'", CommonEditText.class);
      target.tv_member_email = finder.findRequiredViewAsType(source, R.id.tv_member_email, "field 'tv_member_email'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // Each debounced listener captures the final target and passes the clicked view on, so the
      // activity tells the buttons apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_member_save, "method 'onClick'");
      saveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_member_remove, "method 'onClick'");
      removeView = view;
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
      // A null target means unbind already ran, so a second call fails here before touching views
      // that are already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.et_member_name = null;
      target.tv_member_email = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      saveView.setOnClickListener(null);
      saveView = null;
      removeView.setOnClickListener(null);
      removeView = null;

      this.target = null;
    }
  }
}
