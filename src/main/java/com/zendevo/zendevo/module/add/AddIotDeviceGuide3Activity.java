/*
 * Third step of the IoT device guide. initView inflates the layout, binds the views, sets and
 * starts the third doorbell animation for every device type, and registers the activity in
 * AppGlobals.foregroundActivities until releaseResources removes it. Checking the agreement
 * enables Next, which forwards the received intent to AddIotCameraActivity; the back button closes
 * the screen.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.EIotDeviceType;

/**
 * 添加画面说明3
 */

public class AddIotDeviceGuide3Activity extends BaseActivity2 {
    @BindView(R.id.navigate_title)
    TextView        navigate_title;
    @BindView(R.id.btn_add_camera_guide_next)
    Button          btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;
    @BindView(R.id.iv_add_guide_anim)
    ImageView      iv_add_guide_anim;

    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_device));
        // Set for every device type, so the cast below always sees this animation drawable.
        iv_add_guide_anim.setImageResource(R.drawable.add_doorbell_guide_tip3_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_add_guide_anim.getDrawable();
        animationDrawable.start();
    }

    @OnClick({R.id.btn_add_camera_guide_next, R.id.chk_scannext_agree, R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_add_camera_guide_next:
                // The incoming intent is reused, so extras such as iot_device_type reach
                // AddIotCameraActivity unchanged.
                Intent intent = getIntent();
                intent.setClass(this, AddIotCameraActivity.class);
                startActivity(intent);
                break;
            case R.id.chk_scannext_agree:
                // The view does not toggle itself on click, so the handler flips it and then makes
                // Next's enabled state match the new check state.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        int deviceType = getIntent().getIntExtra("iot_device_type", EIotDeviceType.TYPE_CAMERA.ordinal());
        setContentView(R.layout.add_iot_device_guide_3);
        initViews();
        // Paired with the removal in releaseResources, so the activity stays in the shared
        // collection only while it is alive.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
