/*
 * Declares a single no-argument callback method that is invoked for a face event.
 */
package com.zendevo.zendevo.module.face;

public interface FaceEventListener
{
    void onFaceEvent();
}
