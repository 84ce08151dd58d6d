/*
 * Connects an AddBpiStep4Activity to its inflated layout. bind builds an AddBpiStep4Binding, whose
 * constructor fills the activity's title field. It also attaches debounced click listeners to the
 * next, back and finish buttons, each forwarding the clicked view to the activity's onClick.
 * unbind reverses this by clearing the field and detaching the listeners, and it may run only once
 * per binding.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddBpiStep4Activity$$ViewBinder<T extends AddBpiStep4Activity> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new AddBpiStep4Binding<>(target, finder, source);
   }

   /**
    * Keeps the three button views only so unbind can detach their listeners. target is nulled on
    * unbind and then marks the binding as cleared.
    */
   protected static class AddBpiStep4Binding<T extends AddBpiStep4Activity> implements Unbinder {
      private View nextButton;
      private View backButton;
      private View finishButton;
      protected T target;

      protected AddBpiStep4Binding(final T target, Finder finder, Object source) {
         this.target = target;
         target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
         View view = finder.findRequiredView(source, R.id.btn_add_bpi_tip4_next, "method 'onClick'");
         this.nextButton = view;
         // The debouncing listener collapses a burst of rapid taps so that onClick sees one click
         // rather than several.
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
         });
         view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
         this.backButton = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
         });
         view = finder.findRequiredView(source, R.id.btn_add_bpi_finish, "method 'onClick'");
         this.finishButton = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.onClick(v);
            }
         });
      }

      @Override
      public void unbind() {
         T target = this.target;
         // A second unbind finds target null and throws rather than touching button fields that
         // are already null.
         if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            target.mNavigateTitle = null;
            this.nextButton.setOnClickListener(null);
            this.nextButton = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
            this.finishButton.setOnClickListener(null);
            this.finishButton = null;
            this.target = null;
         }
      }
   }
}
