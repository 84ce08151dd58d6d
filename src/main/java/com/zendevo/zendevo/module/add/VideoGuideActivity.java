/*
 * Lists the setup video guides by device type. initView sets the layout, binds views, sets the
 * title and adds the activity to the global foreground list, and releaseResources removes it
 * again. A tap on a row opens the matching guide: IPC and BPI have their own screens, while
 * doorbell, floodlight and spotlight share AddDeviceVideoActivity with a type extra.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoGuideActivity extends BaseActivity2 {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @Override
    public void initView() {
        setContentView(R.layout.activity_video_guide);
        ButterKnife.bind(this);
        // The title can only be set after ButterKnife.bind has filled navigateTitle.
        initTitle();
        //加入到前台activity栈中
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        //从前台activity栈中移除
        AppGlobals.foregroundActivities.remove(this);
    }

    private void initTitle() {
        navigateTitle.setText(getString(R.string.vdeo_guide));
    }

    @OnClick({R.id.btn_navigate_left, R.id.rl_add_bpi_item, R.id.rl_add_ipc_item
            , R.id.rl_add_doorbell_item, R.id.rl_add_floodlight_item, R.id.rl_add_spotlight_item})
    public void onViewClicked(View view) {
        // This stays null for the back, IPC and BPI cases, which start their screens without
        // extras.
        Map<String, Serializable> extras = null ;
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.rl_add_ipc_item:
                // The IPC and BPI guides are separate activities, so no type extra is needed.
                UiUtils.startActivity(this, AddIpcVideoActivity.class, false);
                break;
            case R.id.rl_add_bpi_item:
                UiUtils.startActivity(this, AddBpiVideoActivity.class, false);
                break;
            case R.id.rl_add_doorbell_item:
                extras = new HashMap<String, Serializable>() ;
                // The enum's ordinal is autoboxed to an Integer so it fits the Serializable map.
                // The receiver has to read it by EAddCameraType order, so reordering that enum
                // changes which type is sent.
                extras.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal()) ;
                UiUtils.startActivityWithExtras(this, AddDeviceVideoActivity.class, false,extras);
                break;
            case R.id.rl_add_floodlight_item:
                extras = new HashMap<String, Serializable>() ;
                // This is the same key as the doorbell case; only the ordinal differs, so one
                // receiving screen serves all three device types.
                extras.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal()) ;
                UiUtils.startActivityWithExtras(this, AddDeviceVideoActivity.class, false,extras);
                break;
            case R.id.rl_add_spotlight_item:
                extras = new HashMap<String, Serializable>() ;
                // Spotlight takes the last branch; ids that match no case leave extras null and
                // start nothing.
                extras.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal()) ;
                UiUtils.startActivityWithExtras(this, AddDeviceVideoActivity.class, false,extras);
                break;
        }
    }
}
