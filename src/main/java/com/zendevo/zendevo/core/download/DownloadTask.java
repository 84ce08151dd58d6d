package com.zendevo.zendevo.core.download;

/**
 * Download of url into the file at path, reported to listener. Run it through
 * DeviceSessionManager.getInstance().getDownloader().addTask.
 */
public class DownloadTask<L extends DownloadListener> {
    final String url;
    final String path;
    final L listener;
    String tag;
    volatile boolean cancelled;

    public DownloadTask(String url, String path, L listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }
}
