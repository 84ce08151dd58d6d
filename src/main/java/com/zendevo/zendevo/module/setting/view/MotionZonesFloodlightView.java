/*
 * Shows motion-detection zones for a floodlight camera and lets the user switch three of them on
 * or off, keeping the camera's PIR status integer in step. bind stores the camera and listener,
 * creates the command sender and requests the current status. The reply's integer is split into
 * zone2State, zone4State and zone3State, and refreshImages draws the picture for those states at
 * the current scale. A click toggles one zone field and adds or subtracts that zone's weight in
 * pirStatus, then setPirEnableStatus sends the whole integer; on failure or error the same toggle
 * is undone. Both commands return early while camera is null, so bind must run before anything is
 * read or saved.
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

public class MotionZonesFloodlightView extends LinearLayout implements View.OnClickListener {

    public MotionZonesFloodlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this layout itself (attachToRoot true), so rootView is this view and the
        // ids below are found among the newly added children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_motion_zones_flood_light, this, true);
        floodlightImage = (ImageView) rootView.findViewById(R.id.imgage_off_on);
        zonesImage = (ImageView) rootView.findViewById(R.id.imgage);
        zonesLayout = (LinearLayout) rootView.findViewById(R.id.ly);
        shapeZones1Button = (Button) rootView.findViewById(R.id.shape_zones1);
        shapeZones2Button = (Button) rootView.findViewById(R.id.shape_zones2);
        shapeZones3Button = (Button) rootView.findViewById(R.id.shape_zones3);
        shapeZones4Button = (Button) rootView.findViewById(R.id.shape_zones4);
        // All four zone buttons share this view's onClick, which tells them apart by id.
        shapeZones1Button.setOnClickListener(this);
        shapeZones2Button.setOnClickListener(this);
        shapeZones3Button.setOnClickListener(this);
        shapeZones4Button.setOnClickListener(this);
        // Turns the container of the four zone buttons by 45 degrees about its center.
        zonesLayout.setRotation(45f);
    }

    View rootView;
    ImageView zonesImage;
    ImageView floodlightImage;
    LinearLayout zonesLayout;
    Button shapeZones1Button, shapeZones2Button, shapeZones3Button, shapeZones4Button;
    private Camera camera;
    /**
     * Each zone field holds 0 or 1; the update methods only match those two values, so any other
     * combination leaves the zone picture unchanged.
     */
    int zone3State;//1光感灯开  0光感灯关
    int zone4State;//1光感灯开  0光感灯关
    int zone2State;//1光感灯开  0光感灯关
    /**
     * A scale other than 0, 1 or 2 makes refreshImages draw nothing.
     */
    int scale = 0;//显示尺寸：0 max，1 mid，2 min
    SettingCallbackView listener;
    /**
     * Created in bind and null until then.
     */
    private CameraOps pirController;
    /**
     * Packed zone value last read from the camera and sent back on each click; onClick keeps it in
     * step with the zone fields using weight 4 for zone3, 2 for zone4 and 1 for zone2.
     */
    int pirStatus;//pir状态

    /**
     * All three update methods share one decision table and differ only in the max, mid or min
     * drawables they pick.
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

    /**
     * Returns without drawing if either image view is missing.
     */
    private void updateMaxImages() {
        if (zonesImage == null || floodlightImage == null) return;
        //移动侦测区域状态
        if (zone2State == 0 && zone4State == 0 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_3lights_off
                    :R.drawable.dm_motion_zones_for_light_3lights_off);
        } else if (zone2State == 1 && zone4State == 1 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_3lights_max_123on
                    :R.drawable.dm_motion_zones_for_light_3lights_max_123on);
        } else if (zone2State == 1 && zone4State == 0 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_3lights_max_3on
                    :R.drawable.dm_motion_zones_for_light_3lights_max_3on);
        } else if (zone2State == 0 && zone4State == 1 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_max_2on
                    :R.drawable.dm_motion_zones_for_light_3lights_max_2on);
        } else if (zone2State == 0 && zone4State == 0 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle == 0?R.drawable.lm_motion_zones_for_light_3lights_max_1on
                    :R.drawable.dm_motion_zones_for_light_3lights_max_1on);
        } else if (zone2State == 1 && zone4State == 0 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_max_13on
                    :R.drawable.dm_motion_zones_for_light_3lights_max_13on);
        } else if (zone2State == 0 && zone4State == 1 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_max_12on
                    :R.drawable.dm_motion_zones_for_light_3lights_max_12on);
        } else if (zone2State == 1 && zone4State == 1 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_max_23on
                    :R.drawable.dm_motion_zones_for_light_3lights_max_23on);
        }

        //光感灯状态
        if (zone3State == 0 && zone4State == 0 && zone2State == 0) {
            floodlightImage.setImageResource(R.drawable.motion_zones_for_light_floodlight_off);
        } else {
            floodlightImage.setImageResource(R.drawable.motion_zones_for_light_floodlight_on);
        }
    }

    /**
     * Same table as updateMaxImages, using the mid drawables.
     */
    private void updateMidImages() {
        if (zonesImage == null || floodlightImage == null) return;

        //移动侦测区域状态
        if (zone2State == 0 && zone4State == 0 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_3lights_off
                    :R.drawable.dm_motion_zones_for_light_3lights_off);
        } else if (zone2State == 1 && zone4State == 1 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_3lights_mid_123on
                    :R.drawable.dm_motion_zones_for_light_3lights_mid_123on);
        } else if (zone2State == 1 && zone4State == 0 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_3lights_mid_3on
                    :R.drawable.dm_motion_zones_for_light_3lights_mid_3onx);
        } else if (zone2State == 0 && zone4State == 1 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_mid_2on
                    :R.drawable.dm_motion_zones_for_light_3lights_mid_2on);
        } else if (zone2State == 0 && zone4State == 0 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_mid_1on
                    :R.drawable.dm_motion_zones_for_light_3lights_mid_1on);
        } else if (zone2State == 1 && zone4State == 0 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_mid_13on
                    :R.drawable.dm_motion_zones_for_light_3lights_mid_13on);
        } else if (zone2State == 0 && zone4State == 1 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_mid_12on
                    :R.drawable.dm_motion_zones_for_light_3lights_mid_12on);
        } else if (zone2State == 1 && zone4State == 1 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_mid_23on
                    :R.drawable.dm_motion_zones_for_light_3lights_mid_23on);
        }

        //光感灯状态
        if (zone3State == 0 && zone4State == 0 && zone2State == 0) {
            floodlightImage.setImageResource(R.drawable.motion_zones_for_light_floodlight_off);
        } else {
            floodlightImage.setImageResource(R.drawable.motion_zones_for_light_floodlight_on);
        }
    }

    /**
     * Same table as updateMaxImages, using the min drawables.
     */
    private void updateMinImages() {
        if (zonesImage == null || floodlightImage == null) return;

        //移动侦测区域状态
        if (zone2State == 0 && zone4State == 0 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_3lights_off
                    :R.drawable.dm_motion_zones_for_light_3lights_off);
        } else if (zone2State == 1 && zone4State == 1 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_3lights_min_123on
                    :R.drawable.dm_motion_zones_for_light_3lights_min_123on);
        } else if (zone2State == 1 && zone4State == 0 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle==0?R.drawable.lm_motion_zones_for_light_3lights_min_3on
                    :R.drawable.dm_motion_zones_for_light_3lights_min_3on);
        } else if (zone2State == 0 && zone4State == 1 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_min_2on
                    :R.drawable.dm_motion_zones_for_light_3lights_min_2on);
        } else if (zone2State == 0 && zone4State == 0 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_min_1on
                    :R.drawable.dm_motion_zones_for_light_3lights_min_1on);
        } else if (zone2State == 1 && zone4State == 0 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_min13on
                    :R.drawable.dm_motion_zones_for_light_3lights_min13on);
        } else if (zone2State == 0 && zone4State == 1 && zone3State == 1) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_min_12on
                    :R.drawable.dm_motion_zones_for_light_3lights_min_12on);
        } else if (zone2State == 1 && zone4State == 1 && zone3State == 0) {
            zonesImage.setImageResource(AppGlobals.appSetting.themeStyle ==0?R.drawable.lm_motion_zones_for_light_3lights_min_23on
                    :R.drawable.dm_motion_zones_for_light_3lights_min_23on);
        }

        //光感灯状态
        if (zone3State == 0 && zone4State == 0 && zone2State == 0) {
            floodlightImage.setImageResource(R.drawable.motion_zones_for_light_floodlight_off);
        } else {
            floodlightImage.setImageResource(R.drawable.motion_zones_for_light_floodlight_on);
        }
    }


    /**
     * Replaces the camera, listener and controller, then starts a status read; it must be called
     * before clicks can reach the camera.
     */
    public void bind(Camera camera, SettingCallbackView settingCallbackView) {
        this.camera = camera;
        listener = settingCallbackView;
        pirController = new ELLARAMethodImpl();
        //移动侦测区域状态
        getPirEnableStatus();
    }

    public void getPirEnableStatus() {
        if (camera == null) return;
        // The reply arrives through the callback, and the view only changes there.
        pirController.sendCgiCommand(camera, "cmd=getPirEnableStatus", new CameraCallback() {
            @Override
            public void onSuccess(Object object) {
                String response = object.toString();
                AppLogger.logError("", "getPirEnableStatus" + response);
                try {
                    // Takes the text between the first <status> and </status> tags as a decimal
                    // integer; a reply without both tags is ignored, and a non-numeric value
                    // throws inside the try and is dropped, leaving the old state on screen.
                    if (response.contains("<status>") && response.contains("</status>")) {
                        pirStatus = Integer.parseInt(response.substring(response.indexOf("<status>") + "<status>".length(), response.indexOf("</status>")));
                        // The bit indexes match the weights onClick uses: index 2 pairs with 4 for
                        // zone3, index 1 with 2 for zone4, index 0 with 1 for zone2.
                        zone3State = CameraUtils.extractBit(pirStatus, 2);
                        zone4State = CameraUtils.extractBit(pirStatus, 1);
                        zone2State = CameraUtils.extractBit(pirStatus, 0);
                        refreshImages();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {
                // A load failure only notifies the listener; zone states and images stay as they
                // were.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first zone's button is wired to this listener but ignored here, so that zone
            // cannot be toggled.
            case R.id.shape_zones1:
                //不允许点击
                break;
            case R.id.shape_zones2:
                // Toggles zone2 and its weight 1 together; for example pirStatus 4 (only zone3 on)
                // becomes 5, and status=5 is then sent.
                if (zone2State == 1) {
                    zone2State = 0;
                    pirStatus -= 1;
                } else {
                    zone2State = 1;
                    pirStatus += 1;
                }
                // The argument is a code for the zone that changed (3 for zone2, 1 for zone3, 2
                // for zone4), so a failed save can reverse exactly this toggle.
                setPirEnableStatus(3);
                break;
            case R.id.shape_zones3:
                if (zone3State == 1) {
                    zone3State = 0;
                    pirStatus -= 4;
                } else {
                    pirStatus += 4;
                    zone3State = 1;
                }
                setPirEnableStatus(1);
                break;
            case R.id.shape_zones4:
                if (zone4State == 1) {
                    pirStatus -= 2;
                    zone4State = 0;
                } else {
                    pirStatus += 2;
                    zone4State = 1;
                }
                setPirEnableStatus(2);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the full pirStatus rather than one zone, so the request carries every zone's current
     * bit; zone is used only by the failure paths.
     */
    public void setPirEnableStatus(final int zone) {
        if (camera == null) return;
        // Built from pirStatus at call time, after onClick has already applied the toggle.
        String command = "cmd=setPirEnableStatus&status=" + pirStatus;
        pirController.sendCgiCommand(camera, command, new CameraCallback() {
            @Override
            public void onSuccess(Object object) {
                AppLogger.logError("", "setPirEnableStatus" + object.toString());
                // Only now does the picture change to show the toggled zone.
                refreshImages();
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onSaveFailed();
                }
                // Reverses the toggle onClick made: code 1 flips zone3 (weight 4), 2 flips zone4
                // (weight 2), 3 flips zone2 (weight 1). Example: with pirStatus 5, clicking zone4
                // sends 7; on failure it returns to 5 with zone4State 0. Any other code leaves the
                // state untouched.
                if (zone == 1) {
                    if (zone3State == 1) {
                        zone3State = 0;
                        pirStatus -= 4;
                    } else {
                        pirStatus += 4;
                        zone3State = 1;
                    }
                } else if (zone == 2) {
                    if (zone4State == 1) {
                        pirStatus -= 2;
                        zone4State = 0;
                    } else {
                        pirStatus += 2;
                        zone4State = 1;
                    }
                } else if (zone == 3) {
                    if (zone2State == 1) {
                        zone2State = 0;
                        pirStatus -= 1;
                    } else {
                        zone2State = 1;
                        pirStatus += 1;
                    }
                }
                refreshImages();
            }

            @Override
            public void onError(Object object, int code) {
                // An error reply is handled exactly like a failure: the listener is told and the
                // same zone toggle is reversed.
                if (listener != null) {
                    listener.onSaveFailed();
                }
                if (zone == 1) {
                    if (zone3State == 1) {
                        zone3State = 0;
                        pirStatus -= 4;
                    } else {
                        pirStatus += 4;
                        zone3State = 1;
                    }
                } else if (zone == 2) {
                    if (zone4State == 1) {
                        pirStatus -= 2;
                        zone4State = 0;
                    } else {
                        pirStatus += 2;
                        zone4State = 1;
                    }
                } else if (zone == 3) {
                    if (zone2State == 1) {
                        zone2State = 0;
                        pirStatus -= 1;
                    } else {
                        zone2State = 1;
                        pirStatus += 1;
                    }
                }
                refreshImages();
            }
        });
    }

    /**
     * Stores the scale and redraws at once with the current zone states.
     */
    public void setScale(int scale) {
        this.scale = scale;
        refreshImages();
    }
}
