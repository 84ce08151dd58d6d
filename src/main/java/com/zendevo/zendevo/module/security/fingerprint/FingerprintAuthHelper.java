/*
 * Picks the fingerprint implementation once, at construction. hardwareAuth is kept only when a
 * sensor is present, and readyAuth only when fingerprints are also enrolled. cancel and startAuth
 * act only on readyAuth.
 */
package com.zendevo.zendevo.module.security.fingerprint;

import android.content.Context;

public class FingerprintAuthHelper {
  private FingerprintAuthBase readyAuth;

  private FingerprintAuthBase hardwareAuth;

  public FingerprintAuthHelper(Context context, FingerprintAuthBase.AuthErrorCallback errorCallback) {
    FingerprintAuthBase auth = new FingerprintAuthApi23(context, errorCallback);
    if (auth.isHardwarePresent()) {
      hardwareAuth = auth;
      if (hardwareAuth.isEnrolled()) {
        readyAuth = hardwareAuth;
      }
    }
  }

  public void cancel() {
    if (this.readyAuth != null) {
      this.readyAuth.cancel();
    }
  }

  public boolean isReady() {
    return this.readyAuth != null && this.readyAuth.isAvailable();
  }

  public boolean isHardwarePresent() {
    return isReady() || (this.hardwareAuth != null && this.hardwareAuth.isHardwarePresent());
  }

  public boolean hasEnrolled() {
    return isReady() || (this.hardwareAuth != null && this.hardwareAuth.isEnrolled());
  }

  public void startAuth(int maxAttempts, FingerprintAuthBase.AuthListener listener) {
    // Starting without a ready implementation is a silent no-op, so the listener hears nothing in
    // that case.
    if (!isReady()) {
      return;
    }
    this.readyAuth.startAuth(maxAttempts, listener);
  }
}
