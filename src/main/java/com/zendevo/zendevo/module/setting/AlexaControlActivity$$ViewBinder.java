/*
 * Binds the voice-assistant settings screen's views to its activity. The back button, the Alexa
 * and Google Home toggles and the rename row are looked up by id and stored in the activity's
 * fields. Each of them gets a debounced click listener that forwards to the activity's onClick.
 * The title, the assistant-name text, the two switch rows and the tip text are stored but get no
 * listener. The unbinder keeps the four clickable views so that unbind can remove their listeners
 * before it clears every activity field and the target; a second unbind throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * bind only creates the unbinder; all lookups and listener wiring happen in its constructor, so
 * the views must already be reachable from source.
 */
public class AlexaControlActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.AlexaControlActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AlexaControlViewUnbinder<>(target, finder, source);
  }

  protected static class AlexaControlViewUnbinder<T extends com.zendevo.zendevo.module.setting.AlexaControlActivity> implements Unbinder {
    protected T target;

    /**
     * One reference for each clickable view, held only so that unbind can clear its listener.
     */
    private View viewNavigateLeft;

    private View viewSwitchAlexa;

    private View viewSwitchGoogleHome;

    private View viewChangeAlexaName;

    protected AlexaControlViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      this.viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // A missing id throws during binding, with a message built from this field-and-method
      // description.
      view = finder.findRequiredView(source, R.id.tb_switch_alexa, "field 'tb_switch_alexa' and method 'onClick'");
      finder.castView(view, R.id.tb_switch_alexa, "field 'tb_switch_alexa'");
      target.tb_switch_alexa = (ToggleButton) view;
      this.viewSwitchAlexa = view;
      // When onClick reads isChecked it already sees the new state, because a ToggleButton flips
      // itself before its click listener runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_switch_google_home, "field 'tb_switch_google_home' and method 'onClick'");
      finder.castView(view, R.id.tb_switch_google_home, "field 'tb_switch_google_home'");
      target.tb_switch_google_home = (ToggleButton) view;
      this.viewSwitchGoogleHome = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_alexa_name = finder.findRequiredViewAsType(source, R.id.tv_alexa_name, "field 'tv_alexa_name'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_change_alexa_name, "field 'll_change_alexa_name' and method 'onClick'");
      finder.castView(view, R.id.ll_change_alexa_name, "field 'll_change_alexa_name'");
      target.ll_change_alexa_name = (LinearLayout) view;
      this.viewChangeAlexaName = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The two switch rows are bound as plain Views with no listener; the activity only changes
      // their visibility.
      target.rl_alexa_switch = finder.findRequiredView(source, R.id.rl_alexa_switch, "field 'rl_alexa_switch'");
      target.rl_google_switch = finder.findRequiredView(source, R.id.rl_google_switch, "field 'rl_google_switch'");
      target.alexa_control_tip = finder.findRequiredViewAsType(source, R.id.alexa_control_tip, "field 'alexa_control_tip'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.tb_switch_alexa = null;
      target.tb_switch_google_home = null;
      target.tv_alexa_name = null;
      target.ll_change_alexa_name = null;
      target.rl_alexa_switch = null;
      target.rl_google_switch = null;
      target.alexa_control_tip = null;

      // Listeners are removed before the references are dropped, because each listener captures
      // target.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewSwitchAlexa.setOnClickListener(null);
      viewSwitchAlexa = null;
      viewSwitchGoogleHome.setOnClickListener(null);
      viewSwitchGoogleHome = null;
      viewChangeAlexaName.setOnClickListener(null);
      viewChangeAlexaName = null;

      // Marks the bindings as cleared for the guard above.
      this.target = null;
    }
  }
}
