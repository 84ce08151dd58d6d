package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PrivacyOcclusionCropImageView extends ImageView {

    public PrivacyOcclusionCropImageView(Context context) {
        super(context);
    }

    public PrivacyOcclusionCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
