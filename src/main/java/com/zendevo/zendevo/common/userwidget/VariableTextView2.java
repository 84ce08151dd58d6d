/*
 * Text view whose text color switches between the shared theme color when selected and an
 * XML-chosen color otherwise. The color state list is built once in the constructor, and nothing
 * is applied when attrs is null.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AttrSetIds;

/**
 * VariableTextView2
 *
 * 可变颜色文本视图
 *
 * selected为true时显示主题颜色；为false时显示属性中指定的颜色，未指定时取dark_text_style_1。
 */
public class VariableTextView2 extends AppCompatTextView {

    public VariableTextView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VariableTextView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attrSetT = this.getContext().obtainStyledAttributes(attrs, AttrSetIds.attrSetT);

            // The default resource is used when the attribute is absent from XML.
            int selectTextColorId = attrSetT.getResourceId(0, R.color.dark_text_style_1);

            int[] textColorStates = new int[]{Color.parseColor(AppGlobals.appSetting.variableColorNor), this.getResources().getColor(selectTextColorId)};
            // The selected entry must come first. ColorStateList picks the first matching set, and
            // the empty set matches everything. Later setSelected calls switch the color without
            // rebuilding the list.
            int[][] textStates = new int[][]{{android.R.attr.state_selected}, {}};
            ColorStateList textColorStateList = new ColorStateList(textStates, textColorStates);
            this.setTextColor(textColorStateList);
            attrSetT.recycle();
        }
    }

}
