package com.zendevo.zendevo.module.cloudvideo.userwidget;

import android.content.Context;
import android.widget.PopupWindow;

public class CloudVideoPopup extends PopupWindow {
}
