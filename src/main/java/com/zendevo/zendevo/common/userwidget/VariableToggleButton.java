/*
 * Toggle button whose background tint is set once in the constructor: a theme-dependent green when
 * checked, and a fixed toggle background color otherwise.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;

/**
 * VariableToggleButton
 *
 * 可变颜色触发按钮
 *
 * 给VariableToggleButton设置了backgroundTint
 */
public class VariableToggleButton extends ToggleButton {
    public VariableToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackgroundTint();
    }

    private void applyBackgroundTint() {

        int bgColorSelected = this.getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_green : R.color.dark_green);
        // The unchecked color always comes from the dark resource, whatever themeStyle is. Only
        // the checked color follows the theme.
        int bgColorNor = this.getContext().getResources().getColor(R.color.dark_togglebutton_bg_nor);
        // backgroundTint
        int[] bgColorStates = new int[]{bgColorSelected, bgColorNor};
        // The checked entry must come before the empty set, because the empty set matches every
        // state, including checked.
        int[][] states = new int[][]{{android.R.attr.state_checked}, {}};
        ColorStateList bgColorStateList = new ColorStateList(states, bgColorStates);

        this.setBackgroundTintList(bgColorStateList);
    }
}
