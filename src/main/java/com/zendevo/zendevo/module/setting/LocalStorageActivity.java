/*
 * Shows the local storage screen and sets its title from resources. The labels, overwrite toggle
 * and format button are bound by ButterKnife but are not filled or wired in this activity. The
 * back navigation is the only click handled; it finishes the activity with a slide transition.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;

public class LocalStorageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_storage_total)
    TextView mTvStorageTotal;
    @BindView(R.id.tv_storage_used)
    TextView mTvStorageUsed;
    @BindView(R.id.tv_storage_avaiable)
    TextView mTvStorageAvaiable;
    @BindView(R.id.tb_enable_overwrite)
    ToggleButton mTbEnableOverwrite;
    @BindView(R.id.btn_format)
    Button mBtnFormat;

    private void initControl() {
        this.mNavigateTitle.setText(this.getResources().getString(R.string.local_storage_tittle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        this.setContentView(R.layout.activity_local_storage);
        // The bound fields stay null until this call, so initControl has to run after it.
        ButterKnife.bind(this);
        this.initControl();
    }

    @Override
    public void destroy() {
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                // Called right after finish so the exit uses the left-to-right slide instead of
                // the default transition.
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                return;
            // Clicks from any other view are ignored.
            default:
        }
    }
}
