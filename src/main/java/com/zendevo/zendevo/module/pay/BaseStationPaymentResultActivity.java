/*
 * Shows the outcome of a base-station payment and confirms the order with the server. initControl
 * fills the screen from intent extras, sends one purchase-update request whose reply is kept in
 * paymentResult, and starts pollRunnable, which queries the order and passes paymentResult along.
 * A successful query or the end of the polling window sends message 1855 to ResultHandler. The
 * handler stops polling, swaps the loading view for the result view and, after a successful query,
 * activates cloud recording and rich media on the stored station. destroy clears the handler so
 * nothing runs after the screen closes.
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
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.CloudGrantManager;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.request.QueryOrderNotActiveRequest;
import com.zendevo.zendevo.request.UpdatePurchaseOrderRequest;
import com.zendevo.zendevo.util.CameraUtils;

import java.lang.ref.WeakReference;

public class BaseStationPaymentResultActivity extends BaseActivity implements View.OnClickListener {

    private String tradeOrderNo;

    private LinearLayout loadingLayout, resultLayout;

    /**
     * Holds the activity only through a weak reference, so queued messages do not keep it alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class ResultHandler extends Handler {

        private WeakReference<BaseStationPaymentResultActivity> activityRef;

        ResultHandler(BaseStationPaymentResultActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseStationPaymentResultActivity thisa = this.activityRef.get();
            if (thisa == null) {
                return;
            }
            try {
                // 1855: polling for the order result has ended
                if (msg.what == 1855) {
                    // Removes any queued poll so no query runs once the result is shown.
                    thisa.handler.removeCallbacks(thisa.pollRunnable);
                    thisa.resultLayout.setVisibility(View.VISIBLE);
                    thisa.loadingLayout.setVisibility(View.GONE);
                    // arg1 is 1 only in the message from a successful order query. The timeout
                    // message carries 0, so cloud features are activated only after a confirmed
                    // order, and only on a station that passes checkHandle.
                    if (msg.arg1 == 1 && thisa.station != null && thisa.isStationReady()) {
                        CloudGrantManager grantManager = new CloudGrantManager();
                        grantManager.activateCloudRecord(thisa.station, null);
                        grantManager.activateRichMedia(thisa.station, false, null);
                    }
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                // The exception is logged and swallowed, so an error while handling the message
                // does not propagate out of handleMessage.
                AppLogger.logError("BaseStationPaymentResultActivity", "handle message exception");
            }
        }
    }

    private ResultHandler handler = new ResultHandler(this);

    private ImageView progressImage;

    private BaseStation station;

    private long startTime = 0;

    // Polls the order every 5 s for up to 15 s.
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            long nowTime = System.currentTimeMillis();
            // Timing: the runs near 0, 5 and 10 s send queries. The run near 15 s queries only if
            // it lands within 15000 ms of startTime, and the first run past that limit sends 1855
            // instead of rescheduling.
            if (nowTime - startTime <= 15000L) {
                queryOrder();
                handler.postDelayed(pollRunnable, 5000L);
            } else {
                handler.sendEmptyMessage(1855);
            }
        }
    };

    private void initControl() {
        ((TextView) findViewById(R.id.navigate_title))
                .setText(R.string.payment_result_title);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);

        // The same attribute the camera-management screen reads; if it is null, no cloud
        // activation happens.
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("payment_station", false);

        loadingLayout = (LinearLayout) findViewById(R.id.pament_loading_layout);
        resultLayout = (LinearLayout) findViewById(R.id.payment_result_layout);

        ((Button) findViewById(R.id.btn_complete_order)).setOnClickListener(this);

        TextView productAmount = (TextView) findViewById(R.id.product_amount);
        TextView productMethod = (TextView) findViewById(R.id.product_method);
        TextView productPaydate = (TextView) findViewById(R.id.product_paydate);
        TextView productOrderno = (TextView) findViewById(R.id.product_orderno);
        progressImage = (ImageView) findViewById(R.id.active_progressbar);
        // The spinner and loading layout stay up until ResultHandler receives 1855.
        startLoadingAnimation();
        loadingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        Intent intent = getIntent();
        String capitalOrderNo = intent.getStringExtra("capitalOrderNo");
        String paymentId = intent.getStringExtra("payment_id");
        String payment_amount = intent.getStringExtra("payment_amount");
        String pay_date = intent.getStringExtra("pay_date");
        tradeOrderNo = intent.getStringExtra("tradeOrderNo");
        productOrderno.setText(tradeOrderNo);
        productMethod.setText("paypal");
        productAmount.setText(payment_amount);
        productPaydate.setText(pay_date);
        // The update request and polling start together, so the first query can go out before the
        // update reply arrives and still carry "0".
        requestPaymentResult(capitalOrderNo, paymentId);
        // Set just before the first post, so the 15 s window counts from here.
        startTime = System.currentTimeMillis();
        handler.post(pollRunnable);
    }

    private boolean isStationReady() {
        return station != null && station.checkHandle();
    }

    /**
     * Sent with every order query. It holds the update reply, or "0" before the reply arrives or
     * after the update fails.
     */
    private String paymentResult = "0";

    private void queryOrder() {
        // With no trade order number nothing is queried, so only the timeout can end polling.
        if (!TextUtils.isEmpty(tradeOrderNo)) {
            QueryOrderNotActiveRequest request = new QueryOrderNotActiveRequest(tradeOrderNo, paymentResult);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 iRequest, Object result) {
                    // Any successful reply ends polling with arg1 set to 1, and the reply body is
                    // not examined. A failed reply does nothing and leaves the next poll to try
                    // again.
                    handler.sendMessage(handler.obtainMessage(1855, 1, 0));
                }

                @Override
                public void onResponseFailed(Response2 iRequest, int errorCode, String result) {

                }
            }, request).build());
        }
    }

    private void startLoadingAnimation() {
        if (progressImage != null) {
            // Loaded from resources and given a linear interpolator so the rotation speed stays
            // constant.
            Animation rotateAnim = AnimationUtils.loadAnimation(this,
                    R.anim.dialog_rotate);
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnim.setInterpolator(lir);
            progressImage.startAnimation(rotateAnim);
        }
    }


    private void requestPaymentResult(String capitalOrderNo, String paymentId) {
        // If either id is missing, no update is sent and paymentResult stays "0".
        if (TextUtils.isEmpty(capitalOrderNo) || TextUtils.isEmpty(paymentId)) {
            return;
        }

        UpdatePurchaseOrderRequest request = new UpdatePurchaseOrderRequest(capitalOrderNo, paymentId);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 iRequest, Object result) {
                // Stored as the String that later order queries send.
                paymentResult = (String) result;
            }

            @Override
            public void onResponseFailed(Response2 iRequest, int errorCode,
                                         String result) {
                paymentResult = "0";
            }
        }, request).build());
    }

    @Override
    public void create() {
        setContentView(R.layout.pament_result_handle);
        initControl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_navigate_left: {
                finish();
            }
            break;
            case R.id.btn_complete_order: {
                AppGlobals.isCloudReady = true;
                CameraUtils.onPaymentComplete();
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        // Passing null removes every pending poll run and message, so no query or result handling
        // runs after the screen closes.
        handler.removeCallbacksAndMessages(null);
    }

}
