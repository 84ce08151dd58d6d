/*
 * Connects SDPlayBackTimeLineFragment's fields and click handling to the views of an inflated
 * layout. bind returns a FragmentViewBinding, and its constructor does the work: it looks up each
 * view by id in source through the Finder and stores it in the matching fragment field. Clickable
 * views also get a DebouncingOnClickListener that forwards to the fragment's single onClick(View).
 * The binding keeps its own reference to every view that got a listener. unbind nulls the
 * fragment's fields, detaches those listeners and clears the target, and a second unbind throws
 * IllegalStateException.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.cloudvideo.view.PlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;

/**
 * Generic in T, so a subclass of the fragment can go through the same binder. The target fields
 * are package-private, so this class has to live in the fragment's package to assign them.
 */
public class SDPlayBackTimeLineFragment$$ViewBinder<T extends SDPlayBackTimeLineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens in the constructor, and the returned Unbinder is the only way to undo
    // it. The fragment keeps it in its unbinder field and calls unbind from onDestroy.
    return new FragmentViewBinding<T>(target, finder, source);
  }

  /**
   * Holds the target and every click-wired view between bind and unbind, so the listeners can be
   * taken off again later.
   */
  protected static class FragmentViewBinding<T extends SDPlayBackTimeLineFragment> implements Unbinder {
    /**
     * These fields are set only for views that received a click listener. navigateLeftView and
     * downloadView have no fragment field at all, so these are the only references to them that
     * unbind can use.
     */
    private View navigateLeftView;

    private View navigateRightView;

    private View downloadView;

    private View previousView;

    private View nextView;

    private View fullScreenView;

    private View backFullScreenView;

    private View soundView;

    private View audioView;

    private View sdSfvView;

    private View dateView;

    private View preMonthView;

    private View nextMonthView;

    private View pauseView;

    private View downView;

    private View searchView;

    private View closeCalendarView;

    /**
     * Non-null from construction until unbind. unbind treats null here as the marker that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * Lookups run in a fixed order, and each one assigns the fragment field at once. If a later id
     * is missing, the thrown exception leaves the earlier fields already set on the fragment.
     */
    protected FragmentViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws instead of returning null when the id is not in source, and the
      // quoted description goes into the message. A layout missing any of these ids therefore
      // fails at bind time, not later inside the fragment.
      view = finder.findRequiredView(source, R.id.sd_sfv, "field 'sd_sfv' and method 'onClick'");
      // The return value is ignored; the field is filled by the explicit cast on the next line.
      // That cast throws ClassCastException if the layout uses a different view class for this id.
      finder.castView(view, R.id.sd_sfv, "field 'sd_sfv'");
      target.sd_sfv = (SDVideoSurfaceView) view;
      sdSfvView = view;
      // The debouncing listener drops a click that arrives while the previous one is still
      // pending, so a fast double tap reaches target.onClick once. Every listener in this
      // constructor forwards to the same method, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views without a click handler are fetched together with their expected class and need no
      // stored reference here, because unbind only has to null the fragment field.
      view = finder.findRequiredViewAsType(source, R.id.lv_sdvideo, "field 'lv_sdvideo'", ListView.class);
      target.lv_sdvideo = (ListView) view;
      view = finder.findRequiredViewAsType(source, R.id.tv_no_sdcard, "field 'tv_no_sdcard'", TextView.class);
      target.tv_no_sdcard = (TextView) view;
      view = finder.findRequiredView(source, R.id.imgbtn_pause, "field 'imgbtn_pause' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_pause, "field 'imgbtn_pause'");
      target.imgbtn_pause = (ImageButton) view;
      pauseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
      target.sb_progress = (SeekBar) view;
      view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
      target.imgbtn_audio = (ImageButton) view;
      audioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
      finder.castView(view, R.id.tv_date, "field 'tv_date'");
      target.tv_date = (TextView) view;
      dateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
      finder.castView(view, R.id.iv_search, "field 'iv_search'");
      target.iv_search = (ImageView) view;
      searchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Bound as a plain View, so any view class with this id is accepted.
      view = finder.findRequiredView(source, R.id.ly_calendar_view_live, "field 'ly_calendar_view_live'");
      target.ly_calendar_view_live = (View) view;
      view = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
      target.tvCurrentMonth = (TextView) view;
      view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
      target.iv_PreMonth = (ImageView) view;
      preMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
      target.iv_NextMonth = (ImageView) view;
      nextMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Kept as a plain View like the other layout containers, but it still gets a click listener,
      // so it is also recorded in closeCalendarView.
      view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
      target.ly_close_calendar = (View) view;
      closeCalendarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
      target.vp_calendar = (ViewPager) view;
      view = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
      target.ly_scrollview = (ScrollView) view;
      view = finder.findRequiredView(source, R.id.ly_video_control_seekbar, "field 'ly_video_control_seekbar'");
      target.ly_video_control_seekbar = (View) view;
      view = finder.findRequiredView(source, R.id.ly_down_view, "field 'ly_down_view' and method 'onClick'");
      target.ly_down_view = (View) view;
      downView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.iv_loading_sdfile, "field 'iv_loading_sdfile'", ImageView.class);
      target.iv_loading_sdfile = (ImageView) view;
      view = finder.findRequiredViewAsType(source, R.id.ll_loading_sdvideo, "field 'll_loading_sdvideo'", LinearLayout.class);
      target.ll_loading_sdvideo = (LinearLayout) view;
      view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
      target.btn_navigate_right = (View) view;
      navigateRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.iv_loading_sdvideo, "field 'iv_loading_sdvideo'", ImageView.class);
      target.iv_loading_sdvideo = (ImageView) view;
      view = finder.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tv_loading_progress'", TextView.class);
      target.tv_loading_progress = (TextView) view;
      view = finder.findRequiredViewAsType(source, R.id.ll_sdcard_search, "field 'll_sdcard_search'", LinearLayout.class);
      target.ll_sdcard_search = (LinearLayout) view;
      view = finder.findRequiredViewAsType(source, R.id.fl_sdcard_video_view, "field 'fl_sdcard_video_view'", FrameLayout.class);
      target.fl_sdcard_video_view = (FrameLayout) view;
      view = finder.findRequiredView(source, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous' and method 'onClick'");
      finder.castView(view, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous'");
      target.ib_fullscreen_previous = (ImageView) view;
      previousView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next' and method 'onClick'");
      finder.castView(view, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next'");
      target.ib_fullscreen_next = (ImageView) view;
      nextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen' and method 'onClick'");
      finder.castView(view, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen'");
      target.ib_sd_card_full_screen = (ImageView) view;
      fullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
      target.iv_back_fullscreen = (ImageView) view;
      backFullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.ll_sdcard_fullscreen_control, "field 'll_sdcard_fullscreen_control'", LinearLayout.class);
      target.ll_sdcard_fullscreen_control = (LinearLayout) view;
      view = finder.findRequiredView(source, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen'");
      target.ib_sdcard_sound_fullscreen = (ImageButton) view;
      soundView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // findRequiredViewAsType checks the class, so a layout that puts something other than
      // PlayBackTimeLineView under this id fails here during bind.
      view = finder.findRequiredViewAsType(source, R.id.playback_timeline, "field 'playback_timeline'", PlayBackTimeLineView.class);
      target.playback_timeline = (PlayBackTimeLineView) view;
      // The layout id ly_navigate_bar fills the field named navigate_bar. Renaming either side
      // means changing this line.
      view = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'navigate_bar'");
      target.navigate_bar = (View) view;
      // Wired for clicks only. The fragment has no field for this view, so the description names
      // just the method.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_sdcard_download_fullscreen, "method 'onClick'");
      downloadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reading target into a local and checking it first makes a repeated unbind fail before any
      // view is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fragment fields are cleared first, so the fragment can no longer reach views of a
      // torn-down layout through them.
      target.sd_sfv = null;
      target.lv_sdvideo = null;
      target.tv_no_sdcard = null;
      target.imgbtn_pause = null;
      target.sb_progress = null;
      target.imgbtn_audio = null;
      target.tv_date = null;
      target.iv_search = null;
      target.ly_calendar_view_live = null;
      target.tvCurrentMonth = null;
      target.iv_PreMonth = null;
      target.iv_NextMonth = null;
      target.ly_close_calendar = null;
      target.vp_calendar = null;
      target.ly_scrollview = null;
      target.ly_video_control_seekbar = null;
      target.ly_down_view = null;
      target.iv_loading_sdfile = null;
      target.ll_loading_sdvideo = null;
      target.btn_navigate_right = null;
      target.iv_loading_sdvideo = null;
      target.tv_loading_progress = null;
      target.ll_sdcard_search = null;
      target.fl_sdcard_video_view = null;
      target.ib_fullscreen_previous = null;
      target.ib_fullscreen_next = null;
      target.ib_sd_card_full_screen = null;
      target.iv_back_fullscreen = null;
      target.ll_sdcard_fullscreen_control = null;
      target.ib_sdcard_sound_fullscreen = null;
      target.playback_timeline = null;
      target.navigate_bar = null;

      // Each listener is removed before its reference is dropped. The anonymous listeners capture
      // target, so leaving them on the views would keep the fragment reachable from the view tree.
      sdSfvView.setOnClickListener(null);
      sdSfvView = null;
      pauseView.setOnClickListener(null);
      pauseView = null;
      audioView.setOnClickListener(null);
      audioView = null;
      dateView.setOnClickListener(null);
      dateView = null;
      searchView.setOnClickListener(null);
      searchView = null;
      preMonthView.setOnClickListener(null);
      preMonthView = null;
      nextMonthView.setOnClickListener(null);
      nextMonthView = null;
      closeCalendarView.setOnClickListener(null);
      closeCalendarView = null;
      downView.setOnClickListener(null);
      downView = null;
      navigateRightView.setOnClickListener(null);
      navigateRightView = null;
      previousView.setOnClickListener(null);
      previousView = null;
      nextView.setOnClickListener(null);
      nextView = null;
      fullScreenView.setOnClickListener(null);
      fullScreenView = null;
      backFullScreenView.setOnClickListener(null);
      backFullScreenView = null;
      soundView.setOnClickListener(null);
      soundView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      downloadView.setOnClickListener(null);
      downloadView = null;
      // Clearing target last is what makes any later unbind call throw.
      this.target = null;
    }
  }
}
