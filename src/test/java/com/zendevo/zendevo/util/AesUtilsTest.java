/*
 * Tests AesUtils, which encrypts and decrypts cloud request bodies. Encryption with a key gives
 * uppercase hex that decrypts with the same key back to the original JSON, and a different key
 * gives different text. The default key round-trips too, and decrypting a null cipher gives null.
 */
package com.zendevo.zendevo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
/** The AES helpers that cloud requests are encrypted and decrypted with. */
public class AesUtilsTest {

	@Test
	public void keyedEncryptionRoundTripsThroughHex() throws Exception {
		String cipher = AesUtils.encryptWithKeyToHex("user-key", "{\"user\":\"a@b.c\"}");
		// Comparing the cipher with its own uppercase form checks that the hex contains no
		// lowercase letters.
		assertEquals(cipher.toUpperCase(), cipher);
		assertEquals("{\"user\":\"a@b.c\"}", AesUtils.decryptHexToString("user-key", cipher));
		assertNotEquals(cipher, AesUtils.encryptWithKeyToHex("other-key", "{\"user\":\"a@b.c\"}"));
	}

	@Test
	public void defaultKeyRoundTripsAndNullCipherGivesNull() throws Exception {
		assertEquals("token", AesUtils.decryptHex(AesUtils.encryptDefaultToHex("token")));
		assertNull(AesUtils.decryptHexToString("k", null));
	}
}
