/*
 * Shows a lock pattern screen for the stored cloud user and checks the drawn pattern against the
 * one saved in preferences under that user name. onCreate binds the views and calls initData,
 * which registers patternListener. Each drawn pattern becomes an UnlockState, and setState updates
 * the tip and then either finishes the unlock or counts the failure. After too many wrong
 * patterns, or from the forget link, the saved pattern is cleared and the user goes to login. The
 * back key has its own exit path, which shuts down camera and device services when the screen came
 * from app launch.
 */
package com.zendevo.zendevo.module.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.core.download.DeviceSessionManager;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.sdkthread.CameraManager2;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DesCryptUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.security.pattern.PatternHelper;
import com.zendevo.zendevo.module.security.widget.LockPatternView;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.util.List;

/**
 * 手势解锁
 */
public class GestureUnlockActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.gesture_unlock_view)
    LockPatternView gesture_unlock_view;
    @BindView(R.id.tv_gesture_unlock_user)
    TextView tv_gesture_unlock_user;
    @BindView(R.id.tv_gesture_tip)
    TextView tv_gesture_tip;

    private String userName = "";
    /**
     * Counts wrong patterns on this screen; setState compares it with 4 before handling each new
     * error.
     */
    private int errorCount = 0;
    /**
     * Set from EXTRA_FROM_LAUNCH; decides whether a successful unlock opens MainActivity or just
     * finishes, and how the back key exits.
     */
    private boolean returnToMain;
    private String savedPattern;

    /**
     * 密码状态及相应的文本提示
     */
    private enum UnlockState {
        DEFAULT(R.string.gesture_unlock_input_tip, R.color.viewfinder_mask),
        ERROR(R.string.gesture_unlock_input_error, R.color.gesture_view_error_color),
        CORRECT(R.string.gesture_unlock_input_tip, R.color.viewfinder_mask);

        private int textRes;
        private int colorRes;

        UnlockState(int textRes, int colorRes) {
            this.textRes = textRes;
            this.colorRes = colorRes;
        }
    }

    /**
     * 跳转到登录界面并删除偏好本地存储的密码
     */
    private void jumpToLogin() {
        // Blanking the preference keyed by the user name removes that user's saved pattern before
        // login is shown.
        if (!TextUtils.isEmpty(userName)) {
            new AppPrefs(this).setPrefStringByName(userName, "");
        }
        ZendevoApplication.getInstance().putAttribute("is_from_forget_pwd_to_login", true);
        CameraUtils.goToLogin(this, true);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            returnToMain = extras.getBoolean(IntentKeys.EXTRA_FROM_LAUNCH, false);
        }

        // The stored username is encrypted, so it is decrypted before being shown and used as the
        // preference key for the pattern.
        userName = DesCryptUtils.decrypt(new AppPrefs(this).getCloudUsername());
        if (!TextUtils.isEmpty(userName)) {
            tv_gesture_unlock_user.setText(userName);
            savedPattern = new AppPrefs(this).getPrefStringByName(userName);
        }

        gesture_unlock_view.setOnPatternListener(patternListener);
        setState(UnlockState.DEFAULT);
    }

    /**
     * 根据账号状态，采取不同手段结束此阶段
     */
    private void finishUnlock() {
        // A logged-in user goes on to MainActivity when the screen came from launch, or otherwise
        // returns to whatever opened it. A user who is not logged in gets result code 4 sent back
        // to the caller.
        if (Account.getInstance().getIsLogin()) {
            if (returnToMain) {
                UiUtils.startActivity(this, MainActivity.class, true);
            } else {
                finish();
            }
        } else {
            setResult(4, new Intent());
            finish();
        }
    }

    @OnClick({
            R.id.tv_gesture_forget,
            R.id.tv_gesture_sign_password
    })
    @Override
    public void onClick(View view) {
        // Both views reach here through the binder. Forgetting the pattern clears it before going
        // to login, while signing in with the password leaves the saved pattern in place.
        switch (view.getId()) {
            case R.id.tv_gesture_forget:
                jumpToLogin();
                break;
            case R.id.tv_gesture_sign_password:
                CameraUtils.goToLogin(this, true);
                break;
            default:
                break;
        }
    }

    private LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
        @Override
        public void onPatternStart() {
            // 开始绘制延续，清理操作
            gesture_unlock_view.clearPattern();
        }

        /**
         * 手势验证
         */
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern != null) {
                if (PatternHelper.isPatternMatch(pattern, savedPattern)) {
                    setState(UnlockState.CORRECT);
                } else {
                    setState(UnlockState.ERROR);
                }
            }
        }
    };

    /**
     * 根据状态设置视图等
     */
    private void setState(UnlockState state) {
        // Text and color come from the state in every case; the switch only adds the view mode and
        // what happens next.
        tv_gesture_tip.setText(state.textRes);
        tv_gesture_tip.setTextColor(getResources().getColor(state.colorRes));
        switch (state) {
            case DEFAULT:
                gesture_unlock_view.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                // Wrong patterns one to four raise errorCount from 0 to 4 and show the error mode
                // briefly. The fifth finds errorCount at 4 and goes to login instead.
                if (4 > errorCount) {
                    ++errorCount;
                    gesture_unlock_view.setPattern(LockPatternView.DisplayMode.ERROR);
                    // 设置手势指示控件错误延时提示
                    gesture_unlock_view.clearPatternDelayed(600L);
                } else {
                    jumpToLogin();
                }
                break;
            case CORRECT:
                gesture_unlock_view.setPattern(LockPatternView.DisplayMode.DEFAULT);
                finishUnlock();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLaunchState.getInstance().redirectToLoad(this);
        UiUtils.applyTheme(this, false, false);
        // Views must be inflated before ButterKnife.bind. initData runs after binding because it
        // writes to the bound views and sets the pattern listener.
        setContentView(R.layout.gesture_unlock_view);
        ButterKnife.bind(this);

        AppGlobals.visibleActivities.add(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        AppGlobals.visibleActivities.remove(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Account.getInstance().getIsLogin()) {
                // Leaving from the launch path marks the app as exiting and releases shared
                // services. The event and session managers are released only when isCreated
                // reports an instance, and base station polling stops only when the list has
                // entries.
                if (returnToMain) {
                    IntentKeys.isExiting = true;
                    IntentKeys.needRestart = true;
                    IntentKeys.needReload = true;
                    if (AppGlobals.baseStationList.size() > 0) {
                        BaseStationEventManager.getInstance().stopPolling();
                        BaseStationEventManager.getInstance().release();
                    }
                    CameraUtils.setExitFlag(true);
                    CameraManager2.clearAll();
                    if (EventBusManager.isCreated()) {
                        EventBusManager.getInstance().release();
                    }
                    if (DeviceSessionManager.isCreated()) {
                        DeviceSessionManager.getInstance().release();
                    }
                    AppGlobals.currentCamera = null;
                    EllaRaJNI.StopDiscovery();
                    finish();
                } else {
                    // A logged-in user who opened this screen from elsewhere is sent to login
                    // instead of back.
                    CameraUtils.goToLogin(this, true);
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
