/*
 * Binds CreateTicketSendEmailActivity's title and its problem and email input fields to the
 * layout. Clicks on the back and send buttons reach the activity's onClick through debouncing
 * listeners. Only the binding keeps the two button views, so unbind can remove their listeners
 * before it nulls the activity's fields and its own target. A second unbind throws
 * IllegalStateException.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CreateTicketSendEmailActivity$$ViewBinder<T extends CreateTicketSendEmailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SendEmailActivityBinding<>(target, finder, source);
  }

  protected static class SendEmailActivityBinding<T extends CreateTicketSendEmailActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View sendEmailView;

    protected SendEmailActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType both finds and casts, so an id that is missing from the layout, or
      // that points at a view of another type, fails at bind time.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.et_create_ticket_input_problem = finder.findRequiredViewAsType(source, R.id.et_create_ticket_input_problem, "field 'et_create_ticket_input_problem'", EditText.class);
      target.et_create_ticket_input_email = finder.findRequiredViewAsType(source, R.id.et_create_ticket_input_email, "field 'et_create_ticket_input_email'", EditText.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_send_email, "method 'onClick'");
      sendEmailView = view;
      // Send goes to the same onClick as back, and the activity tells them apart by view id, so
      // these ids must match its @OnClick list.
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.et_create_ticket_input_problem = null;
      target.et_create_ticket_input_email = null;

      // Listeners are removed before the references are dropped, so these views no longer call
      // into the unbound activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      sendEmailView.setOnClickListener(null);
      sendEmailView = null;

      this.target = null;
    }
  }
}
