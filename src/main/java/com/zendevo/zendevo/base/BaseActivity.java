/*
 * Supplies the shared lifecycle for plain activities, including the app lock after the app has
 * been away. If AppLaunchState asks for a redirect, onCreate finishes at once and sets mOccurGc so
 * onDestroy skips teardown. Otherwise it registers the activity in AppGlobals.visibleActivities
 * and calls the subclass's create(). When onStop sees the whole app leave the foreground, it
 * cancels the registered request tags, pauses base-station polling and queues a two-minute message
 * that sets the static unlock flag. The next onResume then shows a fingerprint or gesture unlock
 * screen, or drops the pending message if it has not fired. The progress-dialog helpers post their
 * work to the UI thread.
 */
package com.zendevo.zendevo.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    /**
     * This flag is static, so it is shared by every BaseActivity subclass. The delayed handler
     * message sets it, onResume consumes it, and onDestroy clears it.
     */
    private static boolean is_need_unlock = false;
    private ActivityHandler currHandler = new ActivityHandler(this);
    /**
     * showProgress creates this dialog the first time it is needed, and later calls reuse it. Each
     * hideProgress variant and dismissClickButton does nothing while it is still null.
     */
    public com.zendevo.zendevo.common.userwidget.ConfigProgressDialog connectionProgress = null;
    /**
     * Starts true, and onStop sets it false only when the app as a whole has left the foreground.
     * onResume therefore runs its return-to-foreground steps once per return.
     */
    protected boolean is_app_frontground = true;
    /**
     * Set only when onCreate redirected and finished before any setup. onDestroy then skips all
     * teardown, including destroy().
     */
    protected boolean mOccurGc;
    /**
     * Holds the tags added by registRequest and stays null until the first registration. onStop
     * cancels requests for each tag.
     */
    private ArrayList<String> mRequestTags;
    BottomSheetDialog bottomSheet;
    protected MessagePopup popwindow;
    protected View ly_include;

    /**
     * Holds the activity weakly, so a queued delayed message does not keep a finished activity
     * reachable. A message that arrives after the activity has been collected is ignored.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        ActivityHandler(BaseActivity baseActivity) {
            this.activityRef = new WeakReference<>(baseActivity);
        }

        public void handleMessage(Message msg) {
            if (this.activityRef.get() == null) {
                return;
            }
            // Message 120000 is sent by onStop with a delay of 120000 ms, two minutes after the
            // app went to the background. It records that the next return to the foreground needs
            // an unlock screen.
            if (120000 == msg.what) {
                BaseActivity.is_need_unlock = true;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists, and in that case this method also returns 0.
     */
    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    protected void dismissBottomDialog() {
        if (this.bottomSheet != null) {
            this.bottomSheet.dismiss();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The Thread object only serves
     * as the Runnable passed to runOnUiThread and is never started.
     */
    public void dismissClickButton() {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (BaseActivity.this.connectionProgress != null) {
                        BaseActivity.this.connectionProgress.resetState();
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the left/right slide pair straight after UiUtils.closeActivity. onBackPressed
     * reaches this method after dismissing the progress dialog and cancelling the toast.
     */
    protected void doBack() {
        UiUtils.closeActivity(this);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    protected float getDensity(Context mContext) {
        return mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * A null or empty msg dismisses the dialog. Any other text keeps the dialog up and shows msg
     * as a failed result (showResultText with false). The key listener it installs returns false,
     * so key events fall through to the dialog's default handling.
     */
    public void hideProgress(final String msg) {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (BaseActivity.this.connectionProgress != null) {
                        BaseActivity.this.connectionProgress.setOnKeyListener(null);
                        BaseActivity.this.connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                                return false;
                            }
                        });
                        if (TextUtils.isEmpty(msg)) {
                            BaseActivity.this.connectionProgress.dismiss();
                        } else {
                            BaseActivity.this.connectionProgress.showResultText(false, msg);
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        if (this.connectionProgress != null) {
            this.connectionProgress.dismiss();
        }
        ToastUtil.cancelToast();
        doBack();
    }

    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The redirect path returns before any registration or create(), which is why onDestroy
        // must know to skip the matching removal.
        if (AppLaunchState.getInstance().redirectToLoad(this)) {
            this.mOccurGc = true;
            finish();
            return;
        }
        UiUtils.applyTheme(this, false, false);
        this.popwindow = new MessagePopup(this);
        AppGlobals.visibleActivities.add(this);
        CameraUtils.initActivity(this);
        // create() runs before ly_include is looked up. ly_include is found here only if create()
        // set a content view that contains it.
        create();
        this.ly_include = findViewById(R.id.ly_include);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (!this.mOccurGc) {
            AppGlobals.visibleActivities.remove(this);
            is_need_unlock = false;
            this.currHandler.removeMessages(120000);
            destroy();
        }
    }

    /**
     * 4 is KeyEvent.KEYCODE_BACK. The popup and the progress dialog are dismissed first, and then
     * the key is still passed on to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (this.popwindow != null && this.popwindow.isShowing()) {
                this.popwindow.dismissPopup();
            }
            if (this.connectionProgress != null) {
                this.connectionProgress.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // Looked up again on every resume, so the field reflects whatever content view is current.
        this.ly_include = findViewById(R.id.ly_include);
        if (!this.is_app_frontground) {
            this.is_app_frontground = true;
            int restartDiscoveryRet = EllaRaJNI.RestartDiscovery();
            AppLogger.logDebug(TAG, "RestartDiscovery = " + restartDiscoveryRet);
            CameraUtils.onEnterForeground(this);
            // Reaching here with the flag set means the two-minute message fired while the app was
            // away. The unlock screen opens only when an Account exists and has unlocking enabled,
            // and fingerprint is chosen over gesture when CameraUtils reports it.
            if (is_need_unlock) {
                is_need_unlock = false;
                if (Account.getInstance() != null && Account.getInstance().isEnableUnlock()) {
                    if (CameraUtils.isFingerprintUnlock()) {
                        UiUtils.startActivity((Activity) this, FingerprintUnlockActivity.class, false);
                    } else {
                        UiUtils.startActivity((Activity) this, GestureUnlockActivity.class, false);
                    }
                }
            } else {
                // The app came back within two minutes, so the pending message is removed and
                // cannot set the flag later while the app is in use.
                this.currHandler.removeMessages(120000);
            }
            // Polling resumes only when base stations are known, matching the pausePolling
            // condition in onStop.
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
        // The background steps run only when CameraUtils reports that the app is not in the
        // foreground. Stopping one activity while the app stays visible skips them.
        if (!CameraUtils.isAppInForeground(this)) {
            this.is_app_frontground = false;
            CameraUtils.onEnterBackground(this);
            if (this.mRequestTags != null) {
                Iterator<String> it = this.mRequestTags.iterator();
                while (it.hasNext()) {
                    RequestManager.getInstance().cancelRequests(it.next());
                }
            }
            this.currHandler.sendEmptyMessageDelayed(120000, 120000);
            if (AppGlobals.baseStationList.size() > 0) {
                BaseStationEventManager.getInstance().pausePolling();
            }
        }
    }

    /**
     * Called from onCreate only when there was no redirect. It runs after the theme, popup and
     * CameraUtils setup and before ly_include is looked up.
     */
    public abstract void create();

    /**
     * Called from onDestroy only when onCreate did not redirect, after the activity has been
     * removed from visibleActivities and the unlock state has been cleared.
     */
    public abstract void destroy();

    /**
     * Creates the list on first use and ignores duplicate tags, so onStop calls cancelRequests
     * once per distinct tag.
     */
    public void registRequest(String tag) {
        if (this.mRequestTags == null) {
            this.mRequestTags = new ArrayList<>();
        }
        if (!this.mRequestTags.contains(tag)) {
            this.mRequestTags.add(tag);
        }
    }

    /**
     * Has no effect until showProgress has created the dialog.
     */
    public void setProgressCancelable(boolean isCancelable) {
        if (this.connectionProgress != null) {
            this.connectionProgress.setCanceledOnTouchOutside(isCancelable);
        }
    }

    /**
     * Each call builds a new dialog and overwrites bottomSheet, so dismissBottomDialog reaches
     * only the most recent one. Clearing the Material design_bottom_sheet container to transparent
     * lets the inflated layout's own background show.
     */
    protected BottomSheetDialog showBottomDialog(int rid) {
        this.bottomSheet = new BottomSheetDialog(this);
        this.bottomSheet.setCancelable(true);
        this.bottomSheet.setContentView(rid);
        FrameLayout bottomSheet2 = (FrameLayout) this.bottomSheet.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet2 != null) {
            bottomSheet2.setBackgroundResource(android.R.color.transparent);
        }
        this.bottomSheet.show();
        return this.bottomSheet;
    }

    /**
     * Unlike the hideProgress variants, this runs on the caller's thread. It reuses one dialog and
     * resets its key listener on every call.
     */
    public void showProgress() {
        try {
            if (this.connectionProgress == null) {
                this.connectionProgress = new com.zendevo.zendevo.common.userwidget.ConfigProgressDialog(this, false);
            }
            this.connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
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
     * An rid of 0 dismisses the dialog. Any other resource id is shown as a failed result through
     * showResult(false, rid).
     */
    protected void hideProgress(final int rid) {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (BaseActivity.this.connectionProgress != null) {
                        BaseActivity.this.connectionProgress.setOnKeyListener(null);
                        BaseActivity.this.connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                                return false;
                            }
                        });
                        if (rid != 0) {
                            BaseActivity.this.connectionProgress.showResult(false, rid);
                        } else {
                            BaseActivity.this.connectionProgress.dismiss();
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments are copied into final locals for the inner class. An rid of 0 dismisses the
     * dialog whatever isSuccess says; otherwise showResult receives isSuccess and rid unchanged.
     */
    protected void hideProgress(int rid, boolean isSuccess) {
        final int i = rid;
        final boolean z = isSuccess;
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (BaseActivity.this.connectionProgress != null) {
                        BaseActivity.this.connectionProgress.setOnKeyListener(null);
                        BaseActivity.this.connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                                return false;
                            }
                        });
                        if (i == 0) {
                            BaseActivity.this.connectionProgress.dismiss();
                            return;
                        }
                        if (z) {
                            BaseActivity.this.connectionProgress.showResult(true, i);
                        } else {
                            BaseActivity.this.connectionProgress.showResult(false, i);
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
