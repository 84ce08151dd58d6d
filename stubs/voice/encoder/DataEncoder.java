// Stand-in for voice.encoder.DataEncoder of the sound-wave Wi-Fi setup library (not available).
package voice.encoder;

import java.nio.charset.StandardCharsets;

public class DataEncoder {

    /** The text as the hex digits of its UTF-8 bytes, one tone per digit when played. */
    public static String encodeString(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
