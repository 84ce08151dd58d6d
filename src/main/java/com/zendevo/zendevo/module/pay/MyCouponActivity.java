/*
 * Shows the user's coupon list in a web view and lets them redeem a code that is typed or scanned.
 * create binds the views and calls initControl, which sets up title-bar double-tap scrolling, the
 * page and progress callbacks, and back-key history, then loads the list URL built from account
 * values. Clicks all arrive in onClick. Scan opens CaptureActivity, whose result fills the code
 * field, and redeem sends a request whose success reloads the list and whose failure code picks a
 * toast. destroy clears cookies and the web view and cancels a pending redeem request by its tag.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.request.CouponRedeemRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MyCouponActivity extends BaseActivity {

    /**
     * These fields are filled by the view binder during create and nulled when it unbinds; they
     * are package-visible so the binder can assign them.
     */
    @BindView(R.id.btn_confirm_purchase)
    Button btn_confirm_purchase;
    @BindView(R.id.et_coupon_code)
    EditText et_coupon_code;
    @BindView(R.id.coupon_code_capture)
    ImageView coupon_code_capture;
    @BindView(R.id.coupon_code_redeem)
    Button coupon_code_redeem;
    @BindView(R.id.rl_coupon_code_input)
    RelativeLayout rl_coupon_code_input;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.wv_my_coupon)
    WebView wv_my_coupon;

    @BindView(R.id.pb_web_view)
    ProgressBar pb_web_view;


    /**
     * Sends the code to the server; on success a toast is shown and the web view reloads, so the
     * list then includes the redeemed coupon.
     */
    private void redeemCoupon(String couponNo) {
        CouponRedeemRequest request = new CouponRedeemRequest(couponNo);
        ResponseListener rl = new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object o) {
                // 兑换成功提示信息，通知刷新页面
                Toast.makeText(getApplicationContext(), getString(R.string.coupon_redeem_success), Toast.LENGTH_SHORT)
                        .show();
                wv_my_coupon.reload();
            }

            @Override
            public void onResponseFailed(Response2 response, int code,
                                         String desc) {
                // Failure codes are mapped to string resources, with 883401 and 883402 sharing the
                // not-exist message; every other code shows the network error text.
                switch (code) {
                    case 883401:
                    case 883402: {
                        Toast.makeText(getApplicationContext(), getString(R.string.coupon_code_is_not_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }

                    case 883404: {
                        Toast.makeText(getApplicationContext(), getString(R.string.coupon_code_has_been_expired),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }

                    case 883427: {
                        Toast.makeText(getApplicationContext(), getString(R.string.coupon_code_has_been_used),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }

                    default:
                        Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
        };

        // The tag lets destroy cancel this request if the page closes before the reply arrives.
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(rl, request).build(), "coupon_redeeem");
    }

    /**
     * Needs the bound views, so create must bind them before calling this.
     */
    private void initControl() {
        navigate_title.setText(R.string.my_coupon_tittle);

        btn_navigate_right.setVisibility(View.GONE);

        // 双击标题栏时将网页滚动到顶部
        findViewById(R.id.ll_titleanddown).setOnTouchListener(new View.OnTouchListener() {
            // A second ACTION_DOWN 1000 ms or more after the first starts a new pair, so taps at 0,
            // 1500 and 1800 ms scroll on the third.
            int clickCount = 0;
            long firstClickTime = 0;
            long secondClickTime = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The first ACTION_DOWN only records its time; other actions leave the
                        // counter unchanged.
                        if (++clickCount == 1) {
                            firstClickTime = System.currentTimeMillis();
                        } else if (clickCount == 2) {
                            secondClickTime = System.currentTimeMillis();
                            // Too slow a second tap is counted as a new first tap, and the break
                            // skips the reset below.
                            if (secondClickTime - firstClickTime >= 1000) {
                                clickCount = 1;
                                firstClickTime = secondClickTime;
                                break;
                            }
                            if (secondClickTime - firstClickTime < 1000 && null != wv_my_coupon) {
                                wv_my_coupon.scrollTo(0, 0);
                            }
                            // After a quick pair, all state returns to zero so the next tap starts
                            // a fresh pair.
                            clickCount = 0;
                            firstClickTime = 0;
                            secondClickTime = 0;
                        }
                        break;
                }

                // Returning true consumes every event on this layout, so its own onTouchEvent
                // never runs and it keeps receiving the rest of each gesture.
                return true;
            }
        });


        // JavaScript is enabled before any URL is loaded, so it applies to the first page.
        wv_my_coupon.getSettings().setJavaScriptEnabled(true);
        wv_my_coupon.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                TextView textView = (TextView) findViewById(R.id.navigate_title);
                textView.setText(R.string.s_loading);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error shows the error description and leaves the page through exitPage.
                ToastUtil.showShortText(description);
                exitPage();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A URL containing "onbackapp" closes the page. Every other URL is loaded in this
                // same web view, and returning true stops the system from handling it.
                if (url.contains("onbackapp")) {
                    exitPage();
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        wv_my_coupon.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // At 100 the bar is hidden and the title is set. The code input shows only when
                // there is no back history, so after opening a detail page it is hidden, and going
                // back to the first page shows it again.
                if (progress == 100) {
                    // 加载完成
                    pb_web_view.setVisibility(View.GONE);

                    TextView textView = (TextView) findViewById(R.id.navigate_title);
                    textView.setText(webView.getTitle());

                    rl_coupon_code_input.setVisibility(wv_my_coupon.canGoBack() ? View.GONE : View.VISIBLE);
                } else {
                    // The bar is shown again when a new load starts after an earlier one finished.
                    if (View.GONE == pb_web_view.getVisibility()) {
                        pb_web_view.setVisibility(View.VISIBLE);
                    }

                    pb_web_view.setProgress(progress);
                }

                super.onProgressChanged(webView, progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {

                super.onReceivedTitle(webView, title);
            }
        });
        wv_my_coupon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The back key steps back through web history first; returning false otherwise
                    // passes it on to the activity's onBackPressed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && wv_my_coupon.canGoBack()) {
                        wv_my_coupon.goBack();
                        return true;
                    }
                }

                return false;
            }
        });

        // The host depends on the region check, and the query string appends the account's open
        // id, country, access token and language as they are.
        String url = "";

        if (CameraUtils.isOverseasVersion()) {
            url = "https://www.cloud-service.example";
        } else {
            url = "https://www.cloud-service-cn.example";
        }

        url += "/mobile/coupon_list?clientId="
                + "YOUR_CLIENT_ID" + "&"
                + "openId="
                + Account.getInstance().getOpenID() + "&"
                + "country="
                + Account.getInstance().getCountryCode() + "&"
                + "accessToken="
                + Account.getInstance().getAccessToken() + "&"
                + "language="
                + CameraUtils.getLanguageCode() + "&"
                + "oemCode=YOUR_OEM_CODE&"
                + "hideTit=1";

        wv_my_coupon.loadUrl(url);
    }

    @Override
    public void create() {
        // The order is required: the layout must exist before binding, and the views must be bound
        // before initControl uses them.
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);

        // The containment check keeps this activity from being listed twice.
        if (!AppGlobals.foregroundActivities.contains(this)) {
            AppGlobals.foregroundActivities.add(this);
        }

        initControl();
    }

    @Override
    public void destroy() {
        // createInstance must run before CookieSyncManager.getInstance. removeAllCookie clears the
        // cookies of every web view in the process, not only this page's.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // The web view is checked for null because binding may not have happened if create did not
        // complete.
        if (null != wv_my_coupon) {
            wv_my_coupon.setWebChromeClient(null);
            wv_my_coupon.setWebViewClient(null);
            wv_my_coupon.getSettings().setJavaScriptEnabled(false);
            wv_my_coupon.clearCache(true);
            wv_my_coupon.destroy();
        }

        // Removes this activity from the shared list, then cancels any redeem request still
        // pending under the same tag used in redeemCoupon.
        AppGlobals.foregroundActivities.remove(this);
        RequestManager.getInstance().cancelRequests("coupon_redeeem");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 隐藏键盘
    public void hideKeyboard() {
        // The soft keyboard is hidden through the focused view's window token, so with nothing
        // focused there is nothing to do.
        final View v = this.getCurrentFocus();
        if (v == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Calls onLeavePayPage first, then goes through onBackPressed so the app-not-initialized case
     * is also handled.
     */
    public void exitPage() {
        CameraUtils.onLeavePayPage();
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; only the coupon extra matters, and a missing
        // or empty code leaves the field unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (null == data) {
            return;
        }

        String couponCode = data.getStringExtra("extra_capture_coupon_code");
        if (TextUtils.isEmpty(couponCode)) {
            return;
        }

        et_coupon_code.setText(couponCode);
    }

    @Override
    public void onBackPressed() {
        // If the app has not finished initializing, MainActivity is started instead of doing the
        // normal back step.
        if (!AppGlobals.isAppInitialized) {
            UiUtils.startActivity(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onPause() {
        // The pause and resume calls are forwarded to the web view so it pauses and resumes along
        // with the activity.
        super.onPause();
        if (null != wv_my_coupon) {
            wv_my_coupon.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != wv_my_coupon) {
            wv_my_coupon.onResume();
        }
    }


    /**
     * The binder attaches this one handler to four views, and the switch picks the action by view
     * id.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left: {
                exitPage();
                break;
            }
            case R.id.coupon_code_capture: {
                Intent intent = new Intent(this, CaptureActivity.class);
                // The capture type is passed as its enum ordinal, and the scanned code comes back
                // through onActivityResult.
                intent.putExtra("capture_type", ECaptureType.CAPTURE_COUPON.ordinal());
                startActivityForResult(intent, 100);
                break;
            }
            case R.id.btn_confirm_purchase: {
                Map<String, Serializable> params = new HashMap<>();
                // Opens the service detail screen with request type 1 and does not close this
                // page.
                params.put(IntentKeys.KEY_REQUEST_TYPE, 1);
                UiUtils.startActivityWithExtras(this, CloudServiceDetailActivity.class, false, params);
                break;
            }

            case R.id.coupon_code_redeem: {
                String couponCode = et_coupon_code.getText().toString();
                // An empty code does nothing; otherwise the keyboard is hidden before the request
                // is sent.
                if (TextUtils.isEmpty(couponCode)) {
                    break;
                }

                hideKeyboard();
                redeemCoupon(couponCode);
                break;
            }
        }
    }

}
