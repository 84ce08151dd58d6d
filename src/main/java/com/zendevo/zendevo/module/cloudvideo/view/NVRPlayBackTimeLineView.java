package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NVRPlayBackTimeLineView extends View {

    public NVRPlayBackTimeLineView(Context context) {
        super(context);
    }

    public NVRPlayBackTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
