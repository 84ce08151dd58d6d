/*
 * Builds the latest-firmware lookup for a base station. The constructor casts the device to
 * BpiInfo and parses its system and app version strings into integers. It then passes them, with
 * the model name and the device MAC, to ApiUrlBuilder.getLatestFirmwareUrl. Versions are read only
 * once, at construction, so the URL reflects the device as it was then. getParams supplies no
 * parameters, and a successful reply is handed back as the whole JSON object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class BpiFirmwareLatestRequest extends Response2 {

    /**
     * These empty and zero defaults go into the URL when bpiInfo is null or a version field fails
     * to parse.
     */
    private String modelName = "";
    private String url;

    private int sysVerMajor = 0;
    private int sysVerBuild = 0;
    private int sysVerRevision = 0;
    private int appVerMajor = 0;
    private int appVerMinor = 0;
    private int appVerPatch = 0;
    private int patchSuffix = 0;

    private BpiInfo bpiInfo;

    public BpiFirmwareLatestRequest(BaseDevice baseStation) {
        super("FirmwareLatest", 0, 0);

        // The cast throws ClassCastException if the device passed in is not a BpiInfo.
        this.bpiInfo = (BpiInfo) baseStation;

        if (bpiInfo != null) {
            loadVersionInfo();
        }
        url = ApiUrlBuilder.getLatestFirmwareUrl(modelName, baseStation.getMacAddr(), sysVerMajor, sysVerBuild,
                sysVerRevision, appVerMajor, appVerMinor, appVerPatch, patchSuffix, "");
    }

    private void loadVersionInfo() {
        modelName = bpiInfo.getModelName() != null ? bpiInfo.getModelName() : "";
        String sysVer = bpiInfo.getSysVer();
        // On any exception the method logs and stops. Fields set before the failure keep their
        // values, and the rest stay 0.
        try {
            String[] strSysVer = sysVer.split("\\.");
            sysVerMajor = Integer.parseInt(strSysVer[0]);
            int sysVerMinor = Integer.parseInt(strSysVer[1]);
            sysVerBuild = Integer.parseInt(strSysVer[2]);
            sysVerRevision = Integer.parseInt(strSysVer[3]);
            //appver
            String[] strAppVer = bpiInfo.getAppver().split("\\.");
            appVerMajor = Integer.parseInt(strAppVer[0]);
            appVerMinor = Integer.parseInt(strAppVer[2]);

            // The fourth app field is split at "_P", or at "_p" if that is absent, and the text
            // after those two characters is the suffix. An underscore with neither marker leaves
            // index at -1, so substring throws and the catch below runs.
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
            AppLogger.logError("BSFirmwareUpdateEntity", e.getMessage());
        }
    }

    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {
        // The caller gets the raw JSON and reads the firmware details itself; any failed reply
        // gives null.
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
