package com.zendevo.zendevo.util.channel;

public class ChannelMapper {
}
