package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DoorbellCropImageView extends ImageView {

    public DoorbellCropImageView(Context context) {
        super(context);
    }

    public DoorbellCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
