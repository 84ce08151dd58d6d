/*
 * Binds VerifyAccountActivity's views with ButterKnife. bind returns a ViewUnbinder whose
 * constructor looks up each required view by id and stores five of them in the target's fields. It
 * gives the btn_create, btn_navigate_left and binding_account views debounced click listeners that
 * all call target.onViewClicked. unbind undoes this by nulling the target's fields, detaching the
 * three listeners and dropping the target, so it may run only once.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class VerifyAccountActivity$$ViewBinder<T extends VerifyAccountActivity> implements ViewBinder<T> {
        @Override
        public Unbinder bind(final Finder finder, final T target, Object source) {
          return new ViewUnbinder<>(target, finder, source);
        }

protected static class ViewUnbinder<T extends VerifyAccountActivity> implements Unbinder {
    
    protected T target;
    

    /**
     * Kept so unbind can detach the click listeners; navLeftView and bindingAccountView have no
     * matching field on the target.
     */
    private View btnCreateView;
    private View navLeftView;
    private View bindingAccountView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
      
      View view;
            // findRequiredViewAsType throws if the id is missing from the layout or the view has
            // another type, and the quoted text names the field in that error.
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.bindIcon = finder.findRequiredViewAsType(source, R.id.bind_icon, "field 'bindIcon'", ImageView.class);
            target.bindName = finder.findRequiredViewAsType(source, R.id.bind_name, "field 'bindName'", TextView.class);
            target.tvRegisterTip = finder.findRequiredViewAsType(source, R.id.tv_register_tip, "field 'tvRegisterTip'", TextView.class);
            view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_create, "field 'btnCreate'");
            // btn_create is both a target field and a click source, so it is looked up once and
            // reused for both.
            target.btnCreate = (TextView) view;
      btnCreateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_account, "method 'onViewClicked'");
      bindingAccountView = view;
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
      // A second unbind throws here instead of failing later on the nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      
      target.navigateTitle = null;
      target.bindIcon = null;
      target.bindName = null;
      target.tvRegisterTip = null;
      target.btnCreate = null;

      btnCreateView.setOnClickListener(null);
      btnCreateView = null;
      navLeftView.setOnClickListener(null);
      navLeftView = null;
      bindingAccountView.setOnClickListener(null);
      bindingAccountView = null;

      this.target = null;
    }
  }
}
