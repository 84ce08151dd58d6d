/*
 * Captures microphone audio at 8 kHz 16-bit and sends it to one channel of a device handle, while
 * reporting a loudness level to the view every 100 ms. startSending opens the recorder, starts a
 * thread that reads up to 960 bytes per pass and sends them with SendTalkData, and posts
 * levelRunnable on the main looper. The worker and the level loop share pcmBuffer and readLength,
 * and the level loop clones the buffer before reading it. stopSending clears sending, stops and
 * releases the recorder, joins the thread and cancels the level loop.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.live.callback.LiveVideoListener;

public class BpiTalkSendPresenter {

    private int channel;
    private AudioRecord audioRecord;
    private int sdkHandle;
    private Thread sendThread;
    private volatile boolean sending = false;
    /**
     * 960 bytes hold 480 16-bit samples, which is 60 ms at 8000 Hz.
     */
    private byte[] pcmBuffer = new byte[960];
    /**
     * Byte count from the latest read, or a negative error code. The worker writes it and
     * levelRunnable reads it.
     */
    private int readLength;
    private Handler mainHandler;
    private LiveVideoListener levelListener;

    BpiTalkSendPresenter(int sdkHandle, int channel, LiveVideoListener levelListener) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.channel = channel;
        this.sdkHandle = sdkHandle;
        this.levelListener = levelListener;
    }

    /**
     * Only acts on the recorder and thread when a thread exists, but always removes the level
     * loop. The recorder is stopped and released before the join, and the worker exits once it
     * next checks sending.
     */
    void stopSending() {
        if (sendThread != null) {
            sending = false;
            if (audioRecord.getState() != android.media.AudioRecord.STATE_UNINITIALIZED) {
                audioRecord.stop();
            }
            audioRecord.release();
            do {
                try {
                    sendThread.join();
                    break;
                } catch (InterruptedException ie) {
                }
            } while (true);
            sendThread = null;
        }
        mainHandler.removeCallbacks(levelRunnable);
    }

    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            while (sending) {
                readLength = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
                if (readLength > 0) {
                    // Only the readLength bytes filled by this read are sent.
                    FosNVRJNI.SendTalkData(sdkHandle, pcmBuffer, readLength, channel);
                }
                // Pauses 1 ms between reads. A non-positive read result is skipped rather than
                // ending the loop.
                SystemClock.sleep(1);
            }
        }
    };

    /**
     * Sets sending first so the worker started next enters its loop. If the recorder fails to
     * initialize, sending is cleared and that worker exits at once. The recorder buffer is 15
     * times the minimum size.
     */
    @SuppressLint("NewApi")
    public void startRecord() {
        sending = true;
        int minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 15);
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
        } else {
            sending = false;
            AppLogger.logDebug("BpiTalkSendPresentor", "AudioRecord init failed");
        }
    }

    /**
     * Each call posts levelRunnable once more, even when the thread already exists.
     */
    void startSending() {
        if (sendThread == null) {
            startRecord();
            sendThread = new Thread(sendRunnable);
            sendThread.start();
        }
        mainHandler.post(levelRunnable);
    }

    /**
     * Runs on the main thread every 100 ms. When the last read had data, it computes a level from
     * a copy of the whole 960-byte buffer and posts it to showTalkVolume.
     */
    private Runnable levelRunnable = new Runnable() {
        @Override
        public void run() {
            if (readLength > 0) {
                byte[] buffer = pcmBuffer.clone();
                long sum = 0;
                int level = 0;
                for (int i = 0; i < buffer.length; i += 2) {
                    // Bytes are combined low byte first. Values of 0x8000 or more are folded to
                    // 0xffff - num; for example, bytes 0x00, 0x80 give 0x8000, which folds to
                    // 32767.
                    int num = (buffer[i] & 0xff) + ((buffer[i + 1] & 0xff) << 8);
                    if (num >= 0x8000) {
                        num = 0xffff - num;
                    }
                    sum += num * num;
                }
                // Divided by readLength, the byte count of the last read.
                sum /= readLength;
                // 10·log10 of the mean square. A value of 1,000,000 gives 60. A sum of 0 leaves
                // the level at 0.
                if (sum > 0) {
                    level = (int) (Math.log10(sum) * 10);
                }
                AppLogger.logDebug("BpiTalkSendPresentor", "分贝值:" + level);

                final int finalLevel = level;
                // Posted again rather than called directly, so the view update runs in a later
                // turn of the main loop.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (levelListener != null) {
                            levelListener.showTalkVolume(finalLevel);
                        }
                    }
                });
            }
            // Reposts itself on every run; only the removeCallbacks in stopSending ends the loop.
            mainHandler.postDelayed(this, 100);
        }
    };
}
