package com.zendevo.zendevo.entity.basestation;

public enum EStreamType {
}
