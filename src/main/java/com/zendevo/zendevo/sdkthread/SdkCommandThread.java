package com.zendevo.zendevo.sdkthread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendevo.zendevo.entity.Camera;
import com.ivyio.sdk.OpenPlaybackArgs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The looper thread's shared state: its handler (null until run() has created it), the messages
 * parked before that, and one list per stream of the messages sent and not yet pruned. Each list
 * is locked before pendingMessages.
 */
public abstract class SdkCommandThread extends Thread {

    protected Handler handler;

    protected final ArrayList<Message> pendingMessages = new ArrayList<Message>();

    protected final ArrayList<Message> ipcVideoQueue = new ArrayList<Message>();
    protected final ArrayList<Message> audioQueue = new ArrayList<Message>();
    protected final ArrayList<Message> talkQueue = new ArrayList<Message>();
    protected final ArrayList<Message> playbackQueue = new ArrayList<Message>();
    protected final ArrayList<Message> nvrVideoQueue = new ArrayList<Message>();
    protected final ArrayList<Message> nvrTalkQueue = new ArrayList<Message>();
    protected final ArrayList<Message> nvrPlaybackQueue = new ArrayList<Message>();
    /** NVR channel video, one list per channel. */
    protected final HashMap<Integer, ArrayList<Message>> channelVideoQueues = new HashMap<Integer, ArrayList<Message>>();

    /** Lists msg in queue, then sends it, or parks it until the handler exists. */
    protected void enqueue(ArrayList<Message> queue, Message msg) {
        synchronized (queue) {
            queue.add(msg);
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendMessage(msg);
                } else {
                    pendingMessages.add(msg);
                }
            }
        }
    }

    private static void checkUiThread(String what) throws NotInUiException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use " + what + " must in UI Thread");
        }
    }

    private static Message cameraMessage(int what, Camera camera, DeviceCallback callback) {
        Message msg = new Message();
        msg.obj = msg;
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraInfo", camera);
        if (callback != null) {
            bundle.putSerializable("mISyncIPCSDKAll", callback);
        }
        msg.setData(bundle);
        return msg;
    }

    /** Opens SD-card playback (1006) once the camera's handle is online. */
    public void sendOpenIpcPlaybackMsg(Camera camera, boolean newDevice, OpenPlaybackArgs args, DeviceCallback callback)
            throws NotInUiException {
        checkUiThread("sendOpenPBVideoMsg");
        Message msg = cameraMessage(1006, camera, callback);
        msg.getData().putBoolean("newDevice", newDevice);
        msg.getData().putSerializable("requestArgs", args);
        enqueue(playbackQueue, msg);
    }

    /** Ends the thread's looper; commands still queued are dropped. */
    public void quit() {
        synchronized (pendingMessages) {
            pendingMessages.clear();
            if (handler != null) {
                handler.getLooper().quit();
            }
        }
    }
}
