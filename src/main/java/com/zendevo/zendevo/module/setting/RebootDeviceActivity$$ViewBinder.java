/*
 * Binds RebootDeviceActivity's views to its fields and sends clicks on four of those views to its
 * onViewClicked, then undoes both on unbind. bind creates an unbinder, and the unbinder's
 * constructor does all the work: it looks up each view in source by id, stores five of them on the
 * target and attaches a debouncing click listener to the four clickable ones. The unbinder also
 * keeps its own reference to each clickable view so that unbind can detach the listeners later.
 * unbind clears target last, so it can be called only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class RebootDeviceActivity$$ViewBinder<T extends RebootDeviceActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned object is the result of binding and is also the only handle that can undo it.
    return new RebootDeviceUnbinder<>(target, finder, source);
  }

  protected static class RebootDeviceUnbinder<T extends com.zendevo.zendevo.module.setting.RebootDeviceActivity>
          implements Unbinder {
    protected T target;

    /**
     * The reboot-now, back and repeat views have no field on the target, so these references are
     * the only way unbind can reach their listeners.
     */
    private View tbAutoRebootView;
    private View rebootNowView;
    private View navigateLeftView;
    private View repeatView;

    protected RebootDeviceUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails at bind time when the id is missing from source, and the quoted
      // text names the field or method in that error.
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      View tb_auto_reboot;
      tb_auto_reboot = finder.findRequiredView(source, R.id.tb_auto_reboot, "field 'tbAutoReboot' and method 'onViewClicked'");
      // Checks that the view's type fits the field before the plain cast on the next line.
      finder.castView(tb_auto_reboot, R.id.tb_auto_reboot, "field 'tbAutoReboot'");
      target.tbAutoReboot = (VariableToggleButton)tb_auto_reboot;
      tbAutoRebootView = tb_auto_reboot;
      // A debouncing listener drops a click that comes too soon after the previous one, so one tap
      // cannot start two requests.
      tb_auto_reboot.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvRepeat = finder.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
      // These fields are declared as plain View, so no type check is needed.
      target.ly_reboot = finder.findRequiredView(source, R.id.ly_reboot, "field 'ly_reboot'");
      target.ly_reboot_tb = finder.findRequiredView(source, R.id.ly_reboot_tb, "field 'ly_reboot_tb'");
      View ly_reboot_now;
      // This view gets only a listener, because the activity has no field for it.
      ly_reboot_now = finder.findRequiredView(source, R.id.ly_reboot_now, "method 'onViewClicked'");
      rebootNowView = ly_reboot_now;
      ly_reboot_now.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      View btn_navigate_left;
      btn_navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = btn_navigate_left;
      btn_navigate_left.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      View ly_repeat;
      ly_repeat = finder.findRequiredView(source, R.id.ly_repeat, "method 'onViewClicked'");
      repeatView = ly_repeat;
      ly_repeat.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of the first unbind, so a second call stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tbAutoReboot = null;
      target.tvRepeat = null;
      target.ly_reboot = null;
      target.ly_reboot_tb = null;

      // Each listener is removed before its view reference is dropped, which cuts the link from
      // the view back to the target.
      tbAutoRebootView.setOnClickListener(null);
      tbAutoRebootView = null;
      rebootNowView.setOnClickListener(null);
      rebootNowView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      repeatView.setOnClickListener(null);
      repeatView = null;

      this.target = null;
    }
  }
}
