/*
 * Runs camera, base-station and NVR SDK calls one at a time on a single Looper thread. Send
 * methods wrap each request in a Message whose obj is the message itself, record it in a tracking
 * list for its kind, and hand it to the thread's handler; if run() has not yet created that
 * handler, they park it in pendingMessages. handleMessage makes the blocking JNI call, packs the
 * return code and the caller's callback into a map, and posts a ResultPoster to callbackHandler,
 * so the callback runs on the thread that built this object. After each call, a prune method
 * compares the request just served with the newest queued request of the same kind and withdraws
 * the queued requests it overrides. A playback open waiting for its device handle can be cut short
 * by cancelIpcPlayback, which shares the cancelAll flag with that wait loop under cancelLock.
 */
package com.zendevo.zendevo.sdkthread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.ClosePlaybackArgs;
import com.ivyio.sdk.ClosePlaybackArgsType0;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenVideoArgsType0;
import com.ivyio.sdk.OpenVideoArgsType1;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Locks always nest in the same order. Send methods take a tracking list's lock before
 * pendingMessages, and cancelIpcPlayback takes cancelLock before both. run() takes only
 * pendingMessages. Handler cases take only list locks, plus cancelLock before playbackQueue in
 * case 1006. Because handler is assigned only while pendingMessages is held, a sender either sees
 * null and parks its message, which run() then flushes, or sees the live handler and sends
 * directly. No message can slip between the two.
 */
public class SyncSdkThread extends SdkCommandThread {

    public String threadName;

    /**
     * 在创建线程上回调执行结果的Handler
     */
    private Handler callbackHandler;

    /**
     * Set by cancelIpcPlayback to make a waiting 1006 playback open give up. It is read on the SDK
     * thread once per 100 ms wait step, and every read and write in this class happens under
     * cancelLock.
     */
    private boolean cancelAll = false;

    /**
     * Guards cancelAll. It also makes setting the flag and queueing the playback close one step,
     * as seen by case 1006.
     */
    private Object cancelLock = new Object();

    SyncSdkThread(String threadName) {
        this.threadName = threadName;
        // The no-argument Handler binds to the Looper of the constructing thread, so the
        // constructor must run on a thread that has a Looper; Android throws otherwise. Every
        // ResultPoster, and so every DeviceCallback method, then runs on that thread.
        this.callbackHandler = new Handler();
    }

    public void cancelIpcPlayback(Camera camera, boolean newDevice, DeviceCallback callback)
            throws NotInUiException {
        // Both steps run under cancelLock, and case 1006 scans playbackQueue for a later close
        // under the same lock. An open therefore sees either neither change or both. It can never
        // find the flag set without the matching close behind it, a state in which it would clear
        // the flag and the cancel would be lost.
        synchronized (cancelLock) {
            cancelAll = true;
            // Off the main thread this throws NotInUiException after cancelAll is already true.
            // The flag then stays set until a 1006 open clears it.
            sendCloseIpcPlaybackMsg(camera, newDevice, callback);
        }
    }

    /**
     * Runs after a 1017 open or 1018 close on one NVR channel has finished. If the newest queued
     * request is the opposite kind, only that newest one is kept. If it is the same kind as the
     * one just served, the channel is already in the requested state and everything is dropped.
     * Example, after an open: [open, close, open, close] keeps only the last close, and the middle
     * two never run. [open, close, open] removes all three, so the channel simply stays open.
     */
    private void pruneChannelVideoQueue(final Message msg) {
        if (handler == null) {
            return;
        }
        // Looked up by the channel in arg1. The list exists because both channel senders create it
        // before queueing. Lists for other channels are untouched.
        ArrayList<Message> queue = channelVideoQueues.get(msg.arg1);
        // With one entry, only the served message is present and nothing is queued behind it, so
        // it is left in place.
        if (queue.size() <= 1) {
            return;
        }
        switch (msg.what) {
            case 1017:
                // The newest entry decides: an opposite request survives and everything older is
                // withdrawn.
                if (queue.get(queue.size() - 1).what == 1018) {
                    for (int i = queue.size() - 2; i >= 0; i--) {
                        // Counting down from size-2 keeps lower indices valid while removing and
                        // spares the newest entry. Each removed Message is its own obj, so passing
                        // it as the token withdraws it from the handler's queue if it is still
                        // pending. For the message currently being handled there is nothing left
                        // to withdraw.
                        handler.removeCallbacksAndMessages(queue.remove(i));
                    }
                } else if (queue.get(queue.size() - 1).what == 1017) {
                    // Starting at size-1 removes the newest entry too, leaving the list empty.
                    for (int i = queue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(queue.remove(i));
                    }
                }
                break;
            case 1018:
                if (queue.get(queue.size() - 1).what == 1017) {
                    for (int i = queue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(queue.remove(i));
                    }
                } else if (queue.get(queue.size() - 1).what == 1018) {
                    for (int i = queue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(queue.remove(i));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies after a camera playback request (1006 open, 1007 close, 1008 pause) has been served.
     * Closes follow the usual keep-opposite-or-drop-all rule. After an open whose newest queued
     * request is also an open, the nearest close before it is kept along with it. Example: [open,
     * close, open2, open3] becomes [close, open3], so the playback is closed and reopened with the
     * newest request. [open, open2] becomes [open2], so a newer open still runs; ipcVideoQueue
     * would drop it. Any other code, such as 1009, removes nothing.
     */
    private void pruneIpcPlaybackQueue(final Message msg) {
        if (handler == null) {
            return;
        }
        if (playbackQueue.size() <= 1) {
            return;
        }
        switch (msg.what) {
            case 1006:
                if (playbackQueue.get(playbackQueue.size() - 1).what == 1007) {
                    for (int i = playbackQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(playbackQueue.remove(i));
                    }
                } else if (playbackQueue.get(playbackQueue.size() - 1).what == 1006) {
                    // Marks whether the close nearest the newest open has already been kept.
                    boolean isClosePlayback = false;
                    for (int i = playbackQueue.size() - 2; i >= 0; i--) {
                        // Only the first close met going backwards is skipped. Older closes, and
                        // every other entry including the served open, are removed.
                        if (!isClosePlayback && playbackQueue.get(i).what == 1007) {
                            isClosePlayback = true;
                            continue;
                        }
                        handler.removeCallbacksAndMessages(playbackQueue.remove(i));
                    }
                }
                break;
            case 1007:
                if (playbackQueue.get(playbackQueue.size() - 1).what == 1006) {
                    for (int i = playbackQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(playbackQueue.remove(i));
                    }
                } else if (playbackQueue.get(playbackQueue.size() - 1).what == 1007) {
                    for (int i = playbackQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(playbackQueue.remove(i));
                    }
                }
                break;
            // Pauses collapse to the newest one only when the newest queued playback request is
            // itself a pause. With anything else newest, nothing is removed.
            case 1008:
                if (playbackQueue.get(playbackQueue.size() - 1).what == 1008) {
                    for (int i = playbackQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(playbackQueue.remove(i));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Same keep-opposite-or-drop-all rule as pruneChannelVideoQueue, for camera video codes 1000
     * (open) and 1001 (close) over the single ipcVideoQueue.
     */
    private void pruneIpcVideoQueue(final Message msg) {
        if (handler == null) {
            return;
        }
        if (ipcVideoQueue.size() <= 1) {
            return;
        }
        switch (msg.what) {
            case 1000:
                if (ipcVideoQueue.get(ipcVideoQueue.size() - 1).what == 1001) {
                    for (int i = ipcVideoQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(ipcVideoQueue.remove(i));
                    }
                } else if (ipcVideoQueue.get(ipcVideoQueue.size() - 1).what == 1000) {
                    for (int i = ipcVideoQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(ipcVideoQueue.remove(i));
                    }
                }
                break;
            case 1001:
                if (ipcVideoQueue.get(ipcVideoQueue.size() - 1).what == 1000) {
                    for (int i = ipcVideoQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(ipcVideoQueue.remove(i));
                    }
                } else if (ipcVideoQueue.get(ipcVideoQueue.size() - 1).what == 1001) {
                    for (int i = ipcVideoQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(ipcVideoQueue.remove(i));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Same rule for camera audio, 1002 open and 1003 close, over audioQueue. Other codes pass
     * through untouched.
     */
    private void pruneIpcAudioQueue(final Message msg) {
        if (handler == null) {
            return;
        }
        if (audioQueue.size() <= 1) {
            return;
        }
        switch (msg.what) {
            case 1002:
                if (audioQueue.get(audioQueue.size() - 1).what == 1003) {
                    for (int i = audioQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(audioQueue.remove(i));
                    }
                } else if (audioQueue.get(audioQueue.size() - 1).what == 1002) {
                    for (int i = audioQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(audioQueue.remove(i));
                    }
                }
                break;
            case 1003:
                if (audioQueue.get(audioQueue.size() - 1).what == 1002) {
                    for (int i = audioQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(audioQueue.remove(i));
                    }
                } else if (audioQueue.get(audioQueue.size() - 1).what == 1003) {
                    for (int i = audioQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(audioQueue.remove(i));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Same rule for camera talk, 1004 open and 1005 close, over talkQueue.
     */
    private void pruneIpcTalkQueue(final Message msg) {
        if (handler == null) {
            return;
        }
        if (talkQueue.size() <= 1) {
            return;
        }
        switch (msg.what) {
            case 1004:
                if (talkQueue.get(talkQueue.size() - 1).what == 1005) {
                    for (int i = talkQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(talkQueue.remove(i));
                    }
                } else if (talkQueue.get(talkQueue.size() - 1).what == 1004) {
                    for (int i = talkQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(talkQueue.remove(i));
                    }
                }
                break;
            case 1005:
                if (talkQueue.get(talkQueue.size() - 1).what == 1004) {
                    for (int i = talkQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(talkQueue.remove(i));
                    }
                } else if (talkQueue.get(talkQueue.size() - 1).what == 1005) {
                    for (int i = talkQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(talkQueue.remove(i));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Same rule for station video, 1013 open and 1014 close, over nvrVideoQueue. A 1014 that
     * returns early because no mask is recorded never reaches this.
     */
    private void pruneNvrVideoQueue(final Message msg) {
        if (handler == null) {
            return;
        }
        if (nvrVideoQueue.size() <= 1) {
            return;
        }
        switch (msg.what) {
            case 1013:
                if (nvrVideoQueue.get(nvrVideoQueue.size() - 1).what == 1014) {
                    for (int i = nvrVideoQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrVideoQueue.remove(i));
                    }
                } else if (nvrVideoQueue.get(nvrVideoQueue.size() - 1).what == 1013) {
                    for (int i = nvrVideoQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrVideoQueue.remove(i));
                    }
                }
                break;
            case 1014:
                if (nvrVideoQueue.get(nvrVideoQueue.size() - 1).what == 1013) {
                    for (int i = nvrVideoQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrVideoQueue.remove(i));
                    }
                } else if (nvrVideoQueue.get(nvrVideoQueue.size() - 1).what == 1014) {
                    for (int i = nvrVideoQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrVideoQueue.remove(i));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Same rule for station talk, 1015 open and 1016 close, over nvrTalkQueue. Its callers hold
     * the talkQueue lock, not a lock on nvrTalkQueue itself.
     */
    private void pruneNvrTalkQueue(final Message msg) {
        if (handler == null) {
            return;
        }
        if (nvrTalkQueue.size() <= 1) {
            return;
        }
        switch (msg.what) {
            case 1015:
                if (nvrTalkQueue.get(nvrTalkQueue.size() - 1).what == 1016) {
                    for (int i = nvrTalkQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrTalkQueue.remove(i));
                    }
                } else if (nvrTalkQueue.get(nvrTalkQueue.size() - 1).what == 1015) {
                    for (int i = nvrTalkQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrTalkQueue.remove(i));
                    }
                }
                break;
            case 1016:
                if (nvrTalkQueue.get(nvrTalkQueue.size() - 1).what == 1015) {
                    for (int i = nvrTalkQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrTalkQueue.remove(i));
                    }
                } else if (nvrTalkQueue.get(nvrTalkQueue.size() - 1).what == 1016) {
                    for (int i = nvrTalkQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrTalkQueue.remove(i));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Same rule for NVR playback, 1019 open and 1020 close, over nvrPlaybackQueue.
     */
    private void pruneNvrPlaybackQueue(final Message msg) {
        if (handler == null) {
            return;
        }
        if (nvrPlaybackQueue.size() <= 1) {
            return;
        }
        switch (msg.what) {
            case 1019:
                if (nvrPlaybackQueue.get(nvrPlaybackQueue.size() - 1).what == 1020) {
                    for (int i = nvrPlaybackQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrPlaybackQueue.remove(i));
                    }
                } else if (nvrPlaybackQueue.get(nvrPlaybackQueue.size() - 1).what == 1019) {
                    for (int i = nvrPlaybackQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrPlaybackQueue.remove(i));
                    }
                }
                break;
            case 1020:
                if (nvrPlaybackQueue.get(nvrPlaybackQueue.size() - 1).what == 1019) {
                    for (int i = nvrPlaybackQueue.size() - 2; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrPlaybackQueue.remove(i));
                    }
                } else if (nvrPlaybackQueue.get(nvrPlaybackQueue.size() - 1).what == 1020) {
                    for (int i = nvrPlaybackQueue.size() - 1; i >= 0; i--) {
                        handler.removeCallbacksAndMessages(nvrPlaybackQueue.remove(i));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Queues a 1005 talk close for a camera and returns at once. The SDK result arrives later
     * through onCloseTalkResult on callbackHandler's thread. A null callback is not stored, so
     * that result is discarded.
     */
    public void sendCloseIpcTalkMsg(Camera camera, DeviceCallback callback)
            throws NotInUiException {
        // Only main-thread callers get past this. Any other thread gets NotInUiException before
        // anything is built or queued.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendCloseTalkMsg must in UI Thread");
        }
        Message msg = new Message();
        // Pointing obj at the message itself makes it the token that the prune methods pass to
        // removeCallbacksAndMessages, which matches queued messages by obj. A single pending
        // request can thus be withdrawn without touching others.
        msg.obj = msg;
        msg.what = 1005;
        Bundle bundle = new Bundle();
        // The camera travels in the Bundle under this key, and the 1005 case reads it back under
        // the same key.
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        // The message joins the tracking list before it reaches the handler. A prune pass running
        // after an earlier talk request on the SDK thread therefore already counts it.
        synchronized (talkQueue) {
            this.talkQueue.add(msg);
            synchronized (pendingMessages) {
                // handler stays null until run() assigns it under this same lock. A message parked
                // here is sent from run() in arrival order.
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread",
                            "sendCloseTalkMsg the thread start,but not work");
                }
            }
        }

    }

    /**
     * Queues a 1007 playback close; cancelIpcPlayback also goes through here. Case 1006 looks for
     * a 1007 behind its own open in playbackQueue to decide whether a pending cancel applies to
     * that open.
     */
    public void sendCloseIpcPlaybackMsg(Camera camera, boolean newDevice, DeviceCallback callback)
            throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendClosePBVideoMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1007;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraInfo", camera);
        bundle.putBoolean("newDevice", newDevice);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (playbackQueue) {
            this.playbackQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread",
                            "sendClosePBVideoMsg the thread start,but not work");
                }
            }
        }

    }

    /**
     * Queues a 1003 audio close for a camera. The result comes back through onCloseAudioResult.
     */
    public void sendCloseIpcAudioMsg(Camera camera, DeviceCallback callback)
            throws NotInUiException {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendCloseAudioMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1003;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (audioQueue) {
            this.audioQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread",
                            "sendCloseAudioMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Queues a 1001 video close for a camera. The result comes back through onCloseVideoResult.
     */
    public void sendCloseIpcVideoMsg(Camera camera, DeviceCallback callback)
            throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendCloseVideoMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1001;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (ipcVideoQueue) {
            this.ipcVideoQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread",
                            "sendCloseVideoMsg the thread start,but not work");
                }
            }
        }

    }

    /**
     * Queues 1016 to close talk on the station channel carried in arg1. The entry goes into
     * nvrTalkQueue under talkQueue's lock, the same lock the 1015 and 1016 cases take before
     * pruning nvrTalkQueue, so both sides share one guard.
     */
    public void sendCloseStationTalkMsg(BaseStation station, int channel, DeviceCallback callback)
            throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendCloseTalkMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1016;
        msg.arg1 = channel;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mStationInfo", station);
        // Station talk stores its callback under the IPC key, not the NVR key, and cases 1015 and
        // 1016 read it under that key.
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (talkQueue) {
            this.nvrTalkQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread",
                            "sendCloseTalkMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Queues 1020. arg1 carries the channel and arg2 the NVR SDK handle, which case 1020 passes
     * straight to IvyIoSdkJni.closePlayback. No device object goes into the Bundle.
     */
    public void sendCloseNvrPlaybackMsg(int nvrSdkHandler, int channel, DeviceCallback callback)
            throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendClosePBVideoMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1020;
        msg.arg1 = channel;
        msg.arg2 = nvrSdkHandler;
        Bundle bundle = new Bundle();
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (nvrPlaybackQueue) {
            this.nvrPlaybackQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread",
                            "sendClosePBVideoMsg the thread start,but not work");
                }
            }
        }

    }

    /**
     * Has no UI-thread check, unlike the camera senders. When the device's SDK handle is -1, it
     * logs and returns without queueing anything, so no callback ever runs for that call.
     */
    public void sendCloseChannelVideoMsg(int channel, BaseDevice mDevInfo, DeviceCallback callback) {
        if (mDevInfo.getSDKHandler() == -1) {
            AppLogger.logError("SyncSDKThread",
                    "sendCloseVideoMsg FosNVRJNI.CloseVideo no need execute,because isOpenedVideoChannel==-1,channel=="
                            + channel);
            return;
        }
        AppLogger.logDebug("SyncSDKThread",
                "SyncSDKThread----------------------->>>>>>>>>>>sendCloseVideoMsg");
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1018;
        msg.arg1 = channel;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mDevInfo", mDevInfo);
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        // One tracking list per channel, created on first use by either channel sender. Case 1017
        // or 1018 later fetches this same object by arg1, so locking it here and on the SDK thread
        // is one lock.
        ArrayList<Message> queue = channelVideoQueues.get(channel);
        if (queue == null) {
            queue = new ArrayList<Message>();
            channelVideoQueues.put(channel, queue);
        }
        synchronized (queue) {
            queue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread", "the thread start,but not work");
                }
            }
        }
    }

    /**
     * Queues 1014 to close station video. Case 1014 closes the channel mask recorded on the
     * station by the last 1013, not the channel passed here.
     */
    public void sendCloseStationVideoMsg(int channel, BaseStation station, DeviceCallback callback) {
        boolean openQueued;
        synchronized (nvrVideoQueue) {
            // An open still in the queue has not yet recorded its mask, because case 1013 sets
            // isOpenedVideoChannel only when it runs. A -1 flag alone would therefore drop a close
            // meant to follow that open.
            openQueued = !nvrVideoQueue.isEmpty()
                    && nvrVideoQueue.get(nvrVideoQueue.size() - 1).what == 1013;
        }
        // Skips only when no mask is recorded and no open is pending. The lock is released after
        // the check and taken again to add the message.
        if (station.getIsOpenedVideoChannel() == -1 && !openQueued) {
            AppLogger.logError("SyncSDKThread",
                    "sendCloseVideoMsg BPI CloseVideo no need execute,because isOpenedVideoChannel==-1,channel=="
                            + channel);
            return;
        }
        AppLogger.logDebug("SyncSDKThread",
                "SyncSDKThread----------------------->>>>>>>>>>>sendCloseVideoMsg");
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1014;
        msg.arg1 = channel;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mStationInfo", station);
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (nvrVideoQueue) {
            nvrVideoQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread", "the thread start,but not work");
                }
            }
        }
    }

    /**
     * Queues 1017 to open one NVR channel. Case 1017 turns arg1 into the mask 1 << channel, and
     * isMainStream becomes the stream type. No UI-thread check.
     */
    public void sendOpenChannelVideoMsg(int channel, int isMainStream, BaseDevice mDevInfo, DeviceCallback callback) {
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1017;
        msg.arg1 = channel;
        Bundle bundle = new Bundle();
        bundle.putInt("isMainStream", isMainStream);
        bundle.putSerializable("mDevInfo", mDevInfo);
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        ArrayList<Message> queue = channelVideoQueues.get(channel);
        if (queue == null) {
            queue = new ArrayList<Message>();
            channelVideoQueues.put(channel, queue);
        }
        synchronized (queue) {
            queue.add(msg);
            synchronized (pendingMessages) {
                // Also parks the message when this thread has not started or has been interrupted.
                // Parked messages go out only from run(), at the moment it creates the handler.
                if (handler != null && this.isAlive() && !this.isInterrupted()) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread", "the thread start,but not work");
                }
            }
        }
    }

    /**
     * Queues 1013 for one station channel. Case 1013 copies the four int settings into
     * OpenVideoArgsType1 and records the channel mask on the station before the SDK call.
     */
    public void sendOpenStationVideoMsg(int channel, int isMainStream, int videoMode, int qcMode,
                                        int chMode,
                                        BaseStation station, DeviceCallback callback) {
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1013;
        msg.arg1 = channel;
        Bundle bundle = new Bundle();
        bundle.putInt("isMainStream", isMainStream);
        bundle.putInt("videoMode", videoMode);
        bundle.putInt("qcMode", qcMode);
        bundle.putInt("chMode", chMode);
        bundle.putSerializable("mStationInfo", station);
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (nvrVideoQueue) {
            nvrVideoQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null && this.isAlive() && !this.isInterrupted()) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread", "the thread start,but not work");
                }
            }
        }
    }

    /**
     * Queues a 1002 audio open. mStreamType is passed unchanged to EllaRaJNI.OpenAudio.
     */
    public void sendOpenIpcAudioMsg(Camera camera, int mStreamType, DeviceCallback callback)
            throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendOpenAudioMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1002;
        Bundle bundle = new Bundle();
        bundle.putInt("mStreamType", mStreamType);
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (audioQueue) {
            this.audioQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread",
                            "sendOpenAudioMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Queues a 1000 video open. mStreamType becomes OpenVideoArgsType0.streamType. Unlike the
     * other senders, this one parks a message without logging.
     */
    public void sendOpenIpcVideoMsg(Camera camera, int mStreamType, DeviceCallback callback)
            throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendOpenVideoMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1000;
        Bundle bundle = new Bundle();
        bundle.putInt("mStreamType", mStreamType);
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (ipcVideoQueue) {
            this.ipcVideoQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                }
            }
        }
    }

    /**
     * Queues 1015 to open talk on a station channel. Same shared talkQueue lock as the station
     * talk close.
     */
    public void sendOpenStationTalkMsg(BaseStation station, int channel, DeviceCallback callback)
            throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendOpenTalkMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1015;
        msg.arg1 = channel;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mStationInfo", station);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (talkQueue) {
            this.nvrTalkQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread",
                            "sendOpenTalkMsg sendOpenTalkMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Queues a 1004 talk open for a camera. The result comes back through onOpenTalkResult.
     */
    public void sendOpenIpcTalkMsg(Camera camera, DeviceCallback callback)
            throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendOpenTalkMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1004;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (talkQueue) {
            this.talkQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread",
                            "sendOpenTalkMsg sendOpenTalkMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Queues 1019. arg1 is the channel and arg2 the NVR handle, and the playback arguments go into
     * the Bundle for IvyIoSdkJni.openPlayback.
     */
    public void sendOpenNvrPlaybackMsg(int nvrHandler, OpenPlaybackArgsType0 openDiskPBNVRArgs,
                                       int channel, DeviceCallback callback)
            throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use sendOpenPBVideoMsg must in UI Thread");
        }
        Message msg = new Message();
        msg.obj = msg;
        msg.what = 1019;
        Bundle bundle = new Bundle();
        msg.arg1 = channel;
        msg.arg2 = nvrHandler;
        bundle.putSerializable("openDiskPBNVRArgs", openDiskPBNVRArgs);
        if (callback != null) {
            bundle.putSerializable("mISyncNVRSDKAll", callback);
        }
        msg.setData(bundle);
        synchronized (nvrPlaybackQueue) {
            this.nvrPlaybackQueue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                    AppLogger.logError("SyncSDKThread",
                            "sendOpenPBVideoMsg the thread start,but not work");
                }
            }
        }
    }

    /**
     * Must be the thread's entry point. prepare() gives this thread a Looper, the anonymous
     * Handler created below binds to it, and loop() at the end dispatches every message to
     * handleMessage on this thread.
     */
    @Override
    public void run() {
        Looper.prepare();
        AppLogger.logInfo("SyncSDKThread", "SyncVideoThread start working instance==" + this);
        synchronized (pendingMessages) {
            // Created while holding pendingMessages. No sender can park a message after the flush
            // below has counted the parked ones, and none can send to a half-built handler.
            handler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    // Per-message result map. "re" holds the SDK return code, and the callback key
                    // holds the caller's DeviceCallback when one was given. ResultPoster carries
                    // it to callbackHandler's thread, where run() reads it back as results.
                    HashMap map = new HashMap();
                    AppLogger.logDebug("SyncSDKThread", "currHandler:what=" + msg.what);
                    // Codes without a case, such as 1010 to 1012, fall to default and are ignored.
                    switch (msg.what) {
                        case 1000: {
                            Camera mCameraInfo = (Camera) msg.getData().getSerializable(
                                    "mCameraInfo");
                            int mStreamType = msg.getData().getInt("mStreamType");
                            AppLogger.logDebug("SyncSDKThread",
                                    "EllaRaJNI.OpenVideo before handlerNO=="
                                            + mCameraInfo.getHandlerNO() + ",mStreamType=="
                                            + mStreamType);
                            OpenVideoArgsType0 openDiskNVRArgs = new OpenVideoArgsType0();
                            openDiskNVRArgs.streamType = mStreamType;
                            long time0 = System.currentTimeMillis();
                            // Blocks this thread for the whole SDK call. Meanwhile new requests
                            // only pile up in the tracking lists, and the prune pass after the
                            // call withdraws those already overridden.
                            int re = EllaRaJNI.OpenVideo(mCameraInfo.getHandlerNO(),
                                    openDiskNVRArgs, 30000);
                            AppLogger.logDebug("SyncSDKThread",
                                    "EllaRaJNI.OpenVideo after result==" + re + ",uid=="
                                            + mCameraInfo.getIpcUid() + " ,time=="
                                            + (System.currentTimeMillis() - time0));
                            // The return code is delivered as is; no value is mapped to success or
                            // failure here.
                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            // The callback runs on the thread that constructed this object, never
                            // on the SDK thread. If the callback is absent, the posted runnable
                            // does nothing.
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onOpenVideoResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            // Pruned after the result is posted, holding ipcVideoQueue, the lock
                            // the senders hold while adding, so the list does not change under the
                            // prune.
                            synchronized (ipcVideoQueue) {
                                pruneIpcVideoQueue(msg);
                            }
                            break;
                        }
                        case 1001: {
                            Camera mCameraInfo = (Camera) msg.getData().getSerializable(
                                    "mCameraInfo");
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.CloseVideo before handlerNO=="
                                            + mCameraInfo.getHandlerNO() + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            // Returns once the SDK call completes. Its code is reported through
                            // onCloseVideoResult.
                            int re = EllaRaJNI.CloseVideo(mCameraInfo.getHandlerNO(), 30000);
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.CloseVideo after result==" + re + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onCloseVideoResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            synchronized (ipcVideoQueue) {
                                pruneIpcVideoQueue(msg);
                            }
                            break;
                        }
                        case 1002: {
                            Camera mCameraInfo = (Camera) msg.getData().getSerializable(
                                    "mCameraInfo");
                            int mStreamType = msg.getData().getInt("mStreamType");
                            long time0 = System.currentTimeMillis();
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.OpenAudio before handlerNO=="
                                            + mCameraInfo.getHandlerNO() + ",mStreamType="
                                            + mStreamType
                                            + ",uid==" + mCameraInfo.getIpcUid());
                            // Stream type and handle come from the message. The result is reported
                            // through onOpenAudioResult.
                            int re = EllaRaJNI.OpenAudio(
                                    mCameraInfo.getHandlerNO(),
                                    mStreamType,
                                    30000
                            );
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.OpenAudio after result==" + re + ",uid=="
                                            + mCameraInfo.getIpcUid() + " ,time=="
                                            + (System.currentTimeMillis() - time0));
                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onOpenAudioResult(
                                                    (java.lang.Integer) results.get(
                                                            "re"
                                                    )
                                            );
                                        }
                                    }
                                });
                            }
                            // Applies the audio rule against whatever audio requests arrived while
                            // OpenAudio was blocking.
                            synchronized (audioQueue) {
                                pruneIpcAudioQueue(msg);
                            }
                            break;
                        }
                        case 1003: {
                            Camera mCameraInfo = (Camera) msg.getData().getSerializable(
                                    "mCameraInfo");
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.CloseAudio before handlerNO=="
                                            + mCameraInfo.getHandlerNO() + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            int re = EllaRaJNI.CloseAudio(mCameraInfo.getHandlerNO(), 30000);
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.CloseAudio after result==" + re + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onCloseAudioResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            synchronized (audioQueue) {
                                pruneIpcAudioQueue(msg);
                            }
                            break;
                        }
                        case 1004: {
                            Camera mCameraInfo = (Camera) msg.getData().getSerializable(
                                    "mCameraInfo");
                            long time0 = System.currentTimeMillis();
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.OpenTalk before handlerNO=="
                                            + mCameraInfo.getHandlerNO() + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            // Talk open takes only the camera handle. The result goes to
                            // onOpenTalkResult.
                            int re = EllaRaJNI.OpenTalk(mCameraInfo.getHandlerNO(), 30000);
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.OpenTalk after result==" + re + ",uid=="
                                            + mCameraInfo.getIpcUid() + " ,time=="
                                            + (System.currentTimeMillis() - time0));
                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onOpenTalkResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            // Withdraws talk requests made redundant by the state this open just
                            // reached.
                            synchronized (talkQueue) {
                                pruneIpcTalkQueue(msg);
                            }
                            break;
                        }
                        case 1005: {
                            Camera mCameraInfo = (Camera) msg.getData().getSerializable(
                                    "mCameraInfo");
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.CloseTalk before handlerNO=="
                                            + mCameraInfo.getHandlerNO() + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            int re = EllaRaJNI.CloseTalk(
                                    mCameraInfo.getHandlerNO(),
                                    30000
                            );
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.CloseTalk after result==" + re + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onCloseTalkResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            synchronized (talkQueue) {
                                pruneIpcTalkQueue(msg);
                            }
                            break;
                        }
                        case 1006: {
                            Camera mCameraInfo = (Camera) msg.getData().getSerializable(
                                    "mCameraInfo");
                            boolean newDevice = msg.getData().getBoolean("newDevice");
                            // getSerializable returns null when the key is absent, and that null
                            // is what OpenPBVideo receives.
                            OpenPlaybackArgs requestArgs = (OpenPlaybackArgs) msg.getData()
                                    .getSerializable("requestArgs");
                            // Stays -1 if the handle never becomes ready, so the caller then gets
                            // -1.
                            int re = -1;
                            // A flag left by a cancel whose close was requested before this open
                            // does not apply to it.
                            synchronized (cancelLock) {
                                synchronized (playbackQueue) {
                                    boolean closeAfter = false;
                                    // Scans only entries queued after this open. If the open is
                                    // not in the list, indexOf gives -1 and the scan covers the
                                    // whole list.
                                    for (int i = playbackQueue.indexOf(msg) + 1;
                                            i < playbackQueue.size(); i++) {
                                        if (playbackQueue.get(i).what == 1007) {
                                            closeAfter = true;
                                        }
                                    }
                                    if (!closeAfter) {
                                        cancelAll = false;
                                    }
                                }
                            }
                            boolean isChackHandle = false;
                            long time0 = 0;
                            // The handle counts as ready only when CheckHandle returns 2. Any
                            // other value starts the wait loop.
                            isChackHandle = EllaRaJNI.CheckHandle(
                                    mCameraInfo.getHandlerNO()
                            ) == 2 ? true : false;
                            // 等待设备句柄可用，最长约300秒，期间可被取消
                            while (!isChackHandle &&

                                    (time0 <= 300000)) {
                                // Checked on every 100 ms step because this thread is busy inside
                                // this loop and cannot reach the queued close. The flag set by
                                // cancelIpcPlayback on the UI thread is the only way to leave
                                // early. cancelLock is held while the playbackQueue lock is taken
                                // below. cancelIpcPlayback also takes playbackQueue inside
                                // cancelLock, so the two locks always nest in this order.
                                synchronized (cancelLock) {
                                    if (cancelAll) {
                                        AppLogger.logError("SyncSDKThread",
                                                "EllaRaJNI.OpenPBVideo cancel CheckHandle isCancelAll="
                                                        + cancelAll);
                                        // A cancelled open reports -1, the same value as an open
                                        // whose handle never became ready.
                                        map.put("re", -1);
                                        if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                            map.put(
                                                    "mISyncIPCSDKAll",
                                                    msg.getData().getSerializable(
                                                            "mISyncIPCSDKAll"
                                                    )
                                            );
                                        }
                                        if (callbackHandler != null) {
                                            callbackHandler.post(new ResultPoster(map) {
                                                @Override
                                                public void run() {
                                                    DeviceCallback call = (DeviceCallback) results
                                                            .get("mISyncIPCSDKAll");
                                                    if (null != call) {
                                                        call.onOpenPlaybackResult(
                                                                (java.lang.Integer) results
                                                                        .get("re")
                                                        );
                                                    }
                                                }
                                            });
                                        }
                                        // Pruned with the open's code. The close queued by
                                        // cancelIpcPlayback is normally the newest entry, so
                                        // everything before it is withdrawn and the close still
                                        // runs.
                                        synchronized (playbackQueue) {
                                            pruneIpcPlaybackQueue(msg);
                                        }
                                        // Cleared here, by an open that was waiting when it saw
                                        // the flag, and when an open starts with no close
                                        // requested after it.
                                        cancelAll = false;
                                        // Leaves handleMessage entirely, so the normal result post
                                        // below is skipped and the caller receives exactly one
                                        // result.
                                        return;
                                    }
                                }
                                SystemClock.sleep(100);
                                // time0 counts only sleep time. The values 0, 100, ..., 300000
                                // pass the check, giving 3001 sleeps, about 300.1 s, plus whatever
                                // each CheckHandle call takes.
                                time0 += 100;
                                isChackHandle = EllaRaJNI.CheckHandle(
                                        mCameraInfo.getHandlerNO()
                                ) == 2 ? true : false;
                            }

                            // Reached either with a ready handle or after the wait has run out
                            // without one.
                            if (isChackHandle) {
                                AppLogger.logInfo("SyncSDKThread",
                                        "EllaRaJNI.OpenPBVideo before mac=" + mCameraInfo.getMacAddr()
                                                + ",handlerNO=" + mCameraInfo.getHandlerNO());
                                // Runs outside cancelLock, so a cancel arriving now no longer
                                // stops this open. Its close is still queued and runs after it.
                                re = EllaRaJNI.OpenPBVideo(mCameraInfo.getHandlerNO(),
                                        requestArgs,
                                        30000
                                );
                                AppLogger.logInfo("SyncSDKThread",
                                        "EllaRaJNI.OpenPBVideo after mac=" + mCameraInfo.getMacAddr()
                                                + ",result=" + re);
                            } else {
                                AppLogger.logInfo("SyncSDKThread",
                                        "EllaRaJNI.OpenPBVideo is not online and "
                                                + "EllaRaJNI.CheckHandle re=" + isChackHandle
                                                + ",mac=" + mCameraInfo.getMacAddr());
                            }
                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onOpenPlaybackResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            synchronized (playbackQueue) {
                                pruneIpcPlaybackQueue(msg);
                            }
                            break;
                        }

                        case 1007: {
                            Camera mCameraInfo = (Camera) msg.getData().getSerializable(
                                    "mCameraInfo");
                            // A fresh ClosePlaybackArgs is built for every close and passed to
                            // ClosePBVideo after the handle and the 30000 argument.
                            ClosePlaybackArgs closeappmemberinfo = new ClosePlaybackArgs();
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.ClosePBVideoXh before handlerNO=="
                                            + mCameraInfo.getHandlerNO() + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            int re = EllaRaJNI.ClosePBVideo(
                                    mCameraInfo.getHandlerNO(),
                                    30000,
                                    closeappmemberinfo
                            );
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.ClosePBVideoXh after result==" + re + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onClosePlaybackResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            synchronized (playbackQueue) {
                                pruneIpcPlaybackQueue(msg);
                            }
                            break;
                        }
                        case 1008: {
                            Camera mCameraInfo = (Camera) msg.getData().getSerializable(
                                    "mCameraInfo");
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.PausePBVideo before handlerNO=="
                                            + mCameraInfo.getHandlerNO() + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            int re = EllaRaJNI.PausePBVideo(mCameraInfo.getHandlerNO(), false);
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.PausePBVideo after result==" + re + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onPausePlaybackResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            // Under the 1008 rule, a run of queued pauses is cut down to the
                            // newest one.
                            synchronized (playbackQueue) {
                                pruneIpcPlaybackQueue(msg);
                            }
                            break;
                        }
                        case 1009: {
                            Camera mCameraInfo = (Camera) msg.getData().getSerializable(
                                    "mCameraInfo");
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.ResumePBVideo before handlerNO=="
                                            + mCameraInfo.getHandlerNO() + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            int re = EllaRaJNI.ResumePBVideo(mCameraInfo.getHandlerNO(), false);
                            AppLogger.logInfo("SyncSDKThread",
                                    "EllaRaJNI.ResumePBVideo after result==" + re + ",uid=="
                                            + mCameraInfo.getIpcUid());
                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable("mISyncIPCSDKAll") != null) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onResumePlaybackResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            // 1009 has no rule in pruneIpcPlaybackQueue, so this pass removes
                            // nothing.
                            synchronized (playbackQueue) {
                                pruneIpcPlaybackQueue(msg);
                            }
                            break;
                        }

                        case 1013: {
                            Bundle bundle = msg.getData();
                            BaseStation mStationInfo = (BaseStation) bundle
                                    .getSerializable("mStationInfo");
                            int isMainStream = bundle.getInt("isMainStream");
                            int videoMode = bundle.getInt("videoMode");
                            int qcMode = bundle.getInt("qcMode");
                            int chMode = bundle.getInt("chMode");
                            int channel = msg.arg1;
                            // Channel index to single-bit mask: channel 3 gives 8. The same mask
                            // goes into reDecChs and into the last OpenVideo argument.
                            int multiChannel = 1 << channel;
                            if (mStationInfo != null) {
                                // The mask is recorded before OpenVideo runs and whatever it
                                // returns. A close queued behind this open therefore finds a mask
                                // even if the open fails.
                                mStationInfo.setIsOpenedVideoChannel(multiChannel);
                            }
                            long time0 = System.currentTimeMillis();
                            AppLogger.logError("SyncSDKThread",
                                    "BPI openVideo before handler=="
                                            + mStationInfo.getSDKHandler() + ",uid=="
                                            + mStationInfo.getUid() + ",mac="
                                            + mStationInfo.getMacAddr() + ",multiChannel=="
                                            + multiChannel + ",isMainStream==" + isMainStream + ","
                                            + "videoMode==" + videoMode
                                            + ",qcMode==" + qcMode + ",chMode==" + chMode
                                            + ",reDecChs==" + multiChannel
                            );

                            OpenVideoArgsType1 openVideoAgrs = new OpenVideoArgsType1();
                            openVideoAgrs.streamType = isMainStream;
                            openVideoAgrs.videoMode = videoMode;
                            openVideoAgrs.qcMode = qcMode;
                            openVideoAgrs.chMode = chMode;
                            openVideoAgrs.reDecChs = multiChannel;
                            // Blocks with the station's SDK handle. The settings copied from the
                            // Bundle reach the SDK only through openVideoAgrs.
                            int re = FosNVRJNI.OpenVideo(
                                    mStationInfo.getSDKHandler(),
                                    openVideoAgrs,
                                    30000, multiChannel
                            );
                            AppLogger.logError("SyncSDKThread",
                                    "BPI openVideo after result==" + re + ",uid=="
                                            + mStationInfo.getUid() + ",isMainStream=="
                                            + isMainStream + ",,use time="
                                            + (System.currentTimeMillis() - time0) + "mm"
                            );

                            map.put("re", new java.lang.Integer(re));
                            if (msg.getData().getSerializable(
                                    "mISyncNVRSDKAll"
                            ) != null) {
                                map.put(
                                        "mISyncNVRSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncNVRSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (null != call) {
                                            call.onOpenVideoResult(
                                                    (java.lang.Integer) results
                                                            .get(
                                                                    "re"
                                                            )
                                            );
                                        }

                                    }
                                });
                            }
                            synchronized (nvrVideoQueue) {
                                pruneNvrVideoQueue(msg);
                            }
                            break;
                        }

                        case 1014: {
                            BaseStation mStationInfo = (BaseStation) msg.getData()
                                    .getSerializable("mStationInfo");
                            int channel = msg.arg1;
                            int multiChannel = 1 << channel;
                            // Nothing is recorded as open, so this returns at once: no CloseVideo,
                            // no callback and no prune for this message.
                            if (mStationInfo != null && mStationInfo.getIsOpenedVideoChannel() == -1) {
                                AppLogger.logError("SyncSDKThread",
                                        "BPI CloseVideo no need execute,because isOpenedVideoChannel==-1,multiChannel=="
                                                + multiChannel);
                                return;
                            }
                            // Closes the mask recorded by the last 1013, not 1 << arg1. After
                            // channel 2 was opened (mask 4), a close sent for channel 5 still
                            // closes mask 4.
                            multiChannel = mStationInfo.getIsOpenedVideoChannel();
                            AppLogger.logError("SyncSDKThread",
                                    "BPI CloseVideo before nvrSDKHandler=="
                                            + mStationInfo.getSDKHandler()
                                            + ",uid=="
                                            + mStationInfo.getUid()
                                            + ",multiChannel==" + multiChannel
                            );
                            int re = FosNVRJNI.CloseVideo(
                                    mStationInfo.getSDKHandler(),
                                    multiChannel, 30000
                            );
                            AppLogger.logError("SyncSDKThread",
                                    "BPI CloseVideo after result==" + re + ",uid=="
                                            + mStationInfo.getUid() + ",multiChannel=="
                                            + multiChannel
                            );
                            map.put("re", new java.lang.Integer(re));
                            // Cleared whatever CloseVideo returned. Later closes are then skipped
                            // until another 1013 records a mask.
                            mStationInfo.setIsOpenedVideoChannel(-1);
                            if (msg.getData().getSerializable(
                                    "mISyncNVRSDKAll"
                            ) != null) {
                                map.put(
                                        "mISyncNVRSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncNVRSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (null != call) {
                                            call.onCloseVideoResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            synchronized (nvrVideoQueue) {
                                pruneNvrVideoQueue(msg);
                            }
                            break;
                        }
                        case 1015: {
                            BaseStation mStationInfo = (BaseStation) msg.getData()
                                    .getSerializable("mStationInfo");
                            int channel = msg.arg1;
                            AppLogger.logError("SyncSDKThread",
                                    "FosNVRJNI.OpenTalk before handlerNO=="
                                            + mStationInfo.getSDKHandler()
                                            + ",channel==" + channel);
                            // Station talk passes the plain channel index, not a mask.
                            int re = FosNVRJNI.OpenTalk(
                                    mStationInfo.getSDKHandler(),
                                    channel,
                                    30000
                            );
                            AppLogger.logError("SyncSDKThread",
                                    "EllaRaJNI.OpenTalk after result==" + re
                            );
                            map.put("re", new java.lang.Integer(re));
                            // Reads the IPC callback key, matching what the station talk senders
                            // stored.
                            if (
                                    msg.getData().getSerializable(
                                            "mISyncIPCSDKAll"
                                    ) != null
                            ) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onOpenTalkResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            // nvrTalkQueue is pruned under talkQueue's lock, the same one its
                            // senders hold.
                            synchronized (talkQueue) {
                                pruneNvrTalkQueue(msg);
                            }
                            break;
                        }
                        case 1016: {
                            BaseStation mStationInfo = (BaseStation) msg.getData()
                                    .getSerializable("mStationInfo");
                            AppLogger.logError("SyncSDKThread",
                                    "FosNVRJNI.CloseTalk before handlerNO=="
                                            + mStationInfo.getSDKHandler()
                                            + ",cahnnel==" + msg.arg1);
                            // Closes talk on the channel index in arg1, again without a mask.
                            int re = FosNVRJNI.CloseTalk(
                                    mStationInfo.getSDKHandler(),
                                    msg.arg1,
                                    30000
                            );
                            AppLogger.logError("SyncSDKThread",
                                    "EllaRaJNI.CloseTalk after result==" + re
                            );
                            map.put("re", new java.lang.Integer(re));
                            if (
                                    msg.getData().getSerializable(
                                            "mISyncIPCSDKAll"
                                    ) != null
                            ) {
                                map.put(
                                        "mISyncIPCSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncIPCSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncIPCSDKAll");
                                        if (null != call) {
                                            call.onCloseTalkResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            synchronized (talkQueue) {
                                pruneNvrTalkQueue(msg);
                            }
                            break;
                        }

                        case 1017: {
                            Bundle bundle = msg.getData();
                            // The device must be an NVR here, or the cast throws
                            // ClassCastException, even though the sender accepts any BaseDevice.
                            NVR mDevInfo = (NVR) bundle.getSerializable("mDevInfo");
                            int nvr_isMainStream = bundle.getInt("isMainStream");
                            int channel = msg.arg1;
                            int multiChannel = 1 << channel;
                            // Falls back to -1 when the Bundle has no device.
                            int sdkHandler = -1;
                            if (mDevInfo != null) {
                                sdkHandler = mDevInfo.getSDKHandler();
                            }
                            AppLogger.logDebug("", "openVideo:channel=" + msg.arg1);
                            AppLogger.logDebug("", "openVideo:nvr_isMainStream="
                                    + nvr_isMainStream);
                            long time0 = System.currentTimeMillis();
                            int re = -1;
                            // isFosNVR picks the argument class, OpenVideoArgsType1 or
                            // OpenVideoArgsType0. Each carries only the stream type, and the
                            // channel mask is passed separately.
                            if (mDevInfo.isFosNVR()) {
                                OpenVideoArgsType1 openVideoAgrs = new OpenVideoArgsType1();
                                openVideoAgrs.streamType = nvr_isMainStream;
                                re = FosNVRJNI.OpenVideo(
                                        sdkHandler,
                                        openVideoAgrs,
                                        30000, multiChannel
                                );
                            } else {
                                OpenVideoArgsType0 openVideoAgrs = new OpenVideoArgsType0();
                                openVideoAgrs.streamType = nvr_isMainStream;
                                re = FosNVRJNI.OpenVideo(
                                        sdkHandler,
                                        openVideoAgrs,
                                        30000, multiChannel
                                );
                            }
                            AppLogger.logDebug("",
                                    "openVideo:channel=" + msg.arg1 + ",,use time=" + (System
                                            .currentTimeMillis() - time0) + ",,res=" + re);
                            map.put("re", new java.lang.Integer(re));
                            if (
                                    msg.getData().getSerializable(
                                            "mISyncNVRSDKAll"
                                    ) != null
                            ) {
                                map.put(
                                        "mISyncNVRSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncNVRSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (null != call) {

                                            call.onOpenVideoResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }

                                    }
                                });
                            }
                            // Fetched again by arg1. It is the list the channel sender locked
                            // while adding this message.
                            int channelVideoQueuesIndex = msg.arg1;
                            ArrayList<Message> queue = channelVideoQueues
                                    .get(channelVideoQueuesIndex);
                            synchronized (queue) {
                                pruneChannelVideoQueue(msg);
                            }
                            break;
                        }
                        case 1018: {
                            BaseDevice mDevInfo = (BaseDevice) msg.getData()
                                    .getSerializable("mDevInfo");
                            int channel = msg.arg1;
                            // Closes 1 << channel directly, unlike the station close, which uses
                            // the recorded mask. Channel 4 gives 16, and getChannelIndex(16) logs
                            // 4.
                            int multiChannel = 1 << channel;
                            AppLogger.logDebug("", "CloseVideo:channel="
                                    + getChannelIndex(multiChannel));

                            long time0 = System.currentTimeMillis();

                            // Uses the SDK handle stored on the device at the time the message was
                            // sent.
                            int re = FosNVRJNI.CloseVideo(
                                    mDevInfo.getSDKHandler(),
                                    multiChannel,
                                    30000
                            );
                            AppLogger.logDebug("", "CloseVideo:channel="
                                    + getChannelIndex(multiChannel) + ",,use time=" + (System
                                    .currentTimeMillis() - time0) + ",,res=" + re);
                            map.put("re", new java.lang.Integer(re));
                            if (
                                    msg.getData().getSerializable(
                                            "mISyncNVRSDKAll"
                                    ) != null
                            ) {
                                map.put(
                                        "mISyncNVRSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncNVRSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (null != call) {
                                            call.onCloseVideoResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }

                                    }
                                });
                            }
                            int channelVideoQueuesIndex = msg.arg1;
                            ArrayList<Message> queue = channelVideoQueues
                                    .get(channelVideoQueuesIndex);
                            synchronized (queue) {
                                pruneChannelVideoQueue(msg);
                            }

                            break;
                        }

                        case 1019: {
                            OpenPlaybackArgsType0 openDiskPBNVRArgs = (OpenPlaybackArgsType0) msg
                                    .getData().getSerializable(
                                            "openDiskPBNVRArgs"
                                    );
                            int channel = msg.arg1;
                            int multiChannel = 1 << channel;
                            AppLogger.logError("SyncSDKThread",
                                    "IvyIoSdkJni.openPlayback start multiChannel=" + multiChannel);
                            // msg.arg2 is the NVR handle given to sendOpenNvrPlaybackMsg. The mask
                            // is built from arg1 the same way as for video.
                            int reNVRPB = IvyIoSdkJni.openPlayback(msg.arg2, openDiskPBNVRArgs,
                                    30000, multiChannel);
                            AppLogger.logError("SyncSDKThread",
                                    "IvyIoSdkJni.openPlayback end reNVRPB=" + reNVRPB);
                            map.put("re", reNVRPB);
                            if (
                                    msg.getData().getSerializable(
                                            "mISyncNVRSDKAll"
                                    ) != null
                            ) {
                                map.put(
                                        "mISyncNVRSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncNVRSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (null != call) {
                                            call.onOpenNvrPlaybackResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            synchronized (nvrPlaybackQueue) {
                                pruneNvrPlaybackQueue(msg);
                            }
                            break;
                        }
                        case 1020: {
                            ClosePlaybackArgsType0 closeDiskPBNVRArgs = new ClosePlaybackArgsType0();
                            int channel = msg.arg1;
                            int multiChannel = 1 << channel;
                            AppLogger.logError("SyncSDKThread",
                                    "IvyIoSdkJni.closePlayback start multiChannel=" + multiChannel);
                            // Closes with a freshly built ClosePlaybackArgsType0. Only the handle
                            // and the mask come from the message.
                            int reNVRDPB = IvyIoSdkJni.closePlayback(msg.arg2, closeDiskPBNVRArgs,
                                    30000, multiChannel);
                            AppLogger.logError("SyncSDKThread",
                                    "IvyIoSdkJni.closePlayback end reNVRDPB=" + reNVRDPB);
                            map.put("re", reNVRDPB);
                            if (
                                    msg.getData().getSerializable(
                                            "mISyncNVRSDKAll"
                                    ) != null
                            ) {
                                map.put(
                                        "mISyncNVRSDKAll",
                                        msg.getData().getSerializable(
                                                "mISyncNVRSDKAll"
                                        )
                                );
                            }
                            if (callbackHandler != null) {
                                callbackHandler.post(new ResultPoster(map) {
                                    @Override
                                    public void run() {
                                        DeviceCallback call = (DeviceCallback) results
                                                .get("mISyncNVRSDKAll");
                                        if (null != call) {
                                            call.onCloseNvrPlaybackResult(
                                                    (java.lang.Integer) results
                                                            .get("re")
                                            );
                                        }
                                    }
                                });
                            }
                            synchronized (nvrPlaybackQueue) {
                                pruneNvrPlaybackQueue(msg);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
            // Sends the messages that were parked before the handler existed, oldest first, so
            // they run in the order they were requested.
            int len = pendingMessages.size();
            // len is read once, and each remove(0) shifts the rest down, so the loop drains
            // exactly the messages parked before the handler existed.
            for (int i = 0; i < len; i++) {
                AppLogger.logInfo("SyncSDKThread", "noExeMsgList");
                // These messages are already in their tracking lists from send time, so pruning
                // treats them like any other queued request.
                Message msg = pendingMessages.remove(0);
                handler.sendMessage(msg);
            }
        }
        // Blocks here dispatching messages. run() returns only after this Looper quits.
        Looper.loop();
    }

    /**
     * Returns the position of the highest set bit: 8 gives 3, while 1 and 0 both give 0. The
     * unsigned shift lets a negative value, such as the mask of channel 31, reach zero too.
     */
    public int getChannelIndex(int multiChannel) {
        int index = 0;
        while (true) {
            // Shifting before testing means the lowest bit never counts. For a single-bit mask
            // made as 1 << channel, this gives back the channel: 1 << 5 is 32, which shifts to 16,
            // 8, 4, 2, 1 and then 0, so index reaches 5.
            multiChannel >>>= 1;
            if (multiChannel != 0) {
                index++;
            } else {
                return index;
            }
        }
    }
}
