/*
 * First screen of account deletion. It opens DeleteAccountActivity on continue and closes on
 * cancel or back.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.UiUtils;

/**
 * 注销账号
 */
public class DeleteAccountConfirmActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_delete_account_confirm);
        // ButterKnife only wires click listeners here, because the activity has no bound fields.
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    private void initControl() {
        TextView tvFirmTitle = (TextView) findViewById(R.id.navigate_title);
        tvFirmTitle.setText(R.string.delete_account);
    }


    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_delete_account_continue, R.id.btn_delete_account_cancel})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_delete_account_continue:
                // Only continue moves forward. Cancel and back both just finish, leaving the
                // account untouched.
                UiUtils.startActivityWithTransition(this, DeleteAccountActivity.class, false, true);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_delete_account_cancel:
                finish();
                break;

        }
    }


}
