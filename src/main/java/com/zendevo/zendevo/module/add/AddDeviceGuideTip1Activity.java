/*
 * First step of the add-device guide. It shows a device-specific animation chosen from the
 * add_camera_type extra and requires the user to tick an agreement box before Next is enabled.
 * Next forwards the unchanged launch Intent to AddDeviceGuideTip2Activity, and a "no voice prompt"
 * link opens AddDeviceReset for the same device type. initView must call setContentView before
 * initViews, because ButterKnife.bind looks the views up in the inflated layout. The screen adds
 * itself to AppGlobals.foregroundActivities during setup and removes itself in releaseResources.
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
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 连接门铃提示界面1
 */
public class AddDeviceGuideTip1Activity extends BaseActivity2 {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;
    @BindView(R.id.tv_how_add_doorbell)
    TextView tv_how_add_doorbell;

    /**
     * Holds an ordinal of EAddCameraType read from the launch Intent, and is compared against
     * ordinals rather than enum values.
     */
    private int cameraType;

    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_device));
        // Only doorbell, spotlight and floodlight pick an image. Any other value leaves the
        // layout's drawable in place, and that drawable must then also be an AnimationDrawable for
        // the cast below to succeed.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_doorbell_guide_tip1_anim);
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_spotcam_guide_tip1_anim);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_floodlight_guide_tip1_anim);
        }
        // The how-to link is hidden every time, so its click case below runs only if something
        // later makes it visible again.
        tv_how_add_doorbell.setVisibility(View.GONE);
        ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
    }


    @OnClick({R.id.btn_navigate_left, R.id.btn_add_camera_guide_next, R.id.no_voice_prompt_was_heard, R.id.tv_how_add_doorbell, R.id.chk_scannext_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_add_camera_guide_next:
                // Reusing the Intent that started this screen keeps every extra, including
                // add_camera_type. For example, a spotlight launch reaches Tip2 with the spotlight
                // ordinal, and Tip2 then picks its spotcam animation.
                Intent intent = getIntent();
                intent.setClass(this, AddDeviceGuideTip2Activity.class);
                startActivity(intent);
                break;
            case R.id.no_voice_prompt_was_heard:
                Map<String, Serializable> map = new HashMap<>();
                // The int is boxed to an Integer, which is Serializable, so it fits the map. Only
                // this one extra is passed here, whereas Next forwards all of them.
                map.put("add_camera_type", cameraType);
                UiUtils.startActivityWithExtras(AddDeviceGuideTip1Activity.this, AddDeviceReset.class, false, map);
                break;
            case R.id.tv_how_add_doorbell:
                Map<String, Serializable> map1 = new HashMap<>();
                map1.put("add_camera_type", cameraType);
                UiUtils.startActivityWithExtras(AddDeviceGuideTip1Activity.this, AddDeviceVideoActivity.class, false, map1);
                break;
            case R.id.chk_scannext_agree:
                // CheckedTextView does not toggle itself on click, so the handler flips it and
                // then mirrors the new state onto Next: ticked enables Next, unticked disables it.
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
        // A missing extra falls back to the doorbell ordinal, so a launch without extras shows the
        // doorbell animation.
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        setContentView(R.layout.add_device_guide_tip1);
        initViews();
        // This is paired with the removal in releaseResources; skipping either call leaves the
        // shared collection out of step with the screens that are alive.
        AppGlobals.foregroundActivities.add(this);
    }


    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
