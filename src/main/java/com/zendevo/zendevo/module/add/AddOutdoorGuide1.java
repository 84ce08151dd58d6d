/*
 * First page of the outdoor camera guide. Ticking the agreement box enables the next button,
 * unticking disables it, and next opens AddOutdoorGuide2 with the intent this screen was started
 * with. initView sets the layout, binds the views, sets the title and adds the activity to
 * AppGlobals.foregroundActivities. releaseResources removes it again.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;

public class AddOutdoorGuide1 extends BaseActivity2   {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;


    private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_device));
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.chk_scannext_agree:
                // A CheckedTextView does not toggle itself on click, so the state is flipped here
                // and the next button's enabled state follows it.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;
            case R.id.btn_add_camera_guide_next:
                // Reuses this activity's own intent and changes only its target class, so any
                // extras it carries reach AddOutdoorGuide2. This screen is not finished and stays
                // underneath.
                Intent intent = getIntent();
                intent.setClass(AddOutdoorGuide1.this, AddOutdoorGuide2.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_outdoor_guide1);
        initViews();
        AppGlobals.foregroundActivities.add(this);
    }
}
