/*
 * Queries an account's zone with two ZoneInfoRequest calls for the same account, built with false
 * and true, and reports one merged answer to a ZoneResultCallback. requestZones queues both
 * requests. Each callback stores its result, zone and returned flag and then calls checkAndNotify,
 * which waits until both have answered. Nothing is saved here; the merged zone is only passed to
 * the callback. The flags and results are never reset, so each instance serves one requestZones
 * call.
 */
package com.zendevo.zendevo.module.login;

import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.ZoneInfoRequest;

/**
 * 负责调用验证用户所在地区信息接口Request，并返回结果
 */
public class ZoneChecker {
    /**
     * 第一次返回结果
     */
    private EFosCloudZone firstZone;
    /**
     * 第一次返回结果
     */
    private int firstResult = -1;
    /**
     * 第二次返回结果
     */
    private EFosCloudZone secondZone;
    /**
     * 第二次返回结果
     */
    private int secondResult = -1;

    /**
     * Both flags must be true before checkAndNotify reports. The results start at -1, then take
     * the request's int data on success or 1 on failure.
     */
    private boolean firstReturned;
    private boolean secondReturned;

    /**
     * With a null callback, both answers are recorded but nothing is reported.
     */
    private ZoneResultCallback listener;


    public ZoneChecker(ZoneResultCallback l) {
        this.listener = l;
    }

    /**
     * 当request全部返回结果之后,返回客户结果
     */
    private synchronized void checkAndNotify(int errorCode) {
        //两个请求是否全部完成
        if (!firstReturned || !secondReturned || listener == null) {
            return;
        }
        //同一用户在不同地区都处于已激活状态
        if (firstResult == 0 && secondResult == 0) {
            // Both sides report 0: the first zone is passed with result 2, whatever the device
            // locale.
            listener.onZoneResolved(firstZone, 2);
        } else if (firstResult == 0 && secondResult != 0) {
            // Also covers a failed second request: first 0 and second 1 gives firstZone with 0.
            listener.onZoneResolved(firstZone, 0);
        } else if (firstResult != 0 && secondResult == 0) {
            listener.onZoneResolved(secondZone, 0);
        }
        //同一用户在不同地区都处于没有激活状态
        else if (R.string.s_account_not_activation == firstResult
                && R.string.s_account_not_activation == secondResult) {
            ZendevoApplication instance = ZendevoApplication.getInstance();
            // The locale matters only when both sides are unactivated: country CN picks the first
            // zone and any other country picks the second.
            if(instance.getResources().getConfiguration().locale.getCountry().equals("CN")){
                listener.onZoneResolved(firstZone, firstResult);
            }else {
                listener.onZoneResolved(secondZone, secondResult);
            }
        } else if (R.string.s_account_not_activation == firstResult) {
            // A single unactivated side wins over a not-found or failed other side, since the 0
            // cases were ruled out above.
            listener.onZoneResolved(firstZone, firstResult);
        } else if (R.string.s_account_not_activation == secondResult) {
            listener.onZoneResolved(secondZone, secondResult);
        }
        //用户在二个地区都没有
        else if (R.string.forgetpwd_account_not_exists == firstResult
                && R.string.forgetpwd_account_not_exists == secondResult) {
            // A null zone tells the caller the account exists in neither zone.
            listener.onZoneResolved(null, R.string.forgetpwd_account_not_exists);
        }
        //两个请求都失败
        else if (1 == firstResult && 1 == secondResult) {
            listener.onCheckFailed(errorCode);
        }
        //一个用户不存在,一个请求失败
        else if ((R.string.forgetpwd_account_not_exists == firstResult && 1 == secondResult) ||
                (1 == firstResult && R.string.forgetpwd_account_not_exists == secondResult)) {
            listener.onCheckFailed(errorCode);
        } else {
            // Any other mix, such as not-found with a failure or an unrecognised result, is a
            // failure. It carries the triggering callback's errorCode, which is 0 when that
            // callback was a success.
            listener.onCheckFailed(errorCode);
        }
    }


    /**
     * 分别请求两个地区的接口
     *
     * @param account the account to check zones, should not be empty string
     */
    public void requestZones(String account) {
        // An empty or null account sends nothing and never calls back.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        //  判断帐号地区描述
        final ZoneInfoRequest request1 = new ZoneInfoRequest(account, false);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response2, Object data) {
                firstReturned = true;
                // data must be an Integer, or the cast throws; the zone is read from request1
                // after it has answered.
                firstResult = (int) data;
                firstZone = request1.getZone();
                checkAndNotify(0);
            }

            @Override
            public void onResponseFailed(Response2 response2, int originCode, String originDesc) {
                firstReturned = true;
                // 1 is the failure marker that checkAndNotify tests for; firstZone keeps its
                // previous value.
                firstResult = 1;
                checkAndNotify(originCode);
            }
        }, request1).build());

        final ZoneInfoRequest request2 = new ZoneInfoRequest(account, true);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response2, Object data) {
                secondReturned = true;
                secondResult = (int) data;
                secondZone = request2.getZone();
                checkAndNotify(0);
            }

            @Override
            public void onResponseFailed(Response2 response2, int originCode, String originDesc) {
                secondReturned = true;
                secondResult = 1;
                checkAndNotify(originCode);
            }
        }, request2).build());

    }

    public interface ZoneResultCallback {

        /**
         * 解析出地区返回结果
         *
         * @param zone   用户所在地区,用户在两个地区都不存在时为null
         * @param result 0                                        处于已激活状态
         *               2                                        两个地区都有账号
         *               R.string.s_account_not_activation        未激活状态
         *               R.string.forgetpwd_account_not_exists    账号不存在
         */
        void onZoneResolved(EFosCloudZone zone, int result);

        /**
         * 出错
         *
         * @param originCode 请求返回的错误码
         */
        void onCheckFailed(int originCode);
    }
}
