// Stand-in for the camera SDK type com.ivyio.sdk.ClosePlaybackArgs (device SDK not available).
package com.ivyio.sdk;

public class ClosePlaybackArgs implements java.io.Serializable {
}
