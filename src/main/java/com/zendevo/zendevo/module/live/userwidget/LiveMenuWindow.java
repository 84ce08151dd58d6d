package com.zendevo.zendevo.module.live.userwidget;

import android.content.Context;
import android.widget.PopupWindow;

public class LiveMenuWindow extends PopupWindow {
}
