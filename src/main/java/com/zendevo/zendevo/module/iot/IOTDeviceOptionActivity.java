/*
 * Lets the user pick one IoT device from the server's list, then forwards the function picked on
 * the next screen back to the caller. create registers the activity among the foreground
 * activities, sets the layout and calls loadDevices. loadDevices binds the views, reads the
 * "upload" extra to choose the title and query, and fills the list asynchronously. Tapping a row
 * stores the device in selectedFunc and opens IOTDFunctionOptionActivity with request code 1. When
 * that screen answers with result code 2, onActivityResult copies the chosen function and the
 * device's product type into this screen's result and finishes. destroy removes the activity from
 * the foreground set.
 */
package com.zendevo.zendevo.module.iot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.IOTDeviceFuncDetail;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.zendevo.zendevo.module.iot.adapter.DeviceOptionAdapter;
import com.zendevo.zendevo.request.QueryUserIotDeviceDetailRequest;
import com.zendevo.zendevo.util.UiUtils;

import java.util.List;

/**
 * IOT设备选择页面
 *
 */
public class IOTDeviceOptionActivity extends BaseFragmentActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.lv_iot_device_list) ListView lv_iot_device_list;
    @BindView(R.id.iv_no_device) ImageView iv_no_device;
    @BindView(R.id.tv_no_device) TextView tv_no_device;
    /**
     * True when the caller asked for a condition rather than an action; it selects both the title
     * string and the result code returned.
     */
    private boolean uploadMode;
    /**
     * Null until the request succeeds; row taps are ignored while it is null.
     */
    List<IOTDeviceFuncDetail> deviceList;
    /**
     * Set on each row tap and read in onActivityResult, so the product type in the result belongs
     * to the last device opened.
     */
    private IOTDeviceFuncDetail selectedFunc;

    /**
     * 加载智能设备
     */
    private void loadDevices() {
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        // With no extras, uploadMode stays false and the screen works as the action picker.
        if (bundle != null) {
            bundle.getInt("add_rule_execute");
            uploadMode = bundle.getBoolean("upload", false);

        }

        if (uploadMode) {
            navigate_title.setText(R.string.add_condition_title);
        } else {
            navigate_title.setText(R.string.add_execute_title);
        }

        // The same uploadMode flag that picked the title is passed into the query.
        QueryUserIotDeviceDetailRequest queryDevices = new QueryUserIotDeviceDetailRequest(false, uploadMode);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                // A failed request shows the empty-state image and text and hides the list.
                iv_no_device.setVisibility(View.VISIBLE);
                tv_no_device.setVisibility(View.VISIBLE);
                lv_iot_device_list.setVisibility(View.GONE);
            }

            @Override
            public void onResponseSucceed(Response2 response, Object backResult) {
                // A null result leaves the views as they are. An empty list still gets an adapter,
                // but the empty state is shown instead of the list.
                List<IOTDeviceFuncDetail> device = (List<IOTDeviceFuncDetail>) backResult;
                deviceList = device;
                if (deviceList != null) {
                    DeviceOptionAdapter adapter = new DeviceOptionAdapter(IOTDeviceOptionActivity.this, deviceList);
                    lv_iot_device_list.setAdapter(adapter);
                    if (deviceList.size() == 0) {
                        iv_no_device.setVisibility(View.VISIBLE);
                        tv_no_device.setVisibility(View.VISIBLE);
                        lv_iot_device_list.setVisibility(View.GONE);
                    } else {
                        iv_no_device.setVisibility(View.GONE);
                        tv_no_device.setVisibility(View.GONE);
                        lv_iot_device_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, queryDevices).build());

        // Registered after the request is queued; the handler reads deviceList at tap time, not
        // now.
        lv_iot_device_list.setOnItemClickListener((parent, view, position, id)->onDeviceSelected(parent, view, position, id));
    }

    private void onDeviceSelected(AdapterView parent, View view, int position, long id) {
        if (deviceList != null) {
            Intent intent = new Intent(this, IOTDFunctionOptionActivity.class);
            // position indexes deviceList directly because the adapter was built from that same
            // list.
            selectedFunc = deviceList.get(position);
            intent.putExtra("iot_device_func_detail", selectedFunc);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    public void create() {
        UiUtils.applyTheme(this, true, false);
        // The contains check keeps the activity from being added twice if create runs again.
        if (!AppGlobals.foregroundActivities.contains(this)) {
            AppGlobals.foregroundActivities.add(this);
        }
        setContentView(R.layout.iot_device_option_view);
        loadDevices();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 paired with result code 2 is handled; any other pair leaves this
        // activity open and sets no result.
        if (1 == requestCode && 2 == resultCode) {
            IOTDeviceFunction function = (IOTDeviceFunction) data.getSerializableExtra("iot_device_functions");
            Intent result = new Intent();
            result.putExtra("iot_device_functions", function);
            result.putExtra("iot_product_type", selectedFunc.getProductType());

            if (uploadMode) {
                // Example: in upload mode the caller receives result code 2, otherwise 5, with the
                // same two extras either way.
                setResult(2, result);
            } else {
                setResult(5, result);
            }

            finish();
        }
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
