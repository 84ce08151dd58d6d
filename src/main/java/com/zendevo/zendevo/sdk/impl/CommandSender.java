package com.zendevo.zendevo.sdk.impl;

import org.json.JSONObject;

/**
 * Sends one JSON device command and blocks for its reply. Run it off the main thread.
 */
public class CommandSender {

    /**
     * A failed send gives the SDK's code; a reply gives its "ret" (1 when it has none or cannot
     * be read) with the reply as data.
     */
    public static CommandResult send(int handle, int cmd, String params) {
        JSONObject reply = new JSONObject();
        int code = CameraCommandSender.sendRaw(handle, cmd, params, reply);
        if (code != 0) {
            return new CommandResult(code, reply.length() == 0 ? null : reply);
        }
        return new CommandResult(reply.optInt("ret", 1), reply);
    }
}
