package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RangeChooseView extends View {

    public RangeChooseView(Context context) {
        super(context);
    }

    public RangeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
