/*
 * Asks the user to connect to wifi while a camera is being added, showing an image chosen by the
 * add_camera_type extra. The user either opens NetworkActivity to configure wifi or leaves with
 * not_now. The back button is hidden and onKeyDown consumes every key. initView registers the
 * activity in the shared foreground list, and releaseResources removes it.
 */
package com.zendevo.zendevo.module.add;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.setting.NetworkActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IPCWiFiConnectionActivity extends BaseActivity2 {


    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;
    @BindView(R.id.image)
    ImageView image;
    private int cameraType;

    private void updateView() {
        btnNavigateLeft.setVisibility(View.GONE);
        navigateTitle.setText(this.getString(R.string.add_camera_wifi_config));
        // Only doorbell, spotlight and floodlight set an image; for TYPE_IPC or any other value,
        // the image from the layout stays.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            image.setImageResource(R.drawable.add_doorbell_scan_note_wifi_connect);
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            image.setImageResource(R.drawable.add_spotcam_scan_note_wifi_connect);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            image.setImageResource(R.drawable.add_floodlight_scan_note_wifi_connect);
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.configuring_wifi:
                Map<String, Serializable> map = new HashMap<>();
                // The from extra tells NetworkActivity which screen opened it.
                map.put("from", "IPCWiFiConnectionActivity");
                UiUtils.startActivityWithExtrasAndTransition(this, NetworkActivity.class, true, map, true);
                break;
            case R.id.not_now:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_ipcwi_fi_connection);
        // Binding must come before updateView, which writes to the bound views.
        ButterKnife.bind(this);
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        updateView();
        AppGlobals.foregroundActivities.add(this);

    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
