/*
 * Shows the motion-zone picture for a single-light camera and lets the user switch that one zone
 * on or off through the camera's PIR status integer. bind stores the camera and listener, creates
 * the command sender and reads the status; bit index 0 of the reply becomes lightState, and
 * refreshImages draws the picture for the current scale. A click flips lightState together with
 * the matching 1 in pirStatus, then sendPirStatus sends the whole integer and reverses the flip if
 * the save fails. Nothing is read or sent until bind has supplied a camera.
 */
package com.zendevo.zendevo.module.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;

public class MotionZonesSpotlightView extends LinearLayout implements View.OnClickListener {

    public MotionZonesSpotlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the inflated children to this view, so the ids are found inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_motion_zones_spot_light, this, true);
        spotlightImage = (ImageView) rootView.findViewById(R.id.imgage_off_on);
        zonesImage = (ImageView) rootView.findViewById(R.id.imgage);
        shapeZonesButton = (Button) rootView.findViewById(R.id.shape_zones);
        shapeZonesButton.setOnClickListener(this);
    }

    View rootView;
    ImageView zonesImage;
    ImageView spotlightImage;
    Button shapeZonesButton;
    private Camera camera;
    /**
     * The update methods treat only 0 as off; any other value draws the on pictures.
     */
    int lightState=0;//1光感灯开  0光感灯关
    int scale = 0;//显示尺寸：0 max，1 mid，2 min
    SettingCallbackView listener;
    private CameraOps pirController;
    /**
     * Clicks change only the weight-1 part of this integer; the rest of the value read from the
     * camera is sent back unchanged.
     */
    int pirStatus;//pir状态

    /**
     * A scale other than 0, 1 or 2 draws nothing.
     */
    private void refreshImages() {
        if (scale == 2) {
            updateMinImages();
        } else if (scale == 1) {
            updateMidImages();

        } else if (scale == 0) {
            updateMaxImages();
        }
    }

    private void updateMaxImages() {
        if (zonesImage == null || spotlightImage == null) return;
        // The off picture is the same at every scale; only the on picture differs between the max,
        // mid and min methods. themeStyle 0 selects lm_ drawables, any other value dm_.
        if (lightState == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_1light_off
                    :R.drawable.dm_motion_zones_for_light_1light_off);
            spotlightImage.setImageResource(R.drawable.motion_zones_for_light_spotlight_off);
        } else {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_1light_max_on
                    :R.drawable.dm_motion_zones_for_light_1light_max_on);
            spotlightImage.setImageResource(R.drawable.motion_zones_for_light_spotlight_on);
        }
    }

    private void updateMidImages() {
        if (zonesImage == null || spotlightImage == null) return;
        if (lightState == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_1light_off
                    :R.drawable.dm_motion_zones_for_light_1light_off);
            spotlightImage.setImageResource(R.drawable.motion_zones_for_light_spotlight_off);
        } else {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_1light_mid_on
                    :R.drawable.dm_motion_zones_for_light_1light_mid_on);
            spotlightImage.setImageResource(R.drawable.motion_zones_for_light_spotlight_on);
        }
    }

    private void updateMinImages() {
        if (zonesImage == null || spotlightImage == null) return;
        if (lightState == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_1light_off
                    :R.drawable.dm_motion_zones_for_light_1light_off);
            spotlightImage.setImageResource(R.drawable.motion_zones_for_light_spotlight_off);
        } else {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_1light_min_on
                    :R.drawable.dm_motion_zones_for_light_1light_min_on);
            spotlightImage.setImageResource(R.drawable.motion_zones_for_light_spotlight_on);
        }
    }


    public void bind(Camera camera, SettingCallbackView settingCallbackView) {
        this.camera = camera;
        listener = settingCallbackView;
        pirController = new ELLARAMethodImpl();
        //移动侦测区域状态
        getPirEnableStatus();
    }

    public void getPirEnableStatus() {
        if (camera == null) return;
        pirController.sendCgiCommand(camera, "cmd=getPirEnableStatus", new CameraCallback() {
            @Override
            public void onSuccess(Object object) {
                String response = object.toString();
                AppLogger.logError("", "getPirEnableStatus" + response);
                try {
                    // Reads the decimal between the first status tags; missing tags or a
                    // non-numeric value leave the current state and picture as they were.
                    if (response.contains("<status>") && response.contains("</status>")) {
                        pirStatus = Integer.parseInt(response.substring(response.indexOf("<status>") + "<status>".length(), response.indexOf("</status>")));
                        // Only index 0 is taken, matching the plus or minus 1 the click applies.
                        lightState = CameraUtils.extractBit(pirStatus, 0);
                        refreshImages();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {
                // A load failure only notifies the listener.
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onError(Object object, int code) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }

    public void sendPirStatus() {
        if (camera == null) return;
        // Built from pirStatus after onClick has flipped it, so the request carries the new state.
        String command = "cmd=setPirEnableStatus&status=" + pirStatus;
        pirController.sendCgiCommand(camera, command, new CameraCallback() {
            @Override
            public void onSuccess(Object object) {
                AppLogger.logError("", "setPirEnableStatus" + object.toString());
                // The picture changes only once the camera has accepted the new value.
                refreshImages();
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onSaveFailed();
                }
                // Undoes the flip onClick made; for example a pirStatus of 0 that was raised to 1
                // and sent goes back to 0 with lightState 0.
                if (lightState == 1) {
                    lightState = 0;
                    pirStatus -= 1;
                } else {
                    pirStatus += 1;
                    lightState = 1;
                }
                refreshImages();
            }

            @Override
            public void onError(Object object, int code) {
                // An error reply is handled like a failure: the listener is told and the flip is
                // reversed.
                if (listener != null) {
                    listener.onSaveFailed();
                }
                if (lightState == 1) {
                    lightState = 0;
                    pirStatus -= 1;
                } else {
                    pirStatus += 1;
                    lightState = 1;
                }
                refreshImages();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shape_zones:
                // lightState and pirStatus change together so the sent value matches the field;
                // before bind, sendPirStatus returns at once and only these fields change.
                if (lightState == 1) {
                    pirStatus -= 1;
                    lightState = 0;
                } else {
                    pirStatus += 1;
                    lightState = 1;
                }
                sendPirStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the scale and redraws immediately.
     */
    public void setScale(int scale) {
        this.scale = scale;
        refreshImages();
    }
}
