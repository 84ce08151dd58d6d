/*
 * Service that uploads stored behavior log files to the server while it runs, checking every two
 * minutes. On each tick, if AppGlobals.lastActiveTime is still 0, it first sends
 * GetBehaviorLastBlockIdRequest and uploads only after that request succeeds; otherwise it uploads
 * at once. An upload trims the log files, lists the non-empty ones and sends them one at a time.
 * Each next file goes only after the previous upload has succeeded and its file has been deleted.
 */
package com.zendevo.zendevo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.BehaviorLogUploader;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.BatchReportMessages;
import com.zendevo.zendevo.request.GetBehaviorLastBlockIdRequest;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.StringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 上传用户行为信息
 */
public class UserBehaviorReportService extends Service {

    private Timer reportTimer;

    /**
     * Works through the list recursively, always on element 0, and removes each sent entry, so the
     * caller's list shrinks as files go out; an empty list ends the chain.
     */
    private void uploadPendingFiles(final List<String> files) {
        if (files.size() > 0) {
            // The chain goes on only when isFileTooLarge returns true for the head file; otherwise
            // it stops and the rest wait for a later tick.
            if (!BehaviorLogUploader.isFileTooLarge(this, files.get(0))) {
                return;
            }
            String logs = BehaviorLogUploader.readFileToString(this, files.get(0));
            // The file name without its extension becomes lastActiveTime, parsed by
            // StringUtils.toIntOrZero; for example "12345.log" gives 12345, which is sent as the
            // string "12345".
            AppGlobals.lastActiveTime = StringUtils.toIntOrZero(MediaFileUtil.removeFileExtension(files.get(0)));
            BatchReportMessages batchMessagesRequest = new BatchReportMessages(logs, AppGlobals.lastActiveTime + "");
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response2, Object o) {
                    // The file is deleted before recursing so that a later failure cannot resend
                    // it; on failure the file stays and is retried on a later tick.
                    deleteFile(files.get(0));
                    files.remove(0);
                    uploadPendingFiles(files);
                }

                @Override
                public void onResponseFailed(Response2 response2, int errorCode, String if_only_for_server_error_errorMsg) {
                }
            }, batchMessagesRequest).build());
        }
    }

    private void startReportTimer() {
        if (reportTimer == null) {
            reportTimer = new Timer();
        }
        // The first run comes after 1000*60*2 = 120000 ms, then every 120000 ms, on the Timer's
        // background thread.
        reportTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The block-id response is not read here; the upload only waits for the request to
                // succeed.
                if (AppGlobals.lastActiveTime == 0) {
                    GetBehaviorLastBlockIdRequest getBehaviorLastBlockIdRequest = new GetBehaviorLastBlockIdRequest();
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 response2, Object o) {
                            uploadBehaviorLogs();
                        }

                        @Override
                        public void onResponseFailed(Response2 response2, int errorCode, String if_only_for_server_error_errorMsg) {
                        }
                    }, getBehaviorLastBlockIdRequest).build());
                } else {
                    uploadBehaviorLogs();
                }
            }
        }, 1000 * 60 * 2, 1000 * 60 * 2);
    }

    private void stopReportTimer() {
        if (reportTimer != null) {
            reportTimer.cancel();
        }
        // Cleared even when it is already null, so the next startReportTimer builds a new Timer.
        reportTimer = null;
    }

    private void uploadBehaviorLogs() {
        // Trimming runs first so that the file list reflects the files that remain afterwards.
        BehaviorLogUploader.trimLogFiles(this);
        uploadPendingFiles(BehaviorLogUploader.listNonEmptyLogFiles(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startReportTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request already sent can still finish and go on with the upload chain after the timer
        // has stopped.
        stopReportTimer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
