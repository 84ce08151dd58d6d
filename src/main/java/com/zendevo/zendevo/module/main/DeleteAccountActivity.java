/*
 * Final step of account deletion. It shows the signed-in user name in a confirmation message and,
 * on confirm, asks the server to send a code email for that user. Progress is shown while the
 * request runs. A popup message reports failure, and CameraUtils.showDeleteAccountResult reports
 * success. Back finishes the activity.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.request.SendCodeEmailRequest;
import com.zendevo.zendevo.util.CameraUtils;

/**
 * 注销账号界面
 */
public class DeleteAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ly_support)
    View ly_support;

    @BindView(R.id.tv_delete_account_confirm1)
    TextView tv_delete_account_confirm1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class; screen setup happens in create.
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
        setContentView(R.layout.activity_delete_account);
        // Binding precedes initControl, which writes to ly_support and tv_delete_account_confirm1.
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    private void initControl() {
        // The title view is looked up directly because it has no bound field.
        TextView tvFirmTitle = (TextView) findViewById(R.id.navigate_title);
        tvFirmTitle.setText(R.string.delete_account);
        String content1 = getString(R.string.delete_account_send_email_tip1);
        String content2 = getString(R.string.over_point);
        String userName =  Account.getInstance().getUserName();
        // The message is tip1, a space, the user name, then the over_point string. For tip1 "Send
        // to", name "bob" and ".", it reads "Send to bob.".
        String content =content1+" "+ userName +content2;
        ly_support.setVisibility(View.VISIBLE);
        tv_delete_account_confirm1.setText(content);
    }


    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_delete_account_confirm})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_delete_account_confirm:
                showProgress();
                // The request is built from the user name held by the Account singleton.
                SendCodeEmailRequest request = new SendCodeEmailRequest(Account.getInstance().getUserName());
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseFailed(Response2 response, int i, String errorAbbrev) {
                        hideProgress(0);
                        // The server's error text is ignored, and a fixed network-error message is
                        // shown only when popwindow exists.
                        if (popwindow!=null){
                            popwindow.showMessage(ly_include, R.string.network_error);
                        }

                    }

                    @Override
                    public void onResponseSucceed(Response2 response, Object o) {
                        hideProgress(0);
                        // false is passed unchanged to the result helper.
                        CameraUtils.showDeleteAccountResult(DeleteAccountActivity.this,false);
                    }
                }, request).build());
                break;
        }
    }
}
