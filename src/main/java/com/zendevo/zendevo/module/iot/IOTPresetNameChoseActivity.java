/*
 * Fetches the preset point names of the camera tied to an IoT device and returns the one the user
 * taps. create applies the theme, sets the layout and calls loadPresetNames. loadPresetNames reads
 * the device detail extra, finds the camera by its uid, shows progress and asks the camera SDK for
 * its preset list. On success the callback fills the list; on failure or error it only hides the
 * progress. Tapping a row finishes with result code 2 and the chosen name under "iot_preset_name",
 * and destroy clears the active flag so late callbacks do nothing.
 */
package com.zendevo.zendevo.module.iot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.IOTDeviceFuncDetail;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.zendevo.zendevo.module.iot.adapter.PresetNameAdapter;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.ResetPointList;

import java.util.List;

/**
 * IOT预置位名称选择页面
 *
 */
public class IOTPresetNameChoseActivity extends BaseFragmentActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.lv_preset_name_list) ListView lvPresetNameList;
    private IOTDeviceFuncDetail detail;
    private List<IOTDeviceFunction> functions;
    private String[] presetNames;
    /**
     * Set true before the SDK call and false in destroy; each callback checks it first, so a reply
     * that arrives after the screen is gone does not touch its views.
     */
    private boolean active;

    /**
     * 加载摄像机的预置位名称
     */
    private void loadPresetNames() {
        active = true;
        ButterKnife.bind(this);
        navigateTitle.setText(R.string.iot_func_preset_name_chose_tittle);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            detail = (IOTDeviceFuncDetail) bundle.getSerializable("iot_device_func_detail");
        }

        if (detail != null) {
            functions = detail.getIotDeviceFunctions();
            Camera camera = CameraUtils.getCameraByUid(detail.getUid());
            // With no matching camera, no request is sent and no progress is shown, so the list
            // stays empty.
            if (camera != null) {
                this.showProgress();
                ELLARAMethodImpl sdkMethod = new ELLARAMethodImpl();
                sdkMethod.getPresetPointList(camera.getHandlerNO(), new CameraCallback() {
                    @Override
                    public void onSuccess(Object paramObject) {
                        if (!active) {
                            return;
                        }

                        hideProgress("");
                        ResetPointList list = (ResetPointList) paramObject;
                        // Row positions match indexes in presetNames because the adapter is built
                        // from this same array.
                        presetNames = list.pointName;
                        if (presetNames != null && presetNames.length > 0) {
                            PresetNameAdapter adapter = new PresetNameAdapter(IOTPresetNameChoseActivity.this,
                                presetNames);
                            lvPresetNameList.setAdapter(adapter);
                        }

                    }

                    @Override
                    public void onFailure() {
                        if (!active) {
                            return;
                        }

                        hideProgress("");
                    }

                    @Override
                    public void onError(Object paramObject, int paramInt) {
                        if (!active) {
                            return;
                        }

                        hideProgress("");
                    }
                });
            }
        }

        lvPresetNameList.setOnItemClickListener((parent, view, position, id)->onPresetSelected(parent, view,
            position, id));
    }

    /**
     * Rows exist only after presetNames was non-empty and an adapter was set, so position is a
     * valid index here.
     */
    private void onPresetSelected(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("iot_preset_name", presetNames[position]);
        setResult(2, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void create() {
        UiUtils.applyTheme(this, true, false);
        setContentView(R.layout.activity_iot_preset_name_chose);
        loadPresetNames();
    }

    @Override
    public void destroy() {
        active = false;
    }

    /**
     * 控件点击事件处理
     *
     * @param view 事件触发的控件对象
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
