package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScheduleTable extends View {

    public ScheduleTable(Context context) {
        super(context);
    }

    public ScheduleTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
