/*
 * Shows the user's cameras that can take cloud storage and lets the user choose one to buy for.
 * Every onResume sends GetUserStorageRequest. On success the list is built from the global camera
 * list rather than from the response, filtered, and shown in a ListView sized to its rows; on
 * failure the empty layout is shown. The buy button reads the list's checked position, stores that
 * camera in the application attribute store and opens the product web page. The other buttons go
 * back, start camera setup or open the need-camera link.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.AddCameraGuide;
import com.zendevo.zendevo.module.pay.adapter.CameraListAdapter;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetUserStorageRequest;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云服务购买，选择Camera列表页面
 */
public class CloudServiceCamListActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.lv_cloud_service_list)
    ListView lv_cloud_service_list;
    @BindView(R.id.btn_cloud_service_buy_now)
    Button btn_cloud_service_buy_now;

    @BindView(R.id.ll_cloud_service_camera_list)
    LinearLayout ll_cloud_service_camera_list;
    @BindView(R.id.ll_cloud_service_camera_empty)
    LinearLayout ll_cloud_service_camera_empty;
    @BindView(R.id.ll_cloud_service_need_camera)
    LinearLayout ll_cloud_service_need_camera;

    /**
     * Rebuilt on each successful load in the same order as the adapter rows, so a checked list
     * position indexes it directly.
     */
    private List<Camera> mCameras = null;
    private CameraListAdapter cameraAdapter = null;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initControl() {
        navigate_title.setText(R.string.cloud_service_detail_title);
        btn_navigate_right.setVisibility(View.GONE);
    }

    /**
     * Runs from onResume, so coming back from another screen, such as camera setup, reloads the
     * list.
     */
    private void loadCameras() {
        showProgress();
        GetUserStorageRequest req = new GetUserStorageRequest();
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                hideProgress("");
                showCameraList();
            }

            @Override
            public void onResponseFailed(Response2 response, int event, String content) {
                // Failure shows the same empty layout as a list where no camera qualifies.
                ll_cloud_service_camera_list.setVisibility(View.GONE);
                ll_cloud_service_camera_empty.setVisibility(View.VISIBLE);
                hideProgress("");
            }
        };

        RequestManager.getInstance().addRequest(RequestManager.create(listener, req).build());
    }

    private void showCameraList() {
        mCameras = new ArrayList<Camera>();
        List<Camera> cameras = AppGlobals.cameraList;
        // Keeps only cameras that are allowable and whose getSupportStore equals 1.
        for (Camera cam : cameras) {
            if (cam.isAllowable() && (1 == cam.getSupportStore())) {
                mCameras.add(cam);
            }
        }

        if (mCameras.size() > 0) {
            ll_cloud_service_camera_list.setVisibility(View.VISIBLE);
            ll_cloud_service_camera_empty.setVisibility(View.GONE);
            cameraAdapter = new CameraListAdapter(this, mCameras);
            lv_cloud_service_list.setAdapter(cameraAdapter);
            lv_cloud_service_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
                    if (btn_cloud_service_buy_now != null) {
                        btn_cloud_service_buy_now.setEnabled(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            lv_cloud_service_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    // getCheckedItemPosition returns -1 when no row is checked, which is also the
                    // case when the list has no choice mode; the button is enabled only for a
                    // checked row.
                    int index = lv_cloud_service_list.getCheckedItemPosition();
                    if (btn_cloud_service_buy_now != null) {
                        if (index > -1) {
                            btn_cloud_service_buy_now.setEnabled(true);
                        } else {
                            btn_cloud_service_buy_now.setEnabled(false);
                        }
                    }
                }
            });

            // Sizes the list to its full content height, so it shows every row without scrolling
            // itself.
            fitListHeight(lv_cloud_service_list);
        } else {
            ll_cloud_service_camera_list.setVisibility(View.GONE);
            ll_cloud_service_camera_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the list height to the sum of its rows' measured heights plus the dividers between
     * rows. Each row is measured at exactly the list's current width with an unconstrained height,
     * and the convert view is reused from row to row. For 3 rows of 100 px and a 2 px divider the
     * height is 300 + 2 * 2 = 304.
     */
    public static void fitListHeight(ListView _listView) {
        ListAdapter adapter = _listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        int MeasureSpec = View.MeasureSpec.makeMeasureSpec(_listView.getWidth(), View.MeasureSpec.EXACTLY);
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, view, _listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(MeasureSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A spec of 0 means UNSPECIFIED with size 0, so each row takes its natural height.
            view.measure(MeasureSpec, 0);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = _listView.getLayoutParams();
        params.height = totalHeight + _listView.getDividerHeight() * (adapter.getCount() - 1);
        _listView.setLayoutParams(params);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                break;
            case R.id.btn_cloud_service_add_camera:
                UiUtils.startActivity(this, AddCameraGuide.class, false);
                break;
            case R.id.btn_cloud_service_need_camera:
                String redirectUrl = CameraUtils.getNeedCameraUrl();
                // Nothing opens when no link is returned.
                if (!TextUtils.isEmpty(redirectUrl)) {
                    Map<String, Serializable> extras = new HashMap<String, Serializable>();
                    extras.put("redirectUrl", redirectUrl);
                    UiUtils.startActivityWithExtras(this, ThirdWebActivity.class, false, extras);
                }
                break;
            case R.id.btn_cloud_service_buy_now:
                // Buying needs both a loaded list and a checked row; otherwise the tap does
                // nothing.
                if (mCameras != null) {
                    int index = lv_cloud_service_list.getCheckedItemPosition();
                    if (index > -1) {
                        Camera camToBuy = mCameras.get(index);
                        if (camToBuy != null) {
                            // The camera goes only through the application attribute store; the
                            // product page is started with no extras.
                            ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camToBuy);

                            AnalyticsTracker.getInstance().logEvent("SelectDevice_purchase", null, camToBuy);
                            UiUtils.startActivityWithExtras(this, CloudServiceProductH5Activity.class, false, null);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCameras();
    }

    @Override
    public void create() {
        setContentView(R.layout.cloud_service_cam_list);
        ButterKnife.bind(this);
        // The contains check keeps the activity from being added to the shared list twice; destroy
        // removes it.
        if (!AppGlobals.foregroundActivities.contains(this)) {
            AppGlobals.foregroundActivities.add(this);
        }

        // initControl uses bound fields, so it must run after ButterKnife.bind.
        initControl();
    }
}
