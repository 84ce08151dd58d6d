/*
 * Shows the cloud service introduction page in a WebView and may offer a try-now or an upgrade
 * action below it. Which one depends on where the screen was opened from and on the current
 * camera's store and firmware state. create binds the views, registers the activity in
 * AppGlobals.foregroundActivities and calls initControl, which reads the source, takes the camera
 * from the application attributes and loads the store page. On each resume with source 2,
 * checkStoreState or checkFirmwareState ends in updateOperateButton, whose status onClick reads
 * back. destroy clears cookies and the WebView and deregisters the activity.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DeviceStorageQuery;
import com.zendevo.zendevo.request.FirmwareLatestRequest;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 云服务详情
 */
public class CloudServiceDetailActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.btn_confirm_purchase)
    Button btn_confirm_purchase;
    @BindView(R.id.rl_cloud_service_operate)
    RelativeLayout rl_cloud_service_operate;
    @BindView(R.id.tv_cloud_service_des)
    TextView tv_cloud_service_des;
    @BindView(R.id.btn_cloud_service_operate)
    Button btn_cloud_service_operate;

    /**
     * 0:商店商品---按钮：立即试用
     * 1:版本过低---按钮：立即升级
     */
    private static int state = -1;
    /**
     * Looked up by ID in initControl rather than bound, and null until then, so the lifecycle
     * methods check it before use.
     */
    private WebView webView;
    /**
     * Read once from the global_current_camera attribute and possibly null, in which case the
     * store and firmware checks return without showing anything.
     */
    private Camera camera;
    /**
     * 进入当前界面，界面来源
     */
    private int fromSource = 0;

    @Override
    public void create() {
        setContentView(R.layout.cloud_service_detail);
        ButterKnife.bind(this);
        // The contains check keeps this instance from being added twice if create runs again;
        // destroy removes the entry.
        if (!AppGlobals.foregroundActivities.contains(this)) {
            AppGlobals.foregroundActivities.add(this);
        }
        initControl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void destroy() {
        // CookieManager is shared by the app's WebViews, so this removes every WebView cookie, not
        // only this page's; sync writes the removal through.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (webView != null) {
            // Clients are detached and JavaScript is turned off before destroy so that no further
            // page callbacks run into this activity.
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

    private void initControl() {
        navigate_title.setText(R.string.cloud_service_detail_title);
        btn_navigate_right.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing key gives 0, which onResume treats as hiding the operate area; only 2 runs
            // the store and firmware checks.
            fromSource = bundle.getInt(IntentKeys.KEY_REQUEST_TYPE, 0);
        }
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        webView = (WebView) findViewById(R.id.cloud_service_introduce);
        final TextView navigate_title = (TextView) findViewById(R.id.navigate_title);
        final ProgressBar pb_loading = (ProgressBar) findViewById(R.id.pb_web_view);
        // 双击标题栏时回到页面顶部
        findViewById(R.id.ll_titleanddown).setOnTouchListener(new View.OnTouchListener() {
            // Taps are counted on ACTION_DOWN only; two downs less than 1000 ms apart scroll the
            // page to the top. Example: downs at 0, 1500 and 1800 ms. The second is 1500 ms late,
            // so it becomes the new first tap. The third comes 300 ms after it, so the page
            // scrolls up and the counters reset to 0.
            private int click_count = 0;
            private long click_start_time = 0;
            private long click_end_time = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    click_count++;

                    if (click_count == 1) {
                        click_start_time = System.currentTimeMillis();
                    } else if (click_count == 2) {
                        click_end_time = System.currentTimeMillis();

                        if (click_end_time - click_start_time >= 1000) {
                            click_count = 1;
                            click_start_time = click_end_time;
                            return true;
                        }

                        if (click_end_time - click_start_time < 1000) {

                            if (webView != null) {
                                webView.scrollTo(0, 0);
                            }

                        }

                        click_count = 0;
                        click_start_time = 0;
                        click_end_time = 0;
                    }
                }

                // Returning true consumes every touch on the title bar, including touches that
                // never form a double tap.
                return true;
            }
        });

        // Set after ButterKnife.bind, so it replaces the binder's debounced listener on this
        // button. Back therefore steps through the WebView history first and calls navigateBack
        // only when there is none.
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    navigateBack();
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

        // JavaScript is on for the page's lifetime; destroy turns it off again before releasing
        // the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ((TextView) findViewById(R.id.navigate_title)).setText(R.string.s_loading);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error shows the WebView's description as a toast and leaves the screen
                // through navigateBack.
                ToastUtil.showShortText(description);
                navigateBack();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, whatever its scheme, is loaded in this same WebView; returning true
                // keeps the system from handling it as well.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the page title replaces the loading text. Any lower
                // value shows the bar again if it was hidden and sets its progress, so a reload or
                // a new link brings the bar back.
                if (newProgress == 100) {
                    pb_loading.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.navigate_title)).setText(view.getTitle());
                } else {
                    if (View.GONE == pb_loading.getVisibility()) {
                        pb_loading.setVisibility(View.VISIBLE);
                    }
                    pb_loading.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back is consumed here only when there is history; returning false lets the
                    // key reach the activity's own back handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // The account's open ID, its access token and the current language code are appended as
        // query parameters of the store page.
        String url = "https://www.store.example/mobile/store_introduce?clientId=YOUR_CLIENT_ID&openId="
                + Account.getInstance().getOpenID()
                + "&oemCode=YOUR_OEM_CODE&accessToken=" + Account.getInstance().getAccessToken() + "&hideTit=1&lang=" + CameraUtils.getLanguageCode();
        webView.loadUrl(url);
    }

    public void navigateBack() {
        // onBackPressed may open MainActivity instead of going back; CameraUtils.afterNavigateBack
        // runs after it in either case.
        onBackPressed();
        CameraUtils.afterNavigateBack();
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_cloud_service_operate,R.id.btn_confirm_purchase})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                navigateBack();
                break;
            case R.id.btn_confirm_purchase:
                // Logs the purchase event with the camera as it stands, then opens
                // ThirdWebActivity with the purchase URL under the redirectUrl extra.
                AnalyticsTracker.getInstance().logEvent("IntroductionPage_purchase", null, camera);
                String strUrl = CameraUtils.getPurchaseUrl();
                Intent goRedirectWeb = new Intent();
                goRedirectWeb.setClass(this, ThirdWebActivity.class);
                goRedirectWeb.putExtra("redirectUrl",strUrl);
                startActivity(goRedirectWeb);
                break;
            case R.id.btn_cloud_service_operate:
                // Nothing is ever put in this map, so the activities started with it receive no
                // extra values.
                HashMap<String, Serializable> map = new HashMap<String, Serializable>();
                // state 0 hands the camera to the store page under KEY_CURRENT_CAMERA; state 1
                // re-publishes it as the current camera for the upgrade screen. For either state,
                // a null camera does nothing. Any other state opens the supported-camera list.
                if (0==state) {
                    if (null != camera) {
                        ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA,camera);
                        UiUtils.startActivityWithExtras(this, CloudServiceProductH5Activity.class, false, map);
                    }
                }else if (1==state){
                    if (null != camera) {
                        ZendevoApplication.getInstance().putAttribute("global_current_camera",camera);
                        //提示升级
                        UiUtils.startActivity(this,FirmwareUpgradeActivity.class,false);
                    }
                }else {
                    // state starts at -1 and becomes 2 after the firmware checks, so both cases
                    // land here and open the supported-camera list even when there is no camera.
                    UiUtils.startActivityWithExtras(this, CloudServiceSupportCamActivity.class, false, map);
                }

                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Until AppGlobals.isAppInitialized is set, back opens MainActivity instead of using the
        // default back handling.
        if (!AppGlobals.isAppInitialized) {
            UiUtils.startActivity(this, MainActivity.class, true);
        }else{
            super.onBackPressed();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwards the pause to the WebView; onResume resumes it.
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        long currentTime = System.currentTimeMillis();
        // Runs on every resume, so coming back from the upgrade or store page checks the state
        // again. Source 2 hides the purchase button, and the operate area appears only once a
        // check calls updateOperateButton. Source 0 hides both. Any other value leaves the layout
        // as inflated.
        if (2 == fromSource) {
            checkStoreState();
            btn_confirm_purchase.setVisibility(View.INVISIBLE);
        }else if (0 == fromSource) {
            rl_cloud_service_operate.setVisibility(View.GONE);
            btn_confirm_purchase.setVisibility(View.INVISIBLE);
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    private void checkStoreState() {
        final Camera current = camera;

        // With no camera nothing changes, and the operate area keeps whatever visibility it
        // already had.
        if (null == current){return;}

        // A store-capable camera (supportStore 1) never reaches the firmware check. It shows
        // try-now when already allowed or when the storage query returns 1; otherwise the area
        // stays as it was, and a failed query is ignored.
        if (1 == camera.getSupportStore()) {
            //判断商品是否开通
            if (camera.isAllowable()) {
                //商品已开通
                updateOperateButton(0);
            } else {
                //未开通的查询一下设备是否有商品
                DeviceStorageQuery storageQuery = new DeviceStorageQuery(camera);
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response2, Object object) {
                        Integer hasStore = (Integer) object;
                        if (1 == hasStore) {
                            //商品已开通
                            updateOperateButton(0);
                        }
                    }

                    @Override
                    public void onResponseFailed(Response2 response2, int i, String errorMsg) {
                    }
                }, storageQuery).build());
            }
        }else{
            checkFirmwareState(current);
        }
    }

    private void checkFirmwareState(final Camera camera) {
        if (null == camera){return;}
        // The cached firmware state decides without a request: HASNEWVERSION gives the upgrade
        // prompt (1), and LATESTVERSION or NOSUPPORT give status 2. Only UNKNOW sends a query, and
        // any other state does nothing.
        if (camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION){
            updateOperateButton(1);
        }else if (camera.getFirmwareState() ==  EFirmwareVersion.LATESTVERSION
                || camera.getFirmwareState() ==  EFirmwareVersion.NOSUPPORT){
            updateOperateButton(2);
        }else if (camera.getFirmwareState() == EFirmwareVersion.UNKNOW){
            FirmwareLatestRequest firmwareLatestRequest = new FirmwareLatestRequest(camera.getDeviceInfo(), camera.getMacAddr());
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response2, Object o) {
                    // A result of 1721 caches HASNEWVERSION and shows the upgrade prompt. Any
                    // other value caches LATESTVERSION and shows status 2. The cached state lets
                    // the next resume skip the request.
                    if (((int) o) == 1721) {
                        //有新固件版本
                        camera.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
                        updateOperateButton(1);
                    } else {
                        //已是最新固件版本
                        camera.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                        updateOperateButton(2);
                    }
                }
                @Override
                public void onResponseFailed(Response2 response2, int i, String errorMsg) {
                    // Every failure shows status 2. Code 10120 caches LATESTVERSION, 10121 and
                    // 10122 cache NOSUPPORT, and any other code caches UNKNOW, so only those
                    // repeat the request on the next resume.
                    updateOperateButton(2);
                    switch (i) {
                        case 10120:
                            // 查询已经是最新固件
                            camera.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                            break;
                        case 10121:
                        case 10122:
                            camera.setFirmwareState(EFirmwareVersion.NOSUPPORT);
                            break;
                        default:
                            camera.setFirmwareState(EFirmwareVersion.UNKNOW);
                            break;
                    }
                }
            };
            RequestManager.getInstance().addRequest(RequestManager.create(responseListener, firmwareLatestRequest).build());
        }
    }
    /**
     * 0:商店商品---立即试用
     * 1:版本过低---立即升级
     * 其他:仅显示操作区域
     */
    private void updateOperateButton(int status){
        // state is static, so all instances of this screen share it and it keeps its last value
        // after the screen closes; onClick reads it to choose what the operate button opens.
        state = status;
        // Every status hides the purchase button and shows the operate area. For statuses other
        // than 0 and 1 the two texts keep whatever they last held, either as inflated or as set by
        // an earlier call.
        btn_confirm_purchase.setVisibility(View.INVISIBLE);
        rl_cloud_service_operate.setVisibility(View.VISIBLE);
        switch (status){
            case 0:
                tv_cloud_service_des.setText(R.string.cloud_service_no_service);
                btn_cloud_service_operate.setText(R.string.cloud_service_try_now);
                break;
            case 1:
                tv_cloud_service_des.setText(R.string.cloud_service_low_firmware);
                btn_cloud_service_operate.setText(R.string.cloud_service_update_now);
                break;
        }
    }
}
