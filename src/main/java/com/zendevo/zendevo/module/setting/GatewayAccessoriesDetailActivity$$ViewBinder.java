/*
 * Connects a GatewayAccessoriesDetailActivity to its layout. bind returns a Binding whose
 * constructor finds each required view by id, stores it in the activity's fields, and sends clicks
 * on the save area, back button and delete button to the activity's onClick. The Binding keeps its
 * own references to those three views so that unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class GatewayAccessoriesDetailActivity$$ViewBinder<T extends GatewayAccessoriesDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the target and the three clickable views between bind and unbind; a null target means
   * the binding has already been cleared.
   */
  protected static class Binding<T extends GatewayAccessoriesDetailActivity> implements Unbinder {
    protected T target;

    private View viewRightSave;

    private View viewNavigateLeft;

    private View viewAccessoriesDelete;

    /**
     * Each findRequired call fails if its id is missing from the layout, and its text names the
     * field or method in that error; lookups run in order, so the first missing view stops
     * binding.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // The save area is both a field and a click source, so it is found untyped, checked with
      // castView, then cast, keeping one View for both uses.
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onClick'");
      finder.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'");
      target.ly_navigate_rightsave = (RelativeLayout) view;
      viewRightSave = view;
      // DebouncingOnClickListener drops a further click that arrives before the current one is
      // handled, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.et_accessories_name = finder.findRequiredViewAsType(source, R.id.et_accessories_name, "field 'et_accessories_name'", EditText.class);
      target.tv_accessories_type = finder.findRequiredViewAsType(source, R.id.tv_accessories_type, "field 'tv_accessories_type'", TextView.class);
      target.tv_accessories_imei = finder.findRequiredViewAsType(source, R.id.tv_accessories_imei, "field 'tv_accessories_imei'", TextView.class);
      target.tv_accessories_ivid = finder.findRequiredViewAsType(source, R.id.tv_accessories_ivid, "field 'tv_accessories_ivid'", TextView.class);
      // The back and delete buttons get only a listener and no activity field; the View is kept
      // here just for unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_accessories_delete, "method 'onClick'");
      viewAccessoriesDelete = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.ly_navigate_rightsave = null;
      target.et_accessories_name = null;
      target.tv_accessories_type = null;
      target.tv_accessories_imei = null;
      target.tv_accessories_ivid = null;

      // The listeners are removed too because each one holds the target.
      viewRightSave.setOnClickListener(null);
      viewRightSave = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewAccessoriesDelete.setOnClickListener(null);
      viewAccessoriesDelete = null;

      this.target = null;
    }
  }
}
