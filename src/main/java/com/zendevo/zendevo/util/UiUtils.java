/*
 * Activity and display helpers: make the app's theme follow the system dark mode, pick and apply
 * one of two theme styles, and launch activities with optional extras and transitions. They also
 * read or set screen brightness and map currency codes to symbols. Theme code reads and changes
 * the shared AppGlobals.appSetting, whose themeStyle (0 light, 1 dark) indexes the style pair.
 * updateThemeFromSystem runs before setTheme so that this index matches the current mode.
 */
package com.zendevo.zendevo.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.WindowManager;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.AppSetting;
import com.zendevo.zendevo.entity.ECurrencyType;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class UiUtils {

    /**
     * 根据系统主题模式更新主题
     *
     * @param context Context
     */
    public static void updateThemeFromSystem(Context context) {
        // The theme follows the system only when appThemeMode is 0: night off should give
        // themeStyle 0 and night on should give 1. On a mismatch the style is toggled and the
        // derived colors are recomputed; for example, 1 with night off becomes (1+1)%2 = 0. An
        // undefined night mode leaves the style unchanged.
        int uiMode = context.getResources().getConfiguration().uiMode;
        uiMode &= Configuration.UI_MODE_NIGHT_MASK;
        AppSetting appSetting = AppGlobals.appSetting;
        boolean flag = false;
        if (appSetting.appThemeMode == 0) {
            if ((uiMode == Configuration.UI_MODE_NIGHT_NO && appSetting.themeStyle != 0)
                    || (uiMode == Configuration.UI_MODE_NIGHT_YES && appSetting.themeStyle != 1)) {
                flag = true;
            }
        }
        if (flag) {
            appSetting.themeStyle = (appSetting.themeStyle + 1) % 2;
            appSetting.resetVariableColor();
        }
    }

    /**
     * 获取货币符号
     *
     * @param currencyType 货币类型
     */
    public static String currencySymbol(String currencyType) {
        // Compares against the enum's toString, so the input must match that text exactly; an
        // unknown or null code gives an empty string.
        if (ECurrencyType.USD.toString().equals(currencyType)) {
            return "$";
        } else if (ECurrencyType.EUR.toString().equals(currencyType)) {
            return "€";
        } else if (ECurrencyType.GBP.toString().equals(currencyType)) {
            return "￡";
        } else {
            return "";
        }

    }

    /**
     * 获取屏幕亮度
     */
    public static int getScreenBrightness(Activity context) {
        // Returns 0 for a null activity or when the setting cannot be read. The value is the
        // system brightness setting, not this window's override.
        if (context == null) {
            return 0;
        }
        ContentResolver resolver = context.getContentResolver();
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    /**
     * 获取屏幕亮度模式
     *
     * @param context Activity
     * @return 0：手动调节模式 1：自动调节模式
     */
    public static int getScreenBrightnessMode(Activity context) {
        // Returns 0 when the setting cannot be read, which is the same value as manual mode.
        int screenMode = 0;
        try {
            screenMode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenMode;
    }

    /**
     * 关闭Activity
     */
    public static void closeActivity(Activity context) {
        context.finish();
    }

    public static void startActivity(Activity context, Class<? extends Activity> toActivity, boolean close) {
        startActivityWithExtras(context, toActivity, close, null);
    }

    public static void startActivityWithExtras(Activity context, Class<? extends Activity> toActivity, boolean close,
                                               Map<String, Serializable> extras) {
        // Each extra is added as a Serializable, and a null map adds none. finish runs only after
        // startActivity has been called.
        Intent intent = new Intent(context, toActivity);
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                intent.putExtra(key, extras.get(key));
            }
        }
        context.startActivity(intent);
        if (close) {
            context.finish();
        }
    }

    public static void startActivityWithExtrasAndTransition(Activity context, Class<? extends Activity> toActivity,
                                                            boolean close, Map<String, Serializable> extras, boolean withTransition) {
        Intent intent = new Intent(context, toActivity);
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                intent.putExtra(key, extras.get(key));
            }
        }
        context.startActivity(intent);
        if (close) {
            context.finish();
        }
        // The slide animation is set after startActivity and finish, so it applies to the switch
        // just started.
        if (withTransition) {
            context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }


    public static void startActivityWithTransition(Activity context, Class<? extends Activity> toActivity,
                                                   boolean close, boolean withTransition) {
        UiUtils.startActivityWithExtras(context, toActivity, close, null);
        if (withTransition) {
            context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }


    /**
     * 判断是否为中文环境
     *
     * @return true:中文环境 ,false:非中文环境
     */
    public static boolean isChineseLocale() {
        // Compares only the language code, so any Chinese region or script counts.
        String currentLang = Locale.getDefault().getLanguage();
        return "zh".equals(currentLang);
    }

    /**
     * uiMode holds the caller's saved night-mode bits, which are compared with the current ones.
     * The theme is reapplied only in follow-system mode and only when they differ. The return
     * value tells the caller whether setTheme was called; it affects only views inflated
     * afterwards.
     */
    public static boolean applyThemeIfChanged(Activity activity,int uiMode,boolean translucentStatusBar,boolean noAction){
        int curUiMode = activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        boolean themeChanged = false;
        //若主题变了,则切换系统主题
        if (AppGlobals.appSetting.appThemeMode == 0 && curUiMode != uiMode) {
            UiUtils.updateThemeFromSystem(activity);
            activity.setTheme(new int[]{
                    translucentStatusBar ? (noAction ? R.style.AppTheme_Light_NoActionBar : R.style.AppTheme_Light) : R.style.zendevo_app_theme_light,
                    translucentStatusBar ? (noAction ? R.style.AppTheme_Dark_NoActionBar : R.style.AppTheme_Dark) : R.style.zendevo_app_theme_dark,
            }[AppGlobals.appSetting.themeStyle]);
            themeChanged = true;
        }
        return themeChanged;
    }

    /**
     * 跳转页面，跳转效果：逐渐淡出
     *
     * @param activity    当前页面
     * @param targetClazz 目标页面
     */
    public static void switchActivityFade(Activity activity, Class<?> targetClazz) {
        activity.startActivity(new Intent(activity, targetClazz));
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        activity.finish();
    }

    /**
     * 设置主题，根据主题id、状态栏模式和标题栏模式设置主题
     *
     * @param activity            当前页面
     * @param translucentStatusBar 是否设置半透明状态栏
     * @param noAction             是否禁用标题栏
     */
    public static void applyTheme(Activity activity, boolean translucentStatusBar, boolean noAction) {
        // Always refreshes themeStyle from the system first. It then picks the light or dark entry
        // by style and the variant by the flags: translucent with noAction gives the NoActionBar
        // variant, and non-translucent gives the zendevo theme whatever noAction is.
        UiUtils.updateThemeFromSystem(activity);
        activity.setTheme(new int[]{
                translucentStatusBar ? (noAction ? R.style.AppTheme_Light_NoActionBar : R.style.AppTheme_Light) : R.style.zendevo_app_theme_light,
                translucentStatusBar ? (noAction ? R.style.AppTheme_Dark_NoActionBar : R.style.AppTheme_Dark) : R.style.zendevo_app_theme_dark,
        }[AppGlobals.appSetting.themeStyle]);
    }

    /**
     * 调节屏幕亮度
     * @param screenBrightness 亮度
     */
    public static void setScreenBrightness(Activity mActivity, float  screenBrightness){
        // Sets only this window's brightness, overriding the system value while the window is
        // shown. In WindowManager.LayoutParams, 0 to 1 sets a level and a negative value returns
        // to the user's preference.
        WindowManager.LayoutParams lp =mActivity.getWindow().getAttributes();
        lp.screenBrightness = screenBrightness;
        mActivity.getWindow().setAttributes(lp);
    }

}
