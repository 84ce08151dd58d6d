/*
 * Shows a night-light screen with auto, on and off radio buttons in one group. create sets the
 * layout, binds the views and then sets the title and a listener on the group. Changing the
 * selection shows the progress indicator, and the back button closes the screen with a slide
 * animation.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

public class RingbellNightLightActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.rg_vision_status)
    RadioGroup rg_vision_status;
    @BindView(R.id.rb_vision_auto)
    RadioButton rb_vision_auto;
    @BindView(R.id.rb_vision_on)
    RadioButton rb_vision_on;
    @BindView(R.id.rb_vision_off)
    RadioButton rb_vision_off;

    private void initControl() {
        TextView navigate_title = findViewById(R.id.navigate_title);
        navigate_title.setText(R.string.night_light);


        // Every change of the checked button, whichever one is chosen, calls showProgress.
        rg_vision_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showProgress();
            }
        });
    }

    @Override
    public void create() {
        new ELLARAMethodImpl();
        setContentView(R.layout.ringbell_night_light_activity);
        // rg_vision_status stays null until binding, so this call must come before initControl.
        ButterKnife.bind(this);

        initControl();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // This uses the same slide-out animation as the security setting screen's back button.
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    @Override
    public void destroy() {

    }
}
