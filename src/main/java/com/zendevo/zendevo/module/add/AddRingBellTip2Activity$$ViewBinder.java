/*
 * Binds AddRingBellTip2Activity. It binds the title, the animation image, the next button and the
 * agreement checkbox as fields, and adds the back view and the no_voice_prompt_was_heard view as
 * click targets only. All four listeners forward to onViewClicked, which switches on the view id.
 * The constructor keeps each clickable view so unbind can detach it, and unbind clears the four
 * activity fields. This binder has the most click targets in the document, so a new one needs a
 * field here, a listener, and a matching release in unbind.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

public class AddRingBellTip2Activity$$ViewBinder<T extends com.zendevo.zendevo.module.add.AddRingBellTip2Activity> implements butterknife.internal.ViewBinder<T> {
  @Override
  public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    return new AddRingBellTip2Activity$$ViewBinder.ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends com.zendevo.zendevo.module.add.AddRingBellTip2Activity> implements butterknife.Unbinder {
    /**
     * Non-null between construction and unbind; unbind relies on the null to detect a repeat call.
     */
    protected T target;

    private View nextButtonView;

    private View checkView;

    private View navigateLeftView;

    private View voicePromptView;

    protected ViewBinding(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Both lookups throw at bind time if the layout lacks the id or uses another view type.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
      View view;
      // The next button gets both a field, so the checkbox branch can enable or disable it, and a
      // click listener.
      view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
      finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
      target.btnAddCameraGuideNext = (Button) view;
      this.nextButtonView = view;
      // Debouncing drops a second rapid tap, so the Wi-Fi setup screen is not launched twice.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
      finder.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'");
      target.chk_scannext_agree = (CheckedTextView) view;
      this.checkView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back view has no field; only its listener is kept for unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      this.navigateLeftView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // This view opens the reset path; it is bound by listener only, so the activity cannot
      // change its state.
      view = finder.findRequiredView(source, R.id.no_voice_prompt_was_heard, "method 'onViewClicked'");
      this.voicePromptView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reads the target once so the null check and the field clearing act on the same reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.iv_add_guide_anim = null;
      target.btnAddCameraGuideNext = null;
      target.chk_scannext_agree = null;

      // All four listeners are removed, so none of them still holds target after unbinding.
      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
      checkView.setOnClickListener(null);
      checkView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      voicePromptView.setOnClickListener(null);
      voicePromptView = null;

      this.target = null;
    }
  }
}
