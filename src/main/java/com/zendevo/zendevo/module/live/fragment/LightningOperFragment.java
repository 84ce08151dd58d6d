/*
 * Lets the user switch a camera's siren and white light on and off, and set the siren volume and
 * light brightness with two vertical sliders. Once setCamera has supplied the camera and
 * onActivityCreated runs, setupListeners reads the current light and siren settings from the
 * device and attaches the slider listeners. An icon click flips sirenEnabled or lightEnabled and
 * then pushes the full config. Releasing a slider pushes the brightness or sets the siren volume.
 * Device replies update the icons and sliders in onSuccess, while failures of the two push methods
 * only flip the flag back.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.VerticalSeekBar;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.CameraUtils;

/**
 * 警笛、白光灯
 */
public class LightningOperFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.home_window_alarm)
    ImageView homeWindowAlarm;
    @BindView(R.id.home_alarm_vuelve)
    TextView homeAlarmVuelve;
    @BindView(R.id.home_alarm_seekbar)
    VerticalSeekBar homeAlarmSeekbar;
    @BindView(R.id.home_window_light)
    ImageView homeWindowLight;
    @BindView(R.id.home_light_vuelve)
    TextView homeLightVuelve;
    @BindView(R.id.tv_light_name)
    TextView tv_light_name;
    @BindView(R.id.home_light_seekbar)
    VerticalSeekBar homeLightSeekbar;

    @BindView(R.id.ly_siren)
    View ly_siren;
    @BindView(R.id.ly_light)
    View ly_light;


    private Camera camera;


    ELLARAMethodImpl cameraController;

    private Unbinder unbinder;
    /**
     * Local copy of the on/off states. They start false, are set from the device's replies, are
     * flipped by an icon click before a push, and are flipped back when that push fails or errors.
     */
    boolean sirenEnabled;
    boolean lightEnabled;

    /**
     * Values parsed from the device's config replies. sirenVolume, reserved and lightInterval are
     * sent back unchanged in the set commands so the device keeps them; sirenEnableValue holds the
     * raw enable number.
     */
    private int sirenEnableValue;
    private int sirenVolume;
    private int reserved;
    private int lightInterval;

    public LightningOperFragment() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListeners();
    }

    /**
     * Needs the camera set by setCamera beforehand. With no camera it returns before creating the
     * controller, so no settings are loaded and no listener is attached. It also relies on the
     * views bound in onCreateView.
     */
    private void setupListeners() {
        if (camera == null) {
            return;
        }
        cameraController = new ELLARAMethodImpl();
        // A camera without light support gets no brightness slider; the load and push callbacks
        // then show an on label instead of a percentage.
        if(!CameraUtils.isLightSupported(camera)){
            homeLightSeekbar.setVisibility(View.GONE);
        }else{
            homeLightSeekbar.setVisibility(View.VISIBLE);
        }
        // Both loads run asynchronously; the siren volume is requested only after the siren config
        // reply arrives.
        loadLightBrightness();
        loadSirenConfig();

        homeLightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs on programmatic setProgress calls, so the load callbacks move the
                // slider first and write the off label afterwards, replacing this percentage.
                homeLightVuelve.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // pushLightConfig reads the new brightness from the slider itself, together with
                // the current lightEnabled and the stored lightInterval.
                pushLightConfig();
            }
        });
        homeAlarmSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                homeAlarmVuelve.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setSirenVolume(seekBar.getProgress());
            }
        });
    }

    /**
     * Fills the siren slider from the Integer delivered by getAudioVolume. A null result leaves
     * the slider untouched.
     */
    public void loadSirenVolume() {
        if (camera == null) {
            return;
        }
        cameraController.getAudioVolume(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                // The reply is used as an Integer and becomes the slider position. For example, 70
                // moves the slider to 70 and, with the siren on, shows "70%".
                Integer progress = (Integer) data;
                if (progress == null) return;
                if (homeAlarmSeekbar != null) {
                    homeAlarmSeekbar.setProgress(progress);

                    // With the siren off, the slider is locked and labelled off, so the volume can
                    // only be changed while the siren is on.
                    if (sirenEnabled) {
                        homeAlarmVuelve.setText(progress + "%");
                        homeAlarmSeekbar.setEnabled(true);
                    } else {
                        homeAlarmVuelve.setText(R.string.s_off);
                        homeAlarmSeekbar.setEnabled(false);
                    }
                }

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Object data, int i) {

            }
        });
    }

    /**
     * 获取报警
     */
    public void loadSirenConfig() {
        if (camera == null) {
            return;
        }
        cameraController.sendCgiCommand(camera, "cmd=getSirenConfig", new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                // The reply is treated as XML text and read with plain substring searches, not
                // with a parser.
                String xml = data.toString();
                loadSirenVolume();
                AppLogger.logError("", "getSirenConfig" + xml);
                // A non-numeric value makes parseInt throw; the empty catch stops parsing there,
                // so the tags after the bad one keep their previous values.
                try {
                    if (xml.contains("<sirenEnable>") && xml.contains("</sirenEnable>")) {
                        // Takes the text between the first opening tag and the first closing tag.
                        // For example, "<sirenEnable>1</sirenEnable>" gives 1, so sirenEnabled is
                        // true; any other number counts as off. Tag names are matched
                        // case-sensitively.
                        sirenEnableValue = Integer.parseInt(xml.substring(xml.indexOf("<sirenEnable>") + "<sirenEnable>".length(), xml.indexOf("</sirenEnable>")));
                        sirenEnabled = (sirenEnableValue == 1);

                        if (homeWindowAlarm != null) {
                            // The icon's selected state shows whether the siren is on. When it is
                            // on, the percentage label is left to the volume reply or the slider
                            // listener.
                            homeWindowAlarm.setSelected(sirenEnabled);
                            if (sirenEnabled) {
                                homeAlarmSeekbar.setEnabled(true);
                            } else {
                                homeAlarmVuelve.setText(R.string.s_off);
                                homeAlarmSeekbar.setEnabled(false);
                            }
                        }
                    }

                    if (xml.contains("<sirenvolume>") && xml.contains("</sirenvolume>")) {
                        // This value is only echoed by pushSirenConfig; the slider's volume comes
                        // from getAudioVolume instead.
                        sirenVolume = Integer.parseInt(xml.substring(xml.indexOf("<sirenvolume>") + "<sirenvolume>".length(), xml.indexOf("</sirenvolume>")));
                    }

                    if (xml.contains("<reserved>") && xml.contains("</reserved>")) {
                        reserved = Integer.parseInt(xml.substring(xml.indexOf("<reserved>") + "<reserved>".length(), xml.indexOf("</reserved>")));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Object data, int i) {

            }
        });
    }

    public void loadLightBrightness() {
        if (camera == null) {
            return;
        }
        cameraController.sendCgiCommand(camera, "cmd=getWhiteLightBrightness", new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                String xml = data.toString();
                AppLogger.logError("", "getWhiteLightBrightness" + xml);
                try {
                    int enableValue;
                    int brightnessValue;

                    // The enable tag is parsed before brightness so that lightEnabled is current
                    // when the brightness label is chosen.
                    if (xml.contains("<enable>") && xml.contains("</enable>")) {
                        enableValue = Integer.parseInt(xml.substring(xml.indexOf("<enable>") + "<enable>".length(), xml.indexOf("</enable>")));
                        lightEnabled = (enableValue == 1);

                        if (homeWindowLight != null) {
                            homeWindowLight.setSelected(lightEnabled);
                        }
                    }

                    if (xml.contains("<brightness>") && xml.contains("</brightness>")) {
                        // Example: "<brightness>60</brightness>" with the light on moves the
                        // slider to 60 and shows "60%", or shows the on label when the camera
                        // lacks light support, because the slider is hidden then.
                        brightnessValue = Integer.parseInt(xml.substring(xml.indexOf("<brightness>") + "<brightness>".length(), xml.indexOf("</brightness>")));
                        if (homeLightVuelve != null) {
                            homeLightSeekbar.setProgress(brightnessValue);
                            if (lightEnabled) {
                                if(!CameraUtils.isLightSupported(camera)){
                                    homeLightVuelve.setText(R.string.s_on);
                                }else{
                                    homeLightVuelve.setText(brightnessValue + "%");
                                }
                                homeLightSeekbar.setEnabled(true);
                            } else {
                                homeLightVuelve.setText(R.string.s_off);
                                homeLightSeekbar.setEnabled(false);
                            }
                        }
                    }

                    if (xml.contains("<lightinterval>") && xml.contains("</lightinterval>")) {
                        lightInterval = Integer.parseInt(xml.substring(xml.indexOf("<lightinterval>") + "<lightinterval>".length(), xml.indexOf("</lightinterval>")));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Object data, int i) {

            }
        });
    }

    /**
     * Only stores the camera. It must be called before onActivityCreated, or setupListeners does
     * nothing.
     */
    public void setCamera(LiveCloudListener listener, Camera camera) {
        this.camera = camera;

    }

    /**
     * 设置警笛音量
     */
    public void setSirenVolume(final int progress) {
        if (camera == null) {
            return;
        }
        cameraController.setAudioVolume(camera, progress, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                // The Integer in the reply, not the requested progress, becomes the slider
                // position and label; a null reply leaves them as the user set them.
                Integer code = (Integer) data;
                if (code == null) return;
                if (homeAlarmSeekbar != null) {
                    homeAlarmSeekbar.setProgress(code);

                    if (sirenEnabled) {
                        homeAlarmVuelve.setText(code + "%");
                        homeAlarmSeekbar.setEnabled(true);
                    } else {
                        homeAlarmVuelve.setText(R.string.s_off);
                        homeAlarmSeekbar.setEnabled(false);
                    }
                }

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Object data, int i) {

            }
        });
    }

    /**
     * 设置警报
     */
    public void pushSirenConfig() {
        if (camera == null) {
            return;
        }
        // Sends the whole siren config at once. Example: siren on, stored volume 80 and reserved 0
        // give "cmd=setSirenConfig&sirenEnable=1&sirenvolume=80&reserved=0".
        String cmd = "cmd=setSirenConfig&sirenEnable=" + (sirenEnabled ? 1 : 0) + "&sirenvolume=" + sirenVolume + "&reserved=" + reserved;
        cameraController.sendCgiCommand(camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                String xml = data.toString();
                AppLogger.logError("", "setSirenConfig" + xml);

                // The icon and slider are brought in line with sirenEnabled only here, after the
                // device has replied.
                if (homeWindowAlarm != null) {
                    homeWindowAlarm.setSelected(sirenEnabled);
                    if (sirenEnabled) {
                        homeAlarmVuelve.setText(homeAlarmSeekbar.getProgress() + "%");
                        homeAlarmSeekbar.setEnabled(true);
                    } else {
                        homeAlarmVuelve.setText(R.string.s_off);
                        homeAlarmSeekbar.setEnabled(false);
                    }
                }
            }

            // onClick flipped sirenEnabled before the call and the widgets were not touched yet,
            // so flipping the flag back restores the previous state; onError does the same.
            @Override
            public void onFailure() {
                //if error
                sirenEnabled = !sirenEnabled;
            }

            @Override
            public void onError(Object data, int i) {
                sirenEnabled = !sirenEnabled;
            }
        });
    }

    /**
     * 设置闪光灯
     */
    public void pushLightConfig() {
        if (camera == null) {
            return;
        }
        // Brightness comes directly from the slider, while lightinterval is the value last read
        // from the device. Example: light on, slider at 45 and interval 10 give
        // "cmd=setWhiteLightBrightness&enable=1&brightness=45&lightinterval=10".
        String cmd = "cmd=setWhiteLightBrightness&enable=" + (lightEnabled ? 1 : 0) + "&brightness=" + homeLightSeekbar.getProgress() + "&lightinterval=" + lightInterval;
        cameraController.sendCgiCommand(camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                String xml = data.toString();
                AppLogger.logError("", "setWhiteLightBrightness" + xml);

                if (homeWindowLight != null) {
                    homeWindowLight.setSelected(lightEnabled);
                    if (lightEnabled) {
                        if(!CameraUtils.isLightSupported(camera)){
                            homeLightVuelve.setText(R.string.s_on);
                        }else{
                            homeLightVuelve.setText(homeLightSeekbar.getProgress() + "%");
                        }
                        homeLightSeekbar.setEnabled(true);
                    } else {
                        homeLightVuelve.setText(R.string.s_off);
                        homeLightSeekbar.setEnabled(false);
                    }
                }
            }

            // Flips lightEnabled back, undoing the flip made by onClick; onError does the same.
            @Override
            public void onFailure() {
                //if error
                lightEnabled = !lightEnabled;
            }

            @Override
            public void onError(Object data, int i) {
                lightEnabled = !lightEnabled;
            }
        });
    }

    @OnClick({R.id.home_window_alarm, R.id.home_window_light})
    @Override
    public void onClick(View v) {
        // Each branch flips the flag first, because the push methods read it to build the command,
        // and then sends.
        switch (v.getId()) {
            case R.id.home_window_alarm:  //报警
                sirenEnabled = !sirenEnabled;
                pushSirenConfig();
                break;
            case R.id.home_window_light: //闪光灯
                lightEnabled = !lightEnabled;
                pushLightConfig();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.live_video_menu_lightning, container, false);
        // Binding here fills the view fields that setupListeners and the callbacks use; the
        // returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null, so callbacks that arrive afterwards hit the null
        // checks in onSuccess and skip the widget updates.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
