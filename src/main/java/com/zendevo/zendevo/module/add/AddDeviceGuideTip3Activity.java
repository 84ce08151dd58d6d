/*
 * Third guide step. It shows a tip3 animation, enables Next only while the agreement box is
 * ticked, and on Next forwards its launch Intent to AddCameraControl. The Intent arrives from
 * Tip2's Next and so still carries add_camera_type. During setup, setContentView runs before
 * ButterKnife.bind. The screen's entry in AppGlobals.foregroundActivities is added in initView and
 * removed in releaseResources.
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
import com.zendevo.zendevo.entity.EAddCameraType;

public class AddDeviceGuideTip3Activity extends BaseActivity2 {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;
    private int cameraType;


    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_device));
        // Only the doorbell selects an image here. Spotlight, floodlight and any other type keep
        // the layout's drawable, which the cast that follows requires to be an AnimationDrawable.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_doorbell_guide_tip3_anim);
        }
        ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_add_camera_guide_next, R.id.chk_scannext_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_add_camera_guide_next:
                // Reusing the incoming Intent passes every extra on unchanged.
                Intent intent = getIntent();
                intent.setClass(this, AddCameraControl.class);
                startActivity(intent);
                break;
            case R.id.chk_scannext_agree:
                // The box is toggled by hand, after which Next's enabled flag copies the checked
                // state.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void initView() {
        // Falls back to the doorbell ordinal when no extra was sent.
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        setContentView(R.layout.add_device_guide_tip3);
        initViews();
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
