package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.text.method.LinkMovementMethod;

public class ClickMovementMethod extends LinkMovementMethod {
}
