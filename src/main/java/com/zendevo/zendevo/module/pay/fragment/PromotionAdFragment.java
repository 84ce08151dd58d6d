/*
 * Shows a promotion image and, when it is tapped, opens a screen chosen by the product's default
 * flag, forward type and forward URL. The host supplies the product through setProduct and the
 * image through setImageUrl. onActivityCreated reloads the stored URL so the image reaches the
 * bound view. Images load through one queue shared by every instance of this class, and onDestroy
 * unbinds the view and recycles the last bitmap.
 */
package com.zendevo.zendevo.module.pay.fragment;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ConfirmOrderActivity;
import com.zendevo.zendevo.module.pay.PromotionWebActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.pay.adapter.BitmapMemoryCache;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;

/**
 * 显示推广广告的Fragment
 */
public class PromotionAdFragment extends BaseFragment {
    private String imageUrl = "";
    private CloudProductInfo product;
    private Bitmap bitmap = null;
    private Unbinder unbinder;
    /**
     * Static, so it is created once for all instances of this class and is not stopped by
     * onDestroy.
     */
    private static RequestQueue sRequestQueue;

    @BindView(R.id.iv_promotion_ad)
    ImageView iv_promotion_ad;

    private void reloadAd() {
        // Reloads the stored URL; while the URL is still empty, nothing happens.
        setImageUrl(imageUrl);
    }

    /**
     * 默认广告的跳转
     */
    private void handleDefaultForward(CloudProductInfo product) {
        // Used when the product's default flag is 1. Forward type 2 opens ThirdWebActivity with
        // the forward URL. For type 1 the forward URL holds a code: "3" opens firmware upgrade,
        // "1" and "2" only show a toast, and any other value does nothing.
        if (product == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Intent i = new Intent();
        if (2 == product.getForwardType()) { // 2跳转网页
            i.setClass(getActivity(), ThirdWebActivity.class);
            i.putExtra("redirectUrl", product.getForwardUrl());
            startActivity(i);

        }
        if (1 == product.getForwardType()) {
            if ("3".equals(product.getForwardUrl())) {
                i.setClass(getActivity(), FirmwareUpgradeActivity.class);
                startActivity(i);
            } else if ("2".equals(product.getForwardUrl())) {
                ToastUtil.showShortText("敬请期待");
            } else if ("1".equals(product.getForwardUrl())) {
                ToastUtil.showShortText("敬请期待");
            }
        }
    }

    private void handleForward(CloudProductInfo products) {
        // Forward type 2 opens PromotionWebActivity with the URL plus device and activity extras.
        // For type 1 the URL is a code: "3" opens firmware upgrade, "2" opens the order screen
        // with USD prices, and "1" opens the cloud service page. Other types or codes do nothing.
        if (products == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Intent i = new Intent();
        if (2 == products.getForwardType()) { // 2跳转网页
            i.setClass(getActivity(), PromotionWebActivity.class);
            i.putExtra("redirectUrl", products.getForwardUrl());
            i.putExtra("promotion_ipc_mac", products.getIpcMac());
            i.putExtra("activity_code", products.getActivityCode());
            i.putExtra("promotion_ipc_name", products.getIpcName());
            startActivity(i);
        }
        if (1 == products.getForwardType()) {
            if ("3".equals(products.getForwardUrl())) {
                i.setClass(getActivity(), FirmwareUpgradeActivity.class);
                startActivity(i);
            } else {
                if ("2".equals(products.getForwardUrl())) {
                    i.setClass(getActivity(), ConfirmOrderActivity.class);
                    i.putExtra("product_name", products.getName());
                    i.putExtra("serialNo", products.getSerialNo());
                    i.putExtra("valid_desc", products.getValidDesc());
                    i.putExtra("recurring", products.getRecurring());
                    //取美元价格传递到订单界面
                    for (CurrencyInfo currencyInfo : products.getCurrencys()) {
                        // Only the USD entry is passed on; without one, the order screen gets no
                        // price extras.
                        if ("USD".equals(currencyInfo.getCurrency())) {
                            i.putExtra("recurringPrice", currencyInfo.getRecurringPrice());
                            i.putExtra("product_currency", currencyInfo.getCurrency());
                            i.putExtra("product_price", currencyInfo.getPrice());
                            break;
                        }
                    }
                    startActivity(i);
                } else if ("1".equals(products.getForwardUrl())) {
                    i.setClass(getActivity(), CloudServiceProductH5Activity.class);
                    startActivity(i);
                }
            }
        }
    }

    public void loadImage(String url) {
        // Unlike setImageUrl, this loads without storing the URL, so reloadAd will not repeat the
        // load.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // One queue is shared by all loads; a new cache is made on each call.
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(ZendevoApplication.getInstance());
        }
        RequestQueue requestQueue = sRequestQueue;
        // ImageLoader.get：有缓存时直接回调，否则从网络加载后回调
        ImageLoader imageLoader = new ImageLoader(requestQueue, new BitmapMemoryCache());
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley may first call with a null bitmap when the image is not cached. The check
                // skips that call and also skips a view that has already been unbound.
                bitmap = response.getBitmap();
                if (bitmap != null && iv_promotion_ad != null) {
                    BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                    iv_promotion_ad.setBackground(bd);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    public void setProduct(CloudProductInfo refreshProductInfo) {
        // Only stores the product; onclick reads it at tap time.
        this.product = refreshProductInfo;
    }

    public void setImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The URL is stored before loading, so onActivityCreated can load it again once the view
        // is bound.
        this.imageUrl = imageUrl;
        loadImage(imageUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the image for a URL set earlier can now land on the bound
        // view.
        reloadAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promotion_ad_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding nulls iv_promotion_ad, so a late image response no longer touches the
            // view.
            unbinder.unbind();
        }
        if (bitmap != null) {
            // Recycled after unbinding, because the ad background wraps this bitmap.
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_promotion_ad:
                // With a null product the tap opens nothing, and only the flag below is set.
                if (product != null) {
                    if (1 == product.getDefaultFlag()) {
                        handleDefaultForward(product);
                    } else {
                        handleForward(product);
                    }
                }
                // Set on every tap of the ad, even when no screen opens.
                IntentKeys.promotionClicked = true;
                break;
        }
    }
}
