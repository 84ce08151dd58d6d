// Stand-in for the Broadcom Cooee Wi-Fi setup library com.broadcom.cooee.Cooee (native, not
// available). It sends nothing on the network: each round takes as long as the packets that would
// carry the data, one per byte, paced by the packet interval.
package com.broadcom.cooee;

import java.nio.charset.StandardCharsets;

public class Cooee {

    private static int packetIntervalMs = 8;

    public static void SetPacketInterval(int intervalMs) {
        packetIntervalMs = intervalMs;
    }

    /** One round of sending ssid, password, the phone's IP and the uid. */
    public static void a(String ssid, String password, int ip, String uid) {
        String payload = ssid + '\0' + password + '\0' + ip + '\0' + (uid == null ? "" : uid);
        int packets = payload.getBytes(StandardCharsets.UTF_8).length;
        for (int i = 0; i < packets; i++) {
            try {
                Thread.sleep(packetIntervalMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }
}
