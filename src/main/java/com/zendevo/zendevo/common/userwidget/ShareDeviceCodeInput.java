package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShareDeviceCodeInput extends LinearLayout {

    public ShareDeviceCodeInput(Context context) {
        super(context);
    }

    public ShareDeviceCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
