package com.zendevo.zendevo.module.security.pattern;

import android.text.TextUtils;

import com.zendevo.zendevo.module.security.widget.LockPatternView;

import java.util.List;

/** Checks a drawn pattern against a stored code. */
public final class PatternHelper {

    private PatternHelper() {
    }

    /** True when pattern encodes to savedCode; false when nothing is saved or nothing drawn. */
    public static boolean isPatternMatch(List<LockPatternView.Cell> pattern, String savedCode) {
        if (TextUtils.isEmpty(savedCode) || pattern == null || pattern.isEmpty()) {
            return false;
        }
        return savedCode.equals(PatternEncoder.encode(pattern));
    }
}
