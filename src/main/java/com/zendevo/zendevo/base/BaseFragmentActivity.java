/*
 * Runs the same lifecycle as BaseActivity on a FragmentActivity. A redirect in onCreate finishes
 * early and marks occurGc; otherwise the activity is registered and create() runs. When the app
 * goes to the background, onStop cancels the registered request tags and queues a two-minute
 * message that sets this class's own static needUnlock flag. onResume then either shows an unlock
 * screen or drops the pending message. Unlike BaseActivity, neither the back key nor onBackPressed
 * dismisses the progress dialog, and includeLayout is looked up before create().
 */
package com.zendevo.zendevo.base;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.common.userwidget.ConfigProgressDialog;
import com.zendevo.zendevo.common.userwidget.MessagePopup;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Kept separate from BaseActivity's flag. A timeout queued by this class is acted on only when
     * a BaseFragmentActivity subclass resumes.
     */
    private static boolean needUnlock = false;
    protected View includeLayout;
    /**
     * Private and created on first use by showProgress, so subclasses reach it only through
     * showProgress and hideProgress.
     */
    private ConfigProgressDialog connectionProgress = null;
    private FragmentActivityHandler handler = new FragmentActivityHandler(this);
    /**
     * Set false by onStop only when the app as a whole leaves the foreground. onResume uses it to
     * run the return steps once.
     */
    private boolean isAppForeground = true;
    protected boolean occurGc;
    protected MessagePopup popwindow;
    /**
     * Stays null until something adds a tag. onStop iterates it only when it is non-null.
     */
    private ArrayList<String> requestTags;

    private static class FragmentActivityHandler extends Handler {
        private WeakReference<BaseFragmentActivity> activityRef;

        FragmentActivityHandler(BaseFragmentActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            if (this.activityRef.get() != null) {
                // The delay and the message code are both 120000, so the flag is set two minutes
                // after onStop queued the message, unless onResume removed it first.
                if (120000 == msg.what) {
                    BaseFragmentActivity.needUnlock = true;
                }
                super.handleMessage(msg);
            }
        }
    }

    protected void doBack() {
        UiUtils.closeActivity(this);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Posted to the UI thread. A null or empty msg dismisses the dialog, and any other text is
     * shown as a failed result.
     */
    protected void hideProgress(final String msg) {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (BaseFragmentActivity.this.connectionProgress != null) {
                        BaseFragmentActivity.this.connectionProgress.setOnKeyListener(null);
                        BaseFragmentActivity.this.connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        if (TextUtils.isEmpty(msg)) {
                            BaseFragmentActivity.this.connectionProgress.dismiss();
                        } else {
                            BaseFragmentActivity.this.connectionProgress.showResultText(false, msg);
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the dialog once and reuses it. It runs on the caller's thread, unlike hideProgress.
     */
    protected void showProgress() {
        try {
            if (this.connectionProgress == null) {
                this.connectionProgress = new ConfigProgressDialog(this, false);
            }
            this.connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            this.connectionProgress.showConnectingNoTip();
            this.connectionProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only cancels the toast before doBack. An open progress dialog is left alone here.
     */
    public void onBackPressed() {
        ToastUtil.cancelToast();
        doBack();
    }

    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppLaunchState.getInstance().redirectToLoad(this)) {
            this.occurGc = true;
            finish();
            return;
        }
        UiUtils.applyTheme(this, false, false);
        this.popwindow = new MessagePopup(this);
        AppGlobals.visibleActivities.add(this);
        CameraUtils.initActivity(this);
        // Runs before create(), so ly_include is found only if a content view was already set.
        // onResume looks it up again.
        this.includeLayout = findViewById(R.id.ly_include);
        create();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (!this.occurGc) {
            AppGlobals.visibleActivities.remove(this);
            needUnlock = false;
            this.handler.removeMessages(120000);
            destroy();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Only the popup is dismissed, and then the superclass still
        // receives the key.
        if (keyCode == 4) {
            if (this.popwindow != null && this.popwindow.isShowing()) {
                this.popwindow.dismissPopup();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        this.includeLayout = findViewById(R.id.ly_include);
        if (!this.isAppForeground) {
            this.isAppForeground = true;
            AppLogger.logDebug("BaseFragmentActivity", "RestartDiscovery = " + EllaRaJNI.RestartDiscovery());
            CameraUtils.onEnterForeground(this);
            // The flag means the two-minute message fired while the app was away. The unlock
            // screen opens only when an Account exists with unlocking enabled.
            if (needUnlock) {
                needUnlock = false;
                if (Account.getInstance() != null && Account.getInstance().isEnableUnlock()) {
                    if (CameraUtils.isFingerprintUnlock()) {
                        UiUtils.startActivity(this, FingerprintUnlockActivity.class, false);
                    } else {
                        UiUtils.startActivity(this, GestureUnlockActivity.class, false);
                    }
                }
            } else {
                // The app came back before the message fired, so the message is removed and cannot
                // lock the app later.
                this.handler.removeMessages(120000);
            }
            if (AppGlobals.baseStationList.size() > 0) {
                BaseStationEventManager.getInstance().startPolling();
            }
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
        if (this.popwindow != null) {
            this.popwindow.dismissPopup();
        }
        // The background steps run only when CameraUtils reports the app is not in the foreground.
        if (!CameraUtils.isAppInForeground(this)) {
            this.isAppForeground = false;
            CameraUtils.onEnterBackground(this);
            if (this.requestTags != null) {
                Iterator it = this.requestTags.iterator();
                while (it.hasNext()) {
                    RequestManager.getInstance().cancelRequests((String) it.next());
                }
            }
            // The message code and the delay in milliseconds are both 120000. onResume removes the
            // message if the app returns before it fires.
            this.handler.sendEmptyMessageDelayed(120000, 120000);
            if (AppGlobals.baseStationList.size() > 0) {
                BaseStationEventManager.getInstance().pausePolling();
            }
        }
    }

    /**
     * Called from onCreate only when no redirect happened, after includeLayout has been looked up.
     */
    public abstract void create();

    /**
     * Called from onDestroy only when onCreate did not redirect.
     */
    public abstract void destroy();
}
