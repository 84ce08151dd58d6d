package com.zendevo.zendevo.entity;

/**
 * What MessageBus hands its observers: a key naming the event and its object.
 */
public class ObservableMessage {
	public String key;
	public Object object;

	public ObservableMessage(String key, Object object) {
		this.key = key;
		this.object = object;
	}
}
