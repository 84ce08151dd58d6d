/*
 * Connects the account-info screen's layout to ModifyAccountInfoActivity by looking up each view
 * by resource id in the source, storing the ones the activity declares as fields, and giving nine
 * views a debounced click listener that forwards every tap to onViewClicked. bind only creates the
 * unbinder, whose constructor does all of the lookup and listener work. The unbinder keeps its own
 * reference to each clickable view so that unbind can detach the listeners later, including on
 * views the activity has no field for. unbind may run only once per bind; it clears the activity
 * fields, removes the listeners and drops the target.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class ModifyAccountInfoActivity$$ViewBinder<T extends ModifyAccountInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh unbinder that has already finished binding; the caller must keep it
    // in order to undo this binding.
    return new ModifyAccountInfoUnbinder<>(target, finder, source);
  }

  /**
   * Besides the target, holds one View per listener-carrying id, because the activity's own fields
   * are nulled first in unbind and four of the clickable views have no activity field at all.
   */
  protected static class ModifyAccountInfoUnbinder<T extends ModifyAccountInfoActivity> implements Unbinder {
    protected T target;

    private View myFamilyView;

    private View changePasswordView;

    private View navigateLeftView;

    private View emailView;

    private View deleteAccountView;

    private View modifyAccountView;

    private View phoneView;

    private View thirdPartyAccountView;

    private View legalView;

    /**
     * Lookups run eagerly here, and findRequiredView throws when an id is missing from source, so
     * the layout must contain all thirteen ids used below before binding can succeed.
     */
    protected ModifyAccountInfoUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view in turn; its value is copied into a dedicated field before
      // the next lookup overwrites it.
      View view;
      target.tv_account_email = finder.findRequiredViewAsType(source, R.id.tv_account_email, "field 'tv_account_email'", TextView.class);
      target.tv_account_phone = finder.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'tv_account_phone'", TextView.class);
      // The description string is only used in the error message, naming both the field and the
      // click method that depend on this id.
      view = finder.findRequiredView(source, R.id.rl_my_family, "field 'rl_my_family' and method 'onViewClicked'");
      // castView checks the view against the field's type and reports errors with this
      // description; the plain cast on the next line does the actual assignment.
      finder.castView(view, R.id.rl_my_family, "field 'rl_my_family'");
      target.rl_my_family = (RelativeLayout) view;
      myFamilyView = view;
      // Butter Knife's debounced listener ignores a second tap that arrives before the first has
      // been dispatched, so a quick double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener calls the same method with the tapped view, and onViewClicked tells the
          // rows apart by view id.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_delete_account, "field 'tv_delete_account' and method 'onViewClicked'");
      finder.castView(view, R.id.tv_delete_account, "field 'tv_delete_account'");
      target.tv_delete_account = (TextView) view;
      deleteAccountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_email, "field 'lyEmail' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_email, "field 'lyEmail'");
      target.lyEmail = (RelativeLayout) view;
      emailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_phone, "field 'lyPhone' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_phone, "field 'lyPhone'");
      target.lyPhone = (RelativeLayout) view;
      phoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // These two icons get no listener, so they are only stored on the target and need no
      // unbinder field.
      target.imagePhone = finder.findRequiredViewAsType(source, R.id.image_phone, "field 'imagePhone'", ImageView.class);
      target.imageEmail = finder.findRequiredViewAsType(source, R.id.image_email, "field 'imageEmail'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ly_third_party_account, "field 'ly_third_party_account' and method 'onViewClicked'");
      // No castView here because the target field is a plain View, so any view type at this id is
      // accepted.
      target.ly_third_party_account = view;
      thirdPartyAccountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The activity holds no field for this id or the three after it, so this unbinder field is
      // the only reference unbind can use to detach the listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_modify_account, "method 'onViewClicked'");
      modifyAccountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_change_password, "method 'onViewClicked'");
      changePasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_legal, "method 'onViewClicked'");
      legalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of a successful unbind, so a second call ends here with an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_account_email = null;
      target.tv_account_phone = null;
      target.rl_my_family = null;
      target.tv_delete_account = null;
      target.lyEmail = null;
      target.lyPhone = null;
      target.imagePhone = null;
      target.imageEmail = null;
      target.ly_third_party_account = null;

      // Each anonymous listener captured the target, so removing it stops the view from keeping
      // the activity reachable after unbinding.
      myFamilyView.setOnClickListener(null);
      myFamilyView = null;
      deleteAccountView.setOnClickListener(null);
      deleteAccountView = null;
      emailView.setOnClickListener(null);
      emailView = null;
      phoneView.setOnClickListener(null);
      phoneView = null;
      thirdPartyAccountView.setOnClickListener(null);
      thirdPartyAccountView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      modifyAccountView.setOnClickListener(null);
      modifyAccountView = null;
      changePasswordView.setOnClickListener(null);
      changePasswordView = null;
      legalView.setOnClickListener(null);
      legalView = null;

      // Done last, so this unbinder is only marked as spent once every field and listener has been
      // cleared.
      this.target = null;
    }
  }
}
