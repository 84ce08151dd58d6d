package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VariableImageView2 extends ImageView {

    public VariableImageView2(Context context) {
        super(context);
    }

    public VariableImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
