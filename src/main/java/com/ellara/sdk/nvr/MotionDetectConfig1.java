package com.ellara.sdk.nvr;

public class MotionDetectConfig1 {
}
