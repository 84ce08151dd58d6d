package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LiveVideoFrame_bpi extends FrameLayout {

    public LiveVideoFrame_bpi(Context context) {
        super(context);
    }

    public LiveVideoFrame_bpi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
