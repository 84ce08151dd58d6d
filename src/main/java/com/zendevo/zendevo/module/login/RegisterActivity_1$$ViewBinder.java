/*
 * Connects RegisterActivity_1's view fields to their layout views and later releases them. bind
 * does nothing itself: it creates a BindingUnbinder, whose constructor looks up each view by id in
 * the source and assigns it to the matching field on the target. The required lookups raise an
 * error naming the quoted field when an id is missing or the view has the wrong type. The returned
 * unbinder keeps the target until unbind nulls every field, and a second unbind then throws.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class RegisterActivity_1$$ViewBinder<T extends RegisterActivity_1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so the returned object is the only handle for
    // releasing the bindings.
    return new BindingUnbinder<T>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends RegisterActivity_1> implements Unbinder {
    /**
     * A null target marks bindings that are already cleared.
     */
    protected T target;

    protected BindingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.et_email = finder.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", CommonEditText.class);
      target.et_pwd1 = finder.findRequiredViewAsType(source, R.id.et_pwd1, "field 'et_pwd1'", CommonEditText.class);
      target.tv_register_error_tip = finder.findRequiredViewAsType(source, R.id.tv_register_error_tip, "field 'tv_register_error_tip'", TextView.class);
      target.chk_agree = finder.findRequiredViewAsType(source, R.id.chk_agree, "field 'chk_agree'", CheckedTextView.class);
      target.btn_protocol = finder.findRequiredViewAsType(source, R.id.btn_protocol, "field 'btn_protocol'", TextView.class);
      target.btn_protocol_new = finder.findRequiredViewAsType(source, R.id.btn_protocol_new, "field 'btn_protocol_new'", TextView.class);
      target.btn_validate = finder.findRequiredViewAsType(source, R.id.btn_validate, "field 'btn_validate'", Button.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // This uses the untyped lookup because the field is a plain View, and the layout id
      // btn_navigate_left differs from the field name.
      target.navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'navigate_left'");
      target.ll_subscribe_email = finder.findRequiredViewAsType(source, R.id.ll_subscribe_email, "field 'll_subscribe_email'", LinearLayout.class);
      target.chk_subscribe_email_agree = finder.findRequiredViewAsType(source, R.id.chk_subscribe_email_agree, "field 'chk_subscribe_email_agree'", CheckedTextView.class);
      target.btn_zendevo_email = finder.findRequiredViewAsType(source, R.id.btn_zendevo_email, "field 'btn_zendevo_email'", TextView.class);
      target.btn_privacy_notices = finder.findRequiredViewAsType(source, R.id.btn_privacy_notices, "field 'btn_privacy_notices'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This guard makes a repeated unbind fail loudly instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_email = null;
      target.et_pwd1 = null;
      target.tv_register_error_tip = null;
      target.chk_agree = null;
      target.btn_protocol = null;
      target.btn_protocol_new = null;
      target.btn_validate = null;
      target.navigate_title = null;
      target.navigate_left = null;
      target.ll_subscribe_email = null;
      target.chk_subscribe_email_agree = null;
      target.btn_zendevo_email = null;
      target.btn_privacy_notices = null;

      // Dropping the target releases the activity and arms the guard above.
      this.target = null;
    }
  }
}
