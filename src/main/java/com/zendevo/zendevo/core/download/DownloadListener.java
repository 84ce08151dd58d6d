package com.zendevo.zendevo.core.download;

/**
 * Callbacks of one DownloadTask, all on the main thread. onError gets 101 when the target file
 * already exists, an HTTP status for a refused request, or -1 for a failed transfer.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(float progress);

    void onComplete();

    void onError(int errorCode);

    void onCancel();
}
