package com.zendevo.zendevo.util;

public class MessageBus {
}
