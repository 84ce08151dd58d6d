/*
 * Base screen for paid services that either opens a payment page at once or first creates an order
 * on the server and then opens it. startPurchase routes on the request body's channelType and
 * recurring values. Card channels rewrite the body and build the URL locally, and the other cases
 * call createOrder. createOrder sends a MultiPurchaseRequest and, on success, passes the returned
 * order's redirect URL and order number to MultiChannelPurchaseActivity. Failures go through
 * handleOrderError to a user message. create and destroy keep the screen in
 * AppGlobals.foregroundActivities.
 */
package com.zendevo.zendevo.base;

import android.content.Intent;
import android.os.Bundle;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.CouponCodeInfo;
import com.zendevo.zendevo.entity.OrderInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.module.pay.MultiChannelPurchaseActivity;
import com.zendevo.zendevo.request.MultiPurchaseRequest;

import java.util.HashMap;

public abstract class CommonPayActivity extends BaseActivity{
    /**
     * Holds the order returned by the last successful createOrder.
     */
    private OrderInfo orderInfo;
    /**
     * Stays -1 until startPurchase stores the caller's type; createOrder's success path reads it,
     * so startPurchase must run first.
     */
    private int deviceType = -1;

    private void createOrder(final HashMap<String, String> body){
        // A null body sends no request.
        if(body == null){
            return;
        }
        MultiPurchaseRequest request = new MultiPurchaseRequest(body);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                handleOrderError(errorCode, errorMsg);
            }

            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                // Progress is hidden with empty text before the result is checked; a null result
                // opens nothing.
                hideProgress("");
                orderInfo = (OrderInfo) obj;
                if(orderInfo != null){
                    Intent intent = new Intent();
                    intent.setClass(CommonPayActivity.this, MultiChannelPurchaseActivity.class);
                    intent.putExtra("redirectUrl", orderInfo.get_redirectUrl());
                    intent.putExtra("capitalOrderNo", orderInfo.get_capitalOrderNo());
                    intent.putExtra("deviceType", deviceType);
                    // treatyProductNo is read from the same body that was sent, so it matches the
                    // order just created.
                    intent.putExtra("treatyProductNo", body.get("treatyProductNo"));
                    startActivity(intent);
                }
            }
        }, request).build());
    }
    /**
     * 处理下单错误
     */
    private void handleOrderError(int errorCode, String errorMsg) {
        // The same debug line is logged for every error code.
        AppLogger.logDebug("CommonPayActivity", "云服务返回的数据内容为null");
        // Each known code shows a fixed localized message through hideProgress, and several codes
        // share one, such as 881006 and 881013, or 881023 and 881043. Any other code shows the
        // server's errorMsg unchanged.
        switch (errorCode) {
            case 6:
            case 99:
                hideProgress(getString(R.string.zendevo_system_error));
                break;
            case 881001:
                hideProgress(getString(R.string.fcmall_user_id_invalid));
                break;
            case 881002:
                hideProgress(getString(R.string.fcmall_ipc_mac_invalid));
                break;
            case 881003:
                hideProgress(getString(R.string.fcmall_country_invalid));
                break;
            case 881004:
                hideProgress(getString(R.string.fcmall_transaction_invalid));
                break;
            case 881006:
                hideProgress(getString(R.string.fcmall_product_is_not_exist));
                break;
            case 881007:
                hideProgress(getString(R.string.fcmall_order_status_exception));
                break;
            case 881008:
                hideProgress(getString(R.string.fcmall_invalid_action));
                break;
            case 881011: //有相同未支付订单
                hideProgress(getString(R.string.fcmall_same_dev_exist_no_pay_order));
                break;
            case 881013:
                hideProgress(getString(R.string.fcmall_product_is_not_exist));
                break;
            case 881014:
            case 881015:
                hideProgress(getString(R.string.fcmall_trade_order_not_exist));
                break;
            case 881023:
                hideProgress(getString(R.string.fcmall_trade_out_of_mount));
                break;
            case 881042://(体验产品，但当前设备之前已经下过可免费体验的订单)
                hideProgress(getString(R.string.fcmall_experience_trade_existed));
                break;
            case 881043:
                hideProgress(getString(R.string.fcmall_trade_out_of_mount));
                break;
            case 881044:
                hideProgress(getString(R.string.fcmall_order_status_exception));
                break;
            case 881050: //创建连续包月的用户信息
                hideProgress(getString(R.string.fcmall_trade_create_recurring_error));
                break;
            case 881051://产品不支持连续包月
                hideProgress(getString(R.string.fcmall_product_not_support_recurring));
                break;
            case 881054:
                hideProgress(getString(R.string.fcmall_recurring_not_allowed_for_too_long_valid_date));
                break;
            case 883101:
            case 883102:
            case 883103:
            case 883104:
            case 883105:
            case 883113:
                hideProgress(getString(R.string.fcmall_trade_order_pay_exception));
                break;
            case 883106:
            case 883110:
            case 883111:
            case 883201:
            case 883202:
            case 883203:
            case 883204:
            case 883205:
            case 883206:
            case 883207:
                hideProgress(getString(R.string.fcmall_trade_order_grant_authorization_faild));
                break;
            case 883208:
                hideProgress(getString(R.string.permission_ipc_not_support));
                break;
            case 883209:
                hideProgress(getString(R.string.permission_universal_code_not_exists));
                break;
            case 883210:
                hideProgress(getString(R.string.permission_already_used_store_service));
                break;
            default:
                hideProgress(errorMsg);
                break;
        }
    }

    @Override
    public void create() {
        // These overrides keep this screen in the global foreground list from create until
        // destroy.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    protected void startPurchase(HashMap<String, String> body, int type,CouponCodeInfo coupon, int nowMonthPay){
        // body must contain channelType, because a missing key makes the equals calls below throw
        // NullPointerException. The caller's map is changed in place for channel types 3 and 4 and
        // for an immediate recurring purchase.
        if(body == null){
            return ;
        }
        deviceType = type;
        // Channel type 2 needs no server order: the URL is built from the body and opened
        // directly.
        if(body.get("channelType").equals("2")) {
            String purchaseRequest = ApiUrlBuilder.buildPurchaseUrl(body);
            Intent intent = new Intent();
            intent.setClass(CommonPayActivity.this, MultiChannelPurchaseActivity.class);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("redirectUrl", purchaseRequest);
            intent.putExtra("treatyProductNo", body.get("treatyProductNo"));
            startActivity(intent);
        }else if(body.get("channelType").equals("3")) {
            body.put("channelType", "2");
            body.put("cardCode", "2");
            String purchaseRequest = ApiUrlBuilder.buildCardPurchaseUrl(body);
            Intent intent = new Intent();
            intent.setClass(CommonPayActivity.this, MultiChannelPurchaseActivity.class);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("redirectUrl", purchaseRequest);
            intent.putExtra("treatyProductNo", body.get("treatyProductNo"));
            startActivity(intent);
        }else if(body.get("channelType").equals("4")){
            body.put("channelType","2" );
            body.put("cardCode", "1");
            String url = ApiUrlBuilder.buildCardPurchaseUrl(body);
            Intent intent = new Intent();
            intent.setClass(CommonPayActivity.this, MultiChannelPurchaseActivity.class);
            intent.putExtra("redirectUrl", url);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("treatyProductNo",body.get("treatyProductNo"));
            startActivity(intent);
        }else if ("1".equals(body.get("recurring"))) { // 是否连续包月
            if(1==nowMonthPay){
                body.put("cardCode","");
                String purchaseRequest = ApiUrlBuilder.buildCardPurchaseUrl(body);
                Intent intent = new Intent();
                intent.setClass(CommonPayActivity.this, MultiChannelPurchaseActivity.class);
                intent.putExtra("redirectUrl", purchaseRequest);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("treatyProductNo", body.get("treatyProductNo"));
                startActivity(intent);
            }else {
                // The progress indicator is hidden again in createOrder's success path or by
                // handleOrderError.
                showProgress();
                createOrder(body);
            }
        } else{
            showProgress();
            createOrder(body);
        }
    }

    /**
     * Only calls the superclass; screen registration happens in create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
