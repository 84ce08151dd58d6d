package com.zendevo.zendevo.module.cloudvideo.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class FosCloudVideoView extends SurfaceView {

    public FosCloudVideoView(Context context) {
        super(context);
    }

    public FosCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
