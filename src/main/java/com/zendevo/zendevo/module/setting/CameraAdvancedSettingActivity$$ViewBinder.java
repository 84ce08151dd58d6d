/*
 * Connects the advanced camera settings screen's views to its activity fields and routes their
 * clicks to the activity's single onClick method. bind creates a ViewUnbinder, and its constructor
 * does the work: it looks up each view by resource id in the given source, casts it where the
 * field has a narrower type, and stores it on the activity. Every clickable view is also kept in a
 * private field of the unbinder so that unbind can later detach its listener. Calling unbind once
 * clears the activity fields, removes the listeners and drops the target; a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

/**
 * Binds CameraAdvancedSettingActivity or a subclass of it. The type bound lets the binder assign
 * the activity's package-private fields and call its onClick without casts.
 */
public class CameraAdvancedSettingActivity$$ViewBinder<T extends CameraAdvancedSettingActivity> implements ViewBinder<T> {

   /**
    * Every call builds a new ViewUnbinder, and each lookup happens inside its constructor. The
    * returned Unbinder is the only handle that can undo this binding, so the caller must keep it
    * until it unbinds.
    */
   @Override
   public Unbinder bind(Finder finder, final T target, Object source) {
      return new ViewUnbinder<T>(target, finder, source);
   }

   /**
    * Holds the bound activity and every view that received a click listener. These references are
    * what unbind needs to reverse the binding.
    */
   protected static class ViewUnbinder<T extends CameraAdvancedSettingActivity> implements Unbinder {
      /**
       * Set in the constructor and set to null by unbind. A null value means the bindings were
       * already cleared, and unbind checks for that.
       */
      protected T target;
      /**
       * This field and the others down to lyCameraPowerFrequencyView each hold a view that had a
       * listener attached, so unbind can call setOnClickListener(null) on it. The last three hold
       * views whose ids are bound only for clicks and have no field on the activity.
       */
      private View tbShowTimeView;
      private View tbShowCameraNameView;
      private View tbShowHumitureView;
      private View tbShowNetworkAutoadaptView;
      private View lySyncTimeView;
      private View lyIrLedScheduleView;
      private View tbLedView;
      private View tbTipVoiceView;
      private View tbNightLampView;
      private View rlSwitchAlexaView;
      private View lyLightSettingsView;
      private View ivPreMusicView;
      private View ivMusicStatusView;
      private View ivNextMusicView;
      private View lySecutitySettingView;
      private View tbWdrView;
      private View tbHdrView;
      private View tbVerticalFlipView;
      private View tbHorizontalFlipView;
      private View tbRotationFlipView;
      private View lyRingtoneView;
      private View lyWifiDetectionView;
      private View lyCameraPowerStatusView;
      private View lyDropboxView;
      private View lyRebootDeviceView;
      private View lyResetDeviceView;
      private View lyNvrAssociationView;
      private View lyResetPtzView;
      private View tbCameraOnvifView;
      private View btnNavigateLeftView;
      private View lyIndicatorLightView;
      private View lyCameraPowerFrequencyView;

      /**
       * Looks views up in a fixed order. A missing id makes the Finder lookup fail with the quoted
       * description in its error, which ends the constructor. Fields assigned before that point
       * stay set on the activity.
       */
      protected ViewUnbinder(final T activity, Finder finder, Object source) {
         // Stored before any lookup so that unbind can later find the activity to clear.
         this.target = activity;

         //音量设置
         activity.tv_camera_volume = finder.findRequiredViewAsType(source, R.id.tv_camera_volume, "field 'tv_camera_volume'", TextView.class);
         // The volume detail row has no listener. updateFeatureVisibility and the indicator-light
         // click only change its visibility.
         activity.ly_volume_of_camera_detail = finder.findRequiredView(source, R.id.ly_volume_of_camera_detail,
               "field 'ly_volume_of_camera_detail'");
         activity.sb_volume = finder.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", SeekBar.class);
         // SeekbarTextView is this module's own label view. It shows the bar's value while the
         // user drags.
         activity.tvlayout_seekbar_value = finder.findRequiredViewAsType(source, R.id.tvlayout_seekbar_value, "field 'tvlayout_seekbar_value'",
               SeekbarTextView.class);
         activity.ly_show_time = finder.findRequiredView(source, R.id.ly_show_time, "field 'ly_show_time'");


         // One local variable is reused for each clickable lookup. The same view is then stored on
         // the activity and in the matching unbinder field.
         View view;
         // The description names both the field and the method. A lookup failure then says which
         // of the two bindings needed this id.
         view = finder.findRequiredView(source, R.id.tb_show_time, "field 'tb_show_time' and method 'onClick'");
         // castView converts the plain View to the activity field's declared type, here a
         // ToggleButton, and reports the id and field name if the types do not match.
         activity.tb_show_time = finder.castView(view, R.id.tb_show_time, "field 'tb_show_time'");
         // Kept so unbind can detach the listener even after the activity field has been set to
         // null.
         tbShowTimeView = view;
         // The debouncing listener from the binding library ignores a click that arrives too soon
         // after another. It passes the rest to the activity's shared onClick, which switches on
         // the view id.
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });

         activity.ly_show_camera_name = finder.findRequiredView(source, R.id.ly_show_camera_name, "field 'ly_show_camera_name'"); // 显示摄像机名称
         // The camera-name toggle follows the same steps as the time toggle: find, cast, remember,
         // then attach the debounced forwarder.
         view = finder.findRequiredView(source, R.id.tb_show_camera_name, "field 'tb_show_camera_name' and method 'onClick'");
         activity.tb_show_camera_name = finder.castView(view, R.id.tb_show_camera_name, "field 'tb_show_camera_name'");
         tbShowCameraNameView = view;
         tbShowCameraNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The humiture row is shown or hidden by updateFeatureVisibility. Only its toggle, bound
         // next, takes clicks.
         activity.ly_show_humiture = finder.findRequiredView(source, R.id.ly_show_humiture, "field 'ly_show_humiture'");
         view = finder.findRequiredView(source, R.id.tb_show_humiture, "field 'tb_show_humiture' and method 'onClick'");
         activity.tb_show_humiture = finder.castView(view, R.id.tb_show_humiture, "field 'tb_show_humiture'");
         tbShowHumitureView = view;
         tbShowHumitureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The row and the toggle use different ids: ly_show_network_auto for the row and
         // tb_show_network_autoadapt for the toggle. Both must exist in the layout.
         activity.ly_show_network_auto = finder.findRequiredView(source, R.id.ly_show_network_auto, "field 'ly_show_network_auto'");
         view = finder.findRequiredView(source, R.id.tb_show_network_autoadapt, "field 'tb_show_network_autoadapt' and method 'onClick'");
         activity.tb_show_network_autoadapt = finder.castView(view, R.id.tb_show_network_autoadapt, "field 'tb_show_network_autoadapt'");
         tbShowNetworkAutoadaptView = view;
         tbShowNetworkAutoadaptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The activity field is a plain View here, so the found view is assigned directly and no
         // castView is needed.
         view = finder.findRequiredView(source, R.id.ly_sync_time, "field 'ly_sync_time' and method 'onClick'");
         activity.ly_sync_time = view;
         lySyncTimeView = view;
         lySyncTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The night vision schedule row opens another screen when clicked. It is bound as a plain
         // View.
         view = finder.findRequiredView(source, R.id.ly_ir_led_schedule, "field 'ly_ir_led_schedule' and method 'onClick'");
         activity.ly_ir_led_schedule = view;
         lyIrLedScheduleView = view;
         lyIrLedScheduleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // These three indicator-light containers have no listeners. The activity only shows or
         // hides them.
         activity.ly_indicator_light_detail = finder.findRequiredView(source, R.id.ly_indicator_light_detail, "field 'ly_indicator_light_detail'");
         activity.ly_indicator_light_led = finder.findRequiredView(source, R.id.ly_indicator_light_led, "field 'ly_indicator_light_led'");
         activity.ly_indicator_light_tip_voice = finder.findRequiredView(source, R.id.ly_indicator_light_tip_voice,
               "field 'ly_indicator_light_tip_voice'");
         // The LED, tip voice and night lamp toggles are disabled by onClick while a request is
         // pending. They are re-enabled by the activity's result callbacks.
         view = finder.findRequiredView(source, R.id.tb_led, "field 'tb_led' and method 'onClick'");
         activity.tb_led = finder.castView(view, R.id.tb_led, "field 'tb_led'");
         tbLedView = view;
         tbLedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         view = finder.findRequiredView(source, R.id.tb_tip_voice, "field 'tb_tip_voice' and method 'onClick'");
         activity.tb_tip_voice = finder.castView(view, R.id.tb_tip_voice, "field 'tb_tip_voice'");
         tbTipVoiceView = view;
         tbTipVoiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         activity.ly_indicator_light_night = finder.findRequiredView(source, R.id.ly_indicator_light_night, "field 'ly_indicator_light_night'");
         view = finder.findRequiredView(source, R.id.tb_night_lamp, "field 'tb_night_lamp' and method 'onClick'");
         activity.tb_night_lamp = finder.castView(view, R.id.tb_night_lamp, "field 'tb_night_lamp'");
         tbNightLampView = view;
         tbNightLampView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The Alexa row is a plain View whose click opens the Alexa control screen.
         view = finder.findRequiredView(source, R.id.rl_switch_alexa, "field 'rl_switch_alexa' and method 'onClick'");
         activity.rl_switch_alexa = view;
         rlSwitchAlexaView = view;
         rlSwitchAlexaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The light settings row takes the place of the IR schedule row when a camera supports
         // both features.
         view = finder.findRequiredView(source, R.id.ly_light_settings, "field 'ly_light_settings' and method 'onClick'");
         activity.ly_light_settings = view;
         lyLightSettingsView = view;
         lyLightSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // tv_camera_music is bound as a plain View even though its id suggests text. Only its
         // visibility is changed.
         activity.tv_sys_time = finder.findRequiredViewAsType(source, R.id.tv_sys_time, "field 'tv_sys_time'", TextView.class);
         activity.tv_camera_music = finder.findRequiredView(source, R.id.tv_camera_music, "field 'tv_camera_music'");
         activity.ly_music_detail = finder.findRequiredView(source, R.id.ly_music_detail, "field 'ly_music_detail'");
         // The previous, play/pause and next music buttons are ImageViews. castView checks that
         // type.
         view = finder.findRequiredView(source, R.id.iv_pre_music, "field 'iv_pre_music' and method 'onClick'");
         activity.iv_pre_music = finder.castView(view, R.id.iv_pre_music, "field 'iv_pre_music'");
         ivPreMusicView = view;
         ivPreMusicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The play/pause button's enabled and selected states are driven by the activity's music
         // callbacks.
         view = finder.findRequiredView(source, R.id.iv_music_status, "field 'iv_music_status' and method 'onClick'");
         activity.iv_music_status = finder.castView(view, R.id.iv_music_status, "field 'iv_music_status'");
         ivMusicStatusView = view;
         ivMusicStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         view = finder.findRequiredView(source, R.id.iv_next_music, "field 'iv_next_music' and method 'onClick'");
         activity.iv_next_music = finder.castView(view, R.id.iv_next_music, "field 'iv_next_music'");
         ivNextMusicView = view;
         ivNextMusicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The music name label has no listener. setMusicName writes into it.
         activity.tv_music_name = finder.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", TextView.class);
         // The field's type is LinearLayout, so castView checks the row against that type before
         // assigning it.
         view = finder.findRequiredView(source, R.id.ly_secutity_setting, "field 'ly_secutity_setting' and method 'onClick'");
         activity.ly_secutity_setting = finder.castView(view, R.id.ly_secutity_setting, "field 'ly_secutity_setting'");
         lySecutitySettingView = view;
         lySecutitySettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The WDR row container is found first and its toggle second. The same row-then-toggle
         // pattern repeats for HDR and for the three flip options below.
         activity.rl_wdr = finder.findRequiredView(source, R.id.rl_wdr, "field 'rl_wdr'"); // 宽动态
         view = finder.findRequiredView(source, R.id.tb_wdr, "field 'tb_wdr' and method 'onClick'");
         activity.tb_wdr = finder.castView(view, R.id.tb_wdr, "field 'tb_wdr'");
         tbWdrView = view;
         tbWdrView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         activity.rl_hdr = finder.findRequiredView(source, R.id.rl_hdr, "field 'rl_hdr'");
         view = finder.findRequiredView(source, R.id.tb_hdr, "field 'tb_hdr' and method 'onClick'");
         activity.tb_hdr = finder.castView(view, R.id.tb_hdr, "field 'tb_hdr'");
         tbHdrView = view;
         tbHdrView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The flip rows are typed RelativeLayout, so this lookup also checks their class.
         activity.rl_vertical_flip = finder.findRequiredViewAsType(source, R.id.rl_vertical_flip, "field 'rl_vertical_flip'", RelativeLayout.class);
         view = finder.findRequiredView(source, R.id.tb_vertical_flip, "field 'tb_vertical_flip' and method 'onClick'");
         activity.tb_vertical_flip = finder.castView(view, R.id.tb_vertical_flip, "field 'tb_vertical_flip'");
         tbVerticalFlipView = view;
         tbVerticalFlipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         activity.rl_horizontal_flip = finder.findRequiredViewAsType(source, R.id.rl_horizontal_flip, "field 'rl_horizontal_flip'", RelativeLayout.class);
         view = finder.findRequiredView(source, R.id.tb_horizontal_flip, "field 'tb_horizontal_flip' and method 'onClick'");
         activity.tb_horizontal_flip = finder.castView(view, R.id.tb_horizontal_flip, "field 'tb_horizontal_flip'");
         tbHorizontalFlipView = view;
         tbHorizontalFlipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The rotation flip row is shown instead of the vertical and horizontal rows on devices
         // that report rotation support.
         activity.rl_rotation_flip = finder.findRequiredViewAsType(source, R.id.rl_rotation_flip, "field 'rl_rotation_flip'", RelativeLayout.class);
         view = finder.findRequiredView(source, R.id.tb_rotation_flip, "field 'tb_rotation_flip' and method 'onClick'");
         activity.tb_rotation_flip = finder.castView(view, R.id.tb_rotation_flip, "field 'tb_rotation_flip'");
         tbRotationFlipView = view;
         tbRotationFlipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // This row and the next ones down to ly_reset_ptz are plain View fields. Each is assigned
         // directly and gets the same forwarding listener.
         view = finder.findRequiredView(source, R.id.ly_ringtone, "field 'ly_ringtone' and method 'onClick'");
         activity.ly_ringtone = view;
         lyRingtoneView = view;
         lyRingtoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         view = finder.findRequiredView(source, R.id.ly_wifi_detection, "field 'ly_wifi_detection' and method 'onClick'");
         activity.ly_wifi_detection = view;
         lyWifiDetectionView = view;
         lyWifiDetectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // Wi-Fi detection, ringtone and power status rows are made visible only for battery
         // devices. Their listeners are attached regardless.
         view = finder.findRequiredView(source, R.id.ly_camera_power_status, "field 'ly_camera_power_status' and method 'onClick'");
         activity.ly_camera_power_status = view;
         lyCameraPowerStatusView = view;
         lyCameraPowerStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         view = finder.findRequiredView(source, R.id.ly_dropbox, "field 'ly_dropbox' and method 'onClick'");
         activity.ly_dropbox = view;
         lyDropboxView = view;
         lyDropboxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         view = finder.findRequiredView(source, R.id.ly_reboot_device, "field 'ly_reboot_device' and method 'onClick'");
         activity.ly_reboot_device = view;
         lyRebootDeviceView = view;
         lyRebootDeviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         view = finder.findRequiredView(source, R.id.ly_reset_device, "field 'ly_reset_device' and method 'onClick'");
         activity.ly_reset_device = view;
         lyResetDeviceView = view;
         lyResetDeviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         view = finder.findRequiredView(source, R.id.ly_nvr_association, "field 'ly_nvr_association' and method 'onClick'");
         activity.ly_nvr_association = view;
         lyNvrAssociationView = view;
         lyNvrAssociationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // The PTZ reset row sends a request directly from onClick instead of opening a screen.
         view = finder.findRequiredView(source, R.id.ly_reset_ptz, "field 'ly_reset_ptz' and method 'onClick'");
         activity.ly_reset_ptz = view;
         lyResetPtzView = view;
         lyResetPtzView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });

         // Speak-volume controls mirror the volume controls above: a label, a detail row, a
         // SeekBar and a value label. None of them gets a click listener here.
         activity.tv_camera_speak_volume = finder.findRequiredViewAsType(source, R.id.tv_camera_speak_volume, "field 'tv_camera_speak_volume'",
               TextView.class);
         activity.ly_speak_volume_of_camera_detail = finder.findRequiredView(source, R.id.ly_speak_volume_of_camera_detail,
               "field 'ly_speak_volume_of_camera_detail'");
         activity.sb_speak_volume = finder.findRequiredViewAsType(source, R.id.sb_speak_volume, "field 'sb_speak_volume'", SeekBar.class);
         activity.tvlayout_seekbar_speak_value = finder.findRequiredViewAsType(source, R.id.tvlayout_seekbar_speak_value, "field 'tvlayout_seekbar_speak_value'",
               SeekbarTextView.class);

         // The ONVIF row's visibility follows camera support, and its toggle is bound with a
         // listener next.
         activity.ly_camera_onvif = finder.findRequiredView(source, R.id.ly_camera_onvif, "field 'ly_camera_onvif'"); // 开启摄像机 onvif
         view = finder.findRequiredView(source, R.id.tb_camera_onvif, "field 'tb_camera_onvif' and method 'onClick'");
         activity.tb_camera_onvif = finder.castView(view, R.id.tb_camera_onvif, "field 'tb_camera_onvif'");
         tbCameraOnvifView = view;
         tbCameraOnvifView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // These last three ids are bound only for clicks. The description mentions just the
         // method, and nothing is assigned to the activity.
         view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
         btnNavigateLeftView = view;
         btnNavigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // ly_indicator_light must exist in the layout even though the activity has no field for
         // it.
         view = finder.findRequiredView(source, R.id.ly_indicator_light, "method 'onClick'");
         lyIndicatorLightView = view;
         lyIndicatorLightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
         // Clicks on the power frequency row open its screen from onClick.
         view = finder.findRequiredView(source, R.id.ly_camera_power_frequency, "method 'onClick'");
         lyCameraPowerFrequencyView = view;
         lyCameraPowerFrequencyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               activity.onClick(p0);
            }
         });
      }

      /**
       * Reverses the binding: first the activity fields, then the listeners, then the target.
       */
      @Override
      public void unbind() {
         // The field is copied to a local so the null check and the clears that follow use one
         // reference.
         T target = this.target;
         // Guards against a second unbind. Later steps call methods on the view fields, which are
         // already null by then.
         if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            // Setting the activity's fields to null lets the activity's null checks in its
            // callbacks skip work after unbinding.
            target.tv_camera_volume = null; // 音量设置
            target.ly_volume_of_camera_detail = null;
            target.sb_volume = null;
            target.tvlayout_seekbar_value = null;
            target.ly_show_time = null;
            target.tb_show_time = null;
            target.ly_show_camera_name = null; // 显示摄像机名称
            target.tb_show_camera_name = null;
            target.ly_show_humiture = null; // 显示温湿度
            target.tb_show_humiture = null;
            target.ly_show_network_auto = null;
            target.tb_show_network_autoadapt = null;
            target.ly_sync_time = null;
            target.ly_ir_led_schedule = null;
            target.ly_indicator_light_detail = null;
            target.ly_indicator_light_led = null;
            target.ly_indicator_light_tip_voice = null;
            target.tb_led = null;
            target.tb_tip_voice = null;
            target.ly_indicator_light_night = null;
            target.tb_night_lamp = null;
            target.rl_switch_alexa = null;
            target.ly_light_settings = null;
            target.tv_sys_time = null;
            target.tv_camera_music = null;
            target.ly_music_detail = null; // 音乐功能
            target.iv_pre_music = null;
            target.iv_music_status = null;
            target.iv_next_music = null;
            target.tv_music_name = null;
            target.ly_secutity_setting = null;
            /*宽动态*/
            target.rl_wdr = null;
            target.tb_wdr = null;
            target.rl_hdr = null;
            target.tb_hdr = null;
            target.rl_vertical_flip = null; // 图像垂直翻转
            target.tb_vertical_flip = null;
            target.rl_horizontal_flip = null;
            target.tb_horizontal_flip = null;
            target.rl_rotation_flip = null;
            target.tb_rotation_flip = null;
            target.ly_ringtone = null;
            target.ly_wifi_detection = null;
            target.ly_camera_power_status = null;
            target.ly_dropbox = null;
            target.ly_reboot_device = null;
            target.ly_reset_device = null;
            target.ly_nvr_association = null;
            target.ly_reset_ptz = null;
            target.tv_camera_speak_volume = null;
            target.ly_speak_volume_of_camera_detail = null;
            target.sb_speak_volume = null;
            target.tvlayout_seekbar_speak_value = null;
            target.ly_camera_onvif = null;
            target.tb_camera_onvif = null;
            // Removing each listener breaks the link from the view back to the activity held by
            // the anonymous listener. Dropping the field releases the view itself.
            tbShowTimeView.setOnClickListener(null);
            tbShowTimeView = null;
            tbShowCameraNameView.setOnClickListener(null);
            tbShowCameraNameView = null;
            tbShowHumitureView.setOnClickListener(null);
            tbShowHumitureView = null;
            tbShowNetworkAutoadaptView.setOnClickListener(null);
            tbShowNetworkAutoadaptView = null;
            lySyncTimeView.setOnClickListener(null);
            lySyncTimeView = null;
            lyIrLedScheduleView.setOnClickListener(null);
            lyIrLedScheduleView = null;
            tbLedView.setOnClickListener(null);
            tbLedView = null;
            tbTipVoiceView.setOnClickListener(null);
            tbTipVoiceView = null;
            tbNightLampView.setOnClickListener(null);
            tbNightLampView = null;
            rlSwitchAlexaView.setOnClickListener(null);
            rlSwitchAlexaView = null;
            lyLightSettingsView.setOnClickListener(null);
            lyLightSettingsView = null;
            ivPreMusicView.setOnClickListener(null);
            ivPreMusicView = null;
            ivMusicStatusView.setOnClickListener(null); // 播放或停止音乐
            ivMusicStatusView = null;
            ivNextMusicView.setOnClickListener(null); // 下一首
            ivNextMusicView = null;
            lySecutitySettingView.setOnClickListener(null);
            lySecutitySettingView = null;
            tbWdrView.setOnClickListener(null);
            tbWdrView = null;
            tbHdrView.setOnClickListener(null);
            tbHdrView = null;
            tbVerticalFlipView.setOnClickListener(null); // 图像垂直翻转
            tbVerticalFlipView = null;
            tbHorizontalFlipView.setOnClickListener(null); // 图像水平翻转
            tbHorizontalFlipView = null;
            tbRotationFlipView.setOnClickListener(null);
            tbRotationFlipView = null;
            lyRingtoneView.setOnClickListener(null);
            lyRingtoneView = null;
            lyWifiDetectionView.setOnClickListener(null);
            lyWifiDetectionView = null;
            lyCameraPowerStatusView.setOnClickListener(null); // 设备供电状态
            lyCameraPowerStatusView = null;
            lyDropboxView.setOnClickListener(null);
            lyDropboxView = null;
            lyRebootDeviceView.setOnClickListener(null); // 重启设备
            lyRebootDeviceView = null;
            lyResetDeviceView.setOnClickListener(null); // 恢复出厂设置
            lyResetDeviceView = null;
            lyNvrAssociationView.setOnClickListener(null); // NVR关联
            lyNvrAssociationView = null;
            lyResetPtzView.setOnClickListener(null);
            lyResetPtzView = null;
            tbCameraOnvifView.setOnClickListener(null); // 开启onvif
            tbCameraOnvifView = null;
            // The back button had no activity field, so clearing it here is the only cleanup it
            // needs.
            btnNavigateLeftView.setOnClickListener(null); // 返回按钮
            btnNavigateLeftView = null;
            lyIndicatorLightView.setOnClickListener(null);
            lyIndicatorLightView = null;
            lyCameraPowerFrequencyView.setOnClickListener(null);
            lyCameraPowerFrequencyView = null;
            // Cleared last. A failure while detaching a listener above would leave target set, and
            // unbind could then be attempted again.
            this.target = null;
         }
      }
   }
}
