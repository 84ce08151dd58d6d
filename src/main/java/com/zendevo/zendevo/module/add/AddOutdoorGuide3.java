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
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.AppGlobals;

/**
 * Last outdoor guide step. Next forwards the incoming intent, with its extras, to
 * AddCameraControl.
 */
public class AddOutdoorGuide3 extends BaseActivity2 {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;

    private void initViews() {
        // Must run after setContentView in initView(). Otherwise the required-view lookups throw.
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_device));
        // The next line casts this drawable to AnimationDrawable, so the resource must be an
        // animation list.
        iv_add_guide_anim.setImageResource(R.drawable.add_out_door_guide3_anim);
        ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
    }

    @OnClick({R.id.btn_add_camera_guide_next, R.id.btn_navigate_left, R.id.chk_scannext_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_camera_guide_next:
                // The activity's own intent is re-targeted rather than copied, so every extra
                // passes through to AddCameraControl.
                Intent intent = getIntent();
                intent.setClass(AddOutdoorGuide3.this, AddCameraControl.class);
                startActivity(intent);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.chk_scannext_agree:
                // The box is flipped by hand. The Next button's enabled state then follows it on
                // every toggle.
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
        setContentView(R.layout.activity_add_outdoor_guide3);
        initViews();
        // Pairs with the remove in releaseResources(). Dropping either call leaves the global list
        // out of step.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
