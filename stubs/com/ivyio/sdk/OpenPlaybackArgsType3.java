// Stand-in for the camera SDK type com.ivyio.sdk.OpenPlaybackArgsType3 (device SDK not available).
package com.ivyio.sdk;

public class OpenPlaybackArgsType3 extends OpenPlaybackArgs implements java.io.Serializable {
    public String filePath;
}
