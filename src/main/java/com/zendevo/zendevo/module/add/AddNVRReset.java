/*
 * Shows an instruction screen for resetting the NVR, with a title and the right-hand button
 * hidden. It adds itself to AppGlobals.foregroundActivities in initView and removes itself in
 * releaseResources.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;

public class AddNVRReset extends BaseActivity2 implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.add_nvr_reset);
        AppGlobals.foregroundActivities.add(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }

    private void initViews() {
        TextView title = (TextView)findViewById(R.id.navigate_title);
        title.setText(R.string.adding_reset_nvr);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.btn_add_camera_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids fall through to finish. The reset button therefore behaves like the back button
        // and returns to the screen that started this one.
        switch (v.getId()) {
            case R.id.btn_add_camera_reset:
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }
}
