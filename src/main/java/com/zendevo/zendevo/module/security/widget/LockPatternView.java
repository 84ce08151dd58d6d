package com.zendevo.zendevo.module.security.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LockPatternView extends View {

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
