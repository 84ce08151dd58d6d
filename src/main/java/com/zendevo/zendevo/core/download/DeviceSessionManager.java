/*
 * Keeps one shared manager that ties record downloads to the screens that started them. A screen
 * calls register while open, which stores the @ApiAlias names found on its class's methods, and
 * addTask stores each task under a tag. unregister cancels the tasks whose tag was among that
 * screen's names and is not held by any other registered screen. Downloads run in order on one
 * worker thread, every listener call is posted to the main thread, and release flags all tasks and
 * drops the shared instance so the next getInstance makes a fresh one.
 */
package com.zendevo.zendevo.core.download;

import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.annotation.ApiAlias;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide owner of the record downloader. Playback screens register while open; a task is
 * added under the @ApiAlias name of the method that starts it, and when its screen unregisters,
 * the tasks under that screen's names are cancelled unless another open screen has the same name.
 */
public class DeviceSessionManager {
    private static DeviceSessionManager instance;
    private final Map<Object, Set<String>> owners = new ConcurrentHashMap<>();
    private final Downloader downloader = new Downloader();

    private DeviceSessionManager() {
    }

    public static synchronized DeviceSessionManager getInstance() {
        if (instance == null) {
            instance = new DeviceSessionManager();
        }
        return instance;
    }

    /**
     * True once getInstance has made the instance and until release.
     */
    public static synchronized boolean isCreated() {
        return instance != null;
    }

    public void register(Object owner) {
        if (owner != null) {
            owners.put(owner, aliasesOf(owner));
        }
    }

    public void unregister(Object owner) {
        if (owner == null) {
            return;
        }
        Set<String> names = owners.remove(owner);
        if (names == null) {
            return;
        }
        // Strips the names any still-registered owner also has; e.g. if two open screens share a
        // name, its tasks stay until both have unregistered.
        for (Set<String> other : owners.values()) {
            names.removeAll(other);
        }
        downloader.cancelTagged(names);
    }

    public Downloader getDownloader() {
        return downloader;
    }

    /**
     * Cancels every download, stops the download thread and drops the instance.
     */
    public void release() {
        owners.clear();
        downloader.shutdown();
        // Clears the shared field only if it still points here, so an old instance released after
        // a new one was made does not drop the new one.
        synchronized (DeviceSessionManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static Set<String> aliasesOf(Object owner) {
        Set<String> names = new HashSet<>();
        // Walks up the class chain to Object and reads every declared method, private ones
        // included, so aliases on a base screen class also count.
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                ApiAlias alias = m.getAnnotation(ApiAlias.class);
                if (alias != null) {
                    names.add(alias.value());
                }
            }
        }
        return names;
    }

    /**
     * Runs downloads one at a time on its own thread and reports them on the main thread.
     */
    public static class Downloader {
        private static final int FILE_EXISTS = 101;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<DownloadTask<?>> tasks = new CopyOnWriteArrayList<>();
        private ExecutorService executor = Executors.newSingleThreadExecutor();

        public synchronized void addTask(final DownloadTask<?> task, String tag) {
            task.tag = tag;
            tasks.add(task);
            // After shutdown a new single-thread executor is made, so the downloader keeps working
            // if it is used again.
            if (executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        download(task);
                    } finally {
                        // Removed however download ends, including by an exception, so the list
                        // holds only queued or running tasks.
                        tasks.remove(task);
                    }
                }
            });
        }

        void cancelTagged(Set<String> tags) {
            for (DownloadTask<?> task : tasks) {
                if (tags.contains(task.tag)) {
                    // Only sets the flag: a running task stops after its next read, and a queued
                    // one posts onCancel when its turn comes.
                    task.cancelled = true;
                }
            }
        }

        synchronized void shutdown() {
            for (DownloadTask<?> task : tasks) {
                task.cancelled = true;
            }
            // Queued tasks still run, but since all are flagged, each one just posts onCancel.
            executor.shutdown();
        }

        private void download(final DownloadTask<?> task) {
            final DownloadListener listener = task.listener;
            if (task.cancelled) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel();
                    }
                });
                return;
            }
            File file = new File(task.path);
            // An existing file is never overwritten; the listener gets onError(101) without any
            // onStart.
            if (file.exists()) {
                postError(listener, FILE_EXISTS);
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(task.url).openConnection();
                // Any status other than 200 goes to onError with that status, after onStart has
                // already been posted.
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    postError(listener, code);
                    return;
                }
                // This is -1 when the server sends no length, and then no progress is posted.
                long total = conn.getContentLength();
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        // Checked after each read and before writing, so a cancel stops within one
                        // chunk and onCancel follows.
                        if (task.cancelled) {
                            break;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            final float progress = (float) done / total;
                            int percent = (int) (progress * 100);
                            // Posts only when the whole percent changes; e.g. of 1,000,000 bytes
                            // the first 8,192 give 0.8%, percent 0, posted once since lastPercent
                            // starts at -1, and the next post waits until done passes 10,000.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                }
                if (task.cancelled) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancel();
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    });
                }
            } catch (IOException | RuntimeException e) {
                // Connection and stream failures, and runtime errors, all report -1, so they can
                // be told apart from HTTP statuses.
                postError(listener, -1);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void postError(final DownloadListener listener, final int code) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(code);
                }
            });
        }

        /**
         * Posted in order to the main looper, so a listener sees onStart before any progress and
         * the final call last.
         */
        private void post(Runnable r) {
            mainHandler.post(r);
        }
    }
}
