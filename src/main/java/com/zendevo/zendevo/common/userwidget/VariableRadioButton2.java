/*
 * Theme-colored radio button that reads per-view XML attributes before tinting. applyAttributes
 * pulls three on/off switches and three override colors, then tints the compound icons, the text
 * and the background. Each part uses the shared checked color from
 * AppGlobals.appSetting.variableColorNor, and an unchecked color that is either the XML override
 * or, for icons and text, a resource picked by themeStyle. applyThemeColors later reapplies only
 * the theme colors for icons and text.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.core.graphics.drawable.DrawableCompat;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AttrSetIds;

/**
 * Like VariableRadioButton, but XML attributes from AttrSetIds.attrSetR can switch off icon, text
 * or background tinting and override the unchecked colors.
 */
public class VariableRadioButton2 extends RadioButton {
    public VariableRadioButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    /**
     * If attrs is null, all three parts are tinted and every override color stays 0, which the
     * code below reads as unset.
     */
    public void applyAttributes(AttributeSet attrs) {
        boolean applyText = true;
        boolean applyBackground = true;
        boolean applyDrawables = true;
        int backgroundTint = 0;
        int drawableTint = 0;
        int textTint = 0;

        if (attrs != null) {
            final TypedArray attrSetR = this.getContext().obtainStyledAttributes(attrs, AttrSetIds.attrSetR);

            // Indices into AttrSetIds.attrSetR; they must follow the order of that array.
            applyText = attrSetR.getBoolean(4, true);
            applyBackground = attrSetR.getBoolean(1, true);
            applyDrawables = attrSetR.getBoolean(3, true);
            // An override of 0 counts as absent for icons and text. An XML color that is fully
            // transparent black therefore cannot override, and those parts fall back to the theme
            // resource.
            backgroundTint = attrSetR.getColor(0, 0);
            drawableTint = attrSetR.getColor(2, 0);
            textTint = attrSetR.getColor(5, 0);

            // recycle hands the TypedArray back to the framework, so every read has to happen
            // before this line.
            attrSetR.recycle();
        }

        if (applyDrawables) {
            Drawable[] drawables = getCompoundDrawables();

            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.mutate();
                    drawable = DrawableCompat.wrap(drawable);

                    int colorNor = this.getResources().getColor(
                            AppGlobals.appSetting.themeStyle == 0 ? R.color.light_live_video_more_menu_item_nor
                                    : R.color.dark_live_video_more_menu_item_nor);
                    int colorSelected =  Color.parseColor(AppGlobals.appSetting.variableColorNor);

                    ColorStateList colorStateList;
                    // Only the unchecked entry is replaced. For example, a drawableTint of
                    // 0xFF888888 gives gray unchecked icons, while checked icons keep the theme
                    // color.
                    if (drawableTint != 0) {
                        // 优先使用指定的颜色
                        int[] colorStates = new int[] {colorSelected ,drawableTint};
                        int[][] states = new int[][] {{android.R.attr.state_checked}, {}};
                        colorStateList = new ColorStateList(states, colorStates);
                    } else {
                        // 使用主题颜色
                        int[] colorStates = new int[] {colorSelected , colorNor};
                        int[][] states = new int[][] {{android.R.attr.state_checked}, {}};
                        colorStateList = new ColorStateList(states, colorStates);
                    }

                    DrawableCompat.setTintList(drawable, colorStateList);
                }
            }
        }

        // When the text switch is off, the text color set in XML or by the base class stays
        // untouched.
        if (applyText) {
            int colorNor = this.getResources().getColor(
                    AppGlobals.appSetting.themeStyle == 0 ? R.color.light_text_style_4 : R.color.dark_text_style_4);
            int colorSelected = Color.parseColor(AppGlobals.appSetting.variableColorNor);

            int textColor;
            if (textTint != 0) {
                // 优先使用指定的颜色
                textColor = textTint;
            } else {
                // 使用主题颜色
                textColor = colorNor;
            }

            // Checked text always gets the shared theme color. textTint can only change the
            // unchecked entry.
            int[] textColorStates = new int[] {colorSelected , textColor};
            int[][] textStates = new int[][] {{android.R.attr.state_checked}, {}};
            ColorStateList textColorStateList = new ColorStateList(textStates, textColorStates);
            setTextColor(textColorStateList);

        }

        if (applyBackground) {
            int colorSelected = Color.parseColor(AppGlobals.appSetting.variableColorNor);
            // The background has no theme fallback. Without a backgroundTint attribute, the
            // unchecked entry is color 0, which is fully transparent.
            int bgColor = backgroundTint;

            int[] bgColorStates = new int[] {colorSelected, bgColor};
            int[][] states = new int[][] {{android.R.attr.state_checked}, {}};
            ColorStateList bgColorStateList = new ColorStateList(states, bgColorStates);
            setBackgroundTintList(bgColorStateList);
        }
    }

    /**
     * 【主题换色】
     * 更新复合按钮图标颜色和文本颜色
     */
    public void applyThemeColors() {
        // This method ignores the XML switches and override colors. Calling it tints icons and
        // text even if they were switched off, and replaces any drawableTint or textTint with
        // theme colors.
        Drawable[] drawables = getCompoundDrawables();

        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.mutate();
                drawable = DrawableCompat.wrap(drawable);

                int colorNor = this.getResources().getColor(
                        AppGlobals.appSetting.themeStyle == 0 ? R.color.light_live_video_more_menu_item_nor
                                : R.color.dark_live_video_more_menu_item_nor);
                int colorSelected = Color.parseColor(AppGlobals.appSetting.variableColorNor);

                int[] colorStates = new int[]{colorSelected, colorNor};
                int[][] states = new int[][]{{android.R.attr.state_checked}, {}};

                ColorStateList colorStateList = new ColorStateList(states, colorStates);
                DrawableCompat.setTintList(drawable, colorStateList);
            }
        }

        int colorNor = this.getResources().getColor(
                AppGlobals.appSetting.themeStyle == 0 ? R.color.light_text_style_4 : R.color.dark_text_style_4);
        int colorSelected = Color.parseColor(AppGlobals.appSetting.variableColorNor);
        int textColor = colorNor;
        int[] textColorStates = new int[]{colorSelected, textColor};
        int[][] textStates = new int[][]{{android.R.attr.state_checked}, {}};
        ColorStateList textColorStateList = new ColorStateList(textStates, textColorStates);

        setTextColor(textColorStateList);
    }
}
