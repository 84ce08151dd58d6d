/*
 * Screen that lists legal documents. create inflates the layout, binds the views, sets the title
 * and hides two rows. A tap on a row opens ThirdWebActivity with a URL chosen by the current zone
 * and a matching title. The back button closes the screen.
 */
package com.zendevo.zendevo.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.util.CameraUtils;

public class LegalActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_recurring_protocol_tittle)
    RelativeLayout rl_recurring_protocol;

    @BindView(R.id.rl_mail_subs_tittle)
    RelativeLayout rl_mail_subs_desc;

    /**
     * Starts a separate activity on top, so this screen stays in the back stack and pressing back
     * returns to it.
     */
    private void openThirdWeb(String redirectUrl, String tittle) {
        Intent intent = new Intent();
        intent.setClass(this, ThirdWebActivity.class);
        intent.putExtra("redirectUrl", redirectUrl);
        intent.putExtra("extar_third_web_tittle", tittle);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initControl() {
        TextView title = (TextView) findViewById(R.id.navigate_title);
        title.setText(R.string.modify_account_legal);

        // GONE removes both rows from the layout, so their cases in onClick stay wired but cannot
        // be tapped while the rows are hidden.
        rl_mail_subs_desc.setVisibility(View.GONE);
        rl_recurring_protocol.setVisibility(View.GONE);
    }

    @Override
    public void create() {
        // Order matters: binding needs the inflated layout, and initControl needs the bound
        // fields, which would still be null if it ran before bind.
        setContentView(R.layout.activity_legal_guild);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
    }

    @Override
    @OnClick({R.id.rl_recurring_protocol_tittle, R.id.rl_mail_subs_tittle, R.id.rl_terms_of_service_tittle,
            R.id.btn_navigate_left, R.id.rl_privacy_notices_tittle})
    public void onClick(View v) {
        // Ids outside the five bound ones fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.rl_terms_of_service_tittle:
                // The zone is read at click time, so a change of zone takes effect without
                // recreating the screen.
                String termsOfServiceUrl = ApiUrlBuilder.getRegisterUrlByZone(CameraUtils.getCurrentZone());
                openThirdWeb(termsOfServiceUrl, getString(R.string.terms_of_service_tittle));
                break;
            case R.id.rl_privacy_notices_tittle:
                String privacyNoticesUrl = ApiUrlBuilder.getPrivacyUrlByZone(CameraUtils.getCurrentZone());
                openThirdWeb(privacyNoticesUrl, getString(R.string.privacy_notices_tittle));
                break;

            case R.id.rl_recurring_protocol_tittle:
                String recurringProtocolUrl = ApiUrlBuilder.getMonthlyPackageUrl(CameraUtils.getCurrentZone());
                openThirdWeb(recurringProtocolUrl, getString(R.string.recurring_protocol_tittle));
                break;
            case R.id.rl_mail_subs_tittle:
                String mailSubsUrl = ApiUrlBuilder.getMailSubscribeUrl(CameraUtils.getCurrentZone());
                openThirdWeb(mailSubsUrl, getString(R.string.mail_subs_tittle));
                break;

            default:
                break;
        }
    }
}
