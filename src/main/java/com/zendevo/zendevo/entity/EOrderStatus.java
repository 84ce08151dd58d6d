/*
 * Order lifecycle states covering payment, grant and refund, each with a status code from 1 to 12
 * returned by getStatus.
 */
package com.zendevo.zendevo.entity;

public enum EOrderStatus {
    NO_PAY(1),
    PAY_DONE(2),
    PAY_SUCCESS(3),
    PAY_FAIL(4),
    GRANTED(5),
    GRANT_FAIL(6),
    REFUNDING(7),
    REFUND_SUCCESS(8),
    CANCELED(9),
    CLOSED(10),
    REFUND_FAIL(11),
    EXCEPTION(12);

    EOrderStatus(int status){
        _status = status;
    }

    private int _status = 0;
    public int getStatus() {
        return _status;
    }
}
