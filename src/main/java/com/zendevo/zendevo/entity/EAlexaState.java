/*
 * Maps integer states 0 to 3 to enum constants, and getStatus maps them back.
 */
package com.zendevo.zendevo.entity;

public enum EAlexaState {
    DISABLE(0),
    SLEEP(1),
    WAKE(2),
    END(3);

    private int _state = 0;

    EAlexaState(int state) {
        _state = state;
    }

    /**
     * Any value outside 0 to 3 falls to DISABLE; for example, 7 returns DISABLE.
     */
    public static EAlexaState getElexaState(int state) {
        switch (state) {
            default:
            case 0:
                return DISABLE;

            case 1:
                return SLEEP;

            case 2:
                return WAKE;

            case 3:
                return END;
        }
    }

    public int getStatus() {
        return _state;
    }
}
