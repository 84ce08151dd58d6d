/*
 * Callbacks for each kind of station event that the dispatcher routes. Every callback receives the
 * station MAC as callerId, or "" when the payload carried none, and runs on the dispatcher's
 * thread while its listener lock is held.
 */
package com.zendevo.zendevo.event;

import com.zendevo.zendevo.entity.basestation.EventAbilityModel;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;

public interface BaseStationEventListener {
    void onRawEvent(byte[] data, String callerId);

    void onPowerStatusChanged(EventBpiStatusChg data, String callerId);

    void onAlarmEvent(byte[] data, String callerId);

    void onAbilityChanged(EventAbilityModel model, byte[] data, String callerId);

    void onStateChanged(int state, int channel, byte[] data,String callerId);

    void onHandleChanged(byte[] data, String callerId);

    void onVideoStateChanged(EventVideoStateCHG model, byte[] data, String callerId);

    void onNoticeEvent(byte[] data, String callerId);

    void onExtendedEvent(byte[] data, String callerId);

    /**
     * state and channel are -1 when the event JSON lacked them or could not be parsed.
     */
    void onChannelStateChanged(int state, int channel, String callerId);

    void onMessageEvent(byte[] data, String callerId);

    void onChannelChanged(int channel, String callerId);
}
