/*
 * Screen for editing up to three gateway alarm numbers, either the call list or the SMS list,
 * chosen by the "alarmPhoneSetting" intent flag. initControl takes the gateway from an application
 * attribute, sets the title and groups the three area-code and number field pairs into arrays.
 * Each resume queries the gateway's call list and fills the rows from "alarmCall" or "alarmSMS".
 * Save joins each complete pair as "area-number", rejects duplicates, and sends the list in the
 * phones or the sms slot of a GatewayInfoSet request, closing the screen on success. The same flag
 * picks the JSON key on load and the slot on save.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.request.QueryGwCallListRequest;
import com.zendevo.zendevo.request.GatewayInfoSet;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatewayAlarmPhoneSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout lyNavigateRightsave;
    @BindView(R.id.et_phone_number_1)
    EditText etPhoneNumber1;
    @BindView(R.id.et_phone_number_2)
    EditText etPhoneNumber2;
    @BindView(R.id.et_phone_number_3)
    EditText etPhoneNumber3;
    @BindView(R.id.et_area_code_1)
    EditText etAreaCode1;
    @BindView(R.id.et_area_code_2)
    EditText etAreaCode2;
    @BindView(R.id.et_area_code_3)
    EditText etAreaCode3;

    /**
     * Index i in each array is row i (0 to 2), and fillPhoneNumbers writes a loaded entry to the
     * same index in both arrays.
     */
    private EditText[] phoneNumberInputs; // 存放对应的输入框
    private EditText[] areaCodeInputs; // 存放对应的输入框

    private Gateway gateway;

    /**
     * True edits the call list and false the SMS list; it is read once in initControl and steers
     * the title, loading and saving.
     */
    private boolean isAlarmPhoneSetting;

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_alarm_phone_setting);
        initControl();
    }

    private void initControl() {
        ButterKnife.bind(this);

        // The gateway is read from an application-level attribute, not the intent, and both
        // requests call methods on it with no null check, so the calling screen must store it
        // first.
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);

        isAlarmPhoneSetting = getIntent().getBooleanExtra("alarmPhoneSetting", false);

        mNavigateTitle.setText(getString(isAlarmPhoneSetting ? R.string.gateway_alarm_phone_number : R.string.s_alarm_sms_number));
        lyNavigateRightsave.setVisibility(View.VISIBLE);
        // Built after ButterKnife.bind so the arrays hold the bound views rather than nulls.
        phoneNumberInputs = new EditText[]{
                etPhoneNumber1, etPhoneNumber2, etPhoneNumber3
        };
        areaCodeInputs = new EditText[]{
                etAreaCode1, etAreaCode2, etAreaCode3
        };
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fields are refreshed from the gateway each time the screen
        // comes back to the foreground.
        loadAlarmPhones();
    }

    private void loadAlarmPhones() {
        showProgress();

        QueryGwCallListRequest request = new QueryGwCallListRequest(gateway.getIvid());
        RequestManager.getInstance().addRequest(
                RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response, Object object) {
                        hideProgress("");
                        if (object != null) {
                            try {
                                JSONObject jsonObject = (JSONObject) object;
                                // The flag picks which key is read; a missing or null key leaves
                                // every field as it was.
                                if (isAlarmPhoneSetting && !jsonObject.isNull("alarmCall")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("alarmCall");
                                    // Three slots match the three input rows; slots past the JSON
                                    // array's length stay null, and fillPhoneNumbers skips them.
                                    String[] phoneArray = new String[3];
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        phoneArray[i] = jsonArray.getString(i);
                                    }

                                    fillPhoneNumbers(phoneArray);
                                } else if (!isAlarmPhoneSetting && !jsonObject.isNull("alarmSMS")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("alarmSMS");
                                    String[] phoneArray = new String[3];
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        phoneArray[i] = jsonArray.getString(i);
                                    }

                                    fillPhoneNumbers(phoneArray);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailed(Response2 response, int errno, String errmsg) {
                        hideProgress("");
                    }
                }, request).build());
    }

    private void saveAlarmPhones(final JSONArray phones, final JSONArray sms) {
        showProgress();

        // onClick makes exactly one of phones and sms non-null, depending on which list this
        // screen edits.
        GatewayInfoSet request = new GatewayInfoSet(gateway.getIvid(), "", gateway.getDeviceName(), phones, sms);
        RequestManager.getInstance().addRequest(
                RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response, Object object) {
                        hideProgress("");
                        // On success the screen closes with the same slide animation as the back
                        // button.
                        finish();
                        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                    }

                    @Override
                    public void onResponseFailed(Response2 response, int errno, String errmsg) {
                        hideProgress("");
                        // The error message appears only when the popup and its container exist;
                        // otherwise a failure just hides the progress.
                        if (popwindow != null && ly_include != null) {
                            ly_include.setVisibility(View.VISIBLE);
                            popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                        }
                    }
                }, request).build());
    }

    private void fillPhoneNumbers(String[] phones) {
        if (null == phones) {
            return;
        }

        // pos counts only non-empty entries, so rows fill from the top and gaps close up:
        // {"010-123", null, "020-456"} sets row 0, skips the null, and sets row 1 with pos ending
        // at 2.
        int pos = 0;
        for (String phone : phones) {
            if (!TextUtils.isEmpty(phone)) {
                // An entry with no dash still advances pos, which leaves that row's fields
                // unchanged.
                if (phone.contains("-")) {
                    // With a limit of 2 the split happens at the first dash only, so "010-12-34"
                    // gives area "010" and number "12-34".
                    String[] splits = phone.split("-", 2);
                    areaCodeInputs[pos].setText(splits[0]);
                    phoneNumberInputs[pos].setText(splits[1]);
                }
                pos++;
            }
        }
    }

    private boolean checkDistinctNumbers(String phone1, String phone2, String phone3) {
        // Empty strings mark unfilled rows and never count as duplicates, so ("", "", "5-6")
        // passes while ("1-2", "", "1-2") fails through the first-equals-third test.
        if ((!TextUtils.isEmpty(phone1) && phone1.equals(phone2))
                || (!TextUtils.isEmpty(phone1) && phone1.equals(phone3))
                || (!TextUtils.isEmpty(phone2) && phone2.equals(phone3))) {
            if (popwindow != null && ly_include != null) {
                ly_include.setVisibility(View.VISIBLE);
                popwindow.showMessage(ly_include,R.string.telephone_number_same_error);
            }
            return false;
        }
        return true;
    }

    @Override
    @OnClick(value = {R.id.btn_navigate_left, R.id.ly_navigate_rightsave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                break;
            case R.id.ly_navigate_rightsave:
                JSONArray jsonArray = new JSONArray();
                String phone1 = "", phone2 = "", phone3 = "";
                // A row is kept only when both its fields are filled; otherwise its phone stays ""
                // and nothing is appended, so the array holds zero to three entries in row order.
                if (!TextUtils.isEmpty(etPhoneNumber1.getText().toString()) && !TextUtils.isEmpty(etAreaCode1.getText().toString())) {
                    phone1 = etAreaCode1.getText().toString() + "-" + etPhoneNumber1.getText().toString();
                    jsonArray.put(phone1);
                }
                if (!TextUtils.isEmpty(etPhoneNumber2.getText().toString()) && !TextUtils.isEmpty(etAreaCode2.getText().toString())) {
                    phone2 = etAreaCode2.getText().toString() + "-" + etPhoneNumber2.getText().toString();
                    jsonArray.put(phone2);
                }
                if (!TextUtils.isEmpty(etPhoneNumber3.getText().toString()) && !TextUtils.isEmpty(etAreaCode3.getText().toString())) {
                    phone3 = etAreaCode3.getText().toString() + "-" + etPhoneNumber3.getText().toString();
                    jsonArray.put(phone3);
                }

                // The duplicate check runs before any request, so nothing is sent when two rows
                // match.
                if (!checkDistinctNumbers(phone1, phone2, phone3)) {
                    return;
                }

                // The edited list goes in the slot that matches this screen's mode, and null is
                // passed for the other.
                if (isAlarmPhoneSetting) {
                    saveAlarmPhones(jsonArray, null);
                } else {
                    saveAlarmPhones(null, jsonArray);
                }
                break;
        }
    }
}
