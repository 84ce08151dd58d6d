/*
 * Shows a web page named in the intent extras, with a progress bar, a reload button and an
 * optional fixed title, and can offer a link to a cloud or smart service page. create() wires the
 * buttons, enables JavaScript and installs clients that drive the title and the progress bar. It
 * then reads the extras to load the URL, fix the title and, if asked, run checkCloudService.
 * extraTitle is the shared state: when it is set, page callbacks leave the title alone. destroy()
 * undoes create's registration, clears cookies and tears down the WebView.
 */
package com.zendevo.zendevo.module.about;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.request.GetUserStorageRequest;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;

public class NewFeatureIntroductionWebActivity extends BaseActivity {
    private WebView webView;
    private LinearLayout cloudServiceLayout;
    private TextView titleView;
    /**
     * Fixed title taken from the extras. While it is empty, the title follows the loading page.
     */
    private String extraTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * On success, the section is shown when at least one camera in the global list is allowable
     * and has getSupportStore() equal to 1. With no such camera, or on failure, the layout's own
     * visibility stays; failure only hides the progress indicator.
     */
    private void checkCloudService(){
        GetUserStorageRequest request = new GetUserStorageRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int errorNo, String errorBody) {
                hideProgress("");

            }
            @Override
            public void onResponseSucceed(Response2 request, Object obj) {
                ArrayList<Camera> mCameras = new ArrayList<>();
                for (Camera temp :AppGlobals.cameraList){
                    if (temp.isAllowable()&&1==temp.getSupportStore()){
                        mCameras.add(temp);
                    }
                }
                if (mCameras.size()>0){
                    cloudServiceLayout.setVisibility(View.VISIBLE);
                }
            }
        },request).build());
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void create() {
        setContentView(R.layout.webview_newfeature);
        webView = (WebView) findViewById(R.id.webview);
        cloudServiceLayout = (LinearLayout) findViewById(R.id.ly_cloud_service);
        titleView = (TextView) findViewById(R.id.navigate_title);
        final int SDK_INT = Build.VERSION.SDK_INT;
        final ProgressBar pb = (ProgressBar) findViewById(R.id.pb_web_view);
        // Added here and removed in destroy(). The two calls must stay paired or the global
        // collection keeps this finished activity.
        AppGlobals.foregroundActivities.add(this);

        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exitPage();
            }
        });
        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        // Accounts that support the smart service go to the smart service page with its own title.
        // Others go to the cloud service page, which gets no title extra.
        findViewById(R.id.GO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weburl = null;
                Intent intent = new Intent();
                if (Account.getInstance().isSupportSmartService()) {
                    weburl = CameraUtils.getSmartServiceUrl();
                    intent.putExtra("extar_third_web_tittle", getString(R.string.s_smart_recognition_service));
                } else {
                    weburl = CameraUtils.getCloudServiceUrl();
                }
                intent.setClass(NewFeatureIntroductionWebActivity.this,ThirdWebActivity.class);
                intent.putExtra("redirectUrl", weburl);
                startActivity(intent);
            }
        });

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17, hence the check. With it set to
        // false, page media can start without a tap.
        if (SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (TextUtils.isEmpty(extraTitle)){
                    titleView.setText(R.string.s_loading);
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% the bar hides and the title becomes the page title, unless a fixed
                // title was passed.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(extraTitle)) {
                        ((TextView) findViewById(R.id.navigate_title)).setText(view.getTitle());
                    }

                } else {
                    // Below 100 the bar is shown again if an earlier page had hidden it, so a
                    // reload or a followed link shows progress once more.
                    if (View.GONE == pb.getVisibility()) {
                        pb.setVisibility(View.VISIBLE);
                    }
                    pb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(extraTitle)){
                }

                super.onReceivedTitle(view, title);
            }

        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled on key down only. Returning true consumes the key to step back
                // in web history; returning false when there is no history leaves the key to the
                // activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // Extras are read after the clients are installed, so the first load already reports
        // through them. Its callbacks arrive later on the main thread, so they see the extraTitle
        // set below.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            String url = extras.getString("redirectUrl");
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            String webTitle = extras.getString("extar_third_web_tittle");
            if (!TextUtils.isEmpty(webTitle)) {
                extraTitle = webTitle;
                titleView.setText(webTitle);
            }
            // Defaults to false, so only callers that pass this flag trigger the storage request.
            boolean checkCloudServices = extras.getBoolean("isshowcloudservicepurchases",false);
            if (checkCloudServices){
                checkCloudService();
            }

        }
    }

    @Override
    public void destroy() {
        // Removes every cookie in the app's shared cookie store, not just this page's, and sync
        // writes that removal out.
        android.webkit.CookieSyncManager.createInstance(this);
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.removeAllCookie();
        android.webkit.CookieSyncManager.getInstance().sync();
        // webView is assigned only in create(), hence the null checks here and in onPause and
        // onResume. The clients are detached and JavaScript is disabled before destroy so that no
        // callback reaches this activity during teardown. clearCache(true) also deletes the disk
        // cache files.
        if (null != webView) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing and resuming the WebView along with the activity stops its page work while the
        // screen is hidden.
        if(null != webView){
            webView.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.currentTimeMillis();
        if(null != webView){
            webView.onResume();
        }
    }

    public void exitPage() {
        CameraUtils.onWebPageExit();
       finish();
    }


}
