/*
 * Asks the server whether newer firmware exists for a device described by a DevInfo. The
 * constructor first splits the hardware and firmware version strings into integer fields through
 * parseVersions. It then passes the product name, purpose, chosen version parts and OEM code to
 * ApiUrlBuilder.getLatestFirmwareUrl, so the parse must run before the URL is built. parseResponse
 * maps the reply to one of three integer codes, or to null on failure.
 */
package com.zendevo.zendevo.request;

import android.os.Message;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class FirmwareLatestRequest extends Response2 {
    private String logTag = "GetLatestFirmwareEntity";

    private String url;
    private DevInfo devInfo = null;
    private String productName = "";

    /**
     * Each version part stays 0 unless it is parsed; when a parse throws partway, the parts read
     * before the failure keep their values and the rest stay 0.
     */
    private int hwMajor = 0;
    private int hwMinor = 0;
    private int hwPatch = 0;
    private int hwBuild = 0;

    private int fwMajor = 0;
    private int fwRelease = 0;
    private int fwBuild = 0;
    private int fwPatch = 0;

    public FirmwareLatestRequest(DevInfo _devInfo, String purpose) {
        super("GetLatestFirmwareEntity", 0, 0);
        devInfo = _devInfo;

        parseVersions();

        // The DevInfo must be non-null because its oemCode is read here, even though parseVersions
        // returns early on null.
        url = ApiUrlBuilder.getLatestFirmwareUrl(
                productName, purpose,
                hwMajor, hwPatch, hwBuild,
                fwMajor, fwRelease, fwBuild, fwPatch,
                _devInfo.oemCode);
    }

    /**
     * Parse the versions separated with dot in form of 'x.x.x.x'
     * @see DevInfo
     */
    private void parseVersions() {
        if (devInfo == null)
            return;

        productName = (devInfo.productName == null ? "" : devInfo.productName);

        try {
            String[] subStrHw = devInfo.hardwareVer.split("\\.");
            hwMajor = Integer.parseInt(subStrHw[0]);
            hwMinor = Integer.parseInt(subStrHw[1]);
            hwPatch = Integer.parseInt(subStrHw[2]);
            hwBuild = Integer.parseInt(subStrHw[3]);

            // Only firmware parts 0, 2 and 3 are read, so the string must have at least four
            // parts.
            String[] subStrFw = devInfo.firmwareVer.split("\\.");
            fwMajor = Integer.parseInt(subStrFw[0]);
            fwRelease = Integer.parseInt(subStrFw[2]);

            // The fourth part may carry a patch number after "_P" or "_p". Example: "12_P3" finds
            // the marker at index 2, giving build 12 and patch 3, while "12" gives build 12 and
            // patch 0.
            if (subStrFw[3].contains("_")) {
                int pIndex = subStrFw[3].indexOf("_P");
                if (pIndex == -1)
                    pIndex = subStrFw[3].indexOf("_p");
                fwBuild = Integer.parseInt(subStrFw[3].substring(0, pIndex));
                fwPatch = Integer.parseInt(subStrFw[3].substring(pIndex + 2));
            } else {
                fwBuild = Integer.parseInt(subStrFw[3]);
                fwPatch = 0;
            }
        } catch (Exception e) {
            AppLogger.logError(logTag, e.getMessage());
        }
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            try {
                // A null firmwareList returns 1720, a non-empty list returns 1721 and an empty one
                // returns 1722.
                if (jsonObject.isNull("firmwareList")) {
                    AppLogger.logInfo(logTag, "当前是最新的固件版本。");
                    return 1720;
                }

                JSONArray data = jsonObject.getJSONArray("firmwareList");
                if (data != null && data.length() > 0) {
                    AppLogger.logInfo(logTag, "data length =" + data.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                    Message msg = new Message();
                    msg.what = 1721;
                    msg.obj = data;
                    msg.arg1 = 0;
                    msg.arg2 = hwMinor;
                    return 1721;
                } else {
                    AppLogger.logInfo(logTag, "升级路径有误。");
                    return 1722;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(logTag, e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "firmware.latest";
    }
}
