/*
 * Lists the user's devices that are subscribed to push messages, or shows an empty-state panel
 * when there are none. Each time the screen resumes, it asks the server for the subscription
 * status. On either reply it rebuilds the device list from the global camera, base station, NVR
 * and gateway lists, keeping entries flagged with hasusertag 2. The shared devices list feeds a
 * SubscriptionAdapter, and setListViewHeight then sizes the ListView to fit every row. Progress is
 * shown while a request runs and hidden when it ends, on stop, or through the AboutView callbacks.
 */
package com.zendevo.zendevo.module.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.about.adapter.SubscriptionAdapter;
import com.zendevo.zendevo.module.about.callback.AboutView;
import com.zendevo.zendevo.request.GetPushSubscribeStatusRequest;

import java.util.ArrayList;

public class GeneralActivity extends BaseActivity implements AboutView {

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.lv_msg_camera)
    ListView lv_msg_camera;
    @BindView(R.id.ll_msg_camera_text_item)
    LinearLayout ll_msg_camera_text_item;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    /**
     * Shared with the adapter created in initControl; loadDevices clears and refills this same
     * list object.
     */
    private ArrayList<BaseDevice> devices = new ArrayList<BaseDevice>();
    private SubscriptionAdapter adapter;

    /**
     * 设置ListView 的高度
     * @param listView
     */
    public static void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Does nothing when the list has no adapter yet.
        if (listAdapter == null) {
            return;
        }
        // Sums the measured height of every row plus the dividers between rows, then sets that
        // total as the ListView height. Example: three rows of 120 px with a 2 px divider give 360
        // + 4 = 364 px.
        int totalHeight = 0;

        // listAdapter.getCount()返回数据项的数目
        int desiredWidth = android.view.View.MeasureSpec.makeMeasureSpec(
                listView.getWidth(), listView.getWidth() > 0 ? android.view.View.MeasureSpec.AT_MOST
                        : android.view.View.MeasureSpec.UNSPECIFIED);

        // The previous row view is passed back as convertView so the adapter may reuse it.
        View listItem = null;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // listAdapter.getView方法返回一个View对象，那我们获取高度不就有了~
            listItem = listAdapter.getView(i, listItem, listView);

            //没有例外，还是要先调用一下  measure 方法，否则你拿不到高度的~
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Width is capped at the list's width, or left unconstrained before the list has been
            // laid out. A height spec of 0 is UNSPECIFIED, so each row reports its natural height.
            listItem.measure(desiredWidth, 0);
            totalHeight += listItem.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A list of n rows has n - 1 dividers between them.
        int divHeight = listView.getDividerHeight() * (listAdapter.getCount() - 1);
        params.height = totalHeight + divHeight;


        listView.setLayoutParams(params);
    }


    private void initControl() {

        navigate_title.setText(R.string.general_push_message);
        btn_navigate_right.setVisibility(View.GONE);

        // The null check keeps one adapter across repeated calls.
        if (adapter == null) {
            adapter = new SubscriptionAdapter(GeneralActivity.this, devices, this);
        }
        lv_msg_camera.setAdapter(adapter);
        setListViewHeight(lv_msg_camera);
    }

    private void loadDevices() {
        devices.clear();

        for (Camera camera : AppGlobals.cameraList) {
            // A device is listed only when it is non-null, has a non-empty MAC address and its
            // hasusertag equals 2. The same filter is applied to each device list below.
            if (camera != null && !TextUtils.isEmpty(camera.getMacAddr()) && camera.getHasusertag() == 2) {
                devices.add(camera);
            }
        }

        for (BaseStation baseStation : AppGlobals.baseStationList) {
            if (baseStation != null && !TextUtils.isEmpty(baseStation.getMacAddr()) && baseStation.getHasusertag() == 2) {
                devices.add(baseStation);
            }
        }

        for (NVR nvr : AppGlobals.nvrList) {
            if (nvr != null && !TextUtils.isEmpty(nvr.getMacAddr()) && nvr.getHasusertag() == 2) {
                devices.add(nvr);
            }
        }

        for (Gateway gateway : AppGlobals.gatewayList) {
            if (gateway != null && !TextUtils.isEmpty(gateway.getMacAddr()) && gateway.getHasusertag() == 2) {
                devices.add(gateway);
            }
        }


        // With no matching device, the list is hidden and the empty panel is shown. Otherwise the
        // adapter is notified and the height is recomputed, because the row count may have
        // changed.
        if (devices.size() == 0) {
            lv_msg_camera.setVisibility(View.GONE);
            ll_msg_camera_text_item.setVisibility(View.VISIBLE);
        } else {
            lv_msg_camera.setVisibility(View.VISIBLE);
            ll_msg_camera_text_item.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            setListViewHeight(lv_msg_camera);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestFinished() {
        hideProgress("");
    }

    @Override
    public void create() {
        setContentView(R.layout.general_activity);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void onClosePushStarted() {
        showProgress();
    }

    @Override
    public void onRequestStarted() {
        showProgress();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When cameras, base stations and NVRs are all empty, the status request is skipped and
        // the list is built directly, which still picks up any gateways.
        if (AppGlobals.cameraList.size() <= 0 && AppGlobals.baseStationList.size() <= 0 && AppGlobals.nvrList.size() <= 0) {
            loadDevices();
            return;
        }
        showProgress();
        GetPushSubscribeStatusRequest getPushSubscribeStatusRequest = new GetPushSubscribeStatusRequest();

        // Success and failure both hide progress and rebuild the list from the globals; failure
        // also shows a short toast.
        RequestManager.getInstance().addRequest(
                RequestManager.create(new ResponseListener() {

                    @Override
                    public void onResponseSucceed(Response2 response, Object object) {
                        hideProgress("");
                        loadDevices();
                    }

                    @Override
                    public void onResponseFailed(Response2 response, int statusCode, String result) {
                        hideProgress("");
                        ToastUtil.showShortToast(R.string.general_getusertag_status_fail);
                        loadDevices();
                    }
                }, getPushSubscribeStatusRequest).build());
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onStop() {
        // Progress is hidden before stopping so that it does not stay on screen while a request is
        // still pending.
        hideProgress("");
        super.onStop();
    }

    @Override
    public void onToggleFailed() {

    }

    @OnClick({R.id.btn_navigate_left})
    public void onClick(View view) {
        // Any toast still showing is cancelled on every click, before the back action runs.
        ToastUtil.cancelToast();
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;

            default:
                break;
        }
    }
}
