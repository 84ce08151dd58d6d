package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleErrorTipText extends TextView {

    public TitleErrorTipText(Context context) {
        super(context);
    }

    public TitleErrorTipText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
