/*
 * Captures microphone audio at 8000, runs each 480-sample frame through the shared VqeWrapper, and
 * sends the processed 960 bytes to the doorbell with EllaRaJNI.doorBellSendTalkData on its own
 * thread. A second loop on the main looper turns the latest frame into a decibel figure every 100
 * ms for the VolumeCallback. start builds the recorder and both loops only when no thread exists.
 * stop ends the loop, joins the thread, releases the recorder and cancels the volume loop, after
 * which start can run again.
 */
package com.zendevo.zendevo.module.doorbell.presenter;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.si.audio.media.javaimpl.VqeWrapper;
import audio.AudioPlayCallback;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class DoorbellTalkSender {

    /**
     * The recorder buffer is 15 times the reported minimum. Each direct buffer has frameSamples *
     * 2 bytes, so it holds exactly frameSamples shorts (480).
     */
    @SuppressLint("NewApi")
    private void initRecorder() {
        int minBufferSize = AudioRecord.getMinBufferSize(8000, 1, 2);
        this.audioRecord = new AudioRecord(7, 8000, 16, 2, minBufferSize * 15);
        this.inBuffer = ByteBuffer.allocateDirect(frameSamples * 2).asShortBuffer();
        this.outBuffer = ByteBuffer.allocateDirect(frameSamples * 2).asShortBuffer();
    }

    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            int res;
            while (running) {
                // read returns the byte count or a negative error; only positive counts lead to a
                // send.
                readSize = audioRecord.read(pcmBuffer, 0, 960);
                inBuffer.position(0);
                // Copies the 960 bytes as 480 shorts into inBuffer, starting at position 0.
                inBuffer.put(ByteBuffer.wrap(pcmBuffer).asShortBuffer());

                // No echo reference is passed; the return code is only logged.
                res = vqeWrapper.processFrame(inBuffer, null, outBuffer, frameSamples, 8000);
                AppLogger.logInfo("DoorbellTalkSendPresentor", "ProcessFrame ret:" + res);
                outBuffer.position(0);
                short[] shortBuffer = new short[480];
                outBuffer.get(shortBuffer);
                // Writes the processed samples back into pcmBuffer, so the same array is sent and
                // is also what the volume loop measures.
                ByteBuffer.wrap(pcmBuffer).asShortBuffer().put(shortBuffer);
                AppLogger.logDebug("", "read_size----------->>" + readSize);
                if (readSize > 0 && !suppressSend) {
                    AppLogger.logDebug("", "sent data ret----------->>" + EllaRaJNI.doorBellSendTalkData(deviceHandle, pcmBuffer, 960) + ",,handleNo----------->>" + deviceHandle);
                }
                SystemClock.sleep(1L);
            }
        }
    };

    /**
     * SDK handle given by the presenter; every send goes to this device.
     */
    private int deviceHandle = -1;

    private Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing is reported until a read has returned data.
            if (readSize > 0) {
                // Works on a copy because the send thread keeps rewriting pcmBuffer.
                byte[] samples = pcmBuffer.clone();
                long sum = 0L;
                // Sum of squared 16-bit little-endian samples
                for (int i = 0; i < samples.length; i += 2) {
                    int sample = (samples[i] & 255) + ((samples[i + 1] & 255) << 8);
                    // Values of 32768 and above are negative samples; 65535 - sample maps 65535
                    // (-1) to 0 and 32768 to 32767.
                    if (sample >= 32768) {
                        sample = 65535 - sample;
                    }
                    sum += sample * sample;
                }
                // Example: a steady magnitude of 1000 gives sum = 480 * 1,000,000. Divided by
                // readSize 960 that is 500,000, and 10 * log10 of that is 57. The ratio is held
                // at 1 or more, so silence gives 0.
                final int decibel = (int) (Math.log10(Math.max(1, sum / readSize)) * 10.0D);
                AppLogger.logDebug("DoorbellTalkSendPresentor", "分贝值:" + decibel);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (volumeCallback != null) {
                            volumeCallback.onVolume(decibel);
                        }
                    }
                });
            }

            // Reschedules every 100 ms until stop removes it.
            mainHandler.postDelayed(this, 100L);
        }
    };
    /**
     * When true, frames are still read and processed but not sent.
     */
    private boolean suppressSend = false;
    private int frameSamples = 480;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ShortBuffer inBuffer;
    private ShortBuffer outBuffer;
    private VqeWrapper vqeWrapper;
    private VolumeCallback volumeCallback;
    private byte[] pcmBuffer;
    private AudioRecord audioRecord;
    /**
     * Volatile because stop writes it on the caller's thread while the send loop reads it.
     */
    private volatile boolean running;
    private int readSize;
    private Thread thread;

    public DoorbellTalkSender(int handleNO, AudioPlayCallback audioCallback, VqeWrapper vqeWrapper) {
        running = false;
        pcmBuffer = new byte[960];
        deviceHandle = handleNO;
        this.vqeWrapper = vqeWrapper;
    }

    public void stop() {
        Thread pending;
        if (this.thread != null) {
            this.running = false;
            // stop() is skipped on an uninitialized recorder (state 0); release runs in either
            // case, once the send thread has ended and reads no more.
            if (this.audioRecord.getState() != 0) {
                this.audioRecord.stop();
            }
            // Retries the join after each interrupt; pending holds the non-null thread, so the
            // loop ends only through break.
            do {
                try {
                    this.thread.join();
                    break;
                } catch (InterruptedException ignored) {
                    pending = this.thread;
                }
            } while (pending != null);
            this.audioRecord.release();
            this.thread = null;
        }
        this.mainHandler.removeCallbacks(this.volumeRunnable);
    }

    public void setVolumeCallback(VolumeCallback callback) {
        this.volumeCallback = callback;
    }

    /**
     * Does nothing while a thread exists. startRecording is called only when the recorder reports
     * state 1, but the send loop and volume loop start either way.
     */
    public void start(boolean suppressSend) {
        if (this.thread == null) {
            this.suppressSend = suppressSend;
            this.thread = new Thread(this.sendRunnable);
            this.initRecorder();
            if (this.audioRecord.getState() == 1) {
                this.audioRecord.startRecording();
            }
            // Set before the thread starts, so the send loop does not see false and exit at once.
            this.running = true;
            this.thread.start();
            this.mainHandler.post(this.volumeRunnable);
        }
    }

    public interface VolumeCallback {
        void onVolume(int volume);
    }
}
