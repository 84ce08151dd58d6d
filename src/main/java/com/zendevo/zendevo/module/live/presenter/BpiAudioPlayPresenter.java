/*
 * Pulls audio frames for one channel of a device handle with GetAudioData and writes them to an 8
 * kHz mono 16-bit AudioTrack on a worker thread. start builds and starts the track, then starts
 * the thread. stop clears running, joins the thread, and only then stops and releases the track.
 * running, playThread and audioTrack are shared between the caller and the worker.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.zendevo.zendevo.log.AppLogger;
import com.ivyio.sdk.FrameData;

class BpiAudioPlayPresenter {

    private static String LOG_TAG = "BpiAudioPlayPresentor";
    /**
     * volatile so that the clear made by stop is seen by the worker thread.
     */
    private volatile boolean running = true;
    private Thread playThread = null;
    private AudioTrack audioTrack;
    private int deviceHandle;
    private int channelIndex;

    BpiAudioPlayPresenter(int deviceHandle, int channelIndex) {
        this.deviceHandle = deviceHandle;
        this.channelIndex = channelIndex;
    }

    private Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            FrameData sdkFrame = new FrameData();
            while (running) {
                // A missing or paused track, or a nonzero read result, makes the loop retry at
                // once.
                if (audioTrack == null || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    continue;
                }
                if (FosNVRJNI.GetAudioData(deviceHandle, channelIndex, sdkFrame) != 0 || sdkFrame.data == null) {
                    continue;
                }
                // Writes dataLen bytes of the frame rather than the full array length.
                audioTrack.write(sdkFrame.data, 0, sdkFrame.dataLen);
            }
        }
    };

    void start() {
        // A thread is created, and running reset, only when none exists. A new AudioTrack is built
        // on every call made while not already playing.
        if (playThread != null && playThread.isAlive()) {
            return;
        }
        if (playThread == null) {
            playThread = new Thread(playbackRunnable);
            running = true;
        }

        int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        if (bufferSize <= 0) {
            bufferSize = 480 * 2;
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // On failure the method returns with playThread still set but never started, so the next
        // start reuses that thread and retries the track.
        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            audioTrack.release();
            audioTrack = null;
            return;
        } else {
            audioTrack.play();//开始播放
        }
        // Thread.start throws if called on an already-started thread. stop clears playThread, so
        // each start after stop gets a new one.
        playThread.start();
    }

    /**
     * Blocks the caller until the worker exits, retrying the join on interrupt. Only then are the
     * track and thread released.
     */
    void stop() {
        running = false;
        if (playThread != null) {
            do {
                try {
                    playThread.join();
                    break;
                } catch (InterruptedException e) {
                }
            } while (true);
            if (audioTrack != null) {
                AppLogger.logDebug(LOG_TAG, "stop mAudioThread");
                try {
                    if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        audioTrack.stop();
                    }
                    audioTrack.release();
                } catch (Exception e) {
                    AppLogger.logError(LOG_TAG, e.getMessage());
                }
            }
            playThread = null;
            audioTrack = null;
        }
    }
}
