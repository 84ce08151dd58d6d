// Stand-in for the crash watcher library's thirdparty.crash.watcher.ExceptionInfo: one uncaught
// exception with the thread it happened on and when.
package thirdparty.crash.watcher;

public class ExceptionInfo {
    private final Throwable throwable;
    private final String threadName;
    private final long time;

    public ExceptionInfo(Throwable throwable, String threadName, long time) {
        this.throwable = throwable;
        this.threadName = threadName;
        this.time = time;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getThreadName() {
        return threadName;
    }

    public long getTime() {
        return time;
    }
}
