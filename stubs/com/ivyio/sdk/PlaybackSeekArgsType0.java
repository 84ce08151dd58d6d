// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackSeekArgsType0 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackSeekArgsType0 extends PlaybackSeekArgs implements java.io.Serializable {
    public int seekTime;
}
