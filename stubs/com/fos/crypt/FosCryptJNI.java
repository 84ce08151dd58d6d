// Stand-in for the native crypto library com.fos.crypt.FosCryptJNI (not available): AES for the
// sound-wave Wi-Fi setup and DES for strings the app keeps, done with javax.crypto.
package com.fos.crypt;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FosCryptJNI {

    /** DES key of the stand-in; what it encrypts only it decrypts. */
    private static final byte[] DES_KEY = "Fo$Stnd8".getBytes(StandardCharsets.US_ASCII);

    public static int FosCryptInit(Context context) {
        return 0;
    }

    /** AES-128/ECB/PKCS5 of the first len bytes of in with key (16 bytes); returns the length written to out, or -1. */
    public static int AesEncrypt(byte[] in, int len, byte[] out, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
            byte[] enc = cipher.doFinal(in, 0, len);
            if (enc.length > out.length) {
                return -1;
            }
            System.arraycopy(enc, 0, out, 0, enc.length);
            return enc.length;
        } catch (Exception e) {
            return -1;
        }
    }

    /** DES-encrypts the first len chars of value into data.str (Base64); returns its length, or -1. */
    public static int FosDesEnCrypt(String value, StrDesData data, int len) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"));
            byte[] enc = cipher.doFinal(value.substring(0, len).getBytes(StandardCharsets.UTF_8));
            data.str = Base64.getEncoder().encodeToString(enc);
            return data.str.length();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Reverses FosDesEnCrypt on the first len chars of value; returns the text length, or -1. */
    public static int FosDesDeCrypt(String value, StrDesData data, int len) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"));
            byte[] dec = cipher.doFinal(Base64.getDecoder().decode(value.substring(0, len)));
            data.str = new String(dec, StandardCharsets.UTF_8);
            return data.str.length();
        } catch (Exception e) {
            return -1;
        }
    }
}
