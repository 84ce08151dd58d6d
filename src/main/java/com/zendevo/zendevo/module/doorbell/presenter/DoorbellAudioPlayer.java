/*
 * Plays a doorbell device's live audio through an AudioTrack on a background thread, or, in
 * callback mode, only reports an error to the listener on that thread. start() builds an 8000 Hz
 * mono 16-bit voice-call track and a 480-sample buffer, then launches the thread. The stream loop
 * pulls frames from the native SDK, passes them through the VqeWrapper and writes the result to
 * the track. stop() clears running, waits for the thread to end, then releases the track.
 */
package com.zendevo.zendevo.module.doorbell.presenter;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import audio.AudioPlayCallback;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.si.audio.media.javaimpl.VqeWrapper;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 * 处理播放，设置播放音频数据
 *
 */
public class DoorbellAudioPlayer {

    private static String TAG = "DoorbellAudioPlayPresentor";
    /**
     * Volatile because stop() clears it on the caller's thread while the play thread reads it in
     * its loop condition; start() sets it true again before each thread start.
     */
    private volatile boolean running = true;

    private int deviceId;
    private AudioTrack audioTrack;
    private Thread playThread = null;
    private boolean isCallbackMode;
    /**
     * Samples per processed frame: 480 samples at 8000 Hz is 60 ms of audio, and 480 16-bit
     * samples fill the 960-byte pcmBuffer.
     */
    private int frameSamples = 480;
    private AudioPlayCallback listener;

    private ShortBuffer pcmBuffer;
    private VqeWrapper vqeWrapper;

    public DoorbellAudioPlayer(int deviceId, AudioPlayCallback listener, boolean isCallbackMode, VqeWrapper vqeWrapper) {
        this.deviceId = deviceId;
        this.listener = listener;
        this.isCallbackMode = isCallbackMode;
        this.vqeWrapper = vqeWrapper;
    }

    public void stop() {
        running = false;

        if (playThread != null) {
            boolean retry = true;
            // Loops until join succeeds so the track is never released while the play thread may
            // still be writing to it; interrupts are swallowed and the wait restarts.
            while (retry) {
                try {
                    playThread.join();
                    retry = false; // 如果成功，不再重试
                } catch (InterruptedException ignored) {
                    // 被中断时继续等待线程结束
                }
            }

            // Only stream mode creates a track; callback mode never has one to release.
            if (!isCallbackMode && audioTrack != null) {
                try {
                    // stop() is skipped for a track that never initialized or is already stopped,
                    // release() runs in either case, and errors are logged rather than thrown so
                    // the fields below are still cleared.
                    if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED &&
                            audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        audioTrack.stop();
                    }
                    audioTrack.release();
                } catch (Exception e) {
                    AppLogger.logError(TAG, e.getMessage());
                }
                audioTrack = null;
            }

            // Clearing the thread lets a later start() build a fresh thread and, in stream mode, a
            // fresh track.
            playThread = null; // 将playThread置为null
        }
    }

    /**
     * Makes the loop log the delay to the first good frame only once per player instance.
     */
    boolean firstFrame = true;


    /**
     * 监听声音的线程
     */
    private Runnable streamRunnable = new Runnable() {
        @Override
        public void run() {

            FrameData audioData = new FrameData();

            // Logs the time from start() to the thread running, then resets the shared start time
            // so the first-frame log measures from here.
            AppLogger.logError(TAG, "门铃项目初始化结束" + (System.currentTimeMillis() - AppGlobals.doorbellAudioStartTime));
            AppGlobals.doorbellAudioStartTime = System.currentTimeMillis();


            AppLogger.logError(TAG, "门铃项目拿音频帧start");
            while (running) {

                if (audioTrack != null) {
                    // While the track is paused no frame is fetched and the loop re-checks at
                    // once.
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                        continue;
                    }

                    IvyIoInteger audioFrameLen = new IvyIoInteger(0);

                    AppLogger.logError(TAG, "测试doorBellGetStreamData耗时 Start");
                    long audioTime=System.currentTimeMillis();

                    int ret = EllaRaJNI.doorBellGetStreamData(deviceId, 1, audioData, audioFrameLen, 18);

                    AppLogger.logError(TAG, "测试doorBellGetStreamData耗时 end time="+(System.currentTimeMillis()-audioTime)+"  ret=="+ret+"audioData==  "+audioData.dataLen);

                    // A nonzero return or a null data array drops the frame and the loop fetches
                    // again.
                    if (ret == 0 && audioData.data != null) {

                        if (firstFrame) {
                            firstFrame = false;
                            AppLogger.logError(TAG, "门铃项目拿音频帧 time="+(System.currentTimeMillis()-AppGlobals.doorbellAudioStartTime));
                        }

                        byte[] dataBytes = audioData.data;
                        int dataLen = dataBytes.length;
                        // Works on a copy so processed samples can be written back without
                        // touching the FrameData array, which is one object reused for every
                        // fetch.
                        byte[] audioDataCopy = new byte[dataLen];

                        System.arraycopy(dataBytes, 0, audioDataCopy, 0, dataLen);

                        // Rewinds so each frame fills pcmBuffer from sample 0; wrap() reads the
                        // bytes as big-endian shorts, ByteBuffer's default order.
                        pcmBuffer.position(0);

                        // 将字节数据按16位采样写入pcmBuffer
                        ShortBuffer shortBuffer2 = ByteBuffer.wrap(audioDataCopy).asShortBuffer();
                        pcmBuffer.put(shortBuffer2);

                        // Passes 480 samples at the 8000 Hz rate; the result is read back from
                        // pcmBuffer starting at position 0.
                        vqeWrapper.processAudio(pcmBuffer, frameSamples, 8000);

                        pcmBuffer.position(0);

                        short[] sData = new short[480];
                        pcmBuffer.get(sData);

                        // Overwrites the copy with the 480 processed samples, so the track plays
                        // those rather than the raw frame bytes.
                        ByteBuffer.wrap(audioDataCopy).asShortBuffer().put(sData);

                        audioTrack.write(audioDataCopy, 0, dataLen);
                    }
                }
            }
        }
    };

    private Runnable errorRunnable = new Runnable() {
        @Override
        public void run() {
            // In callback mode the thread delivers a single onError to the listener and then ends.
            if (null != listener) {
                listener.onError();
            }
        }
    };

    public void start() {
        AppLogger.logError(TAG, "门铃项目初始化start");
        AppGlobals.doorbellAudioStartTime = System.currentTimeMillis();
        // A thread, and in stream mode a track, are built only when no thread exists.
        if (playThread == null) {
            if (isCallbackMode) {
                playThread = new Thread(errorRunnable);
            } else {
                // 960 bytes hold 480 16-bit samples, one frameSamples frame.
                pcmBuffer = ByteBuffer.allocateDirect(960).asShortBuffer();
                playThread = new Thread(streamRunnable);
                int audioBufSize = AudioTrack.getMinBufferSize(8000,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                // getMinBufferSize returns zero or a negative error code on failure; the fallback
                // is one frame, 480 × 2 = 960 bytes.
                if (audioBufSize <= 0) {
                    audioBufSize = frameSamples * 2;
                }

                audioTrack = new AudioTrack(
                        AudioManager.STREAM_VOICE_CALL, 8000,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufSize,
                        AudioTrack.MODE_STREAM);

                // One rebuild is tried; a track that still fails to initialize is not played.
                if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                    audioTrack.release();
                    audioTrack = new AudioTrack(
                            AudioManager.STREAM_VOICE_CALL, 8000,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufSize,
                            AudioTrack.MODE_STREAM);
                }
                if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    audioTrack.play();
                }
            }
        }
        running = true;
        playThread.start();
    }
}
