/*
 * Connects AddCameraGuide to its layout. The binding fills the animation image, title and
 * right-button fields. It wires the next button to showCamera and the back button to goBack
 * through debounced listeners. unbind clears those fields and listeners and throws if it is called
 * a second time.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddCameraGuide$$ViewBinder<T extends AddCameraGuide> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new AddCameraGuideBinding<>(target, finder, source);
   }

   /**
    * Keeps the two clickable views only to detach their listeners on unbind. The view fields
    * themselves live on the activity.
    */
   protected static class AddCameraGuideBinding<T extends AddCameraGuide> implements Unbinder {
      private View nextButton;
      private View backButton;
      protected T target;

      protected AddCameraGuideBinding(final T target, Finder finder, Object source) {
         this.target = target;
         target.iv_add_camera_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_camera_guide_anim, "field 'iv_add_camera_guide_anim'", ImageView.class);
         target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
         target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
         // Both listeners call no-argument methods, so the clicked view is not passed on.
         View view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "method 'showCamera'");
         this.nextButton = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.showCamera();
            }
         });
         view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'goBack'");
         this.backButton = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.goBack();
            }
         });
      }

      @Override
      public void unbind() {
         T target = this.target;
         // A null target means unbind already ran, so the button fields are no longer usable.
         if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            target.iv_add_camera_guide_anim = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            this.nextButton.setOnClickListener(null);
            this.nextButton = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
            this.target = null;
         }
      }
   }
}
