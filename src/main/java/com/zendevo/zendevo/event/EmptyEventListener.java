/*
 * A no-op implementation of every BaseStationEventListener callback. Extending it lets a listener
 * override only the events it handles, while the dispatcher's calls for all other event ids do
 * nothing.
 */
package com.zendevo.zendevo.event;

import com.zendevo.zendevo.entity.basestation.EventAbilityModel;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;

public class EmptyEventListener implements BaseStationEventListener {
    /**
     * Receives id 90 events with their bytes unchanged.
     */
    @Override
    public void onRawEvent(byte[] data, String callerId) {

    }

    @Override
    public void onPowerStatusChanged(EventBpiStatusChg data, String callerId) {

    }

    @Override
    public void onAlarmEvent(byte[] data, String callerId) {

    }

    @Override
    public void onAbilityChanged(EventAbilityModel model, byte[] data, String callerId) {

    }

    @Override
    public void onStateChanged(int state, int channel, byte[] data,String callerId) {

    }

    @Override
    public void onHandleChanged(byte[] data, String callerId) {

    }

    @Override
    public void onVideoStateChanged(EventVideoStateCHG model, byte[] data, String callerId) {

    }

    @Override
    public void onNoticeEvent(byte[] data, String callerId) {

    }

    @Override
    public void onExtendedEvent(byte[] data, String callerId) {

    }

    /**
     * Receives id 42045 events, where -1 marks a missing state or channel.
     */
    @Override
    public void onChannelStateChanged(int state, int channel, String callerId) {

    }

    @Override
    public void onMessageEvent(byte[] data, String callerId) {

    }

    @Override
    public void onChannelChanged(int channel, String callerId) {

    }
}
