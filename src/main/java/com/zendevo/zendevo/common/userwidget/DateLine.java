package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DateLine extends View {

    public DateLine(Context context) {
        super(context);
    }

    public DateLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
