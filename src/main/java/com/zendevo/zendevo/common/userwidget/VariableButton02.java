package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.zendevo.zendevo.AppGlobals;

/** An outlined button in the app's theme color, filled lightly while pressed, grey when disabled. */
public class VariableButton02 extends Button {

    public VariableButton02(Context context) {
        this(context, null);
    }

    public VariableButton02(Context context, AttributeSet attrs) {
        super(context, attrs);
        int normal = Color.parseColor(AppGlobals.appSetting.variableColorNor);
        int pressed = Color.parseColor(AppGlobals.appSetting.variableColorPress);
        int disabled = Color.parseColor(AppGlobals.appSetting.variableColorDisable);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_enabled}, shape(disabled));
        bg.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
        bg.addState(new int[]{}, shape(normal));
        setBackground(bg);
        setTextColor(FILLED ? ColorStateList.valueOf(Color.WHITE)
                : new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{disabled, normal}));
    }

    private static final boolean FILLED = false;

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        float density = getResources().getDisplayMetrics().density;
        d.setCornerRadius(22 * density);
        if (FILLED) {
            d.setColor(color);
        } else {
            d.setColor(Color.TRANSPARENT);
            d.setStroke((int) Math.max(1, density), color);
        }
        return d;
    }
}
