/*
 * Runs one background thread that loops while running is set. On each pass it reads a frame from
 * the Source, sleeps briefly after an empty read, counts the bytes, converts the data to a bitmap
 * and passes it to the Sink on that thread. start and stop are synchronized, and start first stops
 * any earlier thread. Other threads read the last frame, the bitmap and the data rate.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.ivyio.sdk.FrameData;

import java.nio.ByteBuffer;

/**
 * Reads decoded video frames from the device layer on its own thread, turns each into a bitmap
 * and hands it to a sink. Also measures the received data rate.
 */
final class FramePuller {

    /** Reads the next frame into frame; 0 when a frame was read. */
    interface Source {
        int read(FrameData frame);
    }

    interface Sink {
        void onFrame(FrameData frame, Bitmap bitmap);
    }

    private volatile boolean running;
    private Thread thread;
    private Bitmap bitmap;
    private volatile FrameData lastFrame;
    private long windowStart;
    private int windowBytes;
    private volatile int bytesPerSecond;
    private volatile long lastFrameTime;

    synchronized void start(final Source source, final Sink sink) {
        stop();
        running = true;
        windowStart = SystemClock.elapsedRealtime();
        windowBytes = 0;
        thread = new Thread(() -> {
            while (running) {
                // A new FrameData is created on each pass, so the frame handed to the sink and
                // kept in lastFrame is not refilled by the next read.
                FrameData frame = new FrameData();
                int result;
                try {
                    result = source.read(frame);
                } catch (Throwable t) {
                    // A source that throws is treated like a failed read and retried, rather than
                    // ending the thread.
                    result = -1;
                }
                if (result != 0 || frame.data == null || frame.dataLen <= 0) {
                    // no frame yet: wait a moment before reading again
                    try {
                        Thread.sleep(15L);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                countBytes(frame.dataLen);
                Bitmap bmp = toBitmap(frame);
                // Rechecks running so that a frame converted after stop is not delivered.
                if (bmp != null && running) {
                    lastFrame = frame;
                    sink.onFrame(frame, bmp);
                }
            }
        }, "FramePuller");
        thread.start();
    }

    synchronized void stop() {
        running = false;
        // A thread cannot wait for itself, so stop called from inside the sink only clears the
        // flag; otherwise it waits up to 1 s for the loop to end.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000L);
            } catch (InterruptedException ignored) {
            }
        }
        thread = null;
    }

    boolean isRunning() {
        return running;
    }

    FrameData getLastFrame() {
        return lastFrame;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    void clear() {
        lastFrame = null;
        bitmap = null;
        bytesPerSecond = 0;
    }

    /** Bytes received per second, 0 when no frame came for 3 s. */
    int getFlowValue() {
        if (SystemClock.elapsedRealtime() - lastFrameTime > 3000L) {
            return 0;
        }
        return bytesPerSecond;
    }

    private void countBytes(int len) {
        long now = SystemClock.elapsedRealtime();
        lastFrameTime = now;
        windowBytes += len;
        long elapsed = now - windowStart;
        // Measures the rate over windows of at least 1 s: 300000 bytes over 1500 ms gives 200000
        // bytes per second.
        if (elapsed >= 1000L) {
            bytesPerSecond = (int) (windowBytes * 1000L / elapsed);
            windowBytes = 0;
            windowStart = now;
        }
    }

    /** ARGB_8888 pixels when the frame holds width * height * 4 bytes, else an encoded picture. */
    private Bitmap toBitmap(FrameData frame) {
        int w = frame.video_w;
        int h = frame.video_h;
        // A raw frame needs width * height * 4 bytes, e.g. 1228800 for 640x480; anything shorter
        // is decoded as an encoded picture.
        if (w > 0 && h > 0 && frame.dataLen >= w * h * 4) {
            // The same Bitmap is refilled while the size stays the same, so a sink that holds on
            // to it sees later frames' pixels.
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                try {
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                    // Running out of memory drops this frame; the next raw frame tries the
                    // allocation again.
                    return null;
                }
            }
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frame.data, 0, w * h * 4));
            return bitmap;
        }
        Bitmap decoded = BitmapFactory.decodeByteArray(frame.data, 0, frame.dataLen);
        // A failed decode keeps the previous bitmap and returns null, so the frame is skipped.
        if (decoded != null) {
            bitmap = decoded;
        }
        return decoded;
    }
}
