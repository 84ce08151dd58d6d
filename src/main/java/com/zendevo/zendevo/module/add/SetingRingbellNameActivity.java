/*
 * Lets the user name a doorbell. initView sets the layout, binds views and wires the flow layout
 * so that picking a preset copies its label into the name field. The back button closes the screen
 * and the commit button opens InstallRingbellVideoActivity.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.util.UiUtils;

public class SetingRingbellNameActivity extends BaseActivity2 {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.et_camera_name)
    EditText etCameraName;
    @BindView(R.id.fl_doorbell_name)
    FlowLayout flDoorbellName;

    @Override
    public void initView() {
        setContentView(R.layout.activity_seting_ringbell_name);
        // Binding must follow setContentView, and initFlowListener must follow binding, because
        // flDoorbellName is null until bound.
        ButterKnife.bind(this);
        initFlowListener();

    }

    @Override
    protected void releaseResources() {

    }

    private void initFlowListener() {
        flDoorbellName.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {

            @Override
            public void onChecked(View v) {
                // The cast expects every child the FlowLayout reports to be a CheckBox. The chosen
                // label replaces whatever text was in the name field.
                CheckBox cb = (CheckBox) v;
                etCameraName.setText(cb.getText());
            }
        });
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_add_camera_name_commit})
    public void onViewClicked(View view) {
        // Ids other than the two bound buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_add_camera_name_commit:
                // Starts the install step with no extras attached.
                UiUtils.startActivity(this, InstallRingbellVideoActivity.class, false);
                break;
        }
    }
}
