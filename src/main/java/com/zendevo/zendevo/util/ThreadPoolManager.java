/*
 * Shares one static fixed pool of four threads across all instances. Constructing an instance
 * creates the pool if it is absent or shut down.
 */
package com.zendevo.zendevo.util;

import com.zendevo.zendevo.log.AppLogger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static ExecutorService executor;

    public ThreadPoolManager() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4);
        } else {
            if (executor.isShutdown()) {
                executor = Executors.newFixedThreadPool(4);
            }
        }
    }

    public void execute(Runnable r) {
        executor.execute(r);
        AppLogger.logError("ThreadPoolManager", "当前线程名：" + Thread.currentThread().getName() + "，线程ID:" + Thread.currentThread().getId());
    }

    /**
     * shutdownNow stops the shared pool for every instance and returns the tasks that never
     * started. execute is rejected until another instance is constructed.
     */
    public List<Runnable> shutdownPending() {
        List<Runnable> pend = executor.shutdownNow();
        AppLogger.logError("ThreadPoolManager", "剩余未执行的线程数：" + pend.size());
        return pend;
    }
}
