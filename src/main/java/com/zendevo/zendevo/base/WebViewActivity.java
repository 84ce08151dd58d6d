/*
 * Hosts a payment or device-activation web flow in a WebView and turns the redirect URLs it sees
 * into app actions. create wires the title bar (double-tap to scroll to the top, back, refresh,
 * close), installs a WebViewClient that intercepts every navigation and a WebChromeClient that
 * drives the progress bar, then reads the start URL, order number and device type from the intent
 * extras and loads the page. Redirects carrying grantId or activateDevice are parsed and passed
 * through dispatchResult to the subclass's station or camera handler, chosen by deviceType.
 * Payment success URLs are rewritten and reloaded, cancel URLs end the page, closePage is the
 * shared exit, and destroy clears cookies and detaches the clients.
 */
package com.zendevo.zendevo.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class WebViewActivity extends BaseActivity {
    /**
     * Set once a "app_success" redirect is seen; from then on the title-bar back button closes the
     * page instead of stepping back into the finished payment pages.
     */
    private boolean paymentDone;
    private WebView webView;
    private BaseStation station;
    private Camera camera;
    private Map<String, String> params;
    /**
     * Read from the "deviceType" extra, defaulting to -1; only the BPI value routes results to the
     * station handler, and every other value, including -1, routes them to the camera handler.
     */
    private int deviceType;
    /**
     * Overwritten in create by the "capitalOrderNo" extra, so it becomes null when a bundle exists
     * but lacks that key; it is appended to the PayPal redirect on success.
     */
    private String capitalOrderNo = "";

    /**
     * Forwards a parsed redirect when at least one of the four values is non-empty; with all four
     * null or empty, the web flow is treated as abandoned and the page exits.
     */
    private void dispatchResult(String streamId, String grantId, String userTag, String grantIdpush) {
        if (!TextUtils.isEmpty(grantId) || !TextUtils.isEmpty(streamId)
                || !TextUtils.isEmpty(userTag) || !TextUtils.isEmpty(grantIdpush)) {
            if (deviceType == EDeviceType.BPI.getValue()) {
                handleStationResult(station, streamId, grantId, userTag, grantIdpush);
            } else {
                handleCameraResult(camera, streamId, grantId, userTag, grantIdpush);
            }
        } else {
            CameraUtils.onWebPageExit();
            closePage();
        }
    }

    /**
     * Subclass hook for BPI devices; station is the object looked up under "payment_station" in
     * create and may be null if nothing was stored there.
     */
    protected abstract void handleStationResult(BaseStation station, String streamId, String grantId, String userTag, String grantIdpush);

    protected abstract void handleCameraResult(Camera camera, String streamId, String grantId, String userTag, String grantIdpush);

    @Override
    public void create() {
        IntentKeys.delayServiceCheck = true;
        setContentView(R.layout.webview_main);
        webView = findViewById(R.id.webview);
        ProgressBar progressBar = findViewById(R.id.pb_web_view);
        // Paired with the removal in destroy, so the activity is listed only while it is alive.
        AppGlobals.foregroundActivities.add(this);
        // Two ACTION_DOWN events less than 1000 ms apart scroll the page to the top; e.g. taps at
        // 0 ms and 700 ms scroll, while taps at 0 ms and 1500 ms only reset the counter, so the
        // third tap starts a new pair.
        findViewById(R.id.ll_titleanddown).setOnTouchListener(new View.OnTouchListener() {
            // 点击次数，用于判断双击事件
            private int count = 0;
            // 第一次点击事件
            private long firstClick = 0;
            // 第二次点击事件
            private long secondClick = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    count++;
                    if (count == 1) {
                        firstClick = System.currentTimeMillis();
                    } else if (count == 2) {
                        secondClick = System.currentTimeMillis();
                        if (secondClick - firstClick < 1000) {// 双击
                            if (webView != null) {
                                webView.scrollTo(0, 0);
                            }
                        }
                        count = 0;
                        firstClick = 0;
                        secondClick = 0;
                    }
                }
                return true;
            }
        });
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    // History exists but payment is done, so stepping back would revisit the
                    // payment pages; the page closes instead.
                    if (paymentDone) {
                        closePage();//支付成功后返回键直接关闭
                    } else {
                        webView.goBack();
                    }
                } else {
                    closePage();
                }
            }
        });
        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        findViewById(R.id.iv_web_view_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // The client intercepts every navigation and returns true, so each branch must itself load
        // a URL or close the page, or navigation stops.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ((TextView) findViewById(R.id.navigate_title)).setText(R.string.s_loading);
                // The extra close icon appears only when there is history, because the back button
                // already closes the page when there is none.
                if (view.canGoBack()) {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtil.showShortText(description);
                closePage();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("shouldOve", url);
                if (url.contains("onbackapp")) {
                    closePage();
                } else if (url.contains("grantId") || url.contains("activateDevice")) {
                    // With no "?" the index is -1, so the whole URL is parsed as the query; e.g.
                    // "...?grantId=abc&streamId=" yields only grantId=abc, because "streamId="
                    // splits into one element and is skipped.
                    String string = url.substring(url.indexOf("?") + 1);
                    String[] split = string.split("&");
                    params = new HashMap<>();
                    for (String s : split) {
                        String[] split1 = s.split("=");
                        if (split1.length > 1) {
                            params.put(split1[0], split1[1]);
                        }
                    }
                    String streamId = params.get("streamId");
                    String grantId = params.get("grantId");
                    String userTag = params.get("userTag");
                    String grantIdpush = params.get("grantIdpush");
                    dispatchResult(streamId, grantId, userTag, grantIdpush);
                } else if (url.contains("app_success")) {
                    // Marks the payment finished before loading the PayPal redirect built from
                    // this URL and the order number.
                    paymentDone = true;
                    AnalyticsTracker.getInstance().logEvent("ReviewOrder_Result", null, camera);
                    String directUrl = ApiUrlBuilder.getPaypalDirectUrl(url, capitalOrderNo);
                    view.loadUrl(directUrl);
                } else if (!url.contains("successURL") && url.contains("worldpay/success")) {
                    AnalyticsTracker.getInstance().logEvent("ReviewOrder_Result", null, camera);
                    view.loadUrl(ApiUrlBuilder.getWorldpayDirectUrl(url));
                } else if (!url.contains("cancelURL") && url.contains("worldpay_cancel")) {
                    closePage();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden and the title bar shows the page title, replacing the
                // loading text set in onPageStarted.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.navigate_title)).setText(view.getTitle());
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
                super.onReceivedTitle(view, title);
            }
        });
        // The hardware back key only steps back through history; unlike the title-bar button it
        // ignores paymentDone, and with no history it returns false so the activity handles back
        // itself.
        webView.setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("redirectUrl");
            capitalOrderNo = bundle.getString("capitalOrderNo");
            String treatyProductNo = bundle.getString("treatyProductNo");
            // The device type chosen here decides which object is fetched from the application
            // attributes and later which abstract handler receives results.
            deviceType = bundle.getInt("deviceType", -1);
            if (deviceType == EDeviceType.BPI.getValue()) {
                station = (BaseStation) ZendevoApplication.getInstance().getAttribute("payment_station",
                        false);
            } else {
                camera = (Camera) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_CURRENT_CAMERA,
                        false);
            }
            // With no "redirectUrl" extra the WebView stays blank.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * WebView 返回键监听
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {// 按下
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
        // The sync manager is created before use so the old cookie API can sync; removeAllCookie
        // clears every WebView cookie the app holds, not only this page's.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
        }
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
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shared exit for every path that ends the flow; it hides any progress indicator and notifies
     * CameraUtils before finishing.
     */
    public void closePage() {
        hideProgress("");
        CameraUtils.onWebPageExit();
        finish();
    }
}
