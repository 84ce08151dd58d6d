/*
 * Loads a web page named in the start intent inside a WebView, with back, refresh and close
 * buttons and a progress bar on the title bar. create wires the buttons and enables JavaScript. It
 * installs a page client that hands two fixed page addresses to an external viewer, and a chrome
 * client that drives the progress bar and the title. It then reads the "redirectUrl" and title
 * extras and starts loading. The activity adds itself to AppGlobals.foregroundActivities in
 * create; destroy removes it again, clears every cookie and the WebView cache, and then destroys
 * the WebView.
 */
package com.zendevo.zendevo.module.about;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.log.AppLogger;

public class AccountLinkWebActivity extends BaseActivity {
    private WebView webView;
    /**
     * Caller-supplied title; while it is set, page starts no longer show the loading text.
     */
    private String pageTitle;
    private TextView titleView;

    @Override
    public void create() {
        setContentView(R.layout.webview_main);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.navigate_title);
        int sdk = Build.VERSION.SDK_INT;
        // Final so the chrome client below can reach it from its callbacks.
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_web_view);
        AppGlobals.foregroundActivities.add(this);


        // Back walks the WebView history first and closes the screen only when there is nothing
        // left to go back to.
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closePage();
                }

            }
        });

        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        // Made visible here and bound to reload the current page.
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        // Close leaves at once whatever the history holds; onPageStarted shows it only when there
        // is history, since otherwise back already closes.
        findViewById(R.id.iv_web_view_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17 on, so older devices keep the
        // WebView default.
        if (sdk >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading text appears only when the caller gave no title; a caller title
                // stays until the load completes.
                if (TextUtils.isEmpty(pageTitle)) {
                    titleView.setText(R.string.s_loading);
                }
                if (view.canGoBack()) {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.GONE);
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 地址包含这几个页面时，交给外部打开并关闭当前页
                if (!TextUtils.isEmpty(url) && (url.contains("https://www.camera-vendor.example/alexa1/") || url.contains("https://www.camportal.example/mobile/app_intro/alexa_upgrade"))) {
                    AppLogger.logError("", "url=====" + url);
                    // Returning true stops the WebView loading the address itself; the address
                    // goes to whatever app handles ACTION_VIEW, and this screen finishes.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    finish();
                    return true;
                } else {
                    // Any other address gets the default handling, which loads it inside this
                    // WebView.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the title bar takes the page's own title, replacing any
                // caller title as well. Below 100 the bar reappears if an earlier load hid it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    TextView textTitle = (TextView) findViewById(R.id.navigate_title);
                    textTitle.setText(view.getTitle());
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(pageTitle)) {

                }
                super.onReceivedTitle(view, title);
            }
        });
        // Handles the hardware back key while the WebView has focus; returning false when there is
        // no history lets the activity's usual back handling close the screen.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Both extras are optional: without "redirectUrl" nothing loads, and without a title the
        // loading text and then the page title are shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            String url = bundle.getString("redirectUrl");
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            String title = bundle.getString("extar_third_web_tittle");
            if (!TextUtils.isEmpty(title)) {
                pageTitle = title;
                titleView.setText(title);
            }
        }
    }

    @Override
    public void destroy() {
        // 把cookie清除掉
        CookieSyncManager.createInstance(this);
        // CookieSyncManager.createInstance has to run before getInstance, which otherwise throws.
        // CookieManager is process-wide, so this removal clears cookies for every WebView in the
        // app, and sync writes the removal to storage.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        if (webView != null) {
            // Clients are detached and JavaScript is turned off before destroy, so late page
            // events no longer call into this activity's views.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
        // Pairs with the add in create.
        AppGlobals.foregroundActivities.remove(this);

    }

    /**
     * Shared by the close button and by the back button when there is no history.
     */
    public void closePage() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // webView is assigned only in create, so the check covers a pause before it is set.
        if (webView != null)
            webView.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
