/*
 * Connects VideoGuideActivity to its layout. bind returns a Binding that fills the title field and
 * routes clicks on the back button and the five device rows, IPC, BPI, doorbell, floodlight and
 * spotlight, to the activity's onViewClicked. The six clickable views are kept only in the
 * Binding, so unbind can remove their listeners, clear the title field and null the target. unbind
 * may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class VideoGuideActivity$$ViewBinder<T extends VideoGuideActivity> implements ViewBinder<T> {
   @Override
   public Unbinder bind(final Finder finder, final T target, Object source) {
      return new Binding<>(target, finder, source);
   }

   protected static class Binding<T extends VideoGuideActivity> implements Unbinder {
      private View viewBtnNavigateLeft;
      private View viewRlAddIpcItem;
      protected T target;
      private View viewRlAddBpiItem;
      private View viewRlAddDoorbellItem;
      private View viewRlAddFloodlightItem;
      private View viewRlAddSpotlightItem;

      protected Binding(final T target, final Finder finder, Object source) {
         this.target = target;
         // The title is the only view stored on the activity; the rest are held here just for
         // their listeners.
         target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
         // A required lookup throws if the id is missing, so the layout must contain all six
         // clickable ids plus the title.
         this.viewBtnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
         // Every listener here is debouncing, so rapid repeat taps on any row start only one
         // screen.
         this.viewBtnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
         });
         // All rows share onViewClicked, which picks the next screen by view id.
         this.viewRlAddIpcItem = finder.findRequiredView(source, R.id.rl_add_ipc_item, "method 'onViewClicked'");
         this.viewRlAddIpcItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
         });
         this.viewRlAddBpiItem = finder.findRequiredView(source, R.id.rl_add_bpi_item, "method 'onViewClicked'");
         this.viewRlAddBpiItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
         });
         // The doorbell, floodlight and spotlight rows lead to the same screen and differ only in
         // the extra the activity adds.
         this.viewRlAddDoorbellItem = finder.findRequiredView(source, R.id.rl_add_doorbell_item, "method 'onViewClicked'");
         this.viewRlAddDoorbellItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
         });
         this.viewRlAddFloodlightItem = finder.findRequiredView(source, R.id.rl_add_floodlight_item, "method 'onViewClicked'");
         this.viewRlAddFloodlightItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
         });
         this.viewRlAddSpotlightItem = finder.findRequiredView(source, R.id.rl_add_spotlight_item, "method 'onViewClicked'");
         this.viewRlAddSpotlightItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onViewClicked(clicked);
            }
         });
      }

      @Override
      public void unbind() {
         T target = this.target;
         // A null target means this Binding was already unbound, so a repeat call throws.
         if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            target.navigateTitle = null;
            // Each listener is detached before its reference is dropped, so no view keeps a path
            // back to the activity.
            this.viewBtnNavigateLeft.setOnClickListener(null);
            this.viewBtnNavigateLeft = null;
            this.viewRlAddIpcItem.setOnClickListener(null);
            this.viewRlAddIpcItem = null;
            this.viewRlAddBpiItem.setOnClickListener(null);
            this.viewRlAddBpiItem = null;
            this.viewRlAddDoorbellItem.setOnClickListener(null);
            this.viewRlAddDoorbellItem = null;
            this.viewRlAddFloodlightItem.setOnClickListener(null);
            this.viewRlAddFloodlightItem = null;
            this.viewRlAddSpotlightItem.setOnClickListener(null);
            this.viewRlAddSpotlightItem = null;
            // Clearing target last makes any later unbind take the throwing branch.
            this.target = null;
         }
      }
   }
}
