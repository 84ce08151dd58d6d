// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackRecordListArgs (device SDK not available).
package com.ivyio.sdk;

public class PlaybackRecordListArgs implements java.io.Serializable {
}
