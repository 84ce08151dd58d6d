/*
 * Runs an OAuth sign-in page in a WebView. create loads the redirectUrl extra, and the
 * WebViewClient checks each page start for an oauth_verifier parameter, stores its value as an
 * application attribute and finishes the activity. A progress bar and the title bar follow the
 * WebChromeClient's load progress, while the back key walks the WebView history before leaving.
 * The title-bar back button clears web cookies before finishing, and destroy detaches the clients,
 * disables JavaScript, clears the cache and destroys the WebView.
 */
package com.zendevo.zendevo.module.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.CameraUtils;

public class TwitterLoginWebActivity extends BaseActivity {
    private WebView webView;
    private TextView titleView;
    /**
     * Title passed in the Intent; while it is set, page starts do not replace the title with the
     * loading text.
     */
    private String pageTitle;

    @Override
    public void create() {
        setContentView(R.layout.webview_main);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.navigate_title);
        final ProgressBar web_pb = (ProgressBar) findViewById(R.id.pb_web_view);

        // This button clears web cookies before finishing, unlike the hardware back key handled
        // below.
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWebPage();
            }
        });

        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });

        // JavaScript is enabled for the loaded pages and disabled again in destroy.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (TextUtils.isEmpty(pageTitle)) {
                    titleView.setText(R.string.s_loading);
                }

                // The value is taken after the last occurrence of the key; 15 is the length of
                // "oauth_verifier=", and the value ends at the first '&' or '#'. E.g.
                // "?oauth_token=a&oauth_verifier=xyz&x=1" stores "xyz".
                if (url.contains("oauth_verifier=")) {
                    String subStr = url.substring(url.lastIndexOf("oauth_verifier=") + 15);
                    subStr = subStr.split("[&#]", 2)[0];
                    ZendevoApplication.getInstance().putAttribute("oauth_verifier", subStr);
                    TwitterLoginWebActivity.this.finish();
                }
                // A URL containing this prefix also finishes the activity, whether or not a
                // verifier was stored.
                if (url.contains("https://vendor.example/")) {
                    TwitterLoginWebActivity.this.finish();
                }

                super.onPageStarted(view, url, favicon);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the title switches to the page's own title, replacing
                // any title from the Intent.
                if (newProgress == 100) {
                    web_pb.setVisibility(View.GONE);
                    TextView title = (TextView) findViewById(R.id.navigate_title);
                    title.setText(view.getTitle());
                } else {
                    // The bar is shown again when a new load starts after an earlier one finished.
                    if (View.GONE == web_pb.getVisibility()) {
                        web_pb.setVisibility(View.VISIBLE);
                    }
                    web_pb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                TextUtils.isEmpty(pageTitle);
                super.onReceivedTitle(view, title);
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back first walks the WebView history; only when there is none does it return
                // false, so the activity handles back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();// 返回前一个页面
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Both extras are optional; with no redirectUrl nothing is loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String strLoadUrl = extras.getString("redirectUrl");
            if (!TextUtils.isEmpty(strLoadUrl)) {
                webView.loadUrl(strLoadUrl);
            }
            String title = extras.getString("extar_third_web_tittle");

            if (!TextUtils.isEmpty(title)) {
                pageTitle = title;
                titleView.setText(title);
            }

        }
    }

    @Override
    public void destroy() {
        // The clients are detached before destroying, so no page callback reaches the finishing
        // activity.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
    }

    public void closeWebPage() {
        CameraUtils.clearWebCookies();
        this.finish();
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
        // WebView.onPause pauses what it can, such as animations, while the activity is off
        // screen; onResume undoes it.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
