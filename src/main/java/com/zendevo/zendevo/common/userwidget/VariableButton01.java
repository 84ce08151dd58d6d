/*
 * Builds the button's look in code from three colour strings in the app settings, read once at
 * construction. A state list picks the disabled, pressed or normal shape, and filled decides
 * whether each shape is solid or an outline.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.zendevo.zendevo.AppGlobals;

/** A filled button in the app's theme color, darker while pressed and grey when disabled. */
public class VariableButton01 extends Button {
    private final boolean filled;

    public VariableButton01(Context context) {
        this(context, null);
    }

    public VariableButton01(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    /** filled: a solid button with white text; else an outline with text in the theme color. */
    protected VariableButton01(Context context, AttributeSet attrs, boolean filled) {
        super(context, attrs);
        // Must be set before shape is called below, because shape reads it.
        this.filled = filled;
        // Color.parseColor throws IllegalArgumentException if a setting is not a valid colour
        // string.
        int normal = Color.parseColor(AppGlobals.appSetting.variableColorNor);
        int pressed = Color.parseColor(AppGlobals.appSetting.variableColorPress);
        int disabled = Color.parseColor(AppGlobals.appSetting.variableColorDisable);
        StateListDrawable bg = new StateListDrawable();
        // The first matching state wins. Disabled therefore comes first, so a disabled button
        // never shows as pressed, and the empty set comes last as the default.
        bg.addState(new int[]{-android.R.attr.state_enabled}, shape(disabled));
        bg.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
        bg.addState(new int[]{}, shape(normal));
        setBackground(bg);
        setTextColor(filled ? ColorStateList.valueOf(Color.WHITE)
                : new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{disabled, normal}));
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        float density = getResources().getDisplayMetrics().density;
        d.setCornerRadius(22 * density);
        if (filled) {
            d.setColor(color);
        } else {
            d.setColor(Color.TRANSPARENT);
            // The outline is at least 1 px wide; both kinds of button get 22 dp corners.
            d.setStroke((int) Math.max(1, density), color);
        }
        return d;
    }
}
