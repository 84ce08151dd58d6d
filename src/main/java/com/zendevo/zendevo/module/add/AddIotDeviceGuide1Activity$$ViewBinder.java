/*
 * Binds AddIotDeviceGuide1Activity. bind builds an AddIotDeviceGuide1Bindings, and its constructor
 * assigns the title and animation image fields. It binds the next button and the agree check both
 * as fields and as click sources. It also attaches click listeners to three more views that have
 * no field. All five listeners forward to the activity's onViewClicked, which dispatches on the
 * view id. Each clickable view is kept so that unbind can remove its listener; unbind then nulls
 * the activity's four fields and may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddIotDeviceGuide1Activity$$ViewBinder<T extends AddIotDeviceGuide1Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder must be kept by the caller, because only it can clear these bindings.
    return new AddIotDeviceGuide1Bindings<T>(target, finder, source);
  }

  protected static class AddIotDeviceGuide1Bindings<T extends AddIotDeviceGuide1Activity> implements Unbinder {
    protected T target;

    /**
     * Each of the five clickable views is stored separately because unbind has to detach every
     * listener it set.
     */
    private View viewGuideNext;

    private View viewAgree;

    private View viewNavigateLeft;

    private View viewHowAddDoorbell;

    private View viewNoVoicePrompt;

    protected AddIotDeviceGuide1Bindings(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
      // The description names both the field and the method binding, so a missing id produces an
      // error that says which binding failed.
      view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
      // castView throws when the view is not of the expected type. Its result is not used here,
      // and the plain cast below performs the assignment.
      finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
      target.btnAddCameraGuideNext = (Button) view;
      viewGuideNext = view;
      // The debouncing listener drops rapid repeat clicks, so one tap on Next starts the next step
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
      finder.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'");
      target.chk_scannext_agree = (CheckedTextView) view;
      viewAgree = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });

      // The back button, the tutorial link and the no-voice link are only click sources. They get
      // no activity field, so unbind clears only their listeners.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.tv_how_add_doorbell, "method 'onViewClicked'");
      viewHowAddDoorbell = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.no_voice_prompt_was_heard, "method 'onViewClicked'");
      viewNoVoicePrompt = view;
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
      // A second unbind throws here, because the target was set to null on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.iv_add_guide_anim = null;
      target.btnAddCameraGuideNext = null;
      target.chk_scannext_agree = null;

      viewGuideNext.setOnClickListener(null);
      viewGuideNext = null;
      viewAgree.setOnClickListener(null);
      viewAgree = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewHowAddDoorbell.setOnClickListener(null);
      viewHowAddDoorbell = null;
      viewNoVoicePrompt.setOnClickListener(null);
      viewNoVoicePrompt = null;

      // The target is cleared after all fields and listeners; this is what arms the guard against
      // a repeat unbind.
      this.target = null;
    }
  }
}
