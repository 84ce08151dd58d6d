// Stand-in for the Broadcom Cooee Wi-Fi setup library com.broadcom.cooee.Cooee (native, not
// available). It works out the packet lengths that would carry the data and paces them by the
// packet interval; it sends nothing on the network.
package com.broadcom.cooee;

import java.nio.charset.StandardCharsets;

public class Cooee {

    private static int packetIntervalMs = 8;

    /** Packet lengths of the last send, one per data byte, offset from a base length. */
    public static volatile int[] lastPacketLengths = new int[0];

    public static void SetPacketInterval(int intervalMs) {
        packetIntervalMs = intervalMs;
    }

    /** One round of sending ssid, password, the phone's IP and the uid. */
    public static void a(String ssid, String password, int ip, String uid) {
        String payload = ssid + '\0' + password + '\0' + ip + '\0' + (uid == null ? "" : uid);
        byte[] data = payload.getBytes(StandardCharsets.UTF_8);
        int[] lengths = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            lengths[i] = 64 + (data[i] & 0xff);
            try {
                Thread.sleep(packetIntervalMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        lastPacketLengths = lengths;
    }
}
