/*
 * Connects VoiceLeaveMessageActivity to its layout. When bound, it looks up each required view by
 * id and stores it in the activity's fields. The clickable views get a listener that forwards to
 * the activity's single onClick method. The ViewBinding object holds the activity and every
 * clickable view until unbind runs. Unbind clears the activity's fields and detaches the
 * listeners, so it can run only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Returns a new ViewBinding, whose constructor does all view lookups and listener wiring against
 * the given source.
 */
public class VoiceLeaveMessageActivity$$ViewBinder<T extends VoiceLeaveMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends VoiceLeaveMessageActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners. The settings row,
     * method row and back button have no field in the activity, so these references are the only
     * handle on them.
     */
    private View tbVoiceMessageView;

    private View subscribeView;

    private View settingsView;

    private View methodView;

    private View backView;

    /**
     * All ten lookups are required, so the finder throws if the source layout lacks any of these
     * ids.
     */
    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.tb_voice_message, "field 'tb_voice_message' and method 'onClick'");
      finder.castView(view, R.id.tb_voice_message, "field 'tb_voice_message'");
      target.tb_voice_message = (ToggleButton) view;
      tbVoiceMessageView = view;
      // The toggle has already flipped its checked state when this listener runs, and the activity
      // reads that new state in onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tv_voice_setting = finder.findRequiredViewAsType(source, R.id.tv_voice_setting, "field 'tv_voice_setting'", TextView.class);
      target.tv_message_method = finder.findRequiredViewAsType(source, R.id.tv_message_method, "field 'tv_message_method'", TextView.class);
      target.tv_cloud_service_expired = finder.findRequiredViewAsType(source, R.id.tv_cloud_service_expired, "field 'tv_cloud_service_expired'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_cloud_service_subscribe, "field 'tv_cloud_service_subscribe' and method 'onClick'");
      finder.castView(view, R.id.tv_cloud_service_subscribe, "field 'tv_cloud_service_subscribe'");
      target.tv_cloud_service_subscribe = (TextView) view;
      subscribeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Bound as a plain View with no listener, because the activity only shows or hides it.
      view = finder.findRequiredView(source, R.id.ll_voice_message_set, "field 'll_voice_message_set'");
      target.ll_voice_message_set = view;
      // Listener-only binding: the row has no activity field and just routes taps to onClick,
      // where the view id picks the case.
      view = finder.findRequiredView(source, R.id.rl_voice_settings, "method 'onClick'");
      settingsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_message_method, "method 'onClick'");
      methodView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      backView = view;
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
      // Rejects a second unbind, which would otherwise call methods on the view references nulled
      // below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the activity's view fields, so any access to them after unbind sees null.
      target.navigate_title = null;
      target.tb_voice_message = null;
      target.tv_voice_setting = null;
      target.tv_message_method = null;
      target.tv_cloud_service_expired = null;
      target.tv_cloud_service_subscribe = null;
      target.ll_voice_message_set = null;

      // Detaching each listener removes the view's hold on the activity through the anonymous
      // listener.
      tbVoiceMessageView.setOnClickListener(null);
      tbVoiceMessageView = null;
      subscribeView.setOnClickListener(null);
      subscribeView = null;
      settingsView.setOnClickListener(null);
      settingsView = null;
      methodView.setOnClickListener(null);
      methodView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Marks this binding as spent, which the guard at the top of unbind checks.
      this.target = null;
    }
  }

}
