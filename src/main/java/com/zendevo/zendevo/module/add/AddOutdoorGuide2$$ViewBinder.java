/*
 * Connects the AddOutdoorGuide2 screen's layout views to its fields and sends clicks on three
 * views to its one onViewClicked method. bind hands the work to a ViewBinding. Its constructor
 * looks up each view by id, stores it on the activity or on itself, and attaches a debouncing
 * click listener. unbind later reverses each of those steps. The activity fields it writes are
 * assigned directly, so they must keep these names and stay visible within the package.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

public class AddOutdoorGuide2$$ViewBinder<T extends com.zendevo.zendevo.module.add.AddOutdoorGuide2> implements butterknife.internal.ViewBinder<T> {
  @Override
  public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    return new AddOutdoorGuide2$$ViewBinder.ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends com.zendevo.zendevo.module.add.AddOutdoorGuide2> implements butterknife.Unbinder {
    /**
     * Held only until unbind runs; a null here means the bindings were already cleared.
     */
    protected T target;

    private View nextButtonView;

    private View checkView;

    private View navigateLeftView;

    protected ViewBinding(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is missing from the layout or the view has
      // another type; the quoted text only names the field in that error.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
      finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
      target.btnAddCameraGuideNext = (Button) view;
      this.nextButtonView = view;
      // Each listener forwards to the same onViewClicked, which tells the views apart by id; the
      // debouncing base class drops rapid repeat taps.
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
      // The back view has no activity field, only a listener, so it is kept here only so unbind
      // can detach it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      this.navigateLeftView = view;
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
      // The field is copied to a local and checked for null, so a second unbind throws instead of
      // touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.iv_add_guide_anim = null;
      target.btnAddCameraGuideNext = null;
      target.chk_scannext_agree = null;

      // Listeners are removed because each one captures target; leaving them in place would keep
      // the activity reachable from its views.
      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
      checkView.setOnClickListener(null);
      checkView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
