/*
 * Shows an external web page in a WebView. create() wires the toolbar buttons, both WebView
 * clients and a back-key listener, then loads the URL and the optional fixed title passed as
 * intent extras. Every request the page makes is handed to handleRedirectUrl on the UI thread, so
 * markers in request URLs can trigger back, exit or an analytics event. A shared loadFailed flag
 * is set when a load errors and cleared on each new navigation; it decides whether back walks the
 * WebView history or leaves the screen. destroy() wipes cookies and cache and releases the
 * WebView.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdWebActivity extends BaseActivity {
    private WebView webView;
    private String title;
    private TextView titleView;
    /**
     * Set by onReceivedError once the failed page is replaced with the error text. While true,
     * back and the left button leave the screen rather than return to the failed history entry;
     * the next navigation clears it.
     */
    private boolean loadFailed = false;

    /**
     * When AppGlobals.isAppInitialized is false but the account is logged in, this opens
     * MainActivity through UiUtils. In every other case it only finishes this activity.
     */
    public void exitToHome() {
        IntentKeys.delayServiceCheck = true;
        if (!AppGlobals.isAppInitialized && Account.getInstance().getIsLogin()) {
            UiUtils.startActivity(this, MainActivity.class, true);
        } else {
            finish();
        }
    }

    private void goBackOrExit(View view) {
        if (this.loadFailed) {
            exitToHome();

        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitToHome();
        }
    }

    private void reloadPage(View view) {
        webView.reload();
    }

    private void closePage(View view) {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears every cookie in the app-wide CookieManager, not only this page's. It then detaches
     * both clients, turns off JavaScript, empties the cache and destroys the WebView. It must stay
     * paired with create(), which added this activity to AppGlobals.foregroundActivities.
     */
    @Override
    public void destroy() {
        // CookieSyncManager.getInstance() needs an existing instance, so createInstance runs
        // first; sync() then writes the removal through.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (null != webView) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
        AppGlobals.foregroundActivities.remove(this);

    }

    /**
     * After a load error the screen is left at once. Otherwise the WebView steps back one history
     * entry, and only at the start of the history does exitToHome run.
     */
    @Override
    public void onBackPressed() {
        if (this.loadFailed) {
            exitToHome();

        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitToHome();
        }
    }


    @Override
    public void create() {
        IntentKeys.delayServiceCheck = true;
        setContentView(R.layout.webview_main);
        webView = findViewById(R.id.webview);
        titleView = findViewById(R.id.navigate_title);
        ProgressBar progressBar = findViewById(R.id.pb_web_view);
        AppGlobals.foregroundActivities.add(this);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this::goBackOrExit);
        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(this::reloadPage);
        findViewById(R.id.iv_web_view_finish).setOnClickListener(this::closePage);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                AppLogger.logError("", "shouldInterceptRequest  " + stripQuery(request.getUrl().toString()));
                String redirectUrl = request.getUrl().toString();
                // WebView calls this hook off the UI thread, and handleRedirectUrl may finish the
                // activity or start another, so the check is posted to the UI thread. Sub-resource
                // requests pass through here too, not only page loads.
                ThirdWebActivity.this.runOnUiThread(() -> handleRedirectUrl(redirectUrl));
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLogger.logError("", "ThirdWebActivity onPageStarted   "+stripQuery(url));
                // The loading text replaces the title only when no fixed title came with the
                // intent.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(R.string.s_loading);
                }
                if (view.canGoBack()) {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }

            // about:blank is loaded first, then an inline HTML notice built from the network_error
            // string. The flag set here makes the next back press leave the screen.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ThirdWebActivity.this.loadFailed = true;
                String errorHtml = "<html><body><div align=\"center\" >" + getString(R.string.network_error) + "\n" + "</div></body>";
                view.loadUrl("about:blank");
                view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
                view.invalidate();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ThirdWebActivity.this.loadFailed = false;
                AppLogger.logError("", "ThirdWebActivity shouldOverrideUrlLoading" + stripQuery(url));
                // A URL not starting with the wap pay scheme prefix is loaded in this WebView with
                // a fixed Referer header. A URL with that prefix goes to the system as ACTION_VIEW
                // so an installed app can open it. Both paths return true.
                if (!url.startsWith("weixin://wap/pay?")) {
                    Map<String, String> heads = new HashMap<>();
                    heads.put("Referer", "https://web.example");
                    view.loadUrl(url, heads);
                    return true;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays in progress mode until the load reaches 100 and the page has a
                // title without "http". For example, at 100 with a title that is an http address,
                // the bar stays visible at full. Only a real title hides the bar and replaces the
                // toolbar text, even over a fixed title from the intent.
                if (newProgress != 100 || TextUtils.isEmpty(view.getTitle()) || view.getTitle().contains("http")) {
                    if (8 == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                    ((TextView) ThirdWebActivity.this.findViewById(R.id.navigate_title)).setText(view.getTitle());
                }
                super.onProgressChanged(view, newProgress);
            }

            public void onReceivedTitle(WebView view, String title) {
                TextUtils.isEmpty(ThirdWebActivity.this.title);
                super.onReceivedTitle(view, title);
            }
        });
        // Consumes only a key-down of BACK while the WebView has history; any other case returns
        // false so the activity's onBackPressed handles the key. Unlike onBackPressed, this
        // listener does not look at loadFailed.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) {
                    return false;
                }
                webView.goBack();
                return true;
            }
        });
        Bundle bundle = getIntent().getExtras();
        String stringUrl;
        if (bundle != null) {
            stringUrl = bundle.getString("redirectUrl");
            if (bundle.getBoolean("extra_desktop_push")) {
                // With the desktop-push flag, the account's open ID, a client ID and the access
                // token are appended as query parameters. The appended text starts with "&", so
                // redirectUrl is expected to already hold a query string.
                stringUrl = stringUrl + "&openId=" + Account.getInstance().getOpenID() + "&clientId=YOUR_CLIENT_ID&accessToken=" + Account.getInstance().getAccessToken();
            }
            if (!TextUtils.isEmpty(stringUrl)) {
                webView.loadUrl(stringUrl);
            }
            stringUrl = bundle.getString("extar_third_web_tittle");
            if (!TextUtils.isEmpty(stringUrl)) {
                this.title = stringUrl;
                titleView.setText(stringUrl);
            }
        }
    }

    protected void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    protected void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    // Reacts to URLs by which the page asks to go back, close or report a result.
    private void handleRedirectUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The checks run in this order and the first match wins. Each is a substring match
            // anywhere in the URL, query included. "onbackapp" reuses onBackPressed, so while
            // history exists it steps back instead of closing.
            if (url.contains("onbackapp")) {
                onBackPressed();
            } else if (url.contains("fosPayClose")) {
                exitToHome();
            } else if (url.contains("activateDevice")) {
                exitToHome();
            } else if (url.contains("smart_service.free_pay_success")) {
                AnalyticsTracker.getInstance().logEvent("IntroductionPopup_Result", null, null);

            }
        }
    }

    // Drops the query part so tokens passed in URLs stay out of the log.
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        // Example: "page?token=abc" becomes "page"; a URL without '?' is returned unchanged.
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

}
