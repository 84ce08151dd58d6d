/*
 * Binds the camera-management screen's views to the activity's annotated fields and routes its
 * back and refresh buttons to the activity's onClick. bind creates a Binding that looks up every
 * view in the source at once. Its unbind later nulls the same fields and detaches the two click
 * listeners, and it may run only once per Binding.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Each call returns a new Binding, which is the Unbinder the caller keeps so it can release the
 * views later.
 */
public class BSCameraManageActivity$$ViewBinder<T extends BSCameraManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends BSCameraManageActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the back button; the activity's own
     * field is cleared separately.
     */
    private View viewNavigateLeft;

    private View viewNavigateRefresh;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names the field and the method, so that if the layout lacks this id, the
      // failure from findRequiredView says which binding needed it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      viewNavigateLeft = view;
      // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
      // tap does not reach target.onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mTvUpgradeTip = finder.findRequiredViewAsType(source, R.id.tv_upgrade_tip, "field 'mTvUpgradeTip'", TextView.class);
      target.mTvNoAvailableService = finder.findRequiredViewAsType(source, R.id.tv_no_available_service, "field 'mTvNoAvailableService'", TextView.class);
      target.mLlActiveContainer = finder.findRequiredViewAsType(source, R.id.ll_active_container, "field 'mLlActiveContainer'", LinearLayout.class);
      target.mLlUnactiveContainer = finder.findRequiredViewAsType(source, R.id.ll_unactive_container, "field 'mLlUnactiveContainer'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_refresh, "field 'mRlRefresh' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_refresh, "field 'mRlRefresh'");
      target.mRlRefresh = (RelativeLayout) view;
      viewNavigateRefresh = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mTvActiveTip = finder.findRequiredViewAsType(source, R.id.tv_active_tip, "field 'mTvActiveTip'", TextView.class);
      target.mTvInactiveTittle = finder.findRequiredViewAsType(source, R.id.tv_inactive_tittle, "field 'mTvInactiveTittle'", TextView.class);
      // Bound as a plain View, so no type check or cast is needed.
      target.mUnactiveLine = finder.findRequiredView(source, R.id.unactive_line, "field 'mUnactiveLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.mTvUpgradeTip = null;
      target.mTvNoAvailableService = null;
      target.mLlActiveContainer = null;
      target.mLlUnactiveContainer = null;
      target.mRlRefresh = null;
      target.mTvActiveTip = null;
      target.mTvInactiveTittle = null;
      target.mUnactiveLine = null;

      // Removing the listeners drops the anonymous classes that capture target, so the views stop
      // referencing the activity.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewNavigateRefresh.setOnClickListener(null);
      viewNavigateRefresh = null;

      this.target = null;
    }
  }
}
