/*
 * Plays one NVR channel's audio. start builds an 8000 Hz mono 16-bit streaming AudioTrack and a
 * thread that polls FosNVRJNI.GetAudioData for the handle and channel and writes each frame to the
 * track. stop clears the running flag, waits for the thread to end, then stops and releases the
 * track.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;

/**
 * NVR音频播放
 */

public class NVRAudioPlayPresenter {
    private static String LOG_TAG = "NVRAudioPlayPresentor";
    private int handle;
    private int channel;
    private AudioTrack audioTrack;
    /**
     * volatile so that the play loop sees stop's write; stop then waits for the loop to exit
     * before releasing the track.
     */
    private volatile boolean running = true;
    private Thread audioThread = null;

    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            FrameData data = new FrameData();
            while (running) {
                if (audioTrack != null) {
                    // While paused, the loop keeps spinning without fetching data.
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                        continue;
                    }
                    int ret = FosNVRJNI.GetAudioData(handle, channel, data);
                    AppLogger.logError("", "mHandler= " + handle + " mChannel=" + channel + "ret= " + ret);
                    // Only a zero return with data is written, and only the first dataLen bytes of
                    // the buffer are played.
                    if (ret == 0 && data.data != null) {
                        audioTrack.write(data.data, 0, data.dataLen);
                    }
                }
            }
        }
    };

    public NVRAudioPlayPresenter(int handle, int channel) {
        this.handle = handle;
        this.channel = channel;
    }

    public void stop() {
        running = false;
        if (audioThread != null) {
            // Interrupts are swallowed and the join is retried until the thread has ended, so the
            // track is released only after the loop has exited.
            while (true) {
                try {
                    this.audioThread.join();
                    break;
                } catch (InterruptedException e) {
                }
            }
            if (audioTrack != null) {
                AppLogger.logDebug(LOG_TAG, "stop mAudioThread");
                try {
                    // 结束播放、释放资源
                    if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED
                            && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        audioTrack.stop();
                    }
                    audioTrack.release();
                } catch (Exception e) {
                    AppLogger.logError(LOG_TAG, e.getMessage());
                }
            }
            audioThread = null;
            audioTrack = null;
        }
    }

    public void start() {
        if (audioThread == null) {
            audioThread = new Thread(playRunnable);
            running = true;
        }
        int buffersize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code on failure; 960 bytes is 480 16-bit
        // samples, which is 60 ms at 8000 Hz mono.
        if (buffersize <= 0) {
            buffersize = 960;
        }

        if (audioTrack != null) {
            audioTrack.release();
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                buffersize, AudioTrack.MODE_STREAM);
        // A track that cannot initialise is released, and the thread is not started.
        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            audioTrack.release();
            audioTrack = null;
            return;
        } else {
            audioTrack.play();
        }
        audioThread.start();
    }

}
