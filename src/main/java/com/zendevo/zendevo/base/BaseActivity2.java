/*
 * Base activity that checks app launch state for every screen, applies the shared theme and camera
 * setup, and tracks whether the whole app has gone to the background. When the app leaves the
 * foreground, onStop schedules a delayed message. If that message fires, ActivityHandler sets the
 * static unlockPending flag, and the next return-from-background onResume opens a fingerprint or
 * gesture unlock screen. The flag is static, so every instance shares it. Subclasses supply
 * initView, called at the end of onCreate, and releaseResources, called from onDestroy.
 */
package com.zendevo.zendevo.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.common.userwidget.ConfigProgressDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.lang.ref.WeakReference;

public abstract class BaseActivity2 extends Activity{
    /**
     * Starts true so the first onResume after creation skips the return-from-background work; only
     * onStop sets it to false.
     */
    private boolean isInForeground = true;
    protected boolean finishedEarly, isRecreated;
    /**
     * Built during field initialization, so it binds to the thread that constructs the activity,
     * normally the main thread.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    private ConfigProgressDialog loadingDialog = null;
    private static boolean unlockPending;
    protected void showLoadingDialog() {
        try{
            // The dialog is built once and reused on later calls.
            if(this.loadingDialog == null) {
                this.loadingDialog = new ConfigProgressDialog(this, false);
            }
            // Returning false leaves key events such as back to the dialog's default handling.
            this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            this.loadingDialog.showConnectingNoTip();
            this.loadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any visible toast is cancelled after the default back handling.
        ToastUtil.cancelToast();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            isRecreated = savedInstanceState.getBoolean("activity_recreate");
        }

        // On a redirect the activity finishes before the theme, registration and initView run;
        // finishedEarly lets onDestroy skip cleanup for an activity that was never added to
        // visibleActivities.
        if (AppLaunchState.getInstance().redirectToLoad(this)) {
            finishedEarly = true;
            this.finish();
            return ;
        }

        UiUtils.applyTheme(this, false, false);

        CameraUtils.initActivityConfig(this);

        AppGlobals.visibleActivities.add(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(finishedEarly) {
            return ;
        }

        // unlockPending is static, so clearing it here affects all activities, while only this
        // instance's pending message is removed.
        AppGlobals.visibleActivities.remove(this);
        unlockPending = false;
        handler.removeMessages(120000);

        releaseResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on this activity's first resume after its onStop found the whole app in the
        // background.
        if(!isInForeground) {
            isInForeground = true;
            AppLogger.logDebug("BaseActivity_Add",
                    "RestartDiscovery = " + EllaRaJNI.RestartDiscovery());
            CameraUtils.onAppForeground(this);

            // True only if the delayed message fired, that is, the app stayed in the background
            // for the full 120000 ms, two minutes.
            if(unlockPending) {
                unlockPending = false;
                if( Account.getInstance()!=null &&  Account.getInstance().isEnableUnlock()) {
                    if(CameraUtils.isFingerprintUnlockEnabled()) {
                        UiUtils.startActivity(this, FingerprintUnlockActivity.class, false);
                    }else {
                        UiUtils.startActivity(this, GestureUnlockActivity.class, false);
                    }
                }
            }else {
                // The app came back before the delay ran out, so the pending message is dropped
                // and the lock never triggers.
                handler.removeMessages(120000);
            }
        }
        // Polling resumes only when base stations exist, matching the pause in onStop.
        if(AppGlobals.baseStationList.size() > 0) {
            BaseStationEventManager.getInstance().startPolling();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This tests the whole app, not this activity, so moving between the app's own screens
        // schedules nothing.
        if(!CameraUtils.isAppOnForeground(this)) {
            isInForeground = false;
            CameraUtils.onAppBackground(this);
            // The message code and the delay are both 120000; Handler delays are in milliseconds,
            // so this is two minutes.
            handler.sendEmptyMessageDelayed(120000, 120000);
            if(AppGlobals.baseStationList.size() > 0) {
                BaseStationEventManager.getInstance().pausePolling();
            }
        }
    }

    protected void updateLoadingMessage(final String message) {
        try{
            // The Runnable runs on the UI thread. A non-empty message is shown as result text,
            // while an empty or null one dismisses the dialog. Nothing happens if
            // showLoadingDialog never created the dialog.
            runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    if(loadingDialog != null) {
                        loadingDialog.setOnKeyListener(null);
                        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        if(!TextUtils.isEmpty(message)) {
                            loadingDialog.showResultText(false, message);
                        }else {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    protected abstract void releaseResources();

    public abstract void initView();

    /**
     * Static nested class holding only a weak reference, so queued delayed messages do not keep a
     * destroyed activity alive; messages that arrive after it is collected are ignored.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<BaseActivity2> activityRef;

        ActivityHandler(BaseActivity2 activity){
            activityRef = new WeakReference<BaseActivity2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity2 activity = activityRef.get();
            if(activity == null) {
                return;
            }
            // This only sets the shared flag; onResume launches the unlock screen later.
            if(120000==msg.what){
                unlockPending = true;
            }
            super.handleMessage(msg);
        }
    }
}
