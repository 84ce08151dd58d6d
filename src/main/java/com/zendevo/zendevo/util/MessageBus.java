package com.zendevo.zendevo.util;

import java.util.Observable;

/**
 * App-wide Observable: post hands an ObservableMessage (or any object) to every observer.
 */
public class MessageBus extends Observable {
	private static final MessageBus INSTANCE = new MessageBus();

	public static MessageBus getInstance() {
		return INSTANCE;
	}

	public void post(Object message) {
		setChanged();
		notifyObservers(message);
	}
}
