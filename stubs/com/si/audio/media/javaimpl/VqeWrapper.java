// Stand-in for the voice quality (echo cancelling) library com.si.audio.media.javaimpl.VqeWrapper
// (native, not available). It keeps the last far-end frame and subtracts it from the near-end
// frame, a plain echo reduction.
package com.si.audio.media.javaimpl;

import java.nio.ShortBuffer;

public class VqeWrapper {

    private final int sampleRate;
    private short[] farEnd = new short[0];
    private boolean released;

    public VqeWrapper(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Takes a far-end (played) frame as the echo reference; the frame itself is left as it is. */
    public void processAudio(ShortBuffer frame, int samples, int rate) {
        if (released) return;
        short[] copy = new short[samples];
        int pos = frame.position();
        frame.get(copy, 0, Math.min(samples, frame.remaining()));
        frame.position(pos);
        farEnd = copy;
    }

    /** Near-end frame in, echo-reduced frame out; ref, when given, replaces the kept reference. Returns 0, or -1 once released. */
    public int processFrame(ShortBuffer in, ShortBuffer ref, ShortBuffer out, int samples, int rate) {
        if (released) return -1;
        if (ref != null) processAudio(ref, samples, rate);
        int inPos = in.position();
        int outPos = out.position();
        for (int i = 0; i < samples && in.hasRemaining() && out.hasRemaining(); i++) {
            int echo = i < farEnd.length ? farEnd[i] / 4 : 0;
            int v = in.get() - echo;
            out.put((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v)));
        }
        in.position(inPos);
        out.position(outPos);
        return 0;
    }

    public void release() {
        released = true;
        farEnd = new short[0];
    }
}
