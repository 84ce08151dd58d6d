package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendevo.zendevo.AppGlobals;

/** An icon tinted with the app's theme color; refreshColor applies a changed theme color. */
public class VariableImageView3 extends ImageView {

    public VariableImageView3(Context context) {
        this(context, null);
    }

    public VariableImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshColor();
    }

    public void refreshColor() {
        setColorFilter(Color.parseColor(AppGlobals.appSetting.variableColorNor), PorterDuff.Mode.SRC_IN);
    }
}
