package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.widget.PopupWindow;

public class CustomPopup extends PopupWindow {
}
