package com.zendevo.zendevo.sdk.impl;

/**
 * Outcome of CommandSender.send: code 0 on success, else the SDK's or the device's code; data is
 * the device's reply as a JSONObject, or null when there was none.
 */
public class CommandResult {
    public final int code;
    public final Object data;

    public CommandResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
