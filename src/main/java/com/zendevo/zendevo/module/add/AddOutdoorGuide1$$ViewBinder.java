/*
 * Connects AddOutdoorGuide1 to its layout. The unbinder's constructor finds the title, the next
 * button, the agreement check box and the left navigation button by id. It stores the first three
 * in the activity's fields and routes clicks on the last three to onViewClicked. unbind nulls the
 * fields, detaches the three listeners and can run only once per bind.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddOutdoorGuide1$$ViewBinder<T extends AddOutdoorGuide1> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new OutdoorGuide1Unbinder<>(target, finder, source);
  }

  protected static class OutdoorGuide1Unbinder<T extends AddOutdoorGuide1> implements Unbinder {
    protected T target;

    /**
     * guideNextView, agreeView and navigateLeftView are kept so unbind can remove their listeners.
     * The left navigation button has no matching field in the activity.
     */
    private View guideNextView;

    private View agreeView;

    private View navigateLeftView;

    protected OutdoorGuide1Unbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
      // The found view is type-checked under the field description before being cast and stored,
      // so a wrong widget type fails with a message naming the field.
      finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
      target.btnAddCameraGuideNext = (Button) view;
      guideNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The check box is both a field and a click target. The activity reads its checked state,
      // while the click drives the toggle.
      view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
      finder.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'");
      target.chk_scannext_agree = (CheckedTextView) view;
      agreeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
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
      // A null target means the bindings were already cleared, so a second call throws instead of
      // touching nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btnAddCameraGuideNext = null;
      target.chk_scannext_agree = null;

      guideNextView.setOnClickListener(null);
      guideNextView = null;
      agreeView.setOnClickListener(null);
      agreeView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
