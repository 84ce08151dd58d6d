package com.zendevo.zendevo.event.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide register of the setting screens and presenters that are open. Screens register in
 * create and unregister when destroyed; release on logout or exit drops the instance.
 */
public class EventBusManager {
    private static EventBusManager instance;
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    private EventBusManager() {
    }

    public static synchronized EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    /**
     * True once getInstance has made the instance and until release.
     */
    public static synchronized boolean isCreated() {
        return instance != null;
    }

    public void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void release() {
        subscribers.clear();
        synchronized (EventBusManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
