package com.zendevo.zendevo.module.live.userwidget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The live screen's menu: a popup with the given menu view, closed by a touch outside it. */
public class LiveMenuWindow extends PopupWindow {

    public LiveMenuWindow(View menuView) {
        super(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
