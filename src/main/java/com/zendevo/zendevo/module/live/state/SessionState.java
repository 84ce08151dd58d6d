/*
 * Holds one timestamp shared process-wide through a static field.
 */
package com.zendevo.zendevo.module.live.state;

public class SessionState {
    public static long timestamp;
}
