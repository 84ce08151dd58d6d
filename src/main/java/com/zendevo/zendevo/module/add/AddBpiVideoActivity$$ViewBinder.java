/*
 * Connects an AddBpiVideoActivity to its layout. The binding's constructor fills seven view fields
 * on the activity: title, video, play icon, pager and three dots. It routes clicks on the back
 * button and on the video area through debounced listeners to the activity's onClick. unbind nulls
 * those fields, detaches both listeners and throws if it is called a second time.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddBpiVideoActivity$$ViewBinder<T extends AddBpiVideoActivity> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new AddBpiVideoBinding<>(target, finder, source);
   }

   /**
    * Only the two clickable views are kept here, so unbind can remove their listeners. The other
    * views live solely as activity fields.
    */
   protected static class AddBpiVideoBinding<T extends AddBpiVideoActivity> implements Unbinder {
      private View backButton;
      private View videoLayout;
      protected T target;

      /**
       * Fields are filled before any listener is attached, so the activity's onClick and the pager
       * code can rely on them once clicks arrive.
       */
      protected AddBpiVideoBinding(final T target, Finder finder, Object source) {
         this.target = target;
         target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
         target.mVvAddBpi = finder.findRequiredViewAsType(source, R.id.vv_add_bpi, "field 'mVvAddBpi'", VideoView.class);
         target.mIvAddStationVideoPlay = finder.findRequiredViewAsType(source, R.id.iv_add_station_video_play, "field 'mIvAddStationVideoPlay'", ImageView.class);
         target.mVpAddBpi = finder.findRequiredViewAsType(source, R.id.vp_add_bpi, "field 'mVpAddBpi'", ViewPager.class);
         target.mIvDot1 = finder.findRequiredViewAsType(source, R.id.iv_add_bpi_dot1, "field 'mIvDot1'", ImageView.class);
         target.mIvDot2 = finder.findRequiredViewAsType(source, R.id.iv_add_bpi_dot2, "field 'mIvDot2'", ImageView.class);
         target.mIvDot3 = finder.findRequiredViewAsType(source, R.id.iv_add_bpi_dot3, "field 'mIvDot3'", ImageView.class);
         View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
         this.backButton = view;
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.onClick(v);
            }
         });
         // The video container is the click target for pausing and resuming, not the VideoView
         // itself.
         view = finder.findRequiredView(source, R.id.rl_add_bpi_video, "method 'onClick'");
         this.videoLayout = view;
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
         // target doubles as the cleared marker, so a repeated unbind fails here before
         // dereferencing null button fields.
         if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            target.mNavigateTitle = null;
            target.mVvAddBpi = null;
            target.mIvAddStationVideoPlay = null;
            target.mVpAddBpi = null;
            target.mIvDot1 = null;
            target.mIvDot2 = null;
            target.mIvDot3 = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
            this.videoLayout.setOnClickListener(null);
            this.videoLayout = null;
            this.target = null;
         }
      }
   }
}
