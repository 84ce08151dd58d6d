/*
 * Connects MotionZonesLightActivity to its layout. The unbinder's constructor finds the seek bar,
 * the title, tip and light-time texts, the floodlight and spotlight views, and the help area and
 * icon, and stores each in the activity's fields. It also sends clicks on the help area, the back
 * button and the light-time row to onViewClicked. The three clicked views are kept so that unbind
 * can detach their listeners, and unbind clears every activity field set here.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.setting.view.MotionZonesFloodlightView;
import com.zendevo.zendevo.module.setting.view.MotionZonesSpotlightView;

public class MotionZonesLightActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.MotionZonesLightActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MotionZonesLightUnbinder<>(target, finder, source);
  }

  protected static class MotionZonesLightUnbinder<T extends com.zendevo.zendevo.module.setting.MotionZonesLightActivity> implements Unbinder {
    protected T target;

    private View viewCommentRight;

    private View viewNavigateLeft;

    private View viewLightTime;

    protected MotionZonesLightUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.seekbar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.customizeTheAreaTip = finder.findRequiredViewAsType(source, R.id.customize_the_area_tip, "field 'customizeTheAreaTip'", TextView.class);
      target.tv_light_time = finder.findRequiredViewAsType(source, R.id.tv_light_time, "field 'tv_light_time'", TextView.class);
      target.floodlight = finder.findRequiredViewAsType(source, R.id.floodlight, "field 'floodlight'", MotionZonesFloodlightView.class);
      target.spotlight = finder.findRequiredViewAsType(source, R.id.spotlight, "field 'spotlight'", MotionZonesSpotlightView.class);
      // The help area is used twice: as a field the activity makes visible, and as a click target.
      view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onViewClicked'");
      target.ly_comment_right = view;
      viewCommentRight = view;
      // Each listener is debounced against rapid repeated clicks and forwards the view to
      // onViewClicked, which tells the three views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
      // The back button and the light-time row have no activity field, so their views are held
      // only here for unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_light_time, "method 'onViewClicked'");
      viewLightTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of the first call, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.seekbar = null;
      target.navigateTitle = null;
      target.customizeTheAreaTip = null;
      target.tv_light_time = null;
      target.floodlight = null;
      target.spotlight = null;
      target.ly_comment_right = null;
      target.img_comment_right = null;

      // Removing the listeners releases the anonymous classes that capture target.
      viewCommentRight.setOnClickListener(null);
      viewCommentRight = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewLightTime.setOnClickListener(null);
      viewLightTime = null;

      this.target = null;
    }
  }
}
