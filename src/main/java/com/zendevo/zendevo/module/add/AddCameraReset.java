/*
 * Shows a reset-help screen for a camera; both of its buttons only close it.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity2;

public class AddCameraReset extends BaseActivity2  implements View.OnClickListener {


    /**
     * Views are looked up directly rather than bound, so initViews must run after setContentView
     * in initView.
     */
    private void initViews() {
        TextView navigate_title = (TextView) findViewById(R.id.navigate_title);
        navigate_title.setText(R.string.add_camera_ipc_reset);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.btn_add_camera_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reset button does not reset anything here; like the left arrow it only finishes
            // the activity.
            case R.id.btn_add_camera_reset:
                finish();
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty because this screen adds nothing to AppGlobals.foregroundActivities.
     */
    @Override
    protected void releaseResources() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.add_camera_reset);
        initViews();
    }
}
