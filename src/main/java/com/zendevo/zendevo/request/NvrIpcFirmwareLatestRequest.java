/*
 * Builds the latest-firmware lookup for a camera attached to an NVR. The constructor parses the
 * system and app version strings in NVRIPCInfo into integers. It passes them to
 * ApiUrlBuilder.getLatestFirmwareUrl in the same slots that BpiFirmwareLatestRequest fills, with
 * the info's macAddr as the MAC. Parsing happens once, at construction, and a successful reply is
 * returned as the whole JSON object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class NvrIpcFirmwareLatestRequest extends Response2 {

    /**
     * Filled from the macAddress argument, not from a model name, and stays "" when nvrIpcInfo is
     * null.
     */
    private String name = "";
    private String url;

    private int sysVerMajor = 0;
    private int sysVerBuild = 0;
    private int sysVerRevision = 0;
    private int appVerMajor = 0;
    private int appVerMinor = 0;
    private int appVerPatch = 0;
    private int patchSuffix = 0;

    private NVRIPCInfo nvrIpcInfo;
    private String macAddress;

    public NvrIpcFirmwareLatestRequest(NVRIPCInfo nvrIpcInfo, String macAddress) {
        super("FirmwareLatest", 0, 0);

        this.nvrIpcInfo = nvrIpcInfo;
        this.macAddress = macAddress;

        if (nvrIpcInfo != null) {
            loadVersionInfo();
        }
        // With null info, the MAC slot is "" and every version number is 0.
        url = ApiUrlBuilder.getLatestFirmwareUrl(name, this.nvrIpcInfo != null ? this.nvrIpcInfo.macAddr : "", sysVerMajor, sysVerBuild, sysVerRevision, appVerMajor, appVerMinor, appVerPatch, patchSuffix, "");
    }

    private void loadVersionInfo() {
        // This macAddress argument is a separate value from nvrIpcInfo.macAddr, which goes into
        // the MAC slot of the URL.
        name = macAddress != null ? macAddress : "";
        String sysVer = nvrIpcInfo.sysVer;
        try {
            String[] strSysVer = sysVer.split("\\.");
            sysVerMajor = Integer.parseInt(strSysVer[0]);
            int sysVerMinor = Integer.parseInt(strSysVer[1]);
            sysVerBuild = Integer.parseInt(strSysVer[2]);
            sysVerRevision = Integer.parseInt(strSysVer[3]);
            //appver
            String[] strAppVer = nvrIpcInfo.appVer.split("\\.");
            appVerMajor = Integer.parseInt(strAppVer[0]);
            appVerMinor = Integer.parseInt(strAppVer[2]);

            // A fourth field with "_P" or "_p" splits into patch and suffix. An underscore with
            // neither marker makes substring throw, which the catch below handles.
            if (strAppVer[3].contains("_")) {
                int index = strAppVer[3].indexOf("_P");
                if (index == -1) {
                    index = strAppVer[3].indexOf("_p");
                }
                appVerPatch = Integer.parseInt(strAppVer[3].substring(0, index));
                patchSuffix = Integer.parseInt(strAppVer[3].substring(index + 2));
            } else {
                appVerPatch = Integer.parseInt(strAppVer[3]);
                patchSuffix = 0;
            }
        } catch (Exception e) {
            // After a failure, fields parsed earlier keep their values and the rest stay 0, so a
            // URL is still built.
            AppLogger.logError("NVRIPCFirmwareUpdateEntity", e.getMessage());
        }
    }

    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
            return jsonObject;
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
