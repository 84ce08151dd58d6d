package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VariableImageView3 extends ImageView {

    public VariableImageView3(Context context) {
        super(context);
    }

    public VariableImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
