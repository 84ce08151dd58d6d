package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SnapLiveVideoView extends ImageView {

    public SnapLiveVideoView(Context context) {
        super(context);
    }

    public SnapLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
