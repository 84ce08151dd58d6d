/*
 * Public-field holder of face-detection settings; every field is an int that defaults to 0.
 */
package com.ellara.sdk.ipc;

public class FaceDetectConfig {
    public int isEnable;
    public int isTrackEnable;
    public int linkage;
    public int triggerInterval;
    public int snapInterval;
    public int sensitivity;
    public int activeState;
    public int reserve;

}
