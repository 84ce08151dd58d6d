/*
 * Edits the account's nickname, real name, gender and phone number. initControl fills the form
 * from the Account singleton and keeps those values in fields as a baseline. Each onResume fetches
 * the account from the server under the tag "GetAccountInfoEntityTag", then refreshes both the
 * baseline and the form; destroy cancels that tag. Saving compares the form with the baseline and
 * sends ModifyAccountInfoRequest only when something changed. On result 0 it writes the new values
 * to Account, persists them and closes the screen.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetAccountInfoRequest;
import com.zendevo.zendevo.request.ModifyAccountInfoRequest;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.HashMap;

/**
 * 修改账号信息
 *
 */
public class ModifyAccountNameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_first_name)
    EditText et_first_name;
    @BindView(R.id.et_last_name)
    EditText et_last_name;
    @BindView(R.id.rb_male)
    RadioButton rb_male;
    @BindView(R.id.rb_female)
    RadioButton rb_female;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.tv_account_region)
    TextView tv_account_region;

    /**
     * These baseline values are what saveAccountName compares against; initControl sets them, and
     * each successful account fetch overwrites them.
     */
    private String nickName = "";
    private String realName = "";
    private int gender = 0;  // 用户的性别 1为男 2为女
    private String phoneNo = "";

    /**
     * Set only when a radio button is checked; if neither is, it keeps its previous value, which
     * is 0 before the first save. It is a field because the success callback reads it after
     * saveAccountName returns.
     */
    private int selectedGender = 0;

    @OnClick({R.id.btn_navigate_left ,R.id.ly_navigate_rightsave})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_navigate_rightsave:
                saveAccountName();
                break;
        }
    }

    private void initControl() {
        // The phone input and its label appear only in the public version, but the value is still
        // loaded and sent with every save.
        et_phone_number.setVisibility(CameraUtils.isPublicVersion() ? View.VISIBLE : View.GONE);
        tv_phone_number.setVisibility(CameraUtils.isPublicVersion() ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.modify_account_account_infomation);
        // The binder has already attached the click listener to this save button; this line only
        // makes it visible.
        findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);

        nickName = Account.getInstance().getNickName();
        realName = Account.getInstance().getRealName();
        gender = Account.getInstance().getGender();
        phoneNo = Account.getInstance().getPhoneNo();

        et_first_name.setText(nickName);
        et_last_name.setText(realName);

        // The country map is keyed by country code; for a code it does not contain, the raw code
        // is shown as the region.
        RegisterCountry registerCountry = CameraUtils.getCountryMap(this)
                .get(Account.getInstance().getCountryCode());
        if (null != registerCountry) {
            tv_account_region.setText(registerCountry.getCountryName());
        } else {
            tv_account_region.setText(Account.getInstance().getCountryCode());
        }
        // Any other gender value, such as 0, checks neither radio button, so the group keeps its
        // layout default.
        if (gender == 1) {
            rb_male.setChecked(true);
        } else if (gender == 2) {
            rb_female.setChecked(true);
        }

        et_phone_number.setText(phoneNo);

    }

    private void saveAccountName() {
        final String newNickName = et_first_name.getText().toString();
        final String newRealName = et_last_name.getText().toString();
        if(rb_male.isChecked()){
           selectedGender = 1;
        } else if (rb_female.isChecked()) {
           selectedGender = 2;
        }
        final String newPhoneNo = et_phone_number.getText().toString();

        // Example: if nothing was edited and the gender matches, the method returns with no
        // request and no message, and the screen stays open.
        if (newNickName.equals(this.nickName) && newRealName.equals(this.realName) &&
                selectedGender == this.gender && newPhoneNo.equals(this.phoneNo)) {
            return;
        }

        // Progress is shown only when a request actually goes out, and each callback hides it
        // before doing anything else.
        showProgress();

        // All four values are sent, whether or not each one changed.
        ModifyAccountInfoRequest request = new ModifyAccountInfoRequest(newNickName, newRealName, selectedGender,newPhoneNo);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 respone, int code, String error) {
                hideProgress(0);
                popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
            }

            @Override
            public void onResponseSucceed(Response2 respone, Object object) {
                hideProgress(0);

                // A result that is not an Integer only hides the progress indicator and leaves the
                // screen as it is.
                if(object instanceof Integer){
                    int result = (Integer)object;
                    if(result == 0){
                        // On success, the in-memory Account is updated before writeSharePreference
                        // stores it, and the screen closes only after both.
                        Account account = Account.getInstance();
                        account.setNickName(newNickName);
                        account.setRealName(newRealName);
                        account.setGender(selectedGender);
                        account.setPhoneNo(newPhoneNo);
                        account.writeSharePreference(ModifyAccountNameActivity.this);
                        finish();
                    }else if (20013 == result){
                        popwindow.showMessage(ly_include, R.string.modify_account_nickname_already_exist);
                    }else {
                        popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                    }
                }

            }
        };
        RequestManager.getInstance().addRequest(
                RequestManager.create(listener, request).build());
    }

    @Override
    public void create() {
        setContentView(R.layout.modify_account_name);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        // This tag must match the one used in onResume, so an account fetch still pending when the
        // screen is destroyed gets cancelled.
        RequestManager.getInstance().cancelRequests("GetAccountInfoEntityTag");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume starts a new fetch, and on success it overwrites the form with server
        // values, replacing any edits that were not saved.
        GetAccountInfoRequest request = new GetAccountInfoRequest();
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 respone, int code, String error) {
            }

            @Override
            public void onResponseSucceed(Response2 respone, Object object) {

                // The callback's object is not used; the refreshed values are read from
                // Account.getInstance().
                nickName = Account.getInstance().getNickName();
                realName = Account.getInstance().getRealName();
                gender = Account.getInstance().getGender();
                phoneNo = Account.getInstance().getPhoneNo();

                et_first_name.setText(nickName);
                et_last_name.setText(realName);
                HashMap<String, RegisterCountry> map = CameraUtils.getCountryMap(ModifyAccountNameActivity.this);
                // Unlike initControl, a code missing from a non-null map leaves the region text
                // unchanged, and the raw code is shown only when the map itself is null.
                if (null != map) {
                    RegisterCountry registerCountry = map.get(Account.getInstance().getCountryCode());
                    if (null != registerCountry) {
                        tv_account_region.setText(registerCountry.getCountryName());
                    }
                } else {
                    tv_account_region.setText(Account.getInstance().getCountryCode());
                }
                if (gender == 1) {
                    rb_male.setChecked(true);
                } else if (gender == 2) {
                    rb_female.setChecked(true);
                }

                et_phone_number.setText(phoneNo);
            }
        };
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(listener, request).build(),"GetAccountInfoEntityTag");
    }
}
