package com.ellara.sdk.ipc;

public class MotionDetectConfig1 {
}
