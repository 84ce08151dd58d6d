package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView_Bpi extends SurfaceView {

    public VideoSurfaceView_Bpi(Context context) {
        super(context);
    }

    public VideoSurfaceView_Bpi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
