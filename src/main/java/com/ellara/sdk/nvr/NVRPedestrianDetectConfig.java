package com.ellara.sdk.nvr;

public class NVRPedestrianDetectConfig {
}
