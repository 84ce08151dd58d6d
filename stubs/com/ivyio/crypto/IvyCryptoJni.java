// Stand-in for the camera SDK's crypto library com.ivyio.crypto.IvyCryptoJni (native, not
// available). Pure Java; StandInDevice uses the same generatePassword for its default password.
package com.ivyio.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IvyCryptoJni {

    /** The factory password of a device: 12 characters derived from its uid (or MAC). */
    public static String generatePassword(String uid) {
        if (uid == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(uid.getBytes(StandardCharsets.UTF_8));
            String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                sb.append(alphabet.charAt((digest[i] & 0xff) % alphabet.length()));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
