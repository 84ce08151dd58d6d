package com.zendevo.zendevo.common.userwidget.pickview;

/** Told when the current item of a WheelView changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
