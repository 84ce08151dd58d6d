/*
 * Lets the user tune motion sensitivity for a light camera and shows its light duration and a help
 * dialog. create reads the camera stored under "global_current_camera", creates the CGI command
 * sender, binds the views and runs initControl. initControl picks the floodlight or spotlight zone
 * view and requests the current sensitivity, and onResume requests the light interval each time
 * the screen is shown. Dragging the slider previews a level; releasing it snaps the slider and
 * sends the level. pirSensitivity keeps the last confirmed level so that a failed send can move
 * the slider back.
 */
package com.zendevo.zendevo.module.setting;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.MessagePopup;
import com.zendevo.zendevo.common.userwidget.MotionZonesDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.view.MotionZonesFloodlightView;
import com.zendevo.zendevo.module.setting.view.MotionZonesSpotlightView;
import com.zendevo.zendevo.module.setting.view.SettingCallbackView;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

public class MotionZonesLightActivity extends BaseActivity implements SettingCallbackView {
    private Camera camera;

    @BindView(R.id.customize_the_area_tip)
    TextView customizeTheAreaTip;

    @BindView(R.id.floodlight)
    MotionZonesFloodlightView floodlight;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;
    @BindView(R.id.ly_comment_right)
    View ly_comment_right;
    /**
     * Sends CGI command strings to the camera and answers through a CameraCallback. It is created
     * in create before initControl first uses it.
     */
    private ELLARAMethodImpl lightApi;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.seekbar)
    SeekBar seekbar;

    @BindView(R.id.spotlight)
    MotionZonesSpotlightView spotlight;

    @BindView(R.id.tv_light_time)
    TextView tv_light_time;
    /**
     * Last sensitivity level the camera reported or accepted. A failed set restores the slider and
     * zone view from it.
     */
    int pirSensitivity;

    private void initControl() {
        this.ly_comment_right.setVisibility(View.VISIBLE);
        this.img_comment_right.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_topnav_help_nor : R.drawable.dm_topnav_help_nor);
        this.navigateTitle.setText(R.string.motion_zone_for_light);
        this.seekbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppGlobals.appSetting.variableColorNor)));
        // This runs before the camera check below because loadPirSensitivity returns early on a
        // null camera itself.
        loadPirSensitivity();
        Camera camera = this.camera;
        if (camera != null) {
            // Only one of the two zone views is made visible and bound, depending on the camera
            // type.
            if (CameraUtils.isFloodlightCamera(camera)) {
                this.floodlight.setVisibility(View.VISIBLE);
                this.floodlight.bind(this.camera, this);
            } else {
                this.spotlight.setVisibility(View.VISIBLE);
                this.spotlight.bind(this.camera, this);
            }
        }
        this.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to an inverted three-band level: 0 to 25 gives 2, 26 to 75 gives
                // 1, above 75 gives 0. fromUser is not checked, so this preview also runs when
                // updateScale sets the progress.
                int level = progress <= 25 ? 2 : progress <= 75 ? 1 : 0;
                if (CameraUtils.isFloodlightCamera(MotionZonesLightActivity.this.camera)) {
                    MotionZonesLightActivity.this.floodlight.setScale(level);
                } else {
                    MotionZonesLightActivity.this.spotlight.setScale(level);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the slider snaps to the band's position and the level is sent; for
                // example, releasing at 60 gives level 1, snaps the slider to 50 and sends
                // sensitivity=1.
                int progress = seekBar.getProgress();
                int level = progress <= 25 ? 2 : progress <= 75 ? 1 : 0;
                MotionZonesLightActivity.this.updateScale(level);
                MotionZonesLightActivity.this.setPirSensitivity(level);
            }
        });
    }

    /**
     * Inverse of the slider mapping: level 0 puts the slider at 100, level 1 at 50 and any other
     * value at 0. It then scales whichever zone view matches the camera type.
     */
    private void updateScale(int scale) {
        int progress = scale == 0 ? 100 : scale == 1 ? 50 : 0;
        this.seekbar.setProgress(progress);
        if (CameraUtils.isFloodlightCamera(this.camera)) {
            this.floodlight.setScale(scale);
        } else {
            this.spotlight.setScale(scale);
        }
    }

    /**
     * Shared failure path for both load requests, and also hides the progress shown by
     * loadPirSensitivity.
     */
    @Override
    public void onLoadFailed() {
        hideProgress("");
        MessagePopup messagePopup = this.popwindow;
        if (messagePopup != null) {
            messagePopup.showMessage(this.ly_include, R.string.failed_get_device_info);
        }
    }

    @Override
    public void onSaveFailed() {
        hideProgress("");
        MessagePopup messagePopup = this.popwindow;
        if (messagePopup != null) {
            messagePopup.showMessage(this.ly_include, R.string.set_fail);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void create() {
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        this.lightApi = new ELLARAMethodImpl();
        setContentView(R.layout.activity_motion_zones_light);
        ButterKnife.bind(this);
        initControl();
    }

    public void loadPirSensitivity() {
        if (this.camera == null) {
            return;
        }
        showProgress();
        this.lightApi.sendCgiCommand(this.camera, "cmd=getPirSensitivity", new CameraCallback() {
            @Override
            public void onSuccess(Object response) {
                String reply = response.toString();
                MotionZonesLightActivity.this.hideProgress("");
                AppLogger.logError("", "getPirSensitivity" + reply);
                try {
                    if (reply.contains("<sensitivity>") && reply.contains("</sensitivity>")) {
                        // 13 is the length of "<sensitivity>", so the substring is the text
                        // between the tags; "<sensitivity>1</sensitivity>" yields 1 and moves the
                        // slider to 50. A value that is not a number throws and is ignored,
                        // leaving the slider unchanged.
                        MotionZonesLightActivity.this.pirSensitivity = Integer.parseInt(reply.substring(reply.indexOf("<sensitivity>") + 13, reply.indexOf("</sensitivity>")));
                        MotionZonesLightActivity motionZonesLightActivity = MotionZonesLightActivity.this;
                        motionZonesLightActivity.updateScale(motionZonesLightActivity.pirSensitivity);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                MotionZonesLightActivity.this.onLoadFailed();
            }

            @Override
            public void onError(Object error, int code) {
                MotionZonesLightActivity.this.onLoadFailed();
            }
        });
    }

    /**
     * No progress indicator is shown for this request, but a failure still reports through
     * onLoadFailed.
     */
    public void loadWhiteLightBrightness() {
        if (this.camera == null) {
            return;
        }
        this.lightApi.sendCgiCommand(this.camera, "cmd=getWhiteLightBrightness", new CameraCallback() {
            @Override
            public void onSuccess(Object response) {
                String reply = response.toString();
                AppLogger.logError("", "getWhiteLightBrightness" + reply);
                try {
                    if (reply.contains("<lightinterval>") && reply.contains("</lightinterval>")) {
                        // 15 is the length of "<lightinterval>". Any value under 60 shows "30s";
                        // otherwise whole minutes are shown by integer division, so 120 gives
                        // "2min" and 90 gives "1min".
                        int lightInterval = Integer.parseInt(reply.substring(reply.indexOf("<lightinterval>") + 15, reply.indexOf("</lightinterval>")));
                        if (lightInterval / 60 == 0) {
                            MotionZonesLightActivity.this.tv_light_time.setText("30s");
                        } else {
                            MotionZonesLightActivity.this.tv_light_time.setText(lightInterval / 60 + "min");
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                MotionZonesLightActivity.this.onLoadFailed();
            }

            @Override
            public void onError(Object error, int code) {
                MotionZonesLightActivity.this.onLoadFailed();
            }
        });
    }

    /**
     * The stored level changes only after the camera accepts it. For example, with 1 stored and a
     * release at 90 (level 0), a failure moves the slider back to 50 and shows the save error.
     */
    public void setPirSensitivity(final int sensitivity) {
        if (this.camera == null) {
            return;
        }
        String cmd = "cmd=setPirSensitivity&sensitivity=" + sensitivity;
        this.lightApi.sendCgiCommand(this.camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object response) {
                AppLogger.logError("", "setPirSensitivity" + response.toString());
                MotionZonesLightActivity.this.pirSensitivity = sensitivity;
            }

            @Override
            public void onFailure() {
                MotionZonesLightActivity motionZonesLightActivity = MotionZonesLightActivity.this;
                motionZonesLightActivity.updateScale(motionZonesLightActivity.pirSensitivity);
                MotionZonesLightActivity.this.onSaveFailed();
            }

            @Override
            public void onError(Object error, int code) {
                MotionZonesLightActivity motionZonesLightActivity = MotionZonesLightActivity.this;
                motionZonesLightActivity.updateScale(motionZonesLightActivity.pirSensitivity);
                MotionZonesLightActivity.this.onSaveFailed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the label is refreshed when the user comes back, including from
        // the light-time screen opened in onViewClicked.
        loadWhiteLightBrightness();
    }

    /**
     * Dispatches by id. Back finishes the screen. The help area opens MotionZonesDialog with the
     * camera's uid, but only when a camera is set. The light-time row stores the camera again
     * under "global_current_camera" and then starts MotionZonesLightTimeActivity.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ly_comment_right, R.id.ly_light_time})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id != R.id.btn_navigate_left) {
            if (id != R.id.ly_comment_right) {
                if (id == R.id.ly_light_time) {
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
                    UiUtils.startActivity(this, MotionZonesLightTimeActivity.class, false);
                    return;
                }
                return;
            }
            if (this.camera != null) {
                new MotionZonesDialog(this, R.style.wifi_dialog, this.camera.getIpcUid()).show();
            }
            return;
        }
        finish();
    }
}
