/*
 * Shows a camera's battery state and external power source on a settings screen. create binds the
 * views, registers the activity in the shared foreground list, reads the current camera from the
 * application's attributes and then sends two CGI queries; destroy removes the activity from that
 * list. Each reply is scanned for a tag whose integer content picks a string for the matching text
 * view. When no camera is stored, nothing is queried and both views are left unset.
 */
package com.zendevo.zendevo.module.setting;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

/**
 * @描述： 电源状态
 */
public class PowerStatusActivity extends BaseActivity {
    ELLARAMethodImpl cameraCommand;
    private Camera camera;
    @BindView(R.id.battery_status)
    TextView batteryStatus;
    @BindView(R.id.external_power_status)
    TextView externalPowerStatus;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    private void initControl() {
        navigateTitle.setText(R.string.power_status);
        loadBatteryStatus();
        loadPowerType();
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_power_status);

        // Binding must come before initControl, which writes to navigateTitle; reversing the order
        // would hit null fields.
        ButterKnife.bind(this);

        AppGlobals.foregroundActivities.add(this);

        // This may be null, in which case both load methods return before showing any progress.
        camera = (Camera) ZendevoApplication.getInstance().
                getAttribute("global_current_camera", false);

        cameraCommand = new ELLARAMethodImpl();

        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }
    public void loadBatteryStatus(){

        if (camera == null) return;

        // Every callback path hides the progress again, so each of the two queries started by
        // initControl pairs one show with one hide.
        showProgress();

        cameraCommand.sendCgiCommand(camera, "cmd=getBatteryPowerState", new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                String response = "";

                response = result.toString();

                AppLogger.logError("", "getBatteryPowerState" + response);

                int status = -1;


                try {
                    if(response.contains("<BatteryState>") && response.contains("</BatteryState>"))
                    {
                        // Takes the text between the first opening tag and the first closing tag.
                        // For example, a reply containing <BatteryState>1</BatteryState> gives
                        // status 1, while non-numeric content throws inside the try and leaves
                        // status at -1.
                        status = Integer.parseInt(response.substring(response.indexOf("<BatteryState>") + "<BatteryState>".length(),response.indexOf("</BatteryState>")));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only 0 and 1 change the text; -1 or any other value leaves the view as it was.
                if(status == 0)
                {
                    batteryStatus.setText(R.string.normal);
                }
                else if(status == 1)
                {
                    batteryStatus.setText(R.string.low_voltage);
                }
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onError(Object errMsg, int errCode) {
                hideProgress("");
            }
        });
    }

    public void loadPowerType(){

        if (camera == null) return;

        showProgress();

        cameraCommand.sendCgiCommand(camera, "cmd=getDoorBellPowerType", new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");

                String response = "";

                response = result.toString();

                AppLogger.logError("", "PowerType" + response);

                int status = -1;

                try {
                    if(response.contains("<PowerType>") && response.contains("</PowerType>"))
                    {
                        // Uses the same extraction as the battery reply, reading the PowerType tag
                        // instead.
                        status = Integer.parseInt(response.substring(response.indexOf("<PowerType>") + "<PowerType>".length(),response.indexOf("</PowerType>")));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Values 0 to 3 map to four power-source strings. Anything else, including the -1
                // left by a missing tag or a failed parse, changes nothing.
                if(status == 0)
                {
                    externalPowerStatus.setText(R.string.ac_power);
                }
                else if(status == 1)
                {
                    externalPowerStatus.setText(R.string.dc_power);
                }
                else if(status == 2)
                {
                    externalPowerStatus.setText(R.string.type_c_ower);
                }
                else if(status == 3)
                {
                    externalPowerStatus.setText(R.string.abnormal_power_supply);
                }
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onError(Object errMsg, int errCode) {
                hideProgress("");
            }
        });
    }


    /**
     * The view binder attaches this through a debounced listener, so rapid repeat taps on the back
     * button are filtered before finish runs.
     */
    @OnClick(R.id.btn_navigate_left)
    public void onViewClicked() {
        finish();
    }
}
