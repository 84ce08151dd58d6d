// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackSeekArgs (device SDK not available).
package com.ivyio.sdk;

public class PlaybackSeekArgs implements java.io.Serializable {
}
