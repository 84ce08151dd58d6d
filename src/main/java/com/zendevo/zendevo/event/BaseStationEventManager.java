/*
 * Lazily created single owner of the event pipeline: a forwarding dispatcher and the
 * EventPollThread that feeds it. Public calls add or remove listeners on the dispatcher or steer
 * the thread. Pause, resume, station switching and clearing act only while the thread is alive and
 * not interrupted. ForwardingDispatcher dispatches normally to listeners, then hands the same
 * Message to messageCallback when that is non-null.
 */
package com.zendevo.zendevo.event;

import android.os.Message;

import com.zendevo.zendevo.bpi.BpiStatusListener;
import com.zendevo.zendevo.entity.basestation.BaseStation;

public class BaseStationEventManager {
    private static BaseStationEventManager instance;
    private BaseStationEventDispatcher dispatcher;
    private EventPollThread pollThread = null;
    private MessageCallback messageCallback;

    /**
     * A BpiStatusListener is registered before the thread starts, so it is always the first
     * listener and hears every event from the first poll onward.
     */
    private BaseStationEventManager() {
        dispatcher = new ForwardingDispatcher();
        dispatcher.addListener(new BpiStatusListener());
        pollThread = new EventPollThread(dispatcher);
        pollThread.start();
    }

    public static BaseStationEventManager getInstance() {
        if (instance == null) {
            synchronized (BaseStationEventManager.class) {
                if (instance == null) {
                    instance = new BaseStationEventManager();
                }
            }
        }

        return instance;
    }

    public void addListener(BaseStationEventListener listener) {
        if (dispatcher != null) {
            dispatcher.addListener(listener);
        }
    }

    public void startPolling() {
        if (pollThread != null && pollThread.isAlive() && !pollThread.isInterrupted())
            pollThread.resumePolling();
    }

    /**
     * Setting the station narrows polling to it alone; a null station is ignored, leaving the
     * current selection unchanged.
     */
    public void switchStation(BaseStation station) {
        if (station == null)
            return;

        if (pollThread != null && pollThread.isAlive() && !pollThread.isInterrupted()) {
            dispatcher.setStation(station);
            pollThread.resumePolling();
        }
    }

    public void pausePolling() {
        if (pollThread != null && pollThread.isAlive() && !pollThread.isInterrupted())
            pollThread.pause();
    }

    /**
     * The argument is only checked for null. Whatever it is, the selection is cleared and polling
     * paused, so the next resume polls every station.
     */
    public void clearStation(BaseStation station) {
        if (pollThread != null && pollThread.isAlive() && !pollThread.isInterrupted() && station != null) {
            dispatcher.setStation(null);
            pollThread.pause();
        }
    }

    /**
     * Only references are dropped here; the thread's loop still runs until stopPolling. After
     * release, stopPolling finds no thread and does nothing, so stopPolling must come first.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }

        if (pollThread != null) {
            pollThread = null;
        }

        if (dispatcher != null) {
            dispatcher = null;
        }
    }

    public void removeListener(BaseStationEventListener listener) {
        if (dispatcher != null) {
            dispatcher.removeListener(listener);
        }
    }

    public void stopPolling() {
        if (pollThread != null)
            pollThread.stopPolling();
    }

    public class ForwardingDispatcher extends BaseStationEventDispatcher {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (messageCallback != null) {
                messageCallback.handleMessage(message);
            }
        }
    }

    public interface MessageCallback {
        void handleMessage(Message message);
    }
}
