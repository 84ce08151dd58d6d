/*
 * Shows a cloud-service detail screen with a shop button. create() inflates the layout, binds
 * views through ButterKnife, registers the activity in the global foreground list and hides the
 * right navigation button. The bound onClick either finishes the screen or opens ThirdWebActivity
 * with the shop URL passed under the key redirectUrl.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CloudServiceSupportCamActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.btn_shop_now)
    Button btn_shop_now;

    private void initControl() {
        navigate_title.setText(R.string.cloud_service_detail_title);
        btn_navigate_right.setVisibility(View.GONE);
    }

    @Override
    public void create() {
        setContentView(R.layout.cloud_service_support_cam);
        // Binding has to come before initControl(), which uses the bound fields.
        ButterKnife.bind(this);
        // The contains check keeps duplicates out of the list if create() runs again for this
        // instance.
        if (!AppGlobals.foregroundActivities.contains(this)) {
            AppGlobals.foregroundActivities.add(this);
        }
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @OnClick({R.id.btn_shop_now, R.id.btn_navigate_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_shop_now:
                String url = CameraUtils.getShopUrl();
                // A null or empty shop URL leaves the screen as it is; nothing is started.
                if (!TextUtils.isEmpty(url)) {
                    Map<String, Serializable> tranmap = new HashMap<>();
                    tranmap.put("redirectUrl", url);
                    UiUtils.startActivityWithExtras(this, ThirdWebActivity.class, false, tranmap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
