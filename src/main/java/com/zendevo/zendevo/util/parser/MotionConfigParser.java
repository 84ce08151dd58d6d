package com.zendevo.zendevo.util.parser;

import com.ellara.sdk.nvr.MotionDetectConfig1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a base-station camera's motion detection config from the JSON text the device returns,
 * in the form NvrMethodImpl.setMotionDetectConfig sends it: "enable", "schedule" (seven days)
 * and "area" (three objects with x, y, width, height, sensitivity and enable). Missing keys and
 * areas read as 0.
 */
public class MotionConfigParser {

    public static MotionDetectConfig1 parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            MotionDetectConfig1 config = new MotionDetectConfig1();
            config.isEnable = o.optInt("enable");
            config.alarmType = o.optInt("alarmType");
            config.linkage = o.optInt("linkage");
            config.snapInterval = o.optInt("snapInterval");
            config.triggerInterval = o.optInt("triggerInterval");
            JSONArray schedule = o.optJSONArray("schedule");
            config.schedules = new long[7];
            for (int i = 0; schedule != null && i < 7; i++) {
                config.schedules[i] = schedule.optLong(i);
            }
            JSONArray areas = o.optJSONArray("area");
            config.x = new int[3];
            config.y = new int[3];
            config.width = new int[3];
            config.height = new int[3];
            config.valid = new int[3];
            config.sensitivity = new int[3];
            for (int i = 0; areas != null && i < 3; i++) {
                JSONObject area = areas.optJSONObject(i);
                if (area == null) continue;
                config.x[i] = area.optInt("x");
                config.y[i] = area.optInt("y");
                config.width[i] = area.optInt("width");
                config.height[i] = area.optInt("height");
                config.valid[i] = area.optInt("enable");
                config.sensitivity[i] = area.optInt("sensitivity");
            }
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
