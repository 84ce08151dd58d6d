/*
 * Connects AddBaseStationNoteActivity to its layout. bind returns a ViewBinding whose constructor
 * looks up each view by id and stores it in the activity's fields. Taps on the next and back
 * buttons reach the activity's onClick through debounced listeners. unbind reverses this once: it
 * nulls the fields and detaches both listeners, using view references the binding kept for itself.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddBaseStationNoteActivity$$ViewBinder<T extends AddBaseStationNoteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Holds the target activity plus the two clickable views, so unbind can still reach those views
   * to detach their listeners after it has nulled the activity's fields.
   */
  protected static class ViewBinding<T extends AddBaseStationNoteActivity> implements Unbinder {
    protected T target;

    private View viewAddStationNext;

    private View viewNavigateLeft;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails if the layout lacks the id or the view has another type, and
      // the quoted text names the field in that error message.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.tv_add_step_one = finder.findRequiredViewAsType(source, R.id.tv_add_step_one, "field 'tv_add_step_one'", TextView.class);
      target.tv_add_step_two = finder.findRequiredViewAsType(source, R.id.tv_add_step_two, "field 'tv_add_step_two'", TextView.class);
      target.tv_add_step_three = finder.findRequiredViewAsType(source, R.id.tv_add_step_three, "field 'tv_add_step_three'", TextView.class);
      target.tv_add_step_four = finder.findRequiredViewAsType(source, R.id.tv_add_step_four, "field 'tv_add_step_four'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_add_station_next, "field 'mBtnAddStationNext' and method 'onClick'");
      finder.castView(view, R.id.btn_add_station_next, "field 'mBtnAddStationNext'");
      target.mBtnAddStationNext = (Button) view;
      viewAddStationNext = view;
      // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
      // reaches onClick only once. doClick passes the tapped view on so onClick can branch on its
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.iv_device_note_power_pic = finder.findRequiredViewAsType(source, R.id.iv_device_note_power_pic, "field 'iv_device_note_power_pic'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws instead of touching the views again, and this.target is cleared last
      // to mark the binding as used.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.tv_add_step_one = null;
      target.tv_add_step_two = null;
      target.tv_add_step_three = null;
      target.tv_add_step_four = null;
      target.mBtnAddStationNext = null;
      target.mBtnNavigateLeft = null;
      target.iv_device_note_power_pic = null;

      // Clearing the listeners drops the reference each anonymous listener holds to the activity.
      viewAddStationNext.setOnClickListener(null);
      viewAddStationNext = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
