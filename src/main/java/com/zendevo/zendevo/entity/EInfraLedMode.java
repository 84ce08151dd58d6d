/*
 * Infrared LED modes whose toString returns the numeric code, so SCHEDULE prints "2".
 */
package com.zendevo.zendevo.entity;

public enum EInfraLedMode {

    AUTO(0), MANUEL(1), SCHEDULE(2), OPEN(3), CLOSE(4);

    private int _mode = 0;

    EInfraLedMode(int mode) {
        _mode = mode;
    }

    @Override
    public String toString() {
        return String.valueOf(_mode);
    }
}
