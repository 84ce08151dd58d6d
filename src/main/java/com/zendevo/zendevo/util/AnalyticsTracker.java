/*
 * Sends Firebase Analytics events through one shared tracker, adding user, camera and
 * cloud-service fields to each event's parameters. Any of the five camera or cloud fields left
 * missing or empty is sent as "-1".
 */
package com.zendevo.zendevo.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    private static volatile AnalyticsTracker instance;
    /**
     * Static, and set each time the constructor runs; logEvent relies on it being non-null, so
     * calls must go through getInstance.
     */
    private static FirebaseAnalytics analytics;

    private AnalyticsTracker() {
        analytics = FirebaseAnalytics.getInstance(ZendevoApplication.getInstance());
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * A non-null params Bundle is changed in place, so the caller sees the added keys.
     */
    public void logEvent(String eventName, Bundle params, Camera camera) {
        if (params == null) {
            params = new Bundle();
        }
        // The user fields are added only while an Account instance exists; the app version is a
        // fixed literal, not read at run time.
        if (Account.getInstance() != null) {
            params.putString("UserID", Account.getInstance().getUserId());
            params.putInt("IPCAmount", AppGlobals.cameraList.size());
            params.putString("AppVersion", "1.0.0");
            params.putString("Country", Account.getInstance().getCountryCode());
        }
        // Camera values overwrite any caller-supplied values under the same keys.
        if (camera != null) {
            params.putString("DevicesType", camera.getProductName());
            if (camera.getUsingCloudService() != null) {
                params.putString("OwnCloudService", camera.getUsingCloudService().getCloudServiceStatus());
                params.putString("CycleToPay", camera.getUsingCloudService().getIsRecurring());
                params.putString("OrderType", camera.getUsingCloudService().getOrderType());
                params.putString("OrderContent", camera.getUsingCloudService().getProductDesc());
            }
        }

        // Missing and empty values are both replaced; with a null camera and empty params, all
        // five keys become "-1".
        if (TextUtils.isEmpty(params.getString("DevicesType")))
            params.putString("DevicesType", "-1");

        if (TextUtils.isEmpty(params.getString("OwnCloudService")))
            params.putString("OwnCloudService", "-1");

        if (TextUtils.isEmpty(params.getString("CycleToPay")))
            params.putString("CycleToPay", "-1");

        if (TextUtils.isEmpty(params.getString("OrderType")))
            params.putString("OrderType", "-1");

        if (TextUtils.isEmpty(params.getString("OrderContent")))
            params.putString("OrderContent", "-1");

        analytics.logEvent(eventName, params);
    }
}
