package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;

/** An NVR channel's picture with its one detection area, as CropImageView. */
public class NVRCropImageView extends CropImageView {

    public NVRCropImageView(Context context) {
        super(context);
    }

    public NVRCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
