/*
 * Presents support contacts and sends the user on to a dialer, a mail app, a browser, an in-app
 * FAQ page or the ticket flow. create sets the layout, binds the views and calls initControl,
 * which fills the e-mail, e-mail tip and website texts from contactInfo and hides four contact
 * views. Every bound click arrives at onClick, which switches on the view id. A phone call takes
 * two steps: dialPhone records the number in pendingPhone and asks for CALL_PHONE, and after a
 * grant onRequestPermissionsResult calls dialPhone again with the stored number. Back navigation
 * opens MainActivity when the application is not yet marked initialized.
 */
package com.zendevo.zendevo.module.support;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.UiUtils;

/**
 * Shows the support contact information (e-mail address and website) and
 * links to the FAQ page and to ticket creation.
 */
public class SupportActivity extends BaseActivity {

    /**
     * Request code matched in onRequestPermissionsResult; any other code is passed to the
     * superclass.
     */
    private static final int PERMISSION_REQUEST_CALL_PHONE = 1;
    /**
     * Number from the latest dialPhone call, held across the permission request so the call can go
     * ahead after a grant; it starts empty, which dialPhone treats as nothing to dial.
     */
    private String pendingPhone = "";
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.tv_support_service_tip)
    TextView tv_support_service_tip;
    @BindView(R.id.tv_support_service_number)
    TextView tv_support_service_number;
    @BindView(R.id.tv_support_service_hotline)
    TextView tv_support_service_hotline;
    @BindView(R.id.tv_send_support_email)
    TextView tv_send_support_email;
    @BindView(R.id.ll_support_service_1)
    LinearLayout ll_support_service_1;
    @BindView(R.id.tv_email_service_tip)
    TextView tv_email_service_tip;
    @BindView(R.id.ll_live_chat)
    View ll_live_chat;
    @BindView(R.id.tv_support_service_country)
    TextView tv_support_service_country;
    @BindView(R.id.tv_support_service_website)
    TextView tv_support_service_website;
    @BindView(R.id.tv_support_hour_operation)
    TextView tv_support_hour_operation;
    @BindView(R.id.ll_support_cloud_service)
    View ll_support_cloud_service;
    @BindView(R.id.tv_support_cloud_service)
    TextView tv_support_cloud_service;

    /**
     * Indexed by position: 0 is the e-mail address, 1 the e-mail tip text and 4 the website label,
     * and initControl writes only those three to views.
     */
    private String[] contactInfo;

    /**
     * Places the call directly with ACTION_CALL, which needs CALL_PHONE at run time.
     */
    private void dialPhone(String phoneNumber) {
        // Stored before the permission check because this call can return early, and only the
        // permission result can then resume the dial.
        pendingPhone = phoneNumber;
        // When this returns false the method stops, and a grant for this request code leads back
        // here through onRequestPermissionsResult.
        if (!PermissionUtils.checkAndRequestPermissions(this, new String[] { Manifest.permission.CALL_PHONE },
                PERMISSION_REQUEST_CALL_PHONE)) {
            return;
        }

        // Null or empty text stops here, so an empty pendingPhone never starts a call.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        // Surrounding spaces are trimmed, so " 12345 " becomes tel:12345.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.trim()));
        // Checked again just before starting, because starting ACTION_CALL without the grant
        // throws a SecurityException.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Called at the end of initControl, after the texts are set.
     */
    private void hideUnusedContactViews() {
        tv_support_service_hotline.setVisibility(View.GONE);
        ll_support_service_1.setVisibility(View.GONE);
        tv_support_hour_operation.setVisibility(View.GONE);
        tv_support_service_tip.setVisibility(View.GONE);
    }

    @Override
    public void create() {
        // The layout must be set before ButterKnife.bind, and binding must finish before
        // initControl uses any bound field.
        setContentView(R.layout.support_activity);
        ButterKnife.bind(this);
        initControl();
    }

    public void initControl() {
        String[] tels = {
                getString(R.string.support_activity_24_hours_monday_friday),
                getString(R.string.support_activity_24_hours_monday_friday),
                getString(R.string.support_activity_24_hours_monday_friday),
                getString(R.string.support_activity_24_hours_monday_friday),
        };

        contactInfo = new String[]{
            "technical@support-desk.example",
            getString(R.string.support_activity_24_hours_monday_friday),
            "1-800-555-0100",
                "9:00am - 6:00pm CST",
                "www.support-desk.example",
        };
        navigate_title.setText(R.string.slide_support);
        btn_navigate_right.setVisibility(View.GONE);
        // onClick reads this text back to build the mailto address, so the shown value is also the
        // recipient.
        tv_send_support_email.setText(contactInfo[0]);
        tv_email_service_tip.setText(contactInfo[1]);
        // Only the label comes from contactInfo; a click on this view opens a fixed address in
        // onClick.
        tv_support_service_website.setText(contactInfo[4]);

        hideUnusedContactViews();
    }

    @Override
    public void onBackPressed() {
        // When the application is not marked initialized, back opens MainActivity through UiUtils
        // instead of just closing this screen.
        if (!AppGlobals.isAppInitialized) {
            UiUtils.startActivity(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.ll_live_chat, R.id.tv_send_support_email, R.id.btn_navigate_left, R.id.tv_support_service_number, R.id.tv_support_service_website, R.id.tv_zendevo_faq})
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_navigate_left:
                // The left navigation button follows the same rule as the system back key.
                onBackPressed();
                break;
            case R.id.tv_support_service_number:
                // The number dialed is whatever the view shows at click time.
                String phoneNumber = tv_support_service_number.getText().toString();
                dialPhone(phoneNumber);
                break;
            case R.id.tv_send_support_email:
                // The shown text is added after "mailto:" as it is, without trimming.
                String mailto = "mailto:" + tv_send_support_email.getText().toString();
                Intent selectorIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto));
                // When no app handles ACTION_SENDTO nothing happens; the catch covers a handler
                // that fails to start after this check.
                if (selectorIntent.resolveActivity(getPackageManager()) != null) {
                    try {
                        startActivity(selectorIntent);
                    } catch (ActivityNotFoundException e) {
                        AppLogger.logError("SupportActivity", "Send Email activity can not be found---");
                    }
                }
                break;
            case R.id.tv_support_service_website:
                Uri uri = Uri.parse("https://www.support-desk.example");
                // Display the site in a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.ll_live_chat:
                // Ticket creation begins with choosing the problem; this passes false where
                // onBackPressed passes true.
                UiUtils.startActivity(this, CreateTicketChooseProblemActivity.class, false);
                break;
            case R.id.tv_zendevo_faq: {
                // The FAQ opens inside the app in ThirdWebActivity, which gets the page through
                // the redirectUrl extra.
                Intent faqWeb = new Intent();
                faqWeb.setClass(SupportActivity.this, ThirdWebActivity.class);
                faqWeb.putExtra("redirectUrl", "https://www.camera-vendor.example/appfaq?hideTit=1");
                startActivity(faqWeb);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only defers to BaseActivity.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a single granted result retries the call; an empty result array, as when the
        // request is interrupted, counts as a denial and shows the toast.
        if (requestCode == PERMISSION_REQUEST_CALL_PHONE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // dialPhone runs all its checks again, now passes the permission test, and dials
                // the stored number.
                dialPhone(pendingPhone);
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void destroy() {

    }
}
