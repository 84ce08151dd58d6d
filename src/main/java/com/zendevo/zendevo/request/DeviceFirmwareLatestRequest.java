/*
 * Builds a latest-firmware query for a device from its DevInfoModel. The constructor splits the
 * device's dotted hardware and firmware version strings into numeric parts. It passes them, with
 * the product type and device id, to the URL builder. parseResponse hands back the whole JSON
 * reply on success, or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.basestation.DevInfoModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * 查询设备最新固件
 */
public class DeviceFirmwareLatestRequest extends Response2 {

    private DevInfoModel devInfo;
    private String deviceId;
    private String requestUrl;

    public DeviceFirmwareLatestRequest(DevInfoModel devInfo, String deviceId) {
        super("FirmwareLatest", 0, 0);
        this.devInfo = devInfo;
        this.deviceId = deviceId;
        // With no DevInfoModel every version part stays 0 and the product type stays empty, and
        // the URL is still built from those defaults.
        if (devInfo != null) {
            loadVersions();
        }
        requestUrl = ApiUrlBuilder.getLatestFirmwareUrl(productType, this.deviceId, hardwareMajor, hardwareMinor, hardwareRevision,
                firmwareMajor, firmwareMinor, firmwareBuild, firmwarePatch, "");

    }

    /**
     * These initializers run before the constructor body even though they appear after it, so
     * loadVersions overwrites values that are already set.
     */
    private String productType = "";
    private int hardwareMajor = 0;
    private int hardwareMinor = 0;
    private int hardwareRevision = 0;
    private int firmwareMajor = 0;
    private int firmwareMinor = 0;
    private int firmwareBuild = 0;
    private int firmwarePatch = 0;

    private void loadVersions() {
        productType = devInfo.productType;
        if (productType == null) {
            productType = "";

        }
        String hardwareVersionStr = devInfo.hardwareVersion;
        try {
            // split takes a regex, so the dot is escaped. A string with too few parts throws
            // ArrayIndexOutOfBoundsException and a null one throws NullPointerException. The catch
            // keeps whatever fields were parsed before that point.
            String[] hardArray = hardwareVersionStr.split("\\.");
            this.hardwareMajor = Integer.parseInt(hardArray[0]);
            hardwareMinor = Integer.parseInt(hardArray[1]);
            this.hardwareMinor = Integer.parseInt(hardArray[2]);
            this.hardwareRevision = Integer.parseInt(hardArray[3]);

            String[] firmArray = devInfo.firmwareVersion.split("\\.");

            this.firmwareMajor = Integer.parseInt(firmArray[0]);
            this.firmwareMinor = Integer.parseInt(firmArray[2]);
            int pos = 0;
            // A last firmware part such as "12_P3" or "12_p3" gives build 12 and patch 3; with no
            // underscore the whole part is the build and the patch is 0. If an underscore appears
            // without "_P" or "_p", pos is -1 and substring throws into the catch.
            if (firmArray[3].contains("_")) {

                pos = firmArray[3].indexOf("_P");
                if (pos == -1) {

                    pos = firmArray[3].indexOf("_p");
                }
                firmwareBuild = Integer.parseInt(firmArray[3].substring(0, pos));
                this.firmwarePatch = Integer.parseInt(firmArray[3].substring(pos + 2));
            } else {
                firmwareBuild = Integer.parseInt(firmArray[3]);
                firmwarePatch = 0;
            }

        } catch (Exception e) {
            AppLogger.logError("BSFirmwareUpdateEntity", e.getMessage());
        }
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        if (isSuccess(jr)) {
            return jr;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestUrl;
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
