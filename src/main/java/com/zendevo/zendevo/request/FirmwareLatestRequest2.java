/*
 * Asks for the latest firmware for a device. The URL is built from the product name, the uid,
 * version numbers split out of the device's hardware and firmware strings, and the OEM code. The
 * constructor must run parseVersions before building the URL, because the URL takes the fields
 * that method fills. parseResponse returns the raw reply on success.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareLatestRequest2 extends Response2 {

    private String url;

    private DevInfo deviceInfo;

    /**
     * These version fields start as an empty name and zeros, and that is what the URL gets when
     * deviceInfo is null or parsing fails early.
     */
    private String productName = "";

    private String deviceUid= "";

    private int hardwareMajor = 0;

    private int hardwareMinor = 0;

    private int hardwareBuild = 0;

    private int firmwareMajor = 0;

    private int firmwareMinor = 0;

    private int firmwareBuild = 0;

    private int firmwarePatch = 0;

    public FirmwareLatestRequest2(DevInfo deviceInfo, String deviceUid) {
        super("FirmwareLatest", 0, 0);
        this.deviceInfo = deviceInfo;
        this.deviceUid = deviceUid;
        if( deviceInfo !=null ) {
            parseVersions();
        }
        // With a null deviceInfo the OEM code passed is null, and every version number is 0.
        url = ApiUrlBuilder.getLatestFirmwareUrl(productName,this.deviceUid,hardwareMajor,hardwareMinor,hardwareBuild,firmwareMajor,firmwareMinor,firmwareBuild,firmwarePatch, this.deviceInfo != null ? this.deviceInfo.oemCode : null );
    }

    private void parseVersions() {
        productName = deviceInfo.productName == null ? "" : deviceInfo.productName;

        String hardwareVersion = deviceInfo.hardwareVer;
        try {
            String[] hardwareVersions = hardwareVersion.split("\\.");
            hardwareMajor = Integer.parseInt(hardwareVersions[0]);
            // the second part is only checked to be a number, its value is not sent
            Integer.parseInt(hardwareVersions[1]);
            hardwareMinor = Integer.parseInt(hardwareVersions[2]);
            hardwareBuild = Integer.parseInt(hardwareVersions[3]);

            String firmwareVersion = deviceInfo.firmwareVer;
            String[] firmwareVersions = firmwareVersion.split("\\.");
            firmwareMajor = Integer.parseInt(firmwareVersions[0]);
            firmwareMinor = Integer.parseInt(firmwareVersions[2]);

            // A part with an underscore but neither "_P" nor "_p" leaves index at -1, so substring
            // throws and the catch ends parsing.
            if (firmwareVersions[3].contains("_")){
                int index = firmwareVersions[3].indexOf("_P");
                if (index == -1){ index = firmwareVersions[3].indexOf("_p");}
                firmwareBuild = Integer.parseInt(firmwareVersions[3].substring(0, index));
                firmwarePatch = Integer.parseInt(firmwareVersions[3].substring(index+2));
            } else {
                firmwareBuild = Integer.parseInt(firmwareVersions[3]);
                firmwarePatch = 0;
            }

        } catch (Exception e) {
            // Fields assigned before a failure keep their parsed values and the rest stay 0.
            // Hardware "2.0.1" sets major 2 and minor 1 before the missing fourth part throws.
            AppLogger.logError("FirmwareUpdateEntity", e.getMessage());
        }
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean ret = isSuccess(result);
        if (ret) {
            // The whole reply object is returned, and the caller extracts the fields it needs.
            return result;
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
