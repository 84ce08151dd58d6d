/*
 * Shows the third step of the add-device flow. create() sets the layout, binds the title view,
 * adds the screen to the foreground list and sets the title. The next button opens step four, and
 * the back button closes this screen with a slide-to-right transition. destroy() removes the
 * screen from the foreground list.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.UiUtils;

/**
 * 类描述：添加 BPI 的第三步
 */
public class AddBpiStep3Activity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initControl() {
        mNavigateTitle.setText(R.string.tittle_add_device);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_navigate_left:
                UiUtils.closeActivity(this);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_add_bpi_tip3_next:
                // Opens step four through UiUtils, passing the two boolean flags as they stand.
                UiUtils.startActivityWithTransition(AddBpiStep3Activity.this, AddBpiStep4Activity.class, false, true);
                break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_bpi_step3);
        // Binding has to come before initControl(), which writes the title view.
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }
}
