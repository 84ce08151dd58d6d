// Stand-in for the camera SDK type com.ivyio.sdk.GetPlaybackListArgs (device SDK not available).
package com.ivyio.sdk;

public class GetPlaybackListArgs implements java.io.Serializable {
}
