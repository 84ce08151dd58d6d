/*
 * Reset-instructions screen for an outdoor camera. It shows a reset animation and, on next, ends
 * the current add flow through CameraUtils.finishAddFlow before starting the guide again at
 * AddOutdoorGuide1 with the same Intent. The back view only finishes this screen.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.util.CameraUtils;

public class AddOutdoorReset extends BaseActivity2 {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;

    private void initViews() {
        ButterKnife.bind(this);
        // The title is the reset-device string rather than the add-device title used by the guide
        // screens.
        navigate_title.setText(getString(R.string.camera_advanced_setting_view_reset_device));
        // Must be an animation list for the AnimationDrawable cast on the next line.
        iv_add_guide_anim.setImageResource(R.drawable.add_out_door_reset_anim);
        ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
    }

    @OnClick({R.id.btn_add_camera_guide_next, R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_camera_guide_next:
                // This runs before startActivity, so the add flow is ended before AddOutdoorGuide1
                // is launched.
                CameraUtils.finishAddFlow();
                // The reused Intent carries this screen's extras back into the first guide step.
                Intent intent = getIntent();
                intent.setClass(AddOutdoorReset.this, AddOutdoorGuide1.class);
                startActivity(intent);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_outdoor_reset);
        initViews();
        // Stays in the shared collection until releaseResources removes it.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
