// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackRecordListArgsArrayType0 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackRecordListArgsArrayType0 extends PlaybackRecordListArgs implements java.io.Serializable {
    public PlaybackRecordListArgsType0[] list;
}
