package com.zendevo.zendevo.module.security.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LockPatternIndicator extends View {

    public LockPatternIndicator(Context context) {
        super(context);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
