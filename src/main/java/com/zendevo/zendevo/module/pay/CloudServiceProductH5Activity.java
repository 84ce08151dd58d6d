/*
 * Loads a camera's cloud-service purchase page into a WebView and turns signals from the page into
 * native actions. create() picks the start URL from the current camera's face-AI flag and may
 * append purchase-confirmation parameters from the launching intent. It then wires the title bar
 * and the WebView clients and loads the page. Every resource URL the page requests is passed to
 * dispatchPageAction on the UI thread, which may go back, exit or start activateCamera.
 * hasLoadError is set by the error callback and cleared on the next navigation; it decides whether
 * Back walks WebView history or leaves through exitToMainOrFinish.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.network.ActivationCallback;
import com.zendevo.zendevo.network.CloudGrantActivator;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.request.QueryIpcValidGrantRequest;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the cloud-service purchase pages in a WebView for the camera stored under
 * IntentKeys.KEY_CURRENT_CAMERA, and reacts to in-page actions that are signalled through request URLs.
 */
public class CloudServiceProductH5Activity extends BaseActivity {
    /**
     * Start URL, built once in create() and loaded again when the pay app is missing.
     */
    private String pageUrl = "";
    private WebView webView;
    /**
     * Read from the application attribute store in create(); used to build the URL and by the
     * activateDevice action.
     */
    private Camera camera;
    /**
     * True when the account zone is null or anything other than EFosCloudZone.COM; only then does
     * shouldOverrideUrlLoading handle navigations itself.
     */
    private boolean isOverseasZone;
    // 是否加载异常
    private boolean hasLoadError = false;

    @Override
    public void create() {
        // Raised on entry here and again on every exit that goes through exitToMainOrFinish.
        IntentKeys.delayServiceCheck = true;
        setContentView(R.layout.activity_cloud_service_product_h5);

        camera = (Camera) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_CURRENT_CAMERA, false);
        // The null check comes first, so a missing zone counts as non-COM.
        if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.COM) {
            isOverseasZone = true;
        } else {
            isOverseasZone = false;
        }


        // Cameras whose face-AI flag is exactly 1 get the face-AI product page; any other value
        // uses the generic cloud-service URL.
        if (camera.getSupportFaceAi() == 1) {
            pageUrl = CameraUtils.getFaceAiCloudServiceUrl(camera);
        } else {
            pageUrl = CameraUtils.getCloudServiceUrl(camera);
        }

        Intent intent = getIntent();
        boolean toConfirmPage = false;
        if (intent != null) {
            toConfirmPage = intent.getBooleanExtra("toConfirmPage", false);
        }

        // Extras are concatenated as text in this order, each after an "&", so a missing extra is
        // appended as the literal text null; e.g. a price of "9.99" adds "&price=9.99".
        if (toConfirmPage) {
            pageUrl += "&redirect=purchase&paySource=3";
            pageUrl += "&prodId=" + intent.getStringExtra("serialNo");
            pageUrl += "&prodName=" + intent.getStringExtra("product_name");
            pageUrl += "&price=" + intent.getStringExtra("product_price");
            pageUrl += "&currency=" + intent.getStringExtra("product_currency");
            pageUrl += "&duration=" + intent.getStringExtra("valid_desc");
        }

        webView = (WebView) findViewById(R.id.webview);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_web_view);

        // Added here and removed in destroy(), so the global list holds this activity for its
        // whole lifetime.
        AppGlobals.foregroundActivities.add(this);

        // Double-tapping the title bar scrolls the page to the top. Only ACTION_DOWN events are
        // counted, and the listener returns true, so it consumes every touch on that bar.
        findViewById(R.id.ll_titleanddown).setOnTouchListener(new View.OnTouchListener() {
            // 记录点击次数和时间，用于判断双击
            int tapCount = 0;
            long firstTapTime = 0;
            long secondTapTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tapCount++;
                    // 记录第一次点击的时间
                    if (tapCount == 1) {
                        firstTapTime = System.currentTimeMillis();
                    }
                    // 记录第二次点击的时间
                    else if (tapCount == 2) {
                        secondTapTime = System.currentTimeMillis();

                        // 判断时间间隔是否在1秒内
                        if (secondTapTime - firstTapTime < 1000) {
                            if (webView != null) {
                                webView.scrollTo(0, 0);
                            }
                        }
                        // 重置计数和时间
                        tapCount = 0;
                        firstTapTime = 0;
                        secondTapTime = 0;
                    }
                }
                return true;
            }
        });

        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a load error the history holds the failed page and the local error HTML,
                // so going back is skipped and the screen exits instead.
                if (hasLoadError) {
                    exitToMainOrFinish();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    exitToMainOrFinish();
                }
            }
        });
        // Finishes directly, without setting delayServiceCheck or routing to MainActivity.
        findViewById(R.id.iv_web_view_finish).setOnClickListener(this::closeOnClick);

        // Refresh reloads whatever page is current, including the local error page.
        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        // JavaScript is enabled for the purchase pages; destroy() turns it off again before
        // releasing the WebView.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLogger.logError("", "onPageStarted  " + url);
                ((TextView) findViewById(R.id.navigate_title)).setText(R.string.s_loading);
                // The close icon shows only when there is history to go back through; on the first
                // page the left button already exits.
                if (view.canGoBack()) {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Setting the flag makes Back and the left button exit instead of navigating
                // history. Loading about:blank first replaces the failed page before the local
                // message is shown.
                hasLoadError = true;
                String errorHtml = "<html><body><div align=\"center\" >" + getString(R.string.network_error)
                        + "\n</div></body>";// 这个是客户机内加载的本地数据
                view.loadUrl("about:blank");
                view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
                view.invalidate();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                AppLogger.logError("", "shouldInterceptRequest  " + request.getUrl());
                // This callback runs off the UI thread, so the action check is posted to it. The
                // request itself is never altered and continues through the default handler. Every
                // subresource URL is checked as well, so a marker anywhere in any requested URL
                // triggers an action.
                String url = request.getUrl().toString();
                runOnUiThread(() -> dispatchPageAction(url));
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any new navigation clears the error flag, so Back uses history again.
                hasLoadError = false;
                AppLogger.logError("", "shouldOverrideUrlLoading  " + url);
                // Outside the overseas case, false lets the WebView load the URL itself.
                if (isOverseasZone) {
                    // Pay-scheme URLs go to whichever app handles a VIEW intent for them. When no
                    // package named com.tencent.mm is installed, a prompt is shown and the start
                    // page is loaded again.
                    if (url.startsWith("weixin://wap/pay?")) {
                        if (isWeChatInstalled()) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        } else {
                            showInstallDialog();
                            view.loadUrl(pageUrl);
                        }
                    } else {
                        // Every other navigation is loaded again with a fixed Referer header
                        // added.
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Referer", "https://www.myfoscam.cn");
                        view.loadUrl(url, headers);
                    }
                    return false;
                }
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webview, int progress) {
                // The bar hides and the page title replaces the loading text only at 100 percent,
                // with a non-empty title that does not contain "http". For example, a page whose
                // title is still its own address keeps the bar visible at 100, and the title keeps
                // the loading text set by onPageStarted.
                if (progress == 100 && !TextUtils.isEmpty(webview.getTitle()) && !webview.getTitle().contains("http")) {
                    progressBar.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.navigate_title)).setText(webview.getTitle());
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(webview, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webView.loadUrl(pageUrl);
    }

    @Override
    public void destroy() {
        // cookie的清空工作
        CookieSyncManager.createInstance(this);
        // CookieManager is shared by the whole process, so this removes cookies for every WebView
        // in the app, not just this page; sync() then writes the removal out.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // WebView的清空工作
        if (webView != null) {
            // The clients are detached first, so no callback reaches this activity while the
            // WebView is torn down.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }

        AppGlobals.foregroundActivities.remove(this);
    }

    public boolean isWeChatInstalled() {
        // Linear scan of the installed packages for the exact name com.tencent.mm; a null list
        // counts as not installed.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Same three-way rule as the left title-bar button: after an error exit, with history go
        // back, otherwise exit.
        if (hasLoadError) {
            exitToMainOrFinish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitToMainOrFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed along with the activity; the null check covers a
        // lifecycle call that arrives before the WebView is assigned.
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 退出到主页面
     */
    public void exitToMainOrFinish() {
        IntentKeys.delayServiceCheck = true;
        // Plain finish() when the app is already initialized or no user is logged in; only a
        // logged-in user of an uninitialized app is sent to MainActivity.
        if (AppGlobals.isAppInitialized || !Account.getInstance().getIsLogin()) {
            this.finish();
        } else {
            UiUtils.startActivity(this, MainActivity.class, true);
        }
    }

    private void closeOnClick(View v) {
        finish();
    }

    private void dispatchPageAction(String paramString) {

        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(paramString)) return;

        // Markers are substring matches checked in this order, and only the first match acts; a
        // URL containing both onbackapp and fosPayClose is treated as Back.
        if (paramString.contains("onbackapp")) {
            onBackPressed();
        } else if (paramString.contains("fosPayClose")) {
            exitToMainOrFinish();
        } else if (paramString.contains("activateDevice")) {
            activateCamera(camera);
        } else if (paramString.contains("smart_service.free_pay_success")) {
            AnalyticsTracker.getInstance().logEvent("IntroductionPopup_Result", null, null);
        }
    }

    private void showInstallDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_prompt_installation);

        // 320 dp converted to pixels: at density 2.0 the dialog is 640 px wide, and its height
        // wraps the content.
        int dialogWidth = (int) (320 * getResources().getDisplayMetrics().density);
        builder.setSize(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomDialog dialog = builder.build();
        //显示弹出提示框
        dialog.setViewClickListener(R.id.tv_cruise_update_confirm,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void activateCamera(final Camera camera) {
        // A null camera does nothing. Otherwise a valid-grant query runs first. On failure the
        // screen exits; on success both cloud-record and rich-media activation start, and each
        // calls exitToMainOrFinish when it reports success or failure.
        if (camera != null) {
            QueryIpcValidGrantRequest request = new QueryIpcValidGrantRequest(camera);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

                @Override
                public void onResponseFailed(Response2 response, int errorCode, String msg) {
                    exitToMainOrFinish();
                }

                @Override
                public void onResponseSucceed(Response2 response, Object data) {

                    CloudGrantActivator cloudGrantActivator = new CloudGrantActivator();

                    cloudGrantActivator.activateCloudRecord(camera, new ActivationCallback() {
                        @Override
                        public void onSuccess() {
                            exitToMainOrFinish();
                        }

                        @Override
                        public void onFailure() {
                            exitToMainOrFinish();
                        }
                    });
                    cloudGrantActivator.activateRichMedia(camera, new ActivationCallback() {
                        @Override
                        public void onSuccess() {
                            exitToMainOrFinish();
                        }

                        @Override
                        public void onFailure() {
                            exitToMainOrFinish();
                        }
                    });
                }
            }, request).build());
        }
    }
}
