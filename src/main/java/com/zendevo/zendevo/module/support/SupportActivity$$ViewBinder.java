/*
 * Wires the support screen's views into a SupportActivity and routes their clicks back to it. bind
 * creates a SupportActivityUnbinder, and that constructor does all the work. It looks up each view
 * through the Finder and stores it in the activity's matching field. For the six clickable views
 * it also attaches a debouncing listener that hands the clicked view to target.onClick, which then
 * switches on the view id. The unbinder keeps the target and each clickable view so that unbind
 * can clear the activity fields, detach the listeners and drop the target, and unbind may run only
 * once.
 */
package com.zendevo.zendevo.module.support;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * The type parameter lets the same binder serve SupportActivity or any subclass of it.
 */
public class SupportActivity$$ViewBinder<T extends com.zendevo.zendevo.module.support.SupportActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens at once in the constructor, and the returned Unbinder is the only handle for
    // undoing it.
    return new SupportActivityUnbinder<>(target, finder, source);
  }

  protected static class SupportActivityUnbinder<T extends com.zendevo.zendevo.module.support.SupportActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from tv_support_service_number;
     * viewSource1 to viewSource5 do the same for the e-mail, live chat, website, FAQ and left
     * navigation views, in that order.
     */
    private android.view.View viewSource;

    private android.view.View viewSource1;

    private android.view.View viewSource2;

    private android.view.View viewSource3;

    private android.view.View viewSource4;

    private android.view.View viewSource5;

    protected SupportActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // These are required lookups, and the quoted description is what the Finder reports when the
      // id is absent or the view has the wrong type.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", android.widget.TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.tv_support_service_tip = finder.findRequiredViewAsType(source, R.id.tv_support_service_tip, "field 'tv_support_service_tip'", android.widget.TextView.class);
      android.view.View view;
      // A view that is both a field and a click target is fetched untyped first and then checked
      // with castView, so the same object can also be kept for removing its listener.
      view = finder.findRequiredView(source, R.id.tv_support_service_number, "field 'tv_support_service_number' and method 'onClick'");
      finder.castView(view, R.id.tv_support_service_number, "field 'tv_support_service_number'");
      target.tv_support_service_number = (android.widget.TextView) view;
      viewSource = view;
      // Butter Knife's debouncing listener ignores clicks that come in quick succession, so a fast
      // double tap reaches onClick once.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
      target.tv_support_service_hotline = finder.findRequiredViewAsType(source, R.id.tv_support_service_hotline, "field 'tv_support_service_hotline'", android.widget.TextView.class);
      view = finder.findRequiredView(source, R.id.tv_send_support_email, "field 'tv_send_support_email' and method 'onClick'");
      finder.castView(view, R.id.tv_send_support_email, "field 'tv_send_support_email'");
      target.tv_send_support_email = (android.widget.TextView) view;
      viewSource1 = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
      target.ll_support_service_1 = finder.findRequiredViewAsType(source, R.id.ll_support_service_1, "field 'll_support_service_1'", android.widget.LinearLayout.class);
      target.tv_email_service_tip = finder.findRequiredViewAsType(source, R.id.tv_email_service_tip, "field 'tv_email_service_tip'", android.widget.TextView.class);
      // ll_live_chat is declared as a plain View in the activity, so no cast check is needed.
      view = finder.findRequiredView(source, R.id.ll_live_chat, "field 'll_live_chat' and method 'onClick'");
      target.ll_live_chat = view;
      viewSource2 = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
      target.tv_support_service_country = finder.findRequiredViewAsType(source, R.id.tv_support_service_country, "field 'tv_support_service_country'", android.widget.TextView.class);
      view = finder.findRequiredView(source, R.id.tv_support_service_website, "field 'tv_support_service_website' and method 'onClick'");
      finder.castView(view, R.id.tv_support_service_website, "field 'tv_support_service_website'");
      target.tv_support_service_website = (android.widget.TextView) view;
      viewSource3 = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
      target.tv_support_hour_operation = finder.findRequiredViewAsType(source, R.id.tv_support_hour_operation, "field 'tv_support_hour_operation'", android.widget.TextView.class);
      target.ll_support_cloud_service = finder.findRequiredView(source, R.id.ll_support_cloud_service, "field 'll_support_cloud_service'");
      target.tv_support_cloud_service = finder.findRequiredViewAsType(source, R.id.tv_support_cloud_service, "field 'tv_support_cloud_service'", android.widget.TextView.class);
      // The FAQ view and the left navigation button below are bound only for clicks; the activity
      // has no field for either.
      view = finder.findRequiredView(source, R.id.tv_zendevo_faq, "method 'onClick'");
      viewSource4 = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewSource5 = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind ends here with an exception instead of working on views that are already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields drops the activity's references to the view hierarchy.
      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.tv_support_service_tip = null;
      target.tv_support_service_number = null;
      target.tv_support_service_hotline = null;
      target.tv_send_support_email = null;
      target.ll_support_service_1 = null;
      target.tv_email_service_tip = null;
      target.ll_live_chat = null;
      target.tv_support_service_country = null;
      target.tv_support_service_website = null;
      target.tv_support_hour_operation = null;
      target.ll_support_cloud_service = null;
      target.tv_support_cloud_service = null;

      // Each listener holds the target through its closure, so it is detached before the view
      // reference is dropped.
      viewSource.setOnClickListener(null);
      viewSource = null;
      viewSource1.setOnClickListener(null);
      viewSource1 = null;
      viewSource2.setOnClickListener(null);
      viewSource2 = null;
      viewSource3.setOnClickListener(null);
      viewSource3 = null;
      viewSource4.setOnClickListener(null);
      viewSource4 = null;
      viewSource5.setOnClickListener(null);
      viewSource5 = null;

      // Cleared last, so the guard above trips only after every step has run.
      this.target = null;
    }
  }
}
