package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SettingSelectItem extends RelativeLayout {

    public SettingSelectItem(Context context) {
        super(context);
    }

    public SettingSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
