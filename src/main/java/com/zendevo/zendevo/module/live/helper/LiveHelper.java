package com.zendevo.zendevo.module.live.helper;

/**
 * Helper of the live screen; LiveVideoActivity only declares a field of this type.
 */
public class LiveHelper {
}
