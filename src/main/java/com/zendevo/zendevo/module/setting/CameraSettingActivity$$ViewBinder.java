/*
 * Wires the views of CameraSettingActivity's layout to its fields and to its single click handler.
 * bind creates a ViewBindings, whose constructor looks up each view by id in source through the
 * Finder. It stores the view in the matching activity field and, for clickable views, installs a
 * listener that forwards every click to target.onClick. ViewBindings also keeps its own reference
 * to each clickable view, because seven of them have no field on the activity, so that unbind can
 * detach every listener. unbind may run once per bind: it nulls the activity fields, clears the
 * listeners, then drops target, and a repeat call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * bind does every lookup and listener installation eagerly, and the returned Unbinder is the only
 * handle that can undo them.
 */
public class CameraSettingActivity$$ViewBinder<T extends CameraSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) { return new ViewBindings<>(target, finder, source); }

  /**
   * Holds the bound activity plus one View for each click binding; target also serves as the flag
   * that tells unbind whether the bindings are still live.
   */
  protected static class ViewBindings<T extends CameraSettingActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; a null value means the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * Each of these View fields mirrors a view that received a click listener, whether or not the
     * activity also keeps it, so unbind can reach every listener it must detach.
     */
    private View tvMyplanView;

    private View lyMyplanView;

    private View lyNetworkView;

    private View sdPlaybackView;

    private View alarmView;

    private View syncTimeView;

    private View firmwareUpgradeView;

    private View shareCameraView;

    private View faceSettingView;

    private View advancedSettingView;

    private View sleepModeView;

    private View sleepSwitchView;

    private View sensorView;

    private View ringbellView;

    private View privacyMaskView;

    private View motionZoneLightView;

    private View leaveMessageView;

    /**
     * The views from here on are kept only for their listener, because the activity declares no
     * field for them and receives only their clicks.
     */
    private View navigateLeftView;

    private View cameraInfoView;

    private View rebootCameraView;

    private View deleteCameraView;

    private View powerFrequencyView;

    private View recordDurationView;

    private View alexaWakeUpView;

    /**
     * findRequiredView throws when the id is absent from source, so the inflated layout must
     * contain every id below, and the description string is what the Finder puts into that error;
     * because lookups run in order, the first missing view stops all later bindings.
     */
    protected ViewBindings(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tv_myplan, "field 'tv_myplan' and method 'onClick'");
      target.tv_myplan = view;
      tvMyplanView = view;
      // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
      // handled, so a quick double tap reaches onClick once; every binding forwards to the same
      // onClick, which tells the rows apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_myplan, "field 'ly_myplan' and method 'onClick'");
      target.ly_myplan = view;
      lyMyplanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // A field-only binding: no listener is installed and no mirror is kept, so unbind only nulls
      // the activity field.
      target.ll_sleep_mode = finder.findRequiredView(source, R.id.ll_sleep_mode, "field 'll_sleep_mode'");
      view = finder.findRequiredView(source, R.id.ly_network, "field 'ly_network' and method 'onClick'");
      target.ly_network = view;
      lyNetworkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // findRequiredViewAsType checks the widget class as well as presence, so a layout that
      // changes this view's type fails here at bind time instead of at first use.
      target.tv_wifi_ssid = finder.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tv_wifi_ssid'", TextView.class);
      target.imgv_firmware_new = finder.findRequiredViewAsType(source, R.id.imgv_firmware_new, "field 'imgv_firmware_new'", ImageView.class);
      target.imgv_wlan = finder.findRequiredViewAsType(source, R.id.imgv_wlan, "field 'imgv_wlan'", ImageView.class);
      view = finder.findRequiredView(source, R.id.tv_sd_playback, "field 'tv_sd_playback' and method 'onClick'");
      target.tv_sd_playback = view;
      sdPlaybackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_alarm, "field 'tv_alarm' and method 'onClick'");
      target.tv_alarm = view;
      alarmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_sync_time, "field 'ly_sync_time' and method 'onClick'");
      target.ly_sync_time = view;
      syncTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_firmwareUpgrade, "field 'ly_firmwareUpgrade' and method 'onClick'");
      target.ly_firmwareUpgrade = view;
      firmwareUpgradeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_shareCamera, "field 'ly_shareCamera' and method 'onClick'");
      target.ly_shareCamera = view;
      shareCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_face_setting, "field 'ly_face_setting' and method 'onClick'");
      target.ly_face_setting = view;
      faceSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_advanced_setting, "field 'ly_advanced_setting' and method 'onClick'");
      target.ly_advanced_setting = view;
      advancedSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ll_favor_setting = finder.findRequiredView(source, R.id.ll_favor_setting, "field 'll_favor_setting'");
      view = finder.findRequiredView(source, R.id.rl_camera_sleep_mode, "field 'rl_camera_sleep_mode' and method 'onClick'");
      target.rl_camera_sleep_mode = view;
      sleepModeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_sleep_switch, "field 'tb_sleep_switch' and method 'onClick'");
      // castView is called for its type check, which names the field on a mismatch; the plain cast
      // on the next line is what performs the assignment.
      finder.castView(view, R.id.tb_sleep_switch, "field 'tb_sleep_switch'");
      target.tb_sleep_switch = (ToggleButton) view;
      sleepSwitchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_share_status = finder.findRequiredViewAsType(source, R.id.tv_share_status, "field 'tv_share_status'", TextView.class);
      target.tv_face_status = finder.findRequiredViewAsType(source, R.id.tv_face_status, "field 'tv_face_status'", TextView.class);
      // The id is ly_sensors but the activity field is named sensor, so the messages name the
      // field, not the id.
      view = finder.findRequiredView(source, R.id.ly_sensors, "field 'sensor' and method 'onClick'");
      finder.castView(view, R.id.ly_sensors, "field 'sensor'");
      target.sensor = (LinearLayout) view;
      sensorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Bound as a field only; the activity hides it for some devices but never handles clicks on
      // it.
      target.ly_secutity_setting = finder.findRequiredViewAsType(source, R.id.ly_secutity_setting, "field 'ly_secutity_setting'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ly_ringbell, "field 'ly_ringbell' and method 'onClick'");
      finder.castView(view, R.id.ly_ringbell, "field 'ly_ringbell'");
      target.ly_ringbell = (LinearLayout) view;
      ringbellView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_privacy_mask, "field 'ly_privacy_mask' and method 'onClick'");
      finder.castView(view, R.id.ly_privacy_mask, "field 'ly_privacy_mask'");
      target.ly_privacy_mask = (LinearLayout) view;
      privacyMaskView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_privacy_mask = finder.findRequiredViewAsType(source, R.id.tv_privacy_mask, "field 'tv_privacy_mask'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_motion_zone_for_light, "field 'ly_motion_zone_for_light' and method 'onClick'");
      finder.castView(view, R.id.ly_motion_zone_for_light, "field 'ly_motion_zone_for_light'");
      target.ly_motion_zone_for_light = (LinearLayout) view;
      motionZoneLightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_leave_message, "field 'ly_leave_message' and method 'onClick'");
      target.ly_leave_message = view;
      leaveMessageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_leave_message_status = finder.findRequiredViewAsType(source, R.id.tv_leave_message_status, "field 'tv_leave_message_status'", TextView.class);
      // The description names only the method because this view is not stored on the activity;
      // navigateLeftView is its sole reference.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_cameraInfo, "method 'onClick'");
      cameraInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_reboot_camera, "method 'onClick'");
      rebootCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_delete_camera, "method 'onClick'");
      deleteCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_camera_power_frequency, "method 'onClick'");
      powerFrequencyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_record_duration_setting, "method 'onClick'");
      recordDurationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_alexa_wake_up, "method 'onClick'");
      alexaWakeUpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Reverses the constructor so the activity and its views stop referring to each other after
     * the activity is done with them.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // The guard runs before anything is touched, so a second call throws without half-clearing
      // the state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity fields means later activity code sees null for these views; that is
      // why several activity callbacks check a view for null before using it.
      target.tv_myplan = null;
      target.ly_myplan = null;
      target.ll_sleep_mode = null;
      target.ly_network = null;
      target.tv_wifi_ssid = null;
      target.imgv_firmware_new = null;
      target.imgv_wlan = null;
      target.tv_sd_playback = null;
      target.tv_alarm = null;
      target.ly_sync_time = null;
      target.ly_firmwareUpgrade = null;
      target.ly_shareCamera = null;
      target.ly_face_setting = null;
      target.ly_advanced_setting = null;
      target.ll_favor_setting = null;
      target.rl_camera_sleep_mode = null;
      target.tb_sleep_switch = null;
      target.tv_share_status = null;
      target.tv_face_status = null;
      target.sensor = null;
      target.ly_secutity_setting = null;
      target.ly_ringbell = null;
      target.ly_privacy_mask = null;
      target.tv_privacy_mask = null;
      target.ly_motion_zone_for_light = null;
      target.ly_leave_message = null;
      target.tv_leave_message_status = null;

      // Each mirrored view loses its listener before its mirror is dropped; the listeners capture
      // target, so detaching them stops clicks from reaching onClick after unbind.
      tvMyplanView.setOnClickListener(null);
      tvMyplanView = null;
      lyMyplanView.setOnClickListener(null);
      lyMyplanView = null;
      lyNetworkView.setOnClickListener(null);
      lyNetworkView = null;
      sdPlaybackView.setOnClickListener(null);
      sdPlaybackView = null;
      alarmView.setOnClickListener(null);
      alarmView = null;
      syncTimeView.setOnClickListener(null);
      syncTimeView = null;
      firmwareUpgradeView.setOnClickListener(null);
      firmwareUpgradeView = null;
      shareCameraView.setOnClickListener(null);
      shareCameraView = null;
      faceSettingView.setOnClickListener(null);
      faceSettingView = null;
      advancedSettingView.setOnClickListener(null);
      advancedSettingView = null;
      sleepModeView.setOnClickListener(null);
      sleepModeView = null;
      sleepSwitchView.setOnClickListener(null);
      sleepSwitchView = null;
      sensorView.setOnClickListener(null);
      sensorView = null;
      ringbellView.setOnClickListener(null);
      ringbellView = null;
      privacyMaskView.setOnClickListener(null);
      privacyMaskView = null;
      motionZoneLightView.setOnClickListener(null);
      motionZoneLightView = null;
      leaveMessageView.setOnClickListener(null);
      leaveMessageView = null;
      // These seven views were never assigned to activity fields, so clearing their listeners here
      // is the only cleanup they get.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      cameraInfoView.setOnClickListener(null);
      cameraInfoView = null;
      rebootCameraView.setOnClickListener(null);
      rebootCameraView = null;
      deleteCameraView.setOnClickListener(null);
      deleteCameraView = null;
      powerFrequencyView.setOnClickListener(null);
      powerFrequencyView = null;
      recordDurationView.setOnClickListener(null);
      recordDurationView = null;
      alexaWakeUpView.setOnClickListener(null);
      alexaWakeUpView = null;

      // Cleared last, so the null check at the top fires on any later call.
      this.target = null;
    }
  }
}
