/*
 * Wires ShareLiveVideoActivity to its layout in ButterKnife's way: bind looks up each view by id
 * and stores it in the activity field of the same name. It then attaches one debouncing click
 * listener and one touch listener, both forwarding to the activity. Every field must be set before
 * the click loop, which reads them. A missing id makes the lookup throw rather than leave a field
 * null. The full-screen capture button has no field and is only looked up to receive clicks.
 */
package com.zendevo.zendevo.module.live;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;

/**
 * Binder for ShareLiveVideoActivity, which the first commit lacked: it fills the @BindView fields by
 * their ids, sends the clicks of the views that onClick handles (those in its layout) to onClick,
 * and the talk buttons' touches to onTouch, as LiveVideoActivity's binder does.
 */
public class ShareLiveVideoActivity$$ViewBinder<T extends ShareLiveVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each lookup throws with the quoted description, here field 'll_navigate_title', when the id
    // is missing or the view has another class, so a layout change points at the field that broke.
    target.ll_navigate_title = finder.findRequiredViewAsType(source, R.id.ll_navigate_title, "field 'll_navigate_title'", View.class);
    // Typed as plain View, so any view class may carry this id.
    target.btn_navigate_right = finder.findRequiredViewAsType(source, R.id.btn_navigate_right, "field 'btn_navigate_right'", View.class);
    target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // The class argument must match the field's declared type in the activity: the view is cast to
    // it, and a layout view of another class throws.
    target.btn_play = finder.findRequiredViewAsType(source, R.id.btn_play, "field 'btn_play'", Button.class);
    target.ib_full_screen_return = finder.findRequiredViewAsType(source, R.id.ib_full_screen_return, "field 'ib_full_screen_return'", ImageButton.class);
    target.ib_full_screen_ptz = finder.findRequiredViewAsType(source, R.id.ib_full_screen_ptz, "field 'ib_full_screen_ptz'", ImageButton.class);
    target.ib_full_screen_talk = finder.findRequiredViewAsType(source, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk'", ImageButton.class);
    // The doorbell talk buttons get the click listener below, while the plain talk buttons get
    // touches instead.
    target.doorbell_full_screen_talk = finder.findRequiredViewAsType(source, R.id.doorbell_full_screen_talk, "field 'doorbell_full_screen_talk'", ImageButton.class);
    target.ib_audio = finder.findRequiredViewAsType(source, R.id.ib_audio, "field 'ib_audio'", ImageView.class);
    target.ib_full_screen = finder.findRequiredViewAsType(source, R.id.ib_full_screen, "field 'ib_full_screen'", ImageView.class);
    target.ib_menu_capture = finder.findRequiredViewAsType(source, R.id.ib_menu_capture, "field 'ib_menu_capture'", ImageView.class);
    target.ib_menu_talk = finder.findRequiredViewAsType(source, R.id.ib_menu_talk, "field 'ib_menu_talk'", ImageView.class);
    target.doorbell_menu_talk = finder.findRequiredViewAsType(source, R.id.doorbell_menu_talk, "field 'doorbell_menu_talk'", ImageView.class);
    // Of the four CheckBox fields, the two record boxes get the shared click listener below, and
    // the ptz and lightning boxes get no listener here.
    target.cb_menu_ptz = finder.findRequiredViewAsType(source, R.id.cb_menu_ptz, "field 'cb_menu_ptz'", CheckBox.class);
    target.cb_menu_lightning = finder.findRequiredViewAsType(source, R.id.cb_menu_lightning, "field 'cb_menu_lightning'", CheckBox.class);
    target.ly_menu_ptz = finder.findRequiredViewAsType(source, R.id.ly_menu_ptz, "field 'ly_menu_ptz'", LinearLayout.class);
    target.ly_menu_talk = finder.findRequiredViewAsType(source, R.id.ly_menu_talk, "field 'ly_menu_talk'", View.class);
    target.ly_doorbell_menu_talk = finder.findRequiredViewAsType(source, R.id.ly_doorbell_menu_talk, "field 'ly_doorbell_menu_talk'", View.class);
    target.cb_menu_record = finder.findRequiredViewAsType(source, R.id.cb_menu_record, "field 'cb_menu_record'", CheckBox.class);
    target.cb_full_screen_record = finder.findRequiredViewAsType(source, R.id.cb_full_screen_record, "field 'cb_full_screen_record'", CheckBox.class);
    target.ly_menu_lightning = finder.findRequiredViewAsType(source, R.id.ly_menu_lightning, "field 'ly_menu_lightning'", View.class);
    target.iv_net_flow_speed = finder.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
    // Custom widgets are bound by their own classes, so the layout must use these classes or
    // subclasses of them.
    target.live_video_frame = finder.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", LiveVideoFrame.class);
    target.rl_recording_detail = finder.findRequiredViewAsType(source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
    target.iv_recording_time = finder.findRequiredViewAsType(source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
    target.iv_recording_status = finder.findRequiredViewAsType(source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
    target.live_video_fragment = finder.findRequiredViewAsType(source, R.id.live_video_fragment, "field 'live_video_fragment'", FrameLayout.class);
    target.ll_live_video_menu_layout = finder.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
    target.ll_full_screen_func_menu = finder.findRequiredViewAsType(source, R.id.ll_full_screen_func_menu, "field 'll_full_screen_func_menu'", LinearLayout.class);
    target.live_full_screen_ptz_view = finder.findRequiredViewAsType(source, R.id.live_full_screen_ptz_view, "field 'live_full_screen_ptz_view'", LiveVideoPtzOperView.class);
    target.rl_live_video_oper_layout = finder.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
    target.ll_talk_indicator = finder.findRequiredViewAsType(source, R.id.ll_talk_indicator, "field 'll_talk_indicator'", LinearLayout.class);
    target.iv_talk_indicator = finder.findRequiredViewAsType(source, R.id.iv_talk_indicator, "field 'iv_talk_indicator'", ImageView.class);
    target.live_surface_view = finder.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
    target.fl_loading = finder.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
    target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
    target.tv_connect_error_describe = finder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
    target.ll_alexa_wake_up = finder.findRequiredViewAsType(source, R.id.ll_alexa_wake_up, "field 'll_alexa_wake_up'", View.class);
    target.uv_connecting_describe = finder.findRequiredViewAsType(source, R.id.uv_connecting_describe, "field 'uv_connecting_describe'", VerticalMarqueeView.class);
    target.imgv_conn_fail = finder.findRequiredViewAsType(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail'", ImageView.class);
    target.iv_swipe_up = finder.findRequiredViewAsType(source, R.id.iv_swipe_up, "field 'iv_swipe_up'", ImageView.class);
    target.iv_swipe_down = finder.findRequiredViewAsType(source, R.id.iv_swipe_down, "field 'iv_swipe_down'", ImageView.class);
    target.iv_swipe_left = finder.findRequiredViewAsType(source, R.id.iv_swipe_left, "field 'iv_swipe_left'", ImageView.class);
    target.iv_swipe_right = finder.findRequiredViewAsType(source, R.id.iv_swipe_right, "field 'iv_swipe_right'", ImageView.class);
    target.ly_wifi_only = finder.findRequiredViewAsType(source, R.id.ly_wifi_only, "field 'ly_wifi_only'", LinearLayout.class);
    target.live_video_snap_view = finder.findRequiredViewAsType(source, R.id.live_video_snap_view, "field 'live_video_snap_view'", SnapLiveVideoView.class);
    // One DebouncingOnClickListener serves every click view; ButterKnife's debouncing ignores a
    // click that arrives before the main thread has run its next message, so two quick taps reach
    // onClick only once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // onClick receives the clicked view and tells the buttons apart by its id.
        target.onClick(view);
      }
    };
    // Built from fields already set above, so this loop has to come after the lookups; every entry
    // is non-null because each lookup is required.
    for (View view : new View[] {target.btn_navigate_right, target.btn_play, target.ib_audio, target.doorbell_menu_talk,
        target.doorbell_full_screen_talk, target.ib_menu_capture, target.ib_full_screen, target.cb_menu_record,
        target.cb_full_screen_record, target.ib_full_screen_ptz, target.ib_full_screen_return,
        finder.findRequiredView(source, R.id.ib_full_screen_capture, "method 'onClick'")}) {
      // setOnClickListener also makes the view clickable, so image views such as ib_audio react to
      // taps.
      view.setOnClickListener(click);
    }
    // The talk buttons use touch instead of click, so the activity gets the raw down and up
    // events.
    View.OnTouchListener touch = new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        // The activity's return value decides whether the event is consumed; false lets the view's
        // own handling continue.
        return target.onTouch(view, event);
      }
    };
    // These two buttons get no click listener, so all their input goes through onTouch.
    target.ib_menu_talk.setOnTouchListener(touch);
    target.ib_full_screen_talk.setOnTouchListener(touch);
    // Unbinder.EMPTY undoes nothing on unbind; the fields and listeners stay in place for the
    // activity's lifetime.
    return Unbinder.EMPTY;
  }
}
