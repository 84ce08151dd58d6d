/*
 * Binds GoogleAssistantActivity's views by id from the given source. It assigns the toggle button
 * and title fields, and it sends clicks on the toggle and on the left navigation button to
 * onViewClicked. bind returns a Binding that keeps the target and both clicked views, so that
 * unbind can later null the fields and detach the listeners, letting go of the activity.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class GoogleAssistantActivity$$ViewBinder<T extends GoogleAssistantActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new GoogleAssistantActivity$$ViewBinder.Binding<T>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views from construction until unbind. A null target marks the
   * binding as spent.
   */
  protected static class Binding<T extends GoogleAssistantActivity> implements Unbinder {
    protected T target;

    private View viewBtnNavigateLeft;

    private View viewTbGoogleAssistant;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails at once if this id is absent from the layout, so binding stops with
      // an error rather than leaving the toggle field null. The text is only used in that error
      // message.
      view = finder.findRequiredView(source, R.id.tb_google_assistant, "field 'tb_google_assistant' and method 'onViewClicked'");
      target.tb_google_assistant = finder.castView(view, R.id.tb_google_assistant, "field 'tb_google_assistant'");
      viewTbGoogleAssistant = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewBtnNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind throws instead of passing silently, because the fields and views were
      // already nulled by the first.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tb_google_assistant = null;
      target.navigate_title = null;

      viewTbGoogleAssistant.setOnClickListener(null);
      viewTbGoogleAssistant = null;
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;

      this.target = null;
    }
  }
}
