/*
 * Second guide step. It picks a tip2 animation from the add_camera_type extra and enables Next
 * only while the agreement box is ticked. On Next it forwards the launch Intent, with all its
 * extras, to AddCameraWifiConfig. That Intent comes from Tip1's Next, so the device type chosen
 * earlier carries through. In initView the layout is inflated before binding, and the entry added
 * to AppGlobals.foregroundActivities is removed in releaseResources.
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

/**
 * 门铃连接提示界面
 */
public class AddDeviceGuideTip2Activity extends BaseActivity2 {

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
        // Doorbell, spotlight and floodlight each select their own tip2 animation. Other values
        // keep the layout's drawable, which the cast below still treats as an AnimationDrawable.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_doorbell_guide_tip2_anim);
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_spotcam_guide_tip2_anim);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_floodlight_guide_tip2_anim);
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
                // Retargets the Intent that started this screen, so add_camera_type and any other
                // extras reach the Wi-Fi step unchanged.
                Intent intent = getIntent();
                intent.setClass(this, AddCameraWifiConfig.class);
                startActivity(intent);
                break;
            case R.id.chk_scannext_agree:
                // The box is toggled by hand, and Next's enabled state then follows the new
                // checked state.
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
        // Defaults to the doorbell ordinal when the extra is absent.
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        setContentView(R.layout.add_device_guide_tip2);
        initViews();
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
