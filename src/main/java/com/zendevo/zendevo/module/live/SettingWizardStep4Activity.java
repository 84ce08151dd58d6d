/*
 * Fourth wizard screen: shows the free-service details passed from step three and lets the user
 * claim the service or skip it. The details come from the intent's "serialinfo" extra and are
 * shown as three lines with bold values. Tapping next runs three steps in order, each started from
 * the previous one's success: grant the free service for the station's MAC address, check the
 * station's grant, then activate cloud recording. Skip, and every reply of that chain, ends at the
 * live video screen, while back closes this screen.
 */
package com.zendevo.zendevo.module.live;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.Serialinfo;
import com.zendevo.zendevo.request.GrantBpiFreeRequest;
import com.zendevo.zendevo.request.ValidGrantRequest;
import com.zendevo.zendevo.network.ActivationCallback;
import com.zendevo.zendevo.network.CloudGrantManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.util.UiUtils;

public class SettingWizardStep4Activity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.navigate_title) TextView mNavigateTitle;
    @BindView(R.id.tv_free_service_detail1) TextView mTvFreeServiceDetail1;
    @BindView(R.id.tv_free_service_detail2) TextView mTvFreeServiceDetail2;
    @BindView(R.id.tv_free_service_detail3) TextView mTvFreeServiceDetail3;
    @BindView(R.id.tv_free_service_tittle) TextView mTvFreeServiceTittle;
    private BaseStation baseStation;
    private Serialinfo serialInfo;

    @Override public void create()
    {
        setContentView(R.layout.activity_setting_wizard4);
        ButterKnife.bind(this);
        mNavigateTitle.setText(getString(R.string.setting_wizard_tittle));
        baseStation = AppGlobals.currentBaseStation;
        // This key must match the one SettingWizardStep3Activity uses. When the extra is missing,
        // the detail views keep their layout text.
        serialInfo = (Serialinfo) getIntent().getSerializableExtra("serialinfo");
        if (serialInfo != null)
            showServiceDetails();
    }

    @Override public void destroy()
    {
    }

    /**
     * Expects serialInfo to be non-null, and create calls it only in that case.
     */
    private void showServiceDetails()
    {
        mTvFreeServiceTittle.setText(serialInfo.getSerialDesc());
        String supportCameraStr =
                getResources().getString(R.string.support_camera);
        Spannable sb1 = new SpannableString(supportCameraStr + serialInfo.getChannelCount());
        // The span starts at the prefix length, so only the appended value is bold. The prefix
        // strings come from resources and so can differ per locale.
        sb1.setSpan(new StyleSpan(Typeface.BOLD), supportCameraStr.length(), sb1.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail1.setText(sb1);
        String supportStorageStr =
                getResources().getString(R.string.support_storage);
        Spannable sb2 =
                new SpannableString(supportStorageStr + serialInfo.getCapacity() / 1024 + "GB");
        sb2.setSpan(new StyleSpan(Typeface.BOLD), supportStorageStr.length(), sb2.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail2.setText(sb2);
        String validStr = getResources().getString(R.string.service_valid);
        Spannable sb3;
        // A getFree() of 1 shows the unlimited text; any other value turns the grant value into
        // whole months. For example, "90" gives 3 with the plural string, and "45" gives 1 with
        // the singular one, because integer division drops the remainder. parseInt throws
        // NumberFormatException if the grant value is not a decimal integer.
        if (serialInfo.getFree() != 1)
        {
            int period = Integer.parseInt(serialInfo.getGrantValue()) / 30;
            sb3 = new SpannableString(validStr + period +getString( period < 2 ?R.string.month:R.string.monthes));
        }
        else
        {
            sb3 = new SpannableString(validStr + getResources()
                    .getString(R.string.storage_no_limited));
        }
        sb3.setSpan(new StyleSpan(Typeface.BOLD), validStr.length(), sb3.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail3.setText(sb3);
    }

    @Override @OnClick public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_setting_wizard_next:
            // hideProgress is called on each failure path of the chain below.
            showProgress();
            requestBpiFreeGrant();
            break;
        case R.id.tv_active_skip:
            // Skipping opens the live video screen without any grant request.
            UiUtils.startActivity(this, BpiLiveVideoActivity.class, true);
            break;
        case R.id.btn_navigate_left:
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            break;
        default:
            break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    private void requestBpiFreeGrant()
    {
        // Without a selected station the chain is skipped and the user goes straight to live
        // video.
        if (baseStation != null)
        {
            GrantBpiFreeRequest request = new GrantBpiFreeRequest(baseStation.getMacAddr());
            RequestManager.getInstance().addRequestWithTag(
                    RequestManager.create(new ResponseListener()
                    {

                        // The content of the grant reply is not read; any success moves on to the
                        // grant check.
                        @Override public void onResponseSucceed(Response2 response, Object result)
                        {
                            if (baseStation != null)
                            {
                                queryStationGrant(baseStation);
                            }
                        }

                        @Override public void onResponseFailed(Response2 response, int errCode,
                                String errorMsg)
                        {
                            hideProgress(0);
                            UiUtils.startActivity(SettingWizardStep4Activity.this,
                                    BpiLiveVideoActivity.class, true);

                        }
                    }, request).build(), "grant_bpi_free");

        }
        else
        {
            hideProgress(0);
            UiUtils.startActivity(SettingWizardStep4Activity.this,
                    BpiLiveVideoActivity.class, true);
        }
    }

    /**
     * The parameter shadows the baseStation field; the chain passes in the field's value.
     */
    public void queryStationGrant(final BaseStation baseStation)
    {
        if (baseStation == null)
            return;
        ValidGrantRequest request = new ValidGrantRequest(baseStation);
        RequestManager.getInstance().addRequestWithTag(
                RequestManager.create(new ResponseListener()
                {

                    // Only a successful grant check leads to activation; onResponseFailed below
                    // skips activation and opens live video.
                    @Override public void onResponseSucceed(Response2 response, Object result)
                    {
                        if (baseStation != null)
                        {
                            activateStation(baseStation);

                        }
                    }

                    @Override public void onResponseFailed(Response2 response, int errCode,
                            String errorMsg)
                    {
                        hideProgress(0);
                        UiUtils.startActivity(SettingWizardStep4Activity.this,
                                BpiLiveVideoActivity.class, true);

                    }
                }, request).build(), "querry_station_grant");
    }

    private void activateStation(BaseStation baseStation)
    {
        CloudGrantManager manager = new CloudGrantManager();
        // Both outcomes of cloud-record activation open the live video screen.
        manager.activateCloudRecord(baseStation, new ActivationCallback()
        {
            @Override public void onSuccess()
            {

                UiUtils.startActivity(SettingWizardStep4Activity.this,
                        BpiLiveVideoActivity.class, true);
            }

            @Override public void onFailure()
            {
                hideProgress(0);
                UiUtils.startActivity(SettingWizardStep4Activity.this,
                        BpiLiveVideoActivity.class, true);

            }
        });
        // Started right after activateCloudRecord, without waiting for its callback and with a
        // null callback, so its result is not seen here.
        manager.activateRichMedia(baseStation, false, null);
    }

}
