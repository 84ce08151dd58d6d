/*
 * Shows the outcome of a payment: order details from the launching intent are displayed under a
 * spinner while the server confirms the order. requestPaymentResult sends the order and payment
 * ids, and on success stores the returned status and starts pollRunnable. pollRunnable queries the
 * order every 5 s until a query succeeds or 15 s pass. Both paths send message 1855, which stops
 * polling, swaps the spinner for the result and activates cloud features when the camera handle
 * checks out. onStop removes pending polls, and the complete button marks cloud as ready and
 * closes the page.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.NotActiveGrantRequest;
import com.zendevo.zendevo.request.UpdatePurchaseOrderRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.CloudGrantActivator;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.util.CameraUtils;

import java.lang.ref.WeakReference;

public class PamentResultHandleActivity extends BaseActivity implements View.OnClickListener {

    private String tradeOrderNo;
    private String paymentId;
    private String paymentAmount = "";
    private String payDate = "";
    private Camera camera;

    private ImageView progressbarView;
    private TextView productOrderNoView;
    private TextView productMethodView;
    private TextView productAmountView;
    private TextView productPayDateView;
    private Button completeOrderButton;
    private LinearLayout resultLayout, loadingLayout;
    /**
     * The handler is created with the activity, and it holds the activity only weakly, so a
     * pending message does not keep a finished activity in memory.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    private String capitalOrderNo;

    /**
     * startTime is set when polling begins and drives the 15 s cutoff. payStatus starts as "0", is
     * replaced by the server's reply and is reset to "0" when the update fails.
     */
    private long startTime = 0;
    private String payStatus = "0";

    private static class ActivityHandler extends Handler {
        private WeakReference<PamentResultHandleActivity> activityRef;

        ActivityHandler(PamentResultHandleActivity parent) {
            activityRef = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, messages are dropped.
            PamentResultHandleActivity parent = activityRef.get();
            if (parent == null) {
                return;
            }
            try {
                // 1855 is the only message handled. It comes from both the timeout and a
                // successful query, and each arrival repeats these steps.
                if (msg.what == 1855) {
                    // Removing the callbacks ends the polling chain, since each run only reposts
                    // itself.
                    parent.handler.removeCallbacks(parent.pollRunnable);
                    parent.resultLayout.setVisibility(View.VISIBLE);
                    parent.loadingLayout.setVisibility(View.GONE);

                    // Activation runs only when a camera is present and its handle check passes,
                    // with push config cleared first.
                    if (null != parent.camera && parent.checkCameraHandle()) {

                        parent.camera.setPushConfigInfo(null);

                        CloudGrantActivator cloudGrantActivator = new CloudGrantActivator();
                        cloudGrantActivator.activateCloudRecord(parent.camera, null);
                        cloudGrantActivator.activateRichMedia(parent.camera, null);
                    }
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                // Any exception, including one from the base handler, is logged and dropped so
                // message handling does not crash the app.
                AppLogger.logError("PamentResultHandleActivity", "handle message exception");
            }
        }
    }

    // 每 5 秒查询一次订单状态，超过 15 秒后直接显示结果
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // The first run happens at once and later runs come about 5000 ms apart, so queries go
            // out near 0, 5 and 10 s, and the run near 15 s or the one after it ends polling.
            if (System.currentTimeMillis() - startTime > 15000) {
                handler.sendEmptyMessage(1855);

            } else {
                queryOrderStatus();
                handler.postDelayed(pollRunnable, 5000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    public void create() {
        setContentView(R.layout.pament_result_handle);
        initControl();
    }

    private void initControl() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.payment_result_title);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);

        // The camera comes from an application-wide attribute and may be null, which later checks
        // allow for.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute(IntentKeys.KEY_CURRENT_CAMERA, false);

        loadingLayout = (LinearLayout) findViewById(R.id.pament_loading_layout);
        resultLayout = (LinearLayout) findViewById(R.id.payment_result_layout);
        completeOrderButton = (Button) findViewById(R.id.btn_complete_order);
        completeOrderButton.setOnClickListener(this);
        productAmountView = (TextView) findViewById(R.id.product_amount);
        productMethodView = (TextView) findViewById(R.id.product_method);
        productPayDateView = (TextView) findViewById(R.id.product_paydate);
        productOrderNoView = (TextView) findViewById(R.id.product_orderno);

        progressbarView = (ImageView) findViewById(R.id.active_progressbar);
        // The spinner is shown and the result hidden until message 1855 swaps them.
        startLoadingAnimation();
        loadingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Only capitalOrderNo and payment_id drive the server call; the other extras are only
        // displayed, and tradeOrderNo is also used for polling.
        capitalOrderNo = intent.getStringExtra("capitalOrderNo");
        paymentId = intent.getStringExtra("payment_id");
        paymentAmount = intent.getStringExtra("payment_amount");
        payDate = intent.getStringExtra("pay_date");
        tradeOrderNo = intent.getStringExtra("tradeOrderNo");
        intent.getStringExtra("treatyProductNo");

        productOrderNoView.setText(tradeOrderNo);
        productMethodView.setText("paypal");
        productAmountView.setText(paymentAmount);
        productPayDateView.setText(payDate);

        // If either id is missing, no request is sent and polling never starts, so the spinner
        // stays up.
        requestPaymentResult(capitalOrderNo, paymentId);
    }

    private boolean checkCameraHandle() {
        // With no camera this returns false, so activation is skipped.
        if (null != camera) {
            return camera.checkHandle();
        }
        return false;
    }

    private void queryOrderStatus() {
        // Without a trade order number no query is sent, but the runnable still reposts until the
        // 15 s cutoff.
        if (TextUtils.isEmpty(tradeOrderNo)) {
            return;
        }

        NotActiveGrantRequest request = new NotActiveGrantRequest(payStatus, tradeOrderNo);
        ResponseListener rl = new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object o) {
                // Any successful reply ends polling; failures are ignored so the next scheduled
                // run tries again.
                handler.sendEmptyMessage(1855);
            }

            @Override
            public void onResponseFailed(Response2 response, int code,
                                         String desc) {

            }
        };
        RequestManager.getInstance().addRequest(RequestManager.create(rl, request).build());
    }

    private void startLoadingAnimation() {
        // The animation is applied only if the spinner view was found in the layout.
        if (progressbarView != null) {
            Animation ani = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            ani.setInterpolator(new LinearInterpolator());
            progressbarView.startAnimation(ani);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_complete_order:
                // set_open_cloud(-1) is applied to the camera, the global cloud-ready flag is set
                // and the pay page is left, then the activity finishes.
                if (null != camera) {
                    camera.set_open_cloud(-1);
                }

                AppGlobals.isCloudReady = true;

                CameraUtils.onLeavePayPage();
                finish();
                break;
        }
    }

    /**
     * The caller passes paymentId as productNo. Both ids must be non-empty, otherwise nothing is
     * sent.
     */
    private void requestPaymentResult(String orderNo, String productNo) {
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(productNo)) {
            return;
        }


        UpdatePurchaseOrderRequest request = new UpdatePurchaseOrderRequest(orderNo, productNo);
        ResponseListener rl = new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object o) {
                // The reply is cast to a String and becomes the status sent with each later order
                // query; startTime is set before the first poll is posted, so the 15 s window
                // starts here.
                String data = (String) o;

                payStatus = data;
                startTime = System.currentTimeMillis();
                handler.post(pollRunnable);
            }

            @Override
            public void onResponseFailed(Response2 response, int code,
                                         String desc) {
                // On failure the status falls back to "0" and polling does not start.
                payStatus = "0";
            }
        };
        RequestManager.getInstance().addRequest(RequestManager.create(rl, request).build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a queued poll is removed here; a 1855 message already queued still arrives, and
        // polling does not restart when the activity returns.
        handler.removeCallbacks(pollRunnable);
    }
}
