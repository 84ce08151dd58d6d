/*
 * Runs fingerprint authentication through FingerprintManagerWrapper. The constructor records
 * hardware and enrollment only on API 23 or later. startNative opens one platform session and
 * routes its callbacks into the base class's success, attempt-failed and failure handling.
 */
package com.zendevo.zendevo.module.security.fingerprint;

import android.content.Context;
import android.os.Build;

import androidx.core.os.CancellationSignal;

public class FingerprintAuthApi23 extends FingerprintAuthBase {
  private CancellationSignal cancellationSignal;

  private FingerprintManagerWrapper fingerprintManager;

  public FingerprintAuthApi23(Context context, AuthErrorCallback errorCallback) {
    super(context, errorCallback);

    // Below API 23 the manager stays null and both flags stay false, so isAvailable is false and
    // the helper never starts this instance.
    if (Build.VERSION.SDK_INT < 23) {
      return;
    }

    try {
      fingerprintManager = FingerprintManagerWrapper.from(this.context);
      setHardwarePresent(fingerprintManager.isHardwareDetected());
      setEnrolled(fingerprintManager.hasEnrolledFingerprints());
    } catch (Throwable throwable) {
      handleError(throwable);
    }
  }

  @Override
  protected void cancelNative() {
    try {
      if (cancellationSignal != null) {
        cancellationSignal.cancel();
      }
    } catch (Throwable throwable) {
      handleError(throwable);
    }
  }

  @Override
  protected void startNative() {
    try {
      final CancellationSignal signal = new CancellationSignal();
      this.cancellationSignal = signal;
      this.fingerprintManager.authenticate(null, 0, this.cancellationSignal, new FingerprintManagerWrapper.AuthCallback() {
        @Override
        public void onError(final int code, final CharSequence message) {
          super.onError(code, message);
          // An error from an older session, whose signal was replaced by a later startNative, is
          // dropped.
          if (cancellationSignal != signal) {
            return;
          }
          // error code 7 is reported as a lockout
          handleFailure(code == 7);
        }

        @Override
        public void onFailed() {
          super.onFailed();
          handleAttemptFailed();
        }

        @Override
        public void onSucceeded(FingerprintManagerWrapper.AuthResult result) {
          super.onSucceeded(result);
          handleSuccess();
        }
      }, null);
    } catch (Throwable throwable) {
      // A failure to start is reported to the error callback and then ends the attempt as a plain
      // failure.
      handleError(throwable);
      handleFailure(false);
    }
  }

  @Override
  protected boolean canRetry() {
    // There is no restart after a failed attempt; the base class only reports the remaining count.
    return false;
  }
}
