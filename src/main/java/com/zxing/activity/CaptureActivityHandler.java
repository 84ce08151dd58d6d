package com.zxing.activity;

import android.os.Handler;

public class CaptureActivityHandler extends Handler {
}
