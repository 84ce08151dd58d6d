/*
 * Binds the unlock screen's views into a GestureUnlockActivity for Butter Knife. bind creates a
 * Binding, whose constructor looks up three views by id and stores them in the activity's fields.
 * It also wires the forget view and the sign-in-with-password view to the activity's onClick. The
 * Binding keeps those two clickable views so that unbind can detach their listeners, clear the
 * activity fields and then drop the target.
 */
package com.zendevo.zendevo.module.security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.security.widget.LockPatternView;

// Generated code from Butter Knife. Do not modify!
public class GestureUnlockActivity$$ViewBinder<T extends GestureUnlockActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends GestureUnlockActivity> implements Unbinder {
    protected T target;

    private View viewForget;

    private View viewSignPassword;

    /**
     * Each lookup is the required kind, so a layout missing any of these ids fails here instead of
     * leaving a null field. The debouncing listeners drop a click that arrives right after another
     * one.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.gesture_unlock_view = finder.findRequiredViewAsType(source, R.id.gesture_unlock_view, "field 'gesture_unlock_view'", LockPatternView.class);
      target.tv_gesture_unlock_user = finder.findRequiredViewAsType(source, R.id.tv_gesture_unlock_user, "field 'tv_gesture_unlock_user'", TextView.class);
      target.tv_gesture_tip = finder.findRequiredViewAsType(source, R.id.tv_gesture_tip, "field 'tv_gesture_tip'", TextView.class);
      viewForget = finder.findRequiredView(source, R.id.tv_gesture_forget, "method 'onClick'");
      viewForget.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      viewSignPassword = finder.findRequiredView(source, R.id.tv_gesture_sign_password, "method 'onClick'");
      viewSignPassword.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.gesture_unlock_view = null;
      target.tv_gesture_unlock_user = null;
      target.tv_gesture_tip = null;

      viewForget.setOnClickListener(null);
      viewForget = null;
      viewSignPassword.setOnClickListener(null);
      viewSignPassword = null;

      this.target = null;
    }
  }
}
