/*
 * Maps device and sensor event notifications, given as an event ID string plus an integer value,
 * to named modes that each carry an Android string resource for display. Several constants share
 * one event ID and differ only by value, so getIOTEventMode branches on the value within each ID
 * case. getEventID and getEventValue return the pair a constant was built from.
 */
package com.zendevo.zendevo.entity;

import com.espsmart2k.espsmart2k.R;

public enum EIOTEventMode {
    /**
     * Arguments are the event ID, the event value and the string resource returned by
     * getEventDescribe.
     */
    IPC_SNAP_PHOTO("ipc_snap_photo", 1, R.string.iot_func_key_ipc_snap_photo),
    SD_RECORDING("sd_recording", 1, R.string.iot_func_key_sd_recording),
    IPC_SLEEP("ipc_sleep_wake", 0, R.string.iot_func_key_ipc_sleep),
    IPC_WAKE("ipc_sleep_wake", 1, R.string.iot_func_key_ipc_wake),
    HORIZONTAL_CRUISE("cruise_mode", 0, R.string.iot_func_key_horizontal_cruise),
    VERTICAL_CRUISE("cruise_mode", 1, R.string.iot_func_key_vertical_cruise),
    PRESET_CRUISE("cruise_mode", 2, R.string.iot_func_key_preset_cruise),
    DEVICE_REBOOT("device_restart", 1, R.string.iot_func_key_device_start),
    /**
     * For alert_notification, value 1 means disable and 0 means enable, matching the lookup below.
     */
    DISABLE_ALERT_NOTIFICATION("alert_notification", 1, R.string.iot_func_key_alert_notification_enable),
    ENABLE_ALERT_NOTIFICATION("alert_notification", 0, R.string.iot_func_key_alert_notification_disable),

    ALARM("alarm", 1, R.string.iot_func_key_alarm),
    PRESS("alarm", 18, R.string.iot_func_key_press),

    INFRARED_ALARM("infrared_alarm", 1, R.string.infrared_alarm),
    INFRARED_ALARM_TAMPER_PROOF("infrared_alarm", 2, R.string.infrared_alarm_tamper_proof),

    DOOR_SENSOR_ALARM_CLOSE("door_sensor_alarm", 0, R.string.door_sensor_alarm_close),
    DOOR_SENSOR_ALARM_OPEN("door_sensor_alarm", 1, R.string.door_sensor_alarm_open),
    DOOR_SENSOR_ALARM_TAMPER_PROOF("door_sensor_alarm", 2, R.string.door_sensor_alarm_tamper_proof),

    SMOKE_ALARM("smoke_alarm", 1, R.string.smoke_alarm),
    SMOKE_ALARM_TAMPER_PROOF("smoke_alarm", 2, R.string.smoke_alarm_tamper_proof),

    GAS_ALARM("gas_alarm", 1, R.string.gas_alarm),
    GAS_ALARM_TAMPER_PROOF("gas_alarm", 2, R.string.gas_alarm_tamper_proof),

    FLOODING_ALARM("flooding_alarm", 1, R.string.flooding_alarm),

    EMERGENCY_ALARM("emergency_alarm", 1, R.string.emergency_alarm),
    SECURITY_GATEWAY_HOST_ALARM_TAMPER_PROOF("security_gateway_host_alarm", 2, R.string.security_gateway_host_alarm),

    RING_BELL_DING_DONG("ringing", 0, R.string.ringtone1),
    RING_BELL_BELL_TONE("ringing", 1, R.string.ringtone2),
    RING_BELL_BARK("ringing", 2, R.string.ringtone3),
    RING_BELL_ROTARY_RING("ringing", 3, R.string.ringtone4),
    RING_BELL_PIANO("ringing", 4, R.string.ringtone5);

    /**
     * Java lets the constructor come before the field declarations; all three fields are assigned
     * here and only read afterwards.
     */
    EIOTEventMode(String eventID, int value, int resID) {

        _eventValue = value;
        _eventID = eventID;
        _resID = resID;
    }


    private int _resID;
    private String _eventID;
    private int _eventValue;

    /**
     * Reverse of the constants' (event ID, value) pairs. An unknown event ID returns null, and a
     * null ID throws NullPointerException from the string switch. Snap photo, SD recording,
     * restart, flooding, emergency and security gateway ignore the value entirely.
     */
    public static EIOTEventMode getIOTEventMode(String eventID, int value) {
        EIOTEventMode mode = null;
        switch (eventID) {
            case "ipc_snap_photo":
                mode = IPC_SNAP_PHOTO;
                break;
            case "sd_recording":
                mode = SD_RECORDING;
                break;
            case "ipc_sleep_wake":
                // Only 1 selects wake; 0 and every other value fall back to sleep.
                if (1 == value)
                    mode = IPC_WAKE;
                else
                    mode = IPC_SLEEP;
                break;
            case "cruise_mode":
                // 1 selects vertical and 2 selects preset cruise; 0 or any other value falls back
                // to horizontal cruise.
                if (1 == value)
                    mode = VERTICAL_CRUISE;
                else if (2 == value) {
                    mode = PRESET_CRUISE;
                } else
                    mode = HORIZONTAL_CRUISE;

                break;
            case "device_restart":
                mode = DEVICE_REBOOT;
                break;
            case "alert_notification":
                if (value == 0) {
                    mode = ENABLE_ALERT_NOTIFICATION;
                } else
                    mode = DISABLE_ALERT_NOTIFICATION;
                break;
            case "alarm":
                // Only 18 and 1 are recognised here; any other value, such as 2, leaves mode null.
                if (18 == value) {
                    mode = PRESS;
                    break;
                }else if (1 == value){
                    mode = ALARM;
                    break;
                }
                break;

            case "infrared_alarm":
                // Any value other than 1, not only 2, is read as tamper-proof; the smoke and gas
                // alarms below work the same way.
                if (1 == value)
                    mode = INFRARED_ALARM;
                else
                    mode = INFRARED_ALARM_TAMPER_PROOF;
                break;
            case "door_sensor_alarm":
                // 0 closes and 1 opens; any other value, negatives included, is tamper-proof.
                if (value == 0)
                    mode = DOOR_SENSOR_ALARM_CLOSE;
                else if (1 == value) {
                    mode = DOOR_SENSOR_ALARM_OPEN;
                } else
                    mode = DOOR_SENSOR_ALARM_TAMPER_PROOF;
                break;

            case "smoke_alarm":
                if (1 == value)
                    mode = SMOKE_ALARM;
                else
                    mode = SMOKE_ALARM_TAMPER_PROOF;
                break;

            case "gas_alarm":
                if (1 == value)
                    mode = GAS_ALARM;
                else
                    mode = GAS_ALARM_TAMPER_PROOF;
                break;

            case "flooding_alarm":
                mode = FLOODING_ALARM;
                break;

            case "emergency_alarm":
                mode = EMERGENCY_ALARM;
                break;

            case "security_gateway_host_alarm":
                mode = SECURITY_GATEWAY_HOST_ALARM_TAMPER_PROOF;
                break;

            case "ringing":
                // Values outside 0 to 4 leave mode null, unlike the cases above that fall back to
                // a default.
                if (value == 0) {
                    mode = RING_BELL_DING_DONG;
                } else if (1 == value) {
                    mode = RING_BELL_BELL_TONE;
                } else if (2 == value) {
                    mode = RING_BELL_BARK;
                } else if (3 == value) {
                    mode = RING_BELL_ROTARY_RING;
                } else if (4 == value) {
                    mode = RING_BELL_PIANO;
                }
                break;
        }

        return mode;
    }

    /**
     * Returns the Android string resource ID, not the text itself.
     */
    public int getEventDescribe() {
        return _resID;
    }

    public String getEventID() {
        return _eventID;
    }

    public int getEventValue() {
        return _eventValue;
    }
}
