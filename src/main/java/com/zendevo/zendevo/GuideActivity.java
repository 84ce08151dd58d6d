/*
 * Shows a three-page ViewPager introduction and then routes the user into the app. initControl
 * inflates the pages into guideViews, which the inline PagerAdapter serves. It also registers this
 * activity as the page listener, so onPageSelected keeps currentPage and the indicator dots in
 * step. The user enters the app either by tapping the button on the last page or by swiping left
 * there. Both go through enterApp, where the entered flag lets only the first call proceed. Back
 * opens a confirm dialog whose OK kills the process.
 */
package com.zendevo.zendevo;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.WindowUtils;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    View guideView1;
    View guideView2;
    View guideView4;
    ImageView radio1;
    ImageView radio2;
    ImageView radio4;
    TableRow tableRow;
    ArrayList<View> guideViews;
    ViewPager viewPager;
    private boolean entered;
    int currentPage;
    /**
     * The adapter adds each page view to the container when instantiated and removes it when
     * destroyed. It returns the view itself as the key, so isViewFromObject is an identity check.
     * getCount reads guideViews, so the list must be filled before setAdapter, and initControl
     * does that.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guideViews.get(position));
        }

        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }
    };
    /**
     * X position of the last ACTION_DOWN. It is the baseline for measuring a leftward swipe on the
     * last page.
     */
    float touchDownX;

    @Override
    public void destroy() {
    }

    @Override
    public void create() {
        // The theme and window setup run before setContentView so the inflated layout uses the
        // theme's attributes.
        setTheme(R.style.zendevo_app_pt);
        WindowUtils.setupWindow(this);
        setContentView(R.layout.guide_activity);
        initControl();
    }

    
    private void initControl() {
        LayoutInflater inflater = LayoutInflater.from(this);
        radio1 = (ImageView) findViewById(R.id.guide_radio_1);
        radio2 = (ImageView) findViewById(R.id.guide_radio_2);
        radio4 = (ImageView) findViewById(R.id.guide_radio_4);

        tableRow = (TableRow) findViewById(R.id.tablerow);

        // The pages are inflated without a parent. The pager attaches them later in
        // instantiateItem.
        guideView1 = inflater.inflate(R.layout.guide_view_1, null);
        guideView2 = inflater.inflate(R.layout.guide_view_2, null);
        guideView4 = inflater.inflate(R.layout.guide_view_4, null);

        // Page 0 is shown first, so its dot is selected here before any page change arrives.
        radio1.setSelected(true);
        guideViews = new ArrayList<>();

        guideViews.add(guideView1);
        guideViews.add(guideView2);
        guideViews.add(guideView4);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // This listener keeps currentPage up to date, and dispatchTouchEvent reads currentPage to
        // detect swipes past the last page.
        viewPager.setOnPageChangeListener(this);

        View last = guideView4.findViewById(R.id.guide_tip_4_enter);
        last.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                enterApp();
            }
        });

    }

    /**
     * Runs at activity level, before the ViewPager receives the event. This lets a swipe beyond
     * the last page be caught even though the pager has no further page to scroll to.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPage == 2) {
                    // The finger must be left of the down point by more than 100 pixels. For
                    // example, down at x=500 and move to x=380 gives 120 > 100, so the app is
                    // entered and the event is consumed.
                    if (ev.getX() < touchDownX && touchDownX - ev.getX() > 100) {
                        enterApp();
                        return true;
                    }
                }
            // A MOVE that does not trigger entry falls through to this break, so it still reaches
            // super.dispatchTouchEvent.
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back is consumed and never finishes the activity directly. It only opens the exit
            // dialog.
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新页面指示点
     */
    private void showIndicator(int position) {
        // Position 1 shows tableRow and position 2 hides it. Position 0 leaves its visibility as
        // it was.
        switch (position) {
            case 0:
                radio1.setSelected(true);
                radio2.setSelected(false);
                radio4.setSelected(false);
                break;
            case 1:
                radio1.setSelected(false);
                radio2.setSelected(true);
                radio4.setSelected(false);
                tableRow.setVisibility(View.VISIBLE);
                break;
            case 2:
                radio1.setSelected(false);
                radio2.setSelected(false);
                radio4.setSelected(true);
                tableRow.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        showIndicator(position);
        // Stored for the swipe check. Index 2 is the last page of the three.
        currentPage = position;
    }

    /**
     * 进入应用
     */
    private void enterApp() {
        // Both the button tap and the repeated MOVE events of one swipe can reach here. The flag
        // makes every call after the first return at once, so only one activity is started.
        if (entered) {
            return;
        }
        entered = true;
        // Logged out goes to login. Unlock off goes to main. Fingerprint unlock gets
        // EXTRA_FROM_LAUNCH. Otherwise a gesture password stored under the user name goes to gesture
        // unlock, and an empty one goes to main.
        if (Account.getInstance().getIsLogin()) {
            if (Account.getInstance().isEnableUnlock()) {
                if (CameraUtils.isFingerprintUnlockEnabled()) {
                    Map<String, Serializable> map = new HashMap<>();
                    map.put(IntentKeys.EXTRA_FROM_LAUNCH, true);
                    UiUtils.startActivityWithExtras(GuideActivity.this, FingerprintUnlockActivity.class, true, map);
                } else {
                    String username = Account.getInstance().getUserName();
                    if (!TextUtils.isEmpty(username)) {
                        String gesturePassword = new AppPrefs(this)
                                .getPrefStringByName(username);
                        if (TextUtils.isEmpty(gesturePassword)) {
                            UiUtils.startActivity(GuideActivity.this, MainActivity.class, true);
                        } else {
                            Map<String, Serializable> map = new HashMap<>();
                            map.put(IntentKeys.EXTRA_FROM_LAUNCH, true);
                            UiUtils.startActivityWithExtras(GuideActivity.this, GestureUnlockActivity.class, true, map);
                        }
                    }
                }
            } else {
                UiUtils.startActivity(GuideActivity.this, MainActivity.class, true);
            }
        } else {
            UiUtils.startActivity(GuideActivity.this, LoginActivity.class, true);
        }
        // Applies the slide-from-right transition to the activity start made just above.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 退出提示框
     */
    private void showExitDialog() {
        // A new dialog is built on each Back press and shown before its views are looked up.
        final Dialog dialogExit = new Dialog(GuideActivity.this,
                R.style.myDialog);
        dialogExit.setContentView(R.layout.common_confirm_dialog);
        dialogExit.show();
        TextView cancel = (TextView) dialogExit.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) dialogExit.findViewById(R.id.delete_ok);
        TextView tvMessage = (TextView) dialogExit
                .findViewById(R.id.tv_delete_title);
        ok.setText(R.string.s_ok);
        cancel.setText(R.string.s_cancel);
        tvMessage.setText(R.string.s_exit_message);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK ends the whole process at once instead of finishing activities.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog, leaving the guide on its current page.
                dialogExit.dismiss();
            }
        });

    }
}
