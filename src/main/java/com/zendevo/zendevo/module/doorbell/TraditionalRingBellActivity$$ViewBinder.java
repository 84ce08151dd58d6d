/*
 * Connects TraditionalRingBellActivity's annotated fields and its click handler to the inflated
 * layout through Butterknife's ViewBinder contract. bind creates a Binding whose constructor looks
 * up three TextViews and one layout row, stores them in the activity, and attaches click listeners
 * to four views that all forward to the single onViewClicked method. The Binding keeps its own
 * references to the clickable views so unbind can detach their listeners and clear the activity's
 * fields; unbind may run only once per Binding.
 */
package com.zendevo.zendevo.module.doorbell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class TraditionalRingBellActivity$$ViewBinder<T extends TraditionalRingBellActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new TraditionalRingBellActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends TraditionalRingBellActivity> implements Unbinder {
    /**
     * These view references exist only so unbind can remove the listeners it attached.
     */
    private View lyRingtoneDurationView;

    private View navigateLeftView;

    private View ringBellTypeView;

    private View submitView;

    protected T target;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.ringBellType = finder.findRequiredViewAsType(source, R.id.ring_bell_type, "field 'ringBellType'", TextView.class);
      target.ringtoneDuration = finder.findRequiredViewAsType(source, R.id.ringtone_duration, "field 'ringtoneDuration'", TextView.class);
      // One looked-up view serves as both the lyRingtoneDuration field and a click source, so it
      // is fetched once and then cast to the field's type.
      view = finder.findRequiredView(source, R.id.ly_ringtone_duration, "field 'lyRingtoneDuration' and method 'onViewClicked'");
      target.lyRingtoneDuration = finder.castView(view, R.id.ly_ringtone_duration, "field 'lyRingtoneDuration'");
      lyRingtoneDurationView = view;
      // Every listener forwards to onViewClicked, which tells the views apart by id; the
      // debouncing base class suppresses rapid repeated taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_ring_bell_type, "method 'onViewClicked'");
      ringBellTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks a Binding that was already unbound, so a second call fails immediately
      // instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.ringBellType = null;
      target.ringtoneDuration = null;
      target.lyRingtoneDuration = null;

      // Listeners are removed before the references are dropped, so the views stop holding
      // anonymous listeners that capture the activity.
      lyRingtoneDurationView.setOnClickListener(null);
      lyRingtoneDurationView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      ringBellTypeView.setOnClickListener(null);
      ringBellTypeView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
