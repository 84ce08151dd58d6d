package com.zendevo.zendevo.util;

/**
 * Bit fields of the device's ability and OSD words.
 */
public class BitFlags {

	/** Bit number bit (0 = lowest) of value, as 0 or 1. */
	public static int getBit(int value, int bit) {
		return (value >> bit) & 1;
	}

	/** The len bits of value starting at bit offset, as a number. */
	public static int getBits(byte value, byte offset, byte len) {
		return ((value & 0xff) >> offset) & ((1 << len) - 1);
	}

	/** The lowest count bits of value, lowest first, one per entry. */
	public static byte[] toBits(int value, int count) {
		byte[] bits = new byte[count];
		for (int i = 0; i < count; i++) {
			bits[i] = (byte) getBit(value, i);
		}
		return bits;
	}

	/** Inverse of toBits: entry i sets bit i when nonzero. */
	public static int fromBits(byte[] bits) {
		int value = 0;
		for (int i = 0; i < bits.length; i++) {
			if (bits[i] != 0) {
				value |= 1 << i;
			}
		}
		return value;
	}
}
