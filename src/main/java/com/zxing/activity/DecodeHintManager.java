package com.zxing.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/** Reads decode hints passed to the scanner as intent extras named after DecodeHintType. */
final class DecodeHintManager {

    private DecodeHintManager() {
    }

    /** The hints found among intent's extras, or null when there are none. */
    static Map<DecodeHintType, Object> parseDecodeHints(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        for (DecodeHintType type : DecodeHintType.values()) {
            if (type == DecodeHintType.CHARACTER_SET || type == DecodeHintType.NEED_RESULT_POINT_CALLBACK
                    || type == DecodeHintType.POSSIBLE_FORMATS || !extras.containsKey(type.name())) {
                continue;
            }
            Object value = extras.get(type.name());
            if (type.getValueType().equals(Void.class) || type.getValueType().isInstance(value)) {
                hints.put(type, type.getValueType().equals(Void.class) ? Boolean.TRUE : value);
            }
        }
        return hints.isEmpty() ? null : hints;
    }
}
