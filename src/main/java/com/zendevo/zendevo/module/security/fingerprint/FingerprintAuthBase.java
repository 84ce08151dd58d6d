/*
 * Tracks the state of one fingerprint session. startAuth resets the counters and calls the
 * subclass's startNative, and the subclass reports outcomes through handleSuccess,
 * handleAttemptFailed and handleFailure. Each outcome is posted to the listener on the main
 * thread. Success or final failure also calls cancel, which sets the cancelled flag so that later
 * platform callbacks are ignored.
 */
package com.zendevo.zendevo.module.security.fingerprint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class FingerprintAuthBase {
  private AuthListener listener;
  private Handler handler;
  private int failedAttempts = 0;
  /**
   * Defaults to 3 until startAuth replaces it.
   */
  private int maxAttempts = 3;
  private boolean hardwarePresent = false;
  private boolean enrolled = false;
  private boolean cancelled = false;
  private AuthErrorCallback errorCallback;

  protected Context context;

  public FingerprintAuthBase(Context context, AuthErrorCallback errorCallback) {
    this.context = context;
    this.errorCallback = errorCallback;
    this.handler = new Handler(Looper.getMainLooper());
  }

  public void cancel() {
    cancelled = true;
    cancelNative();
  }

  public boolean isAvailable() {
    return hardwarePresent && enrolled;
  }

  public boolean isHardwarePresent() {
    return hardwarePresent;
  }

  public boolean isEnrolled() {
    return enrolled;
  }

  protected abstract void cancelNative();

  protected abstract void startNative();

  protected abstract boolean canRetry();

  protected void handleError(final Throwable error) {
    if (errorCallback != null && error != null) {
      errorCallback.onError(error);
    }
  }

  protected void handleFailure(final boolean lockout) {
    if (cancelled) {
      return;
    }

    // Lockout is shown as its own event only if no attempt has failed yet; after one wrong finger
    // it arrives as onFailure(true) instead. Setting failedAttempts to the maximum marks the
    // session as used up.
    final boolean showLockout = lockout && failedAttempts == 0;
    failedAttempts = maxAttempts;

    if (listener != null) {
      postToMain(new Runnable() {
        @Override
        public void run() {
          if (showLockout) {
            listener.onLockout();
          } else {
            listener.onFailure(lockout);
          }
        }
      });
    }

    cancel();
  }

  protected void handleAttemptFailed() {
    if (cancelled) {
      return;
    }

    failedAttempts++;

    // With maxAttempts 3, the first and second misses report 2 and 1 remaining, and the third goes
    // to handleFailure(false).
    if (failedAttempts < maxAttempts) {
      final int remaining = maxAttempts - failedAttempts;

      if (listener != null) {
        postToMain(new Runnable() {
          @Override
          public void run() {
            listener.onRemainingAttempts(remaining);
          }
        });
      }

      if (canRetry()) {
        startNative();
      }
    } else {
      handleFailure(false);
    }
  }

  protected void handleSuccess() {
    if (cancelled) {
      return;
    }

    failedAttempts = maxAttempts;

    if (listener != null) {
      postToMain(new Runnable() {
        @Override
        public void run() {
          listener.onSuccess();
        }
      });
    }

    cancel();
  }

  /**
   * Posting to a main-looper handler lets the listener touch the UI even if the platform callback
   * arrives on another thread.
   */
  protected void postToMain(Runnable runnable) {
    handler.post(runnable);
  }

  protected void setHardwarePresent(boolean hardwarePresent) {
    this.hardwarePresent = hardwarePresent;
  }

  protected void setEnrolled(boolean enrolled) {
    this.enrolled = enrolled;
  }

  public void startAuth(int maxAttempts, AuthListener listener) {
    this.maxAttempts = maxAttempts;
    this.listener = listener;
    // These fields are reset before startNative because callbacks from the new session read them.
    this.cancelled = false;
    this.failedAttempts = 0;
    startNative();
  }

  public interface AuthListener {

    void onSuccess();

    void onFailure(boolean lockedOut);

    void onLockout();

    void onRemainingAttempts(int remaining);

  }

  public interface AuthErrorCallback {

    void onError(Throwable throwable);

  }

}
