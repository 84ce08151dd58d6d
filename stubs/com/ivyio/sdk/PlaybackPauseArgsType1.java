// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackPauseArgsType1 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackPauseArgsType1 implements java.io.Serializable {
}
