/*
 * Introduces the free cloud service for one camera and offers an upgrade to the paid product page.
 * create finds the camera by the MAC address in the intent and fills the text from the camera's
 * UsingCloudService. The upgrade click hands that camera to the product page through an
 * application attribute. The activity stays in AppGlobals.foregroundActivities from create until
 * destroy.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.util.UiUtils;

import java.util.HashMap;
import java.util.Iterator;

public class FreeCloudServiceIntroduceActivity extends BaseActivity {
    @BindView(R.id.btn_free_upgrade)
    Button btn_free_upgrade;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    /**
     * Null when no camera in AppGlobals.cameraList has the intent's MAC address; the upgrade
     * button then does nothing.
     */
    private Camera camera;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_free_cloud_service)
    TextView tv_free_cloud_service;

    private void initControl() {
        this.navigate_title.setText(R.string.cloud_service_detail_title);
        this.btn_navigate_right.setVisibility(View.GONE);
    }

    @Override
    public void create() {
        setContentView(R.layout.free_cloud_service_introduce);
        ButterKnife.bind(this);
        if (!AppGlobals.foregroundActivities.contains(this)) {
            AppGlobals.foregroundActivities.add(this);
        }
        initControl();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String macAddr = extras.getString(IntentKeys.EXTRA_MAC_ADDR);
            // The first match wins. A missing MAC extra makes equals return false for every
            // camera, which leaves camera null.
            Iterator<Camera> it = AppGlobals.cameraList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Camera next = it.next();
                if (next.getMacAddr().equals(macAddr)) {
                    this.camera = next;
                    break;
                }
            }
            // These early returns leave the text as the layout defines it.
            if (this.camera == null) {
                return;
            }
            UsingCloudService usingCloudService = this.camera.getUsingCloudService();
            if (usingCloudService == null || ZendevoApplication.getInstance() == null) {
                return;
            }
            String language = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
            // For a language code ending in "zh", the format receives an empty string instead of
            // the product description. Every other language receives getProductDesc.
            String string = language.endsWith("zh") ? getString(R.string.free_cloud_service_introduce, "") : getString(R.string.free_cloud_service_introduce, usingCloudService.getProductDesc());
            this.tv_free_cloud_service.setText(string);
        }
    }

    @Override
    public void destroy() {
        // Unlike the detail page, this removal has no contains check before it.
        AppGlobals.foregroundActivities.remove(this);
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_free_upgrade) {
            Camera selectedCamera = this.camera;
            if (selectedCamera != null) {
                // The product page receives the camera through this application attribute under
                // KEY_CURRENT_CAMERA, not through the intent, whose extras map is empty.
                ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, selectedCamera);
                UiUtils.startActivityWithExtras(this, CloudServiceProductH5Activity.class, false, new HashMap<>());
            }
        } else if (id == R.id.btn_navigate_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
