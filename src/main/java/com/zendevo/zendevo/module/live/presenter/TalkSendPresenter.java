/*
 * Captures audio at 8000 Hz, 16-bit PCM, on a background thread and sends each read to a camera
 * through EllaRaJNI.SendTalkData, optionally passing frames through a VqeWrapper first. start
 * builds and starts the AudioRecord, launches the capture thread and posts a level task that
 * measures the shared pcmBuffer every 100 ms and reports to the TalkLevelListener on the main
 * thread. stop clears running, stops and joins the thread, and only then releases the recorder.
 * With useStubTask set, nothing is recorded: the thread only calls owner.notifyStopped.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import audio.AudioPlayCallback;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.zendevo.zendevo.log.AppLogger;
import com.si.audio.media.javaimpl.VqeWrapper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class TalkSendPresenter {
    /**
     * Written by start and stop on the calling thread and read by the capture loop; volatile so
     * the loop sees the change.
     */
    private volatile boolean running = false;
    /**
     * 960 bytes hold 480 16-bit samples, 60 ms at 8000 Hz; it is shared with levelTask, which
     * clones it before reading.
     */
    private byte[] pcmBuffer = new byte[960];
    private AudioRecord audioRecord;
    private int handleNo = -1;
    /**
     * Byte count of the latest read; levelTask uses it both as a gate and as the divisor.
     */
    private int readSize;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread recordThread;
    /*为true时不把录音发送给摄像机*/
    private boolean paused = false;
    private TalkLevelListener levelListener;
    private VqeWrapper vqe;

    public interface TalkLevelListener {
        /**
         * 分贝值
         *
         * @param level
         */
        void onVolumeLevel(int level);
    }

    private Runnable captureTask = new Runnable() {
        public void run() {
            while (running) {
                readSize = audioRecord.read(pcmBuffer, 0, 960); // 读取录音数据
                // With a VqeWrapper, the frame is copied into the direct inBuffer, processed as
                // 480 samples at 8000 Hz, and written back into pcmBuffer, so the data sent is the
                // processed audio.
                if (vqe != null) {
                    ((Buffer) inBuffer).position(0);
                    inBuffer.put(ByteBuffer.wrap(pcmBuffer).asShortBuffer());
                    int processCode = vqe.processFrame(inBuffer, null, outBuffer, frameSamples, 8000);
                    AppLogger.logInfo("TalkSendPresentor", "ProcessFrame ret:" + processCode);

                    ((Buffer) outBuffer).position(0);
                    short[] shortArray = new short[frameSamples];
                    outBuffer.get(shortArray);
                    ShortBuffer sb = ByteBuffer.wrap(pcmBuffer).asShortBuffer();
                    sb.put(shortArray);
                }
                AppLogger.logDebug("", "read_size----------->>" + readSize);
                // Negative read results are skipped; while paused, capture and level metering
                // continue but nothing is sent to the camera.
                if (readSize > 0) {
                    if (!paused) {
                        int retcode = EllaRaJNI.SendTalkData(handleNo, pcmBuffer, readSize);
                        AppLogger.logDebug("", "sent data ret----------->>" + retcode + ",,handleNo----------->>" + handleNo);
                    }
                }
                SystemClock.sleep(1);
            }
        }
    };

    private Runnable levelTask = new Runnable() {

        @Override
        public void run() {
            if (readSize > 0 && running) {
                long v = 0;
                byte[] tempData = pcmBuffer.clone();
                for (int i = 0; i < tempData.length; i += 2) {
                    // Rebuilds each little-endian 16-bit sample as an unsigned value from 0 to
                    // 0xFFFF.
                    int temp = (tempData[i] & 0xFF) + ((tempData[i + 1] & 0xFF) << 8);
                    // Negative samples become their magnitude minus one: bytes 0x9C, 0xFF give
                    // 0xFF9C = 65436, and 0xFFFF - 65436 = 99 for a sample of -100.
                    if (temp >= 0x8000) {
                        temp = 0xffff - temp;
                    }
                    v += temp * temp;
                }
                // Divides by the byte count, not the sample count. For 480 samples of amplitude
                // 100: v = 4,800,000, v / 960 = 5000, and log10 gives about 3.7, so the level is
                // 36. Pure silence gives v = 0; the ratio is held at 1 or more, so silence reports
                // level 0.
                final int level = (int) (Math.log10(Math.max(1, v / readSize)) * 10);//计算分贝值
                AppLogger.logDebug("TalkSendPresentor", "分贝值:" + level);
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (levelListener != null) {
                            levelListener.onVolumeLevel(level);
                        }
                    }
                });
            }
            // Reposted every 100 ms even when nothing was measured, until stop removes it.
            mainHandler.postDelayed(this, 100);
        }
    };
    private AudioPlayCallback owner;
    private boolean useStubTask = false;
    /**
     * 480 samples match the 960-byte pcmBuffer and size the VQE buffers at 960 bytes each.
     */
    private int frameSamples = 480;
    private ShortBuffer inBuffer;
    private ShortBuffer outBuffer;

    private Runnable stubTask = new Runnable() {
        @Override
        public void run() {
            // Runs once on the stub thread; no recorder is created in this mode.
            owner.notifyStopped();
        }
    };

    public TalkSendPresenter(int handleNo, AudioPlayCallback owner, boolean useStubTask) {
        this.handleNo = handleNo;
        this.owner = owner;
        this.useStubTask = useStubTask;
    }

    public TalkSendPresenter(int handleNo, AudioPlayCallback owner, boolean useStubTask, VqeWrapper vqe) {
        this.handleNo = handleNo;
        this.owner = owner;
        this.useStubTask = useStubTask;
        this.vqe = vqe;
    }

    @SuppressLint("NewApi")
    private void createRecorder() {

        // The recorder buffer is 15 times this minimum. With a VqeWrapper the source is
        // VOICE_COMMUNICATION in mono; without one it is MIC with the default channel.
        int bufferSize = AudioRecord.getMinBufferSize(8000, // 录制频率
                AudioFormat.CHANNEL_IN_DEFAULT, //录制通道，可以为AudioFormat的常量
                AudioFormat.ENCODING_PCM_16BIT); // 录制编码格式，可以为AudioFormat的常量
        if (vqe != null) {
            inBuffer = ByteBuffer.allocateDirect(frameSamples * 2).asShortBuffer();
            outBuffer = ByteBuffer.allocateDirect(frameSamples * 2).asShortBuffer();
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, // 录制频率
                    AudioFormat.CHANNEL_IN_MONO, //录制通道
                    AudioFormat.ENCODING_PCM_16BIT, // 录制编码格式
                    bufferSize * 15// 录制缓冲区大小
            );
        } else {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, // 录制频率
                    AudioFormat.CHANNEL_IN_DEFAULT, //录制通道
                    AudioFormat.ENCODING_PCM_16BIT, // 录制编码格式
                    bufferSize * 15// 录制缓冲区大小
            );
        }
    }

    public void stop() {
        if (recordThread != null) {
            running = false;
            levelListener = null;
            if (!useStubTask) {
                // Stopping the recorder first lets a pending read return so the loop can see
                // running is false.
                if (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                    audioRecord.stop(); // 停止接收
                }
            }

            // An interrupt does not end the wait; join is retried until the capture thread has
            // ended.
            while (true) {// 等待录音线程结束
                try {
                    recordThread.join();
                } catch (InterruptedException e) {
                    continue;
                }
                break;
            }
            // 释放资源: only once the capture thread has ended and reads no more.
            if (!useStubTask) {
                audioRecord.release();
            }
            recordThread = null;
        }
        // The level task is removed even when no thread was running.
        mainHandler.removeCallbacks(levelTask);
    }

    public void setLevelListener(TalkLevelListener listener) {
        this.levelListener = listener;
    }

    public void start(boolean paused) {
        // Calls made while a thread already exists do nothing.
        if (recordThread == null) {
            if (useStubTask) {
                recordThread = new Thread(stubTask);
            } else {
                this.paused = paused;
                recordThread = new Thread(captureTask);
                createRecorder();// 这个Audio会通过 paused 来控制是否把录音送给摄像机
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioRecord.startRecording(); // 开始录制音频
                } else {
                    AppLogger.logDebug("TalkSendPresentor", "AudioRecord init failed");
                    return;
                }
            }

            // Set before the thread starts so the capture loop does not exit on its first check.
            running = true;
            recordThread.start();//开启线程
            mainHandler.post(levelTask);
        }
    }

}
