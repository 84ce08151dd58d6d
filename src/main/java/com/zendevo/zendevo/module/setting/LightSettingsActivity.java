/*
 * Shows the light settings screen for the current camera and opens the IR LED or white-light
 * schedule screen, passing the mode last seen for it. While the screen is resumed, an
 * EventPollRunnable runs on its own thread with the camera's handler number and posts event
 * messages to IrcutEventHandler. That handler parses the JSON and stores the matching radio-button
 * id in irLedMode or whiteLightMode, and a row tap reads these fields. The poller stops in
 * onPause, and the activity is listed in AppGlobals.foregroundActivities from create until
 * destroy.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LightSettingsActivity extends BaseActivity {
    @BindView(R.id.tv_white_light_settings)
    TextView tvWhiteLightSettings;
    private Camera camera;
    private IrcutEventHandler handler;
    /**
     * Holds a radio-button id, not a device value; it starts at the auto option until an event
     * changes it.
     */
    private int irLedMode = R.id.rb_night_vision_auto;
    private int whiteLightMode = R.id.rb_night_vision_auto;
    private EventPollRunnable service;
    private ELLARAMethodImpl commandSender;

    private void initControl() {
        TextView navigateTitle = (TextView) this.findViewById(R.id.navigate_title);
        navigateTitle.setText(this.getResources().getString(R.string.light_settings));
    }

    @Override
    public void create() {
        this.setContentView(R.layout.activity_light_settings);
        ButterKnife.bind(this);
        // Removed again in destroy().
        AppGlobals.foregroundActivities.add(this);
        this.commandSender = new ELLARAMethodImpl();
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        this.handler = new IrcutEventHandler(this);
        this.service = new EventPollRunnable();
        this.initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    /**
     * Sends the getWhiteLightConfig CGI command; the reply is only logged and does not change
     * whiteLightMode.
     */
    public void queryWhiteLightConfig(Camera camera) {
        commandSender.sendCgiCommand(camera, "cmd=getWhiteLightConfig", new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                AppLogger.logError("", "getWhiteLightConfig" + result.toString());
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(Object cookie, int result) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the poller started in onResume, so no events arrive while the screen is not in
        // front.
        this.service.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.camera != null) {
            // Session id and handler are set before the thread starts, so the runnable's first
            // poll already has both.
            this.service.setSessionId(this.camera.getHandlerNO());
            this.service.setHandler(this.handler);
            (new Thread(this.service)).start();
            this.queryWhiteLightConfig(this.camera);
        }

    }

    @OnClick
    public void onViewClicked(View view) {
        // Both schedule screens receive their mode under the same key, night_vision_switch, as a
        // radio-button id.
        Map<String, Serializable> extras = new HashMap<>();
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_ir_led_schedule:
                extras.put("night_vision_switch", irLedMode);
                UiUtils.startActivityWithExtrasAndTransition(this, NightVisionScheduleActivity.class, false, extras, true);
                break;
            case R.id.ly_white_wight_settings:
                extras.put("night_vision_switch", whiteLightMode);
                UiUtils.startActivityWithExtrasAndTransition(this, WhiteLightScheduleActivity.class, false, extras, true);
        }

    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive; once the activity has been collected, messages are dropped.
     */
    private static class IrcutEventHandler extends Handler {
        WeakReference<LightSettingsActivity> activityRef;

        IrcutEventHandler(LightSettingsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Maps the JSON fields mode and onoff to an IR LED radio-button id: mode 0 gives auto,
         * mode 1 gives off or on for onoff 0 or 1, and mode 2 gives schedule. Any other mode, or
         * mode 1 with any other onoff, leaves irLedMode unchanged.
         */
        private void applyIrLedMode(String message, LightSettingsActivity activity) {
            Log.e("doIrcutEventChg1", "event message(IRCUT_EVENT_CHG):" + message);
            // Both default to 0, so an empty or unparseable message falls to mode 0 and sets auto.
            int mode = 0;
            int onoff = 0;

            try {
                if (!TextUtils.isEmpty(message)) {
                    JSONObject jMsg = new JSONObject(message);
                    if (!jMsg.isNull("mode")) {
                        mode = jMsg.getInt("mode");
                    }

                    if (!jMsg.isNull("onoff")) {
                        onoff = jMsg.getInt("onoff");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            switch (mode) {
                case 0:
                    activity.irLedMode = R.id.rb_night_vision_auto;
                    break;
                case 1:
                    // For example, {"mode":1,"onoff":1} gives rb_night_vision_on, while {"mode":1}
                    // alone gives off because onoff keeps its default of 0.
                    if (onoff == 0) {
                        activity.irLedMode = R.id.rb_night_vision_off;
                    } else if (onoff == 1) {
                        activity.irLedMode = R.id.rb_night_vision_on;
                    }
                    break;
                case 2:
                    activity.irLedMode = R.id.rb_night_vision_schedule;
            }

        }

        /**
         * Only mode affects the result: 0 sets auto, 2 sets schedule, and 1, 3 or any other value
         * leave whiteLightMode unchanged. An empty, mode-less or unparseable message keeps mode at
         * 0 and so resets to auto.
         */
        private void applyWhiteLightMode(String message, LightSettingsActivity activity) {
            Log.e("doIrcutEventChg2", "event message(IRCUT_EVENT_CHG):" + message);
            int mode = 0;

            try {
                if (!TextUtils.isEmpty(message)) {
                    JSONObject jMsg = new JSONObject(message);
                    if (!jMsg.isNull("mode")) {
                        mode = jMsg.getInt("mode");
                    }

                    if (!jMsg.isNull("state")) {
                        jMsg.getInt("state");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            switch (mode) {
                case 0:
                    activity.whiteLightMode = R.id.rb_night_vision_auto;
                    break;
                case 1:
                case 3:
                default:
                    break;
                case 2:
                    activity.whiteLightMode = R.id.rb_night_vision_schedule;
            }

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LightSettingsActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // The message code picks the parser; obj is cast to String, so the poller has to post
            // the JSON text for these codes.
            switch (msg.what) {
                case 42022:
                    this.applyIrLedMode((String) msg.obj, activity);
                    break;
                case 42053:
                    this.applyWhiteLightMode((String) msg.obj, activity);
            }

        }
    }
}
