package com.ellara.sdk.ipc;

import java.io.Serializable;

/**
 * Pedestrian (human) detection: on or off, and whether the camera follows the person (1).
 */
public class PedestrianDetectConfig implements Serializable {
    public int isEnable;
    public int isTrackEnable;
}
