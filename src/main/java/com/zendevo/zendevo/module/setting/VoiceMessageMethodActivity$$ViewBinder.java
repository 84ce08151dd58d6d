/*
 * Connects VoiceMessageMethodActivity to its layout. The constructor stores three required views
 * into the activity's fields. It gives the back button and the two mode rows a listener that
 * forwards to the activity's onClick. Those three clickable views are kept so unbind can detach
 * their listeners. Unbind clears everything and may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class VoiceMessageMethodActivity$$ViewBinder<T extends VoiceMessageMethodActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends VoiceMessageMethodActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener, because these views have no field in the
     * activity.
     */
    private View backView;

    private View missedView;

    private View immediatelyView;

    /**
     * All six ids are required, so the finder throws if the source layout lacks any of them.
     */
    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.iv_message_missed_check = finder.findRequiredViewAsType(source, R.id.iv_message_missed_check, "field 'iv_message_missed_check'", ImageView.class);
      target.iv_message_immediately_check = finder.findRequiredViewAsType(source, R.id.iv_message_immediately_check, "field 'iv_message_immediately_check'", ImageView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      backView = view;
      // Every listener calls the same onClick, which tells the views apart by their id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_message_missed, "method 'onClick'");
      missedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_message_immediately, "method 'onClick'");
      immediatelyView = view;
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
      // A second unbind would call methods on the already nulled view references, so it is
      // rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.iv_message_missed_check = null;
      target.iv_message_immediately_check = null;

      // Detaching drops each view's hold on the activity through the anonymous listener.
      backView.setOnClickListener(null);
      backView = null;
      missedView.setOnClickListener(null);
      missedView = null;
      immediatelyView.setOnClickListener(null);
      immediatelyView = null;

      this.target = null;
    }
  }

}
