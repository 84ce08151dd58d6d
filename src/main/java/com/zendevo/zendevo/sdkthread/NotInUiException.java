package com.zendevo.zendevo.sdkthread;

/**
 * Thrown when a stream command that must be requested from the main thread is requested from
 * another thread.
 */
public class NotInUiException extends Exception {

    public NotInUiException(String message) {
        super(message);
    }
}
