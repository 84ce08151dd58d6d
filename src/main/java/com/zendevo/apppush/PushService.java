package com.zendevo.apppush;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.OfflineMessageQuery;
import com.zendevo.zendevo.util.CameraUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 推送直连服务: the push channel used when neither JPush nor FCM is available. While an account is
 * logged in it asks the cloud for the latest messages every 30 seconds and hands each message
 * not seen before to CameraUtils.handlePushMessage, as the JPush receiver does.
 */
public class PushService extends Service {
    private static final String TAG = "PushService";
    /** How often the cloud is asked. */
    private static final long POLL_INTERVAL_MS = 30 * 1000;
    private static final int MAX_SEEN = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> seen = new LinkedHashSet<>();
    /** The first answer only fills seen, so messages already there are not announced again. */
    private boolean primed;
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (Account.getInstance().getIsLogin()) {
                queryMessages();
            }
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            AppLogger.logInfo(TAG, "push direct connection started");
            handler.post(poll);
        }
        return START_STICKY;
    }

    private void queryMessages() {
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                if (running && result instanceof JSONObject) {
                    onMessages(((JSONObject) result).optJSONArray("msgList"));
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int code, String msg) {
                AppLogger.logError(TAG, "query failed " + code + " " + msg);
            }
        }, new OfflineMessageQuery(0)).build());
    }

    private void onMessages(JSONArray msgList) {
        if (msgList == null) {
            return;
        }
        // The list is newest first; announce the oldest new message first.
        for (int i = msgList.length() - 1; i >= 0; i--) {
            Object item = msgList.opt(i);
            if (item == null) {
                continue;
            }
            String text = item.toString();
            String key = item instanceof JSONObject && ((JSONObject) item).has("msgId")
                    ? ((JSONObject) item).optString("msgId") : text;
            if (!seen.add(key)) {
                continue;
            }
            if (seen.size() > MAX_SEEN) {
                seen.remove(seen.iterator().next());
            }
            if (primed) {
                CameraUtils.handlePushMessage(text, true, true, this);
            }
        }
        primed = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
