/*
 * Screen for the Google Assistant option. create() inflates the layout, binds the views and then
 * sets the title, in that order because initControl reads a bound field. The back button finishes
 * the activity through onViewClicked.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

/**
 * 类说明： Google谷歌助手
 */
public class GoogleAssistantActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.tb_google_assistant)
    VariableToggleButton tb_google_assistant;

    private void initControl() {
        navigate_title.setText(R.string.activity_smart_control_activity_google_assistant);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_google_assistant);
        // Binding must come after setContentView, since the views are looked up in the inflated
        // layout; called earlier, they would not be found.
        ButterKnife.bind(this);
        initControl();
    }


    @Override
    public void destroy() {

    }

    @OnClick({
            R.id.btn_navigate_left,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }
}
