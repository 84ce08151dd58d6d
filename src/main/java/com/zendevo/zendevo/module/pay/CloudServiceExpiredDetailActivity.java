/*
 * Shows which cloud service product expired and when, taken from the intent extras, and offers to
 * subscribe again. create binds the views, registers the activity in
 * AppGlobals.foregroundActivities and fills in the message. The subscribe button stores the
 * current camera under KEY_CURRENT_CAMERA and opens the store page. destroy removes the activity
 * from the foreground list.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 云服务过期界面
 */
public class CloudServiceExpiredDetailActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.tv_expired_date)
    TextView tv_expired_date;
    @Override
    public void create() {
        setContentView(R.layout.cloud_service_expired_detail);
        ButterKnife.bind(this);
        // Checked so a repeated create does not add this instance twice; destroy removes the
        // entry.
        if (!AppGlobals.foregroundActivities.contains(this)) {
            AppGlobals.foregroundActivities.add(this);
        }
        initControl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    /**
     * Start empty and are overwritten in initControl by the values from the extras, which may be
     * null.
     */
    private String expiredDate = "";
    private String expiredProduct = "";
    private Camera camera;
    private void initControl() {
        navigate_title.setText(R.string.cloud_service_detail_title);
        btn_navigate_right.setVisibility(View.GONE);
        // May be null; subscribing then stores null under KEY_CURRENT_CAMERA.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        Bundle bundle = getIntent().getExtras();
        // A missing key gives null, which the TextUtils.isEmpty checks below treat the same as an
        // empty string.
        expiredDate = bundle.getString("expired_date");
        expiredProduct = bundle.getString("expired_product");
        if (!TextUtils.isEmpty(expiredDate) && !TextUtils.isEmpty(expiredProduct)) {
            // The product goes before the date, matching the argument order of the format string.
            // If either value is missing, the text keeps its layout default.
            String showDate = String.format(getResources().getString(R.string.cloud_service_expired_detail), expiredProduct, expiredDate);
            tv_expired_date.setText(showDate);
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_confirm_subscribe})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // Back finishes directly: there is no web history to step through and no check of
                // whether the app is initialized.
                finish();
                break;
            case R.id.btn_confirm_subscribe:
                ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA,camera);
                // The store page gets no extras; it finds the camera through KEY_CURRENT_CAMERA.
                UiUtils.startActivityWithExtras(this, CloudServiceProductH5Activity.class,false,new HashMap<String,Serializable>());
                break;
        }
    }
}
