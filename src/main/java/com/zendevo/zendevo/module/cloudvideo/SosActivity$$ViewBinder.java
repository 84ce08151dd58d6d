/*
 * Binds SosActivity's list, add button, title and empty-state image to layout views and sends
 * clicks on the add and back buttons to the activity's onClick. The unbinder's constructor
 * performs every lookup and keeps the two clicked views, so unbind can clear their listeners along
 * with the fields. A second unbind throws because the target is already null.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class SosActivity$$ViewBinder<T extends SosActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SosViewUnbinder<T>(target, finder, source);
  }

  protected static class SosViewUnbinder<T extends SosActivity> implements Unbinder {
    protected T target;

    private View addContacterView;

    private View backView;

    /**
     * target is final so the anonymous listeners below can call its onClick.
     */
    protected SosViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mRcl_list_contacter = finder.findRequiredViewAsType(source, R.id.rcl_list_contacter, "field 'mRcl_list_contacter'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_add_contacter, "field 'btn_navigate_add_contacter' and method 'onClick'");
      // castView gets the field description, so a view of the wrong type fails with that
      // description rather than a bare cast error.
      finder.castView(view, R.id.btn_navigate_add_contacter, "field 'btn_navigate_add_contacter'");
      target.btn_navigate_add_contacter = (RelativeLayout) view;
      addContacterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.iv_no_contacter = finder.findRequiredViewAsType(source, R.id.iv_no_contacter, "field 'iv_no_contacter'", ImageView.class);
      // The back button has no field; it is found only to attach the listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      SosActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRcl_list_contacter = null;
      target.btn_navigate_add_contacter = null;
      target.mNavigateTitle = null;
      target.iv_no_contacter = null;

      // Clearing the listeners drops their hold on the activity, which each anonymous listener
      // reaches through target.
      addContacterView.setOnClickListener(null);
      addContacterView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
