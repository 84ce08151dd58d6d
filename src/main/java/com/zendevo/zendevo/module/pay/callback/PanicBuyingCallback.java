/*
 * Declares callbacks to show an already purchased package with an image URL, show a panic-buying
 * offer, and refresh the screen.
 */
package com.zendevo.zendevo.module.pay.callback;

import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.PanicBuyingInfo;

public interface PanicBuyingCallback {
    /**
     * 组装已购买的套餐
     */
    public void showPromotion(CloudProductInfo mBuyedService, String imageUrl);

    /**
     * 展示抢购套餐
     */
    void showPanicBuying(PanicBuyingInfo mPanicBuyingInfo);

    /**
     * 刷新界面
     */
    void onRefresh();
}
