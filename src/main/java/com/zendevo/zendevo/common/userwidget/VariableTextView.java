/*
 * Text view that colors its text, and optionally one compound icon, from shared theme settings
 * when inflated from XML. Both constructors end in applyAttributes, which reads styled attributes
 * and picks one text mode in priority order: press, then select, then plain. Any color resource
 * given in XML replaces the AppGlobals default for that entry. If an icon index is set, that icon
 * always gets variableColorNor. Nothing is applied to views built without attributes.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AttrSetIds;

/**
 * VariableTextView
 *
 * 可变颜色文本视图
 *
 * 指定普通（normal）、选中（select）、按下（press）的颜色。
 */
public class VariableTextView extends AppCompatTextView {

    public VariableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VariableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attrSetS = this.getContext().obtainStyledAttributes(attrs, AttrSetIds.attrSetS);

            // Indices into AttrSetIds.attrSetS. By default plain text tinting is on, select and
            // press are off, there is no icon index, and no color resources are set (-1).
            boolean applyText = attrSetS.getBoolean(4, true);
            boolean applySelectText = attrSetS.getBoolean(6, false);
            boolean applyPressText = attrSetS.getBoolean(5, false);
            int drawableIndex = attrSetS.getInt(3, -1);
            int normalColorID = attrSetS.getResourceId(0, -1);
            int pressColorID = attrSetS.getResourceId(1, -1);
            int selectedColorID = attrSetS.getResourceId(2, -1);

            int normalTextColor = 0;
            int pressedTextColor = 0;
            int selectedTextColor = 0;

            // Resolved colors stay 0 when no resource is given. Later a 0 means "use the
            // AppGlobals color", so a resource that resolves to transparent black also falls back.
            if (normalColorID != -1) {
                normalTextColor = this.getResources().getColor(normalColorID);
            }
            if (pressColorID != -1) {
                pressedTextColor = this.getResources().getColor(pressColorID);
            }
            if (selectedColorID != -1) {
                selectedTextColor = this.getResources().getColor(selectedColorID);
            }

            // Press mode wins when both press and select are true. For example, with press on and
            // no colors set, the pressed text is variableColorPress and every other state is
            // variableColorNor.
            if (applyPressText) {
                int[] colorStates = new int[]{pressedTextColor == 0 ? Color.parseColor(AppGlobals.appSetting.variableColorPress) : pressedTextColor, normalTextColor == 0 ? Color.parseColor(AppGlobals.appSetting.variableColorNor) : normalTextColor};
                int[][] textStates = new int[][]{{android.R.attr.state_pressed}, {}};
                ColorStateList textColorStateList = new ColorStateList(textStates, colorStates);
                this.setTextColor(textColorStateList);
            } else if (applySelectText) {
                // The selected entry defaults to variableColorPress, the same setting the press
                // mode uses.
                int[] colorStates = new int[]{selectedTextColor == 0 ? Color.parseColor(AppGlobals.appSetting.variableColorPress) : selectedTextColor, normalTextColor == 0 ? Color.parseColor(AppGlobals.appSetting.variableColorNor) : normalTextColor};
                int[][] textStates = new int[][]{{android.R.attr.state_selected}, {}};
                ColorStateList textColorStateList = new ColorStateList(textStates, colorStates);
                this.setTextColor(textColorStateList);
            } else if (applyText) {
                // Plain mode sets one fixed color with no state list. If all three flags are
                // false, the text color from XML is kept.
                this.setTextColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));
            }

            // 修改Drawable颜色
            Drawable[] drawables = getCompoundDrawables();
            // drawableIndex follows the order of getCompoundDrawables: 0 left, 1 top, 2 right, 3
            // bottom. The default of -1, an index past the end, or an empty slot all skip icon
            // tinting.
            if (drawableIndex >= 0 && drawables.length > drawableIndex && drawables[drawableIndex] != null) {
                Drawable drawable = drawables[drawableIndex];
                int bleColor = Color.parseColor(AppGlobals.appSetting.variableColorNor);
                // From API 21 the tint goes through DrawableCompat. Older versions use a SRC_IN
                // color filter, which paints every visible pixel of the icon in bleColor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable.mutate();
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable, bleColor);
                } else {
                    drawable.mutate().setColorFilter(bleColor, PorterDuff.Mode.SRC_IN);
                }
            }

            // Recycling comes after the last read of attrSetS, which is why it sits at the end of
            // the block.
            attrSetS.recycle();
        }
    }

}
