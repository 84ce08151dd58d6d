/*
 * Adapts FingerprintCompat to this module's own callback and crypto types. Each public call goes
 * through one shared PlatformApiImpl together with the wrapper's context. authenticate converts a
 * CryptoHolder into a compat CryptoObject and unwraps the androidx CancellationSignal. The compat
 * callback it passes converts each event, including the success result's crypto object, back into
 * AuthCallback calls.
 */
package com.zendevo.zendevo.module.security.fingerprint;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.CancellationSignal;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class FingerprintManagerWrapper {
  /**
   * Holds no state, so a single static instance serves every wrapper.
   */
  private static final PlatformApi platform = new PlatformApiImpl();

  private Context context;

  private FingerprintManagerWrapper(Context context) {
    this.context = context;
  }

  public static FingerprintManagerWrapper from(Context context) {
    return new FingerprintManagerWrapper(context);
  }

  /**
   * The flags and handler are passed through unchanged; FingerprintAuthApi23 calls this with no
   * crypto, flags 0 and a null handler.
   */
  public void authenticate(@Nullable CryptoHolder crypto, int flags,
                           @Nullable CancellationSignal cancel, @NonNull AuthCallback callback, @Nullable Handler handler) {
    platform.authenticate(context, crypto, flags, cancel, callback, handler);
  }

  public boolean hasEnrolledFingerprints() {
    return platform.hasEnrolled(context);
  }

  public boolean isHardwareDetected() {
    return platform.isHardwareDetected(context);
  }

  /**
   * Every callback method is an empty default, so a subclass overrides only the events it handles,
   * and calling super from an override does nothing.
   */
  public abstract static class AuthCallback {
    public void onSucceeded(AuthResult result) {
    }

    public void onError(int code, CharSequence msg) {
    }

    public void onHelp(int code, CharSequence msg) {
    }

    public void onFailed() {
    }
  }

  public static final class AuthResult {
    public AuthResult(CryptoHolder crypto) {
    }
  }

  /**
   * Each constructor sets exactly one of the three crypto objects and leaves the others null.
   */
  public static class CryptoHolder {
    private final Cipher cipher;
    private final Signature signature;
    private final Mac mac;

    public CryptoHolder(Signature signature) {
      this.signature = signature;
      this.cipher = null;
      this.mac = null;
    }

    public CryptoHolder(Cipher cipher) {
      this.cipher = cipher;
      this.signature = null;
      this.mac = null;
    }

    public CryptoHolder(Mac mac) {
      this.mac = mac;
      this.cipher = null;
      this.signature = null;
    }

    public Cipher getCipher() {
      return cipher;
    }

    public Mac getMac() {
      return mac;
    }

    public Signature getSignature() {
      return signature;
    }
  }

  private interface PlatformApi {
    boolean hasEnrolled(Context context);

    boolean isHardwareDetected(Context context);

    void authenticate(Context context, CryptoHolder crypto, int flags, CancellationSignal cancel, AuthCallback callback, Handler handler);
  }

  private static class PlatformApiImpl implements PlatformApi {
    /**
     * onError, onHelp and onFailed pass straight through to the AuthCallback. onSucceeded first
     * turns the compat crypto object into a CryptoHolder.
     */
    private static FingerprintCompat.AuthCallback wrapCallback(final AuthCallback callback) {
      return new FingerprintCompat.AuthCallback() {
        @Override
        public void onSucceeded(final FingerprintCompat.AuthResult result) {
          callback.onSucceeded(new AuthResult(toCryptoHolder(result.getCryptoObject())));
        }

        @Override
        public void onError(int code, CharSequence msg) {
          callback.onError(code, msg);
        }

        @Override
        public void onHelp(int code, CharSequence msg) {
          callback.onHelp(code, msg);
        }

        @Override
        public void onFailed() {
          callback.onFailed();
        }
      };
    }

    /**
     * Converts in the order cipher, signature, MAC. A null holder, or one with none of them set,
     * becomes null, so authentication runs without a crypto object.
     */
    private static FingerprintCompat.CryptoObject toCompatCrypto(CryptoHolder crypto) {
      if (crypto == null) {
        return null;
      }
      if (crypto.getCipher() != null) {
        return new FingerprintCompat.CryptoObject(crypto.getCipher());
      }
      if (crypto.getSignature() != null) {
        return new FingerprintCompat.CryptoObject(crypto.getSignature());
      }
      if (crypto.getMac() != null) {
        return new FingerprintCompat.CryptoObject(crypto.getMac());
      }

      return null;
    }

    /**
     * Mirror of toCompatCrypto for the result direction, with the same order and the same null
     * result when nothing is set.
     */
    static CryptoHolder toCryptoHolder(FingerprintCompat.CryptoObject crypto) {
      if (crypto == null) {
        return null;
      }
      if (crypto.getCipher() != null) {
        return new CryptoHolder(crypto.getCipher());
      }
      if (crypto.getSignature() != null) {
        return new CryptoHolder(crypto.getSignature());
      }
      if (crypto.getMac() != null) {
        return new CryptoHolder(crypto.getMac());
      }
      return null;
    }

    @Override
    public boolean hasEnrolled(final Context context) {
      return FingerprintCompat.hasEnrolled(context);
    }

    @Override
    public boolean isHardwareDetected(final Context context) {
      return FingerprintCompat.isHardwareDetected(context);
    }

    @Override
    public void authenticate(Context context, CryptoHolder crypto,
                             int flags, CancellationSignal cancel, AuthCallback callback, Handler handler) {
      // A null cancel stays null; otherwise its getCancellationSignalObject result, the underlying
      // platform signal, is passed on.
      FingerprintCompat.authenticate(context, toCompatCrypto(crypto), flags,
              cancel != null ? cancel.getCancellationSignalObject() : null,
              wrapCallback(callback), handler);
    }
  }
}
