/*
 * Lets the user pick which kind of device to add. create sets the layout and binds the views, and
 * initControl sets the title and hides the sensor and gateway rows. That leaves only the camera
 * row and the back button on screen. The activity registers in AppGlobals.foregroundActivities,
 * and destroy removes it. All four clickable views go to onViewClicked, which either opens the
 * matching screen or finishes.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.module.smokesensor.AddSensorTipActivity;
import com.zendevo.zendevo.util.UiUtils;

public class AddDeviceChooseActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.rl_add_gatway)
    View rl_add_gatway;
    @BindView(R.id.rl_add_sensor)
    View rl_add_sensor;

    private void initControl() {
        navigateTitle.setText(R.string.tittle_add_device);
        // Views set to GONE take no space and get no taps, so their cases in onViewClicked are not
        // reached while these rows stay hidden.
        rl_add_sensor.setVisibility(View.GONE);
        rl_add_gatway.setVisibility(View.GONE);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_device_choose);
        ButterKnife.bind(this);
        initControl();
        //注册
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    public void destroy() {
        //注销
        AppGlobals.foregroundActivities.remove(this);
    }

    @OnClick({R.id.btn_navigate_left, R.id.rl_add_sensor, R.id.rl_add_camera, R.id.rl_add_gatway})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.rl_add_camera:
                UiUtils.startActivity(this, NewAddDeviceChoiceActivity.class, false);
                break;
            case R.id.rl_add_sensor:
                UiUtils.startActivity(this, AddSensorTipActivity.class, false);
                break;
            case R.id.rl_add_gatway:
                UiUtils.startActivity(this, AddGatwayConfigGuideFirActivity.class, false);
                break;
            default:

                break;
        }
    }
}
