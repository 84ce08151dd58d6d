/*
 * Plays audio from a native playback channel through an 8 kHz mono 16-bit AudioTrack, using two
 * worker threads joined by a queue. The read thread polls EllaRaJNI.GetAudioPBData for the
 * channel, copies each non-empty frame and queues the copy. The write thread takes frames off that
 * queue and writes them to the track while the track is not paused and muted is false. createTrack
 * builds the queue the threads use, so it runs before startReading and startWriting. stop clears
 * both loop flags, waits for both threads to end and drops the queue.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioPlayer {
    private AudioTrack audioTrack;
    private AudioReadThread readThread;
    private AudioWriteThread writeThread;
    /**
     * Read by the write thread on every pass. Clearing it lets that loop end after its current
     * pass.
     */
    public volatile boolean writing = false;
    /**
     * Read by the read thread on every pass. Clearing it ends that loop after the current read or
     * 20 ms sleep.
     */
    private volatile boolean reading = false;
    /**
     * Unbounded handoff from the read thread to the write thread. createTrack replaces it and stop
     * sets it to null.
     */
    private BlockingQueue<FrameData> frameQueue;
    private int channel = 0;

    /**
     * Static, so it is shared by every AudioPlayer. While it is true, the write thread takes
     * nothing from the queue and frames pile up there.
     */
    public static boolean muted;

    public AudioPlayer(int channel) {
        this.channel = channel;
    }

    /**
     * Acts only on an initialized track. Once the track reports PLAYSTATE_PAUSED, the write thread
     * stops taking frames off the queue.
     */
    public void pause() {
        if (audioTrack != null && audioTrack.getState()==AudioTrack.STATE_INITIALIZED) {
            audioTrack.pause();
        }
    }

    public void play() {
        if (audioTrack != null && audioTrack.getState()==AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
        }
    }

    /**
     * The flags are cleared before joining; otherwise the loops would never end and join would
     * block forever. Each join is retried after an interrupt, so stop returns only once the thread
     * has really finished. Nulling the thread fields lets a later start call create fresh threads.
     */
    public void stop() {
        writing = false;
        reading = false;
        if (readThread != null) {
            while (true) {
                try {
                    readThread.join();
                    break;
                } catch (InterruptedException e) {

                }
            }
        }
        readThread = null;

        if (writeThread != null) {
            while (true) {
                try {
                    writeThread.join();
                    break;
                } catch (InterruptedException e) {

                }
            }
        }
        writeThread = null;

        frameQueue = null;
    }

    /**
     * Drops pending frames without stopping either thread. Does nothing before createTrack or
     * after stop.
     */
    public void clearQueue(){
        if (frameQueue!=null) frameQueue.clear();
    }

    /**
     * Starts a thread only when none exists. Calling it again while a thread is running just sets
     * the flag again.
     */
    public void startReading() {
        reading = true;
        if (readThread == null) {
            readThread = new AudioReadThread();
            readThread.start();
        }
    }

    public void createTrack() {
        // If the query fails or returns 0, the buffer falls back to 960 bytes, which is 480
        // samples or 60 ms at 8000 Hz mono 16-bit.
        int minBufferSize = AudioTrack.getMinBufferSize(8000,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        if (minBufferSize == AudioTrack.ERROR
                || minBufferSize == 0) {
            minBufferSize = 960;
        }

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize,AudioTrack.MODE_STREAM);

        // A track that fails to initialize is released and left unplayed, and a usable track starts
        // playing at once.
        if (audioTrack.getState()== AudioTrack.STATE_UNINITIALIZED){
            audioTrack.release();
            audioTrack = null;
        }else {
            audioTrack.play();
        }
        // Created even when the track failed. The read thread can then still fill the queue, while
        // the write thread skips every pass because audioTrack is null.
        frameQueue = new LinkedBlockingQueue<>();
    }

    /**
     * Same single-thread guard as startReading.
     */
    public void startWriting() {
        writing = true;
        if (writeThread == null) {
            writeThread = new AudioWriteThread();
            writeThread.start();
        }
    }

    /**
     * One frame and one frameSize object are reused for every native call. Each good frame is
     * therefore copied into a new FrameData, so queued entries never share the reused buffer.
     */
    class AudioReadThread extends Thread {
        FrameData frame = new FrameData();
        IvyIoInteger frameSize = new IvyIoInteger(-1);
        @Override
        public void run() {

            while (reading) {
                int readResult = EllaRaJNI.GetAudioPBData(channel, frame, frameSize);
                // A non-zero result or an empty frame counts as no data, and the thread sleeps 20
                // ms before polling again.
                if (readResult == 0 && frame.dataLen > 0) {
                    FrameData copy = new FrameData();
                    // The copy is always dataLen bytes long. If frame.data is null, the bytes stay
                    // zero.
                    byte[] dataBuffer = new byte[frame.dataLen];
                    copy.data = dataBuffer;
                    if (frame.data != null) {
                        System.arraycopy(frame.data, 0, dataBuffer, 0, dataBuffer.length);
                    }
                    copy.dataLen = frame.dataLen;
                    frameQueue.offer(copy);
                } else {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class AudioWriteThread extends Thread {

        @Override
        public void run() {
            long start;
            FrameData data;
            int cost;
            while (writing) {
                // When the track is null or paused, the loop keeps running without touching the
                // queue.
                if (audioTrack!=null && audioTrack.getPlayState()!= AudioTrack.PLAYSTATE_PAUSED) {
                    if (audioTrack != null && !muted) {
                        start = System.currentTimeMillis();
                        // poll does not block and returns null when the queue is empty, so an
                        // empty queue just starts the next pass.
                        data = frameQueue.poll();
                        if (data!=null){
                            // cost is the time spent in poll. The thread sleeps that long after
                            // each write.
                            cost = (int) (System.currentTimeMillis() - start);

                            // Writes the whole array. For frames from the read thread, its length
                            // equals dataLen.
                            audioTrack.write(data.data, 0, data.data.length);

                            try {
                                sleep(cost);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
