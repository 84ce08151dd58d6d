package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlayBackTimeLineView extends View {

    public PlayBackTimeLineView(Context context) {
        super(context);
    }

    public PlayBackTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
