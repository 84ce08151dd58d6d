/*
 * Plays 8 kHz mono 16-bit PCM pulled from a native SDK handle or, in callback mode, only tells a
 * listener that playback began. start builds the AudioTrack and a worker thread. In playback mode
 * the thread loops while running is true: each pass reads one frame with GetAudioData and writes
 * it to the track, first passing 480-sample frames through vqe when one was given. stop clears
 * running, joins the thread, then stops and releases the track. running, playThread and audioTrack
 * are therefore shared between the caller's thread and the worker, and after stop a new start
 * builds a fresh thread.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.zendevo.zendevo.log.AppLogger;
import com.ivyio.sdk.FrameData;
import com.si.audio.media.javaimpl.VqeWrapper;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

import audio.AudioPlayCallback;

public class AudioPlayPresenter {

    private static String LOG_TAG = "AudioPlayPresentor";
    /**
     * The worker reads this on each pass. It is volatile so that the clear made by stop on another
     * thread is seen and the loop ends.
     */
    private volatile boolean running = true;
    private Thread playThread = null;
    private AudioTrack audioTrack;
    private int sdkHandle;
    private AudioPlayCallback listener;
    /**
     * When true, start runs callbackRunnable and builds no AudioTrack, so stop then skips the
     * track teardown.
     */
    private boolean useCallback;
    private VqeWrapper vqe;
    /**
     * Samples per frame handed to vqe. At two bytes per sample this matches the 480-sample
     * shortBuffer.
     */
    private int frameSamples = 480;
    private ShortBuffer shortBuffer;

    public AudioPlayPresenter(int sdkHandle, AudioPlayCallback listener, boolean useCallback) {
        this.sdkHandle = sdkHandle;
        this.listener = listener;
        this.useCallback = useCallback;
    }

    /**
     * Same as the three-argument form but also sets vqe. That makes start use the voice-call
     * stream and sends qualifying frames through processing in the loop.
     */
    public AudioPlayPresenter(int sdkHandle, AudioPlayCallback listener, boolean useCallback, VqeWrapper vqe) {
        this.sdkHandle = sdkHandle;
        this.listener = listener;
        this.useCallback = useCallback;
        this.vqe = vqe;
    }

    /**
     * Loops until running is false. A missing or paused track, or a nonzero GetAudioData result,
     * makes the loop retry at once with no pause between passes.
     */
    private Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            // One FrameData instance is reused for every read in this loop.
            FrameData sdkFrame = new FrameData();
            while (running) {
                if (audioTrack == null || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    continue;
                }
                if (EllaRaJNI.GetAudioData(sdkHandle, sdkFrame) != 0 || sdkFrame.data == null) {
                    continue;
                }
                if (vqe != null && sdkFrame.data.length == frameSamples * 2) {
                    // The frame is copied into pcmBytes, which later receives the processed
                    // samples and is the array written to the track.
                    byte[] rawFrame = sdkFrame.data;
                    int size = rawFrame.length;
                    byte[] pcmBytes = new byte[size];
                    System.arraycopy(rawFrame, 0, pcmBytes, 0, size);
                    // This path only takes frames of exactly 960 bytes, which fill shortBuffer and
                    // playBuffer exactly. Frames of other sizes are played without processing.
                    shortBuffer.position(0);
                    // asShortBuffer on a wrapped array uses the default big-endian order, so each
                    // byte pair is read high byte first.
                    shortBuffer.put(ByteBuffer.wrap(pcmBytes).asShortBuffer());
                    // vqe works on the 480 samples in place at 8000 Hz. The position is rewound
                    // after the call so all 480 can be read back.
                    vqe.processAudio(shortBuffer, frameSamples, 8000);
                    shortBuffer.position(0);
                    short[] deviceShorts = new short[480];
                    shortBuffer.get(deviceShorts);
                    // playBuffer is a view over pcmBytes, so putting the processed shorts into it
                    // rewrites pcmBytes in the same big-endian order before the write.
                    ShortBuffer playBuffer = ByteBuffer.wrap(pcmBytes).asShortBuffer();
                    playBuffer.put(deviceShorts);
                    audioTrack.write(pcmBytes, 0, size);
                } else {
                    // When vqe is null, every frame is written exactly as received.
                    audioTrack.write(sdkFrame.data, 0, sdkFrame.data.length);
                }
            }
        }
    };

    /**
     * Used when useCallback is true: the thread calls onPlayStart once and ends, and no audio is
     * pulled here.
     */
    private Runnable callbackRunnable = new Runnable() {
        @Override
        public void run() {
            if (AudioPlayPresenter.this.listener != null) {
                listener.onPlayStart();
            }
        }
    };

    /**
     * When a thread already exists, only running is set. The thread is started only from state
     * NEW, so repeated calls never start it twice.
     */
    public void start() {
        if (playThread == null) {
            if (useCallback) {
                playThread = new Thread(callbackRunnable);
            } else {
                playThread = new Thread(playbackRunnable);

                int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

                // getMinBufferSize returns a negative error code for unsupported parameters. In
                // that case 960 bytes, one 480-sample frame, is used.
                if (bufferSize <= 0) {
                    bufferSize = 480 * 2;
                }
                if (vqe != null) {
                    // This direct buffer holds one 480-sample frame and is passed to vqe.processAudio.
                    // It is only allocated, and only read, on the vqe path.
                    shortBuffer = ByteBuffer.allocateDirect(480 * 2).asShortBuffer();
                    audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                } else {
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                }
                // On a failed track the fields are reset and the method returns before running is
                // set or any thread starts, so a later start retries from scratch.
                if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                    audioTrack.release();
                    audioTrack = null;
                    playThread = null;
                    return;
                } else {
                    audioTrack.play();//开始播放
                }
            }
        }
        running = true;
        if (playThread.getState() == Thread.State.NEW) {
            playThread.start();
        }
    }

    /**
     * Waits for the worker to finish before touching the track, so no write overlaps the stop and
     * release. An interrupt during join is swallowed and the join is retried until it returns.
     */
    public void stop() {
        running = false;
        if (playThread != null) {
            do {
                try {
                    playThread.join();
                    break;
                } catch (InterruptedException e) {
                }
            } while (true);
            // Callback mode never builds a track of its own.
            if (!useCallback && audioTrack != null) {
                try {
                    if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        audioTrack.stop();
                    }
                    audioTrack.release();
                } catch (Exception e) {
                    AppLogger.logError(LOG_TAG, e.getMessage());
                }
            }
            audioTrack = null;
            playThread = null;
        }
    }
}
