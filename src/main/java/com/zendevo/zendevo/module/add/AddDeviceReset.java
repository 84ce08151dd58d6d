/*
 * Reset-instructions screen that Tip1's "no voice prompt" link opens, passing add_camera_type as
 * its only extra. It titles itself with the reset string and shows a reset image chosen by device
 * type. The image is animated for the doorbell and camera branches and static for spotlight,
 * floodlight and ringbell. Both of its buttons simply call finish.
 */
package com.zendevo.zendevo.module.add;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EIotDeviceType;

public class AddDeviceReset extends BaseActivity2 {

    @BindView(R.id.iv_add_doorbell_guide_anim)
    ImageView iv_add_doorbell_guide_anim;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    /**
     * Holds an ordinal, which is compared below against values of two enums, EAddCameraType and
     * EIotDeviceType.
     */
    private int cameraType;

    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.camera_advanced_setting_view_reset_device));
        // Branches are checked in order, so the first ordinal match wins. A value that matches
        // none leaves the layout's image untouched and starts no animation.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_doorbell_reset_anim);
            ((AnimationDrawable) iv_add_doorbell_guide_anim.getDrawable()).start();
        } else if (cameraType == EIotDeviceType.TYPE_CAMERA.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_doorbell_reset_anim);
            ((AnimationDrawable) iv_add_doorbell_guide_anim.getDrawable()).start();
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            // These are static images: no AnimationDrawable cast or start happens on these
            // branches.
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_spotcam_reset);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_floodlight_reset);
        } else if (cameraType == EAddCameraType.TYPE_RINGBELL.ordinal()) {
            iv_add_doorbell_guide_anim.setImageResource(R.drawable.add_ringbell_reset);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_add_doorbell_guide_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            // Next and back both end the screen, so there is no forward step from here.
            case R.id.btn_add_doorbell_guide_next:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        // Defaults to the doorbell ordinal, which gives the animated doorbell reset image.
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        setContentView(R.layout.add_device_reset);
        initViews();
        // Added here and removed in releaseResources, in the same way as the guide screens.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
