// Stand-in for the camera SDK type com.ivyio.sdk.ClosePlaybackArgsType0 (device SDK not available).
package com.ivyio.sdk;

public class ClosePlaybackArgsType0 extends ClosePlaybackArgs implements java.io.Serializable {
}
