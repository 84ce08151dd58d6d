/*
 * First step of the guide for adding an IoT device. initView reads the device type from the
 * "iot_device_type" extra, defaulting to the camera ordinal. It then inflates the layout, binds
 * the views, starts the guide animation and registers the activity in
 * AppGlobals.foregroundActivities; releaseResources removes it again. A click can toggle the
 * agreement check that enables Next, or pass the same intent on to the second guide step. It can
 * also open the reset screen with the device type, open the tutorial video, or close the screen.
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
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * IoT设备添加指南1
 */
public class AddIotDeviceGuide1Activity extends BaseActivity2 {
    @BindView(R.id.navigate_title)
    TextView        navigate_title;
    @BindView(R.id.btn_add_camera_guide_next)
    Button          btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;
    @BindView(R.id.iv_add_guide_anim)
    ImageView       iv_add_guide_anim;

    /**
     * Holds an EIotDeviceType ordinal rather than the enum, so it is compared with ordinal()
     * values.
     */
    private int deviceType;

    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_device));

        // Only the camera type swaps in the doorbell animation; every other type keeps the
        // drawable that the layout sets.
        if (deviceType == EIotDeviceType.TYPE_CAMERA.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_doorbell_guide_tip1_anim);
        }

        // The cast requires the image's current drawable to be an AnimationDrawable, whether it
        // came from the layout or from the camera branch above.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_add_guide_anim.getDrawable();
        animationDrawable.start();
    }

    @OnClick({R.id.btn_add_camera_guide_next, R.id.chk_scannext_agree, R.id.btn_navigate_left, R.id.tv_how_add_doorbell, R.id.no_voice_prompt_was_heard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_add_camera_guide_next:
                // The received intent is reused, so its extras, including iot_device_type, carry
                // on to the next step. setClass changes only the target.
                Intent intent = getIntent();
                intent.setClass(this, AddIotDeviceGuide2Activity.class);
                startActivity(intent);
                break;
            case R.id.no_voice_prompt_was_heard:
                Map<String, Serializable> map = new HashMap<>();
                // The int is autoboxed to Integer, which is Serializable, so it fits the map's
                // value type.
                map.put("add_camera_type", deviceType);
                UiUtils.startActivityWithExtras(this, AddDeviceReset.class, false, map);
                break;
            case R.id.chk_scannext_agree:
                // CheckedTextView does not toggle itself when clicked, so the handler flips it.
                // Next is then enabled exactly when the new state is checked.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;
            case R.id.tv_how_add_doorbell://添加门铃教程视频
                UiUtils.startActivity(this, AddDeviceVideoActivity.class, false);
                break;
            default:
                break;
        }
    }



    @Override
    public void initView() {
        // This must be read before initViews, because initViews picks the animation from
        // deviceType.
        deviceType = getIntent().getIntExtra("iot_device_type", EIotDeviceType.TYPE_CAMERA.ordinal());
        setContentView(R.layout.add_iot_device_guide_1);
        initViews();
        // Paired with the removal in releaseResources, so the activity stays in this shared
        // collection only while it is alive.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
