/*
 * Fetches the promotion offered for a camera and the market's panic-buying status, and falls back
 * to copies of both kept in app preferences. fetchPromotion sends a popup-purchase request. When a
 * live promotion arrives, it clears the old promotion images, resets the promotion's show state,
 * stores the promotion as JSON and shows it. Otherwise it shows the cached promotion if that is
 * still within its time window. After the promotion step, and also when promotions are skipped,
 * fetchPanicBuyingInfo runs, which stores or replays the panic-buying info. The view is optional:
 * attachView and detachView set it, and every callback checks it for null before use.
 */
package com.zendevo.zendevo.module.pay.cloud;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.PanicBuyingInfo;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.live.LiveVideoActivity;
import com.zendevo.zendevo.module.pay.callback.PanicBuyingCallback;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.GrantRequest;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetMarketActivityStatusRequest;
import com.zendevo.zendevo.request.PopupPurchaseRequest;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.google.gson.Gson;

public class PromotionPresenter {

    /**
     * Non-null only between attachView and detachView; replies that arrive while it is null still
     * write the panic-buying cache but are not shown.
     */
    private PanicBuyingCallback view;

    public void attachView(PanicBuyingCallback view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * A null camera stops everything, including the panic-buying fetch. A camera without device
     * info, or an account with promotion ads disabled, skips the promotion request and goes
     * straight to the panic-buying fetch.
     */
    public void fetchPromotion(final Camera camera) {
        if (camera == null) {
            return;
        }
        if (camera.getDeviceInfo() == null) {
            fetchPanicBuyingInfo();
            return;
        }
        Account account = Account.getInstance();
        if (account != null) {
            int res = account.getDisable_promotion_ad();
            // Only the value 1 disables promotions; any other value, or a null account, goes on to
            // the request.
            if (1 == res) {
                fetchPanicBuyingInfo();
                return;
            }
        }
        PopupPurchaseRequest popupPurchaseRequest = new PopupPurchaseRequest(camera, IntentKeys.PromotionPosition.PRODUCT_LIST);
        GrantRequest requestEntity = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 responseInfo, Object result) {
                CloudProductInfo cloudProductInfo = (CloudProductInfo) result;
                if (cloudProductInfo != null) {
                    cloudProductInfo.setIpcName(camera.getDeviceName());
                    if (view != null) {
                        // Both flags must be "1" for the reply to replace the cached promotion;
                        // otherwise the cached copy is shown, but only while it is in its time
                        // window.
                        if ("1".equals(cloudProductInfo.getPopupFlag()) && "1".equals(cloudProductInfo.getActivityFlag())) {
                            // Delete the old picture
                            MediaFileUtil.deleteRecursively(MediaFileUtil.getPromotionSubDir(camera.getMacAddr()));

                            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                            // The show-state key uses the reply's IPC MAC, while the image folder
                            // and the cache key below use the camera's MAC address.
                            appPrefs.setPrefInt("promotion_status_" + cloudProductInfo.getIpcMac(),
                                    LiveVideoActivity.ShowState.NOT_SHOW.ordinal());

                            // The promotion is cached only on this path with an attached view, so
                            // a reply that arrives after detachView is not stored.
                            String json = new Gson().toJson(cloudProductInfo);
                            appPrefs.setPrefStringByName("promotion_product_" + camera.getMacAddr(), json);

                            // Without an activity code the promotion is still cached but not shown
                            // now.
                            if (cloudProductInfo.getActivityCode() != null) {
                                view.showPromotion(cloudProductInfo, cloudProductInfo.getProductListImgUrl());
                            }
                        } else {
                            CloudProductInfo cachedProduct = loadCachedPromotion(camera.getMacAddr());
                            if (cachedProduct != null) {
                                view.showPromotion(cachedProduct, cachedProduct.getProductListImgUrl());
                            }
                        }
                    }
                }
                // Runs after every reply that reaches this callback, shown or not, so a promotion
                // request is always followed by the panic-buying request.
                fetchPanicBuyingInfo();
            }

            @Override
            public void onResponseFailed(Response2 responseInfo, int statusCode, String errMsg) {
                CloudProductInfo cachedProduct = loadCachedPromotion(camera.getMacAddr());
                if (cachedProduct != null && view != null) {
                    view.showPromotion(cachedProduct, cachedProduct.getProductListImgUrl());
                }
                fetchPanicBuyingInfo();
            }
        }, popupPurchaseRequest).build();
        RequestManager.getInstance().addRequestWithTag(requestEntity, "fetch_promotion_tag");
    }

    /**
     * A non-null reply is always written to preferences, even with no view attached, and then
     * shown. A null reply or a failed request replays the cached info when there is one, and calls
     * onRefresh on the view when there is none.
     */
    public void fetchPanicBuyingInfo() {
        GetMarketActivityStatusRequest getMarketActivityStatusRequest = new GetMarketActivityStatusRequest();
        GrantRequest requestEntity = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 responseInfo, Object result) {
                PanicBuyingInfo panicBuyingInfo = (PanicBuyingInfo) result;
                if (panicBuyingInfo != null) {

                    AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                    String json = new Gson().toJson(panicBuyingInfo);
                    appPrefs.setPanicBuyingInfo(json);

                    if (view != null) {
                        view.showPanicBuying(panicBuyingInfo);
                    }
                } else {
                    if (view != null) {
                        PanicBuyingInfo info = loadCachedPanicBuying();
                        if (info != null) {
                            view.showPanicBuying(info);
                        } else {
                            view.onRefresh();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 response2, int i, String s) {
                if (view != null) {
                    PanicBuyingInfo info = loadCachedPanicBuying();
                    if (info != null) {
                        view.showPanicBuying(info);
                    } else {
                        view.onRefresh();
                    }
                }
            }
        }, getMarketActivityStatusRequest).build();
        // Queued without a tag, unlike the promotion request.
        RequestManager.getInstance().addRequest(requestEntity);
    }

    /**
     * Returns the stored JSON as an object with no time check; if the stored string is null, Gson
     * returns null.
     */
    private PanicBuyingInfo loadCachedPanicBuying() {
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        String panicBuyingInfo = appPrefs.getPanicBuyingInfo();
        return new Gson().fromJson(panicBuyingInfo, PanicBuyingInfo.class);
    }

    /**
     * Returns the cached promotion for this MAC only while startTime <= now <= endTime, both ends
     * inclusive. For example, with start 1000 and end 2000, now 1500 returns it, and now 2500
     * drops its image from the Volley cache. Every null return, whether nothing is cached or the
     * promotion has expired, also deletes the promotion image folder for this MAC.
     */
    public CloudProductInfo loadCachedPromotion(String ipcMac) {
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        long currentTime = System.currentTimeMillis();
        String productJson = appPrefs.getPrefStringByName("promotion_product_" + ipcMac);
        CloudProductInfo cloudProductInfo = new Gson().fromJson(productJson, CloudProductInfo.class);
        if (cloudProductInfo != null) {
            //已配置产品，判断优惠券是否过期
            Long startTime = cloudProductInfo.getStartTime();
            Long endTime = cloudProductInfo.getEndTime();
            AppLogger.logDebug("", "promotion startTime--->>" + startTime + ",," + "promotion endTime----->>" + endTime + ",,currentTime--->>" + currentTime);
            if (startTime <= currentTime && endTime >= currentTime) {
                return cloudProductInfo;
            } else {
                // The cache entry is looked up by the image URL with a "0:" prefix; a new queue is
                // created only to reach its cache and is stopped right after.
                String img_url = "0:" + cloudProductInfo.getProductListImgUrl();
                com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(ZendevoApplication.getInstance());
                queue.getCache().remove(img_url);
                queue.stop();
            }
        }
        MediaFileUtil.deleteRecursively(MediaFileUtil.getPromotionSubDir(ipcMac));
        return null;
    }

    /**
     * True only for non-null info with startTime <= now <= endTime. Outside that window the whole
     * Volley cache of a new queue is cleared, not a single entry, before false is returned.
     */
    public boolean hasValidPanicBuying(PanicBuyingInfo panicBuyingInfo) {
        if (panicBuyingInfo != null) {
            long currentTime = System.currentTimeMillis();
            Long startTime = panicBuyingInfo.getStartTime();
            Long endTime = panicBuyingInfo.getEndTime();
            AppLogger.logDebug("", "hadValidPanicBuyingInfo startTime--->>" + startTime + ",," + "promotion endTime----->>" + endTime + ",,currentTime--->>" + currentTime);
            if ((startTime <= currentTime) && (endTime >= currentTime)) {
                return true;
            } else {
                com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(ZendevoApplication.getInstance());
                queue.getCache().clear();
                queue.stop();
                return false;
            }
        } else {
            return false;
        }
    }
}
