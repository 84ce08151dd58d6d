/*
 * Tints the image once, at construction, with the theme colour string from the app settings.
 * SRC_IN keeps the image's alpha shape and replaces its colours; later changes to the setting are
 * not applied.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendevo.zendevo.AppGlobals;

/** An icon tinted with the app's current theme color. */
public class VariableImageView2 extends ImageView {

    public VariableImageView2(Context context) {
        this(context, null);
    }

    public VariableImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorFilter(Color.parseColor(AppGlobals.appSetting.variableColorNor), PorterDuff.Mode.SRC_IN);
    }
}
