// Stand-in for the crash watcher library's thirdparty.crash.watcher.ExceptionWatcher: once set up
// and started, it hands every uncaught exception to the listener, then to the handler that was
// installed before it.
package thirdparty.crash.watcher;

import android.util.Log;

public class ExceptionWatcher {
    public interface ExceptionListener {
        void onException(ExceptionInfo exceptionInfo);
    }

    private Thread.UncaughtExceptionHandler previous;
    private ExceptionListener listener;
    private boolean debug;
    private volatile boolean started;

    public void setup() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            if (started && listener != null) {
                if (debug) {
                    Log.e("ExceptionWatcher", "uncaught exception on " + thread.getName(), ex);
                }
                listener.onException(new ExceptionInfo(ex, thread.getName(), System.currentTimeMillis()));
            }
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        });
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setListener(ExceptionListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
    }
}
