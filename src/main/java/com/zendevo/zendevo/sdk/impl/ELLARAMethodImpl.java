package com.zendevo.zendevo.sdk.impl;

public class ELLARAMethodImpl implements CameraOps {
}
