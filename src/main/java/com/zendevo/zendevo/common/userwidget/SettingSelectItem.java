/*
 * Builds a settings row entirely in code. The title is read once from the layout's android:text,
 * and a value label with an arrow sits in a group pinned to the opposite edge. After construction
 * only the value changes, through setItemValue, because the title has no setter.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A settings row: its title (android:text in the layout) on the left, the current value and an
 * arrow on the right. The whole row is clickable.
 */
public class SettingSelectItem extends RelativeLayout {

    private final TextView valueText;

    public SettingSelectItem(Context context) {
        this(context, null);
    }

    public SettingSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        CharSequence title = null;
        // attrs is null when the row is built from code through the one-argument constructor, so
        // the title stays empty in that case.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = a.getText(0);
            a.recycle();
        }
        // Converts 16 dp to pixels for this screen, e.g. 32 px at density 2, and uses it on all
        // four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        // The row itself takes clicks and pressed state, so a click listener set on it fires for a
        // tap anywhere on the row.
        setClickable(true);
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextSize(16);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(ALIGN_PARENT_START);
        titleLp.addRule(CENTER_VERTICAL);
        addView(titleText, titleLp);
        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        valueText = new TextView(context);
        valueText.setTextColor(Color.GRAY);
        valueText.setTextSize(14);
        right.addView(valueText);
        TextView arrow = new TextView(context);
        arrow.setText(" \u203A");
        arrow.setTextColor(Color.GRAY);
        arrow.setTextSize(18);
        right.addView(arrow);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_END);
        rightLp.addRule(CENTER_VERTICAL);
        addView(right, rightLp);
    }

    public void setItemValue(String value) {
        valueText.setText(value);
    }
}
