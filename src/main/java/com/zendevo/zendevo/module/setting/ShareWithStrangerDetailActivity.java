/*
 * Lets the user either create a camera share for another account by email, or edit and stop an
 * existing one, depending on whether the launching intent carried a member. create sets the layout
 * and binds the views, then initControl picks the mode; in edit mode it fills the form and asks
 * the server for the stored permissions to set the two toggles. Clicks pass through onViewClicked
 * to validation and then to one of three tagged requests. Their success callbacks finish the
 * activity, while failures show a tip dialog or a toast. The period radio group and sharePeriods
 * are matched by child position, and destroy cancels pending share and delete requests by tag.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.request.DeleteShareUserRequest;
import com.zendevo.zendevo.request.ShareToUserRequest;
import com.zendevo.zendevo.request.SharedDevicePermissionRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareWithStrangerDetailActivity extends BaseActivity
{
    // fields
    @BindView(R.id.navigate_title) TextView navigate_title;
    /**
     * Density factor read in initControl, used to turn the 320 width of both dialogs into pixels;
     * at density 1.5 the dialogs are 480 px wide.
     */
    private float density;

    @BindView(R.id.et_family_invite_name) CommonEditText et_family_invite_name;
    @BindView(R.id.et_family_invite_email) CommonEditText et_family_invite_email;
    @BindView(R.id.btn_share_family_detail_share) Button btn_share_family_detail_share;
    @BindView(R.id.btn_share_family_detail_stop_share) TextView btn_share_family_detail_stop_share;
    @BindView(R.id.ly_navigate_rightsave) RelativeLayout ly_navigate_rightsave;
    @BindView(R.id.tb_control_device) VariableToggleButton tb_control_device;
    @BindView(R.id.tb_alarm_messages) VariableToggleButton tb_alarm_messages;
    @BindView(R.id.rg_share_detail_period) RadioGroup rg_share_detail_period;

    /**
     * Both come from the intent extras. A null shareMember is what marks create mode for the rest
     * of the class.
     */
    private String cameraMac;
    private Member shareMember;

    // share periods in days, in the order of the period radio buttons
    private int sharePeriods[] = new int[] { 3, 7, 30, 90, 180, 999999 };

    // request tags
    private static String SHARE_TAG = "ShareToUserEntity";
    /**
     * destroy cancels by these tags; submitEmailShare and updateShare both use SHARE_TAG, so one
     * cancel covers creating and updating.
     */
    private static String DELETESHARE_TAG = "DeleteCameraShareUserEntity";

    // members
    @Override
    public void create()
    {
        // The layout must be set before ButterKnife.bind, and bind must run before initControl,
        // which writes to the bound views at once.
        setContentView(R.layout.activity_share_with_stranger_detail);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Reads the extras and picks the mode. With a member it loads the saved permissions and fills
     * the form; with no extras or no member it shows create mode. A bundle holding a MAC but no
     * member still gives create mode, with cameraMac set.
     */
    private void initControl()
    {
        density = getDensity(this);

        navigate_title.setText(R.string.share_ipc_with_stranger_tittle);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            cameraMac = bundle.getString("share_camera_mac");
            shareMember = (Member) bundle.getSerializable("share_member");
        }

        if (shareMember != null)
        {
            // Only starts the request, so the toggles are set later in its callback, while
            // fillShareDetails fills the rest of the form right away.
            loadShareSettings(this.cameraMac, shareMember.getUserId());
            fillShareDetails();
        }
        else
        {
            showShareCreateMode();
        }
    }

    /**
     * Edit mode locks the email, because updateShare sends the member's user id rather than the
     * typed email. It hides the share button and shows stop-share and save instead.
     */
    private void fillShareDetails()
    {

        et_family_invite_name.setText(shareMember.getName());
        et_family_invite_email.setText(shareMember.getEmail());
        et_family_invite_email.setEnabled(false);
        btn_share_family_detail_share.setVisibility(View.GONE);
        btn_share_family_detail_stop_share.setVisibility(View.VISIBLE);
        ly_navigate_rightsave.setVisibility(View.VISIBLE);
        // bind share period
        int index = indexOfPeriod(shareMember.getDays());
        // A stored period found in sharePeriods, such as 30, gives index 2 and checks the third
        // child. One not in the list, such as 45, gives -1 and leaves the group as the layout set
        // it.
        if (index >= 0)
        {
            rg_share_detail_period.check(rg_share_detail_period.getChildAt(index).getId());
        }
    }

    /**
     * Linear search where the first match wins; indexOfPeriod(7) returns 1 and any value not
     * listed returns -1.
     */
    private int indexOfPeriod(int period)
    {
        for (int i = 0; i < sharePeriods.length; i++)
        {
            if (period == sharePeriods[i])
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Shows only the share button. Save and stop-share are hidden, so neither an update nor a
     * delete can be started without a member.
     */
    private void showShareCreateMode()
    {
        // switch mode to create share
        btn_share_family_detail_share.setVisibility(View.VISIBLE);
        btn_share_family_detail_stop_share.setVisibility(View.GONE);
        ly_navigate_rightsave.setVisibility(View.GONE);
    }

    @Override
    public void destroy()
    {
        // Cancels by tag so pending share, update or delete requests are dropped when the screen
        // is destroyed.
        RequestManager.getInstance().cancelRequests(SHARE_TAG);
        RequestManager.getInstance().cancelRequests(DELETESHARE_TAG);
    }

    @OnClick({ R.id.btn_navigate_left, R.id.btn_share_family_detail_share, R.id.ly_navigate_rightsave,
            R.id.btn_share_family_detail_stop_share })
    public void onViewClicked(View view)
    {
        // Share checks the name, then the email, and stops at the first failure so only one tip
        // dialog opens. Save checks only the name, since the email field is disabled in edit mode.
        // Stop-share first asks for confirmation.
        switch (view.getId())
        {
        case R.id.btn_navigate_left:
            finish();
            break;
        case R.id.btn_share_family_detail_share:
            // submit to the backend
            if (validateName())
            {
                if (validateEmail())
                {
                    // send request to submit data
                    submitEmailShare();
                }
            }
            break;
        case R.id.btn_share_family_detail_stop_share:
            // ask for confirmation before stopping the share
            showStopShareDialog();
            break;
        case R.id.ly_navigate_rightsave:
            if (validateName())
            {
                updateShare();
            }
            break;
        }
    }

    /**
     * validate if the name field filled
     * 
     * @return true if correct, else false
     */
    private boolean validateName()
    {

        // validate
        String name = et_family_invite_name.getText().trim();

        // The text is trimmed first, so input of only spaces counts as empty. After that it must
        // be 1 to 20 ASCII letters or digits: "Ann Lee" fails on the space, while "Ann2" passes.
        if (name.equals(""))
        {
            showShareTip(getString(R.string.invite_name_not_empty));
            return false;
        }
        else if (!name.matches("[0-9a-zA-Z]{1,20}"))
        {
            showShareTip(getString(R.string.invite_name_invalid));
            return false;

        }
        return true;
    }

    /**
     * validate if the email field filled
     * 
     * @return true if correct, else false
     */
    private boolean validateEmail()
    {
        String email = et_family_invite_email.getText().trim();
        if (TextUtils.isEmpty(email))
        {
            showShareTip(getString(R.string.register_email_is_null));
            return false;
        }

        // validate email format
        else if (!email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))
        {
            showShareTip(getString(R.string.s_email_format_err));
            return false;
        }

        return true;
    }

    /**
     * Nothing is deleted unless tv_ok is tapped; tv_cancel only dismisses the dialog.
     */
    private void showStopShareDialog()
    {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_stop_share_confirm);
        builder.setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog appDialog = builder.build();

        appDialog.setViewClickListener(R.id.tv_cancel, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                appDialog.dismiss();
            }
        });

        appDialog.setViewClickListener(R.id.tv_ok, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onStopShareConfirmed(appDialog, view);
            }
        });

        appDialog.show();
    }

    private void onStopShareConfirmed(CustomDialog appDialog, View view)
    {
        // Dismissed before sending, so the dialog is already gone when the request succeeds or
        // fails.
        appDialog.dismiss();

        // send request
        deleteCameraShare();
    }

    /**
     * Asks the server for this member's current permissions on the camera. The request carries no
     * tag, and on failure the toggles keep the state the layout gave them.
     */
    private void loadShareSettings(String cameraMac2, String userId)
    {
        // send get setting request
        SharedDevicePermissionRequest req = new SharedDevicePermissionRequest(cameraMac2, userId);
        RequestManager requestManager = RequestManager.getInstance();
        requestManager.addRequest(RequestManager.create(new ResponseListener()
        {
            @Override
            public void onResponseSucceed(Response2 response, Object result)
            {

                // The result is parsed as a JSON string. A parse error is printed and leaves both
                // toggles unchanged.
                if (result != null)
                {

                    try
                    {
                        JSONObject jSettings = new JSONObject((String) result);
                        // Each key is applied on its own, and only when isNull is false for it.
                        if (!jSettings.isNull("controlDev"))
                        {
                            boolean controlDev = jSettings.getBoolean("controlDev");

                            // The binder's unbind nulls the toggle fields, so these checks skip a
                            // response that arrives after that.
                            if (tb_control_device != null)
                            {
                                tb_control_device.setChecked(controlDev);
                            }
                        }

                        if (!jSettings.isNull("pushMsg"))
                        {
                            boolean pushMsg = jSettings.getBoolean("pushMsg");

                            if (tb_alarm_messages != null)
                            {
                                tb_alarm_messages.setChecked(pushMsg);
                            }

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorString)
            {
            }
        }, req).build());

    }

    private void submitEmailShare()
    {
        // Builds the permission JSON from both toggles, such as
        // {"pushMsg":true,"controlDev":false}. If a JSONException occurs, the settings string
        // stays empty and the request is still sent.
        String shareSettings = "";
        JSONObject jSettings = new JSONObject();
        try
        {
            jSettings.put("pushMsg", tb_alarm_messages.isChecked());
            jSettings.put("controlDev", tb_control_device.isChecked());
            shareSettings = jSettings.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Sends the trimmed email and name, the camera MAC, and the chosen period. If no radio
        // child matches the checked id, the period sent is -1.
        ShareToUserRequest req = new ShareToUserRequest(et_family_invite_email.getText().trim(),
                et_family_invite_name.getText().trim(), cameraMac, false, false,
                getPeriodDays(rg_share_detail_period.getCheckedRadioButtonId()), shareSettings);

        RequestManager requestManager = RequestManager.getInstance();
        requestManager.addRequestWithTag(RequestManager.create(new ResponseListener()
        {

            @Override
            public void onResponseSucceed(Response2 response, Object result)
            {
                // A toast, then finish with the slide-back transition; overridePendingTransition
                // after finish applies to this exit.
                ToastUtil.showShortToast(R.string.share_ipc_share_success);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorString)
            {
                // Two server codes get their own tip dialogs. Any other code shows the server's
                // text as a short toast, and the form stays open for another try.
                switch (errorCode)
                {
                case 20301:
                    showShareTip(getString(R.string.account_no_found));
                    break;
                case 20311:
                    showShareTip(getString(R.string.account_has_been_invited));
                    break;
                default:
                    ToastUtil.showShortText(errorString);
                    break;
                }

            }
        }, req).build(), SHARE_TAG);
    }

    // update share
    private void updateShare()
    {
        // Same permission JSON as submitEmailShare. The request instead sends the member's user id
        // in place of the typed email and true as the fifth argument, and success finishes without
        // a toast.
        String shareSettings = "";
        JSONObject jSettings = new JSONObject();
        try
        {
            jSettings.put("pushMsg", tb_alarm_messages.isChecked());
            jSettings.put("controlDev", tb_control_device.isChecked());
            shareSettings = jSettings.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ShareToUserRequest req = new ShareToUserRequest(shareMember.getUserId(),
                et_family_invite_name.getText().trim(), cameraMac, false, true,
                getPeriodDays(rg_share_detail_period.getCheckedRadioButtonId()), shareSettings);
        RequestManager requestManager = RequestManager.getInstance();
        requestManager.addRequestWithTag(RequestManager.create(new ResponseListener()
        {

            @Override
            public void onResponseSucceed(Response2 response, Object result)
            {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorString)
            {
                ToastUtil.showShortText(errorString);

            }
        }, req).build(), SHARE_TAG);
    }

    private void deleteCameraShare()
    {
        // In create mode there is no member, so no delete request is sent.
        if (shareMember == null)
        {
            return;
        }

        DeleteShareUserRequest req = new DeleteShareUserRequest(shareMember.getUserId(), cameraMac);
        RequestManager requestManager = RequestManager.getInstance();
        requestManager.addRequestWithTag(RequestManager.create(new ResponseListener()
        {

            @Override
            public void onResponseSucceed(Response2 response, Object result)
            {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorString)
            {
                ToastUtil.showShortText(errorString);
            }
        }, req).build(), DELETESHARE_TAG);
    }

    /**
     * Shows strTip in a one-button dialog with the icon hidden. OK only dismisses, so the user
     * stays on the form to correct the input.
     */
    public void showShareTip(String strTip)
    {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_share_upgrade_tip);
        builder.setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT);

        builder.setText(R.id.tv_share_upgrade, strTip);

        final CustomDialog appDialog = builder.build();
        appDialog.setViewVisibility(R.id.iv_share_upgrade, View.GONE);

        appDialog.setViewClickListener(R.id.tv_share_ipc_upgrade_ok, new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                appDialog.dismiss();
            }
        });

        appDialog.show();

    }

    /**
     * get share days from radiogroup checked item, -1 if none matches
     */
    private int getPeriodDays(int checkedId)
    {
        // Matches by child position, so the radio group must list its children in the same order
        // as sharePeriods; checking the fourth child gives 90.
        for (int i = 0; i < rg_share_detail_period.getChildCount(); i++)
        {
            if (rg_share_detail_period.getChildAt(i).getId() == checkedId)
            {
                return sharePeriods[i];
            }
        }

        return -1;
    }
}
