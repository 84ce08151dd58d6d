package com.zendevo.zendevo.module.security.pattern;

import com.zendevo.zendevo.module.security.widget.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Turns a drawn pattern into the code that is stored: the SHA-256 of the dots' positions (0 to
 * 8, row by row, one byte each, in drawing order) as lower-case hex. The pattern itself is not
 * kept.
 */
public final class PatternEncoder {

    private PatternEncoder() {
    }

    /** The code of pattern; "" for an empty or null pattern. */
    public static String encode(List<LockPatternView.Cell> pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return "";
        }
        byte[] positions = new byte[pattern.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(positions);
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
