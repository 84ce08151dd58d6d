/*
 * Receives JPush callbacks and sends notification payloads into the app's push handling. A
 * notification that arrives is parsed only when CameraUtils.shouldHandleNotification approves. A
 * notification the user opens is always parsed, after AppGlobals.fromPushNotification is set. Both
 * paths go through parseNotificationMsg, which reads a Base64 "msg" field from the extras JSON.
 * Registration binds the JPush id to the user tag only for CN-zone accounts, and the other
 * callbacks just log or hand off to the base class.
 */
package com.zendevo.apppush.JPush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.util.CameraUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";
    private static final int NOTIFICATION_SHOW_SHOW_AT_MOST = 1;

    /**
     * Reads "msg" from the notification extras, Base64-decodes it and hands the text to
     * CameraUtils.handlePushMessage. Decoding uses the platform default charset. A thrown JSONException is
     * printed and swallowed, so callers carry on as if nothing happened.
     */
    private void parseNotificationMsg(NotificationMessage message, Context context) {
        Log.e(TAG, "message.extras= " + message.notificationExtras);
        String msgBase64;

        try {
            // Extras that are not the text of a JSON object throw JSONException here, so nothing
            // is handled.
            JSONObject jsonObjects = new JSONObject(message.notificationExtras);
            // JSONObject.get throws JSONException when the key is absent, so a notification
            // without "msg" ends in the catch block below.
            msgBase64 = (String) jsonObjects.get("msg");
            Log.e(TAG, "jpush Message:" + msgBase64);

            // Null and empty values are skipped, so handlePushMessage only receives decoded text.
            if (!TextUtils.isEmpty(msgBase64)) {

                // Base64.DEFAULT expects the standard alphabet and accepts line breaks inside the
                // encoded text.
                String decrypStr = new String(Base64.decode(msgBase64, Base64.DEFAULT));
                Log.d(TAG, "decryStr=" + decrypStr);

                CameraUtils.handlePushMessage(decrypStr, true, true, context);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // While logged out, custom messages are dropped without logging. While logged in they are
        // only logged and cause no other action.
        if (!Account.getInstance().getIsLogin()) {
            return;
        }
        Log.e(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        // 推送提醒
        AppGlobals.fromPushNotification = true;
        parseNotificationMsg(message, context);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);

        // The gate is checked against the application singleton rather than the context passed in.
        if (CameraUtils.shouldHandleNotification(ZendevoApplication.getInstance())) {
            parseNotificationMsg(message, context);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
        // The zone is null-checked first. Binding happens only for the CN zone, so other zones and
        // an unset zone never bind.
        if (Account.getInstance().getZone() != null && EFosCloudZone.CN == Account.getInstance().getZone()) {
            CameraUtils.bindRegistrationId(registrationId, Account.getInstance().getUserTag());
        }
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Operator results go to the base class unchanged, and so do the three overrides below.
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

}
