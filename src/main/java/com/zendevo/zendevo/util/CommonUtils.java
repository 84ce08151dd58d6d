package com.zendevo.zendevo.util;

/**
 * Bit helpers for ability words.
 */
public class CommonUtils {

	/**
	 * Bit number bit (0 = lowest) of value, as 0 or 1.
	 */
	public static int getBit(int value, int bit) {
		return (value >> bit) & 1;
	}
}
