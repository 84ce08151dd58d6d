/*
 * Lazily creates one shared instance, which builds a ForwardingHandler with a no-op default
 * listener and starts a StationEventThread that feeds it. bindDevice focuses polling on one device
 * and resumes it. unbindDevice clears that focus and pauses polling. release stops the thread and
 * drops the instance, so the next getInstance builds a fresh pair. ForwardingHandler runs the
 * normal listener dispatch first and then passes the same Message to messageCallback when one is
 * set.
 */
package com.zendevo.zendevo.device.event;

import android.os.Message;

import com.zendevo.zendevo.base.BaseDevice;

/**
 * 获取事件管理类
 */
public class DeviceEventManager {

    private static volatile DeviceEventManager instance;

    private StationEventThread eventThread = null;
    private ForwardingHandler handler;
    private EventMessageCallback messageCallback;

    private DeviceEventManager() {

        // The no-arg Handler binds to the Looper of the thread making the first getInstance call,
        // so that call must come from a Looper thread, and listeners run there.
        handler = new ForwardingHandler();
        handler.addListener(new DefaultDeviceEventAdapter());
        eventThread = new StationEventThread(handler);
        eventThread.start();

    }

    public static DeviceEventManager getInstance() {

        if (instance == null) {

            synchronized (DeviceEventManager.class) {

                if (instance == null) {

                    instance = new DeviceEventManager();

                }

            }

        }

        return instance;

    }

    public void addListener(DeviceEventListener eventlister) {

        if (handler != null) {

            handler.addListener(eventlister);

        }

    }

    public void resumePolling() {

        if (eventThread != null && eventThread.isAlive() && !eventThread.isInterrupted()) {

            eventThread.startPolling();

        }

    }

    public void bindDevice(BaseDevice device) {

        if (device == null || eventThread == null || !eventThread.isAlive() || eventThread.isInterrupted()) {

            return;

        }

        handler.setDevice(device);
        eventThread.startPolling();

    }

    /**
     * The argument is only null-checked; whichever device is bound gets cleared.
     */
    public void unbindDevice(BaseDevice device) {

        if (eventThread == null || !eventThread.isAlive() || eventThread.isInterrupted() || device == null) {

            return;

        }

        handler.setDevice(null);
        eventThread.pausePolling();

    }

    public void release() {

        if (instance != null) {

            instance = null;

        }

        if (eventThread != null) {

            eventThread.stopRunning();
            eventThread = null;

        }

        if (handler != null) {

            handler = null;

        }

    }

    public void removeListener(DeviceEventListener eventlister) {

        if (handler != null) {

            handler.removeListener(eventlister);

        }

    }

    /**
     * Ends the thread's loop for good, unlike the pause in unbindDevice; once the thread has
     * exited, bindDevice and resumePolling do nothing.
     */
    public void stopPolling() {

        if (eventThread != null) {

            eventThread.stopRunning();

        }

    }

    public class ForwardingHandler extends DeviceEventListHandler {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (messageCallback != null) {

                messageCallback.handleMessage(msg);

            }

        }

    }

    public interface EventMessageCallback {

        void handleMessage(Message msg);

    }

}
