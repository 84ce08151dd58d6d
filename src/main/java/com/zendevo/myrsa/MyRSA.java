package com.zendevo.myrsa;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key loaded from a PEM file ("-----BEGIN PUBLIC KEY-----", X.509),
 * used to send the Wi-Fi password to a camera during set-up. One key is loaded at a time.
 */
public class MyRSA {
	private static PublicKey key;

	/**
	 * 0 when the key was read, -1 when the file is missing or holds no public key.
	 */
	public static synchronized int loadRSAPublicKey(String pemPath) {
		try {
			String pem = new String(Files.readAllBytes(new File(pemPath).toPath()), StandardCharsets.US_ASCII);
			String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
			key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(body)));
			return 0;
		} catch (Exception e) {
			key = null;
			return -1;
		}
	}

	/**
	 * text (UTF-8) encrypted with the loaded key, PKCS#1 v1.5 padding; an empty array when no
	 * key is loaded or text is too long for the key.
	 */
	public static synchronized byte[] encryptRSA(String text) {
		if (key == null) return new byte[0];
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			return new byte[0];
		}
	}

	public static synchronized void unloadRSAPublicKey() {
		key = null;
	}
}
