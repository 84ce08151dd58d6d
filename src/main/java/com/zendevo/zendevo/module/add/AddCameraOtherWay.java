/*
 * Offers other ways to add a device, manual entry and a search over the local network, and adapts
 * texts and targets to the "from" extra. initView sets the layout, calls initViews and adds the
 * activity to AppGlobals.foregroundActivities; releaseResources removes it. In the NVR case
 * ("capture_nvr_uid") both routes are started for a result with code 100003, and a RESULT_OK
 * answer closes this screen with RESULT_OK too. With any other "from" value, or none, each route
 * is started as a plain screen.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddCameraOtherWay extends BaseActivity2 implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.ll_add_camera_manul)
    LinearLayout mLlAddCameraManul;

    @BindView(R.id.tv_lan_title)
    TextView tv_lan_title;

    @BindView(R.id.tv_lan_detail)
    TextView tv_lan_detail;

    @BindView(R.id.tv_udi_detail)
    TextView tv_udi_detail;

    @BindView(R.id.tv_udi_tittle)
    TextView tv_udi_tittle;

    /**
     * The "from" extra; null means the default camera texts and screens are used.
     */
    private String source;

    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(R.string.add_camera_other_way);
        btn_navigate_right.setVisibility(View.GONE);
        source = getIntent().getStringExtra("from");
        if (source != null) {
            // Coming from the base-station scan, the manual-entry row is hidden, so only the WLAN
            // search is offered.
            if ("BaseStationCaptureActivity".equals(source)) {
                navigate_title.setText(R.string.add_camera_other_way);
                mLlAddCameraManul.setVisibility(View.GONE);
            } else if ("DeviceCaptureActivity".equals(source)) {
                // keeps the default texts
            } else if ("capture_nvr_uid".equals(source)) {
                navigate_title.setText(R.string.add_camera_other_way);
                tv_lan_title.setText(R.string.add_search_camera_list);
                tv_udi_detail.setText(R.string.add_nvr_other_way_udi_detail);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for code 100003 closes this screen and passes OK on; a cancel or any
        // other code leaves it open.
        if (resultCode == RESULT_OK && requestCode == 100003) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.ll_add_camera_manul, R.id.ll_add_camera_wlan, R.id.btn_navigate_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_camera_manul:
                // Manual entry gets the NVR device type and a result only in the NVR case; other
                // sources open AddCameraManual with no extras.
                if (source != null && "capture_nvr_uid".equals(source)) {
                    Intent intent = new Intent(this, AddCameraManual.class);
                    intent.putExtra("device_type", EDeviceType.NVR.getValue());
                    startActivityForResult(intent, 100003);
                } else {
                    UiUtils.startActivity(this, AddCameraManual.class, false);
                }
                break;
            case R.id.ll_add_camera_wlan:
                // Each source has its own WLAN search screen. Only the device scan passes "from" =
                // "AddCameraOtherWay", and only the NVR search is awaited for a result.
                if (source != null && "BaseStationCaptureActivity".equals(source)) {
                    UiUtils.startActivity(this, AddStationWlanSearch.class, false);
                } else if (source != null && "DeviceCaptureActivity".equals(source)) {
                    Map<String, Serializable> map = new HashMap<>();
                    map.put("from", "AddCameraOtherWay");
                    UiUtils.startActivityWithExtrasAndTransition(this, AddDeviceWlanSearchActivity.class, false, map, false);
                } else if (source != null && "capture_nvr_uid".equals(source)) {
                    startActivityForResult(new Intent(this, AddNVRWlanSearch.class), 100003);
                } else {
                    UiUtils.startActivity(this, AddCameraWlanSearch.class, false);
                }
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.add_camera_other_way);
        initViews();
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes the registration in AppGlobals.foregroundActivities made by initView.
     */
    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
