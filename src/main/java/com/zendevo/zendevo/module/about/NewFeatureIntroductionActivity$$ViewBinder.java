/*
 * Binds NewFeatureIntroductionActivity's title field and attaches click listeners to two
 * introduction entries and the left navigation button, each of which forwards to onViewClicked.
 * The returned Binding keeps the three clickable views so that unbind can remove their listeners,
 * null the title field and then mark itself cleared.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class NewFeatureIntroductionActivity$$ViewBinder<T extends NewFeatureIntroductionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new NewFeatureIntroductionActivity$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends NewFeatureIntroductionActivity> implements Unbinder {
    protected T target;

    private View viewRichMedia;

    private View viewPresetCruise;

    private View viewBtnNavigateLeft;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // These two entries have no field in the activity and are looked up only to receive
      // listeners. They are still required, so binding fails if the layout lacks them.
      view = finder.findRequiredView(source, R.id.Rich_media_feature_introduction, "method 'onViewClicked'");
      viewRichMedia = view;
      // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open the
      // page twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.Preset_position_and_cruise_mode_function_introduction, "method 'onViewClicked'");
      viewPresetCruise = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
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
      // A second unbind, after target is cleared, throws rather than touching views that are
      // already nulled.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      target.navigate_title = null;

      viewRichMedia.setOnClickListener(null);
      viewRichMedia = null;
      viewPresetCruise.setOnClickListener(null);
      viewPresetCruise = null;
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;

      this.target = null;
    }
  }
}
