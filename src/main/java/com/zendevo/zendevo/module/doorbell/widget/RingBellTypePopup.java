package com.zendevo.zendevo.module.doorbell.widget;

import android.content.Context;
import android.widget.PopupWindow;

public class RingBellTypePopup extends PopupWindow {
}
