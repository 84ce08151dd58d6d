/*
 * Connects SetingRingbellNameActivity to its layout. bind returns a Binding that fills the title,
 * name field and flow layout fields, and sends clicks on the back and commit buttons to the
 * activity's onViewClicked. Those two buttons are kept only in the Binding, so unbind can remove
 * their listeners, null the three activity fields and mark itself cleared. Calling unbind twice
 * throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

public class SetingRingbellNameActivity$$ViewBinder<T extends SetingRingbellNameActivity> implements ViewBinder<T> {
   @Override
   public Unbinder bind(final Finder finder, final T target, Object source) {
      return new Binding<>(target, finder, source);
   }

   protected static class Binding<T extends SetingRingbellNameActivity> implements Unbinder {
      private View viewBtnNavigateLeft;
      private View viewBtnAddCameraNameCommit;
      protected T target;

      protected Binding(final T target, final Finder finder, Object source) {
         this.target = target;
         // Each required lookup throws with the field name if the id is missing or the view has
         // the wrong type, so a layout change fails at bind time instead of later.
         target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
         target.etCameraName = finder.findRequiredViewAsType(source, R.id.et_camera_name, "field 'etCameraName'", EditText.class);
         target.flDoorbellName = finder.findRequiredViewAsType(source, R.id.fl_doorbell_name, "field 'flDoorbellName'", FlowLayout.class);
         // The back button is wired for clicks only, with no field on the activity.
         this.viewBtnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
         // The debouncing listener drops rapid repeat taps, so one tap gives one onViewClicked
         // call.
         this.viewBtnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
         });
         // The commit button also goes to onViewClicked, which tells it apart from back by view
         // id.
         this.viewBtnAddCameraNameCommit = finder.findRequiredView(source, R.id.btn_add_camera_name_commit, "method 'onViewClicked'");
         this.viewBtnAddCameraNameCommit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
         });
      }

      @Override
      public void unbind() {
         T target = this.target;
         // A null target means unbind already ran, so a second call throws instead of touching
         // released views.
         if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            target.navigateTitle = null;
            target.etCameraName = null;
            target.flDoorbellName = null;
            // Listeners are cleared before the references so the detached views stop pointing at
            // the activity.
            this.viewBtnNavigateLeft.setOnClickListener(null);
            this.viewBtnNavigateLeft = null;
            this.viewBtnAddCameraNameCommit.setOnClickListener(null);
            this.viewBtnAddCameraNameCommit = null;
            this.target = null;
         }
      }
   }
}
