/*
 * Reports a firmware download decision for a camera. It takes the product name and version numbers
 * from the camera's DevInfo and sends them with the camera's MAC address and the isAcceptFirmware
 * value. The constructor runs parseVersions first, because the request built by ApiUrlBuilder
 * takes the fields that method fills. getUrl and getParams then both read that one built request.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareSaveInfoRequest extends Response2 {

    /**
     * Built once in the constructor; both the URL and the parameter map come from it.
     */
    private ApiRequest requestParams;

    private Camera camera;

    private String productName = "";

    private int hardwareMajor = 0;

    private int hardwareMinor = 0;

    private int hardwareBuild = 0;

    private int firmwareMajor = 0;

    private int firmwareMinor = 0;

    private int firmwareBuild = 0;

    private int firmwarePatch = 0;

    public FirmwareSaveInfoRequest(Camera camera, int isAcceptFirmware) {
        super("firmwaredownloadSaveInfo", 0, 0);
        this.camera = camera;
        // The camera and its getDeviceInfo() result must both be non-null, since parseVersions
        // reads them before its try block starts.
        parseVersions();
        requestParams = ApiUrlBuilder.buildSaveFirmwareDownloadInfoRequest(productName, this.camera.getMacAddr(), isAcceptFirmware,hardwareMajor,hardwareMinor,hardwareBuild,firmwareMajor,firmwareMinor,firmwareBuild,firmwarePatch);
    }

    private void parseVersions() {
        DevInfo devInfo = camera.getDeviceInfo();
        productName = devInfo.productName == null ? "" : devInfo.productName;
        String hardwareVersion = devInfo.hardwareVer;
        try {
            String[] hardwareVersions = hardwareVersion.split("\\.");
            hardwareMajor = Integer.parseInt(hardwareVersions[0]);
            // the second part is only checked to be a number, its value is not sent
            Integer.parseInt(hardwareVersions[1]);
            hardwareMinor = Integer.parseInt(hardwareVersions[2]);
            hardwareBuild = Integer.parseInt(hardwareVersions[3]);

            String firmwareVersion = devInfo.firmwareVer;
            String[] firmwareVersions = firmwareVersion.split("\\.");
            firmwareMajor = Integer.parseInt(firmwareVersions[0]);
            firmwareMinor = Integer.parseInt(firmwareVersions[2]);
            if (firmwareVersions[3].contains("_")){
                int index = firmwareVersions[3].indexOf("_P");
                // A lowercase "_p" is accepted too. "12_p5" splits into build 12 and patch 5, and
                // the two-character marker is skipped.
                if (index == -1){ index = firmwareVersions[3].indexOf("_p");}
                firmwareBuild = Integer.parseInt(firmwareVersions[3].substring(0, index));
                firmwarePatch = Integer.parseInt(firmwareVersions[3].substring(index+2));
            } else {
                firmwareBuild = Integer.parseInt(firmwareVersions[3]);
                firmwarePatch = 0;
            }
        } catch (Exception e) {
            // On failure the fields already parsed are kept and the rest stay at their defaults,
            // and the request is still built from them.
            AppLogger.logError("FirmwareSaveInfoEntity", e.getMessage());
        }
    }

    @Override
    public Map<String, String> getParams() {
        return requestParams.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean ret = isSuccess(result);
        if (ret) {
            // The raw reply is returned on success.
            return result;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestParams.url;
    }

    @Override
    public String getApiName() {
        return "firmware.save_download_info";
    }
}
