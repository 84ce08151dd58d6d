/*
 * Hosts a WebView that loads the "redirectUrl" extra, with a toolbar title, a progress bar, a
 * refresh button and a finish button. When a page starts, the title shows a loading text, and at
 * full progress it shows the page title, unless the "extar_third_web_tittle" extra has pinned a
 * custom title in customTitle. The back button and the hardware back key step back through the
 * WebView's history before the activity finishes. destroy() clears cookies and cache, detaches the
 * clients and destroys the WebView, while onResume and onPause forward to the WebView.
 */
package com.zendevo.zendevo.module.setting;

import android.graphics.Bitmap;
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

public class WiFiDetectionWebActivity extends BaseActivity {
    /**
     * Non-empty once a title extra is given; while it is set, the loading and page-title updates
     * leave the title alone.
     */
    private String customTitle;
    private TextView titleView;
    private WebView webView;

    @Override
    public void create() {
        setContentView(R.layout.webview_main);
        this.webView = findViewById(R.id.webview);
        this.titleView = findViewById(R.id.navigate_title);
        int sdkInt = Build.VERSION.SDK_INT;
        final ProgressBar pb = findViewById(R.id.pb_web_view);
        AppGlobals.foregroundActivities.add(this);
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Goes back one page while history exists, and closes the activity only from the
                // first page.
                if (WiFiDetectionWebActivity.this.webView.canGoBack()) {
                    WiFiDetectionWebActivity.this.webView.goBack();
                } else {
                    WiFiDetectionWebActivity.this.finishPage();
                }
            }
        });
        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                WiFiDetectionWebActivity.this.webView.reload();
            }
        });
        findViewById(R.id.iv_web_view_finish).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                WiFiDetectionWebActivity.this.finishPage();
            }
        });
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists from API level 17, so older devices skip it
        // and keep their default.
        if (sdkInt >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        this.webView.setWebViewClient(new WebViewClient() {
            // The superclass returns false, so the WebView loads every URL itself instead of
            // handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (TextUtils.isEmpty(WiFiDetectionWebActivity.this.customTitle)) {
                    WiFiDetectionWebActivity.this.titleView.setText(R.string.s_loading);
                }
                // The finish button appears only once the WebView has history to go back to; on
                // the first page the back button already finishes.
                if (view.canGoBack()) {
                    WiFiDetectionWebActivity.this.findViewById(R.id.iv_web_view_finish).setVisibility(View.VISIBLE);
                } else {
                    WiFiDetectionWebActivity.this.findViewById(R.id.iv_web_view_finish).setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the title becomes the page title, unless a custom
                // title is pinned.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(WiFiDetectionWebActivity.this.customTitle)) {
                        ((TextView) WiFiDetectionWebActivity.this.findViewById(R.id.navigate_title)).setText(view.getTitle());
                    }
                } else {
                    // Shows the bar again when a new load starts after an earlier one reached 100
                    // and hid it.
                    if (View.GONE == pb.getVisibility()) {
                        pb.setVisibility(View.VISIBLE);
                    }
                    pb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        this.webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Consumes only a key-down (action 0) of the back key (key code 4) while the
                // WebView has history; any other event returns false so the activity's own back
                // handling runs.
                if (event.getAction() != 0 || keyCode != 4 || !WiFiDetectionWebActivity.this.webView.canGoBack()) {
                    return false;
                }
                WiFiDetectionWebActivity.this.webView.goBack();
                return true;
            }
        });
        Bundle ex = getIntent().getExtras();
        // Extras are optional; without them the WebView loads nothing and the title keeps the
        // layout's text.
        if (ex != null) {
            String url = ex.getString("redirectUrl");
            if (!TextUtils.isEmpty(url)) {
                this.webView.loadUrl(url);
            }
            String extarThirdWebTittle = ex.getString("extar_third_web_tittle");
            if (!TextUtils.isEmpty(extarThirdWebTittle)) {
                // Stored as well as shown, so the loading and progress callbacks stop overwriting
                // this title.
                this.customTitle = extarThirdWebTittle;
                this.titleView.setText(this.customTitle);
            }
        }
    }

    public void finishPage() {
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

    public void destroy() {
        // The sync manager is created before use, and after every cookie is removed, the sync
        // pushes the removal to storage.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Clients are detached and JavaScript turned off before destroy(), so the WebView no
        // longer holds this activity's callbacks.
        if (this.webView != null) {
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearCache(true);
            this.webView.destroy();
        }
        AppGlobals.foregroundActivities.remove(this);
    }

    protected void onResume() {
        super.onResume();
        // Forwarded so the WebView resumes the processing it stopped in onPause; skipped while no
        // WebView is assigned.
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }
}
