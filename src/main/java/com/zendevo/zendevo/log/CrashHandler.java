/*
 * Handles an uncaught exception by showing a short toast from a new thread, logging the message
 * and passing the throwable to a new ErrorReporter.
 */
package com.zendevo.zendevo.log;

import android.content.Context;
import android.os.Looper;

import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.util.ErrorReporter;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Context context;

	CrashHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, final Throwable ex) {
		new Thread() {
			@Override
			public void run() {
				// A toast needs a Looper on its thread, and loop() keeps this thread alive to show
				// it.
				Looper.prepare();
				ToastUtil.showShortText("uncaughtException");
				Looper.loop();
			}
		}.start();

		AppLogger.logError("uncaughtException", ex.getMessage());

		ErrorReporter reporter = new ErrorReporter(context, 1);
		reporter.report(ex);
	}
}
