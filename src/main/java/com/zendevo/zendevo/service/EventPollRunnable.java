/*
 * Polls the native SDK in a loop for events on one session and forwards each one to a Handler. The
 * Message carries the event id in what and the event's data string in obj. Call setSessionId and
 * setHandler before the thread runs. stop ends the loop at the next check of running.
 */
package com.zendevo.zendevo.service;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.Event;

/**
 * 设备事件轮询线程
 */
public class EventPollRunnable implements Runnable {

    /**
     * One Event object is reused for every poll, so its data is copied into a local before the
     * message is built.
     */
    private Event event = new Event();
    /**
     * volatile so that a stop() call from another thread is seen by the polling loop.
     */
    private volatile boolean running;
    private int sessionId;
    private Handler handler;

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void stop() {
        this.running = false;
    }

    @Override
    public void run() {
        running = true;
        event.data = null;
        while (running) {
            if (EllaRaJNI.GetEvent(sessionId, event) != 0) {
                // Any nonzero result is treated as nothing to deliver; the 20 ms sleep keeps the
                // loop from spinning the CPU.
                SystemClock.sleep(20);
                continue;
            }
            String msg = event.data;
            AppLogger.logDebug("EventMessageRunnable", "event msg id:" + event.id + " msg:" + msg);
            // With no handler set, the event is only logged and then dropped.
            if (handler != null) {
                Message message = new Message();
                message.what = event.id;
                message.obj = msg;
                handler.sendMessage(message);
            }
        }
    }
}
