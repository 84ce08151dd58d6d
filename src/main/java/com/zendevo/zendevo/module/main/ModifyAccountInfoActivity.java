/*
 * Shows the signed-in account's email and phone number and routes taps on each row to a follow-up
 * screen. create inflates the layout and binds the views, then initControl titles the screen and
 * sends a bind-relation request whose success refreshes the rows. The same refresh also runs on
 * every onResume, reading the Account singleton each time, so the rows follow whatever that object
 * holds. updateAccountViews decides from the user name's shape whether the login is an email or a
 * phone number, then fills the other row from the account's stored binding. The email and phone
 * rows both open BindingAccountActivity and differ only in the "isbingemil" application attribute.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.family.MyFamilyActivity;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetBindRelation;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

/**
 * 账号信息界面
 *
 */
public class ModifyAccountInfoActivity extends BaseActivity {

    @BindView(R.id.tv_account_email)
    TextView tv_account_email;
    @BindView(R.id.tv_account_phone)
    TextView tv_account_phone;
    @BindView(R.id.rl_my_family)
    RelativeLayout rl_my_family;
    @BindView(R.id.tv_delete_account)
    TextView tv_delete_account;
    @BindView(R.id.ly_email)
    RelativeLayout lyEmail;
    @BindView(R.id.ly_phone)
    RelativeLayout lyPhone;
    @BindView(R.id.image_phone)
    ImageView imagePhone;
    @BindView(R.id.image_email)
    ImageView imageEmail;
    // 第三方账号
    @BindView(R.id.ly_third_party_account)
    View ly_third_party_account;

    /**
     * Each of the nine ids listed has a case below; the binder attaches one debounced listener per
     * id and all of them call this method.
     */
    @OnClick({R.id.btn_navigate_left, R.id.rl_my_family, R.id.ly_modify_account, R.id.ly_change_password,
            R.id.ly_third_party_account, R.id.ly_legal, R.id.tv_delete_account,
            R.id.ly_email, R.id.ly_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_my_family:
                UiUtils.startActivity(this, MyFamilyActivity.class, false);
                break;
            case R.id.btn_navigate_left:
                // The back button closes this screen without sending any request.
                finish();
                break;
            case R.id.ly_modify_account:
                UiUtils.startActivity(this, ModifyAccountNameActivity.class, false);
                break;
            case R.id.ly_change_password:
                UiUtils.startActivity(this, ModifyAccountPasswordActivity.class, false);
                break;
            case R.id.ly_third_party_account:
                UiUtils.startActivity(this, ThirdPartyAccountActivity.class, false);
                break;
            case R.id.ly_legal:
                UiUtils.startActivity(this, LegalActivity.class, false);
                break;
            case R.id.tv_delete_account:
                UiUtils.startActivity(this, DeleteAccountConfirmActivity.class, false);
                break;
            case R.id.ly_email:
                // The email row sets "isbingemil" to true before opening the binding screen; the
                // phone row below uses the same screen with the attribute set to false.
                ZendevoApplication.getInstance().putAttribute("isbingemil",true);
                UiUtils.startActivity(this, BindingAccountActivity.class, false);
                break;
            case R.id.ly_phone:
                UiUtils.startActivity(this, BindingAccountActivity.class, false);
                ZendevoApplication.getInstance().putAttribute("isbingemil",false);
                break;
        }
    }

    @Override
    public void create() {
        // The layout must be inflated before ButterKnife.bind can find views, and binding must
        // come before initControl, which dereferences the bound fields.
        setContentView(R.layout.modify_account_info);
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {

        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.modify_account_zendevo_account);

        // The request is fired without a tag, and only its success callback acts; on failure the
        // rows keep whatever onResume last showed.
        GetBindRelation request = new GetBindRelation();
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 respone, int code, String error) {

            }

            @Override
            public void onResponseSucceed(Response2 respone, Object object) {
                // The response object is not read; the refresh takes its data from
                // Account.getInstance().
                updateAccountViews();
            }
        };
        RequestManager.getInstance().addRequest(
                RequestManager.create(listener, request).build());

        // INVISIBLE, unlike GONE, keeps the delete link's space in the layout when it is hidden.
        tv_delete_account.setVisibility(CameraUtils.isPublicVersion() ? View.VISIBLE : View.INVISIBLE);

        // Hidden unconditionally, although the binder still attaches a click listener to it.
        ly_third_party_account.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        // Only the AppGlobals.foregroundActivities entry is removed here; Butter Knife bindings
        // are not undone in this method.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example after BindingAccountActivity closes,
        // so a newly bound email shows up without waiting for the network request.
        updateAccountViews();
    }

    private void updateAccountViews() {
        Account account = Account.getInstance();

        if (!TextUtils.isEmpty(account.getUserName())){
            String userName = account.getUserName();
            // 是邮箱
            if (userName.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")){
                tv_account_email.setText(userName);
                // A disabled row does not deliver clicks, so an email that is already the login
                // cannot be rebound from this screen.
                lyEmail.setEnabled(false);
                lyEmail.setVisibility(View.VISIBLE);
                imageEmail.setVisibility(View.GONE);
                // In the public version the phone row is hidden entirely; otherwise it shows the
                // bound phone number or an empty field with the icon visible.
                if (CameraUtils.isPublicVersion()){
                    lyPhone.setVisibility(View.GONE);
                }else {
                    lyPhone.setVisibility(View.VISIBLE);
                    String phoneNo = account.getBindingphoneNo();
                    if (!TextUtils.isEmpty(phoneNo)) {
                        tv_account_phone.setText(phoneNo);
                        lyPhone.setEnabled(false);
                        imagePhone.setVisibility(View.GONE);
                    } else {
                        // Cleared so that no text from an earlier refresh stays behind when no
                        // phone number is bound.
                        tv_account_phone.setText("");
                        imagePhone.setVisibility(View.VISIBLE);
                    }
                }
            }else if (CameraUtils.isPhoneNumber(userName)){
                lyPhone.setEnabled(false);
                lyPhone.setVisibility(View.VISIBLE);
                tv_account_phone.setText(userName);
                imagePhone.setVisibility(View.GONE);
                // 获取邮箱
                String accoutNo = account.getEmail();
                if (!TextUtils.isEmpty(accoutNo)) {
                    lyEmail.setVisibility(View.VISIBLE);
                    tv_account_email.setText(accoutNo);
                    lyEmail.setEnabled(false);
                    imageEmail.setVisibility(View.GONE);
                } else {
                    // With no bound email, the row keeps its icon visible and the text is cleared.
                    tv_account_email.setText("");
                    imageEmail.setVisibility(View.VISIBLE);
                }
            }
        }
        // 手机号绑定项始终隐藏
        lyPhone.setVisibility(View.GONE);
    }
}
