/*
 * Shows a fingerprint unlock screen for the stored cloud user and decides where to go once a scan
 * succeeds, fails or is abandoned. onCreate binds the views and calls initData, which reads the
 * launch extra into returnToMain, builds a FingerprintAuthHelper and calls tryFingerprintUnlock.
 * That call either opens the fingerprint dialog and starts authentication, or explains that no
 * fingerprint is available. The AuthListener callbacks drive three dialogs, which are created
 * lazily and reused. Both a successful scan and the Back key branch on whether the account is
 * logged in and on returnToMain.
 */
package com.zendevo.zendevo.module.security;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.core.download.DeviceSessionManager;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.sdkthread.CameraManager2;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintAuthHelper;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintAuthBase;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DesCryptUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.EllaRaJNI;

/**
 * 指纹解锁
 */
public class FingerprintUnlockActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_finger_unlock_user)
    TextView tv_unlock_user;

    @BindView(R.id.tv_finger_singin_tip)
    TextView tv_finger_singin_tip;

    @BindView(R.id.tv_sign_in_with_password)
    TextView tv_sign_in_with_password;

    // 指纹识别管理类
    private FingerprintAuthHelper fingerprintManager;

    // 指纹重试的Dialog
    private Dialog fingerprintDialog;

    // 手机不支持指纹的Dialog
    private Dialog notRegisteredDialog;

    /**
     * Shown when the sensor reports a lockout; its OK button sends the user to password login.
     */
    private Dialog lockedDialog;

    /**
     * Comes from the EXTRA_FROM_LAUNCH extra and defaults to false. It decides whether a successful
     * scan opens MainActivity and whether Back tears down the whole session.
     */
    private boolean returnToMain;

    /**
     * Night-mode bits of the configuration. The value is passed to UiUtils.applyThemeIfChanged and
     * refreshed after a theme change has been applied.
     */
    private int uiMode;

    /**
     * 指纹被锁定的提示
     */
    private void showLockedDialog() {
        // The retry dialog is dismissed first, so the lock notice does not sit on top of it.
        if (fingerprintDialog != null)
            fingerprintDialog.dismiss();
        if (lockedDialog == null) {
            lockedDialog = new Dialog(this, R.style.myDialog);
        }
        // The content view is set again on every call, so the lookups below find fresh views and
        // the OK listener is attached to them each time.
        lockedDialog.setContentView(R.layout.common_confirm_dialog);
        lockedDialog.show();
        TextView cancel = (TextView) lockedDialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) lockedDialog.findViewById(R.id.delete_ok);
        TextView title = (TextView) lockedDialog.findViewById(R.id.tv_delete_title);
        // The shared confirm layout has a cancel button; hiding it leaves OK as the only action.
        cancel.setVisibility(View.GONE);
        lockedDialog.setCancelable(true);
        ok.setText(R.string.s_ok);
        title.setText(R.string.fingerprint_unlock_locked_tip);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lockedDialog != null)
                    lockedDialog.dismiss();
                switchToPasswordLogin();
            }
        });
    }

    /**
     * 指纹不可用时的提示
     */
    private void showNotRegisteredDialog() {
        if (notRegisteredDialog == null) {
            notRegisteredDialog = new Dialog(this, R.style.myDialog);
        }
        notRegisteredDialog.setContentView(R.layout.common_confirm_dialog);
        notRegisteredDialog.show();
        TextView cancel = (TextView) notRegisteredDialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) notRegisteredDialog.findViewById(R.id.delete_ok);
        TextView title = (TextView) notRegisteredDialog.findViewById(R.id.tv_delete_title);
        cancel.setVisibility(View.GONE);
        notRegisteredDialog.setCancelable(true);
        ok.setText(R.string.s_ok);
        title.setText(R.string.fingerprint_not_register);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears the stored unlock user and the account's unlock flag, which
                // switches fingerprint unlock off; the activity itself stays open.
                new AppPrefs(FingerprintUnlockActivity.this).setEnableUnlockUser("");
                Account.getInstance().setEnableUnlock(false);
                if (notRegisteredDialog != null)
                    notRegisteredDialog.dismiss();
            }
        });
    }

    private void initData() {
        // Masks the configuration down to its night-mode bits, for example UI_MODE_NIGHT_YES or
        // UI_MODE_NIGHT_NO.
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The stored cloud username is decrypted before display; an empty result leaves the
        // layout's own text in place.
        String currUser = DesCryptUtils.decrypt(new AppPrefs(this).getCloudUsername());
        if (!TextUtils.isEmpty(currUser)) {
            tv_unlock_user.setText(currUser);
        }
        Bundle extras = getIntent().getExtras();
        // Without extras, returnToMain keeps its false default.
        if (extras != null) {
            returnToMain = extras.getBoolean(IntentKeys.EXTRA_FROM_LAUNCH, false);
        }
        // Errors reported by the helper are only logged and do not change what the screen shows.
        fingerprintManager = new FingerprintAuthHelper(getApplicationContext(),
                exception -> AppLogger.logError("FingerprintUnlockActivity", "Exception：" + exception.getLocalizedMessage()));
        tryFingerprintUnlock();
    }

    /**
     * Runs on create and again whenever the fingerprint button is tapped; isReady decides between
     * starting a scan and showing the not-registered notice.
     */
    private void tryFingerprintUnlock() {
        if (fingerprintManager != null) {
            if (fingerprintManager.isReady()) {
                startFingerprintAuth();
            } else {
                showNotRegisteredDialog();
            }
        }
    }

    /**
     * 应用主题
     *
     */
    private void applyTheme() {
        // Returns early when UiUtils reports no theme change, so the colours below are reapplied
        // only after an actual switch.
        if (!UiUtils.applyThemeIfChanged(this, uiMode, false, false)) {
            return;
        }
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The order of these attributes fixes the indexes read below: 0 main text, 1 window
        // background, 2 dialog text, 3 divider lines, 4 dialog background tint, 5 button state
        // colours.
        int[] resourceIds = new int[]{R.attr.text_style_3_text_color, R.attr.app_theme_bg, R.attr.text_style_6_text_color,
                R.attr.left_menu_divide_line_bg, R.attr.navigate_bar_bg, R.attr.common_list_item_color};
        TypedArray a = obtainStyledAttributes(resourceIds);
        // Any missing attribute falls back to transparent instead of failing.
        int color_6 = a.getColor(0, Color.TRANSPARENT);
        int app_theme_bg = a.getColor(1, Color.TRANSPARENT);
        int color_7 = a.getColor(2, Color.TRANSPARENT);
        int bar_bg = a.getColor(3, Color.TRANSPARENT);
        int nav_bg = a.getColor(4, Color.TRANSPARENT);
        ColorStateList listBg = a.getColorStateList(5);

        getWindow().getDecorView().getRootView().setBackgroundColor(app_theme_bg);
        tv_unlock_user.setTextColor(color_6);
        tv_finger_singin_tip.setTextColor(color_6);
        tv_sign_in_with_password.setTextColor(color_6);
        // The fingerprint dialog exists only after it has been shown once, so its views are
        // recoloured only if it was created.
        if (fingerprintDialog != null) {
            LinearLayout content = (LinearLayout) fingerprintDialog.findViewById(R.id.ll_fingerprint_unlock);
            TextView cancel = (TextView) fingerprintDialog.findViewById(R.id.delete_cancel);
            TextView enter_psw = (TextView) fingerprintDialog.findViewById(R.id.tv_fingerprint_enter_psw);
            TextView title = (TextView) fingerprintDialog.findViewById(R.id.tv_fingerprint_dialog_title);
            TextView content_1 = (TextView) fingerprintDialog.findViewById(R.id.tv_fingerprint_dialog_content);
            View line1 = fingerprintDialog.findViewById(R.id.fingerprint_divide_line_1);
            View line2 = fingerprintDialog.findViewById(R.id.fingerprint_divide_line_2);
            cancel.setTextColor(color_6);
            enter_psw.setTextColor(color_6);
            title.setTextColor(color_7);
            content_1.setTextColor(color_7);
            line1.setBackgroundColor(bar_bg);
            line2.setBackgroundColor(bar_bg);

            content.setBackgroundTintList(ColorStateList.valueOf(nav_bg));
            cancel.setBackgroundTintList(listBg);
            enter_psw.setBackgroundTintList(listBg);
        }
        a.recycle();
    }

    /**
     * 显示指纹识别 Dialog
     *
     */
    private void showFingerprintDialog() {
        // Built once and then reused; later calls, such as after a failed non-locked scan, show
        // the existing dialog without resetting its title or password row.
        if (fingerprintDialog == null) {
            fingerprintDialog = new Dialog(this, R.style.myDialog);
            fingerprintDialog.setContentView(R.layout.fingerprint_unlock_dialog);
            fingerprintDialog.setCancelable(true);
            TextView cancel = (TextView) fingerprintDialog.findViewById(R.id.delete_cancel);
            TextView enter_psw = (TextView) fingerprintDialog.findViewById(R.id.tv_fingerprint_enter_psw);
            // Cancel stops the scan and leaves the user on this screen, where the fingerprint
            // button can start a new scan.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fingerprintDialog != null) {
                        fingerprintDialog.dismiss();
                    }
                    if (fingerprintManager != null) {
                        fingerprintManager.cancel();
                    }
                }
            });
            // Stops the scan before navigating, so the sensor is not left listening behind the
            // login screen.
            enter_psw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fingerprintDialog != null) {
                        fingerprintDialog.dismiss();
                    }
                    if (fingerprintManager != null) {
                        fingerprintManager.cancel();
                    }
                    switchToPasswordLogin();
                }
            });
        }
        fingerprintDialog.show();
    }

    /**
     * Every password fallback on this screen goes through this method.
     */
    private void switchToPasswordLogin() {
        CameraUtils.navigateToLogin(this, true);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Reached through the binder's debouncing listeners; any other view id is ignored.
        switch (v.getId()) {
            case R.id.tv_sign_in_with_password:
                switchToPasswordLogin();
                break;
            case R.id.ib_fingerprint_unlock:
                tryFingerprintUnlock();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLaunchState.getInstance().redirectToLoad(this);
        UiUtils.applyTheme(this, false, false);
        setContentView(R.layout.fingerprint_unlock_view);
        // Binding must come before initData, which writes to tv_unlock_user.
        ButterKnife.bind(this);
        // The activity stays in the shared visible-activities list until onDestroy removes it.
        AppGlobals.visibleActivities.add(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppGlobals.visibleActivities.remove(this);
        // Stops any scan that is still running when the screen is destroyed.
        fingerprintManager.cancel();
        if(lockedDialog != null){
            lockedDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. A logged-out user simply closes the screen. A logged-in
        // user who came from launch exits and tears the session down. Any other logged-in user is
        // sent to password login.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Account.getInstance().getIsLogin()) {
                if (returnToMain) {
                    // Three global flags mark a forced exit, a cleared session and a restart
                    // request before any teardown runs.
                    IntentKeys.FLAG_FORCE_EXIT = true;
                    IntentKeys.FLAG_CLEAR_SESSION = true;
                    IntentKeys.FLAG_RESTART_APP = true;
                    // Base station polling is stopped only when at least one base station is
                    // known.
                    if (AppGlobals.baseStationList.size() > 0) {
                        BaseStationEventManager.getInstance().stopPolling();
                        BaseStationEventManager.getInstance().release();
                    }
                    CameraUtils.logout(true);
                    CameraManager2.clearAll();
                    // The event bus and the session manager are released only if they were already
                    // created, so exiting never creates them just to release them.
                    if (EventBusManager.isCreated()) {
                        EventBusManager.getInstance().release();
                    }

                    if (DeviceSessionManager.isCreated()) {
                        DeviceSessionManager.getInstance().release();
                    }

                    // Clears the current camera and stops device discovery before the activity
                    // finishes.
                    AppGlobals.currentCamera = null;
                    EllaRaJNI.StopDiscovery();
                    finish();
                } else {
                    switchToPasswordLogin();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the two notice dialogs are dismissed when the screen leaves view; the fingerprint
        // dialog is left as it is.
        if (notRegisteredDialog != null) {
            notRegisteredDialog.dismiss();
        }
        if (lockedDialog != null) {
            lockedDialog.dismiss();
        }
    }

    /**
     * 开启指纹验证。
     *
     */
    public void startFingerprintAuth() {
        // The dialog is shown before the scan starts, so the later callbacks can find and update
        // it.
        showFingerprintDialog();
        fingerprintManager.startAuth(5,
                new FingerprintAuthBase.AuthListener() {
                    @Override
                    public void onSuccess() {
                        if (fingerprintDialog != null) {
                            fingerprintDialog.dismiss();
                        }
                        // A logged-in user either opens MainActivity, when the screen came from
                        // launch, or returns to the previous screen. A logged-out user instead
                        // returns result code 2 to the caller.
                        if (Account.getInstance().getIsLogin()) {
                            if (returnToMain) {
                                UiUtils.startActivity(FingerprintUnlockActivity.this, MainActivity.class, true);
                            } else {
                                finish();
                            }
                        } else {
                            Intent data = new Intent();
                            setResult(2, data);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(boolean locked) {
                        AppLogger.logError("FingerprintUnlockActivity", "是否被锁住： " + locked);
                        // A lockout switches to the locked notice; any other failure shows the
                        // retry dialog again.
                        if (locked) {
                            showLockedDialog();
                        } else {
                            showFingerprintDialog();
                        }
                    }

                    /**
                     * 指纹启动失败，直接显示锁定提示
                     */
                    @Override
                    public void onLockout() {
                        AppLogger.logError("FingerprintUnlockActivity", "指纹解锁启动失败!");
                        showLockedDialog();
                    }

                    @Override
                    public void onRemainingAttempts(int bindCount) {
                        // Each miss retitles the dialog to try again, reveals the password row and
                        // shakes the title.
                        if (fingerprintDialog != null) {
                            TextView fingerPrintTip = (TextView) fingerprintDialog.findViewById(R.id.tv_fingerprint_dialog_title);
                            fingerPrintTip.setText(R.string.fingerprint_unlock_try_again);
                            LinearLayout layout = (LinearLayout) fingerprintDialog.findViewById(R.id.ll_fingerprint_enter_psw);
                            layout.setVisibility(View.VISIBLE);
                            // The offsets swing the title from -20 to 20, then -10 to 10, then -5
                            // to 5, and it settles at 0 over one second.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(fingerPrintTip, "translationX",
                                    new float[]{-20.0F, 20.0F, -10.0F, 10.0F, -5.0F, 5.0F, 0.0F});
                            animator.setDuration(1000L);
                            animator.start();
                        }
                    }
                });
    }

}
