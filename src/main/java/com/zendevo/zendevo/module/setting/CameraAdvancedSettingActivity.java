/*
 * Runs the advanced settings screen for the camera held in the application's
 * "global_current_camera" attribute. On resume it asks the presenter for device, product and time
 * data. When onProductInfoLoaded arrives, it shows only the rows the camera supports and requests
 * each supported setting. User taps go through one onClick that either sends a change to the
 * presenter or opens a sub-screen. SettingsCallback methods then apply results, re-enable toggles
 * or revert them on failure. A background event poller posts messages about flip, volume and
 * IR-cut changes to a weakly held Handler, which updates the same fields the callbacks use.
 */
package com.zendevo.zendevo.module.setting;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.presenter.CameraSettingPresenter;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;
import com.zendevo.zendevo.module.setting.view.SettingsCallback;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.WifiConfig;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the bound clicks and SettingsCallback, so the presenter can
 * report results back to this screen.
 */
public class CameraAdvancedSettingActivity extends BaseActivity implements View.OnClickListener, SettingsCallback {
   private static final String TAG = "CameraAdvancedSettingActivity";

   /**
    * View fields are package-private so a binder in the same package can assign them directly.
    * They are null before binding and after unbinding, and many callbacks check for that.
    */
   @BindView(R.id.tv_camera_volume)
   TextView tv_camera_volume;
   @BindView(R.id.ly_volume_of_camera_detail)
   View ly_volume_of_camera_detail;
   @BindView(R.id.sb_volume)
   SeekBar sb_volume;
   @BindView(R.id.tvlayout_seekbar_value)
   SeekbarTextView tvlayout_seekbar_value;
   @BindView(R.id.ly_show_time)
   View ly_show_time;
   /**
    * ToggleButtons flip their checked state before onClick runs. The handlers therefore read
    * isChecked as the value the user just chose.
    */
   @BindView(R.id.tb_show_time)
   ToggleButton tb_show_time;
   @BindView(R.id.ly_show_camera_name)
   View ly_show_camera_name;
   @BindView(R.id.tb_show_camera_name)
   ToggleButton tb_show_camera_name;
   @BindView(R.id.ly_show_humiture)
   View ly_show_humiture;
   @BindView(R.id.tb_show_humiture)
   ToggleButton tb_show_humiture;
   @BindView(R.id.ly_show_network_auto)
   View ly_show_network_auto;
   @BindView(R.id.tb_show_network_autoadapt)
   ToggleButton tb_show_network_autoadapt;
   @BindView(R.id.ly_sync_time)
   View ly_sync_time;
   @BindView(R.id.ly_ir_led_schedule)
   View ly_ir_led_schedule;
   @BindView(R.id.ly_indicator_light_detail)
   View ly_indicator_light_detail;
   @BindView(R.id.ly_indicator_light_led)
   View ly_indicator_light_led;
   @BindView(R.id.ly_indicator_light_tip_voice)
   View ly_indicator_light_tip_voice;
   @BindView(R.id.tb_led)
   ToggleButton tb_led;
   @BindView(R.id.tb_tip_voice)
   ToggleButton tb_tip_voice;
   @BindView(R.id.ly_indicator_light_night)
   View ly_indicator_light_night;
   @BindView(R.id.tb_night_lamp)
   ToggleButton tb_night_lamp;
   @BindView(R.id.rl_switch_alexa)
   View rl_switch_alexa;
   @BindView(R.id.ly_light_settings)
   View ly_light_settings;
   @BindView(R.id.tv_sys_time)
   TextView tv_sys_time;
   @BindView(R.id.tv_camera_music)
   View tv_camera_music;
   @BindView(R.id.ly_music_detail)
   View ly_music_detail;
   @BindView(R.id.iv_pre_music)
   ImageView iv_pre_music;
   @BindView(R.id.iv_music_status)
   ImageView iv_music_status;
   @BindView(R.id.iv_next_music)
   ImageView iv_next_music;
   @BindView(R.id.tv_music_name)
   TextView tv_music_name;
   @BindView(R.id.ly_secutity_setting)
   LinearLayout ly_secutity_setting;
   @BindView(R.id.rl_wdr)
   View rl_wdr;
   @BindView(R.id.tb_wdr)
   ToggleButton tb_wdr;
   @BindView(R.id.rl_hdr)
   View rl_hdr;
   @BindView(R.id.tb_hdr)
   ToggleButton tb_hdr;
   @BindView(R.id.rl_vertical_flip)
   RelativeLayout rl_vertical_flip;
   @BindView(R.id.tb_vertical_flip)
   ToggleButton tb_vertical_flip;
   @BindView(R.id.rl_horizontal_flip)
   RelativeLayout rl_horizontal_flip;
   @BindView(R.id.tb_horizontal_flip)
   ToggleButton tb_horizontal_flip;
   @BindView(R.id.rl_rotation_flip)
   RelativeLayout rl_rotation_flip;
   @BindView(R.id.tb_rotation_flip)
   ToggleButton tb_rotation_flip;
   @BindView(R.id.ly_ringtone)
   View ly_ringtone;
   @BindView(R.id.ly_wifi_detection)
   View ly_wifi_detection;
   @BindView(R.id.ly_camera_power_status)
   View ly_camera_power_status;
   @BindView(R.id.ly_dropbox)
   View ly_dropbox;
   @BindView(R.id.ly_reboot_device)
   View ly_reboot_device;
   @BindView(R.id.ly_reset_device)
   View ly_reset_device;
   @BindView(R.id.ly_nvr_association)
   View ly_nvr_association;
   @BindView(R.id.ly_reset_ptz)
   View ly_reset_ptz;
   @BindView(R.id.tv_camera_speak_volume)
   TextView tv_camera_speak_volume;
   @BindView(R.id.ly_speak_volume_of_camera_detail)
   View ly_speak_volume_of_camera_detail;
   @BindView(R.id.sb_speak_volume)
   SeekBar sb_speak_volume;
   @BindView(R.id.tvlayout_seekbar_speak_value)
   SeekbarTextView tvlayout_seekbar_speak_value;
   @BindView(R.id.ly_camera_onvif)
   View ly_camera_onvif;
   @BindView(R.id.tb_camera_onvif)
   ToggleButton tb_camera_onvif;
   /**
    * Last volume value the device reported or the user confirmed; restoreVolume puts the bar back
    * to this value.
    */
   private int volume = 100;
   /**
    * Holds a radio button resource id rather than a numeric mode. IRCUT events update it, and it
    * is passed to the night vision schedule screen.
    */
   private int nightVisionMode = R.id.rb_night_vision_auto;
   /**
    * Created and bound in initControl, then unbound in onDestroy. Every device request goes
    * through it.
    */
   private CameraSettingPresenter mPresenter;
   /**
    * May be null when the global attribute holds no camera. Each action that uses it checks for
    * null first.
    */
   private Camera mCamera;
   /**
    * Null until onMusicStateChanged first runs. Until then, play/pause taps are ignored and
    * updateMusicPlayState does nothing.
    */
   private MusicPlayStateInfo musicState;
   /**
    * Polls device events on a thread started in onResume and stopped in onPause.
    */
   private EventPollRunnable eventService;
   /**
    * Created in create, after initControl. The event poller is given it on each resume.
    */
   private ActivityHandler handler;
   /**
    * Last speak-volume value; restoreSpeakVolume puts the bar back to this value.
    */
   private int speakVolume = 100;

   /**
    * Needs the bound views, so it must run after ButterKnife.bind. It connects the presenter,
    * reads the shared camera, sets the title, and wires both seek bars.
    */
   private void initControl() {
      mPresenter = new CameraSettingPresenter();
      mPresenter.bindView(this);
      // The camera is read from the application's attribute store, not from the intent.
      // Sub-screens opened from here read it back under the same key.
      mCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
      // 设置标题栏文本
      TextView navigateTitleView = findViewById(R.id.navigate_title);
      navigateTitleView.setText(R.string.setting_advanced);

      // Visibility is decided now only if a camera exists. onProductInfoLoaded runs the same logic
      // again once product details arrive.
      if (mCamera != null) {
         updateFeatureVisibility();
      }
      tvlayout_seekbar_value.setProgressText(0, "0");
      // The tint comes from the app-wide color setting. Color.parseColor throws if that string is
      // not a valid color.
      sb_volume.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppGlobals.appSetting.variableColorNor)));
      sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

         // Only the value at release is sent. Dragging from 20 to 80 produces one setVolume call
         // with 80, not one per step.
         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
            if (mCamera != null) {
               final int value = sb_volume.getProgress();
               tvlayout_seekbar_value.setVisibility(View.GONE);
               mPresenter.setVolume(mCamera, value);
            }
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         // fromUser is not checked, so programmatic setProgress calls that change the value also
         // show the label with the new number.
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tvlayout_seekbar_value.setVisibility(View.VISIBLE);
            tvlayout_seekbar_value.setProgressText(progress, progress + "");
         }
      });

      tvlayout_seekbar_speak_value.setProgressText(0, "0");
      sb_speak_volume.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppGlobals.appSetting.variableColorNor)));
      sb_speak_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         // Speak volume follows the same rule as volume: the label is hidden and one request is
         // sent on release, and nothing is sent when there is no camera.
         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
            if (mCamera != null) {
               final int val = sb_speak_volume.getProgress();
               tvlayout_seekbar_speak_value.setVisibility(View.GONE);
               mPresenter.setSpeakVolume(mCamera, val);
            }
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tvlayout_seekbar_speak_value.setVisibility(View.VISIBLE);
            tvlayout_seekbar_speak_value.setProgressText(progress, progress + "");
         }
      });
   }


   /**
    * Returns true when the device is not logged in yet; a login is then started.
    */
   private boolean ensureCameraReady() {
      // Callers must check mCamera for null first, because this dereferences it. When the check is
      // true, the tapped action is dropped and a product-info load is started instead.
      if (!mCamera.checkHandle() || mCamera.getProductAllInfo() == null) {
         popwindow.showMessage(ly_include, R.string.setting_logining_device);
         mPresenter.loadProductInfo(mCamera);
         return true;
      }
      return false;
   }


   /**
    * Called after product info loads and when sleep mode turns off. Device state, network
    * auto-adapt and OSD are always requested; each other load runs only when its CameraUtils
    * support check passes.
    */
   private void requestCameraSettings() {
      if (mCamera == null) {
         return;
      }
      mPresenter.loadDeviceState(mCamera);
      if (CameraUtils.supportsWifiConfig(mCamera)) {
         mPresenter.loadWifiConfig(mCamera);
      }
      if (CameraUtils.supportsWdrMode(mCamera)) {
         mPresenter.loadWdrMode(mCamera);
      }
      if (CameraUtils.supportsSpeakVolume(mCamera)) {
         mPresenter.loadSpeakVolume(mCamera);
      }
      if (CameraUtils.supportsMusic(mCamera)) {
         mPresenter.loadMusicPlayInfo(mCamera);
      }
      mPresenter.loadNetworkAutoAdapt(mCamera);
      mPresenter.loadOsdSetting(mCamera);

      if (CameraUtils.supportsNightLamp(mCamera)) {
         mPresenter.loadNightLampState(mCamera);
      }
      if (CameraUtils.supportsLedIndicator(mCamera)) {
         mPresenter.loadLedIndicatorState(mCamera);
      }
      if (CameraUtils.supportsTipVoice(mCamera)) {
         mPresenter.loadTipVoiceState(mCamera);
      }
      if (CameraUtils.supportsWdr(mCamera)) {
         mPresenter.loadWdrState(mCamera);
      }
      if (CameraUtils.supportsHdr(mCamera)) {
         mPresenter.loadHdrMode(mCamera);
      }
      if (CameraUtils.supportsOnvif(mCamera)) {
         mPresenter.loadStreamFormat(mCamera);
      }
   }

   /**
    * Values other than 1 count as stopped, so state 2 stores isPlaying 0 and leaves the button
    * unselected. runOnUiThread runs the view update at once on the main thread, or posts it from
    * any other thread.
    */
   private void updateMusicPlayState(final int state) {
      if (musicState != null) {
         musicState.isPlaying = (state == 1 ? 1 : 0);
         if (iv_music_status != null) {
            runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  iv_music_status.setEnabled(true);
                  iv_music_status.setSelected(state == 1);
               }
            });
         }
      }
   }

   /**
    * Returns early if any of the checked views is null, which happens before binding or after
    * unbinding. Otherwise it derives each row's visibility from what the camera reports.
    */
   private void updateFeatureVisibility() {
      if (mCamera == null || ly_ir_led_schedule == null || ly_show_humiture == null
            || ly_indicator_light_led == null || ly_indicator_light_night == null
            || ly_indicator_light_tip_voice == null || ly_dropbox == null) {
         return;
      }
      // Volume support is read from the product info object, while most other checks take the
      // camera itself.
      boolean showVolumeControl = CameraUtils.supportsCameraVolume(mCamera.getProductAllInfo());
      if (showVolumeControl) {
         tv_camera_volume.setVisibility(View.VISIBLE);
         ly_volume_of_camera_detail.setVisibility(View.VISIBLE);
      } else {
         tv_camera_volume.setVisibility(View.GONE);
         ly_volume_of_camera_detail.setVisibility(View.GONE);
      }

      if (CameraUtils.supportsSpeakVolume(mCamera)) {
         tv_camera_speak_volume.setVisibility(View.VISIBLE);
         ly_speak_volume_of_camera_detail.setVisibility(View.VISIBLE);
      } else {
         tv_camera_speak_volume.setVisibility(View.GONE);
         ly_speak_volume_of_camera_detail.setVisibility(View.GONE);
      }

      if (CameraUtils.supportsMusic(mCamera)) {
         ly_music_detail.setVisibility(View.VISIBLE);
         tv_camera_music.setVisibility(View.VISIBLE);
      } else {
         ly_music_detail.setVisibility(View.GONE);
         tv_camera_music.setVisibility(View.GONE);
      }

      ly_show_humiture.setVisibility(CameraUtils.supportsHumiture(mCamera) ? View.VISIBLE : View.GONE);

      // The indicator group is shown when any one of the three features is supported. Each inner
      // row is then shown only for its own feature, so a camera with only a night lamp shows the
      // group with one row.
      if (CameraUtils.supportsLedIndicator(mCamera) || CameraUtils.supportsNightLamp(mCamera) || CameraUtils.supportsTipVoice(mCamera)) {
         ly_indicator_light_detail.setVisibility(View.VISIBLE);
         ly_indicator_light_led.setVisibility(CameraUtils.supportsLedIndicator(mCamera) ? View.VISIBLE : View.GONE);
         ly_indicator_light_night.setVisibility(CameraUtils.supportsNightLamp(mCamera) ? View.VISIBLE : View.GONE);
         ly_indicator_light_tip_voice.setVisibility(CameraUtils.supportsTipVoice(mCamera) ? View.VISIBLE : View.GONE);
      } else {
         ly_indicator_light_detail.setVisibility(View.GONE);
      }
      // The literal passed to isEmpty is not empty, so the second branch, which needs both camera
      // Alexa flags equal to 1, is the one that decides the row.
      if (TextUtils.isEmpty("6459")) {
         if (CameraUtils.supportsAlexa(mCamera) && CameraUtils.isAlexaAvailable() && (AppGlobals.isAlexaEnabled || AppGlobals.isGoogleHomeEnabled)) {
            rl_switch_alexa.setVisibility(View.VISIBLE);
         } else {
            rl_switch_alexa.setVisibility(View.GONE);
         }
      } else {
         if (CameraUtils.supportsAlexa(mCamera) && CameraUtils.isAlexaAvailable() && mCamera.isSupportAlexCloud() == 1 && mCamera.getOemAlexEnable() == 1) {
            rl_switch_alexa.setVisibility(View.VISIBLE);
         } else {
            rl_switch_alexa.setVisibility(View.GONE);
         }
      }
      // A 24-character UID whose character at index 22 is C, D, E or F hides the security row. Any
      // other length or letter leaves the row as it was.
      String ipcUid = mCamera.getIpcUid();
      if (!TextUtils.isEmpty(ipcUid)) {
         char[] chars = ipcUid.toCharArray();
         if (chars.length == 24) {
            char letter = chars[22];
            if (letter == 'C' || letter == 'D' || letter == 'E' || letter == 'F') {
               ly_secutity_setting.setVisibility(View.GONE);
            }
         }
      }

      rl_wdr.setVisibility(CameraUtils.supportsWdr(mCamera) ? View.VISIBLE : View.GONE);

      // With rotation support, one rotation toggle replaces the two separate flip rows. Without
      // it, each flip row follows its own support check.
      if (CameraUtils.supportsRotationFlip(mCamera.getProductAllInfo())) {
         rl_vertical_flip.setVisibility(View.GONE);
         rl_horizontal_flip.setVisibility(View.GONE);
         rl_rotation_flip.setVisibility(View.VISIBLE);
      } else {
         rl_vertical_flip.setVisibility(CameraUtils.supportsVerticalFlip(mCamera) ? View.VISIBLE : View.GONE);
         rl_horizontal_flip.setVisibility(CameraUtils.supportsHorizontalFlip(mCamera) ? View.VISIBLE : View.GONE);
         rl_rotation_flip.setVisibility(View.GONE);
      }

      // When both are supported, the light settings row replaces the schedule row. Otherwise, the
      // light settings row is left in whatever state the layout gave it.
      if (CameraUtils.supportsIrLedSchedule(mCamera) && CameraUtils.supportsLightSettings(mCamera)) {
         ly_ir_led_schedule.setVisibility(View.GONE);
         ly_light_settings.setVisibility(View.VISIBLE);
      } else {
         ly_ir_led_schedule.setVisibility(CameraUtils.supportsIrLedSchedule(mCamera) ? View.VISIBLE : View.GONE);
      }
      // Battery-device, NVR and PTZ-reset rows are only ever made visible here, never hidden, so
      // their hidden state comes from the layout.
      if (CameraUtils.isBatteryDevice(mCamera.getIpcUid())) {
         ly_wifi_detection.setVisibility(View.VISIBLE);
         ly_ringtone.setVisibility(View.VISIBLE);
         ly_camera_power_status.setVisibility(View.VISIBLE);
      }

      if (CameraUtils.supportsNvrAssociation(mCamera)) {
         ly_nvr_association.setVisibility(View.VISIBLE);
      }

      if (CameraUtils.supportsPtzReset(mCamera.getProductAllInfo())) {
         ly_reset_ptz.setVisibility(View.VISIBLE);
      }

      ly_show_time.setVisibility(CameraUtils.supportsOsdTime(mCamera) ? View.VISIBLE : View.GONE);
      ly_show_camera_name.setVisibility(CameraUtils.supportsOsdName(mCamera) ? View.VISIBLE : View.GONE);
      rl_hdr.setVisibility(CameraUtils.supportsHdr(mCamera) ? View.VISIBLE : View.GONE);
      // The Dropbox row needs both support and the enabled flag. For example, a camera that
      // supports Dropbox but has it disabled hides the row.
      if (CameraUtils.supportsDropbox(mCamera)) {
         if (CameraUtils.isDropboxEnabled(mCamera)) {
            ly_dropbox.setVisibility(View.VISIBLE);
         } else {
            ly_dropbox.setVisibility(View.GONE);
         }
      } else {
         ly_dropbox.setVisibility(View.GONE);
      }
      ly_camera_onvif.setVisibility(CameraUtils.supportsOnvif(mCamera) ? View.VISIBLE : View.GONE);
   }


   /**
    * Binding must come before initControl, which touches bound views. The handler and poller are
    * created here so onResume can use them.
    */
   @Override
   public void create() {
      setContentView(R.layout.camera_advanced_setting_view);
      //注入view和事件
      ButterKnife.bind(this);
      // Adds this activity to the global foreground set. destroy removes it again.
      AppGlobals.foregroundActivities.add(this);
      this.initControl();
      handler = new ActivityHandler(this);
      eventService = new EventPollRunnable();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void destroy() {
      AppGlobals.foregroundActivities.remove(this);
   }

   /**
    * Detaches the presenter from this view so later results are not delivered to a destroyed
    * screen.
    */
   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (mPresenter != null) {
         mPresenter.unbindView();
      }
   }

   /**
    * Stops the poller started in onResume. Each resume starts a new thread running the same
    * runnable.
    */
   @Override
   protected void onPause() {
      super.onPause();
      eventService.stop();
   }

   /**
    * Data is reloaded on every resume, so changes made on sub-screens appear on return.
    * onProductInfoLoaded then triggers the settings loads.
    */
   @Override
   protected void onResume() {
      super.onResume();
      if (mCamera != null) {
         mPresenter.loadDeviceInfo(mCamera);
         mPresenter.loadProductInfo(mCamera);
         mPresenter.loadSystemTime(mCamera);
         // The poller is told the camera's handle number and where to post events, and must be set
         // up before its thread starts.
         eventService.setSessionId(mCamera.getHandlerNO());
         eventService.setHandler(handler);
         new Thread(eventService).start();
      }
   }

   /**
    * A static class holding the activity through a WeakReference, so queued messages do not keep a
    * finished activity in memory.
    */
   private static class ActivityHandler extends Handler {
      WeakReference<CameraAdvancedSettingActivity> activityRef;

      ActivityHandler(CameraAdvancedSettingActivity activity) {
         activityRef = new WeakReference<>(activity);
      }

      /**
       * A key that is missing or null stays 0, and a JSON error also leaves both values at 0. For
       * example, {"flip":1,"mirror":0} checks vertical and rotation but unchecks horizontal.
       * setChecked does not fire click listeners, so no request is sent back.
       */
      private void handleMirrorFlipEvent(String message, CameraAdvancedSettingActivity activity) {
         AppLogger.logDebug("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + message);
         if (!TextUtils.isEmpty(message)) {
            int flip = 0;
            int mirror = 0;
            try {
               JSONObject jsonObject = new JSONObject(message);
               if (!jsonObject.isNull("flip")) {
                  flip = jsonObject.getInt("flip");
               }
               if (!jsonObject.isNull("mirror")) {
                  mirror = jsonObject.getInt("mirror");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
            activity.tb_vertical_flip.setChecked(1 == flip);
            activity.tb_horizontal_flip.setChecked(1 == mirror);
            activity.tb_rotation_flip.setChecked(1 == flip || 1 == mirror);
         }
      }

      /**
       * For example, {"vol":60} stores 60 and moves the bar to 60. The stored value is updated
       * even when the bar is null, and restoreVolume later uses it.
       */
      private void handleVolumeEvent(String message, CameraAdvancedSettingActivity activity) {
         AppLogger.logDebug(TAG, "event message(AUDIO_VOLUME_CHG):" + message);
         if (!TextUtils.isEmpty(message)) {
            try {
               JSONObject jsonObject = new JSONObject(message);
               if (!jsonObject.isNull("vol")) {
                  activity.volume = jsonObject.getInt("vol");
                  if (activity.sb_volume != null) {
                     activity.tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
                     activity.sb_volume.setProgress(activity.volume);
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }


      /**
       * Maps mode 0 to auto, 2 to schedule, and 1 to off or on by onoff, so {"mode":1,"onoff":1}
       * gives on. An empty message gives mode 0 and so auto. Mode 1 with another onoff value, or
       * any other mode, keeps the previous value.
       */
      private void handleIrcutEvent(String message, CameraAdvancedSettingActivity activity) {
         AppLogger.logDebug("doIrcutEventChg", "event message(IRCUT_EVENT_CHG):" + message);
         int onOff = 0;
         int mode = 0;
         if (!TextUtils.isEmpty(message)) {
            try {
               JSONObject jsonObject = new JSONObject(message);
               if (!jsonObject.isNull("mode")) {
                  mode = jsonObject.getInt("mode");
               }
               if (!jsonObject.isNull("onoff")) {
                  onOff = jsonObject.getInt("onoff");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
         switch (mode) {
            case 0:
               activity.nightVisionMode = R.id.rb_night_vision_auto;
               break;
            case 1:
               if (onOff == 0) {
                  activity.nightVisionMode = R.id.rb_night_vision_off;
               } else if (onOff == 1) {
                  activity.nightVisionMode = R.id.rb_night_vision_on;
               }
               break;
            case 2:
               activity.nightVisionMode = R.id.rb_night_vision_schedule;
               break;
         }
      }

      /**
       * Drops the message if the activity has been collected. Message codes not listed here are
       * ignored.
       */
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         CameraAdvancedSettingActivity activity = activityRef.get();
         if (activity == null) {
            return;
         }
         switch (msg.what) {
            case 42021: // MIRRORFLIP_EVENT_CHG
               handleMirrorFlipEvent((String) msg.obj, activity);
               break;
            case 42038: // AUDIO_VOLUME_CHG
               handleVolumeEvent((String) msg.obj, activity);
               break;
            case 42022: // IRCUT_EVENT_CHG
               handleIrcutEvent((String) msg.obj, activity);
               break;
         }
      }
   }

   /**
    * Handles every bound click by view id. Device actions check for a camera first, and most also
    * require a logged-in device through ensureCameraReady. Toggles that wait for a device reply
    * are disabled until a callback re-enables them.
    */
   @Override
   @OnClick({R.id.ly_indicator_light, R.id.tb_show_time,
         R.id.tb_show_camera_name, R.id.tb_show_humiture, R.id.tb_show_network_autoadapt,
         R.id.ly_sync_time, R.id.ly_ir_led_schedule, R.id.tb_led, R.id.tb_tip_voice, R.id.tb_night_lamp, R.id.rl_switch_alexa, R.id.ly_light_settings,
         R.id.iv_pre_music, R.id.iv_music_status, R.id.iv_next_music, R.id.ly_secutity_setting, R.id.tb_wdr, R.id.tb_hdr, R.id.tb_vertical_flip,
         R.id.tb_horizontal_flip, R.id.tb_rotation_flip, R.id.ly_ringtone, R.id.ly_wifi_detection, R.id.ly_camera_power_frequency,
         R.id.ly_camera_power_status, R.id.ly_dropbox, R.id.ly_reboot_device, R.id.ly_reset_device, R.id.ly_nvr_association,
         R.id.ly_reset_ptz, R.id.tb_camera_onvif, R.id.btn_navigate_left})
   public void onClick(View v) {
      switch (v.getId()) {
            case R.id.btn_navigate_left:
                // The animation override is called right after finish so the closing transition
                // slides left to right.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_wdr:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "ly_wdr, camera is null");
                    return;
                }
                if (ensureCameraReady()) {
                    return;
                }
                // The progress indicator stays up until setWdrEnabled calls hideProgress with the
                // device's value.
                showProgress();
                mPresenter.setWdrEnabled(mCamera, tb_wdr.isChecked());
                break;

            // Unlike WDR, the flip toggles send their request without the login check.
            case R.id.tb_horizontal_flip:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "tb_horizontal_flip, camera is null");
                    return;
                }
                showProgress();
                mPresenter.setHorizontalFlipEnabled(mCamera, tb_horizontal_flip.isChecked());
                break;

            case R.id.tb_vertical_flip:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "tb_vertical_flip, camera is null");
                    return;
                }
                showProgress();
                mPresenter.setFlipEnabled(mCamera, tb_vertical_flip.isChecked());
                break;
            case R.id.tb_rotation_flip:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "tb_rotation_flip, camera is null");
                    return;
                }
                showProgress();
                mPresenter.setRotationFlipEnabled(mCamera, tb_rotation_flip.isChecked());
                break;

            case R.id.tb_hdr:
                // The null check runs before ensureCameraReady, which would dereference mCamera.
                if (mCamera == null || ensureCameraReady()) {
                    return;
                }
                showProgress();
                mPresenter.setHdrMode(mCamera, tb_hdr.isChecked());
                break;

            case R.id.tb_camera_onvif:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "tb_camera_onvif, camera is null");
                    return;
                }
                if (ensureCameraReady()) {
                    return;
                }
                showProgress();
                mPresenter.setStreamFormat(mCamera, tb_camera_onvif.isChecked());
                break;

            case R.id.ly_secutity_setting:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "\u6444\u50cf\u673a\u5b89\u5168\u8bbe\u7f6e camera is null");
                    return;
                }
                if (ensureCameraReady()) {
                    return;
                }
                // The camera is written back to the shared attribute so the opened screen reads
                // the same instance.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", mCamera);
                UiUtils.startActivityWithTransition(this, SecuritySettingActivity.class, false, true);
                break;

            case R.id.tb_night_lamp:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "lamp camera is null");
                    return;
                }
                // The toggle stays disabled while the request is pending; the isEnabled check
                // drops taps until a callback such as onNightLampSet, setNightLampEnabled or
                // onNightLampSetFailed re-enables it.
                if (tb_night_lamp.isEnabled()) {
                    tb_night_lamp.setEnabled(false);
                    mPresenter.setNightLampState(mCamera, tb_night_lamp.isChecked() ? 1 : 0);
                }
                break;

            case R.id.tb_tip_voice:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "tip voice camera is null");
                    return;
                }
                // Re-enabled by onTipVoiceSetFailed, onTipVoiceLoadFailed, onTipVoiceSet or
                // setTipVoiceEnabled.
                if (tb_tip_voice.isEnabled()) {
                    tb_tip_voice.setEnabled(false);
                    mPresenter.setTipVoiceEnabled(mCamera, tb_tip_voice.isChecked());
                }
                break;

            case R.id.tb_led:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "led camera is null");
                    return;
                }
                // Re-enabled by onLedIndicatorSet, onLedIndicatorSetFailed, setLedIndicatorEnabled
                // or onLedIndicatorLoadFailed.
                if (tb_led.isEnabled()) {
                    tb_led.setEnabled(false);
                    mPresenter.setLedIndicatorState(mCamera, tb_led.isChecked() ? 1 : 0);
                }
                break;

            case R.id.iv_pre_music:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "\u4e0a\u4e00\u9996 camera is null");
                    return;
                }
                // No disabling here. The result arrives through onPreviousMusicPlayed, which marks
                // music as playing.
                mPresenter.playPreviousMusic(mCamera);
                break;

            case R.id.iv_music_status:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "\u64ad\u653e\u6216\u6682\u505c camera is null");
                    return;
                }
                if (iv_music_status.isEnabled()) {
                    // A tap before any music state has loaded is ignored. Otherwise the button
                    // stays disabled until a callback such as onMusicPlayControlFailed or
                    // updateMusicPlayState re-enables it.
                    if (musicState == null) {
                        return;
                    }
                    iv_music_status.setEnabled(false);
                    // The action follows the last known state, not the icon: a playing state sends
                    // stop, and anything else sends start with the stored state.
                    if (musicState.isPlaying == 1) {
                        mPresenter.stopMusicPlay(mCamera);
                    } else {
                        mPresenter.startMusicPlay(mCamera, musicState);
                    }

                }
                break;

            case R.id.iv_next_music:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "\u4e0b\u4e00\u9996 camera is null");
                    return;
                }
                mPresenter.playNextMusic(mCamera);
                break;

            case R.id.ly_ringtone:
                if (mCamera == null || ensureCameraReady()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", mCamera);
                UiUtils.startActivityWithTransition(this, RingtonesActivity.class, false, true);
                break;

            // These screens are opened without writing the camera back to the shared attribute, so
            // they read whatever it already holds.
            case R.id.ly_wifi_detection:
                if (mCamera == null || ensureCameraReady()) {
                    return;
                }
                UiUtils.startActivityWithTransition(this, WiFiDetectionActivity.class, false, true);
                break;
            case R.id.ly_reset_device:
                if (mCamera == null || ensureCameraReady()) {
                    return;
                }
                UiUtils.startActivityWithTransition(this, ResetDeviceActivity.class, false, true);
                break;
            case R.id.ly_nvr_association:
                if (mCamera == null || ensureCameraReady()) {
                    return;
                }
                UiUtils.startActivityWithTransition(this, NVRAssociationActivity.class, false, true);
                break;

            case R.id.ly_reboot_device:
                if (mCamera == null || ensureCameraReady()) {
                    return;
                }
                UiUtils.startActivityWithTransition(this, RebootDeviceActivity.class, false, true);
                break;

            case R.id.ly_reset_ptz:
                if (mCamera == null || ensureCameraReady()) {
                    return;
                }
                // The request goes to the presenter directly, with no progress indicator and no
                // sub-screen.
                mPresenter.lockFocus(mCamera);
                break;

            case R.id.ly_light_settings:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "\u591c\u89c6\u8ba1\u5212 camera is null");
                    return;
                }
                if (ensureCameraReady()) {
                    return;
                }

                ZendevoApplication.getInstance().putAttribute("global_current_camera", mCamera);
                UiUtils.startActivityWithTransition(this, LightSettingsActivity.class, false, true);
                break;

            case R.id.ly_ir_led_schedule:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "\u591c\u89c6\u8ba1\u5212 camera is null");
                    return;
                }
                if (ensureCameraReady()) {
                    return;
                }

                Map<String, Serializable> nightVisionSwitchMap = new HashMap<String, Serializable>();
                // The resource id is autoboxed to an Integer, which is Serializable, so it fits
                // the extras map.
                nightVisionSwitchMap.put("night_vision_switch", nightVisionMode);
                ZendevoApplication.getInstance().putAttribute("global_current_camera", mCamera);
                UiUtils.startActivityWithExtrasAndTransition(this, NightVisionScheduleActivity.class, false, nightVisionSwitchMap, true);
                break;

            case R.id.ly_indicator_light:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "\u6307\u793a\u706f camera is null");
                    return;
                }
                if (ensureCameraReady()) {
                    return;
                }

                // The only visible effect is hiding the volume detail row. No screen is opened.
                ly_volume_of_camera_detail.setVisibility(View.GONE);

                break;

            case R.id.tb_show_time:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "show_time camera is null");
                    return;
                }
                // buildOsdSetting reads all three OSD toggles, so this request carries the full
                // set, not just the time flag.
                if (tb_show_time.isEnabled()) {
                    tb_show_time.setEnabled(false);
                    OSDSetting osdSetting = buildOsdSetting();
                    mPresenter.setOsdTimeDisplay(mCamera, osdSetting);

                }
                break;

            case R.id.tb_show_camera_name:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "show_camera_name camera is null");
                    return;
                }
                if (tb_show_camera_name.isEnabled()) {
                    tb_show_camera_name.setEnabled(false);
                    OSDSetting osdSetting = buildOsdSetting();
                    mPresenter.setOsdNameDisplay(mCamera, osdSetting);

                }
                break;

            case R.id.tb_show_humiture:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "show_humiture camera is null");
                    return;
                }

                if (tb_show_humiture.isEnabled()) {
                    tb_show_humiture.setEnabled(false);
                    OSDSetting osdSetting = buildOsdSetting();
                    mPresenter.setOsdHumitureDisplay(mCamera, osdSetting);

                }
                break;

            case R.id.ly_sync_time:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "\u540c\u6b65\u65f6\u95f4 camera is null");
                    return;
                }
                if (ensureCameraReady()) {
                    return;
                }
                // The camera is stored again so the sync time screen reads the current instance.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", mCamera);
                UiUtils.startActivityWithTransition(this, SyncTimeActivity.class, false, true);
                break;
            case R.id.rl_switch_alexa:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "switch_alexa, camera is null");
                    return;
                }

                if (ensureCameraReady()) {
                    return;
                }

                ZendevoApplication.getInstance().putAttribute("global_current_camera", mCamera);
                UiUtils.startActivityWithTransition(this, AlexaControlActivity.class, false, true);
                break;
            case R.id.ly_camera_power_status:
                if (mCamera == null || ensureCameraReady()) {
                    return;
                }
                UiUtils.startActivityWithTransition(this, PowerStatusActivity.class, false, true);
                break;

            case R.id.tb_show_network_autoadapt:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "show_network_autoadapt camera is null");
                    return;
                }
                if (tb_show_network_autoadapt.isEnabled()) {
                    tb_show_network_autoadapt.setEnabled(false);
                    mPresenter.setNetworkAutoAdapt(mCamera, tb_show_network_autoadapt.isChecked() ? 1 : 0);
                }

                break;
            // Unlike the other rows, this one opens its screen without a camera null check or
            // login check.
            case R.id.ly_camera_power_frequency:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", mCamera);
                UiUtils.startActivityWithTransition(this, CameraPowerFrequencyActivity.class, false, true);
                break;
            case R.id.ly_dropbox:
                if (mCamera == null) {
                    AppLogger.logDebug(TAG, "ly_dropbox, camera is null");
                    return;
                }
                if (ensureCameraReady()) {
                    return;
                }
                // Dropbox setup needs an SD card. Without one, a toast is shown and no screen
                // opens.
                if (CameraUtils.hasSdCard(mCamera)) {
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", mCamera);
                    UiUtils.startActivityWithTransition(this, DropboxSetting.class, false, true);
                } else {
                    ToastUtil.showCustomTipToast(this, getResources().getString(R.string.no_sd_card));
                }
                break;

            default:
                break;
      }
   }


   /**
    * Each flag is 1 when its toggle is checked and 0 otherwise. With time just turned on, name on
    * and humiture off, it sends 1, 1, 0.
    */
   private OSDSetting buildOsdSetting() {
      OSDSetting osdSetting = new OSDSetting();
      osdSetting.isEnableTimeStamp = tb_show_time.isChecked() ? 1 : 0;
      osdSetting.isEnableDevName = tb_show_camera_name.isChecked() ? 1 : 0;
      osdSetting.isEnableTempAndHumid = tb_show_humiture.isChecked() ? 1 : 0;
      return osdSetting;
   }


   /**
    * The state is stored before updateMusicPlayState runs, because that method does nothing while
    * musicState is null.
    */
   @Override
   public void onMusicStateChanged(MusicPlayStateInfo musicState) {
      if (mCamera == null) {
         return;
      }
      this.musicState = musicState;
      updateMusicPlayState(musicState.isPlaying);
      mPresenter.setMusicPlayList(mCamera, this.musicState);
   }

   /**
    * Runs visibility first, then the loads, so the rows for supported features are in place when
    * their values arrive.
    */
   @Override
   public void onProductInfoLoaded() {
      updateFeatureVisibility();
      requestCameraSettings();
      mPresenter.loadAlexaState(mCamera);
   }

   /**
    * If no music state is stored, updateMusicPlayState does nothing, and the playlist call
    * receives null.
    */
   @Override
   public void onMusicPlayInfoLoadFailed() {
      //关闭播放
      updateMusicPlayState(0);
      mPresenter.setMusicPlayList(mCamera, musicState);
   }

   @Override
   public void onPreviousMusicPlayed() {
      if (mCamera == null) {
         return;
      }
      updateMusicPlayState(1);
      mPresenter.setMusicPlayList(mCamera, this.musicState);
   }

   @Override
   public void onNextMusicPlayed() {
      if (mCamera == null) {
         return;
      }
      updateMusicPlayState(1);
      mPresenter.setMusicPlayList(mCamera, musicState);
   }

   @Override
   public void onRebootFailed() {
      hideProgress(0);
      ToastUtil.showCustomTipToast(this,getResources().getString(R.string.setting_restart_camera_fail));
   }

   @Override
   public void onSleepStateLoadFailed() {
   }

   @Override
   public void onSyncTimeFailed() {
      hideProgress(0);
      ToastUtil.showCustomTipToast(this, getResources().getString(R.string.fs_sync_time_to_cam_fail));
   }

   /**
    * The tap already flipped the toggle, so flipping it back restores the device's state, and
    * re-enabling allows another try.
    */
   @Override
   public void onTipVoiceSetFailed() {
      if (tb_tip_voice != null) {
         tb_tip_voice.setEnabled(true);
         tb_tip_voice.setChecked(!tb_tip_voice.isChecked());
      }
   }

   /**
    * On a load failure the toggle shows off but stays usable.
    */
   @Override
   public void onTipVoiceLoadFailed() {
      if (tb_tip_voice != null) {
         tb_tip_voice.setChecked(false);
         tb_tip_voice.setEnabled(true);
      }
   }

   @Override
   public void onMusicPlayStopped() {
      if (mCamera == null) {
         return;
      }
      //关闭播放
      updateMusicPlayState(0);
      mPresenter.setMusicPlayList(mCamera, musicState);
   }

   @Override
   public void onFormatDone() {

   }

   @Override
   public void onRebootSucceeded() {
      hideProgress(0);
      ToastUtil.showCustomTipToast(this,getResources().getString(R.string.setting_restart_camera_success));
   }

   @Override
   public void onTipVoiceSet() {
      if (tb_tip_voice != null) {
         tb_tip_voice.setEnabled(true);
      }
   }

   @Override
   public void onOsdHumitureSet() {
      if (tb_show_humiture != null) {
         tb_show_humiture.setEnabled(true);
      }
   }

   /**
    * The toggle keeps the user's new state on success. Only the enabled flag needs restoring.
    */
   @Override
   public void onNightLampSet() {
      if (tb_night_lamp != null) {
         tb_night_lamp.setEnabled(true);
      }
   }

   @Override
   public void onNightLampSetFailed() {
      if (tb_night_lamp != null) {
         tb_night_lamp.setEnabled(true);
         tb_night_lamp.setChecked(!tb_night_lamp.isChecked());
      }
   }

   /**
    * Hides the rows that depend on live device settings. onSleepStateChanged(false) brings them
    * back.
    */
   @Override
   public void showSleepModeLayout() {
      // Only visibility changes. The values of the hidden controls stay as they were.
      ly_volume_of_camera_detail.setVisibility(View.GONE);
      ly_speak_volume_of_camera_detail.setVisibility(View.GONE);
      ly_sync_time.setVisibility(View.GONE);
      ly_ir_led_schedule.setVisibility(View.GONE);
      ly_indicator_light_detail.setVisibility(View.GONE);
      rl_switch_alexa.setVisibility(View.GONE);
   }

   @Override
   public void onLedIndicatorSet() {
      if (tb_led != null) {
         tb_led.setEnabled(true);
      }
   }

   @Override
   public void onSleepStateChangeFailed() {

   }

   /**
    * The progress indicator is hidden even when time is empty and the label keeps its old text.
    */
   @Override
   public void setDeviceTime(String time) {
      if (tv_sys_time != null && !TextUtils.isEmpty(time)) {
         tv_sys_time.setText(time);
      }
      hideProgress(0);
   }

   /**
    * The value is stored only when the bar exists, because the null check covers both the bar and
    * the field.
    */
   @Override
   public void onVolumeLoaded(int value) {
      if (sb_volume != null) {
         sb_volume.setProgress(value);
         volume = value;
      }
   }

   @Override
   public void onNetworkAutoAdaptSetFailed() {
      if (tb_show_network_autoadapt != null) {
         tb_show_network_autoadapt.setEnabled(true);
         tb_show_network_autoadapt.setChecked(!tb_show_network_autoadapt.isChecked());
      }
   }

   @Override
   public void onLedIndicatorSetFailed() {
      if (tb_led != null) {
         tb_led.setEnabled(true);
         tb_led.setChecked(!tb_led.isChecked());
      }
   }

   /**
    * Hides the whole row. setTimeZone is what shows it again.
    */
   @Override
   public void onNetworkAutoAdaptLoadFailed() {
      if (ly_show_network_auto != null) {
         ly_show_network_auto.setVisibility(View.GONE);
      }
   }

   @Override
   public void onOsdNameSetFailed() {
      if (tb_show_camera_name != null) {
         tb_show_camera_name.setEnabled(true);
         tb_show_camera_name.setChecked(!tb_show_camera_name.isChecked());
      }
   }

   /**
    * The toggle is reverted before it is re-enabled. Other failure handlers do the same two steps
    * in the opposite order.
    */
   @Override
   public void onOsdTimeSetFailed() {
      if (tb_show_time != null) {
         tb_show_time.setChecked(!tb_show_time.isChecked());
         tb_show_time.setEnabled(true);
      }
   }

   @Override
   public void setVolume(int volume) {
      if (sb_volume != null) {
         sb_volume.setProgress(volume);
         this.volume = volume;
      }
   }

   @Override
   public void setSpeakVolume(int value) {
      if (sb_speak_volume != null) {
         sb_speak_volume.setProgress(value);
         speakVolume = value;
      }
   }

   @Override
   public void applyWifiConfig(WifiConfig config) {

   }

   @Override
   public void onMusicPlayStarted() {
      if (mCamera == null) {
         return;
      }
      updateMusicPlayState(1);
      mPresenter.setMusicPlayList(mCamera, musicState);
   }

   @Override
   public void onLedIndicatorLoadFailed() {
      if (tb_led != null) {
         tb_led.setChecked(false);
         tb_led.setEnabled(true);
      }
   }

   /**
    * Every OSD toggle is re-enabled and set from the device flags, where only the value 1 means
    * checked.
    */
   @Override
   public void applyOsdSetting(OSDSetting osd) {
      AppLogger.logDebug(TAG, "osd.isEnableTimeStamp----------: " + osd.isEnableTimeStamp);
      AppLogger.logDebug(TAG, "osd.isEnableDevName-------------: " + osd.isEnableDevName);
      AppLogger.logDebug(TAG, "osd.isEnableTempAndHumid-------------: " + osd.isEnableTempAndHumid);
      if (tb_show_time != null) {
         tb_show_time.setEnabled(true);
         tb_show_time.setChecked(osd.isEnableTimeStamp == 1);
      }
      if (tb_show_camera_name != null) {
         tb_show_camera_name.setEnabled(true);
         tb_show_camera_name.setChecked(osd.isEnableDevName == 1);
      }

      if (tb_show_humiture != null) {
         tb_show_humiture.setEnabled(true);
         tb_show_humiture.setChecked(osd.isEnableTempAndHumid == 1);
      }
   }

   @Override
   public void setMusicName(String musicName) {
      if (tv_music_name != null) {
         tv_music_name.setText(musicName);
      }
   }

   @Override
   public void setFaceSettingEnabled(boolean enabled) {

   }

   @Override
   public void setMirrorEnabled(boolean enabled) {

   }

   /**
    * No null check here, unlike the other setters, so this expects the views to still be bound
    * when the result arrives.
    */
   @Override
   public void setWdrEnabled(boolean enabled) {
      tb_wdr.setChecked(enabled);
      hideProgress("");
   }

   @Override
   public void setHdrEnabled(boolean enabled) {
      tb_hdr.setChecked(enabled);
      hideProgress("");
   }

   @Override
   public void setHorizontalFlipEnabled(boolean enabled) {
      tb_horizontal_flip.setChecked(enabled);
      hideProgress("");
   }

   @Override
   public void setRotationFlipEnabled(boolean enabled) {
      tb_rotation_flip.setChecked(enabled);
      hideProgress("");
   }

   /**
    * The progress indicator is hidden before the null check, so it closes even after the views are
    * unbound.
    */
   @Override
   public void setOnvifEnabled(boolean enabled) {
      hideProgress("");
      if (tb_camera_onvif != null) {
         tb_camera_onvif.setChecked(enabled);
      }
   }

   @Override
   public void setVerticalFlipEnabled(boolean enabled) {
      tb_vertical_flip.setChecked(enabled);
      hideProgress("");
   }

   /**
    * The level argument is not read. The bar returns to the last value stored in volume.
    */
   @Override
   public void restoreVolume(int level) {
      if (sb_volume != null) {
         sb_volume.setProgress(volume);
      }

   }

   @Override
   public void setLedIndicatorEnabled(boolean enabled) {
      if (tb_led != null) {
         tb_led.setChecked(enabled);
         tb_led.setEnabled(true);
      }
   }

   @Override
   public void setSleepState(boolean enabled) {

   }

   /**
    * Waking runs the full visibility pass and reloads. ly_sync_time is shown explicitly because
    * updateFeatureVisibility never touches it.
    */
   @Override
   public void onSleepStateChanged(boolean enabled) {
      if (enabled) {
         showSleepModeLayout();
      } else {
         ly_sync_time.setVisibility(View.VISIBLE);
         updateFeatureVisibility();
         requestCameraSettings();
      }
   }

   /**
    * After a failed load, all three OSD toggles are usable but unchecked.
    */
   @Override
   public void onOsdSettingLoadFailed() {
      if (tb_show_time != null) {
         tb_show_time.setEnabled(true);
         tb_show_time.setChecked(false);
      }
      if (tb_show_camera_name != null) {
         tb_show_camera_name.setEnabled(true);
         tb_show_camera_name.setChecked(false);
      }
      if (tb_show_humiture != null) {
         tb_show_humiture.setEnabled(true);
         tb_show_humiture.setChecked(false);
      }
   }

   /**
    * The argument is not read. Both the bar and the stored volume become 0.
    */
   @Override
   public void resetVolume(int value) {
      if (sb_volume != null) {
         sb_volume.setProgress(0);
         volume = 0;
      }
   }

   @Override
   public void resetSpeakVolume(int value) {
      if (sb_speak_volume != null) {
         sb_speak_volume.setProgress(0);
         tvlayout_seekbar_speak_value.setVisibility(View.INVISIBLE);
         speakVolume = 0;
      }
   }

   /**
    * Only re-enables the button. The selected state still shows the last known play state.
    */
   @Override
   public void onMusicPlayControlFailed() {
      if (iv_music_status != null) {
         iv_music_status.setEnabled(true);
      }
   }

   @Override
   public void setNightLampEnabled(boolean enabled) {
      if (tb_night_lamp != null) {
         tb_night_lamp.setChecked(enabled);
         tb_night_lamp.setEnabled(true);
      }
   }

   @Override
   public void setTipVoiceEnabled(boolean enabled) {
      if (tb_tip_voice != null) {
         tb_tip_voice.setChecked(enabled);
         tb_tip_voice.setEnabled(true);
      }
   }

   @Override
   public void onOsdTimeSet() {
      if (tb_show_time != null) {
         tb_show_time.setEnabled(true);
      }
   }

   @Override
   public void onOsdNameSet() {
      if (tb_show_camera_name != null) {
         tb_show_camera_name.setEnabled(true);
      }
   }

   @Override
   public void onNetworkAutoAdaptSet() {
      if (tb_show_network_autoadapt != null) {
         tb_show_network_autoadapt.setEnabled(true);
      }
   }

   @Override
   public void onOsdHumitureSetFailed() {
      if (tb_show_humiture != null) {
         tb_show_humiture.setEnabled(true);
         tb_show_humiture.setChecked(!tb_show_humiture.isChecked());
      }
   }

   /**
    * This shows the auto-adapt row, which onNetworkAutoAdaptLoadFailed hides.
    */
   @Override
   public void setTimeZone(String openAutosync) {
      if (ly_show_network_auto != null) {
         ly_show_network_auto.setVisibility(View.VISIBLE);
      }
      if (tb_show_network_autoadapt != null) {
         tb_show_network_autoadapt.setChecked(openAutosync.equals("1"));
         tb_show_network_autoadapt.setEnabled(true);
      }
   }

   @Override
   public void onLeaveMessage(LeaveMsgInfo leaveMsgInfo) {

   }

   /**
    * Hides the value label that setProgress may have shown through onProgressChanged, then stores
    * the value for restoreSpeakVolume.
    */
   @Override
   public void onSpeakVolumeLoaded(int value) {
      if (sb_speak_volume != null) {
         sb_speak_volume.setProgress(value);
         tvlayout_seekbar_speak_value.setVisibility(View.INVISIBLE);
         speakVolume = value;
      }
   }

   @Override
   public void setPrivacyMaskEnabled(boolean enabled) {

   }

   /**
    * The value argument is not read. The bar returns to the last stored speakVolume.
    */
   @Override
   public void restoreSpeakVolume(int value) {
      if (sb_speak_volume != null) {
         sb_speak_volume.setProgress(speakVolume);
      }
   }
}
