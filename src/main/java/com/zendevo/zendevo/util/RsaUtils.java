/*
 * Decrypts RSA ciphertext with a public key given as X.509-encoded bytes or as hex, using PKCS#1
 * v1.5 padding through the standard JCA providers. decryptHex only decodes the hex key and passes
 * the result to decrypt.
 */
package com.zendevo.zendevo.util;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public abstract class RsaUtils {
    public static byte[] decryptHex(byte[] sourceBytes, String targetHexString) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, DecoderException {
        return decrypt(sourceBytes, hexToBytes(targetHexString));
    }

    /**
     * sourceBytes is the ciphertext and targetBytes the DER-encoded public key. doFinal runs once
     * on the whole input, so the ciphertext must be a single RSA block, for example 256 bytes for
     * a 2048-bit key.
     */
    public static byte[] decrypt(byte[] sourceBytes, byte[] targetBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeySpec pkcs8EncodedKeySpec = new X509EncodedKeySpec(targetBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(pkcs8EncodedKeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(sourceBytes);
    }

    /**
     * Commons Codec rejects an odd number of characters, or any non-hex character, with a
     * DecoderException.
     */
    public static byte[] hexToBytes(String hex) throws DecoderException {
        return Hex.decodeHex(hex.toCharArray());
    }
}
