/*
 * Connects ScanResetActivity to its layout. bind returns a Binding that looks up the title and
 * next button into the activity's fields, and routes clicks on next and on the left navigation
 * button to the activity's onClick. The Binding keeps both clickable views so unbind can detach
 * their listeners and clear the activity's fields. Each Binding can be unbound once only.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class ScanResetActivity$$ViewBinder<T extends ScanResetActivity> implements ViewBinder<T> {
   @Override
   public Unbinder bind(final Finder finder, final T target, Object source) {
      return new Binding<>(target, finder, source);
   }

   protected static class Binding<T extends ScanResetActivity> implements Unbinder {
      private View viewBtnScanResetNext;
      protected T target;
      private View viewBtnNavigateLeft;

      protected Binding(final T target, final Finder finder, Object source) {
         this.target = target;
         target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
         // A required lookup throws if the layout lacks this id, so the activity's layout must
         // contain every id used here.
         View view = finder.findRequiredView(source, R.id.btn_scan_reset_next, "field 'btn_scan_reset_next' and method 'onClick'");
         // This checks the view's type against Button and throws with the field name on a
         // mismatch. The returned value is not used; the cast below does the assignment.
         finder.castView(view, R.id.btn_scan_reset_next, "field 'btn_scan_reset_next'");
         target.btn_scan_reset_next = (Button)view;
         this.viewBtnScanResetNext = view;
         // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
         // onClick once.
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onClick(clicked);
            }
         });
         // The left button gets a listener but no activity field, so only this Binding holds its
         // reference for unbind.
         this.viewBtnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
         this.viewBtnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onClick(clicked);
            }
         });
      }

      @Override
      public void unbind() {
         T target = this.target;
         // A second unbind finds target already null and throws rather than touching views that
         // were released.
         if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            target.navigate_title = null;
            target.btn_scan_reset_next = null;
            // Listeners are detached before the references are dropped, so the views no longer
            // hold the activity after unbind.
            this.viewBtnScanResetNext.setOnClickListener(null);
            this.viewBtnScanResetNext = null;
            this.viewBtnNavigateLeft.setOnClickListener(null);
            this.viewBtnNavigateLeft = null;
            this.target = null;
         }
      }
   }
}
