package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NVRCropImageView extends ImageView {

    public NVRCropImageView(Context context) {
        super(context);
    }

    public NVRCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
