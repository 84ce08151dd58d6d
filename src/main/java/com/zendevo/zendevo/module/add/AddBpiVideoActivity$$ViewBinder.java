package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.espsmart2k.espsmart2k.R;

/**
 * Binds the title, video, play icon, pager and three dot views, and sends back-button and
 * video-area clicks to target.onClick.
 */
public class AddBpiVideoActivity$$ViewBinder<T extends AddBpiVideoActivity> implements c_2<T> {
   @Override
   public Unbinder bind(b_2 finder, T target, Object source) {
      return new AddBpiVideoBinding<>(target, finder, source);
   }

   protected static class AddBpiVideoBinding<T extends AddBpiVideoActivity> implements Unbinder {
      /**
       * Only the two click targets are kept, because unbind() must detach their listeners.
       */
      private View backButton;
      private View videoLayout;
      protected T target;

      /**
       * Every field that initPlayerAndPager reads is assigned here, so a view id missing from the
       * layout shows up during binding.
       */
      protected AddBpiVideoBinding(final T target, b_2 finder, Object source) {
         this.target = target;
         target.mNavigateTitle = finder.d(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
         target.mVvAddBpi = finder.d(source, R.id.vv_add_bpi, "field 'mVvAddBpi'", VideoView.class);
         target.mIvAddStationVideoPlay = finder.d(source, R.id.iv_add_station_video_play, "field 'mIvAddStationVideoPlay'", ImageView.class);
         target.mVpAddBpi = finder.d(source, R.id.vp_add_bpi, "field 'mVpAddBpi'", ViewPager.class);
         target.mIvDot1 = finder.d(source, R.id.iv_add_bpi_dot1, "field 'mIvDot1'", ImageView.class);
         target.mIvDot2 = finder.d(source, R.id.iv_add_bpi_dot2, "field 'mIvDot2'", ImageView.class);
         target.mIvDot3 = finder.d(source, R.id.iv_add_bpi_dot3, "field 'mIvDot3'", ImageView.class);
         View view = finder.c(source, R.id.btn_navigate_left, "method 'onClick'");
         this.backButton = view;
         view.setOnClickListener(new a_2() {
            @Override
            public void doClick(View v) {
               target.onClick(v);
            }
         });
         view = finder.c(source, R.id.rl_add_bpi_video, "method 'onClick'");
         this.videoLayout = view;
         view.setOnClickListener(new a_2() {
            @Override
            public void doClick(View v) {
               target.onClick(v);
            }
         });
      }

      @Override
      public void unbind() {
         T target = this.target;
         // A second unbind() throws, because the first one nulls target at its end.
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
            // Listeners are cleared before the views are dropped. Otherwise the anonymous
            // listeners would keep the activity reachable.
            this.backButton.setOnClickListener(null);
            this.backButton = null;
            this.videoLayout.setOnClickListener(null);
            this.videoLayout = null;
            this.target = null;
         }
      }
   }
}
