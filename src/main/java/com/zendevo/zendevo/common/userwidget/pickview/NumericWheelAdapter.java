package com.zendevo.zendevo.common.userwidget.pickview;



public class NumericWheelAdapter {
}
