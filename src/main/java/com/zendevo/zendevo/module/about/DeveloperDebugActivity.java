/*
 * Shows a debug page with a fixed version label and, for every camera in AppGlobals.cameraList,
 * its device name, user name, password and any push or cloud-storage configuration. create
 * inflates the layout, binds the views and then fills them. The back button finishes the activity.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

public class DeveloperDebugActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_debug_info)
    TextView tv_debug_info;

    private void buildDebugInfo() {
        // The text is built in one buffer and set once. An empty camera list leaves the info view
        // with empty text.
        StringBuffer sb = new StringBuffer();

        for (Camera camera : AppGlobals.cameraList) {
            sb.append("\n");
            sb.append("----------------------------------------");
            sb.append("\n");

            sb.append("设备名称：").append(camera.getDeviceName());
            sb.append("\n");
            sb.append("用户名：").append(camera.getUsername());
            sb.append("\n");
            sb.append("密码：").append(camera.getPassword());
            sb.append("\n");

            sb.append("富媒体配置信息：").append("\n");

            // Either config object may be null, in which case only its heading appears. A config
            // that is present is printed through its toString.
            if (null != camera.getPushConfigInfo()) {
                sb.append(camera.getPushConfigInfo().toString());
                sb.append("\n");
            }

            sb.append("云存储配置信息：").append("\n");

            if (null != camera.getZendevoRtmpInfo()) {
                sb.append(camera.getZendevoRtmpInfo().toString());
                sb.append("\n");
            }
        }

        tv_debug_info.setText(sb.toString());
    }

    private void initControl() {
        navigate_title.setText("开发者调试页面");
        // The version label is a fixed string and is not read from the package.
        tv_version.setText("V1.0.0_3");
        buildDebugInfo();
    }

    @Override
    public void create() {
        setContentView(R.layout.developer_debug_view);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
    }

    @OnClick({R.id.btn_navigate_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }
}
