package com.zendevo.zendevo.common.userwidget.pickview;



public interface OnWheelChangedListener {
}
