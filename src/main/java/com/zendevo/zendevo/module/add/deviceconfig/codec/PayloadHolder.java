/*
 * A shared mutable string, empty by default, that TcpInteractor sends as its third command.
 */
package com.zendevo.zendevo.module.add.deviceconfig.codec;

public final class PayloadHolder {

    public static String payload = "";
}
