/*
 * Lets the user choose how the light or dark look is picked (follow the system, light or dark) and
 * which of three accent colors is used. Each choice is stored in the shared AppGlobals.appSetting
 * and persisted through AppPrefs. create inflates the layout and binds the views, then initControl
 * records the starting color and draws the current selection. onClick switches on the tapped id.
 * Theme choices update appThemeMode, and when the resolved themeStyle changes they recreate the
 * visible activities and set themeChanged. Color blocks go through setEssentialColor. destroy uses
 * initialColorMode and themeChanged to decide whether MainActivity still needs a recreate.
 */
package com.zendevo.zendevo.module.about;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableImageView3;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;

/**
 * 黑白主题页面
 */

public class AppThemeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.app_theme_auto)
    RelativeLayout mRlFllowSys;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.iv_app_theme_mode_auto)
    VariableImageView3 mIvAppThemeModeAuto;
    @BindView(R.id.iv_app_theme_mode_dark)
    VariableImageView3 mIvAppThemeModeDark;
    @BindView(R.id.iv_app_theme_mode_light)
    VariableImageView3 mIvAppThemeModeLight;

    @BindView(R.id.fl_block_1)
    FrameLayout mFlBlock1;
    @BindView(R.id.fl_block_2)
    FrameLayout mFlBlock2;
    @BindView(R.id.fl_block_3)
    FrameLayout mFlBlock3;

    /**
     * Persists theme and color choices. It is created in initControl, so it is null until create
     * has run.
     */
    private AppPrefs presenter;

    /**
     * 形成这个页面之前的主题色
     */
    private int initialColorMode;

    /**
     * Set when a theme click has recreated the visible activities, which lets destroy skip a
     * second recreate.
     */
    private boolean themeChanged;


    /**
     * A tap on the color that is already selected is ignored. Otherwise the global setting is
     * updated first, because resetVariableColor and the refreshColor calls read it. The markers
     * are then redrawn and the value is persisted.
     */
    private void setEssentialColor(final int colorMode) {
        if (AppGlobals.appSetting.essentialColorMode != colorMode) {
            AppGlobals.appSetting.essentialColorMode = colorMode;
            //根据主题和主题色改变颜色
            AppGlobals.appSetting.resetVariableColor();
            refreshSelection(AppGlobals.appSetting.appThemeMode, AppGlobals.appSetting.essentialColorMode);
            mIvAppThemeModeAuto.refreshColor();
            mIvAppThemeModeDark.refreshColor();
            mIvAppThemeModeLight.refreshColor();
            presenter.setEssentialColorMode(colorMode);
        }
    }


    private void initControl() {

        // The follow-system row is hidden at API level 28 and below and shown from 29 up.
        mRlFllowSys.setVisibility(android.os.Build.VERSION.SDK_INT <= 28 ? View.GONE : View.VISIBLE);
        mNavigateTitle.setText(getResources().getString(R.string.app_theme));
        presenter = new AppPrefs(this);
        // Captured before any click so that destroy can tell whether the accent color changed on
        // this screen.
        initialColorMode = AppGlobals.appSetting.essentialColorMode;
        refreshSelection(AppGlobals.appSetting.appThemeMode, AppGlobals.appSetting.essentialColorMode);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_app_theme);
        ButterKnife.bind(this);
        // initControl must run after bind because it uses the bound views.
        initControl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        // Example: opening with color 0 and leaving with color 2 continues past this check;
        // leaving with 0 again returns without touching other activities.
        if (initialColorMode == AppGlobals.appSetting.essentialColorMode) {
            return;
        }
        // If a theme click already recreated the visible activities, MainActivity was rebuilt with
        // the new color at that point and is not recreated again.
        if (!themeChanged) {
            for (Activity activity : AppGlobals.visibleActivities) {
                if (activity instanceof MainActivity) {
                    AppLogger.logDebug("AppThemeActivity","recreate  activity ----------->>>>>" + activity.getComponentName());
                    activity.recreate();
                }

            }
        }

    }

    /**
     * Both arguments are expected in 0..2. A value in that range marks exactly one theme check
     * image or one color block, and any other value leaves every marker in that group hidden. Each
     * block's first child is its marker, so the block layouts must keep that child at index 0.
     */
    public void refreshSelection(int selectTheme, int selectColor) {
        mIvAppThemeModeAuto.setVisibility(0 == selectTheme ? View.VISIBLE : View.GONE);
        mIvAppThemeModeLight.setVisibility(1 == selectTheme ? View.VISIBLE : View.GONE);
        mIvAppThemeModeDark.setVisibility((2 == selectTheme) ? View.VISIBLE : View.GONE);
        mFlBlock1.setSelected(0 == selectColor);
        mFlBlock1.getChildAt(0).setVisibility(0 == selectColor ? View.VISIBLE : View.GONE);
        mFlBlock2.setSelected(1 == selectColor);
        mFlBlock2.getChildAt(0).setVisibility(1 == selectColor ? View.VISIBLE : View.GONE);
        mFlBlock3.setSelected(2 == selectColor);
        mFlBlock3.getChildAt(0).setVisibility(2 == selectColor ? View.VISIBLE : View.GONE);
    }

    @Override
    @OnClick({R.id.btn_navigate_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                doBack();
                break;
            case R.id.app_theme_auto://跟随系统
                // Each theme case does nothing when the tapped option is already current, so
                // repeated taps neither persist nor recreate.
                if (AppGlobals.appSetting.appThemeMode != 0) {
                    refreshSelection(0, AppGlobals.appSetting.essentialColorMode);
                    AppGlobals.appSetting.appThemeMode = 0;
                    presenter.setAppThemeMode(0);
                    // Masks the current configuration's uiMode down to its night bits to learn
                    // whether the system is in dark mode.
                    int nightModeFlags =
                            getResources().getConfiguration().uiMode&
                                    Configuration.UI_MODE_NIGHT_MASK;
                    // Here themeStyle 1 means dark and 0 means light. If the system mode already
                    // matches, the choice is stored but nothing is redrawn and themeChanged stays
                    // false.
                    if(nightModeFlags == Configuration.UI_MODE_NIGHT_YES && AppGlobals.appSetting.themeStyle == 1 || nightModeFlags == Configuration.UI_MODE_NIGHT_NO && AppGlobals.appSetting.themeStyle == 0 )
                    {
                        return;
                    }
                    // Any night value other than NO, including UNDEFINED, maps to the dark style
                    // 1.
                    AppGlobals.appSetting.themeStyle = nightModeFlags == Configuration.UI_MODE_NIGHT_NO ? 0 : 1;
                    AppGlobals.appSetting.resetVariableColor();
                    // Null and destroyed entries are skipped; recreate rebuilds each remaining
                    // activity so that it picks up the new style.
                    for (Activity activity : AppGlobals.visibleActivities) {
                        if (activity != null && !activity.isDestroyed()) {
                            AppLogger.logDebug("AppThemeActivity","recreate  activity ----------->>>>>" + activity.getComponentName());
                            activity.recreate();

                        }

                    }
                    themeChanged = true;
                }
                break;
            case R.id.app_theme_light:
                if (AppGlobals.appSetting.appThemeMode != 1) {
                    refreshSelection(1, AppGlobals.appSetting.essentialColorMode);
                    AppGlobals.appSetting.appThemeMode = 1;
                    presenter.setAppThemeMode(1);
                    // Activities are recreated only on a real switch from dark to light. Choosing
                    // light while the resolved style is already light just saves the mode.
                    if (AppGlobals.appSetting.themeStyle != 0) {
                        //白色主题
                        AppGlobals.appSetting.themeStyle = 0;
                        AppGlobals.appSetting.resetVariableColor();
                        for (Activity activity : AppGlobals.visibleActivities) {
                            if (activity != null && !activity.isDestroyed()) {
                                activity.recreate();
                                AppLogger.logDebug("AppThemeActivity","recreate  activity ----------->>>>>" + activity.getComponentName());
                            }
                        }
                        themeChanged = true;
                    }
                }
                break;
            case R.id.app_theme_dark:
                if (AppGlobals.appSetting.appThemeMode != 2) {
                    refreshSelection(2, AppGlobals.appSetting.essentialColorMode);
                    AppGlobals.appSetting.appThemeMode = 2;
                    presenter.setAppThemeMode(2);
                    // Same rule as the light case: activities are recreated only when the resolved
                    // style was not already dark.
                    if (AppGlobals.appSetting.themeStyle != 1) {
                        //黑色主题
                        AppGlobals.appSetting.themeStyle = 1;
                        AppGlobals.appSetting.resetVariableColor();
                        for (Activity activity : AppGlobals.visibleActivities) {
                            if (activity != null && !activity.isDestroyed()) {
                                AppLogger.logDebug("AppThemeActivity","recreate  activity ----------->>>>>" + activity.getComponentName());
                                activity.recreate();
                            }
                        }
                        themeChanged = true;
                    }
                }
                break;
            // The three blocks map to accent color indices 0, 1 and 2, in the same order
            // refreshSelection uses.
            case R.id.fl_block_1:
                setEssentialColor(0);

                break;
            case R.id.fl_block_2:
                setEssentialColor(1);

                break;
            case R.id.fl_block_3:
                setEssentialColor(2);
                break;
        }
    }
}
