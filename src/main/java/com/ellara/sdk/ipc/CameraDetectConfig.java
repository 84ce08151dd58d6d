/*
 * Groups eight per-type detection and alarm configs of one camera into a single container with one
 * getter and one setter for each. Nothing is copied or checked. Each getter returns the stored
 * object itself, so callers share it and can change it in place. Each setter stores its argument
 * as given, null included.
 */
package com.ellara.sdk.ipc;

public class CameraDetectConfig {

    /**
     * Every slot starts null and stays null until its setter runs, so a caller must null-check
     * whatever a getter returns.
     */
    private AudioDetectConfig audioDetectConfig;
    private HumanDetectConfig humanDetectConfig;
    private IOAlarmConfig ioAlarmConfig;
    /**
     * The humidity and temperature slots hold HumidityAlarmConfig and TempAlarmConfig objects, but
     * their getters and setters use ...DetectConfig names; match by type, not by name.
     */
    private HumidityAlarmConfig humidityDetectConfig;
    private MotionDetectConfig motionDetectConfig;
    private TempAlarmConfig tempDetectConfig;
    private MotionDetectConfig1 motionDetectConfig1;
    private MotionDetectConfig2 motionDetectConfig2;

    public AudioDetectConfig getAudioDetectConfig() {
        return audioDetectConfig;
    }

    public HumanDetectConfig getHumanDetectConfig() {
        return humanDetectConfig;
    }

    public HumidityAlarmConfig getHumidityDetectConfig() {
        return humidityDetectConfig;
    }

    public IOAlarmConfig getIoAlarmConfig() {
        return ioAlarmConfig;
    }

    public MotionDetectConfig getMotionDetectConfig() {
        return motionDetectConfig;
    }

    public MotionDetectConfig1 getMotionDetectConfig1() {
        return motionDetectConfig1;
    }

    public MotionDetectConfig2 getMotionDetectConfig2() {
        return motionDetectConfig2;
    }

    public TempAlarmConfig getTempDetectConfig() {
        return tempDetectConfig;
    }

    /**
     * Passing null here clears the slot; the next getAudioDetectConfig then returns null.
     */
    public void setAudioDetectConfig(AudioDetectConfig audioDetectConfig) {
        this.audioDetectConfig = audioDetectConfig;
    }

    public void setHumanDetectConfig(HumanDetectConfig humanDetectConfig) {
        this.humanDetectConfig = humanDetectConfig;
    }

    public void setHumidityDetectConfig(HumidityAlarmConfig humidityDetectConfig) {
        this.humidityDetectConfig = humidityDetectConfig;
    }

    public void setIoAlarmConfig(IOAlarmConfig ioAlarmConfig) {
        this.ioAlarmConfig = ioAlarmConfig;
    }

    public void setMotionDetectConfig(MotionDetectConfig motionDetectConfig) {
        this.motionDetectConfig = motionDetectConfig;
    }

    public void setMotionDetectConfig1(MotionDetectConfig1 motionDetectConfig1) {
        this.motionDetectConfig1 = motionDetectConfig1;
    }

    public void setMotionDetectConfig2(MotionDetectConfig2 motionDetectConfig2) {
        this.motionDetectConfig2 = motionDetectConfig2;
    }

    public void setTempDetectConfig(TempAlarmConfig tempDetectConfig) {
        this.tempDetectConfig = tempDetectConfig;
    }
}
