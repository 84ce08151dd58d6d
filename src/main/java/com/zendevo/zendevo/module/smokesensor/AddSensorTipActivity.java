/*
 * Lists the user's own gateway cameras so one can be chosen to pair a sensor with. On create,
 * loadGatewayCameras filters AppGlobals.cameraList into gatewayCameras and shows either the list
 * or an empty state. Tapping a camera whose handle check passes sends AddChannelOpen and, on
 * success, opens AddSensorActivity with the camera's ivid and the returned key. The refresh button
 * re-checks each listed camera's handle on AppGlobals.threadPool and then redraws the list on the
 * main thread.
 */
package com.zendevo.zendevo.module.smokesensor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.zendevo.zendevo.module.smokesensor.camerapair.CameraPairAdapter;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.AddChannelOpen;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AddSensorTipActivity extends BaseActivity {

    /**
     * Created only when at least one gateway camera is found, so it stays null in the empty state.
     */
    CameraPairAdapter cameraListAdapter;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.ly_no_devices)
    LinearLayout ly_no_devices;
    @BindView(R.id.ly_devices)
    LinearLayout ly_devices;
    @BindView(R.id.lv_cameras_list)
    ListView lv_cameras_list;
    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;

    /**
     * Filled from AppGlobals.cameraList when the screen is created and shared by the adapter, item
     * clicks and refresh.
     */
    ArrayList<Camera> gatewayCameras = new ArrayList<>();

    private void initControl() {
        navigateTitle.setText(R.string.s_add_sensor);
        loadGatewayCameras();
    }

    private void loadGatewayCameras() {
        for (int i = 0; i < AppGlobals.cameraList.size(); i++) {
            Camera camera = AppGlobals.cameraList.get(i);
            // A camera is listed only if it is a gateway and not shared with this user; a shared
            // gateway camera is skipped.
            if(camera.getShareType() != ESharedType.SHARED && camera.isGatewayGamera()){
                gatewayCameras.add(camera);
            }
        }
        if(gatewayCameras.size() > 0){
            // The refresh button is shown only when there are cameras to refresh; in the empty
            // branch its visibility is left as the layout sets it.
            btn_navigate_refresh.setVisibility(View.VISIBLE);
            ly_devices.setVisibility(View.VISIBLE);
            ly_no_devices.setVisibility(View.GONE);
            cameraListAdapter = new CameraPairAdapter(this, gatewayCameras);
            lv_cameras_list.setAdapter(cameraListAdapter);
            lv_cameras_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes gatewayCameras directly, the same list handed to the
                    // adapter.
                    Camera camera = gatewayCameras.get(position);
                    // If checkHandle fails, no request is sent and the user is asked to keep the
                    // device online.
                    if (camera != null && camera.checkHandle()){
                        requestAddSensor(camera);
                    }else {
                        ToastUtil.showShortText(getString(R.string.s_keep_device_online));
                    }
                }
            });
        } else {
            ly_devices.setVisibility(View.GONE);
            ly_no_devices.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_refresh, R.id.add_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:    // 返回
                finish();
                break;
            case R.id.btn_navigate_refresh: // 刷新
                refreshCameraStatus();
                break;
            case R.id.add_camera:   // 添加设备
                UiUtils.startActivity(this, NewAddDeviceChoiceActivity.class, false);
                break;
        }
    }

    /**
     * Progress stays visible until the response arrives, and the string form of the success entity
     * becomes the key AddSensorActivity polls with.
     */
    private void requestAddSensor(Camera camera) {
        showProgress();
        AddChannelOpen request = new AddChannelOpen(camera.getIvid());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String detailErrorCode) {
                // The failure message is shown only when popwindow exists, while progress is
                // hidden in either case.
                if (null != popwindow) {
                    popwindow.showMessage(ly_include, R.string.add_iot_device_fail_tip);
                }
                hideProgress("");
            }

            @Override
            public void onResponseSucceed(Response2 response, Object o) {
                hideProgress("");
                // AddSensorActivity reads these two extras and starts polling only when both are
                // non-empty.
                HashMap<String, Serializable> hm = new HashMap<>();
                hm.put("ivid", camera.getIvid());
                hm.put("key", o.toString());
                UiUtils.startActivityWithExtras(AddSensorTipActivity.this, AddSensorActivity.class, false, hm);
            }
        }, request).build());

    }

    private void refreshCameraStatus() {
        if (gatewayCameras == null) {
            return;
        }
        // checkHandle(true) runs on the thread pool, so each camera's online flag is updated off
        // the main thread.
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                for (Camera camera : gatewayCameras) {
                    camera.setOnline(camera.checkHandle(true));
                }
                if( lv_cameras_list != null){
                    // Posting through the list view puts notifyDataSetChanged on the main thread,
                    // after every camera in the loop has been checked.
                    lv_cameras_list.post(new Runnable() {
                        @Override
                        public void run() {
                            cameraListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_sensor_tip);
        ButterKnife.bind(this);
        initControl();
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

}
