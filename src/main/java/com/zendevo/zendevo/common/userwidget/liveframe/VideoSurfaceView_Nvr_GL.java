package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.opengl.GLSurfaceView;

public class VideoSurfaceView_Nvr_GL extends GLSurfaceView {

    public VideoSurfaceView_Nvr_GL(Context context) {
        super(context);
    }

    public VideoSurfaceView_Nvr_GL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
