// Stand-in for the camera SDK type com.ivyio.sdk.OpenPlaybackArgs (device SDK not available).
package com.ivyio.sdk;

public class OpenPlaybackArgs implements java.io.Serializable {
}
