/*
 * Shows a list of a user's service orders and handles the pay, delete, cancel and renew actions
 * that the list adapter reports. The host fills in the two order lists, view state, order type and
 * click listener through the setters. onActivityCreated then builds the adapter over the displayed
 * list and picks the empty view. Each network action shows the shared loading dialog and sends a
 * request through RequestManager. On the reply it either updates the lists and adapter or turns
 * the error code into a message, and showMessage then dismisses the dialog or shows the result
 * text in it.
 */
package com.zendevo.zendevo.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ConfigProgressDialog;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EOrderStatus;
import com.zendevo.zendevo.entity.OrderInfo;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.MultiChannelPurchaseActivity;
import com.zendevo.zendevo.module.setting.adapter.OrderListAdapter;
import com.zendevo.zendevo.request.DeleteOrderRequest;
import com.zendevo.zendevo.request.MultiPayUrlRequest;
import com.zendevo.zendevo.request.OrderCancel;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPlanFragment extends BaseFragment implements View.OnClickListener,
        OrderListAdapter.OrderActionListener {

    private OrderListAdapter adapter;

    private static final String TAG = "MyPlanFragment";

    @BindView(R.id.history_order_list)
    ListView history_order_list;

    @BindView(R.id.ll_my_plan_empty)
    LinearLayout ll_my_plan_empty;

    @BindView(R.id.rl_requst_faild)
    View rl_requst_faild;

    /**
     * The list handed to the adapter; successful deletes and cancels remove orders from it so they
     * leave the screen.
     */
    private List<OrderInfo> displayedOrders = new ArrayList<>();

    /**
     * Full order list from the host; only successful deletes and payment error 881042 remove
     * entries from it, cancels never do.
     */
    private List<OrderInfo> allOrders = new ArrayList<>();

    /**
     * Created lazily by showLoading and reused for every request; showMessage does nothing while
     * it is still null.
     */
    private ConfigProgressDialog loadingDialog = null;

    /**
     * Compared against emptyState and errorState in setupList; at its default of 0 neither empty
     * view is attached.
     */
    private int viewState = 0;

    private int emptyState = 2;

    private int errorState = 3;

    /**
     * Set by the host; the value 3 makes onCancel keep a cancelled order in the displayed list.
     */
    private int orderType;

    /**
     * Receives clicks from the three bound views through onClick, so it must be set before any of
     * them is tapped.
     */
    public View.OnClickListener clickListener;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_plan_fragment, container,
                false);
        // The Unbinder is kept so onDestroy can release the bound fields and click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made by the most recent onCreateView.
        unbinder.unbind();
    }

    private void setupList() {
        if (this.displayedOrders != null) {
            this.adapter = new OrderListAdapter(getActivity(), this.displayedOrders, this);
            this.history_order_list.setAdapter(this.adapter);
            // Worked case: with setViewState(3) called before onActivityCreated and an empty
            // displayed list, the ListView hides itself and shows rl_requst_faild; with 2 it shows
            // ll_my_plan_empty instead.
            if (this.viewState == this.emptyState) {
                this.history_order_list.setEmptyView(ll_my_plan_empty);
            } else if (this.viewState == this.errorState) {
                this.history_order_list.setEmptyView(rl_requst_faild);
            }
        }
    }

    /**
     * Asks the server for a payment URL for the order's trade number and the current user, then
     * opens the purchase screen for the camera whose MAC matches the order. The loading dialog is
     * expected to be showing, since both callbacks end in showMessage.
     */
    private void startPayment(final OrderInfo order) {
        if (order == null) {
            return;
        }

        MultiPayUrlRequest mRequest = new MultiPayUrlRequest(
                order.get_tradeOrderNo(), CameraUtils.getCurrentUserId());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String errorMessage) {
                handleError(errorCode, errorMessage);
                // Error 881042 also marks the order closed and drops it from both lists, so it
                // leaves the adapter the same way a deleted order does.
                if (881042 == errorCode) {
                    order.set_orderStatus(EOrderStatus.CLOSED.getStatus());
                    if (displayedOrders != null && allOrders != null) {
                        displayedOrders.remove(order);
                        allOrders.remove(order);
                    }

                    if (adapter != null) {
                        adapter.setOrders(displayedOrders);
                    }
                }
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object model) {
                // The empty message takes the dismiss branch of showMessage, so the loading dialog
                // closes before the purchase screen opens.
                showMessage("");
                String url = model.toString();
                if (!TextUtils.isEmpty(url) && order != null) {
                    // The URL is used only if a camera in the global list has the order's MAC; the
                    // first match becomes the current camera, and no purchase screen opens when
                    // none matches.
                    for (Camera device : AppGlobals.cameraList) {
                        if (order.get_ipcMac().equals(device.getMacAddr())) {
                            ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, device);
                            Intent intent = new Intent();
                            intent.setClass(getActivity(),
                                    MultiChannelPurchaseActivity.class);
                            intent.putExtra("redirectUrl", url);
                            intent.putExtra("capitalOrderNo",
                                    order.get_capitalOrderNo());
                            startActivity(intent);
                            break;
                        }
                    }
                }
            }
        }, mRequest).build());
    }

    /**
     * Maps server error codes to localized messages; several codes share a string, and codes 6 and
     * 99 give a generic system error. Every path ends in showMessage, so the loading dialog is
     * always updated or dismissed.
     */
    private void handleError(int errorCode, String errorMessage) {
        AppLogger.logDebug(TAG, "云服务返回的数据内容为null");
        switch (errorCode) {
            case 881001: {
                showMessage(getString(R.string.fcmall_user_id_invalid));
                break;
            }
            case 881002: {
                showMessage(getString(R.string.fcmall_ipc_mac_invalid));
                break;
            }
            case 881003: {
                showMessage(getString(R.string.fcmall_country_invalid));
                break;
            }
            case 881004: {
                showMessage(getString(R.string.fcmall_transaction_invalid));
                break;
            }

            case 881006: {
                showMessage(getString(R.string.fcmall_product_is_not_exist));
                break;
            }
            case 881007: {
                showMessage(getString(R.string.fcmall_order_status_exception));
                break;
            }
            case 881008: {
                showMessage(getString(R.string.fcmall_invalid_action));
                break;
            }
            case 881011: {
                showMessage(getString(R.string.fcmall_same_dev_exist_no_pay_order));
                break;
            }

            case 881013: {
                showMessage(getString(R.string.fcmall_product_is_not_exist));
                break;
            }

            case 881014:
            case 881015: {
                showMessage(getString(R.string.fcmall_trade_order_not_exist));
                break;
            }

            case 881023: {
                showMessage(getString(R.string.fcmall_trade_out_of_mount));
                break;
            }
            case 881042: {
                showMessage(getString(R.string.fcmall_experience_trade_existed));
                break;
            }
            case 881043: {
                showMessage(getString(R.string.fcmall_trade_out_of_mount));
                break;
            }
            case 881044: {
                showMessage(getString(R.string.fcmall_order_status_exception));
                break;
            }
            case 881050: {
                showMessage(getString(R.string.fcmall_trade_create_recurring_error));
                break;
            }
            case 881051: {
                showMessage(getString(R.string.fcmall_product_not_support_recurring));
                break;
            }
            case 881054: {
                showMessage(getString(R.string.fcmall_recurring_not_allowed_for_too_long_valid_date));
                break;
            }
            // Codes 883101 to 883105 fall through to one message; for example, 883103 shows the
            // pay-exception text.
            case 883101:
            case 883102:
            case 883103:
            case 883104:
            case 883105: {
                showMessage(getString(R.string.fcmall_trade_order_pay_exception));
                break;
            }
            case 883106: {
                showMessage(getString(R.string.fcmall_trade_order_grant_authorization_faild));
                break;
            }
            case 883110:
            case 883111: {
                showMessage(getString(R.string.fcmall_trade_order_grant_authorization_faild));
                break;
            }
            case 883113: {
                showMessage(getString(R.string.fcmall_trade_order_pay_exception));
                break;
            }
            case 883201:
            case 883202:
            case 883203:
            case 883204:
            case 883205:
            case 883206:
            case 883207: {
                showMessage(getString(R.string.fcmall_trade_order_grant_authorization_faild));
                break;
            }
            case 883208: {
                showMessage(getString(R.string.permission_ipc_not_support));
                break;
            }
            case 883209: {
                showMessage(getString(R.string.permission_universal_code_not_exists));
                break;
            }
            case 883210: {
                showMessage(getString(R.string.permission_already_used_store_service));
                break;
            }
            case 6:
            case 99:
                showMessage(getString(R.string.zendevo_system_error));
                break;
            default:
                // Unknown codes show the server's own text; an empty or null errorMessage takes
                // the dismiss branch in showMessage instead.
                showMessage(errorMessage);
                break;
        }
    }

    /**
     * Posts to the UI thread so any callback can call it. The Thread object only serves as a
     * Runnable here: runOnUiThread calls its run method, so no separate thread is started.
     */
    protected void showMessage(final String msg) {
        try {
            getActivity().runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {

                    if (loadingDialog != null) {
                        // Replaces the key listener with one that returns false, so key events,
                        // including back, reach the dialog's default handling.
                        loadingDialog.setOnKeyListener(null);
                        loadingDialog
                                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                                    @Override
                                    public boolean onKey(DialogInterface dialog,
                                                         int keyCode, KeyEvent event) {
                                        return false;
                                    }
                                });
                        // Non-empty text is shown as a result inside the dialog; empty text just
                        // dismisses it.
                        if (!TextUtils.isEmpty(msg)) {
                            loadingDialog.showResultText(false, msg);
                        } else {
                            loadingDialog.dismiss();
                        }
                    }

                }
            }));
        } catch (Exception e) {
            // If the fragment is detached, getActivity() returns null, and the resulting exception
            // is caught and printed here.
            e.printStackTrace();
        }
    }

    public void setOrderType(int type) {
        this.orderType = type;
    }

    /**
     * Takes both lists by reference, so later removals change the caller's lists too. If the
     * adapter already exists, it is pointed at the new displayed list and refreshed; before
     * onActivityCreated only the fields change and setupList picks them up.
     */
    public void setOrders(List<OrderInfo> orders, List<OrderInfo> displayedOrders) {

        this.allOrders = orders;
        this.displayedOrders = displayedOrders;
        if (this.adapter != null) {
            this.adapter.setOrders(displayedOrders);
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Must be called before onActivityCreated to take effect, since only setupList reads it.
     */
    public void setViewState(int state) {
        this.viewState = state;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // The three bound ids are passed on to the host listener; any other id is ignored.
        int id = v.getId();
        switch (id) {
            case R.id.tv_my_plan_click_here:
            case R.id.tv_my_plan_learn_service:
            case R.id.rl_requst_faild:
                clickListener.onClick(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPay(final OrderInfo order) {
        if (order != null) {
            showLoading();
            // Both pay channels go through the same startPayment path.
            if ("2".equals(order.getPayChannel())) {
                startPayment(order);
            } else {
                startPayment(order);
            }
        }
    }

    /**
     * Deletes the order on the server. On success it marks the order closed, removes it from both
     * lists, resets the adapter and dismisses the dialog; on failure handleError shows the
     * message.
     */
    @Override
    public void onDelete(final OrderInfo order) {
        if (order != null) {
            showLoading();
            DeleteOrderRequest mRequest = new DeleteOrderRequest(order.get_tradeOrderNo());
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

                @Override
                public void onResponseFailed(Response2 response2, int errorCode, String errorMessage) {
                    handleError(errorCode, errorMessage);
                }

                @Override
                public void onResponseSucceed(Response2 response2, Object model) {
                    order.set_orderStatus(EOrderStatus.CLOSED.getStatus());
                    if (displayedOrders != null && allOrders != null) {
                        displayedOrders.remove(order);
                        allOrders.remove(order);
                    }

                    if (adapter != null) {
                        adapter.setOrders(displayedOrders);
                    }
                    showMessage("");
                }
            }, mRequest).build());
        }
    }

    /**
     * Creates the dialog on first use and shows it in its connecting state; a later showMessage
     * either dismisses it or shows a result.
     */
    protected void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new ConfigProgressDialog(
                        this.getActivity(), false);
            }

            // Returning false lets every key reach the dialog's default handling.
            loadingDialog
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {

                            return false;
                        }
                    });

            loadingDialog.showConnectingNoTip();
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the order on the server. On success it marks the order cancelled and, unless
     * orderType is 3, removes it from the displayed list only, leaving allOrders intact. For
     * example, with orderType 3 the row stays and the adapter is reset to the same list.
     */
    @Override
    public void onCancel(final OrderInfo order) {
        if (order != null) {
            showLoading();
            OrderCancel mRequest = new OrderCancel(order.get_tradeOrderNo());
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

                @Override
                public void onResponseFailed(Response2 response2, int errorCode, String errorMessage) {
                    handleError(errorCode, errorMessage);
                }

                @Override
                public void onResponseSucceed(Response2 response2, Object model) {
                    order.set_orderStatus(EOrderStatus.CANCELED.getStatus());
                    if (orderType == 3) {
                        //不移除，只更新

                    } else {
                        if (displayedOrders != null) {
                            displayedOrders.remove(order);
                        }
                    }
                    if (adapter != null) {
                        adapter.setOrders(displayedOrders);
                    }
                    showMessage("");
                }
            }, mRequest).build());
        }

    }

    /**
     * Opens the cloud service product screen for the camera matching the order's MAC, storing that
     * camera as current first. It passes an empty extras map, makes no request and shows no
     * loading dialog, and does nothing if no camera matches.
     */
    @Override
    public void onRenew(OrderInfo order) {
        if (order != null) {
            for (Camera device : AppGlobals.cameraList) {
                if (order.get_ipcMac().equals(device.getMacAddr())) {
                    ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, device);
                    HashMap<String, Serializable> mapValues = new HashMap<>();
                    UiUtils.startActivityWithExtras(MyPlanFragment.this.getActivity(), CloudServiceProductH5Activity.class, false, mapValues);
                    break;
                }
            }
        }
    }

}
