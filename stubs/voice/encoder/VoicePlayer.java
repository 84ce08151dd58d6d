// Stand-in for voice.encoder.VoicePlayer of the sound-wave Wi-Fi setup library (not available):
// plays each hex digit of an encoded text as a short tone on an AudioTrack.
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class VoicePlayer {

    private static final int TONE_MS = 50;
    private static final int BASE_HZ = 1700;
    private static final int STEP_HZ = 150;

    private final int sampleRate;
    private VoicePlayerListener listener;
    private volatile boolean stopped;
    private Thread thread;

    /** sampleRate of the output; the second value (the receiver's rate) only bounds the tones. */
    public VoicePlayer(int sampleRate, int receiverRate) {
        this.sampleRate = sampleRate;
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    public synchronized void play(final String encoded) {
        stopped = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPlayStart();
                short[] pcm = tones(encoded);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2, AudioTrack.MODE_STATIC);
                try {
                    track.write(pcm, 0, pcm.length);
                    if (!stopped) {
                        track.play();
                        Thread.sleep((long) pcm.length * 1000 / sampleRate);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    track.release();
                }
                if (!stopped && listener != null) listener.onPlayEnd();
            }
        }, "VoicePlayer");
        thread.start();
    }

    private short[] tones(String encoded) {
        int perTone = sampleRate * TONE_MS / 1000;
        short[] pcm = new short[Math.max(1, encoded.length() * perTone)];
        for (int i = 0; i < encoded.length(); i++) {
            int digit = Character.digit(encoded.charAt(i), 16);
            double hz = BASE_HZ + STEP_HZ * Math.max(digit, 0);
            for (int s = 0; s < perTone; s++) {
                pcm[i * perTone + s] = (short) (Math.sin(2 * Math.PI * hz * s / sampleRate) * 12000);
            }
        }
        return pcm;
    }

    public synchronized void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
