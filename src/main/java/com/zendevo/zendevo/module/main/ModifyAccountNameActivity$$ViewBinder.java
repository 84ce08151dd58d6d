/*
 * Binds ModifyAccountNameActivity's seven form views to its fields and hooks the back and save
 * buttons to its onClick through debounced listeners. The unbinder's constructor does every
 * lookup, and unbind reverses them once, throwing if it is called again.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class ModifyAccountNameActivity$$ViewBinder<T extends ModifyAccountNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is already fully bound and is the only handle for undoing this
    // binding.
    return new ModifyAccountNameUnbinder<>(target, finder, source);
  }

  protected static class ModifyAccountNameUnbinder<T extends ModifyAccountNameActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View navigateRightSaveView;

    /**
     * findRequiredViewAsType throws if an id is missing or its view has the wrong type, so the
     * layout must provide all seven form views plus the two buttons.
     */
    protected ModifyAccountNameUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.et_first_name = finder.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_first_name'", EditText.class);
      target.et_last_name = finder.findRequiredViewAsType(source, R.id.et_last_name, "field 'et_last_name'", EditText.class);
      target.rb_male = finder.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
      target.rb_female = finder.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
      target.et_phone_number = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
      target.tv_phone_number = finder.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
      target.tv_account_region = finder.findRequiredViewAsType(source, R.id.tv_account_region, "field 'tv_account_region'", TextView.class);
      // Neither button has an activity field, so these unbinder fields are the only references
      // unbind can use to remove their listeners.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Both buttons call the same onClick, which branches on the view id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      navigateRightSaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_first_name = null;
      target.et_last_name = null;
      target.rb_male = null;
      target.rb_female = null;
      target.et_phone_number = null;
      target.tv_phone_number = null;
      target.tv_account_region = null;

      // Removing the listeners drops their captured target, so the buttons no longer keep the
      // activity reachable.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      navigateRightSaveView.setOnClickListener(null);
      navigateRightSaveView = null;

      this.target = null;
    }
  }
}
