/*
 * Encrypts and decrypts strings and bytes with AES, exchanging ciphertext as uppercase hex. The
 * static block builds one encrypt and one decrypt cipher from a key derived from a fixed string,
 * and the default-key methods use these. It also builds a third cipher that each keyed method
 * re-initialises with deriveKey(key) just before doFinal, so all keyed calls share that cipher's
 * state. Any init failure throws from the static block, and the class then fails to load.
 */
package com.zendevo.zendevo.util;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

	private final static Cipher encryptCipher;
	private final static Cipher decryptCipher;
	/**
	 * Has no key until a keyed method calls init on it.
	 */
	private final static Cipher keyedCipher;
	static {
		try {
			Key key = deriveKey("AES_KEY_PLACEHOLDER");

			encryptCipher = Cipher.getInstance("AES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);

			decryptCipher = Cipher.getInstance("AES");
			decryptCipher.init(Cipher.DECRYPT_MODE, key);

			keyedCipher = Cipher.getInstance("AES");

		} catch (Exception e) {

			e.printStackTrace();

			throw new RuntimeException(" init class AESTool error!");

		}

	}

	/**
	 * 将二进制转换成16进制
	 */
	public static String toHex(byte buf[]) {

		StringBuffer result = new StringBuffer();

		for (int i = 0; i < buf.length; i++) {

			// Masking after the shift handles signed bytes: for (byte) 0xA5 the shift gives a
			// negative int, & 0x0F leaves 0xA, printed "a", and the low nibble gives "5".
			result.append(Integer.toHexString((buf[i] >> 4) & 0x0F));

			result.append(Integer.toHexString(buf[i] & 0x0F));

		}

		// Two characters per byte, so the output is twice the input length, e.g. "A5".
		return result.toString().toUpperCase();

	}

	private static String decryptWithKey(String key, byte[] dataBytes) throws InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {

		Key k = deriveKey(key);
		keyedCipher.init(Cipher.DECRYPT_MODE, k);
		byte[] out = keyedCipher.doFinal(dataBytes);

		return new String(out);
	}

	private static String decryptWithDefaultKey(byte[] dataBytes) throws BadPaddingException, IllegalBlockSizeException {

		byte[] out = decryptCipher.doFinal(dataBytes);

		return new String(out);
	}

	private static byte[] decryptBytes(String key, byte[] dataBytes) throws InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {

		Key k = deriveKey(key);
		keyedCipher.init(Cipher.DECRYPT_MODE, k);
		byte[] out = keyedCipher.doFinal(dataBytes);

		return out;
	}

	/**
	 * Unlike the keyed variants this has no null check, so a null string throws
	 * NullPointerException in hexToBytes.
	 */
	public static String decryptHex(String hexEncodedCipher) throws BadPaddingException, IllegalBlockSizeException {

		byte[] dataBytes = hexToBytes(hexEncodedCipher);
		return decryptWithDefaultKey(dataBytes);

	}

	public static String decryptHexToString(String key, String hexEncodedCipher) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {

		// A null key is reported as IllegalBlockSizeException, while null ciphertext just returns
		// null.
		if (key == null) {

			throw new IllegalBlockSizeException("key is null");

		}

		if (hexEncodedCipher == null) {

			return null;

		}

		byte[] dataBytes = hexToBytes(hexEncodedCipher);

		return decryptWithKey(key, dataBytes);

	}

	public static byte[] decryptHexToBytes(String key, String hexEncodedCipher) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {

		if (key == null) {

			throw new IllegalBlockSizeException("key is null");

		}

		if (hexEncodedCipher == null) {

			return null;

		}

		byte[] dataBytes = hexToBytes(hexEncodedCipher);

		return decryptBytes(key, dataBytes);

	}

	/**
	 * getBytes uses the platform default charset, and null data throws NullPointerException.
	 */
	private static byte[] encryptDefaultBytes(String data) throws BadPaddingException, IllegalBlockSizeException {

		return encryptCipher.doFinal(data.getBytes());
	}

	private static byte[] encryptWithKeyBytes(String key, String data) throws InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {

		Key k = deriveKey(key);
		keyedCipher.init(Cipher.ENCRYPT_MODE, k);

		return keyedCipher.doFinal(data.getBytes());
	}

	public static String encryptBytesToHex(String key, byte[] data) throws InvalidKeyException, BadPaddingException,
		IllegalBlockSizeException {

		Key k = deriveKey(key);
		keyedCipher.init(Cipher.ENCRYPT_MODE, k);

		byte[] cipher = keyedCipher.doFinal(data);

		return toHex(cipher);
	}

	public static String encryptDefaultToHex(String data) throws BadPaddingException, IllegalBlockSizeException {

		byte[] cipher = encryptDefaultBytes(data);

		return toHex(cipher);
	}

	public static String encryptWithKeyToHex(String key, String data) throws InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {

		if (key == null) {

			throw new IllegalBlockSizeException("key is null");

		}

		if (data == null) {

			return null;

		}

		byte[] cipher = encryptWithKeyBytes(key, data);

		return toHex(cipher);
	}

	/**
	 * Builds an AES key from the bytes of the given string, zero-padded or
	 * truncated to 16 bytes.
	 */
	private static Key deriveKey(String key) {

		byte[] keyValue = new byte[16];

		byte[] temp = key.getBytes();

		// Copies at most 16 bytes: a 20-byte key keeps its first 16, and a 5-byte key is followed
		// by 11 zero bytes, so the key is always 128 bits.
		for (int i = 0; i < temp.length && i < keyValue.length; i++) {

			keyValue[i] = temp[i];

		}

		return new SecretKeySpec(keyValue, "AES");

	}

	public static byte[] hexToBytes(String data) {

		int k = 0;

		// An odd length drops the last character, e.g. "A5F" gives one byte; a null string throws
		// NullPointerException.
		byte[] results = new byte[data.length() / 2];

		for (int i = 0; i < (data.length() / 2); i++) {

			// Each pair decodes to 0-255, e.g. "A5" gives 165, and the cast keeps the low 8 bits
			// as -91; a non-hex pair throws NumberFormatException.
			k = Integer.decode("0x" + data.substring(i * 2, i * 2 + 2)).intValue();

			results[i] = (byte) ((k & 0xff));

		}

		return results;
	}

}
