/*
 * Connects an AddCameraChooseWay activity to its layout. The binding fills the title, right
 * button, both option rows and the Wi-Fi note fields. It routes clicks on the wired row, the Wi-Fi
 * row and the back button through debounced listeners to the activity's onClick. unbind nulls the
 * fields, detaches all three listeners and throws if it is called a second time.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddCameraChooseWay$$ViewBinder<T extends AddCameraChooseWay> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new AddCameraChooseWayBinding<>(target, finder, source);
   }

   /**
    * These view references exist only so unbind can remove listeners. The row views are also
    * stored on the activity, but those fields are nulled separately.
    */
   protected static class AddCameraChooseWayBinding<T extends AddCameraChooseWay> implements Unbinder {
      private View wiredLayout;
      private View wifiLayout;
      private View backButton;
      protected T target;

      protected AddCameraChooseWayBinding(final T target, Finder finder, Object source) {
         this.target = target;
         target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
         target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
         // Each option row is both a field and a click target. castView checks the view is a
         // LinearLayout before the cast, and the same view is kept locally for unbind.
         View view = finder.findRequiredView(source, R.id.ll_add_camera_wired, "field 'll_add_camera_wired' and method 'onClick'");
         finder.castView(view, R.id.ll_add_camera_wired, "field 'll_add_camera_wired'");
         target.ll_add_camera_wired = (LinearLayout) view;
         this.wiredLayout = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.onClick(v);
            }
         });
         view = finder.findRequiredView(source, R.id.ll_add_camera_wifi, "field 'll_add_camera_wifi' and method 'onClick'");
         finder.castView(view, R.id.ll_add_camera_wifi, "field 'll_add_camera_wifi'");
         target.ll_add_camera_wifi = (LinearLayout) view;
         this.wifiLayout = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.onClick(v);
            }
         });
         target.tv_add_camera_wifi_note = finder.findRequiredViewAsType(source, R.id.tv_add_camera_wifi_note, "field 'tv_add_camera_wifi_note'", TextView.class);
         // The back button gets a listener but no field on the activity.
         view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
         this.backButton = view;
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
         // target marks whether the binding is live, so a repeated unbind fails here.
         if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.ll_add_camera_wired = null;
            target.ll_add_camera_wifi = null;
            target.tv_add_camera_wifi_note = null;
            this.wiredLayout.setOnClickListener(null);
            this.wiredLayout = null;
            this.wifiLayout.setOnClickListener(null);
            this.wifiLayout = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
            this.target = null;
         }
      }
   }
}
