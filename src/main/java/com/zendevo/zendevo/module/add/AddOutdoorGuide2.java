/*
 * Second outdoor-camera guide screen. It plays an animation, lets the user tick an agreement box
 * that enables the next button, and forwards its launch Intent to AddOutdoorGuide3. initView
 * inflates the layout, and initViews then binds the views and starts the animation. The screen
 * registers itself in AppGlobals.foregroundActivities until releaseResources removes it.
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
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.AppGlobals;

public class AddOutdoorGuide2 extends BaseActivity2 {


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
        // The drawable resource must be an animation list, or the cast to AnimationDrawable below
        // throws ClassCastException.
        iv_add_guide_anim.setImageResource(R.drawable.add_out_door_guide2_anim);
        ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
    }

    @OnClick({R.id.btn_add_camera_guide_next, R.id.btn_navigate_left, R.id.chk_scannext_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_camera_guide_next:
                // Reusing the starting Intent forwards every extra it carried; setClass only
                // retargets that same object to the next screen.
                Intent intent = getIntent();
                intent.setClass(AddOutdoorGuide2.this, AddOutdoorGuide3.class);
                startActivity(intent);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.chk_scannext_agree:
                // CheckedTextView does not toggle itself on click, so the state is flipped here
                // and the next button follows it: going from unchecked to checked enables the
                // button, and going back disables it.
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
        // The layout must be set before initViews, because binding looks up its views in this
        // layout.
        setContentView(R.layout.activity_add_outdoor_guide2);
        initViews();
        // Paired with the remove in releaseResources, so the shared collection only holds this
        // screen while it is alive.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }
}
