package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class VariableButton02 extends Button {

    public VariableButton02(Context context) {
        super(context);
    }

    public VariableButton02(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
