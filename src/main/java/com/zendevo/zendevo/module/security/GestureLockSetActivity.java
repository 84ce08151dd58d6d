/*
 * Lets the logged-in user set an unlock gesture by drawing the same pattern twice. The pattern
 * view reports each finished drawing to patternListener, which keeps firstPattern as its only
 * state: the first drawing of at least four cells is remembered, and the second must equal it.
 * updateTipForState turns each outcome into a tip and a view state. On a matching confirmation it
 * stores the encoded pattern under the user name and enables unlock for that user before
 * finishing. Leaving by Back or the navigation button without a stored gesture switches unlock off
 * again.
 */
package com.zendevo.zendevo.module.security;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.security.pattern.PatternEncoder;
import com.zendevo.zendevo.module.security.widget.LockPatternIndicator;
import com.zendevo.zendevo.module.security.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势锁密码
 */
public class GestureLockSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until a first drawing of four or more cells is accepted; once it is set, the next
     * drawing counts as the confirmation, and resetGesture sets it back to null.
     */
    private List<LockPatternView.Cell> firstPattern = null;

    @BindView(R.id.gesture_set_view)
    LockPatternView gesture_set_view;

    @BindView(R.id.gesture_set_preview)
    LockPatternIndicator gesture_set_preview;

    @BindView(R.id.tv_gesture_set_tip)
    TextView tv_gesture_set_tip;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.tv_gesture_set_reset)
    TextView tv_gesture_set_reset;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back finishes through super first, then switches unlock off if no gesture was stored for
        // this user.
        clearGestureIfUnset();
    }

    private void clearGestureIfUnset() {
        if (Account.getInstance() != null) {
            String userName = Account.getInstance().getUserName();
            // Unlock is switched off only when there is a user name but no gesture string stored
            // under it; an existing gesture leaves the setting alone.
            if (!TextUtils.isEmpty(userName) && TextUtils.isEmpty(new AppPrefs(this).getPrefStringByName(userName))) {
                new AppPrefs(this).setEnableUnlockUser("");
                Account.getInstance().setEnableUnlock(false);
            }
        }
    }

    /**
     * 初始化手势锁界面
     *
     */
    private void initPatternView() {
        navigate_title.setText(R.string.gesture_set_title);
        gesture_set_view.setOnPatternListener(patternListener);
    }

    /**
     * 记录手势
     *
     * @param pattern
     *            手势的密码
     */
    private void saveGesture(List<LockPatternView.Cell> pattern) {
        // The pattern is encoded to a string and stored with the user name as its key; without a
        // user name nothing is saved.
        String gestureCode = PatternEncoder.encode(pattern);
        if (Account.getInstance() != null) {
            String userName = Account.getInstance().getUserName();
            if (!TextUtils.isEmpty(userName)) {
                new AppPrefs(this).setPrefStringByName(userName, gestureCode);
            }
        }

    }

    /**
     * Records this user as the unlock user and enables unlock on the account, then closes the
     * screen; without a user name it only closes.
     */
    private void onGestureConfirmed() {
        Account account = Account.getInstance();
        if (account != null && !TextUtils.isEmpty(account.getUserName())) {
            new AppPrefs(this).setEnableUnlockUser(account.getUserName());
            account.setEnableUnlock(true);
        }
        finish();
    }

    /**
     * 更新手势的透明点阵
     *
     */
    private void updatePreview() {
        if (firstPattern == null)
            return;
        gesture_set_preview.setIndicator(firstPattern);
        tv_gesture_set_reset.setVisibility(View.VISIBLE);
    }

    // 设置手势密码过程中的各个状态
    private enum GestureSetStep {
        /**
         * Each step carries the tip string shown for it; updateTipForState picks the tip colour
         * from the current theme.
         */
        DEFAULT(R.string.create_gesture_default, R.color.gesture_view_touch_color), CORRECT(R.string.create_gesture_correct,
                R.color.gesture_view_touch_color), LESSERROR(R.string.create_gesture_less_error,
                R.color.gesture_view_error_color), CONFIRMERROR(R.string.create_gesture_confirm_error,
                R.color.gesture_view_error_color), CONFIRMCORRECT(R.string.create_gesture_confirm_correct,
                R.color.gesture_view_touch_color);

        private int tipResId;

        GestureSetStep(int tip, int lineColor) {
            this.tipResId = tip;
        }
    }

    /**
     * 更新手势设置提示状态
     *
     * @param step
     * @param pattern
     */
    private void updateTipForState(GestureSetStep step, List<LockPatternView.Cell> pattern) {
        // The tip text always follows the step. The switch then sets the view state and the tip
        // colour: red for the two error steps and a muted tone otherwise, with each chosen by
        // whether themeStyle is non-zero.
        this.tv_gesture_set_tip.setText(step.tipResId);

        switch (step) {
            case DEFAULT:
                gesture_set_view.setPattern(LockPatternView.DisplayMode.DEFAULT);
                this.tv_gesture_set_tip.setTextColor(getResources().getColor(
                        AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_reverse_60
                                : R.color.light_reverse_60));
                break;
            case CORRECT:
                // 将已经记住的第一个手势形状赋给透明点阵指示器
                updatePreview();
                gesture_set_view.setPattern(LockPatternView.DisplayMode.DEFAULT);
                this.tv_gesture_set_tip.setTextColor(getResources().getColor(
                        AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_reverse_60
                                : R.color.light_reverse_60));
                break;
            case LESSERROR:
                gesture_set_view.setPattern(LockPatternView.DisplayMode.DEFAULT);
                this.tv_gesture_set_tip.setTextColor(getResources().getColor(
                        AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_red : R.color.light_red));
                break;
            case CONFIRMERROR:
                gesture_set_view.setPattern(LockPatternView.DisplayMode.ERROR);
                // After a mismatch, the error drawing stays for 600 ms before it is cleared;
                // firstPattern is kept, so the user can retry the confirmation.
                gesture_set_view.clearPatternDelayed(600L);
                this.tv_gesture_set_tip.setTextColor(getResources().getColor(
                        AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_red : R.color.light_red));
                break;
            case CONFIRMCORRECT:
                // Saving must come before onGestureConfirmed, which finishes the activity; the
                // listener is the only caller that passes this step, always with a drawn pattern.
                saveGesture(pattern);
                gesture_set_view.setPattern(LockPatternView.DisplayMode.DEFAULT);
                this.tv_gesture_set_tip.setTextColor(getResources().getColor(
                        AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_reverse_60
                                : R.color.light_reverse_60));
                onGestureConfirmed();
                break;
            default:
                break;
        }

    }

    private LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // For example, a first drawing of 3 cells gives LESSERROR and keeps firstPattern null,
            // while one of 5 cells is copied and gives CORRECT. The next drawing is then compared
            // with List.equals, element by element and in order.
            if (firstPattern == null && pattern.size() >= 4) {
                // The list is copied so that later changes to the one passed in cannot alter the
                // remembered pattern.
                firstPattern = new ArrayList<LockPatternView.Cell>(pattern);
                updateTipForState(GestureSetStep.CORRECT, pattern);
            } else if (firstPattern == null && pattern.size() < 4) {
                updateTipForState(GestureSetStep.LESSERROR, pattern);
            } else if (firstPattern != null) {

                if (firstPattern.equals(pattern)) {
                    updateTipForState(GestureSetStep.CONFIRMCORRECT, pattern);
                } else {
                    // 确认两次绘制手势错误
                    updateTipForState(GestureSetStep.CONFIRMERROR, pattern);
                }
            }
        }

        // 手势绘制被清除
        @Override
        public void onPatternCleared() {
            // When the view reports its drawing cleared, the view is wiped and put back into the
            // default display.
            gesture_set_view.clearPattern();
            gesture_set_view.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }
    };

    @Override
    public void create() {
        setContentView(R.layout.gesture_lock_set_view);
        // Binding must come before initPatternView, which uses the bound title and pattern view.
        ButterKnife.bind(this);
        initPatternView();
    }

    /**
     * Returns to the first-drawing step: drops the held pattern, clears the preview, restores the
     * default tip and hides the reset link.
     */
    void resetGesture() {
        firstPattern = null;
        gesture_set_preview.reset();
        updateTipForState(GestureSetStep.DEFAULT, null);
        gesture_set_view.setPattern(LockPatternView.DisplayMode.DEFAULT);
        tv_gesture_set_reset.setVisibility(View.GONE);
    }


    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The navigation back button follows the same path as Back: switch unlock off if no
            // gesture was stored, then close.
            case R.id.btn_navigate_left:
                clearGestureIfUnset();
                finish();
                break;
            case R.id.tv_gesture_set_reset:
                resetGesture();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
    }
}
