/*
 * Shows the first tip screen for adding a BPI device under the shared add-device title. It moves
 * on to AddBpiStep2Activity or closes on the back button, and it adds itself to
 * AppGlobals.foregroundActivities in create and removes itself in destroy.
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

public class AddBpiStep1Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @Override
    public void create() {
        setContentView(R.layout.activity_add_bpi_step1);
        ButterKnife.bind(this);

        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initControl() {
        mNavigateTitle.setText(R.string.tittle_add_device);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                UiUtils.closeActivity(this);
                // The left-to-right slide is applied right after UiUtils.closeActivity, and only
                // on the back path.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_add_bpi_tip_next:
                // Opens step 2 through UiUtils with its two flags passed as they stand. Unlike the
                // base-station screen, this one does not wait for a result.
                UiUtils.startActivityWithTransition(this, AddBpiStep2Activity.class, false, true);
                break;
            default:
                break;
        }
    }
}
