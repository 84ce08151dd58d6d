/*
 * Shows which host language a gateway uses and lets the user pick a new one. The gateway entity
 * comes from the application-wide attribute "extra_gateway_entity" set by the calling screen. At
 * start, its stored language marks one of seven rows; when that is empty, a query to the gateway
 * fetches the code instead. Tapping a row sends a set request with that row's code and, on
 * success, records the code on the entity and closes the screen. Both requests carry string tags
 * so destroy() can cancel whatever is still pending.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.request.QueryGwLanguageRequest;
import com.zendevo.zendevo.request.SetGatewayLanguageRequest;

public class GatewayLanguageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_host_lan_cn)
    ImageView ivHostLanCn;
    @BindView(R.id.iv_host_lan_en)
    ImageView ivHostLanEn;
    @BindView(R.id.iv_host_lan_ru)
    ImageView ivHostLanRu;
    @BindView(R.id.iv_host_lan_es)
    ImageView ivHostLanEs;
    @BindView(R.id.iv_host_lan_de)
    ImageView ivHostLanDe;
    @BindView(R.id.iv_host_lan_fr)
    ImageView ivHostLanFr;
    @BindView(R.id.iv_host_lan_it)
    ImageView ivHostLanIt;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    private Gateway gateway;
    /**
     * Codes are matched by index: rows cn..it and the flag images use positions 0 to 6, so
     * positions 7 to 11 are never sent or shown by this screen.
     */
    private String[] languageCodes = new String[]{"CHS", "ENU", "RUS", "ESP", "GER", "FRA", "ITL", "PER", "POR", "NLD", "DAN", "POL"};
    /**
     * Tags for RequestManager; the same field is used both when adding and when cancelling, so
     * each tag groups one kind of request.
     */
    private String queryLanguageCommand = "querylantag";
    private String setLanguageCommand = "setlantag";

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_host_language);
        initControl();
    }

    /**
     * Binding must come first, since updateLanguageFlags writes to the bound image fields; the
     * gateway attribute must already be stored, as gateway is used right away.
     */
    private void initControl() {
        ButterKnife.bind(this);
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(getString(R.string.gateway_host_language));

        // A non-empty stored code avoids a network round trip; an empty or null code
        // (TextUtils.isEmpty covers both) triggers the query instead.
        if (!TextUtils.isEmpty(gateway.getHostLan())) {
            updateLanguageFlags(gateway.getHostLan());
        } else {
            queryHostLanguage();
        }
    }

    /**
     * language is final so the success callback can store it on the gateway; the entity changes
     * only once the server confirms.
     */
    private void setHostLanguage(final String language) {
        showProgress();
        SetGatewayLanguageRequest request = new SetGatewayLanguageRequest(gateway.getIvid(), language);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String msg) {
                hideProgress("");
                // On failure the screen stays open and the flags stay as they were; a message
                // appears only when popwindow and ly_include are both present.
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include,R.string.camera_list_update_dev_name_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object data) {
                gateway.setHostLan(language);
                hideProgress("");
                // Success returns to the caller with the same slide animation as the back button.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }, request).build(), setLanguageCommand);
    }


    private void queryHostLanguage() {
        showProgress();
        QueryGwLanguageRequest request = new QueryGwLanguageRequest(gateway.getIvid());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String msg) {
                hideProgress("");
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object data) {
                hideProgress("");
                // Only a String result updates the flags; any other payload, including null,
                // leaves them untouched. The queried code is shown but not written to gateway.
                if (data instanceof String) {
                    String result = (String) data;
                    updateLanguageFlags(result);
                }
            }
        }, request).build(), queryLanguageCommand);
    }

    /**
     * Exactly one image is visible when the code equals one of languageCodes[0..6]; for example,
     * "ENU" shows only ivHostLanEn. A code outside those seven, such as "PER", hides all of them,
     * and the match is case-sensitive.
     */
    private void updateLanguageFlags(String language) {
        ivHostLanCn.setVisibility(language.equals(languageCodes[0]) ? View.VISIBLE : View.GONE);
        ivHostLanEn.setVisibility(language.equals(languageCodes[1]) ? View.VISIBLE : View.GONE);
        ivHostLanRu.setVisibility(language.equals(languageCodes[2]) ? View.VISIBLE : View.GONE);
        ivHostLanEs.setVisibility(language.equals(languageCodes[3]) ? View.VISIBLE : View.GONE);
        ivHostLanDe.setVisibility(language.equals(languageCodes[4]) ? View.VISIBLE : View.GONE);
        ivHostLanFr.setVisibility(language.equals(languageCodes[5]) ? View.VISIBLE : View.GONE);
        ivHostLanIt.setVisibility(language.equals(languageCodes[6]) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        // Both tags are cancelled because either the query or the set request may still be pending
        // when the screen goes away.
        RequestManager.getInstance().cancelRequests(queryLanguageCommand);
        RequestManager.getInstance().cancelRequests(setLanguageCommand);
    }

    @Override
    @OnClick({R.id.btn_navigate_left,
            R.id.rl_host_lan_cn,
            R.id.rl_host_lan_en,
            R.id.rl_host_lan_ru,
            R.id.rl_host_lan_es,
            R.id.rl_host_lan_de,
            R.id.rl_host_lan_fr,
            R.id.rl_host_lan_it})
    public void onClick(View view) {
        // Back closes without sending anything. Each language row sends the code at its index; for
        // example, rl_host_lan_ru sends languageCodes[2], "RUS". The flags are not updated here,
        // since success closes the screen.
        switch (view.getId()) {
            case R.id.btn_navigate_left: {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            }
            case R.id.rl_host_lan_cn: {
                setHostLanguage(languageCodes[0]);
                break;
            }
            case R.id.rl_host_lan_en: {
                setHostLanguage(languageCodes[1]);
                break;
            }
            case R.id.rl_host_lan_ru: {
                setHostLanguage(languageCodes[2]);
                break;
            }
            case R.id.rl_host_lan_es: {
                setHostLanguage(languageCodes[3]);
                break;
            }
            case R.id.rl_host_lan_de: {
                setHostLanguage(languageCodes[4]);
                break;
            }
            case R.id.rl_host_lan_fr: {
                setHostLanguage(languageCodes[5]);
                break;
            }
            case R.id.rl_host_lan_it: {
                setHostLanguage(languageCodes[6]);
                break;
            }
        }
    }
}
