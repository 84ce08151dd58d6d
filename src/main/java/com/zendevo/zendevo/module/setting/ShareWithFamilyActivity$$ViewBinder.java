/*
 * Connects a ShareWithFamilyActivity to its inflated layout, and later disconnects it. The Binding
 * constructor looks up seven required views, stores four in the activity's fields and attaches a
 * click listener to three, each forwarding to onViewClicked. It keeps its own references to those
 * three views so that unbind can detach their listeners. unbind clears the fields and listeners
 * and can run only once, because a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class ShareWithFamilyActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.ShareWithFamilyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends com.zendevo.zendevo.module.setting.ShareWithFamilyActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewFamilyNext1;

    private View viewFamilyNext2;

    /**
     * If an id is missing from source, its lookup throws with the quoted description, so the
     * layout must hold all seven ids.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // Typed as RelativeLayout to match the activity field. The typed lookup fails if the
      // layout's view is of another type.
      target.ll_no_contact = finder.findRequiredViewAsType(source, R.id.ll_no_contact, "field 'll_no_contact'", RelativeLayout.class);
      target.ll_have_contact = finder.findRequiredViewAsType(source, R.id.ll_have_contact, "field 'll_have_contact'", LinearLayout.class);
      target.lv_family_member_list = finder.findRequiredViewAsType(source, R.id.lv_family_member_list, "field 'lv_family_member_list'", ListView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      // Debouncing drops a rapid second tap, so a double tap triggers onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_share_family_next1, "method 'onViewClicked'");
      viewFamilyNext1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_share_family_next2, "method 'onViewClicked'");
      viewFamilyNext2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.ll_no_contact = null;
      target.ll_have_contact = null;
      target.lv_family_member_list = null;

      // Listeners are detached before the references are dropped, so the views stop holding
      // listeners that capture the activity.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewFamilyNext1.setOnClickListener(null);
      viewFamilyNext1 = null;
      viewFamilyNext2.setOnClickListener(null);
      viewFamilyNext2 = null;

      this.target = null;
    }
  }
}
