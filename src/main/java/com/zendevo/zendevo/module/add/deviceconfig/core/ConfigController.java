/*
 * Sends text commands over UDP to a device's IP on port 48899. Each reply, as a string, goes to
 * one ResponseListener on the thread that built this object, which must have a Looper. startConfig
 * must run before sendCommand so the socket exists.
 */
package com.zendevo.zendevo.module.add.deviceconfig.core;

import android.os.Handler;

import com.zendevo.zendevo.module.add.deviceconfig.net.UdpUnicastClient;

/**
 * This class make a wrapper to handle the message between mobile-app and UDP-Module
 */
public class ConfigController {

    private Handler handler;

    private ResponseListener listener;

    private UdpUnicastClient unicastClient;

    private boolean started;

    public ConfigController() {
        handler = new Handler();
        unicastClient = new UdpUnicastClient();
    }

    private void handleResponse(byte[] data, int offset) {
        dispatchResponse(new String(data, 0, offset));
    }

    private void postResponse(final byte[] data, final int offset) {
        // Replies arrive on the receiver thread, and posting moves the decoding and the listener
        // call onto the Handler's thread.
        handler.post(() -> ConfigController.this.handleResponse(data, offset));
    }

    private void dispatchResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void stop() {
        unicastClient.close();
    }

    public void startConfig(DeviceInfo deviceInfo) {
        unicastClient.setHost(deviceInfo.getIp());
        unicastClient.setPort(48899);
        unicastClient.open();
    }

    /**
     * Sends the commands to the device, registering the response listener on first use
     */
    public void sendCommand(String commands) {
        // started never resets, so later calls and later startConfig runs reuse the listener set
        // here.
        if (!started) {
            unicastClient.setListener((data, offset) -> postResponse(data, offset));
            started = true;
        }
        unicastClient.send(commands);
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }
}
