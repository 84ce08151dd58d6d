package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LiveVideoFrame extends FrameLayout {

    public LiveVideoFrame(Context context) {
        super(context);
    }

    public LiveVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
