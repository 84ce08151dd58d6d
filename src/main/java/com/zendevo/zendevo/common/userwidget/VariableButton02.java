package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;

/** An outlined button in the app's theme color, filled lightly while pressed, grey when disabled. */
public class VariableButton02 extends VariableButton01 {

    public VariableButton02(Context context) {
        this(context, null);
    }

    public VariableButton02(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
