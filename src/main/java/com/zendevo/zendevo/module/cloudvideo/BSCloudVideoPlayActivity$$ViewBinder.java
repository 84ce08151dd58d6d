/*
 * Wires the cloud-video playback screen's layout to its activity: it looks up each view by
 * resource ID, stores it in the matching field of the target, and routes clicks on the interactive
 * views to the target's single onClick(View) method. bind creates a
 * BSCloudVideoPlayActivityBinder, whose constructor does all lookups and listener setup at once.
 * The binder keeps its own references to every view it gave a listener. unbind can then clear the
 * target's fields and detach those listeners, and it must run at most once per bind.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;

/**
 * Entry point for the Butter Knife runtime, which calls bind with a Finder that knows how to
 * search the given source for views. The returned Unbinder is the only handle for undoing the
 * binding, so the caller must keep it until teardown.
 */
public class BSCloudVideoPlayActivity$$ViewBinder<T extends BSCloudVideoPlayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // All work happens in the binder's constructor, so by the time bind returns every field listed
    // below is either assigned or an exception has been thrown.
    return new BSCloudVideoPlayActivityBinder<>(target, finder, source);
  }

  /**
   * Owns one binding between a target and its views. The target field doubles as the "still bound"
   * flag that unbind checks.
   */
  protected static class BSCloudVideoPlayActivityBinder<T extends BSCloudVideoPlayActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value means this binder has
     * already been unbound.
     */
    protected T target;

    /**
     * Each private view field below holds a view that received a click listener. It is kept
     * separately from the target's field so unbind can still reach the view after the target's
     * reference is nulled.
     */
    private View viewLyVideoview;

    private View viewIvBackFullscreen;

    private View viewIvSoundFullscreen;

    private View viewIvSnapFullscreen;

    private View viewBtnNavigateLeft;

    private View viewIvSound;

    private View viewIvCapture;

    private View viewIvFullscreen;

    private View viewLyCloseCalendar;

    private View viewIvPreMonth;

    private View viewIvNextMonth;

    private View viewTvCalendarDateOut;

    private View viewLyDateLeftOut;

    private View viewLyDateRightOut;

    private View viewIvReloadRecodelist;

    private View viewIvPause;

    private View viewIvPauseFullscreen;

    private View viewIvDownload;

    private View viewIvCloudVideoSwitchMode;

    private View viewIvDoubleSpeed;

    private View viewIvDoubleSpeedFullscreen;

    /**
     * The six play-speed views (1x through 32x) are kept here only so their shared click listener
     * can be removed in unbind.
     */
    private View viewPlaySpeed1x;

    private View viewPlaySpeed2x;

    private View viewPlaySpeed4x;

    private View viewPlaySpeed8x;

    private View viewPlaySpeed16x;

    private View viewPlaySpeed32x;

    private View viewTvCloudVideoTypeSelector;

    /**
     * Runs every lookup in layout order. Each findRequiredView throws when its ID is absent from
     * source, so a missing view aborts binding partway and leaves the fields assigned above it set
     * on the target.
     */
    protected BSCloudVideoPlayActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Fields declared as plain View need no cast, so the result of findRequiredView is stored
      // directly.
      target.ly_navigate_bar = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
      target.ly_control_button = finder.findRequiredView(source, R.id.ly_control_button, "field 'ly_control_button'");
      target.ly_calendar_date = finder.findRequiredView(source, R.id.ly_calendar_date, "field 'ly_calendar_date'");
      // The description names both the field and the onClick method, so an error for this ID
      // explains that the view is needed for a listener as well as a field.
      viewLyVideoview = finder.findRequiredView(source, R.id.ly_videoview, "field 'ly_videoview' and method 'onClick'");
      target.ly_videoview = viewLyVideoview;
      // A DebouncingOnClickListener drops a click that arrives before an earlier accepted click
      // has been re-enabled, so rapid taps reach onClick only once. Every listener in this class
      // forwards to target.onClick, so the target must tell views apart by their ID.
      viewLyVideoview.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewIvBackFullscreen = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
      // castView checks that the view really is the declared type and reports a mismatch with the
      // field name in its message. The plain cast on the next line then performs the assignment.
      finder.castView(viewIvBackFullscreen, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
      target.iv_back_fullscreen = (ImageView) viewIvBackFullscreen;
      viewIvBackFullscreen.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Bound as a field only; no click listener is attached, so taps on this layout are not
      // routed to onClick by this binder.
      target.ly_fullscreen_control = finder.findRequiredView(source, R.id.ly_fullscreen_control, "field 'ly_fullscreen_control'");
      target.rl_fullscreen_play_speed = finder.findRequiredView(source, R.id.rl_fullscreen_play_speed, "field 'rl_fullscreen_play_speed'");
      viewIvSoundFullscreen = finder.findRequiredView(source, R.id.iv_sound_fullscreen, "field 'iv_sound_fullscreen' and method 'onClick'");
      finder.castView(viewIvSoundFullscreen, R.id.iv_sound_fullscreen, "field 'iv_sound_fullscreen'");
      target.iv_sound_fullscreen = (ImageView) viewIvSoundFullscreen;
      viewIvSoundFullscreen.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewIvSnapFullscreen = finder.findRequiredView(source, R.id.iv_snap_fullscreen, "field 'iv_snap_fullscreen' and method 'onClick'");
      finder.castView(viewIvSnapFullscreen, R.id.iv_snap_fullscreen, "field 'iv_snap_fullscreen'");
      target.iv_snap_fullscreen = (ImageView) viewIvSnapFullscreen;
      viewIvSnapFullscreen.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ly_out_calendar_date = finder.findRequiredView(source, R.id.ly_out_calendar_date, "field 'ly_out_calendar_date'");
      // findRequiredViewAsType does the lookup and the type check in one call and returns the
      // already-cast view. Views that do not need a listener use this form.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      viewBtnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
      target.btn_navigate_left = viewBtnNavigateLeft;
      viewBtnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Unlike btn_navigate_left above, the right navigation button gets a field but no listener
      // here, so its click behaviour, if any, is set elsewhere.
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.ly_scrollview = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
      target.ly_calendar_view = finder.findRequiredView(source, R.id.ly_calendar_view, "field 'ly_calendar_view'");
      // The playback surface is a custom FosCloudVideoView. A layout element with this ID of any
      // other type fails the type check at bind time instead of at first use.
      target.videoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FosCloudVideoView.class);
      viewIvSound = finder.findRequiredView(source, R.id.iv_sound, "field 'iv_sound' and method 'onClick'");
      finder.castView(viewIvSound, R.id.iv_sound, "field 'iv_sound'");
      target.iv_sound = (ImageView) viewIvSound;
      viewIvSound.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewIvCapture = finder.findRequiredView(source, R.id.iv_capture, "field 'iv_capture' and method 'onClick'");
      finder.castView(viewIvCapture, R.id.iv_capture, "field 'iv_capture'");
      target.iv_capture = (ImageView) viewIvCapture;
      viewIvCapture.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewIvFullscreen = finder.findRequiredView(source, R.id.iv_fullscreen, "field 'iv_fullscreen' and method 'onClick'");
      finder.castView(viewIvFullscreen, R.id.iv_fullscreen, "field 'iv_fullscreen'");
      target.iv_fullscreen = (ImageView) viewIvFullscreen;
      viewIvFullscreen.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Calendar pager; like the other findRequiredViewAsType results it is stored on the target
      // without a retained copy, since there is no listener to remove later.
      target.vp_calendar = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
      viewLyCloseCalendar = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
      target.ly_close_calendar = viewLyCloseCalendar;
      viewLyCloseCalendar.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
      // The previous-month and next-month arrows both go through the same onClick as every other
      // control, so month stepping is decided by the view ID inside the target.
      viewIvPreMonth = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
      finder.castView(viewIvPreMonth, R.id.iv_PreMonth, "field 'iv_PreMonth'");
      target.iv_PreMonth = (ImageView) viewIvPreMonth;
      viewIvPreMonth.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewIvNextMonth = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
      finder.castView(viewIvNextMonth, R.id.iv_NextMonth, "field 'iv_NextMonth'");
      target.iv_NextMonth = (ImageView) viewIvNextMonth;
      viewIvNextMonth.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Declared as a TextView on the target but still clickable, so it follows the same find,
      // check, cast and listen sequence as the ImageView controls.
      viewTvCalendarDateOut = finder.findRequiredView(source, R.id.tv_calendar_date_out, "field 'tv_calendar_date_out' and method 'onClick'");
      finder.castView(viewTvCalendarDateOut, R.id.tv_calendar_date_out, "field 'tv_calendar_date_out'");
      target.tv_calendar_date_out = (TextView) viewTvCalendarDateOut;
      viewTvCalendarDateOut.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Two layout-level views on either side of the date also act as click targets. Each is
      // stored as a plain View, so no cast step is needed.
      viewLyDateLeftOut = finder.findRequiredView(source, R.id.ly_date_left_out, "field 'ly_date_left_out' and method 'onClick'");
      target.ly_date_left_out = viewLyDateLeftOut;
      viewLyDateLeftOut.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewLyDateRightOut = finder.findRequiredView(source, R.id.ly_date_right_out, "field 'ly_date_right_out' and method 'onClick'");
      target.ly_date_right_out = viewLyDateRightOut;
      viewLyDateRightOut.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Only the right-side image inside the date controls is bound as a field, and it gets no
      // listener of its own.
      target.iv_date_right_out = finder.findRequiredViewAsType(source, R.id.iv_date_right_out, "field 'iv_date_right_out'", ImageView.class);
      target.timeline = finder.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", TimeLineView.class);
      // The reload control for the recording list is one of the views kept for listener removal in
      // unbind.
      viewIvReloadRecodelist = finder.findRequiredView(source, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist' and method 'onClick'");
      finder.castView(viewIvReloadRecodelist, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist'");
      target.iv_reload_recodelist = (ImageView) viewIvReloadRecodelist;
      viewIvReloadRecodelist.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.view_loadfail_bg = finder.findRequiredView(source, R.id.view_loadfail_bg, "field 'view_loadfail_bg'");
      viewIvPause = finder.findRequiredView(source, R.id.iv_pause, "field 'iv_pause' and method 'onClick'");
      finder.castView(viewIvPause, R.id.iv_pause, "field 'iv_pause'");
      target.iv_pause = (ImageView) viewIvPause;
      viewIvPause.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewIvPauseFullscreen = finder.findRequiredView(source, R.id.iv_pause_fullscreen, "field 'iv_pause_fullscreen' and method 'onClick'");
      finder.castView(viewIvPauseFullscreen, R.id.iv_pause_fullscreen, "field 'iv_pause_fullscreen'");
      target.iv_pause_fullscreen = (ImageView) viewIvPauseFullscreen;
      viewIvPauseFullscreen.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.view_calendar_top_line = finder.findRequiredView(source, R.id.view_calendar_top_line, "field 'view_calendar_top_line'");
      target.iv_loading_video = finder.findRequiredViewAsType(source, R.id.iv_loading_video, "field 'iv_loading_video'", ImageView.class);
      target.snap_view_cloud = finder.findRequiredViewAsType(source, R.id.snap_view_cloud, "field 'snap_view_cloud'", SnapLiveVideoView.class);
      target.ly_play_error = finder.findRequiredView(source, R.id.ly_play_error, "field 'ly_play_error'");
      target.iv_snap_bitmap_fullscreen = finder.findRequiredViewAsType(source, R.id.iv_snap_bitmap_fullscreen, "field 'iv_snap_bitmap_fullscreen'", ImageView.class);
      // The field name and the layout ID differ: tv_current_time is filled from
      // R.id.tv_cloud_video_time. Renaming either side must keep this pairing.
      target.tv_current_time = finder.findRequiredViewAsType(source, R.id.tv_cloud_video_time, "field 'tv_current_time'", TextView.class);
      // The download control's ID is iv_download, but it is stored in mDownloadButton and must be
      // a DownloadButton. The description uses the field name, so a type error mentions
      // mDownloadButton, not the ID.
      viewIvDownload = finder.findRequiredView(source, R.id.iv_download, "field 'mDownloadButton' and method 'onClick'");
      finder.castView(viewIvDownload, R.id.iv_download, "field 'mDownloadButton'");
      target.mDownloadButton = (DownloadButton) viewIvDownload;
      viewIvDownload.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.lv_cloud_video_list = finder.findRequiredViewAsType(source, R.id.lv_cloud_video_list, "field 'lv_cloud_video_list'", ListView.class);
      target.fl_timeline = finder.findRequiredViewAsType(source, R.id.fl_timeline, "field 'fl_timeline'", FrameLayout.class);
      target.fl_func_view = finder.findRequiredViewAsType(source, R.id.fl_func_view, "field 'fl_func_view'", FrameLayout.class);
      target.re_func_view = finder.findRequiredViewAsType(source, R.id.re_func_view, "field 're_func_view'", RelativeLayout.class);
      // This control is cast to ImageButton rather than ImageView, so the layout must declare a
      // compatible type.
      viewIvCloudVideoSwitchMode = finder.findRequiredView(source, R.id.iv_cloud_video_switch_mode, "field 'iv_cloud_video_switch_mode' and method 'onClick'");
      finder.castView(viewIvCloudVideoSwitchMode, R.id.iv_cloud_video_switch_mode, "field 'iv_cloud_video_switch_mode'");
      target.iv_cloud_video_switch_mode = (ImageButton) viewIvCloudVideoSwitchMode;
      viewIvCloudVideoSwitchMode.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Field iv_double_speed is bound from R.id.iv_bpi_double_speed. The retained reference is
      // named after the field, not the ID.
      viewIvDoubleSpeed = finder.findRequiredView(source, R.id.iv_bpi_double_speed, "field 'iv_double_speed' and method 'onClick'");
      finder.castView(viewIvDoubleSpeed, R.id.iv_bpi_double_speed, "field 'iv_double_speed'");
      target.iv_double_speed = (ImageView) viewIvDoubleSpeed;
      viewIvDoubleSpeed.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The fullscreen speed toggle is bound separately from the normal one above, and both feed
      // the same onClick.
      viewIvDoubleSpeedFullscreen = finder.findRequiredView(source, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen' and method 'onClick'");
      finder.castView(viewIvDoubleSpeedFullscreen, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen'");
      target.iv_double_speed_fullscreen = (ImageView) viewIvDoubleSpeedFullscreen;
      viewIvDoubleSpeedFullscreen.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The fullscreen speed choices are RadioButtons. Each has its own listener that calls
      // onClick, so the target learns which speed was picked from the clicked view's ID, for
      // example tv_fullscreen_play_speed_4x for 4x.
      viewPlaySpeed1x = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_1x, "field 'tv_fullscreen_play_speed_1x' and method 'onClick'");
      finder.castView(viewPlaySpeed1x, R.id.tv_fullscreen_play_speed_1x, "field 'tv_fullscreen_play_speed_1x'");
      target.tv_fullscreen_play_speed_1x = (RadioButton) viewPlaySpeed1x;
      viewPlaySpeed1x.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewPlaySpeed2x = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_2x, "field 'tv_fullscreen_play_speed_2x' and method 'onClick'");
      finder.castView(viewPlaySpeed2x, R.id.tv_fullscreen_play_speed_2x, "field 'tv_fullscreen_play_speed_2x'");
      target.tv_fullscreen_play_speed_2x = (RadioButton) viewPlaySpeed2x;
      viewPlaySpeed2x.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewPlaySpeed4x = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_4x, "field 'tv_fullscreen_play_speed_4x' and method 'onClick'");
      finder.castView(viewPlaySpeed4x, R.id.tv_fullscreen_play_speed_4x, "field 'tv_fullscreen_play_speed_4x'");
      target.tv_fullscreen_play_speed_4x = (RadioButton) viewPlaySpeed4x;
      viewPlaySpeed4x.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewPlaySpeed8x = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_8x, "field 'tv_fullscreen_play_speed_8x' and method 'onClick'");
      finder.castView(viewPlaySpeed8x, R.id.tv_fullscreen_play_speed_8x, "field 'tv_fullscreen_play_speed_8x'");
      target.tv_fullscreen_play_speed_8x = (RadioButton) viewPlaySpeed8x;
      viewPlaySpeed8x.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewPlaySpeed16x = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_16x, "field 'tv_fullscreen_play_speed_16x' and method 'onClick'");
      finder.castView(viewPlaySpeed16x, R.id.tv_fullscreen_play_speed_16x, "field 'tv_fullscreen_play_speed_16x'");
      target.tv_fullscreen_play_speed_16x = (RadioButton) viewPlaySpeed16x;
      viewPlaySpeed16x.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewPlaySpeed32x = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_32x, "field 'tv_fullscreen_play_speed_32x' and method 'onClick'");
      finder.castView(viewPlaySpeed32x, R.id.tv_fullscreen_play_speed_32x, "field 'tv_fullscreen_play_speed_32x'");
      target.tv_fullscreen_play_speed_32x = (RadioButton) viewPlaySpeed32x;
      viewPlaySpeed32x.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The cloud-video type selector is the last view bound. If the constructor reaches the end
      // of this block, every required ID was found and every cast succeeded.
      viewTvCloudVideoTypeSelector = finder.findRequiredView(source, R.id.tv_cloud_video_type_selector, "field 'tv_cloud_video_type_selector' and method 'onClick'");
      finder.castView(viewTvCloudVideoTypeSelector, R.id.tv_cloud_video_type_selector, "field 'tv_cloud_video_type_selector'");
      target.tv_cloud_video_type_selector = (TextView) viewTvCloudVideoTypeSelector;
      viewTvCloudVideoTypeSelector.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    /**
     * Reverses the constructor. It clears the target's view fields, detaches every click listener
     * through the retained references, and then marks this binder as spent.
     */
    @Override
    public void unbind() {
      // The local copy shadows the field so the field can be nulled at the very end while the
      // local is still used for clearing.
      T target = this.target;
      // A second call finds target already null and throws. Callers must therefore unbind exactly
      // once per bind, for example by dropping their Unbinder reference after using it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the target's fields drops its references to the layout, so the target no longer
      // keeps these views reachable after teardown.
      target.ly_navigate_bar = null;
      target.ly_control_button = null;
      target.ly_calendar_date = null;
      target.ly_videoview = null;
      target.iv_back_fullscreen = null;
      target.ly_fullscreen_control = null;
      target.rl_fullscreen_play_speed = null;
      target.iv_sound_fullscreen = null;
      target.iv_snap_fullscreen = null;
      target.ly_out_calendar_date = null;
      target.navigate_title = null;
      target.btn_navigate_left = null;
      target.btn_navigate_right = null;
      target.ly_scrollview = null;
      target.ly_calendar_view = null;
      target.videoView = null;
      target.iv_sound = null;
      target.iv_capture = null;
      target.iv_fullscreen = null;
      target.vp_calendar = null;
      target.ly_close_calendar = null;
      target.tvCurrentMonth = null;
      target.iv_PreMonth = null;
      target.iv_NextMonth = null;
      target.tv_calendar_date_out = null;
      target.ly_date_left_out = null;
      target.ly_date_right_out = null;
      target.iv_date_right_out = null;
      target.timeline = null;
      target.iv_reload_recodelist = null;
      target.view_loadfail_bg = null;
      target.iv_pause = null;
      target.iv_pause_fullscreen = null;
      target.view_calendar_top_line = null;
      target.iv_loading_video = null;
      target.snap_view_cloud = null;
      target.ly_play_error = null;
      target.iv_snap_bitmap_fullscreen = null;
      target.tv_current_time = null;
      target.mDownloadButton = null;
      target.lv_cloud_video_list = null;
      target.fl_timeline = null;
      target.fl_func_view = null;
      target.re_func_view = null;
      target.iv_cloud_video_switch_mode = null;
      target.iv_double_speed = null;
      target.iv_double_speed_fullscreen = null;
      target.tv_fullscreen_play_speed_1x = null;
      target.tv_fullscreen_play_speed_2x = null;
      target.tv_fullscreen_play_speed_4x = null;
      target.tv_fullscreen_play_speed_8x = null;
      target.tv_fullscreen_play_speed_16x = null;
      target.tv_fullscreen_play_speed_32x = null;
      target.tv_cloud_video_type_selector = null;

      // Listeners are removed through the binder's own references, because the target fields were
      // already nulled above. Each removal also drops the listener's captured reference to the
      // target from the view. Nulling the binder field afterwards releases the view from the
      // binder itself.
      viewLyVideoview.setOnClickListener(null);
      viewLyVideoview = null;
      viewIvBackFullscreen.setOnClickListener(null);
      viewIvBackFullscreen = null;
      viewIvSoundFullscreen.setOnClickListener(null);
      viewIvSoundFullscreen = null;
      viewIvSnapFullscreen.setOnClickListener(null);
      viewIvSnapFullscreen = null;
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;
      viewIvSound.setOnClickListener(null);
      viewIvSound = null;
      viewIvCapture.setOnClickListener(null);
      viewIvCapture = null;
      viewIvFullscreen.setOnClickListener(null);
      viewIvFullscreen = null;
      viewLyCloseCalendar.setOnClickListener(null);
      viewLyCloseCalendar = null;
      viewIvPreMonth.setOnClickListener(null);
      viewIvPreMonth = null;
      viewIvNextMonth.setOnClickListener(null);
      viewIvNextMonth = null;
      viewTvCalendarDateOut.setOnClickListener(null);
      viewTvCalendarDateOut = null;
      viewLyDateLeftOut.setOnClickListener(null);
      viewLyDateLeftOut = null;
      viewLyDateRightOut.setOnClickListener(null);
      viewLyDateRightOut = null;
      viewIvReloadRecodelist.setOnClickListener(null);
      viewIvReloadRecodelist = null;
      viewIvPause.setOnClickListener(null);
      viewIvPause = null;
      viewIvPauseFullscreen.setOnClickListener(null);
      viewIvPauseFullscreen = null;
      viewIvDownload.setOnClickListener(null);
      viewIvDownload = null;
      viewIvCloudVideoSwitchMode.setOnClickListener(null);
      viewIvCloudVideoSwitchMode = null;
      viewIvDoubleSpeed.setOnClickListener(null);
      viewIvDoubleSpeed = null;
      viewIvDoubleSpeedFullscreen.setOnClickListener(null);
      viewIvDoubleSpeedFullscreen = null;
      // The speed options are detached in the same order they were attached in the constructor.
      // The order has no effect, since each view is independent.
      viewPlaySpeed1x.setOnClickListener(null);
      viewPlaySpeed1x = null;
      viewPlaySpeed2x.setOnClickListener(null);
      viewPlaySpeed2x = null;
      viewPlaySpeed4x.setOnClickListener(null);
      viewPlaySpeed4x = null;
      viewPlaySpeed8x.setOnClickListener(null);
      viewPlaySpeed8x = null;
      viewPlaySpeed16x.setOnClickListener(null);
      viewPlaySpeed16x = null;
      viewPlaySpeed32x.setOnClickListener(null);
      viewPlaySpeed32x = null;
      viewTvCloudVideoTypeSelector.setOnClickListener(null);
      viewTvCloudVideoTypeSelector = null;

      // Cleared last, after all listeners are gone. A failure partway through the steps above
      // leaves this set, so a later unbind would fail on the field clearing rather than report
      // that bindings are already cleared.
      this.target = null;
    }
  }
}
