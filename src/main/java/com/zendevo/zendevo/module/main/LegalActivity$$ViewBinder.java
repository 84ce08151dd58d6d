/*
 * Binds LegalActivity to its layout. bind builds a binder that looks up five views by id and
 * stores two of them in the activity's fields. It gives every one of the five a debounced click
 * listener that forwards to target.onClick. unbind undoes all of this: it clears the fields and
 * the listeners, and it works once per binder.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class LegalActivity$$ViewBinder<T extends LegalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new binder with its own view references, so the Unbinder it returns is
    // what the caller must keep in order to undo these bindings.
    return new LegalActivityBinder<>(target, finder, source);
  }

  protected static class LegalActivityBinder<T extends LegalActivity> implements Unbinder {
    protected T target;

    /**
     * The binder keeps each view so that unbind can remove its listener later, even for views that
     * have no field in the activity.
     */
    private View recurringProtocolView;

    private View mailSubsView;

    private View termsOfServiceView;

    private View navigateLeftView;

    private View privacyNoticesView;

    protected LegalActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup, so a missing id fails during binding rather than at the first click;
      // the message names the field and method that need the view.
      view = finder.findRequiredView(source, R.id.rl_recurring_protocol_tittle, "field 'rl_recurring_protocol' and method 'onClick'");
      finder.castView(view, R.id.rl_recurring_protocol_tittle, "field 'rl_recurring_protocol'");
      target.rl_recurring_protocol = (RelativeLayout)view;
      recurringProtocolView = view;
      // The debouncing listener lets one tap through and ignores repeat taps that arrive before it
      // resets, so one press reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_mail_subs_tittle, "field 'rl_mail_subs_desc' and method 'onClick'");
      finder.castView(view, R.id.rl_mail_subs_tittle, "field 'rl_mail_subs_desc'");
      target.rl_mail_subs_desc = (RelativeLayout)view;
      mailSubsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // The three remaining views are only click targets, so no field on the activity is set for
      // them.
      view = finder.findRequiredView(source, R.id.rl_terms_of_service_tittle, "method 'onClick'");
      termsOfServiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_privacy_notices_tittle, "method 'onClick'");
      privacyNoticesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind nulls target at the end, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_recurring_protocol = null;
      target.rl_mail_subs_desc = null;

      // Removing the listeners drops the anonymous classes that capture target, so the views no
      // longer hold the activity.
      recurringProtocolView.setOnClickListener(null);
      recurringProtocolView = null;
      mailSubsView.setOnClickListener(null);
      mailSubsView = null;
      termsOfServiceView.setOnClickListener(null);
      termsOfServiceView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      privacyNoticesView.setOnClickListener(null);
      privacyNoticesView = null;

      // Cleared last, so this is what marks the binder as spent.
      this.target = null;
    }
  }
}
