package com.zendevo.zendevo.error;

/**
 * A device command could not be started, for example because the camera has no SDK handle.
 */
public class DeviceCommandException extends Exception {

    public DeviceCommandException(String message) {
        super(message);
    }
}
