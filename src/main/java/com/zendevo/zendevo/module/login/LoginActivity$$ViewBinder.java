/*
 * Wires the login screen's views into a LoginActivity instance and later clears them again. bind
 * hands off to Binder, whose constructor looks up each view by resource id through the Finder and
 * stores it in the matching package-visible field of the target, so those fields must exist with
 * compatible types. unbind nulls the same fields and then drops the target reference, so a second
 * unbind throws IllegalStateException instead of doing nothing.
 */
package com.zendevo.zendevo.module.login;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.common.userwidget.VariableButton02;
import com.zendevo.zendevo.common.userwidget.VariableTextView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binder<>(target, finder, source);
  }

  protected static class Binder<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType treats every id as required and checks the view's class, and the
     * quoted field string labels that view in its failure message; the inflated layout must
     * therefore hold all nine ids before binding.
     */
    protected Binder(final T target, Finder finder, Object source) {
      this.target = target;

      target.ei_username = finder.findRequiredViewAsType(source, R.id.ei_username, "field 'ei_username'", CommonEditText.class);
      target.pi_pwd = finder.findRequiredViewAsType(source, R.id.pi_pwd, "field 'pi_pwd'", CommonEditText.class);
      target.btn_login = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", VariableButton01.class);
      target.btn_register = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", VariableButton02.class);
      target.btn_forget = finder.findRequiredViewAsType(source, R.id.btn_forget, "field 'btn_forget'", VariableTextView.class);
      target.tv_login_error_tip = finder.findRequiredViewAsType(source, R.id.tv_login_error_tip, "field 'tv_login_error_tip'", TextView.class);
      target.tv_login_with_other_way = finder.findRequiredViewAsType(source, R.id.tv_login_with_other_way, "field 'tv_login_with_other_way'", VariableTextView.class);
      target.third_login_com = finder.findRequiredViewAsType(source, R.id.third_login_com, "field 'third_login_com'", LinearLayout.class);
      target.third_login_cn = finder.findRequiredViewAsType(source, R.id.third_login_cn, "field 'third_login_cn'", LinearLayout.class);
    }

    /**
     * Nulls exactly the nine fields set in the constructor; a field added there must be cleared
     * here too, or the activity keeps a reference to a detached view after unbinding.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ei_username = null;
      target.pi_pwd = null;
      target.btn_login = null;
      target.btn_register = null;
      target.btn_forget = null;
      target.tv_login_error_tip = null;
      target.tv_login_with_other_way = null;
      target.third_login_com = null;
      target.third_login_cn = null;

      this.target = null;
    }
  }
}
