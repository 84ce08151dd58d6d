// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackResumeArgsType0 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackResumeArgsType0 implements java.io.Serializable {
}
