/*
 * Binds the cloud video playback screen's layout views into fields of CloudVideoPlayActivity and
 * routes clicks from its interactive views to that activity's single onClick method. bind hands
 * the work to ViewUnbinder, whose constructor does every lookup, cast and listener registration in
 * one pass over the source view tree. The unbinder keeps its own references to the clickable
 * views, so that unbind can later null the activity's fields, remove each listener and then drop
 * the activity. Every lookup is required, so a layout without one of these ids fails binding
 * instead of leaving a null field.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.DateLine;

/**
 * ButterKnife binder for CloudVideoPlayActivity; T is bounded to that activity so the generated
 * code can write its fields directly, which means those fields must be reachable from this package
 * and must not be private.
 */
public class CloudVideoPlayActivity$$ViewBinder<T extends com.zendevo.zendevo.module.cloudvideo.CloudVideoPlayActivity>
		implements ViewBinder<T> {
	/**
	 * Does no lookups itself: all binding happens eagerly in the ViewUnbinder constructor, and the
	 * returned Unbinder is the only handle for undoing it.
	 */
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new ViewUnbinder<>(target, finder, source);
	}

	/**
	 * Holds what unbind needs: the target to clear and each view that got a listener, because
	 * those listeners capture the target and must be detached explicitly.
	 */
	protected static class ViewUnbinder<T extends com.zendevo.zendevo.module.cloudvideo.CloudVideoPlayActivity>
			implements Unbinder {
		/**
		 * Non-null from construction until the first unbind; a null value is the marker that
		 * bindings were already cleared.
		 */
		protected T target;

		/**
		 * Clickable views kept separately from the activity's fields because unbind nulls the
		 * activity fields first and then still needs these references to remove the listeners.
		 */
		private View lyVideoviewView;
	  private View ivBackFullscreenView;
	  private View ivSoundFullscreenView;
	  private View ivSnapFullscreenView;
	  private View btnNavigateLeftView;
	  private View ivCaptureView;
	  private View ivReloadRecodelistView;
	  private View ivPauseFullscreenView;
	  private View ivDownloadView;
	  private View ivHistoryVideoPauseView;
	  private View ivCloudVideoFoldView;
	  private View ivDoubleSpeedView;
	  private View ivDoubleSpeedFullscreenView;
	  private View tvFullscreenPlaySpeed1xView;
	  private View tvFullscreenPlaySpeed2xView;
	  private View tvFullscreenPlaySpeed4xView;
	  private View tvFullscreenPlaySpeed8xView;
	  private View tvFullscreenPlaySpeed16xView;
	  private View tvFullscreenPlaySpeed32xView;
	  private View tvFreeCloudVideoTipView;
	  private View ibCloudPlayAudioView;
	  private View ibCloudPlayFullScreenView;
	  private View goToBuyView;
	  /**
	   * Only listener reference with no matching activity field, since that view is bound for its
	   * click alone.
	   */
	  private View ivHistoryVideoSosView;

		/**
		 * Works through the layout in one order, and each step assigns a field or attaches a
		 * listener immediately; if a later required view is missing, the exception leaves the
		 * earlier fields and listeners in place and no Unbinder is returned to undo them.
		 */
		protected ViewUnbinder(final T target, Finder finder, Object source) {
			// Set before any lookup so that unbind always has the target to clear once
			// construction succeeds.
			this.target = target;

			// findRequiredView throws when the id is absent from source, quoting the description
			// string in its message; with no castView step, the target field receives a plain
			// View.
			target.ly_navigate_bar = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
			target.ly_control_button = finder.findRequiredView(source, R.id.ly_control_button, "field 'ly_control_button'");
			target.ly_calendar_date = finder.findRequiredView(source, R.id.ly_calendar_date, "field 'ly_calendar_date'");
			// The description names both the field and onClick, so a missing-view error says which
			// binding failed.
			View lyVideoviewView = finder.findRequiredView(source, R.id.ly_videoview, "field 'ly_videoview' and method 'onClick'");
			target.ly_videoview = lyVideoviewView;
			// Same view object as target.ly_videoview, kept here because that field is nulled in
			// unbind before the listener is removed.
			this.lyVideoviewView = lyVideoviewView;
			// ButterKnife's DebouncingOnClickListener ignores a click that follows an accepted one
			// before its posted re-enable has run, so a rapid double tap reaches onClick only
			// once.
			lyVideoviewView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					// Each anonymous listener captures the final target, which is why unbind
					// removes the listeners rather than only nulling fields; onClick has to tell
					// callers apart by the view passed in, typically its id.
					target.onClick(view);
				}
			});
			View ivBackFullscreenView = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
			// castView infers the type from the target field and throws with the given description
			// if the found view is not of that type, so a layout change of widget class fails here
			// instead of at first use.
			target.iv_back_fullscreen = finder.castView(ivBackFullscreenView, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
			this.ivBackFullscreenView = ivBackFullscreenView;
			ivBackFullscreenView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.ly_fullscreen_control = finder.findRequiredView(source, R.id.ly_fullscreen_control, "field 'ly_fullscreen_control'");
			target.rl_fullscreen_play_speed = finder.findRequiredView(source, R.id.rl_fullscreen_play_speed, "field 'rl_fullscreen_play_speed'");
			View ivSoundFullscreenView = finder.findRequiredView(source, R.id.iv_sound_fullscreen, "field 'iv_sound_fullscreen' and method 'onClick'");
			target.iv_sound_fullscreen = finder.castView(ivSoundFullscreenView, R.id.iv_sound_fullscreen, "field 'iv_sound_fullscreen'");
			this.ivSoundFullscreenView = ivSoundFullscreenView;
			ivSoundFullscreenView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			View ivSnapFullscreenView = finder.findRequiredView(source, R.id.iv_snap_fullscreen, "field 'iv_snap_fullscreen' and method 'onClick'");
			target.iv_snap_fullscreen = finder.castView(ivSnapFullscreenView, R.id.iv_snap_fullscreen, "field 'iv_snap_fullscreen'");
			this.ivSnapFullscreenView = ivSnapFullscreenView;
			ivSnapFullscreenView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			// findRequiredViewAsType combines the required lookup and the checked cast for fields
			// that have no click binding.
			target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
			View btnNavigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
			target.btn_navigate_left = btnNavigateLeftView;
			this.btnNavigateLeftView = btnNavigateLeftView;
			btnNavigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
			// The field is declared with the app's own video view class, so the layout element
			// with this id must be that class or a subclass.
			target.videoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView.class);
			View ivCaptureView = finder.findRequiredView(source, R.id.iv_capture, "field 'iv_capture' and method 'onClick'");
			target.iv_capture = finder.castView(ivCaptureView, R.id.iv_capture, "field 'iv_capture'");
			this.ivCaptureView = ivCaptureView;
			ivCaptureView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			// The timeline uses the module's TimeLineView class, so the cast check applies to it
			// as it does to the video view.
			target.timeline = finder.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", com.zendevo.zendevo.module.cloudvideo.view.TimeLineView.class);
			View ivReloadRecodelistView = finder.findRequiredView(source, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist' and method 'onClick'");
			target.iv_reload_recodelist = finder.castView(ivReloadRecodelistView, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist'");
			this.ivReloadRecodelistView = ivReloadRecodelistView;
			ivReloadRecodelistView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.view_loadfail_bg = finder.findRequiredView(source, R.id.view_loadfail_bg, "field 'view_loadfail_bg'");
			View ivPauseFullscreenView = finder.findRequiredView(source, R.id.iv_pause_fullscreen, "field 'iv_pause_fullscreen' and method 'onClick'");
			target.iv_pause_fullscreen = finder.castView(ivPauseFullscreenView, R.id.iv_pause_fullscreen, "field 'iv_pause_fullscreen'");
			this.ivPauseFullscreenView = ivPauseFullscreenView;
			ivPauseFullscreenView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.view_calendar_top_line = finder.findRequiredView(source, R.id.view_calendar_top_line, "field 'view_calendar_top_line'");
			target.iv_loading_video = finder.findRequiredViewAsType(source, R.id.iv_loading_video, "field 'iv_loading_video'", ImageView.class);
			target.snap_view_cloud = finder.findRequiredViewAsType(source, R.id.snap_view_cloud, "field 'snap_view_cloud'", com.zendevo.zendevo.common.userwidget.SnapLiveVideoView.class);
			target.ly_play_error = finder.findRequiredView(source, R.id.ly_play_error, "field 'ly_play_error'");
			target.iv_snap_bitmap_fullscreen = finder.findRequiredViewAsType(source, R.id.iv_snap_bitmap_fullscreen, "field 'iv_snap_bitmap_fullscreen'", ImageView.class);
			// The field name differs from the resource id here: errors quote mDownloadButton,
			// while the layout must still contain iv_download.
			View ivDownloadView = finder.findRequiredView(source, R.id.iv_download, "field 'mDownloadButton' and method 'onClick'");
			target.mDownloadButton = finder.castView(ivDownloadView, R.id.iv_download, "field 'mDownloadButton'");
			this.ivDownloadView = ivDownloadView;
			ivDownloadView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.lv_cloud_video_list = finder.findRequiredViewAsType(source, R.id.lv_cloud_video_list, "field 'lv_cloud_video_list'", ListView.class);
			target.fl_timeline = finder.findRequiredViewAsType(source, R.id.fl_timeline, "field 'fl_timeline'", FrameLayout.class);
			target.fl_func_view = finder.findRequiredViewAsType(source, R.id.fl_func_view, "field 'fl_func_view'", FrameLayout.class);
			target.tv_no_cloud_video_tip = finder.findRequiredViewAsType(source, R.id.tv_no_cloud_video_tip, "field 'tv_no_cloud_video_tip'", TextView.class);
			View ivHistoryVideoPauseView = finder.findRequiredView(source, R.id.iv_history_video_pause, "field 'iv_history_video_pause' and method 'onClick'");
			target.iv_history_video_pause = finder.castView(ivHistoryVideoPauseView, R.id.iv_history_video_pause, "field 'iv_history_video_pause'");
			this.ivHistoryVideoPauseView = ivHistoryVideoPauseView;
			ivHistoryVideoPauseView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.rl_cloud_video_opra = finder.findRequiredView(source, R.id.rl_cloud_video_opra, "field 'rl_cloud_video_opra'");
			// The field is typed as the shared DateLine widget, so the layout element with this id
			// must be that class or a subclass.
			target.dl_history_data = finder.findRequiredViewAsType(source, R.id.dl_history_data, "field 'dl_history_data'", DateLine.class);
			View ivCloudVideoFoldView = finder.findRequiredView(source, R.id.iv_cloud_video_fold, "field 'iv_cloud_video_fold' and method 'onClick'");
			target.iv_cloud_video_fold = finder.castView(ivCloudVideoFoldView, R.id.iv_cloud_video_fold, "field 'iv_cloud_video_fold'");
			this.ivCloudVideoFoldView = ivCloudVideoFoldView;
			ivCloudVideoFoldView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.ll_cloud_video_list = finder.findRequiredViewAsType(source, R.id.ll_cloud_video_list, "field 'll_cloud_video_list'", LinearLayout.class);
			// This button and its fullscreen counterpart below are separate views with separate
			// listeners, yet both end up in the same onClick.
			View ivDoubleSpeedView = finder.findRequiredView(source, R.id.iv_double_speed, "field 'iv_double_speed' and method 'onClick'");
			target.iv_double_speed = finder.castView(ivDoubleSpeedView, R.id.iv_double_speed, "field 'iv_double_speed'");
			this.ivDoubleSpeedView = ivDoubleSpeedView;
			ivDoubleSpeedView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			View ivDoubleSpeedFullscreenView = finder.findRequiredView(source, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen' and method 'onClick'");
			target.iv_double_speed_fullscreen = finder.castView(ivDoubleSpeedFullscreenView, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen'");
			this.ivDoubleSpeedFullscreenView = ivDoubleSpeedFullscreenView;
			ivDoubleSpeedFullscreenView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			// The six speed options from 1x to 32x are bound one by one with identical listeners;
			// onClick receives the tapped view, so its id is what separates one speed from
			// another.
			View tvFullscreenPlaySpeed1xView = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_1x, "field 'tv_fullscreen_play_speed_1x' and method 'onClick'");
			target.tv_fullscreen_play_speed_1x = finder.castView(tvFullscreenPlaySpeed1xView, R.id.tv_fullscreen_play_speed_1x, "field 'tv_fullscreen_play_speed_1x'");
			this.tvFullscreenPlaySpeed1xView = tvFullscreenPlaySpeed1xView;
			tvFullscreenPlaySpeed1xView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			View tvFullscreenPlaySpeed2xView = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_2x, "field 'tv_fullscreen_play_speed_2x' and method 'onClick'");
			target.tv_fullscreen_play_speed_2x = finder.castView(tvFullscreenPlaySpeed2xView, R.id.tv_fullscreen_play_speed_2x, "field 'tv_fullscreen_play_speed_2x'");
			this.tvFullscreenPlaySpeed2xView = tvFullscreenPlaySpeed2xView;
			tvFullscreenPlaySpeed2xView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			View tvFullscreenPlaySpeed4xView = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_4x, "field 'tv_fullscreen_play_speed_4x' and method 'onClick'");
			target.tv_fullscreen_play_speed_4x = finder.castView(tvFullscreenPlaySpeed4xView, R.id.tv_fullscreen_play_speed_4x, "field 'tv_fullscreen_play_speed_4x'");
			this.tvFullscreenPlaySpeed4xView = tvFullscreenPlaySpeed4xView;
			tvFullscreenPlaySpeed4xView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			View tvFullscreenPlaySpeed8xView = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_8x, "field 'tv_fullscreen_play_speed_8x' and method 'onClick'");
			target.tv_fullscreen_play_speed_8x = finder.castView(tvFullscreenPlaySpeed8xView, R.id.tv_fullscreen_play_speed_8x, "field 'tv_fullscreen_play_speed_8x'");
			this.tvFullscreenPlaySpeed8xView = tvFullscreenPlaySpeed8xView;
			tvFullscreenPlaySpeed8xView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			View tvFullscreenPlaySpeed16xView = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_16x, "field 'tv_fullscreen_play_speed_16x' and method 'onClick'");
			target.tv_fullscreen_play_speed_16x = finder.castView(tvFullscreenPlaySpeed16xView, R.id.tv_fullscreen_play_speed_16x, "field 'tv_fullscreen_play_speed_16x'");
			this.tvFullscreenPlaySpeed16xView = tvFullscreenPlaySpeed16xView;
			tvFullscreenPlaySpeed16xView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			View tvFullscreenPlaySpeed32xView = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_32x, "field 'tv_fullscreen_play_speed_32x' and method 'onClick'");
			target.tv_fullscreen_play_speed_32x = finder.castView(tvFullscreenPlaySpeed32xView, R.id.tv_fullscreen_play_speed_32x, "field 'tv_fullscreen_play_speed_32x'");
			this.tvFullscreenPlaySpeed32xView = tvFullscreenPlaySpeed32xView;
			tvFullscreenPlaySpeed32xView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			// A tip text view that is also clickable, so it gets both a field and a listener.
			View tvFreeCloudVideoTipView = finder.findRequiredView(source, R.id.tv_free_cloud_video_tip, "field 'tv_free_cloud_video_tip' and method 'onClick'");
			target.tv_free_cloud_video_tip = finder.castView(tvFreeCloudVideoTipView, R.id.tv_free_cloud_video_tip, "field 'tv_free_cloud_video_tip'");
			this.tvFreeCloudVideoTipView = tvFreeCloudVideoTipView;
			tvFreeCloudVideoTipView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			View ibCloudPlayAudioView = finder.findRequiredView(source, R.id.ib_cloud_play_audio, "field 'ib_cloud_play_audio' and method 'onClick'");
			target.ib_cloud_play_audio = finder.castView(ibCloudPlayAudioView, R.id.ib_cloud_play_audio, "field 'ib_cloud_play_audio'");
			this.ibCloudPlayAudioView = ibCloudPlayAudioView;
			ibCloudPlayAudioView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			View ibCloudPlayFullScreenView = finder.findRequiredView(source, R.id.ib_cloud_play_full_screen, "field 'ib_cloud_play_full_screen' and method 'onClick'");
			target.ib_cloud_play_full_screen = finder.castView(ibCloudPlayFullScreenView, R.id.ib_cloud_play_full_screen, "field 'ib_cloud_play_full_screen'");
			this.ibCloudPlayFullScreenView = ibCloudPlayFullScreenView;
			ibCloudPlayFullScreenView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.cloud_video_tip = finder.findRequiredViewAsType(source, R.id.cloud_video_tip, "field 'cloud_video_tip'", TextView.class);
			// The field name goToBuy differs from the id go_to_buy, and error messages use the
			// field name.
			View goToBuyView = finder.findRequiredView(source, R.id.go_to_buy, "field 'goToBuy' and method 'onClick'");
			target.goToBuy = finder.castView(goToBuyView, R.id.go_to_buy, "field 'goToBuy'");
			this.goToBuyView = goToBuyView;
			goToBuyView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			// The field is typed as ScrollView, so the cast check fails if the layout uses a
			// different container class for this id.
			target.ly_cloud_service_tip = finder.findRequiredViewAsType(source, R.id.ly_cloud_service_tip, "field 'ly_cloud_service_tip'", ScrollView.class);
			target.ly_cloud_service_pic_tip = finder.findRequiredViewAsType(source, R.id.ly_cloud_service_pic_tip, "field 'ly_cloud_service_pic_tip'", LinearLayout.class);
			// Bound for its click only: the description names just onClick, and nothing is
			// assigned on target, so the activity cannot reach this view through a field.
			View ivHistoryVideoSosView = finder.findRequiredView(source, R.id.iv_history_video_sos, "method 'onClick'");
			this.ivHistoryVideoSosView = ivHistoryVideoSosView;
			ivHistoryVideoSosView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
		}

		/**
		 * Reverses the binding in two phases, nulling target fields and then detaching each
		 * listener, and must be called at most once per Unbinder.
		 */
		@Override
		public void unbind() {
			// Read into a local so the null check and the field clears use one consistent
			// reference.
			T target = this.target;
			// A second call finds target already null from the last step and throws instead of
			// running the clears twice.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			// After this block any activity code that still reads these fields gets null, so view
			// access must not outlive the unbind call.
			target.ly_navigate_bar = null;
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

			// Removing the listener drops the anonymous instance that captured target, so these
			// views, if still alive, no longer hold a path to the activity; the local reference is
			// then nulled as well.
			lyVideoviewView.setOnClickListener(null);
		    lyVideoviewView = null;
		    ivBackFullscreenView.setOnClickListener(null);
		    ivBackFullscreenView = null;
		    ivSoundFullscreenView.setOnClickListener(null);
		    ivSoundFullscreenView = null;
		    ivSnapFullscreenView.setOnClickListener(null);
		    ivSnapFullscreenView = null;
		    btnNavigateLeftView.setOnClickListener(null);
		    btnNavigateLeftView = null;
		    ivCaptureView.setOnClickListener(null);
		    ivCaptureView = null;
		    ivReloadRecodelistView.setOnClickListener(null);
		    ivReloadRecodelistView = null;
		    ivPauseFullscreenView.setOnClickListener(null);
		    ivPauseFullscreenView = null;
		    ivDownloadView.setOnClickListener(null);
		    ivDownloadView = null;
		    ivHistoryVideoPauseView.setOnClickListener(null);
		    ivHistoryVideoPauseView = null;
		    ivCloudVideoFoldView.setOnClickListener(null);
		    ivCloudVideoFoldView = null;
		    ivDoubleSpeedView.setOnClickListener(null);
		    ivDoubleSpeedView = null;
		    ivDoubleSpeedFullscreenView.setOnClickListener(null);
		    ivDoubleSpeedFullscreenView = null;
		    tvFullscreenPlaySpeed1xView.setOnClickListener(null);
		    tvFullscreenPlaySpeed1xView = null;
		    tvFullscreenPlaySpeed2xView.setOnClickListener(null);
		    tvFullscreenPlaySpeed2xView = null;
		    tvFullscreenPlaySpeed4xView.setOnClickListener(null);
		    tvFullscreenPlaySpeed4xView = null;
		    tvFullscreenPlaySpeed8xView.setOnClickListener(null);
		    tvFullscreenPlaySpeed8xView = null;
		    tvFullscreenPlaySpeed16xView.setOnClickListener(null);
		    tvFullscreenPlaySpeed16xView = null;
		    tvFullscreenPlaySpeed32xView.setOnClickListener(null);
		    tvFullscreenPlaySpeed32xView = null;
		    tvFreeCloudVideoTipView.setOnClickListener(null);
		    tvFreeCloudVideoTipView = null;
		    ibCloudPlayAudioView.setOnClickListener(null);
		    ibCloudPlayAudioView = null;
		    ibCloudPlayFullScreenView.setOnClickListener(null);
		    ibCloudPlayFullScreenView = null;
		    goToBuyView.setOnClickListener(null);
		    goToBuyView = null;
		    // Cleared like the others even though no target field was set for it, because its
		    // listener still captures the activity.
		    ivHistoryVideoSosView.setOnClickListener(null);
		    ivHistoryVideoSosView = null;


			// Cleared last so the guard at the top rejects any later unbind call.
			this.target = null;
		}
	}
}
