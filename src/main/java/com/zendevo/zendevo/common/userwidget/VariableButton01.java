package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class VariableButton01 extends Button {

    public VariableButton01(Context context) {
        super(context);
    }

    public VariableButton01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
