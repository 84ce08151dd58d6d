/*
 * Named expiry rules, each holding a fixed day count that value() returns.
 */
package com.zendevo.zendevo.entity;

public enum EExpiredRule {
    FOUR(4), ZERO(0), EXPIRE(-1), DEFAULT(-2);



    private int _day;

    EExpiredRule(int day) {
        _day  = day;
    }


    public int value() {
        return _day;
    }
}
