/*
 * Background loop that fetches station events from the SDK every 100 ms and posts them to the
 * dispatcher. When the dispatcher holds a station with a positive SDK handle, only that station is
 * polled; otherwise every station in AppGlobals.baseStationList is polled and its handle state is
 * checked. Each event becomes a Message whose what is the event id and whose obj is the data,
 * "@##@##@" and the station MAC as bytes. Pause and stop are volatile flags written by the
 * manager's thread.
 */
package com.zendevo.zendevo.event;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.Event;

class EventPollThread extends Thread {
    private BaseStationEventDispatcher handler;
    /**
     * Sleep time in milliseconds between passes, and also while paused.
     */
    private int interval = 100;
    /**
     * Reused for every GetEvent call; only this thread touches it.
     */
    private Event event = new Event();
    private volatile boolean pause = false;
    /**
     * The loop runs while this is true; stopPolling sets it false and the thread ends after its
     * current pass.
     */
    private volatile boolean stop = true;

    EventPollThread(BaseStationEventDispatcher handler) {
        this.handler = handler;
    }

    private void updateHandle(BaseStation station) {
        // Only runs in the all-stations branch. A change from the stored state is saved and posted
        // as id 54225, which the dispatcher sends to onHandleChanged.
        int newHandle = EllaRaJNI.CheckHandle(station.getSDKHandler());
        if (newHandle != station.getHandleState()) {
            station.setHandleState(newHandle);
            Message eventData = Message.obtain();
            eventData.what = 54225;
            eventData.obj = ("basestation_handle_change"
                    + "@##@##@" + station.getMacAddr()).getBytes();
            handler.sendMessage(eventData);
        }
    }

    private void pollEvent(BaseStation station) {
        // Reset first so a call that fills nothing cannot resend the previous event's id and data.
        event.id = -1;
        event.data = null;
        int ret = FosNVRJNI.GetEvent(station.getSDKHandler(), event);
        if (ret == 0 && !TextUtils.isEmpty(event.data) && handler != null) {
            AppLogger.logDebug("Event", "FosNVRJNI.GetEvent ret=" + ret + ",handler=" + station.getSDKHandler() + ",id=" + event.id + ",data=" + event.data);
            final int eventId = event.id;
            // Event data and station MAC are joined by a separator
            final byte[] callerMac = (event.data + "@##@##@" + station.getMacAddr()).getBytes();
            Message eventData = Message.obtain();
            eventData.what = eventId;
            eventData.obj = callerMac;
            handler.sendMessage(eventData);
        }
    }

    void resumePolling() {
        pause = false;
    }

    void pause() {
        pause = true;
    }

    void stopPolling() {
        stop = false;
    }

    @Override
    public void run() {
        // Cleared at start, so a pause() made before start() has no effect.
        pause = false;
        while (stop) {
            if (pause) {
                SystemClock.sleep(interval);
                continue;
            }
            BaseStation selected = handler.getStation();
            if (selected != null && selected.getSDKHandler() > 0) {
                pollEvent(selected);
                SystemClock.sleep(interval);
                continue;
            }
            for (int i = 0; i < AppGlobals.baseStationList.size(); i++) {
                BaseStation station = AppGlobals.baseStationList.get(i);
                if (station != null && station.getSDKHandler() > 0) {
                    pollEvent(station);
                    updateHandle(station);
                }
            }
            SystemClock.sleep(interval);
        }
    }
}
