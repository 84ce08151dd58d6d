/*
 * Links the user's account with the Alexa skill and shows whether that link exists. onCreate sends
 * the first arrival through LoadActivity while the app is uninitialized. It then shows the linked
 * or unlinked panel from the cached Account flag and picks linkType from the address in the intent
 * data. Type 1 runs bindAlexaAccount at once; type 2 waits for the link button, whose
 * submitAuthCode returns a server grant code to the caller's redirect address. onResume asks the
 * server for the skill status each time, and every panel or failure update is posted to
 * rl_Link_succ so it runs on the UI thread.
 */
package com.zendevo.zendevo.module.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.module.about.alexa.AlexaAccountLinker;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetAuthorizeGrantCodeRequest;
import com.zendevo.zendevo.request.GetSkillEnableStatusRequest;
import com.zendevo.zendevo.util.UiUtils;

/**
 * Alexa Account link
 *
 */

public class AlexaAccountLinkActivity extends BaseActivity {

    @BindView(R.id.rl_Link)
    View rl_Link;
    @BindView(R.id.rl_Link_succ)
    View rl_Link_succ;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Set by handleLinkIntent and read by the cancel and link buttons; it stays 0 when the address
     * matches neither page, which gets the same handling as 1.
     */
    private int linkType = 0;//0:默认；1:从Alexa介绍页链接进入；2:从Alexa升级引导页链接进入

    /**
     * Type 2 path: the intent data must carry a state and a redirect_uri that passes
     * isAlexaRedirect, or the link fails without any request.
     */
    private void submitAuthCode() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Uri uri = intent.getData();

        String scope = uri.getQueryParameter("scope");
        String code = uri.getQueryParameter("code");
        final String redirectUri = uri.getQueryParameter("redirect_uri");
        final String state = uri.getQueryParameter("state");

        if (TextUtils.isEmpty(state) || TextUtils.isEmpty(redirectUri) || !isAlexaRedirect(Uri.parse(redirectUri))) {
            showLinkFailed();
            return;
        }

        GetAuthorizeGrantCodeRequest getAuthorizeGrantCodeRequest = new GetAuthorizeGrantCodeRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                // The grant code comes from the server, not from the incoming address; with code X
                // and state S the opened address is redirectUri?code=X&state=S&source=app, and
                // this screen stays open.
                String code = (String) result;
                if (!TextUtils.isEmpty(code)) {
                    String url = redirectUri + "?code=" + code + "&state=" + state + "&source=app";
                    Log.e("AlexaLink", redirectUri);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    showLinkFailed();
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String desc) {
                showLinkFailed();
            }
        }, getAuthorizeGrantCodeRequest).build());
    }

    /**
     * The grant code goes back only to an https address on one of Amazon's hosts, where the Alexa app
     * takes its redirect.
     */
    private static boolean isAlexaRedirect(Uri redirect) {
        // matches needs the whole host to fit: zero or more lowercase dot-ended labels, then
        // exactly one of the listed suffixes. A suffix followed by one more label fails, as does
        // any scheme other than lowercase https.
        return "https".equals(redirect.getScheme()) && redirect.getHost() != null
                && redirect.getHost().matches("([a-z0-9-]+\\.)*amazon\\.(com|ca|de|es|fr|in|it|co\\.jp|co\\.uk|com\\.au|com\\.br|com\\.mx)");
    }

    /**
     * 绑定Alexa Account
     */
    private void bindAlexaAccount() {
        // Type 1 path: the data must carry a code and a state equal to the one saved under
        // AlexaAccountLinker.LINK_STATE, else it fails before any request.
        Intent intent = getIntent();

        String action = intent.getAction();
        Uri uri = intent.getData();

        String scope = uri.getQueryParameter("scope");
        String code = uri.getQueryParameter("code");
        String alexaAppUrl = uri.getQueryParameter("alexaAppUrl");
        String state = uri.getQueryParameter("state");

        // equals returns false against a missing saved value, so an absent preference also fails
        // the check.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(state) || !state.equals(new AppPrefs(this).getPref(AlexaAccountLinker.LINK_STATE))) {
            showLinkFailed();
            return;
        }

        // The success path hides this progress through hideProgress; every failure path hides it
        // inside showLinkFailed.
        showProgress();
        GetAuthorizeGrantCodeRequest getAuthorizeGrantCodeRequest = new GetAuthorizeGrantCodeRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                final String grantCode = (String) result;
                if (!TextUtils.isEmpty(grantCode)) {
                    // 进入Worker线程，做长耗时操作
                    AppGlobals.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            // The three linker calls run in order, each needing a non-empty result
                            // from the one before; the access token comes from the code in the
                            // incoming address, while the server's grant code goes to enableSkill.
                            String response4AccessToken = AlexaAccountLinker.fetchAccessToken(code);
                            if (!TextUtils.isEmpty(response4AccessToken)) {
                                String response4Endpoint = AlexaAccountLinker.fetchEndpoint(response4AccessToken);
                                if (!TextUtils.isEmpty(response4Endpoint)) {
                                    String response = AlexaAccountLinker.enableSkill(response4AccessToken, grantCode);
                                    if (!TextUtils.isEmpty(response)) {
                                        // Saving the flag to shared preferences lets initControl
                                        // show the linked panel on later opens.
                                        Account account = Account.getInstance();
                                        account.setAlexaLink(true);
                                        account.writeSharePreference(ZendevoApplication.getInstance());
                                        hideProgress("");
                                        showLinkedView();
                                    } else {
                                        showLinkFailed();
                                    }
                                } else {
                                    showLinkFailed();
                                }
                            } else {
                                showLinkFailed();
                            }
                        }
                    });
                } else {
                    showLinkFailed();
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String desc) {
                showLinkFailed();
            }
        }, getAuthorizeGrantCodeRequest).build());
    }

    /**
     * refresh Alexa Account link status
    */
    private void refreshLinkStatus(){
        GetSkillEnableStatusRequest getSkillEnableStatusRequest = new GetSkillEnableStatusRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                // A Boolean result from the server wins; any other result falls back to the cached
                // flag without updating it, and a failure leaves the panels as they are.
                boolean link = result instanceof Boolean ? (Boolean) result : Account.getInstance().isAlexaLink();
                if(link){
                    showLinkedView();
                }else{
                    showUnlinkedView();
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String desc) {
            }
        }, getSkillEnableStatusRequest).build());
    }

    private void showUnlinkedView(){
        // Posting to rl_Link_succ runs the swap on the UI thread, which matters when the worker
        // thread calls this; before binding, nothing happens.
        if(rl_Link_succ!=null)
        rl_Link_succ.post(new Runnable() {
            @Override
            public void run() {
                rl_Link_succ.setVisibility(View.GONE);
                rl_Link.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initControl(){
        navigate_title.setText(R.string.activity_alexa_account_link_account_link);
        // The cached flag picks the first panel shown; onResume later corrects it from the server.
        if(Account.getInstance().isAlexaLink()){
            showLinkedView();
        }else{
            showUnlinkedView();
        }
    }

    /**
     * Layout and binding happen in the onCreate override instead.
     */
    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onBackPressed() {
        // While AppGlobals.isAppInitialized is false, back opens MainActivity; otherwise it
        // behaves normally.
        if (!AppGlobals.isAppInitialized) {
            UiUtils.startActivity(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    private void showLinkFailed() {
        // Posted for the same UI-thread reason; it hides the progress and shows a failure toast,
        // leaving both panels unchanged.
        if(rl_Link_succ!=null)
        rl_Link_succ.post(new Runnable() {
            @Override
            public void run() {
                hideProgress("");
                ToastUtil.showShortToast(R.string.fcmall_trade_order_grant_authorization_faild);
            }
        });
    }

    private void showLinkedView(){
        if(rl_Link_succ!=null)
        rl_Link_succ.post(new Runnable() {
            @Override
            public void run() {
                rl_Link_succ.setVisibility(View.VISIBLE);
                rl_Link.setVisibility(View.GONE);
            }
        });
    }

    private void handleLinkIntent(Intent intent){
        // Both checks use contains, so the marker can sit anywhere in the data string. Only type 1
        // starts linking at once, and data matching neither marker keeps the previous linkType.
        if (intent.getData() != null) {
            String url = intent.getData().toString();
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("https://www.camera-vendor.example/alexa1/")) {
                    linkType = 1;
                    tv_tip.setText(R.string.activity_alexa_account_link_tip1);
                    bindAlexaAccount();
                } else if (url.contains("https://www.camportal.example/mobile/app_intro/alexa_upgrade")) {
                    linkType = 2;
                    tv_tip.setText(R.string.activity_alexa_account_link_tip4);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLaunchState.getInstance().setLaunchState(1);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The first arrival before initialization goes to LoadActivity with the same data and the
        // "alexa" extra set; an intent already carrying that extra is handled here.
        if (!AppGlobals.isAppInitialized) {
            if (!intent.getBooleanExtra("alexa", false)) {
                intent.putExtra("alexa", true);
                intent.setClass(this, LoadActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }

        // initControl runs before handleLinkIntent, so the cached panel shows while a type 1 link
        // proceeds.
        setContentView(R.layout.activity_alexa_account_link);
        ButterKnife.bind(this);
        initControl();
        handleLinkIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new address, which bindAlexaAccount,
        // submitAuthCode and the cancel handler read.
        setIntent(intent);
        handleLinkIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from an external link flow.
        refreshLinkStatus();

    }

    @OnClick({R.id.cancel,R.id.link,R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Types 0 and 1 simply go back; type 2 returns to the caller's redirect address
                // instead.
                if (linkType == 0||linkType == 1) {
                    this.onBackPressed();
                } else if (linkType == 2) {
                    Intent intent = getIntent();

                    if (intent == null) {
                        finish();
                        return;
                    }

                    String action = intent.getAction();
                    Uri uri = intent.getData();

                    String scope = uri.getQueryParameter("scope");
                    String code = uri.getQueryParameter("code");
                    String redirectUri = uri.getQueryParameter("redirect_uri");
                    final String state = uri.getQueryParameter("state");


                    // With redirect_uri R and state S this opens
                    // R?code=authCode&state=S&source=app and then finishes, with no server request
                    // and no host check.
                    String url = redirectUri + "?code=authCode&state=" + state + "&source=app";
                    uri = Uri.parse(url);
                    Intent itn=new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(itn);
                    finish();
                }
                break;
            case R.id.link:
                // Types 0 and 1 start a fresh link through AlexaAccountLinker; type 2 sends a
                // server grant code back to the caller's redirect.
                if (linkType == 0||linkType == 1) {
                    AlexaAccountLinker.startAccountLink(this);
                }else if (linkType == 2) {
                    submitAuthCode();
                }
                break;
            case R.id.btn_navigate_left:
                // Goes through the overridden onBackPressed, so the uninitialized-app rule applies
                // here too.
                onBackPressed();
                break;
        }
    }
}
