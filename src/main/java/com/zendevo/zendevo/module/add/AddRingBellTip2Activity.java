/*
 * Second ring-bell tip screen. It plays a guide animation and lets the user tick an agreement box
 * that enables the next button. Next sends the starting Intent, tagged with the ring-bell camera
 * type, to AddCameraWifiConfig. Tapping no_voice_prompt_was_heard opens AddDeviceReset with only
 * that type. The screen registers itself in AppGlobals.foregroundActivities in initView and
 * removes itself in releaseResources.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;

public class AddRingBellTip2Activity extends BaseActivity2 {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;

    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_device));
        // The drawable must be an animation list, or the cast to AnimationDrawable below throws
        // ClassCastException.
        iv_add_guide_anim.setImageResource(R.drawable.add_ringbell_guide_tip1_anim);
        ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_add_camera_guide_next, R.id.btn_navigate_left, R.id.chk_scannext_agree, R.id.no_voice_prompt_was_heard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_camera_guide_next:
                // Reuses the starting Intent, so every extra it already carried is forwarded along
                // with the added camera type.
                Intent intent = getIntent();
                // ordinal() sends the enum position as an int, so reordering the EAddCameraType
                // constants changes what receivers read under add_camera_type.
                intent.putExtra("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                intent.setClass(AddRingBellTip2Activity.this, AddCameraWifiConfig.class);
                startActivity(intent);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.chk_scannext_agree:
                // CheckedTextView does not toggle on click, so it is flipped here and the next
                // button follows it: ticking the box enables the button, and unticking disables
                // it.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;
            case R.id.no_voice_prompt_was_heard:
                // A fresh map is used, so only add_camera_type reaches AddDeviceReset; unlike the
                // next branch, the other extras on this screen's Intent are not forwarded.
                HashMap<String, Serializable> hashMap = new HashMap<>();
                hashMap.put("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                UiUtils.startActivityWithExtras(this, AddDeviceReset.class, false, hashMap);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // The layout must be set before initViews, because binding looks up views in it.
        setContentView(R.layout.activity_add_ring_bell_tip2);
        initViews();
        // Paired with the remove in releaseResources, so the shared collection drops this screen
        // when it is released.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
