// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackPauseArgsType0 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackPauseArgsType0 implements java.io.Serializable {
}
