package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BpiStatusView extends FrameLayout {

    public BpiStatusView(Context context) {
        super(context);
    }

    public BpiStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
