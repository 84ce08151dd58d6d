// Stand-in for voice.encoder.VoicePlayerListener of the sound-wave Wi-Fi setup library.
package voice.encoder;

public interface VoicePlayerListener {
    void onPlayStart();

    void onPlayEnd();
}
