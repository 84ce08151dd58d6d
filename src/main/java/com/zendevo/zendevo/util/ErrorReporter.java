package com.zendevo.zendevo.util;


public class ErrorReporter {


	// [1] {'void': 1}
	public void report(Throwable arg0) {
		// TODO
	}
}
// callers: CrashHandler.java
