package com.ellara.sdk.ipc;

public class DDNSConfig {
}
