/*
 * Last of the CreateTicket screens. It collects a problem description and a reply address, then
 * posts them as a FeedBackSendEmailRequest together with the topic and MAC list that earlier
 * screens left in the application-wide attribute store. The address field starts filled with the
 * account user name, and the two stored values are read once in initControl. onClick checks the
 * input, shows progress and calls sendFeedbackEmail, whose listener maps the string reply to
 * success, a limit message or failure. On success the screen finishes with result 3 after one
 * second, and destroy cancels the request by its tag.
 */
package com.zendevo.zendevo.module.support;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.InvalidCharWatcher;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.request.FeedBackSendEmailRequest;

public class CreateTicketSendEmailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.et_create_ticket_input_problem)
    EditText et_create_ticket_input_problem;
    @BindView(R.id.et_create_ticket_input_email)
    EditText et_create_ticket_input_email;


    private String tag = "CreateTicketSendEmailActivity";
    /**
     * The same tag is used to queue the request and to cancel it in destroy, so the two calls must
     * keep using this one field.
     */
    private String feedbackRequestTag = "getFeedBackSendEmail";
    /**
     * Both start empty and are replaced in initControl by what the attribute store holds; they are
     * not read again afterwards.
     */
    private String mailTopic = "";
    private String mailMacs = "";


    @Override
    public void create() {
        setContentView(R.layout.create_ticket_send_email);
        // Binding must follow setContentView and precede initControl, which fills the bound
        // fields.
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        navigate_title.setText(R.string.create_ticket);
        et_create_ticket_input_email.setText(Account.getInstance().getUserName());
        et_create_ticket_input_problem.addTextChangedListener(new InvalidCharWatcher(et_create_ticket_input_problem));
        mailTopic = (String) ZendevoApplication.getInstance().getAttribute(IntentKeys.mailTopicKey, false);
        mailMacs = (String) ZendevoApplication.getInstance().getAttribute(IntentKeys.mailMacsKey, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_send_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_send_email:
                String mailContent = et_create_ticket_input_problem.getText().toString();
                String mailTo = et_create_ticket_input_email.getText().toString();
                // An empty address returns silently with no message, while an empty description is
                // still sent.
                if (TextUtils.isEmpty(mailTo)) {
                    return;
                }
                // Problem descriptions of 3000 characters or more are rejected
                if (mailContent.length() >= 3000) {
                    // Progress is shown and at once replaced by the too-long message.
                    // connectionProgress is then dismissed after 1000 ms, and nothing is sent.
                    this.showProgress();
                    this.hideProgress(R.string.create_ticket_sendemail_over_numbers, false);
                    dismissClickButton();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectionProgress.dismiss();
                        }
                    }, 1000);
                    return;
                }

                this.showProgress();

                AppLogger.logDebug(tag, "btn_send_email--mailTo->" + mailTo);
                AppLogger.logDebug(tag, "btn_send_email--mailTopic->" + mailTopic);
                AppLogger.logDebug(tag, "btn_send_email--mailContent->" + mailContent);
                AppLogger.logDebug(tag, "btn_send_email--mailMacs->" + mailMacs);
                // Only contents up to 2999 characters get here; for example, 2999 characters are
                // sent and 3000 are refused above.
                sendFeedbackEmail(mailTo, mailTopic, mailContent, mailMacs);
                break;
        }
    }

    @Override
    public void destroy() {
        hideProgress("");
        // Cancels by the same tag the request was queued with, so a send still pending when the
        // screen is destroyed is the one targeted.
        RequestManager.getInstance().cancelRequests(feedbackRequestTag);
    }

    /**
     * 发送邮箱.
     */
    private void sendFeedbackEmail(String mailTo, String mailTopic, String mailContent, String mailMacs) {
        // Builds the request and a listener, then queues it under feedbackRequestTag; the outcome
        // reaches this screen only through the listener.
        FeedBackSendEmailRequest request = new FeedBackSendEmailRequest(mailTo,
                mailTopic, mailContent, mailMacs);

        ResponseListener l = new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                // Every failure shows the same fixed string whatever errorCode or errorMsg hold,
                // and connectionProgress is dismissed 1000 ms later.
                hideProgress(R.string.about_check_app_version_faild, false);
                dismissClickButton();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        connectionProgress.dismiss();
                    }
                }, 1000);
            }

            @Override
            public void onResponseSucceed(Response2 response, Object responseData) {

                // The success message is set before the reply string is checked. Only "0" goes on
                // to close the screen.
                CreateTicketSendEmailActivity.this.hideProgress(R.string.create_ticket_sendemail_submit_success, true);
                String strResult = (String) responseData;
                if (strResult.equals("0")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Result 3 is set, but the camera screen finishes on any result for
                            // its request code 2, so the exact value does not change the flow.
                            setResult(3);
                            finish();
                        }
                    }, 1000);
                } else if (strResult.equals("001701")) {
                    // A reply of "001701" shows create_ticket_sendemail_over_times and leaves the
                    // screen open. Any other reply besides "0" falls through to the failure path.
                    CreateTicketSendEmailActivity.this.hideProgress(R.string.create_ticket_sendemail_over_times, false);
                    dismissClickButton();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectionProgress.dismiss();
                        }
                    }, 1000);
                } else {
                    // Any other code is a failed send.
                    onResponseFailed(response, 0, strResult);
                }
            }
        };

        RequestManager.getInstance().addRequestWithTag(RequestManager.create(l, request).build(),
                feedbackRequestTag);
    }

}
