package com.zendevo.zendevo.module.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FaceDetectView extends View {

    public FaceDetectView(Context context) {
        super(context);
    }

    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
