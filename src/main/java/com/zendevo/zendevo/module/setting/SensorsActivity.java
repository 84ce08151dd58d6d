/*
 * Screen listing the RF sensors of the camera currently stored in the application, with delete
 * requests sent back through a presenter. After the layout is bound, initControl wires the
 * presenter and the adapter and asks the presenter for the sensor list. The presenter answers
 * through onSensorsLoaded. The adapter reports delete taps to the activity's handler, which turns
 * them into a device command for the same camera.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SensorModel;
import com.zendevo.zendevo.entity.SensorsModel;
import com.zendevo.zendevo.module.setting.adapter.SensorListAdapter;
import com.zendevo.zendevo.module.setting.presenter.SensorPresenter;
import com.zendevo.zendevo.module.setting.view.SensorsView;

public class SensorsActivity extends BaseActivity implements SensorsView, View.OnClickListener {

    @BindView(R.id.sensor_list)
    ListView mListView;
    @BindView(R.id.ly_navigate_rightshare)
    RelativeLayout ly_navigate_rightshare;
    SensorListAdapter adapter;
    Camera camera;
    SensorPresenter presenter;


    private void initControl() {
        ly_navigate_rightshare.setVisibility(View.VISIBLE);
        // The camera comes from an application-wide attribute; when it is absent no list request
        // is sent, so the list stays empty.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        presenter = new SensorPresenter();
        // The view must be attached before loading, so that onSensorsLoaded can reach this
        // activity.
        presenter.setView(this);
        // The handler is passed to the adapter, and the adapter uses it to post delete requests
        // back here.
        adapter = new SensorListAdapter(this, handler);
        mListView.setAdapter(adapter);
        if (camera != null) {
            presenter.loadSensorList(camera, "cmd=getRfSensorDevList");
        }
    }


    @Override
    public void onSensorsLoaded(SensorsModel sensors) {
        adapter.setSensors(sensors.sensorModelList);
    }

    /**
     * Messages with code 0x752 carry the SensorModel to remove, and its id is appended to the
     * delete command; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x752) {
                SensorModel sensorModel = (SensorModel) msg.obj;
                presenter.sendSensorCommand(camera, "cmd=delRfSensorDev&sensorId=" + sensorModel.getSensorId());
            }
        }
    };

    @Override
    public void create() {
        // Binding has to follow setContentView and come before initControl, which uses mListView
        // and ly_navigate_rightshare.
        setContentView(R.layout.activity_sensors);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        presenter.detachView();
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightshare})
    @Override
    public void onClick(View v) {
        // Only the back button acts and closes the screen; other bound ids pass through without
        // effect.
        int id = v.getId();
        if (id == R.id.btn_navigate_left) {
            finish();
        }
    }
}
