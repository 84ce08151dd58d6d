// Stand-in for the camera SDK type com.ivyio.sdk.OpenVideoArgs (device SDK not available).
package com.ivyio.sdk;

public class OpenVideoArgs implements java.io.Serializable {
}
