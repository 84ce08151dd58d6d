package com.ellara.sdk.nvr;

public class NVR_Node {
}
