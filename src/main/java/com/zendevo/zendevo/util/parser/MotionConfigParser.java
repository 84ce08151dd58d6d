package com.zendevo.zendevo.util.parser;

import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.google.gson.Gson;

/**
 * Reads a base-station camera's motion detection config from the JSON text the device returns.
 */
public class MotionConfigParser {

    public static MotionDetectConfig1 parse(String json) {
        return new Gson().fromJson(json, MotionDetectConfig1.class);
    }
}
