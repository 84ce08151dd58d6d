/*
 * Connects a CloudVideoPlayFragment to the views of its inflated layout, and later disconnects it.
 * bind creates a Binding, and the Binding constructor does all of the work at once. It looks up
 * each view by resource id in the given source, checks its type where the fragment field is typed,
 * and stores it in the matching fragment field. On 24 of those views it also installs a debouncing
 * click listener that calls the fragment's single onClick. unbind reverses this: it clears the
 * fragment fields, detaches every listener and drops the target, so a Binding can be unbound only
 * once.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.DateLine;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;

/**
 * Type parameter T lets the binder fill fields of CloudVideoPlayFragment or a subclass of it, with
 * T as the static type in the listeners and in unbind. The class holds no state of its own; each
 * bind call yields a fresh Binding that owns that binding's listener references.
 */
public class CloudVideoPlayFragment$$ViewBinder<T extends CloudVideoPlayFragment> implements ViewBinder<T> {
  /**
   * Returns the Binding, which is already fully bound when its constructor returns, as the
   * Unbinder the caller must keep to release the views later. The finder decides how views are
   * located in source, so the same code can serve whatever kind of source object the caller
   * passes.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CloudVideoPlayFragment$$ViewBinder.Binding<>(target, finder, source);
  }

  /**
   * Holds the fragment plus a private reference to every view that got a click listener, because
   * unbind has to reach those views to detach their listeners. After the fragment fields have been
   * nulled, these references are the only handle on those views the binding still has.
   */
  protected static class Binding<T extends CloudVideoPlayFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses null here to mean already unbound.
     * Each listener captures the constructor's final target parameter instead of this field, so
     * clearing the field does not by itself stop the listeners; unbind detaches them explicitly
     * for that reason.
     */
    protected T target;

    /**
     * Each field of this kind mirrors one clickable view and exists only so that unbind can call
     * setOnClickListener(null) on it. Views bound without a listener have no such field, because
     * the fragment field alone is enough to clear them.
     */
    private View viewLyVideoview;

    private View viewIvBackFullscreen;

    private View viewIvSoundFullscreen;

    private View viewIvSnapFullscreen;

    private View viewBtnNavigateLeft;

    private View viewIvCapture;

    private View viewIvReloadRecodelist;

    private View viewIvPauseFullscreen;

    private View viewIvDownload;

    private View viewIvHistoryVideoPause;

    private View viewIvCloudVideoFold;

    private View viewIvDoubleSpeed;

    private View viewIvDoubleSpeedFullscreen;

    private View viewPlaySpeed1x;

    private View viewPlaySpeed2x;

    private View viewPlaySpeed4x;

    private View viewPlaySpeed8x;

    private View viewPlaySpeed16x;

    private View viewPlaySpeed32x;

    private View viewTvFreeCloudVideoTip;

    private View viewIbCloudPlayAudio;

    private View viewIbCloudPlayFullScreen;

    private View viewGoToBuy;

    /**
     * This is the only clickable view with no fragment field. The binding reference kept here is
     * therefore the sole reference, and unbind still needs it to remove the listener.
     */
    private View viewIvHistoryVideoSos;

    /**
     * Statements run strictly in layout order, and each required lookup fails at once when its id
     * is missing from source. If a view is absent or has the wrong type, construction stops part
     * way, and the fragment fields assigned before that point keep their values. The quoted
     * strings name the field and, where present, the method, and only serve to make such a failure
     * message readable.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // Views with no behaviour and no specific type are stored as plain View with a lookup only,
      // with no cast check and no listener.
      target.ly_control_button = finder.findRequiredView(source, R.id.ly_control_button, "field 'ly_control_button'");
      target.ly_calendar_date = finder.findRequiredView(source, R.id.ly_calendar_date, "field 'ly_calendar_date'");
      // The description mentions both the field and onClick because this single lookup serves both
      // the field assignment and the listener below. The view is kept in the binding field before
      // it is copied into the fragment, so unbind can reach it later.
      viewLyVideoview = finder.findRequiredView(source, R.id.ly_videoview, "field 'ly_videoview' and method 'onClick'");
      target.ly_videoview = viewLyVideoview;
      // DebouncingOnClickListener drops clicks that follow too closely on one it has just handled.
      // Rapid taps on this view therefore call onClick once rather than several times. Every
      // listener in this constructor forwards to the same target.onClick with the clicked view, so
      // onClick has to tell the sources apart from that view.
      viewLyVideoview.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Lookup, then cast check, then assignment: this order makes a view of the wrong class fail
      // with a message naming the field rather than surfacing later as a bare ClassCastException.
      viewIvBackFullscreen = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
      // castView's return value is unused. It is called only for its check, which, once passed,
      // lets the plain cast on the next line succeed. This sequence repeats for every typed view
      // that also takes a listener.
      finder.castView(viewIvBackFullscreen, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
      target.iv_back_fullscreen = (ImageView) viewIvBackFullscreen;
      viewIvBackFullscreen.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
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
      // findRequiredViewAsType merges lookup and type check into one call. It is used for typed
      // views that need no listener and so no binding field.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      viewBtnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
      target.btn_navigate_left = viewBtnNavigateLeft;
      viewBtnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      // The fragment receives the video view already typed as FosCloudVideoView, so its code can
      // call that class's methods without casting. A layout entry of another class fails here
      // rather than at first use.
      target.videoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FosCloudVideoView.class);
      viewIvCapture = finder.findRequiredView(source, R.id.iv_capture, "field 'iv_capture' and method 'onClick'");
      finder.castView(viewIvCapture, R.id.iv_capture, "field 'iv_capture'");
      target.iv_capture = (ImageView) viewIvCapture;
      viewIvCapture.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.timeline = finder.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", TimeLineView.class);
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
      // The description names mDownloadButton, not the id iv_download, because it refers to the
      // fragment field. Any error message will therefore show the field name, which differs from
      // the layout id.
      viewIvDownload = finder.findRequiredView(source, R.id.iv_download, "field 'mDownloadButton' and method 'onClick'");
      finder.castView(viewIvDownload, R.id.iv_download, "field 'mDownloadButton'");
      // Cast to DownloadButton after castView has confirmed the type against the same description
      // string.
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
      target.tv_no_cloud_video_tip = finder.findRequiredViewAsType(source, R.id.tv_no_cloud_video_tip, "field 'tv_no_cloud_video_tip'", TextView.class);
      viewIvHistoryVideoPause = finder.findRequiredView(source, R.id.iv_history_video_pause, "field 'iv_history_video_pause' and method 'onClick'");
      finder.castView(viewIvHistoryVideoPause, R.id.iv_history_video_pause, "field 'iv_history_video_pause'");
      target.iv_history_video_pause = (ImageView) viewIvHistoryVideoPause;
      viewIvHistoryVideoPause.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.rl_cloud_video_opra = finder.findRequiredView(source, R.id.rl_cloud_video_opra, "field 'rl_cloud_video_opra'");
      target.dl_history_data = finder.findRequiredViewAsType(source, R.id.dl_history_data, "field 'dl_history_data'", DateLine.class);
      viewIvCloudVideoFold = finder.findRequiredView(source, R.id.iv_cloud_video_fold, "field 'iv_cloud_video_fold' and method 'onClick'");
      finder.castView(viewIvCloudVideoFold, R.id.iv_cloud_video_fold, "field 'iv_cloud_video_fold'");
      target.iv_cloud_video_fold = (ImageView) viewIvCloudVideoFold;
      viewIvCloudVideoFold.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ll_cloud_video_list = finder.findRequiredViewAsType(source, R.id.ll_cloud_video_list, "field 'll_cloud_video_list'", LinearLayout.class);
      viewIvDoubleSpeed = finder.findRequiredView(source, R.id.iv_double_speed, "field 'iv_double_speed' and method 'onClick'");
      finder.castView(viewIvDoubleSpeed, R.id.iv_double_speed, "field 'iv_double_speed'");
      target.iv_double_speed = (ImageView) viewIvDoubleSpeed;
      viewIvDoubleSpeed.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewIvDoubleSpeedFullscreen = finder.findRequiredView(source, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen' and method 'onClick'");
      finder.castView(viewIvDoubleSpeedFullscreen, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen'");
      target.iv_double_speed_fullscreen = (ImageView) viewIvDoubleSpeedFullscreen;
      viewIvDoubleSpeedFullscreen.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Each of the six speed options from 1x to 32x is a RadioButton with its own binding field
      // and listener. Since onClick receives the clicked view, it can work out which speed was
      // chosen from that view alone. Adding another speed means one more lookup block here and one
      // more pair of clearing lines in unbind.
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
      // A TextView is made clickable here, and its click goes to the same onClick as the buttons.
      viewTvFreeCloudVideoTip = finder.findRequiredView(source, R.id.tv_free_cloud_video_tip, "field 'tv_free_cloud_video_tip' and method 'onClick'");
      finder.castView(viewTvFreeCloudVideoTip, R.id.tv_free_cloud_video_tip, "field 'tv_free_cloud_video_tip'");
      target.tv_free_cloud_video_tip = (TextView) viewTvFreeCloudVideoTip;
      viewTvFreeCloudVideoTip.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewIbCloudPlayAudio = finder.findRequiredView(source, R.id.ib_cloud_play_audio, "field 'ib_cloud_play_audio' and method 'onClick'");
      finder.castView(viewIbCloudPlayAudio, R.id.ib_cloud_play_audio, "field 'ib_cloud_play_audio'");
      target.ib_cloud_play_audio = (ImageButton) viewIbCloudPlayAudio;
      viewIbCloudPlayAudio.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewIbCloudPlayFullScreen = finder.findRequiredView(source, R.id.ib_cloud_play_full_screen, "field 'ib_cloud_play_full_screen' and method 'onClick'");
      finder.castView(viewIbCloudPlayFullScreen, R.id.ib_cloud_play_full_screen, "field 'ib_cloud_play_full_screen'");
      target.ib_cloud_play_full_screen = (ImageButton) viewIbCloudPlayFullScreen;
      viewIbCloudPlayFullScreen.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.cloud_video_tip = finder.findRequiredViewAsType(source, R.id.cloud_video_tip, "field 'cloud_video_tip'", TextView.class);
      // As with the download button, the description uses the field name goToBuy rather than the
      // layout id go_to_buy.
      viewGoToBuy = finder.findRequiredView(source, R.id.go_to_buy, "field 'goToBuy' and method 'onClick'");
      finder.castView(viewGoToBuy, R.id.go_to_buy, "field 'goToBuy'");
      target.goToBuy = (Button) viewGoToBuy;
      viewGoToBuy.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ly_cloud_service_tip = finder.findRequiredViewAsType(source, R.id.ly_cloud_service_tip, "field 'ly_cloud_service_tip'", ScrollView.class);
      target.ly_cloud_service_pic_tip = finder.findRequiredViewAsType(source, R.id.ly_cloud_service_pic_tip, "field 'ly_cloud_service_pic_tip'", LinearLayout.class);
      // The fragment field navigate_bar is filled from id ly_navigate_bar, so searches by either
      // name alone will miss the link between them.
      target.navigate_bar = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'navigate_bar'");
      // The description names only the method, which fits a view looked up purely to receive a
      // listener with nothing assigned to the fragment.
      viewIvHistoryVideoSos = finder.findRequiredView(source, R.id.iv_history_video_sos, "method 'onClick'");
      viewIvHistoryVideoSos.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    /**
     * Call once, after the fragment no longer needs its views. A second call throws because target
     * is already null. Clearing the fields lets the fragment drop its references to those views,
     * and detaching the listeners keeps the views from holding a path back to the fragment.
     */
    @Override
    public void unbind() {
      // Copies the field into a local so the null check and all the clearing below read the same
      // reference.
      T target = this.target;
      // This check is what makes unbind one-shot: it throws before touching anything, so a
      // repeated call changes no state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every fragment field that the constructor assigned is reset to null, including those that
      // never got a listener. Fragment code that runs after unbind must expect null here.
      target.ly_control_button = null;
      target.ly_calendar_date = null;
      target.ly_videoview = null;
      target.iv_back_fullscreen = null;
      target.ly_fullscreen_control = null;
      target.rl_fullscreen_play_speed = null;
      target.iv_sound_fullscreen = null;
      target.iv_snap_fullscreen = null;
      target.navigate_title = null;
      target.btn_navigate_left = null;
      target.btn_navigate_right = null;
      target.videoView = null;
      target.iv_capture = null;
      target.timeline = null;
      target.iv_reload_recodelist = null;
      target.view_loadfail_bg = null;
      target.iv_pause_fullscreen = null;
      target.view_calendar_top_line = null;
      target.iv_loading_video = null;
      target.snap_view_cloud = null;
      target.ly_play_error = null;
      target.iv_snap_bitmap_fullscreen = null;
      target.mDownloadButton = null;
      target.lv_cloud_video_list = null;
      target.fl_timeline = null;
      target.fl_func_view = null;
      target.tv_no_cloud_video_tip = null;
      target.iv_history_video_pause = null;
      target.rl_cloud_video_opra = null;
      target.dl_history_data = null;
      target.iv_cloud_video_fold = null;
      target.ll_cloud_video_list = null;
      target.iv_double_speed = null;
      target.iv_double_speed_fullscreen = null;
      target.tv_fullscreen_play_speed_1x = null;
      target.tv_fullscreen_play_speed_2x = null;
      target.tv_fullscreen_play_speed_4x = null;
      target.tv_fullscreen_play_speed_8x = null;
      target.tv_fullscreen_play_speed_16x = null;
      target.tv_fullscreen_play_speed_32x = null;
      target.tv_free_cloud_video_tip = null;
      target.ib_cloud_play_audio = null;
      target.ib_cloud_play_full_screen = null;
      target.cloud_video_tip = null;
      target.goToBuy = null;
      target.ly_cloud_service_tip = null;
      target.ly_cloud_service_pic_tip = null;
      target.navigate_bar = null;

      // Each clickable view has its listener removed before its binding reference is dropped. Once
      // the reference is nulled, the binding has no other handle left on that view to do so.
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
      viewIvCapture.setOnClickListener(null);
      viewIvCapture = null;
      viewIvReloadRecodelist.setOnClickListener(null);
      viewIvReloadRecodelist = null;
      viewIvPauseFullscreen.setOnClickListener(null);
      viewIvPauseFullscreen = null;
      viewIvDownload.setOnClickListener(null);
      viewIvDownload = null;
      viewIvHistoryVideoPause.setOnClickListener(null);
      viewIvHistoryVideoPause = null;
      viewIvCloudVideoFold.setOnClickListener(null);
      viewIvCloudVideoFold = null;
      viewIvDoubleSpeed.setOnClickListener(null);
      viewIvDoubleSpeed = null;
      viewIvDoubleSpeedFullscreen.setOnClickListener(null);
      viewIvDoubleSpeedFullscreen = null;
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
      viewTvFreeCloudVideoTip.setOnClickListener(null);
      viewTvFreeCloudVideoTip = null;
      viewIbCloudPlayAudio.setOnClickListener(null);
      viewIbCloudPlayAudio = null;
      viewIbCloudPlayFullScreen.setOnClickListener(null);
      viewIbCloudPlayFullScreen = null;
      viewGoToBuy.setOnClickListener(null);
      viewGoToBuy = null;
      // The view with no fragment field is released last, here through its binding field only.
      viewIvHistoryVideoSos.setOnClickListener(null);
      viewIvHistoryVideoSos = null;

      // Nulled last, so that a later unbind hits the check at the top and throws, and this Binding
      // no longer holds the fragment.
      this.target = null;
    }
  }
}
