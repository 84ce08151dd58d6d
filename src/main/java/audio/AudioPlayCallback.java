package audio;

/**
 * Told by the live and doorbell audio players and talk senders when playback starts, fails or
 * stops; stop, release and destroy end the owner's audio.
 */
public interface AudioPlayCallback {
    void onPlayStart();

    void onError();

    void notifyStopped();

    void stop();

    void release();

    void destroy();
}
