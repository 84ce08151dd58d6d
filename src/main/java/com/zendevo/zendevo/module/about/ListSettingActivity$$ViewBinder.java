/*
 * Binds ListSettingActivity's back button, title and recycler view by id, and sends clicks on the
 * back button to the activity's onClick. The Binding it returns remembers the back button so that
 * unbind can detach its listener, null all three fields and mark itself cleared.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class ListSettingActivity$$ViewBinder<T extends ListSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ListSettingActivity$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends ListSettingActivity> implements Unbinder {
    protected T target;

    private View viewBtnNavigateLeft;

    /**
     * All three views are required, so a layout missing any of these ids stops binding with an
     * error. The back button is looked up once and used both for the field and for the click
     * listener.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      target.mBtnNavigateLeft = finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      viewBtnNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rcl_list_setting, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // Guards against a second unbind once target has been cleared at the end of the first.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.mRecyclerView = null;

      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;

      this.target = null;
    }
  }
}
