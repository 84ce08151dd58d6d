/*
 * Wraps the platform FingerprintManager behind package-private types. hasEnrolled and
 * isHardwareDetected answer false when the service is absent. authenticate converts this file's
 * CryptoObject to the platform one and starts the scan. Each platform callback goes to the
 * matching AuthCallback method, and on success the crypto object is rebuilt into this file's type.
 * Callers handle no platform types except the cancellation signal, which is passed as Object.
 */
package com.zendevo.zendevo.module.security.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Static calls onto the platform FingerprintManager (API 23+), with its own callback, result and
 * crypto types. A device without the service reports no hardware and no fingerprints.
 */
@SuppressWarnings("deprecation")
final class FingerprintCompat {

  private FingerprintCompat() {
  }

  private static FingerprintManager manager(Context context) {
    // getSystemService(Class) is an API 23 call and gives null when the service is absent.
    return context.getSystemService(FingerprintManager.class);
  }

  static boolean hasEnrolled(Context context) {
    FingerprintManager fm = manager(context);
    return fm != null && fm.hasEnrolledFingerprints();
  }

  static boolean isHardwareDetected(Context context) {
    FingerprintManager fm = manager(context);
    return fm != null && fm.isHardwareDetected();
  }

  /**
   * cancel is an android.os.CancellationSignal or null.
   */
  static void authenticate(Context context, CryptoObject crypto, int flags, Object cancel,
                           final AuthCallback callback, Handler handler) {
    FingerprintManager fm = manager(context);
    // Without the service the error comes at once, on the calling thread rather than through
    // handler, with a null message and no other callback.
    if (fm == null) {
      callback.onError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, null);
      return;
    }
    // A cancel that is neither null nor a CancellationSignal throws ClassCastException here. The
    // handler given decides which thread receives the callbacks.
    fm.authenticate(toPlatform(crypto), (android.os.CancellationSignal) cancel, flags,
            new FingerprintManager.AuthenticationCallback() {
              @Override
              public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onError(errorCode, errString);
              }

              @Override
              public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onHelp(helpCode, helpString);
              }

              @Override
              public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onSucceeded(new AuthResult(fromPlatform(result.getCryptoObject())));
              }

              @Override
              public void onAuthenticationFailed() {
                callback.onFailed();
              }
            }, handler);
  }

  private static FingerprintManager.CryptoObject toPlatform(CryptoObject crypto) {
    // A null crypto, or one holding nothing, makes the scan run without a crypto object. Cipher is
    // checked before signature, and signature before mac.
    if (crypto == null) {
      return null;
    }
    if (crypto.getCipher() != null) {
      return new FingerprintManager.CryptoObject(crypto.getCipher());
    }
    if (crypto.getSignature() != null) {
      return new FingerprintManager.CryptoObject(crypto.getSignature());
    }
    if (crypto.getMac() != null) {
      return new FingerprintManager.CryptoObject(crypto.getMac());
    }
    return null;
  }

  private static CryptoObject fromPlatform(FingerprintManager.CryptoObject crypto) {
    // A scan started without crypto gives null here, so the AuthResult's getCryptoObject is then
    // null.
    if (crypto == null) {
      return null;
    }
    if (crypto.getCipher() != null) {
      return new CryptoObject(crypto.getCipher());
    }
    if (crypto.getSignature() != null) {
      return new CryptoObject(crypto.getSignature());
    }
    if (crypto.getMac() != null) {
      return new CryptoObject(crypto.getMac());
    }
    return null;
  }

  /**
   * Every method is an empty default, so a subclass overrides only the events it needs and the
   * rest are dropped.
   */
  abstract static class AuthCallback {
    public void onSucceeded(AuthResult result) {
    }

    public void onError(int code, CharSequence msg) {
    }

    public void onHelp(int code, CharSequence msg) {
    }

    public void onFailed() {
    }
  }

  static final class AuthResult {
    private final CryptoObject cryptoObject;

    AuthResult(CryptoObject cryptoObject) {
      this.cryptoObject = cryptoObject;
    }

    CryptoObject getCryptoObject() {
      return cryptoObject;
    }
  }

  /**
   * Holds exactly one of cipher, signature or mac.
   */
  static class CryptoObject {
    /**
     * Each constructor sets one field and nulls the other two, which the cipher-first checks in
     * both conversions rely on.
     */
    private final Signature signature;
    private final Cipher cipher;
    private final Mac mac;

    CryptoObject(Signature signature) {
      this.signature = signature;
      this.cipher = null;
      this.mac = null;
    }

    CryptoObject(Cipher cipher) {
      this.cipher = cipher;
      this.signature = null;
      this.mac = null;
    }

    CryptoObject(Mac mac) {
      this.mac = mac;
      this.cipher = null;
      this.signature = null;
    }

    Signature getSignature() {
      return signature;
    }

    Cipher getCipher() {
      return cipher;
    }

    Mac getMac() {
      return mac;
    }
  }
}
