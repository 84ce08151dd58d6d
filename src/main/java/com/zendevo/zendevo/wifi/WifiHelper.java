/*
 * Wi-Fi helpers for connecting to a network, requesting one by SSID prefix, scanning, waiting for
 * an SSID to appear and finding an unused LAN address. Connection checks compare SSIDs
 * case-insensitively and allow surrounding quotes, because the platform reports SSIDs in quotes,
 * while waitForSsid compares scan results exactly. The IP helpers convert between dotted strings
 * and WifiManager's int, which holds the first octet in its low byte. findFreeIp blocks on the
 * calling thread while it pings, whereas waitForSsid runs on a pool thread and reports through a
 * callback. Several methods return null or false when the Wi-Fi system service is unavailable.
 */
package com.zendevo.zendevo.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.PatternMatcher;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.add.AddGatewayWifiConfig;
import com.zendevo.zendevo.util.PermissionUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class WifiHelper {
    /**
     * Connects to ssid with key password. securityType 1 or 2 uses a pre-shared key, 3 uses WEP,
     * and anything else is open. replaceSaved deletes every saved profile for the SSID and builds a
     * new one. forceReconnect skips the already-connected shortcut. Returns whether enableNetwork
     * accepted the request, not whether the link came up.
     */
    public static boolean connectWifi(Context context, String ssid, String password, int securityType, boolean replaceSaved, boolean forceReconnect) {
        boolean enableNetwork;
        StringBuilder sb = new StringBuilder();
        // Builds a regex of the lower-cased, quoted SSID with an optional quote on each side;
        // "Cam_01" becomes "?\Qcam_01\E"?, which matches both Cam_01 and "CAM_01".
        sb.append("\"?");
        Locale locale = Locale.US;
        sb.append(Pattern.quote(ssid.toLowerCase(locale)));
        sb.append("\"?");
        String ssidPattern = sb.toString();
        // When already on the SSID and not forced, this returns true without touching the saved
        // profiles.
        if (!forceReconnect && getConnectionInfo(context).getSSID().toLowerCase(locale).matches(ssidPattern)) {
            return true;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        if (wifiManager != null) {
            WifiConfiguration wifiConfiguration = null;
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (!replaceSaved) {
                // Only the first matching saved profile is kept; its stored key is reused, so
                // password and securityType have no effect on this path.
                Iterator<WifiConfiguration> it = configuredNetworks.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    WifiConfiguration next = it.next();
                    if (next.SSID.toLowerCase(Locale.US).matches(ssidPattern)) {
                        wifiConfiguration = next;
                        break;
                    }
                }
            } else {
                boolean removedProfile = false;
                // Every match is removed, not just the first, so no matching saved profile remains
                // next to the new one.
                for (WifiConfiguration wifiConfiguration2 : configuredNetworks) {
                    if (wifiConfiguration2.SSID.toLowerCase(Locale.US).matches(ssidPattern)) {
                        wifiManager.removeNetwork(wifiConfiguration2.networkId);
                        removedProfile = true;
                    }
                }
                if (removedProfile) {
                    // Persists the removals, and is skipped when nothing was removed.
                    wifiManager.saveConfiguration();
                }
            }
            // Always true when replaceSaved is set, because the removal branch never keeps a profile.
            if (wifiConfiguration == null) {
                wifiConfiguration = new WifiConfiguration();
                // WifiConfiguration expects the SSID and text keys wrapped in double quotes.
                wifiConfiguration.SSID = "\"" + ssid + "\"";
                if (securityType == 1 || securityType == 2) {
                    wifiConfiguration.preSharedKey = "\"" + password + "\"";
                } else if (securityType == 3) {
                    // Slot 0 holds the WEP key; bit 0 of allowedKeyManagement is NONE and bit 0 of
                    // allowedGroupCiphers is WEP40.
                    wifiConfiguration.wepKeys[0] = "\"" + password + "\"";
                    wifiConfiguration.wepTxKeyIndex = 0;
                    wifiConfiguration.allowedKeyManagement.set(0);
                    wifiConfiguration.allowedGroupCiphers.set(0);
                } else {
                    // An open network sets only key management NONE.
                    wifiConfiguration.allowedKeyManagement.set(0);
                }
                // addNetwork returns -1 on failure, and that id goes to enableNetwork unchanged.
                wifiConfiguration.networkId = wifiManager.addNetwork(wifiConfiguration);
            }
            // Passing true disables the other configured networks so the device associates with
            // this one.
            enableNetwork = wifiManager.enableNetwork(wifiConfiguration.networkId, true);
        } else {
            enableNetwork = false;
        }
        return enableNetwork;
    }

    /**
     * Requests a Wi-Fi network (transport 1) whose SSID starts with ssidPrefix, since pattern type
     * 1 is a prefix match. Removing capability 12, internet, lets a network without internet
     * access satisfy the request. Results arrive on networkCallback.
     */
    @RequiresApi(api = 29)
    public static void requestSsidNetwork(Context context, String ssidPrefix, ConnectivityManager.NetworkCallback networkCallback) {
        ((ConnectivityManager) context.getSystemService("connectivity")).requestNetwork(new NetworkRequest.Builder().addTransportType(1).removeCapability(12).setNetworkSpecifier(new WifiNetworkSpecifier.Builder().setSsidPattern(new PatternMatcher(ssidPrefix, 1)).build()).build(), networkCallback);
    }

    /**
     * Same request as requestSsidNetwork, but it also supplies the WPA2 passphrase.
     */
    @RequiresApi(api = 29)
    public static void requestWpa2Network(Context context, String ssidPrefix, String passphrase, ConnectivityManager.NetworkCallback networkCallback) {
        ((ConnectivityManager) context.getSystemService("connectivity")).requestNetwork(new NetworkRequest.Builder().addTransportType(1).removeCapability(12).setNetworkSpecifier(new WifiNetworkSpecifier.Builder().setSsidPattern(new PatternMatcher(ssidPrefix, 1)).setWpa2Passphrase(passphrase).build()).build(), networkCallback);
    }

    /**
     * Runs one echo request through the system ping binary and blocks until it exits; exit code 0
     * means a reply came back, and an IOException from exec yields false.
     */
    private static boolean pingHost(String host) {
        System.out.println("executeCommand");
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            process = runtime.exec("/system/bin/ping -c 1 " + host);
            int waitFor = process.waitFor();
            System.out.println(" mExitValue " + waitFor);
            return waitFor == 0;
        } catch (InterruptedException e) {
            AppLogger.logError("NetManager_executeCommand", " Exception:" + e);
            // Finish the probe so its result is real, then restore the interrupt status.
            boolean reachable = waitUninterruptibly(process) == 0;
            Thread.currentThread().interrupt();
            return reachable;
        } catch (IOException e2) {
            AppLogger.logError("NetManager_executeCommand", " Exception:" + e2);
        }
        return false;
    }

    /**
     * Retries waitFor after each interrupt until the process exits; the interrupt is swallowed
     * here and set again by pingHost.
     */
    private static int waitUninterruptibly(Process process) {
        while (true) {
            try {
                return process.waitFor();
            } catch (InterruptedException ignored) {
            }
        }
    }

    // Probes addresses upward from the device's own until one does not answer a ping.
    public static String findFreeIp(Context context) {
        String ipAddressString = getIpAddressString(context);
        if (TextUtils.isEmpty(ipAddressString) || "0.0.0.0".equals(ipAddressString)) {
            ipAddressString = "192.168.1.100";
        }
        boolean answered = true;
        int lastIndexOf = ipAddressString.lastIndexOf(".") + 1;
        String substring = ipAddressString.substring(0, lastIndexOf);
        int parseInt;
        // The update step increments and then pings, so the device's own address is never probed:
        // starting from .100 it pings .101 and returns the first address that does not answer. The
        // loop also ends once the octet reaches 253 and returns .253 whether it answered or not,
        // and an own octet of 253 or more is returned unprobed. Each probe blocks the calling
        // thread.
        for (parseInt = Integer.parseInt(ipAddressString.substring(lastIndexOf)); answered && parseInt < 253; parseInt++, answered = pingHost(substring + parseInt)) {
        }
        return substring + parseInt;
    }

    /**
     * Returns null only when the Wi-Fi service is unavailable.
     */
    public static WifiInfo getConnectionInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        if (wifiManager != null) {
            return wifiManager.getConnectionInfo();
        }
        return null;
    }

    private static String getIpAddressString(Context context) {
        int ipAddress;
        WifiInfo connectionInfo = getConnectionInfo(context);
        if (connectionInfo != null) {
            ipAddress = connectionInfo.getIpAddress();
        } else {
            ipAddress = 0;
        }
        // The first octet sits in the low byte, so 0x6401A8C0 gives 192.168.1.100. The &255 after
        // each shift also strips sign extension when the top octet is 128 or more, and a missing
        // connection gives 0.0.0.0.
        return (ipAddress & 255) + "." + ((ipAddress >> 8) & 255) + "." + ((ipAddress >> 16) & 255) + "." + ((ipAddress >> 24) & 255);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        // Network type 1 is TYPE_WIFI; the result is true only in the CONNECTED state, not while
        // the link is still connecting.
        return connectivityManager != null && connectivityManager.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED;
    }

    public static List<ScanResult> scanWifiNetworks(Context context) {
        WifiManager wifiManager;
        // Returns null, not an empty list, when coarse location permission or the Wi-Fi service is
        // missing.
        if (!PermissionUtils.hasPermissions(context, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}) || (wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi")) == null) {
            return null;
        }
        // startScan only requests a scan, so getScanResults right afterwards returns the latest
        // results the system already holds.
        AppLogger.logDebug("", "wifiManager.startScan:" + wifiManager.startScan());
        List<ScanResult> scanResults = wifiManager.getScanResults();
        AppLogger.logDebug("", "wifiManager.getScanResults:" + scanResults);
        return scanResults;
    }

    public static int ipToInt(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] split = ip.split("\\.");
        return Integer.parseInt(split[0]) | (Integer.parseInt(split[1]) << 8) | (Integer.parseInt(split[2]) << 16) | (Integer.parseInt(split[3]) << 24);
    }

    /**
     * Runs on AppGlobals.threadPool and rescans every 2 s. It stops when an SSID equals ssid
     * exactly (case-sensitive, no quote stripping) or 10 s after submission. It then calls
     * resultCallback once, on the pool thread, with true or false. A null scan result simply waits
     * for the next round.
     */
    public static void waitForSsid(final Context context, final String ssid, final AddGatewayWifiConfig.ResultCallback resultCallback) {
        final long currentTimeMillis = System.currentTimeMillis();
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The timeout is checked before each round, so the last scan can start just under
                // 10 s and the false result can arrive about 2 s plus scan time later.
                while (System.currentTimeMillis() - currentTimeMillis <= 10000) {
                    List<ScanResult> scanWifiNetworks = WifiHelper.scanWifiNetworks(context);
                    if (scanWifiNetworks != null) {
                        Iterator<ScanResult> it = scanWifiNetworks.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (!it.next().SSID.equals(ssid)) {
                            } else {
                                AppLogger.logDebug("", ssid + " is found!!");
                                AddGatewayWifiConfig.ResultCallback resultCallback2 = resultCallback;
                                if (resultCallback2 != null) {
                                    resultCallback2.onResult(true);
                                }
                                return;
                            }
                        }
                    }
                    SystemClock.sleep(2000L);
                }
                AppLogger.logDebug("", ssid + " not found!!");
                AddGatewayWifiConfig.ResultCallback resultCallback3 = resultCallback;
                if (resultCallback3 != null) {
                    resultCallback3.onResult(false);
                }
            }
        });
    }

    public static boolean isConnectedToSsid(Context context, String ssid) {
        WifiInfo connectionInfo = getConnectionInfo(context);
        // Uses the same quote-tolerant, case-insensitive match as connectWifi and also requires
        // supplicant state COMPLETED, so an SSID that is still authenticating reads false.
        return connectionInfo != null && connectionInfo.getSSID() != null && connectionInfo.getSSID().toLowerCase(Locale.US).matches("\"?" + Pattern.quote(ssid.toLowerCase(Locale.US)) + "\"?") && connectionInfo.getSupplicantState() == SupplicantState.COMPLETED;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        return false;
    }
}
