/*
 * Radio button whose compound icons and text follow the app theme. The checked state uses the
 * color parsed from AppGlobals.appSetting.variableColorNor, and the unchecked state uses a light
 * or dark resource chosen by themeStyle (0 picks light). The constructor applies both tints once.
 * applyThemeColors can be called again after the shared settings change, and tintDrawables redoes
 * only the icons.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.core.graphics.drawable.DrawableCompat;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;

public class VariableRadioButton extends RadioButton {
    public VariableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyThemeColors();
    }

    /**
     * 【主题换色】
     * 应用当前主题颜色
     * 更新复合按钮图标颜色
     * 设置文本颜色
     */
    public void applyThemeColors() {
        // getCompoundDrawables returns the start, top, end and bottom slots, and empty slots are
        // null. That is why the loop skips nulls instead of failing.
        Drawable[] drawables = getCompoundDrawables();

        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // views that share the same drawable resource.
                drawable.mutate();
                drawable = DrawableCompat.wrap(drawable);

                int colorNor = this.getResources().getColor(
                        AppGlobals.appSetting.themeStyle == 0 ? R.color.light_live_video_more_menu_item_nor
                                : R.color.dark_live_video_more_menu_item_nor);
                // Color.parseColor throws IllegalArgumentException when the stored string is not a
                // color it understands, for example a value missing the leading #.
                int colorSelected = Color.parseColor(AppGlobals.appSetting.variableColorNor);

                int[] colorStates = new int[]{colorSelected, colorNor};
                // ColorStateList returns the first entry whose state set matches. A checked button
                // hits the first entry, while the empty set matches every state, so it must stay
                // last.
                int[][] states = new int[][]{{android.R.attr.state_checked}, {}};

                ColorStateList colorStateList = new ColorStateList(states, colorStates);
                DrawableCompat.setTintList(drawable, colorStateList);
            }
        }

        // Text takes its unchecked color from a separate text-style resource but shares the
        // checked color with the icons.
        int colorNor = this.getResources().getColor(
                AppGlobals.appSetting.themeStyle == 0 ? R.color.light_text_style_4 : R.color.dark_text_style_4);
        int colorSelected = Color.parseColor(AppGlobals.appSetting.variableColorNor);
        int[] textColorStates = new int[]{colorSelected, colorNor};
        int[][] textStates = new int[][]{{android.R.attr.state_checked}, {}};
        ColorStateList textColorStateList = new ColorStateList(textStates, textColorStates);

        setTextColor(textColorStateList);
    }

    /**
     * 【主题换色】
     * 更新复合按钮图标颜色
     */
    public void tintDrawables() {
        // Runs the same icon loop as applyThemeColors but leaves the text color as it is.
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
    }

}
