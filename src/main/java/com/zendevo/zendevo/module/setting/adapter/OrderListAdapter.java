/*
 * Binds OrderInfo records to order rows showing product, price, time, validity, device, order
 * number, coupon and pay channel, plus up to four action buttons. The order status picks which of
 * cancel, pay, delete and renew are visible. Every button routes its click to this adapter's
 * onClick, which reads the order from the button's tag. Pay and renew go straight to the
 * OrderActionListener, while cancel and delete first show a confirm dialog and call the listener
 * only when it is confirmed.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.ECurrencyType;
import com.zendevo.zendevo.entity.EOrderStatus;
import com.zendevo.zendevo.entity.OrderInfo;
import com.zendevo.zendevo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * The constructor replaces this initial empty list with the caller's list, and setOrders can
     * swap it later.
     */
    private List<OrderInfo> orders = new ArrayList<>();
    /**
     * May be null; every call site checks it before use, so clicks then do nothing beyond closing
     * a dialog.
     */
    private OrderActionListener listener;

    public OrderListAdapter(Context context, List<OrderInfo> orders, OrderActionListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current rows stay on screen.
     */
    public void setOrders(List<OrderInfo> orders) {
        if (null != orders) {
            this.orders = orders;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder orderViewHolder;
        View view = convertView;
        // A new row has all its child views looked up once into a holder stored as the tag;
        // recycled rows take the holder from the tag.
        if (view == null) {
            orderViewHolder = new OrderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.my_plan_order_item, null);
            orderViewHolder.productName = (TextView)view.findViewById(R.id.order_product_name);
            orderViewHolder.productPrice = (TextView)view.findViewById(R.id.order_product_price);
            orderViewHolder.orderTime = (TextView)view.findViewById(R.id.order_time);
            orderViewHolder.validity = (TextView)view.findViewById(R.id.order_valid);
            orderViewHolder.camera = (TextView)view.findViewById(R.id.order_camera);
            orderViewHolder.orderNumber = (TextView)view.findViewById(R.id.order_number);
            orderViewHolder.payChannel = (TextView)view.findViewById(R.id.order_payChannel);

            orderViewHolder.cancelButton = (Button)view.findViewById(R.id.order_cancel);
            orderViewHolder.payButton = (Button)view.findViewById(R.id.order_payment);
            orderViewHolder.deleteButton = (Button)view.findViewById(R.id.order_delete);
            orderViewHolder.renewButton = (Button)view.findViewById(R.id.order_renew);

            orderViewHolder.couponCode = (TextView)view.findViewById(R.id.tv_coupon_code_plan);
            orderViewHolder.couponLayout = view.findViewById(R.id.ly_coupon_code_plan);

            view.setTag(orderViewHolder);
        } else {
            orderViewHolder = (OrderViewHolder)view.getTag();
        }

        OrderInfo orderInfo = orders.get(position);
        orderViewHolder.productName.setText(orderInfo.get_productName());
        // The symbol is prepended with no space; an unknown currency adds nothing, so only the
        // price text shows.
        orderViewHolder.productPrice.setText(currencySymbol(orderInfo.get_currency()) + orderInfo.get_productPrice());
        orderViewHolder.orderTime.setText(DateUtils.formatDateTime(orderInfo.get_orderTime()));
        // Only the exact string "0" counts as non-recurring; any other value, including null, is
        // treated as recurring.
        if ("0".equals(orderInfo.getRecurring())) {
            orderViewHolder.validity.setText(formatValidity(orderInfo.getValid(), false));
        } else {
            orderViewHolder.validity.setText(formatValidity(orderInfo.getValid(), true));
        }
        orderViewHolder.camera.setText(orderInfo.get_deviceName());
        orderViewHolder.orderNumber.setText(orderInfo.get_tradeOrderNo());

        // The coupon row is hidden whenever the code is null or empty, and shown otherwise.
        if (!TextUtils.isEmpty(orderInfo.getCouponCode())) {
            orderViewHolder.couponLayout.setVisibility(View.VISIBLE);
            orderViewHolder.couponCode.setText(orderInfo.getCouponCode());
        } else {
            orderViewHolder.couponLayout.setVisibility(View.GONE);
        }

        // Only the value "2" shows worldpay; any other value, null included, shows PayPal.
        orderViewHolder.payChannel.setText("2".equals(orderInfo.getPayChannel()) ? "worldpay" : "PayPal");

        // Each branch sets all four buttons, because a recycled row would otherwise keep the
        // visibility chosen for its previous order.
        if (orderInfo.get_orderStatus() == EOrderStatus.NO_PAY.getStatus()) {
            orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
            orderViewHolder.payButton.setVisibility(View.VISIBLE);
            orderViewHolder.deleteButton.setVisibility(View.GONE);
            orderViewHolder.renewButton.setVisibility(View.GONE);
        } else if (orderInfo.get_orderStatus() == EOrderStatus.PAY_FAIL.getStatus()
                || orderInfo.get_orderStatus() == EOrderStatus.CANCELED.getStatus()
                || orderInfo.get_orderStatus() == EOrderStatus.CLOSED.getStatus()) {
            orderViewHolder.cancelButton.setVisibility(View.GONE);
            orderViewHolder.payButton.setVisibility(View.GONE);
            orderViewHolder.deleteButton.setVisibility(View.VISIBLE);
            orderViewHolder.renewButton.setVisibility(View.GONE);
        } else if (orderInfo.get_orderStatus() == EOrderStatus.GRANTED.getStatus()) {
            orderViewHolder.deleteButton.setVisibility(View.VISIBLE);
            orderViewHolder.cancelButton.setVisibility(View.GONE);
            orderViewHolder.renewButton.setVisibility(View.VISIBLE);
            orderViewHolder.payButton.setVisibility(View.GONE);
        } else if (orderInfo.get_orderStatus() == EOrderStatus.PAY_DONE.getStatus()
                || orderInfo.get_orderStatus() == EOrderStatus.PAY_SUCCESS.getStatus()
                || orderInfo.get_orderStatus() == EOrderStatus.REFUND_SUCCESS.getStatus()
                || orderInfo.get_orderStatus() == EOrderStatus.GRANT_FAIL.getStatus()
                || orderInfo.get_orderStatus() == EOrderStatus.REFUNDING.getStatus()) {
            orderViewHolder.cancelButton.setVisibility(View.GONE);
            orderViewHolder.payButton.setVisibility(View.GONE);
            orderViewHolder.deleteButton.setVisibility(View.GONE);
            orderViewHolder.renewButton.setVisibility(View.VISIBLE);
        } else {
            orderViewHolder.cancelButton.setVisibility(View.GONE);
            orderViewHolder.payButton.setVisibility(View.GONE);
            orderViewHolder.deleteButton.setVisibility(View.GONE);
            orderViewHolder.renewButton.setVisibility(View.GONE);
        }

        // Listeners are attached on every bind; the adapter itself handles all four buttons.
        orderViewHolder.cancelButton.setOnClickListener(this);
        orderViewHolder.payButton.setOnClickListener(this);
        orderViewHolder.deleteButton.setOnClickListener(this);
        orderViewHolder.renewButton.setOnClickListener(this);

        // Tagging each button with the current order makes a recycled row report the order it now
        // shows, not the one it was created for.
        orderViewHolder.cancelButton.setTag(orderInfo);
        orderViewHolder.payButton.setTag(orderInfo);
        orderViewHolder.deleteButton.setTag(orderInfo);
        orderViewHolder.renewButton.setTag(orderInfo);

        return view;
    }

    @Override
    public void onClick(View view) {
        // The button id decides the action, and the order comes from that button's tag set in
        // getView.
        switch (view.getId()) {
            // Cancel is confirmed through a dialog before the listener hears about it.
            case R.id.order_cancel:
                OrderInfo cancelInfo = (OrderInfo)view.getTag();
                if (null != cancelInfo) {
                    showCancelDialog(cancelInfo);
                }
                break;

            // Pay needs no confirmation and goes directly to the listener.
            case R.id.order_payment:
                OrderInfo payInfo = (OrderInfo)view.getTag();
                if (null != payInfo && null != listener) {
                    listener.onPay(payInfo);
                }
                break;

            // Delete, like cancel, waits for confirmation in a dialog.
            case R.id.order_delete:
                OrderInfo deleteInfo = (OrderInfo)view.getTag();
                if (null != deleteInfo) {
                    showDeleteDialog(deleteInfo);
                }
                break;

            case R.id.order_renew:
                OrderInfo renewInfo = (OrderInfo)view.getTag();
                if (null != renewInfo && null != listener) {
                    listener.onRenew(renewInfo);
                }
                break;
        }
    }

    /**
     * Shows the shared confirm layout with the cancel-order prompt; its negative view only
     * dismisses, its positive view dismisses and then calls onCancel.
     */
    private void showCancelDialog(final OrderInfo orderInfo) {

        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        // The dialog is shown before its views are looked up; the content view is already set, so
        // the lookups find them.
        dialog.show();

        TextView cancelView = (TextView)dialog.findViewById(R.id.delete_cancel);
        TextView deleteView = (TextView)dialog.findViewById(R.id.delete_ok);
        TextView titleView = (TextView)dialog.findViewById(R.id.tv_delete_title);
        titleView.setText(R.string.my_plan_cancel_tip);

        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Dismiss happens first, so the dialog closes even when no listener is set.
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }

                if (null != listener) {
                    listener.onCancel(orderInfo);
                }
            }
        });
    }

    /**
     * Same confirm layout as showCancelDialog but with the delete prompt, and the positive view
     * calls onDelete instead.
     */
    private void showDeleteDialog(final OrderInfo orderInfo) {

        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView cancelView = (TextView)dialog.findViewById(R.id.delete_cancel);
        TextView deleteView = (TextView)dialog.findViewById(R.id.delete_ok);
        TextView titleView = (TextView)dialog.findViewById(R.id.tv_delete_title);
        titleView.setText(R.string.my_plan_delete_tip);

        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }

                if (null != listener) {
                    listener.onDelete(orderInfo);
                }

            }
        });
    }

    // FIXME 货币符号皆硬编码在客户端代码中，无扩展性
    private String currencySymbol(String currency) {
        // The currency string is matched against the enum constants' toString values; for example
        // a value equal to USD's string yields "$" and the row reads "$" followed by the price.
        if (ECurrencyType.USD.toString().equals(currency)) {
            return "$";
        } else if (ECurrencyType.EUR.toString().equals(currency)) {
            return "€";
        } else if (ECurrencyType.GBP.toString().equals(currency)) {
            return "￡";
        }
        return "";
    }

    /**
     * Turns a duration in milliseconds into whole days; null or empty gives "-", and a string that
     * is not a whole number makes Long.parseLong throw NumberFormatException.
     */
    private String formatValidity(String valid, boolean isRecurring) {
        if (TextUtils.isEmpty(valid)) {
            return "-";
        }

        long time = Long.parseLong(valid);
        time = time / 1000;
        // The divisions are on longs, so the remainder is dropped before Math.floor sees it; for
        // example "2592000000" becomes 2592000 seconds and then 30 days.
        time = (long)Math.floor(time / 60 / 60 / 24);

        // Anything shorter than one full day, or negative, comes out as 0 days or less and is
        // shown as "-".
        if (time > 0) {
            if (isRecurring) {
                // Only a recurring plan of exactly 365 or 30 days gets a label: "31536000000"
                // gives "365 days (yearly)", while 31 days gives plain "31 days".
                if (time == 365) {
                    return time + " days (yearly)";
                } else if (30 == time) {
                    return time + " days (monthly)";
                }
            }

            return time + " days";
        }
        return "-";
    }

    /**
     * Holds one row's child views so that binding a recycled row needs no lookups.
     */
    private static class OrderViewHolder {
        TextView productName;
        TextView productPrice;
        TextView orderTime;
        TextView validity;
        TextView camera;
        TextView orderNumber;
        TextView payChannel;
        Button cancelButton;
        Button payButton;
        Button deleteButton;
        Button renewButton;
        TextView couponCode;
        View couponLayout;
    }

    /**
     * Implemented by the screen that owns this adapter; onCancel and onDelete arrive only after
     * the user confirms, onPay and onRenew straight from the button click.
     */
    public interface OrderActionListener {
        void onCancel(OrderInfo orderInfo);
        void onPay(OrderInfo orderInfo);
        void onDelete(OrderInfo orderInfo);
        void onRenew(OrderInfo orderInfo);
    }

}
