/*
 * Binds the association screen's title and toggle views into the activity, and routes clicks on
 * the toggle and the back button to onViewClicked through debouncing listeners. unbind clears the
 * fields, detaches both listeners, and throws if called a second time.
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

public class NVRAssociationActivity$$ViewBinder<T extends NVRAssociationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AssociationViewUnbinder<>(target, finder, source);
  }

  protected static class AssociationViewUnbinder<T extends NVRAssociationActivity> implements Unbinder {
    protected T target;

    private View tbNvrView;

    private View btnNavigateLeftView;

    protected AssociationViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      // The toggle is both stored in the activity's tb_nvr field and wired to onViewClicked;
      // findRequiredView fails if the id is missing from the layout.
      view = finder.findRequiredView(source, R.id.tb_nvr, "field 'tb_nvr' and method 'onViewClicked'");
      finder.castView(view, R.id.tb_nvr, "field 'tb_nvr'");
      target.tb_nvr = (VariableToggleButton) view;
      tbNvrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The back button is bound only for its click, with no field on the activity.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      btnNavigateLeftView = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tb_nvr = null;

      // Detaching the listeners drops their reference to the target, so the views stop holding the
      // activity.
      tbNvrView.setOnClickListener(null);
      tbNvrView = null;
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;

      this.target = null;
    }
  }
}
