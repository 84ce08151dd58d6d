/*
 * Package-private key names for the session, token, beta and encryption settings that AppPrefs
 * reads and writes.
 */
package com.zendevo.zendevo.g.dialog;

public class PrefKeys {
    static String accessTokenKey = "accessToken";
    static String refreshTokenKey = "refreshToken";
    static String tokenExpiresKey = "tokenExpires";
    static String isLoginKey = "isLogin";
    static String betaStatusKey = "betaStatus";
    static String autoEncryptKey = "autoencryptkey";
}
