/*
 * Names the steps of a camera-add flow, from starting and logging in through registering, naming
 * and listing a camera. Each method body is throw null, so calling any of them raises
 * NullPointerException.
 */
package com.zendevo.zendevo.module.add.connect;

import com.zendevo.zendevo.entity.Camera;

public class CameraAddActions {

    public void startAdd(Camera camera) {
        throw null;
    }

    public void checkFirmware(Camera camera) {
        throw null;
    }

    public void loginCamera(Camera camera) {
        throw null;
    }

    public void bindCamera(Camera camera) {
        throw null;
    }

    public void registerCamera(Camera camera) {
        throw null;
    }

    public void setCameraName(String name) {
        throw null;
    }

    public void verifyCamera(Camera camera) {
        throw null;
    }

    public void removeCamera(Camera camera) {
        throw null;
    }

    public void addToCameraList(Camera camera) {
        throw null;
    }

    public void handleScanResult(String id) {
        throw null;
    }
}
