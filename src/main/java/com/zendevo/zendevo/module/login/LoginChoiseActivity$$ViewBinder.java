/*
 * Binds LoginChoiseActivity's two buttons by resource id into its fields, and both ids must
 * resolve to Button views. unbind nulls the fields and then the target, so calling it a second
 * time throws IllegalStateException.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class LoginChoiseActivity$$ViewBinder<T extends LoginChoiseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binder<>(target, finder, source);
  }

  protected static class Binder<T extends LoginChoiseActivity> implements Unbinder {
    protected T target;

    protected Binder(final T target, Finder finder, Object source) {
      this.target = target;

      target.btn_choise_login = finder.findRequiredViewAsType(source, R.id.btn_choise_login, "field 'btn_choise_login'", Button.class);
      target.btn_choise_register = finder.findRequiredViewAsType(source, R.id.btn_choise_register, "field 'btn_choise_register'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btn_choise_login = null;
      target.btn_choise_register = null;

      this.target = null;
    }
  }
}
