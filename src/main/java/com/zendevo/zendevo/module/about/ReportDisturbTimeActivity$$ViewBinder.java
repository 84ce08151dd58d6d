/*
 * Wires the views of ReportDisturbTimeActivity's layout into the activity's fields and sends
 * clicks on the enable toggle, the cancel and confirm buttons and the left navigation button to
 * the activity's onClick. bind creates a ReportDisturbTimeBinder, whose constructor does every
 * lookup at once. The binder keeps its own references to the four clicked views so that unbind can
 * detach their listeners later. unbind clears the activity fields and the listeners, and may run
 * only once per binder.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

public class ReportDisturbTimeActivity$$ViewBinder<T extends ReportDisturbTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a new binder, and the constructor requires every view it looks up, so
    // source must hold the full layout.
    return new ReportDisturbTimeBinder<>(target, finder, source);
  }

  protected static class ReportDisturbTimeBinder<T extends ReportDisturbTimeActivity> implements Unbinder {
    /**
     * Set from construction until unbind, which sets it to null and uses that as the
     * already-unbound marker.
     */
    protected T target;

    private View enableToggleView;

    private View cancelButtonView;

    private View confirmButtonView;

    private View navigateLeftView;

    protected ReportDisturbTimeBinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // The toggle is both a field and a click source, so the raw view is looked up once, cast for
      // the field and kept in enableToggleView for unbind.
      View view = finder.findRequiredView(source, R.id.tb_report_disturb_enable, "field 'mTbReportDisturbEnable' and method 'onClick'");
      finder.castView(view, R.id.tb_report_disturb_enable, "field 'mTbReportDisturbEnable'");
      target.mTbReportDisturbEnable = (ToggleButton) view;
      enableToggleView = view;
      // DebouncingOnClickListener drops rapid repeat clicks, then passes the view on to the
      // activity's single onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mWvFrom = finder.findRequiredViewAsType(source, R.id.wv_from, "field 'mWvFrom'", WheelView.class);
      target.mWvTo = finder.findRequiredViewAsType(source, R.id.wv_to, "field 'mWvTo'", WheelView.class);
      view = finder.findRequiredView(source, R.id.bt_report_disturb_cancel, "field 'mBtReportDisturbCancel' and method 'onClick'");
      finder.castView(view, R.id.bt_report_disturb_cancel, "field 'mBtReportDisturbCancel'");
      target.mBtReportDisturbCancel = (Button) view;
      cancelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_report_disturb_confirm, "field 'mBtReportDisturbConfirm' and method 'onClick'");
      finder.castView(view, R.id.bt_report_disturb_confirm, "field 'mBtReportDisturbConfirm'");
      target.mBtReportDisturbConfirm = (Button) view;
      confirmButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mReportTimeSetting = finder.findRequiredViewAsType(source, R.id.ll_report_time_setting, "field 'mReportTimeSetting'", LinearLayout.class);
      // The back arrow has no field in the activity, so the binder keeps it only to remove its
      // listener later.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same binder throws here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mTbReportDisturbEnable = null;
      target.mWvFrom = null;
      target.mWvTo = null;
      target.mBtReportDisturbCancel = null;
      target.mBtReportDisturbConfirm = null;
      target.mReportTimeSetting = null;

      // Listeners are detached before the references are dropped, so the views stop calling back
      // into the activity after unbind.
      enableToggleView.setOnClickListener(null);
      enableToggleView = null;
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
      confirmButtonView.setOnClickListener(null);
      confirmButtonView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
