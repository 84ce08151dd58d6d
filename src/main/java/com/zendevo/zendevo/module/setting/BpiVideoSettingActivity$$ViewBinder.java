/*
 * Connects BpiVideoSettingActivity's view fields and click handling to its layout, and undoes that
 * on unbind. bind creates a holder. The holder's constructor looks up the title text view and the
 * stream-type item and stores them in the activity's fields. It also sends clicks on the
 * stream-type item and on the back button to the activity's onClick, through debouncing listeners.
 * The holder keeps both clicked views so unbind can detach their listeners later.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.SettingSelectItem;

public class BpiVideoSettingActivity$$ViewBinder<T extends BpiVideoSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BpiVideoSettingActivity$$ViewBinder.BpiBindingHolder(target, finder, source);
  }

  protected static class BpiBindingHolder<T extends BpiVideoSettingActivity> implements Unbinder {
    protected T target;

    private View streamTypeView;

    private View navigateLeftView;

    protected BpiBindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_video_setting_bpi_detail, "field 'mStreamType' and method 'onClick'");
      finder.castView(view, R.id.rl_video_setting_bpi_detail, "field 'mStreamType'");
      target.mStreamType = (SettingSelectItem)view;
      // Kept only so unbind can remove this listener; the field itself is not used anywhere else.
      streamTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // unbind clears the activity's fields and both listeners, then nulls target last. A second
      // unbind call therefore fails at this check instead of running again on cleared views.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mStreamType = null;

      streamTypeView.setOnClickListener(null);
      streamTypeView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;


      this.target = null;
    }
  }
}
