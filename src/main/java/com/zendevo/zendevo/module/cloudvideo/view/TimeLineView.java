package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TimeLineView extends View {

    public TimeLineView(Context context) {
        super(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
