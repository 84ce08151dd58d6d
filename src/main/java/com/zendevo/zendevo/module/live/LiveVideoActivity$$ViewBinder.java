/*
 * Connects the views of a LiveVideoActivity layout to the activity's fields and sends their clicks
 * and touches to the activity, using ButterKnife's Finder and ViewBinder contracts. bind creates a
 * LiveVideoBinding. Its constructor finds every view by resource id in the given source, assigns
 * the activity's typed fields, and attaches listeners that forward to the activity's onClick or
 * onTouch. The binding also keeps its own reference to each view that got a listener, so unbind
 * can detach those listeners after clearing the activity's fields. The binding's activity
 * reference is the shared state that marks it as live: unbind must come after bind, and a second
 * unbind throws.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;

/**
 * Serves as the ViewBinder entry point for LiveVideoActivity and its subclasses. The type bound
 * lets one binder fill fields declared on LiveVideoActivity when the target is a subclass
 * instance. It holds no state, and each bind call yields a new, independent binding.
 */
public class LiveVideoActivity$$ViewBinder<T extends LiveVideoActivity> implements ViewBinder<T> {
  /**
   * The caller must keep the returned Unbinder to release the bindings later. Every lookup runs
   * eagerly in the binding's constructor, so a missing or mistyped view makes this call throw
   * before any Unbinder is returned. Fields assigned before the failing lookup stay set on the
   * target.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Source is whatever the Finder searches for views. The finder, target and source are passed
    // straight through, and nothing here changes them.
    return new LiveVideoActivity$$ViewBinder.LiveVideoBinding<>(target, finder, source);
  }

  /**
   * Holds one activity's bindings from construction until unbind. It also keeps its own reference
   * to each view that received a listener. Some of those views, such as the title-and-down layout
   * and the left navigate button, have no field on the activity, and unbind still has to reach
   * them to detach their listeners.
   */
  protected static class LiveVideoBinding<T extends LiveVideoActivity> implements Unbinder {
    /**
     * Stays non-null while the bindings are live. unbind reads it to find the fields to clear and
     * sets it to null last, so a repeated unbind fails instead of quietly running again.
     */
    protected T activity;

    /**
     * This field and each private View field after it pair with exactly one listener set in the
     * constructor, and unbind dereferences each one without a null check. A new listener therefore
     * needs a field here, an assignment in the constructor and a matching removal in unbind.
     */
    private View connectErrorDescribeView;

    private View connFailImageView;

    /**
     * Holds a view that the activity also receives untyped, because its activity field is assigned
     * without a cast.
     */
    private View alexaWakeUpButton;

    private View audioButton;

    private View hdsdTextView;

    private View fullScreenButton;

    private View menuCaptureButton;

    /**
     * Holds a view with a touch listener, not a click listener, so unbind resets it with
     * setOnTouchListener. fullScreenTalkButton is the only other field of this kind.
     */
    private View menuTalkButton;

    /**
     * This doorbell talk view takes debounced clicks, unlike menuTalkButton above it, which takes
     * raw touches.
     */
    private View doorbellMenuTalkButton;

    private View fullScreenTalkButton;

    private View doorbellFullScreenTalkButton;

    private View fullScreenPtzButton;

    /**
     * Holds a CheckBox by its plain View reference. unbind only resets its click listener and
     * never needs the CheckBox type.
     */
    private View menuRecordCheckBox;

    private View fullScreenRecordCheckBox;

    private View hasVideoButton;

    private View preMonthButton;

    private View nextMonthButton;

    private View calendarDateOutView;

    private View dateLeftOutLayout;

    private View dateRightOutLayout;

    private View closeCalendarLayout;

    private View navigateRightButton;

    private View fullScreenReturnButton;

    private View playButton;

    private View cloudServiceExpiredTipView;

    private View freeCloudVideoTipView;

    private View deviceDebugTipView;

    private View activeHumanDetectTipView;

    private View promotionSlideButton;

    private View promotionCloseButton;

    private View promotionContentView;

    private View newPromotionSlideButton;

    private View newPromotionCloseButton;

    private View newPromotionContentView;

    private View flipButton;

    private View mirrorButton;

    private View rotationButton;

    /**
     * Holds a view that is found only so it can get a click listener. The activity has no field
     * for it, so this reference is the only way unbind can reach it. The three fields after it are
     * the same kind.
     */
    private View titleAndDownLayout;

    private View navigateLeftButton;

    private View fullScreenCaptureButton;

    private View activateFreeServiceButton;

    /**
     * Does all lookups and wiring in layout order. Each required lookup throws if its id is absent
     * from source, so a layout change that drops any of these ids breaks binding for the whole
     * screen instead of leaving one field null.
     */
    protected LiveVideoBinding(final T target, Finder finder, Object source) {
      // Stored before any lookup because unbind relies on this reference to find the fields it
      // clears.
      this.activity = target;

      // findRequiredViewAsType does the lookup and the type check in one call. The quoted
      // description only feeds the error message, naming the field that could not be bound.
      target.live_video_frame = finder.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", LiveVideoFrame.class);
      target.live_surface_view = finder.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      // Views that carry both a field and a listener are first fetched as a plain View. The
      // description names both the field and the onClick method, so a missing id also reports
      // which handler would be lost.
      View tv_connect_error_describe =
          finder.findRequiredView(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe' and method 'onClick'");
      // castView gets the id and the field description for its error reporting, and its return
      // value goes unused. The explicit cast on the next line is what narrows the view for the
      // field.
      finder.castView(tv_connect_error_describe, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'");
      // The cast follows the field's declared type. If the layout puts a different widget type
      // under this id, binding fails here at the latest with a ClassCastException.
      target.tv_connect_error_describe = (TextView) tv_connect_error_describe;
      // The same view is kept as a plain View for unbind, which only resets its listener and does
      // not need its type.
      connectErrorDescribeView = tv_connect_error_describe;
      // ButterKnife's DebouncingOnClickListener calls doClick for a click, then drops further
      // clicks until it re-enables itself on the main thread. Two taps delivered before that
      // re-enable runs produce only one onClick.
      tv_connect_error_describe.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Every debounced view in this binding forwards to the same activity onClick and passes
          // the clicked view, so the activity has to tell the sources apart, for example by id.
          // The listener captures target, so the view refers to the activity until unbind removes
          // the listener.
          target.onClick(view);
        }
      });
      // Bound as a field only, typed as the app's VerticalMarqueeView. This binding attaches no
      // listener to it.
      target.uv_connecting_describe = finder.findRequiredViewAsType(source, R.id.uv_connecting_describe, "field 'uv_connecting_describe'", VerticalMarqueeView.class);
      // Repeats the find, check, cast, keep and listen steps used for the error description view.
      // The only ordering need is that the view is found before it is cast, stored and given a
      // listener.
      View imgv_conn_fail = finder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
      finder.castView(imgv_conn_fail, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
      target.imgv_conn_fail = (ImageView) imgv_conn_fail;
      connFailImageView = imgv_conn_fail;
      imgv_conn_fail.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Assigned without a cast because the activity field takes a View, so any widget type under
      // this id binds successfully.
      View btn_alexa_wake_up = finder.findRequiredView(source, R.id.btn_alexa_wake_up, "field 'btn_alexa_wake_up' and method 'onClick'");
      target.btn_alexa_wake_up = btn_alexa_wake_up;
      alexaWakeUpButton = btn_alexa_wake_up;
      btn_alexa_wake_up.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The audio control is checked as an ImageView, so the layout must supply an ImageView or a
      // subclass of it, such as ImageButton.
      View ib_audio = finder.findRequiredView(source, R.id.ib_audio, "field 'ib_audio' and method 'onClick'");
      finder.castView(ib_audio, R.id.ib_audio, "field 'ib_audio'");
      target.ib_audio = (ImageView) ib_audio;
      audioButton = ib_audio;
      ib_audio.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The text view gets a debounced click like the image controls around it. A click on text
      // and a click on an image arrive at onClick the same way.
      View tv_hdsd = finder.findRequiredView(source, R.id.tv_hdsd, "field 'tv_hdsd' and method 'onClick'");
      finder.castView(tv_hdsd, R.id.tv_hdsd, "field 'tv_hdsd'");
      target.tv_hdsd = (TextView) tv_hdsd;
      hdsdTextView = tv_hdsd;
      tv_hdsd.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View ib_full_screen = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
      finder.castView(ib_full_screen, R.id.ib_full_screen, "field 'ib_full_screen'");
      target.ib_full_screen = (ImageView) ib_full_screen;
      fullScreenButton = ib_full_screen;
      ib_full_screen.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The menu capture button is one of two capture controls. The full-screen one, bound near
      // the end, has no activity field but uses the same onClick.
      View ib_menu_capture = finder.findRequiredView(source, R.id.ib_menu_capture, "field 'ib_menu_capture' and method 'onClick'");
      finder.castView(ib_menu_capture, R.id.ib_menu_capture, "field 'ib_menu_capture'");
      target.ib_menu_capture = (ImageView) ib_menu_capture;
      menuCaptureButton = ib_menu_capture;
      ib_menu_capture.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The description names onTouch instead of onClick because this view receives raw touch
      // events. Nothing on this path is debounced.
      View ib_menu_talk = finder.findRequiredView(source, R.id.ib_menu_talk, "field 'ib_menu_talk' and method 'onTouch'");
      finder.castView(ib_menu_talk, R.id.ib_menu_talk, "field 'ib_menu_talk'");
      target.ib_menu_talk = (ImageView) ib_menu_talk;
      menuTalkButton = ib_menu_talk;
      // A plain OnTouchListener passes every MotionEvent straight to the activity, whether down,
      // move, up or cancel.
      ib_menu_talk.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent eve) {
          // The activity's return value decides consumption. True means the view's own touch
          // handling is skipped for that event. False lets it run, which for a clickable view can
          // still end in a click.
          return target.onTouch(view, eve);
        }
      });
      // Looked up as a plain View with no cast and no listener, so any widget type in the layout
      // satisfies it.
      target.ly_menu_talk = finder.findRequiredView(source, R.id.ly_menu_talk, "field 'ly_menu_talk'");
      // Unlike ib_menu_talk, this talk control is wired for debounced clicks, so it only ever sees
      // completed taps and never raw touch sequences.
      View doorbell_menu_talk = finder.findRequiredView(source, R.id.doorbell_menu_talk, "field 'doorbell_menu_talk' and method 'onClick'");
      finder.castView(doorbell_menu_talk, R.id.doorbell_menu_talk, "field 'doorbell_menu_talk'");
      target.doorbell_menu_talk = (ImageView) doorbell_menu_talk;
      doorbellMenuTalkButton = doorbell_menu_talk;
      doorbell_menu_talk.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ly_doorbell_menu_talk = finder.findRequiredView(source, R.id.ly_doorbell_menu_talk, "field 'ly_doorbell_menu_talk'");
      // The full-screen talk button is touch-driven like ib_menu_talk, but its field is checked as
      // an ImageButton instead of an ImageView.
      View ib_full_screen_talk = finder.findRequiredView(source, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk' and method 'onTouch'");
      finder.castView(ib_full_screen_talk, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk'");
      target.ib_full_screen_talk = (ImageButton) ib_full_screen_talk;
      fullScreenTalkButton = ib_full_screen_talk;
      ib_full_screen_talk.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent eve) {
          return target.onTouch(view, eve);
        }
      });
      // The full-screen doorbell talk control takes debounced clicks, matching doorbell_menu_talk,
      // not the touch-driven talk buttons.
      View doorbell_full_screen_talk = finder.findRequiredView(source, R.id.doorbell_full_screen_talk, "field 'doorbell_full_screen_talk' and method 'onClick'");
      finder.castView(doorbell_full_screen_talk, R.id.doorbell_full_screen_talk, "field 'doorbell_full_screen_talk'");
      target.doorbell_full_screen_talk = (ImageButton) doorbell_full_screen_talk;
      doorbellFullScreenTalkButton = doorbell_full_screen_talk;
      doorbell_full_screen_talk.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // This button only forwards its click. The PTZ panel view bound further down gets a typed
      // field and no listener.
      View ib_full_screen_ptz = finder.findRequiredView(source, R.id.ib_full_screen_ptz, "field 'ib_full_screen_ptz' and method 'onClick'");
      finder.castView(ib_full_screen_ptz, R.id.ib_full_screen_ptz, "field 'ib_full_screen_ptz'");
      target.ib_full_screen_ptz = (ImageButton) ib_full_screen_ptz;
      fullScreenPtzButton = ib_full_screen_ptz;
      ib_full_screen_ptz.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // For a CheckBox, Android toggles the checked state inside performClick before the
      // OnClickListener runs. A tap that passes the debounce therefore reaches onClick with the
      // new state already set.
      View cb_menu_record = finder.findRequiredView(source, R.id.cb_menu_record, "field 'cb_menu_record' and method 'onClick'");
      finder.castView(cb_menu_record, R.id.cb_menu_record, "field 'cb_menu_record'");
      target.cb_menu_record = (CheckBox) cb_menu_record;
      menuRecordCheckBox = cb_menu_record;
      cb_menu_record.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The full-screen record checkbox is a separate CheckBox from cb_menu_record. This binding
      // gives each one its own listener and does not link their checked states.
      View cb_full_screen_record = finder.findRequiredView(source, R.id.cb_full_screen_record, "field 'cb_full_screen_record' and method 'onClick'");
      finder.castView(cb_full_screen_record, R.id.cb_full_screen_record, "field 'cb_full_screen_record'");
      target.cb_full_screen_record = (CheckBox) cb_full_screen_record;
      fullScreenRecordCheckBox = cb_full_screen_record;
      cb_full_screen_record.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // These menu checkboxes and layouts get only typed fields. This binding attaches no listener
      // to any of them.
      target.cb_menu_ptz = finder.findRequiredViewAsType(source, R.id.cb_menu_ptz, "field 'cb_menu_ptz'", CheckBox.class);
      target.ly_menu_ptz = finder.findRequiredViewAsType(source, R.id.ly_menu_ptz, "field 'ly_menu_ptz'", LinearLayout.class);
      target.cb_menu_more = finder.findRequiredViewAsType(source, R.id.cb_menu_more, "field 'cb_menu_more'", CheckBox.class);
      target.ly_menu_more = finder.findRequiredViewAsType(source, R.id.ly_menu_more, "field 'ly_menu_more'", LinearLayout.class);
      target.live_full_screen_ptz_view = finder.findRequiredViewAsType(source, R.id.live_full_screen_ptz_view, "field 'live_full_screen_ptz_view'", LiveVideoPtzOperView.class);
      target.ll_talk_indicator = finder.findRequiredViewAsType(source, R.id.ll_talk_indicator, "field 'll_talk_indicator'", LinearLayout.class);
      target.iv_talk_indicator = finder.findRequiredViewAsType(source, R.id.iv_talk_indicator, "field 'iv_talk_indicator'", ImageView.class);
      target.iv_net_flow_speed = finder.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
      // The recording time view must be a Chronometer or a subclass in the layout, since the type
      // check uses that class.
      target.iv_recording_time = finder.findRequiredViewAsType(source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
      target.rl_recording_detail = finder.findRequiredViewAsType(source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
      target.iv_recording_status = finder.findRequiredViewAsType(source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
      // The snapshot view is checked against the app's SnapLiveVideoView, so a plain ImageView in
      // its place would fail binding.
      target.live_video_snap_view = finder.findRequiredViewAsType(source, R.id.live_video_snap_view, "field 'live_video_snap_view'", SnapLiveVideoView.class);
      // Both cloud video views bind as plain Views, so their layout types can change without
      // breaking this binding.
      target.ly_cloud_video = finder.findRequiredView(source, R.id.ly_cloud_video, "field 'ly_cloud_video'");
      target.rl_cloud_video = finder.findRequiredView(source, R.id.rl_cloud_video, "field 'rl_cloud_video'");
      // Takes a debounced click and is typed as ImageView. The same find, check, cast, keep and
      // listen steps apply as for the views above.
      View iv_hasvideo = finder.findRequiredView(source, R.id.iv_hasvideo, "field 'iv_hasvideo' and method 'onClick'");
      finder.castView(iv_hasvideo, R.id.iv_hasvideo, "field 'iv_hasvideo'");
      target.iv_hasvideo = (ImageView) iv_hasvideo;
      hasVideoButton = iv_hasvideo;
      iv_hasvideo.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The month label gets only a field. The previous-month and next-month arrows that follow
      // each get a debounced click and a kept reference.
      target.tvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
      View iv_PreMonth = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
      finder.castView(iv_PreMonth, R.id.iv_PreMonth, "field 'iv_PreMonth'");
      target.iv_PreMonth = (ImageView) iv_PreMonth;
      preMonthButton = iv_PreMonth;
      iv_PreMonth.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View iv_NextMonth = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
      finder.castView(iv_NextMonth, R.id.iv_NextMonth, "field 'iv_NextMonth'");
      target.iv_NextMonth = (ImageView) iv_NextMonth;
      nextMonthButton = iv_NextMonth;
      iv_NextMonth.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The calendar date text is clickable and typed as TextView. Like the other views, it
      // forwards to the shared onClick.
      View tv_calendar_date_out = finder.findRequiredView(source, R.id.tv_calendar_date_out, "field 'tv_calendar_date_out' and method 'onClick'");
      finder.castView(tv_calendar_date_out, R.id.tv_calendar_date_out, "field 'tv_calendar_date_out'");
      target.tv_calendar_date_out = (TextView) tv_calendar_date_out;
      calendarDateOutView = tv_calendar_date_out;
      tv_calendar_date_out.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The two date side views are clickable plain Views, with no cast. Their arrow images,
      // iv_date_right_out here and iv_date_left_out further down, are bound separately with fields
      // only.
      View ly_date_left_out = finder.findRequiredView(source, R.id.ly_date_left_out, "field 'ly_date_left_out' and method 'onClick'");
      target.ly_date_left_out = ly_date_left_out;
      dateLeftOutLayout = ly_date_left_out;
      ly_date_left_out.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View ly_date_right_out = finder.findRequiredView(source, R.id.ly_date_right_out, "field 'ly_date_right_out' and method 'onClick'");
      target.ly_date_right_out = ly_date_right_out;
      dateRightOutLayout = ly_date_right_out;
      ly_date_right_out.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Field only. Clicks on that side reach the activity through ly_date_right_out above, not
      // through this image.
      target.iv_date_right_out = finder.findRequiredViewAsType(source, R.id.iv_date_right_out, "field 'iv_date_right_out'", ImageView.class);
      // The close-calendar view is clickable as a plain View. Its image, iv_close_calendar, is
      // bound later as a field only.
      View ly_close_calendar = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
      target.ly_close_calendar = ly_close_calendar;
      closeCalendarLayout = ly_close_calendar;
      ly_close_calendar.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // These calendar and title views get fields with no listeners. Of them, only the ScrollView
      // and the title TextView are type-checked.
      target.ly_calendar_view_live = finder.findRequiredView(source, R.id.ly_calendar_view_live, "field 'ly_calendar_view_live'");
      target.ly_scrollview = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.ll_navigate_title = finder.findRequiredView(source, R.id.ll_navigate_title, "field 'll_navigate_title'");
      // The right navigate button is a clickable plain View. Its image, im_navigate_right, is
      // bound separately without a listener.
      View btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
      target.btn_navigate_right = btn_navigate_right;
      navigateRightButton = btn_navigate_right;
      btn_navigate_right.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.img_reddot = finder.findRequiredViewAsType(source, R.id.img_reddot, "field 'img_reddot'", ImageView.class);
      // The layout must use the androidx ViewPager or a subclass here, since that is the class the
      // type check uses.
      target.vp_calendar = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
      target.rl_live_video_oper_layout = finder.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
      target.ll_live_video_menu_layout = finder.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
      target.live_video_fragment = finder.findRequiredViewAsType(source, R.id.live_video_fragment, "field 'live_video_fragment'", FrameLayout.class);
      // The full-screen return button is checked as an ImageButton and forwards its click like the
      // others.
      View ib_full_screen_return = finder.findRequiredView(source, R.id.ib_full_screen_return, "field 'ib_full_screen_return' and method 'onClick'");
      finder.castView(ib_full_screen_return, R.id.ib_full_screen_return, "field 'ib_full_screen_return'");
      target.ib_full_screen_return = (ImageButton) ib_full_screen_return;
      fullScreenReturnButton = ib_full_screen_return;
      ib_full_screen_return.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // These three views are all checked as LinearLayout, so changing any of them to another
      // ViewGroup type in the layout breaks binding.
      target.ll_full_screen_func_menu = finder.findRequiredViewAsType(source, R.id.ll_full_screen_func_menu, "field 'll_full_screen_func_menu'", LinearLayout.class);
      target.ly_wifi_only = finder.findRequiredViewAsType(source, R.id.ly_wifi_only, "field 'ly_wifi_only'", LinearLayout.class);
      target.fl_loading = finder.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
      // The play control must be a Button or a subclass of it.
      View btn_play = finder.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
      finder.castView(btn_play, R.id.btn_play, "field 'btn_play'");
      target.btn_play = (Button) btn_play;
      playButton = btn_play;
      btn_play.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Checked as the app's MarqueeTextView, while tv_free_cloud_video_tip right after it is an
      // ordinary TextView. Swapping either type in the layout breaks binding.
      View tv_cloud_service_expired_tip = finder.findRequiredView(source, R.id.tv_cloud_service_expired_tip, "field 'tv_cloud_service_expired_tip' and method 'onClick'");
      finder.castView(tv_cloud_service_expired_tip, R.id.tv_cloud_service_expired_tip, "field 'tv_cloud_service_expired_tip'");
      target.tv_cloud_service_expired_tip = (MarqueeTextView) tv_cloud_service_expired_tip;
      cloudServiceExpiredTipView = tv_cloud_service_expired_tip;
      tv_cloud_service_expired_tip.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View tv_free_cloud_video_tip = finder.findRequiredView(source, R.id.tv_free_cloud_video_tip, "field 'tv_free_cloud_video_tip' and method 'onClick'");
      finder.castView(tv_free_cloud_video_tip, R.id.tv_free_cloud_video_tip, "field 'tv_free_cloud_video_tip'");
      target.tv_free_cloud_video_tip = (TextView) tv_free_cloud_video_tip;
      freeCloudVideoTipView = tv_free_cloud_video_tip;
      tv_free_cloud_video_tip.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The device debug tip text takes a debounced click like the other tip views in this group.
      View tv_device_debug_tip = finder.findRequiredView(source, R.id.tv_device_debug_tip, "field 'tv_device_debug_tip' and method 'onClick'");
      finder.castView(tv_device_debug_tip, R.id.tv_device_debug_tip, "field 'tv_device_debug_tip'");
      target.tv_device_debug_tip = (TextView) tv_device_debug_tip;
      deviceDebugTipView = tv_device_debug_tip;
      tv_device_debug_tip.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View tv_active_human_detect_tip = finder.findRequiredView(source, R.id.tv_active_human_detect_tip, "field 'tv_active_human_detect_tip' and method 'onClick'");
      finder.castView(tv_active_human_detect_tip, R.id.tv_active_human_detect_tip, "field 'tv_active_human_detect_tip'");
      target.tv_active_human_detect_tip = (MarqueeTextView) tv_active_human_detect_tip;
      activeHumanDetectTipView = tv_active_human_detect_tip;
      tv_active_human_detect_tip.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The resource id and the activity field have different names here. The description uses the
      // field name, mIbPromotionSlide, so an error message points to the field and not to the id.
      View ib_promotion_silde_out = finder.findRequiredView(source, R.id.ib_promotion_silde_out, "field 'mIbPromotionSlide' and method 'onClick'");
      finder.castView(ib_promotion_silde_out, R.id.ib_promotion_silde_out, "field 'mIbPromotionSlide'");
      target.mIbPromotionSlide = (ImageButton) ib_promotion_silde_out;
      promotionSlideButton = ib_promotion_silde_out;
      ib_promotion_silde_out.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The close control is checked as a Button and stored on mPromotionClose.
      View promotion_product_close = finder.findRequiredView(source, R.id.promotion_product_close, "field 'mPromotionClose' and method 'onClick'");
      finder.castView(promotion_product_close, R.id.promotion_product_close, "field 'mPromotionClose'");
      target.mPromotionClose = (Button) promotion_product_close;
      promotionCloseButton = promotion_product_close;
      promotion_product_close.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // promotion_dia fills mPromotionView as a plain View with no listener. In this group, only
      // the slide, close and content views take clicks.
      target.mPromotionView = finder.findRequiredView(source, R.id.promotion_dia, "field 'mPromotionView'");
      // The content view is checked as an ImageView, and a click on it goes to the same onClick as
      // the close button.
      View promotion_product_content = finder.findRequiredView(source, R.id.promotion_product_content, "field 'mPromotionContent' and method 'onClick'");
      finder.castView(promotion_product_content, R.id.promotion_product_content, "field 'mPromotionContent'");
      target.mPromotionContent = (ImageView) promotion_product_content;
      promotionContentView = promotion_product_content;
      promotion_product_content.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The new promotion set repeats the same three clickable views and one listener-less view
      // under new_ ids, each with its own field and kept reference, so both sets are bound at the
      // same time.
      View ib_new_promotion_silde_out = finder.findRequiredView(source, R.id.ib_new_promotion_silde_out, "field 'mIbNewPromotionSlide' and method 'onClick'");
      finder.castView(ib_new_promotion_silde_out, R.id.ib_new_promotion_silde_out, "field 'mIbNewPromotionSlide'");
      target.mIbNewPromotionSlide = (ImageButton) ib_new_promotion_silde_out;
      newPromotionSlideButton = ib_new_promotion_silde_out;
      ib_new_promotion_silde_out.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View new_promotion_product_close = finder.findRequiredView(source, R.id.new_promotion_product_close, "field 'mNewPromotionClose' and method 'onClick'");
      finder.castView(new_promotion_product_close, R.id.new_promotion_product_close, "field 'mNewPromotionClose'");
      target.mNewPromotionClose = (Button) new_promotion_product_close;
      newPromotionCloseButton = new_promotion_product_close;
      new_promotion_product_close.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.mNewPromotionView = finder.findRequiredView(source, R.id.new_promotion_dia, "field 'mNewPromotionView'");
      View new_promotion_product_content = finder.findRequiredView(source, R.id.new_promotion_product_content, "field 'mNewPromotionContent' and method 'onClick'");
      finder.castView(new_promotion_product_content, R.id.new_promotion_product_content, "field 'mNewPromotionContent'");
      target.mNewPromotionContent = (ImageView) new_promotion_product_content;
      newPromotionContentView = new_promotion_product_content;
      new_promotion_product_content.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // This run of views gets fields only and no listeners. Some are type-checked and others are
      // plain Views.
      target.iv_snap_shot_live = finder.findRequiredViewAsType(source, R.id.iv_snap_shot_live, "field 'iv_snap_shot_live'", ImageView.class);
      target.ll_live_bottom_tip = finder.findRequiredView(source, R.id.ll_live_bottom_tip, "field 'll_live_bottom_tip'");
      target.imgv_cameraframe = finder.findRequiredViewAsType(source, R.id.imgv_cameraframe, "field 'imgv_cameraframe'", ImageView.class);
      target.ly_menu_lightning = finder.findRequiredView(source, R.id.ly_menu_lightning, "field 'ly_menu_lightning'");
      // The lightning checkbox gets a typed field with no listener. Any reaction to its state has
      // to be attached by other code.
      target.cb_menu_lightning = finder.findRequiredViewAsType(source, R.id.cb_menu_lightning, "field 'cb_menu_lightning'", CheckBox.class);
      target.ll_alexa_wake_up = finder.findRequiredViewAsType(source, R.id.ll_alexa_wake_up, "field 'll_alexa_wake_up'", LinearLayout.class);
      // Checked against the app's NightVisionCollapsingView, so the layout must supply that class
      // or a subclass.
      target.nc_night_vision = finder.findRequiredViewAsType(source, R.id.nc_night_vision, "field 'nc_night_vision'", NightVisionCollapsingView.class);
      // The flip, mirror and rotation buttons are each checked as ImageButton and forward
      // debounced clicks to the shared onClick.
      View ib_flip = finder.findRequiredView(source, R.id.ib_flip, "field 'ib_flip' and method 'onClick'");
      finder.castView(ib_flip, R.id.ib_flip, "field 'ib_flip'");
      target.ib_flip = (ImageButton) ib_flip;
      flipButton = ib_flip;
      ib_flip.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View ib_mirror = finder.findRequiredView(source, R.id.ib_mirror, "field 'ib_mirror' and method 'onClick'");
      finder.castView(ib_mirror, R.id.ib_mirror, "field 'ib_mirror'");
      target.ib_mirror = (ImageButton) ib_mirror;
      mirrorButton = ib_mirror;
      ib_mirror.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View ib_rotation = finder.findRequiredView(source, R.id.ib_rotation, "field 'ib_rotation' and method 'onClick'");
      finder.castView(ib_rotation, R.id.ib_rotation, "field 'ib_rotation'");
      target.ib_rotation = (ImageButton) ib_rotation;
      rotationButton = ib_rotation;
      ib_rotation.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // net_type is typed as ImageButton but gets no listener, so taps on it do not reach onClick
      // through this binding.
      target.net_type = finder.findRequiredViewAsType(source, R.id.net_type, "field 'net_type'", ImageButton.class);
      target.ll_vertical_side_layout = finder.findRequiredViewAsType(source, R.id.ll_vertical_side_layout, "field 'll_vertical_side_layout'", LinearLayout.class);
      // The four swipe images get ImageView fields only. Nothing in this binding attaches
      // listeners to them.
      target.iv_swipe_left = finder.findRequiredViewAsType(source, R.id.iv_swipe_left, "field 'iv_swipe_left'", ImageView.class);
      target.iv_swipe_right = finder.findRequiredViewAsType(source, R.id.iv_swipe_right, "field 'iv_swipe_right'", ImageView.class);
      target.iv_swipe_up = finder.findRequiredViewAsType(source, R.id.iv_swipe_up, "field 'iv_swipe_up'", ImageView.class);
      target.iv_swipe_down = finder.findRequiredViewAsType(source, R.id.iv_swipe_down, "field 'iv_swipe_down'", ImageView.class);
      target.live_video_window = finder.findRequiredViewAsType(source, R.id.live_video_window, "field 'live_video_window'", FrameLayout.class);
      target.iv_down = finder.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
      target.iv_navigate_left = finder.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
      target.im_navigate_right = finder.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
      target.iv_date_left_out = finder.findRequiredViewAsType(source, R.id.iv_date_left_out, "field 'iv_date_left_out'", ImageView.class);
      target.iv_close_calendar = finder.findRequiredViewAsType(source, R.id.iv_close_calendar, "field 'iv_close_calendar'", ImageView.class);
      // The last lookups that assign activity fields. From here on, each view is fetched only to
      // attach a listener.
      target.ly_date_seven = finder.findRequiredViewAsType(source, R.id.ly_date_seven, "field 'ly_date_seven'", LinearLayout.class);
      target.ll_free_cloud_service = finder.findRequiredView(source, R.id.ll_free_cloud_service, "field 'll_free_cloud_service'");
      target.tv_free_cloud_service = finder.findRequiredViewAsType(source, R.id.tv_free_cloud_service, "field 'tv_free_cloud_service'", TextView.class);
      // A method-only binding. The description has no field part because the activity has no field
      // for this view, so the private reference is the only handle to it.
      View ll_titleanddown = finder.findRequiredView(source, R.id.ll_titleanddown, "method 'onClick'");
      titleAndDownLayout = ll_titleanddown;
      ll_titleanddown.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Also method-only. The image iv_navigate_left bound above is a separate view with no
      // listener.
      View btn_navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftButton = btn_navigate_left;
      btn_navigate_left.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Method-only as well. Unlike ib_menu_capture, this capture control has no activity field
      // but still forwards to the same onClick.
      View ib_full_screen_capture = finder.findRequiredView(source, R.id.ib_full_screen_capture, "method 'onClick'");
      fullScreenCaptureButton = ib_full_screen_capture;
      ib_full_screen_capture.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The last listener set up. Its kept reference is the last one unbind clears.
      View btn_activate_free_service = finder.findRequiredView(source, R.id.btn_activate_free_service, "method 'onClick'");
      activateFreeServiceButton = btn_activate_free_service;
      btn_activate_free_service.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    /**
     * Clears the bindings in two passes: first the activity's view fields, then the listener on
     * every kept view. Example: bind, then unbind, then unbind again. The first call clears
     * everything, and the second throws at the null check. After the first call, activity code
     * that reads these fields sees null.
     */
    @Override
    public void unbind() {
      // Reads the target once into a local. The field is cleared only at the end, so the local
      // stays valid for the whole method.
      T target = this.activity;
      // Calling unbind twice is treated as misuse and throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field assigned in the constructor is set to null here, in the same order. A field
      // added to the constructor needs a line here too, or the activity keeps a reference to that
      // view after unbind.
      target.live_video_frame = null;
      target.live_surface_view = null;
      target.imgv_loading = null;
      target.tv_connect_error_describe = null;
      target.uv_connecting_describe = null;
      target.imgv_conn_fail = null;
      target.btn_alexa_wake_up = null;
      target.ib_audio = null;
      target.tv_hdsd = null;
      target.ib_full_screen = null;
      target.ib_menu_capture = null;
      target.ib_menu_talk = null;
      target.ly_menu_talk = null;
      target.doorbell_menu_talk = null;
      target.ly_doorbell_menu_talk = null;
      target.ib_full_screen_talk = null;
      target.doorbell_full_screen_talk = null;
      target.ib_full_screen_ptz = null;
      target.cb_menu_record = null;
      target.cb_full_screen_record = null;
      target.cb_menu_ptz = null;
      target.ly_menu_ptz = null;
      target.cb_menu_more = null;
      target.ly_menu_more = null;
      target.live_full_screen_ptz_view = null;
      target.ll_talk_indicator = null;
      target.iv_talk_indicator = null;
      target.iv_net_flow_speed = null;
      target.iv_recording_time = null;
      target.rl_recording_detail = null;
      target.iv_recording_status = null;
      target.live_video_snap_view = null;
      target.ly_cloud_video = null;
      target.rl_cloud_video = null;
      target.iv_hasvideo = null;
      target.tvCurrentMonth = null;
      target.iv_PreMonth = null;
      target.iv_NextMonth = null;
      target.tv_calendar_date_out = null;
      target.ly_date_left_out = null;
      target.ly_date_right_out = null;
      target.iv_date_right_out = null;
      target.ly_close_calendar = null;
      target.ly_calendar_view_live = null;
      target.ly_scrollview = null;
      target.navigate_title = null;
      target.ll_navigate_title = null;
      target.btn_navigate_right = null;
      target.img_reddot = null;
      target.vp_calendar = null;
      target.rl_live_video_oper_layout = null;
      target.ll_live_video_menu_layout = null;
      target.live_video_fragment = null;
      target.ib_full_screen_return = null;
      target.ll_full_screen_func_menu = null;
      target.ly_wifi_only = null;
      target.fl_loading = null;
      target.btn_play = null;
      target.tv_cloud_service_expired_tip = null;
      target.tv_free_cloud_video_tip = null;
      target.tv_device_debug_tip = null;
      target.tv_active_human_detect_tip = null;
      target.mIbPromotionSlide = null;
      target.mPromotionClose = null;
      target.mPromotionView = null;
      target.mPromotionContent = null;
      target.mIbNewPromotionSlide = null;
      target.mNewPromotionClose = null;
      target.mNewPromotionView = null;
      target.mNewPromotionContent = null;
      target.iv_snap_shot_live = null;
      target.ll_live_bottom_tip = null;
      target.imgv_cameraframe = null;
      target.ly_menu_lightning = null;
      target.cb_menu_lightning = null;
      target.ll_alexa_wake_up = null;
      target.nc_night_vision = null;
      target.ib_flip = null;
      target.ib_mirror = null;
      target.ib_rotation = null;
      target.net_type = null;
      target.ll_vertical_side_layout = null;
      target.iv_swipe_left = null;
      target.iv_swipe_right = null;
      target.iv_swipe_up = null;
      target.iv_swipe_down = null;
      target.live_video_window = null;
      target.iv_down = null;
      target.iv_navigate_left = null;
      target.im_navigate_right = null;
      target.iv_date_left_out = null;
      target.iv_close_calendar = null;
      target.ly_date_seven = null;
      target.ll_free_cloud_service = null;
      target.tv_free_cloud_service = null;

      // Each listener is removed before its reference is dropped, because the anonymous listeners
      // capture target. These calls cannot meet a null field, since the constructor sets each one
      // right after a required lookup that would otherwise have thrown.
      connectErrorDescribeView.setOnClickListener(null);
      connectErrorDescribeView = null;
      connFailImageView.setOnClickListener(null);
      connFailImageView = null;
      alexaWakeUpButton.setOnClickListener(null);
      alexaWakeUpButton = null;
      audioButton.setOnClickListener(null);
      audioButton = null;
      hdsdTextView.setOnClickListener(null);
      hdsdTextView = null;
      fullScreenButton.setOnClickListener(null);
      fullScreenButton = null;
      menuCaptureButton.setOnClickListener(null);
      menuCaptureButton = null;
      // This view is touch-driven, so it is reset with setOnTouchListener(null). Resetting its
      // click listener instead would leave the touch listener, and the activity it captures, in
      // place.
      menuTalkButton.setOnTouchListener(null);
      menuTalkButton = null;
      doorbellMenuTalkButton.setOnClickListener(null);
      doorbellMenuTalkButton = null;
      // The second touch-driven view is reset the same way as menuTalkButton.
      fullScreenTalkButton.setOnTouchListener(null);
      fullScreenTalkButton = null;
      doorbellFullScreenTalkButton.setOnClickListener(null);
      doorbellFullScreenTalkButton = null;
      fullScreenPtzButton.setOnClickListener(null);
      fullScreenPtzButton = null;
      menuRecordCheckBox.setOnClickListener(null);
      menuRecordCheckBox = null;
      fullScreenRecordCheckBox.setOnClickListener(null);
      fullScreenRecordCheckBox = null;
      hasVideoButton.setOnClickListener(null);
      hasVideoButton = null;
      preMonthButton.setOnClickListener(null);
      preMonthButton = null;
      nextMonthButton.setOnClickListener(null);
      nextMonthButton = null;
      calendarDateOutView.setOnClickListener(null);
      calendarDateOutView = null;
      dateLeftOutLayout.setOnClickListener(null);
      dateLeftOutLayout = null;
      dateRightOutLayout.setOnClickListener(null);
      dateRightOutLayout = null;
      closeCalendarLayout.setOnClickListener(null);
      closeCalendarLayout = null;
      navigateRightButton.setOnClickListener(null);
      navigateRightButton = null;
      fullScreenReturnButton.setOnClickListener(null);
      fullScreenReturnButton = null;
      playButton.setOnClickListener(null);
      playButton = null;
      cloudServiceExpiredTipView.setOnClickListener(null);
      cloudServiceExpiredTipView = null;
      freeCloudVideoTipView.setOnClickListener(null);
      freeCloudVideoTipView = null;
      deviceDebugTipView.setOnClickListener(null);
      deviceDebugTipView = null;
      activeHumanDetectTipView.setOnClickListener(null);
      activeHumanDetectTipView = null;
      promotionSlideButton.setOnClickListener(null);
      promotionSlideButton = null;
      promotionCloseButton.setOnClickListener(null);
      promotionCloseButton = null;
      promotionContentView.setOnClickListener(null);
      promotionContentView = null;
      newPromotionSlideButton.setOnClickListener(null);
      newPromotionSlideButton = null;
      newPromotionCloseButton.setOnClickListener(null);
      newPromotionCloseButton = null;
      newPromotionContentView.setOnClickListener(null);
      newPromotionContentView = null;
      flipButton.setOnClickListener(null);
      flipButton = null;
      mirrorButton.setOnClickListener(null);
      mirrorButton = null;
      rotationButton.setOnClickListener(null);
      rotationButton = null;
      // These four views have no activity field and were never cleared above. They are reachable
      // only through the binding, so this is where their listeners are removed.
      titleAndDownLayout.setOnClickListener(null);
      titleAndDownLayout = null;
      navigateLeftButton.setOnClickListener(null);
      navigateLeftButton = null;
      fullScreenCaptureButton.setOnClickListener(null);
      fullScreenCaptureButton = null;
      activateFreeServiceButton.setOnClickListener(null);
      activateFreeServiceButton = null;

      // Set last, so any later unbind hits the check at the top and throws.
      this.activity = null;
    }
  }
}
