package com.zendevo.zendevo.sdk.impl;

public interface CameraOps {
}
