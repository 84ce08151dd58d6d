package com.zendevo.zendevo.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes crash reports to files/crash/ of the app, one file per report, named by time. type is
 * kept in the report's first line (1 = crash).
 */
public class ErrorReporter {
	private final Context context;
	private final int type;

	public ErrorReporter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void report(Throwable ex) {
		write(ex, null);
	}

	/**
	 * Reports from the exception watcher; their text is what toString gives.
	 */
	public void report(Object info) {
		write(null, String.valueOf(info));
	}

	private void write(Throwable ex, String text) {
		File dir = new File(context.getFilesDir(), "crash");
		if (!dir.exists() && !dir.mkdirs()) return;
		File file = new File(dir, System.currentTimeMillis() + ".txt");
		try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
			out.println("type=" + type);
			if (ex != null) ex.printStackTrace(out);
			if (text != null) out.println(text);
		} catch (Exception ignored) {
			// a report that can't be written is dropped
		}
	}
}
