// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackResumeArgsType1 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackResumeArgsType1 implements java.io.Serializable {
}
