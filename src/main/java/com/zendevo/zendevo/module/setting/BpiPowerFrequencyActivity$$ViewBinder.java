/*
 * Wires the power-frequency screen's layout views into the activity's fields, and routes clicks on
 * the back button and the three frequency rows to the activity's single onClick handler. bind
 * creates a ViewHolder, whose constructor looks up each view by id and assigns it. The holder also
 * keeps its own references to the four clickable views so that unbind can detach their listeners
 * later. unbind may run only once: it clears the activity's view fields, removes the listeners and
 * drops the target, so a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class BpiPowerFrequencyActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.BpiPowerFrequencyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewHolder<>(target, finder, source);
  }

  /**
   * Holds the bound target and the clickable views between binding and unbinding; a non-null
   * target marks the bindings as live.
   */
  protected static class ViewHolder<T extends com.zendevo.zendevo.module.setting.BpiPowerFrequencyActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View outdoorView;

    private View pfLowView;

    private View pfHighView;

    protected ViewHolder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is absent from the layout; the description string only
      // names the field and method in that error message.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout)view;
      navigateLeftView = view;
      // The debouncing listener ignores further taps until the main thread re-enables it, so a
      // rapid double tap leads to a single onClick call and therefore a single setPowerFrequency
      // request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Non-clickable views are looked up and cast in one step, so a view of another type fails
      // here at binding rather than at first use.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mIvPfOutdoor = finder.findRequiredViewAsType(source, R.id.iv_pf_outdoor, "field 'mIvPfOutdoor'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_pf_outdoor, "field 'mRlOutdoor' and method 'onClick'");
      finder.castView(view, R.id.rl_pf_outdoor, "field 'mRlOutdoor'");
      target.mRlOutdoor = (RelativeLayout)view;
      outdoorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mIvPfLow = finder.findRequiredViewAsType(source, R.id.iv_pf_low, "field 'mIvPfLow'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_pf_low, "field 'mRlPfLow' and method 'onClick'");
      finder.castView(view, R.id.rl_pf_low, "field 'mRlPfLow'");
      target.mRlPfLow = (RelativeLayout)view;
      pfLowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mIvPfHigh = finder.findRequiredViewAsType(source, R.id.iv_pf_high, "field 'mIvPfHigh'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_pf_high, "field 'mRlPfHigh' and method 'onClick'");
      finder.castView(view, R.id.rl_pf_high, "field 'mRlPfHigh'");
      target.mRlPfHigh = (RelativeLayout)view;
      pfHighView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target is the marker left by an earlier unbind.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mBtnNavigateLeft = null;
      this.target.mNavigateTitle = null;
      this.target.mIvPfOutdoor = null;
      this.target.mRlOutdoor = null;
      this.target.mIvPfLow = null;
      this.target.mRlPfLow = null;
      this.target.mIvPfHigh = null;
      this.target.mRlPfHigh = null;

      // Listeners are removed through the holder's own references because the activity's fields
      // were already nulled just above.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      outdoorView.setOnClickListener(null);
      outdoorView = null;
      pfLowView.setOnClickListener(null);
      pfLowView = null;
      pfHighView.setOnClickListener(null);
      pfHighView = null;

      this.target = null;
    }
  }
}
