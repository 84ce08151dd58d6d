/*
 * Connects an SDPlaybackFragment to the views of its inflated layout and later disconnects it.
 * bind hands the target, finder and source to a ViewUnbinder. Its constructor looks up each
 * required id, assigns the view to the matching fragment field and, for clickable ids, installs a
 * listener that forwards to target.onClick. The unbinder keeps its own reference to every view
 * that got a listener, because some of those views have no fragment field to reach them by. unbind
 * must follow construction and may run only once: it nulls the fragment fields, removes the
 * listeners and drops the target.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.Button;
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
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullListView;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshLayout;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;

/**
 * ButterKnife.bind in the fragment's onCreateView reaches this binder with the fragment and its
 * root view; the fragment keeps the returned Unbinder and calls unbind in onDestroy.
 */
public class SDPlaybackFragment$$ViewBinder<T extends SDPlaybackFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen eagerly in the ViewUnbinder constructor, so a missing required id fails
    // during bind rather than on first use of the field.
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment and one reference per clickable view, so unbind can detach exactly the
   * listeners the constructor added.
   */
  protected static class ViewUnbinder<T extends SDPlaybackFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind; a second unbind finds it null and throws.
     */
    protected T target;

    /**
     * Each private view field below pairs with one setOnClickListener call in the constructor and
     * is cleared in unbind.
     */
    private View sdSfvView;

    private View imgbtnPauseView;

    private View imgbtnAudioView;

    private View tvDateView;

    private View tvTypeView;

    private View ivSearchView;

    private View ivPreMonthView;

    private View ivNextMonthView;

    private View lyCloseCalendarView;

    private View lyDownView;

    private View btnRemotePlaybackView;

    private View btnNavigateRightView;

    private View ibFullscreenPreviousView;

    private View ibFullscreenNextView;

    private View ibSdCardFullScreenView;

    private View ivBackFullscreenView;

    private View ibSdcardSoundFullscreenView;

    private View btnNavigateLeftView;

    private View ibSdcardDownloadFullscreenView;

    /**
     * Views are bound in a fixed order; if a required id is absent, or a cast fails, the exception
     * stops the constructor and later fields of the target stay unset.
     */
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string appears in the Finder's exception message when this id is missing
      // from source.
      view = finder.findRequiredView(source, R.id.sd_sfv, "field 'sd_sfv' and method 'onClick'");
      // The explicit cast on the next line is what enforces the type: it throws ClassCastException
      // if the layout uses another class for this id.
      finder.castView(view, R.id.sd_sfv, "field 'sd_sfv'");
      target.sd_sfv = (SDVideoSurfaceView) view;
      sdSfvView = view;
      // The listener's doClick forwards to the fragment's single onClick, which switches on the
      // view id; ButterKnife's debouncing drops a further click that arrives before its posted
      // re-enable runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Views without a click handler use findRequiredViewAsType, which finds and casts in one
      // call and needs no unbinder field.
      target.lv_sdvideo = finder.findRequiredViewAsType(source, R.id.lv_sdvideo, "field 'lv_sdvideo'", PullListView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mRefreshLayout'", PullToRefreshLayout.class);
      target.lv_sdtype = finder.findRequiredViewAsType(source, R.id.lv_sdtype, "field 'lv_sdtype'", ListView.class);
      target.tv_no_sdcard = finder.findRequiredViewAsType(source, R.id.tv_no_sdcard, "field 'tv_no_sdcard'", TextView.class);
      // imgbtn_pause repeats the find, cast, store and listen sequence used for sd_sfv; every
      // clickable view below follows the same pattern.
      view = finder.findRequiredView(source, R.id.imgbtn_pause, "field 'imgbtn_pause' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_pause, "field 'imgbtn_pause'");
      target.imgbtn_pause = (ImageButton) view;
      imgbtnPauseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // sb_progress gets no listener here; the fragment attaches its SeekBar listener in
      // initViews.
      target.sb_progress = finder.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
      view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
      target.imgbtn_audio = (ImageButton) view;
      imgbtnAudioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
      finder.castView(view, R.id.tv_date, "field 'tv_date'");
      target.tv_date = (TextView) view;
      tvDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
      finder.castView(view, R.id.tv_type, "field 'tv_type'");
      target.tv_type = (TextView) view;
      tvTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
      finder.castView(view, R.id.iv_search, "field 'iv_search'");
      target.iv_search = (ImageView) view;
      ivSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Bound as a plain View with no cast, so any widget type at this id satisfies the field.
      target.ly_calendar_view_live = finder.findRequiredView(source, R.id.ly_calendar_view_live, "field 'ly_calendar_view_live'");
      target.tvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
      target.iv_PreMonth = (ImageView) view;
      ivPreMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
      target.iv_NextMonth = (ImageView) view;
      ivNextMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
      // ly_close_calendar is assigned without a cast because the fragment field is declared as
      // View.
      target.ly_close_calendar = view;
      lyCloseCalendarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.vp_calendar = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
      target.ly_scrollview = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
      target.ly_video_control_seekbar = finder.findRequiredView(source, R.id.ly_video_control_seekbar, "field 'ly_video_control_seekbar'");
      view = finder.findRequiredView(source, R.id.ly_down_view, "field 'ly_down_view' and method 'onClick'");
      target.ly_down_view = view;
      lyDownView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.iv_loading_sdfile = finder.findRequiredViewAsType(source, R.id.iv_loading_sdfile, "field 'iv_loading_sdfile'", ImageView.class);
      target.ll_loading_sdvideo = finder.findRequiredViewAsType(source, R.id.ll_loading_sdvideo, "field 'll_loading_sdvideo'", LinearLayout.class);
      // btn_remote_playback is bound and clickable here even though the fragment hides it in
      // onActivityCreated.
      view = finder.findRequiredView(source, R.id.btn_remote_playback, "field 'btn_remote_playback' and method 'onClick'");
      finder.castView(view, R.id.btn_remote_playback, "field 'btn_remote_playback'");
      target.btn_remote_playback = (Button) view;
      btnRemotePlaybackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tv_out_wlan = finder.findRequiredView(source, R.id.tv_out_wlan, "field 'tv_out_wlan'");
      view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
      // btn_navigate_right is also stored as a plain View with no cast.
      target.btn_navigate_right = view;
      btnNavigateRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.iv_loading_sdvideo = finder.findRequiredViewAsType(source, R.id.iv_loading_sdvideo, "field 'iv_loading_sdvideo'", ImageView.class);
      target.tv_loading_progress = finder.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tv_loading_progress'", TextView.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // The field navigate_bar is bound to R.id.ly_navigate_bar, an id whose name differs from the
      // field name.
      target.navigate_bar = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'navigate_bar'");
      target.ll_sdcard_search = finder.findRequiredViewAsType(source, R.id.ll_sdcard_search, "field 'll_sdcard_search'", LinearLayout.class);
      target.fl_sdcard_video_view = finder.findRequiredViewAsType(source, R.id.fl_sdcard_video_view, "field 'fl_sdcard_video_view'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous' and method 'onClick'");
      finder.castView(view, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous'");
      target.ib_fullscreen_previous = (ImageView) view;
      ibFullscreenPreviousView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next' and method 'onClick'");
      finder.castView(view, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next'");
      target.ib_fullscreen_next = (ImageView) view;
      ibFullscreenNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen' and method 'onClick'");
      finder.castView(view, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen'");
      target.ib_sd_card_full_screen = (ImageView) view;
      ibSdCardFullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
      target.iv_back_fullscreen = (ImageView) view;
      ivBackFullscreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ll_sdcard_fullscreen_control = finder.findRequiredViewAsType(source, R.id.ll_sdcard_fullscreen_control, "field 'll_sdcard_fullscreen_control'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen'");
      target.ib_sdcard_sound_fullscreen = (ImageButton) view;
      ibSdcardSoundFullscreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // btn_navigate_left has a click handler but no fragment field, so this unbinder field is the
      // only reference used to remove its listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      btnNavigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The fullscreen download button is the same case: onClick handles its id while the fragment
      // holds no field for it.
      view = finder.findRequiredView(source, R.id.ib_sdcard_download_fullscreen, "method 'onClick'");
      ibSdcardDownloadFullscreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      // Guards against a double unbind; the first call clears target as its last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fragment fields are nulled first so that the fragment stops holding views of the layout
      // being torn down.
      target.sd_sfv = null;
      target.lv_sdvideo = null;
      target.mRefreshLayout = null;
      target.lv_sdtype = null;
      target.tv_no_sdcard = null;
      target.imgbtn_pause = null;
      target.sb_progress = null;
      target.imgbtn_audio = null;
      target.tv_date = null;
      target.tv_type = null;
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
      target.btn_remote_playback = null;
      target.tv_out_wlan = null;
      target.btn_navigate_right = null;
      target.iv_loading_sdvideo = null;
      target.tv_loading_progress = null;
      target.navigate_title = null;
      target.navigate_bar = null;
      target.ll_sdcard_search = null;
      target.fl_sdcard_video_view = null;
      target.ib_fullscreen_previous = null;
      target.ib_fullscreen_next = null;
      target.ib_sd_card_full_screen = null;
      target.iv_back_fullscreen = null;
      target.ll_sdcard_fullscreen_control = null;
      target.ib_sdcard_sound_fullscreen = null;

      // Listeners are removed through the unbinder's own references, which also reach the two
      // views that have no fragment field; each reference is nulled right after its listener is
      // cleared.
      sdSfvView.setOnClickListener(null);
      sdSfvView = null;
      imgbtnPauseView.setOnClickListener(null);
      imgbtnPauseView = null;
      imgbtnAudioView.setOnClickListener(null);
      imgbtnAudioView = null;
      tvDateView.setOnClickListener(null);
      tvDateView = null;
      tvTypeView.setOnClickListener(null);
      tvTypeView = null;
      ivSearchView.setOnClickListener(null);
      ivSearchView = null;
      ivPreMonthView.setOnClickListener(null);
      ivPreMonthView = null;
      ivNextMonthView.setOnClickListener(null);
      ivNextMonthView = null;
      lyCloseCalendarView.setOnClickListener(null);
      lyCloseCalendarView = null;
      lyDownView.setOnClickListener(null);
      lyDownView = null;
      btnRemotePlaybackView.setOnClickListener(null);
      btnRemotePlaybackView = null;
      btnNavigateRightView.setOnClickListener(null);
      btnNavigateRightView = null;
      ibFullscreenPreviousView.setOnClickListener(null);
      ibFullscreenPreviousView = null;
      ibFullscreenNextView.setOnClickListener(null);
      ibFullscreenNextView = null;
      ibSdCardFullScreenView.setOnClickListener(null);
      ibSdCardFullScreenView = null;
      ivBackFullscreenView.setOnClickListener(null);
      ivBackFullscreenView = null;
      ibSdcardSoundFullscreenView.setOnClickListener(null);
      ibSdcardSoundFullscreenView = null;
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;
      ibSdcardDownloadFullscreenView.setOnClickListener(null);
      ibSdcardDownloadFullscreenView = null;

      // Clearing target last is what makes any later unbind call throw.
      this.target = null;
    }
  }
}
