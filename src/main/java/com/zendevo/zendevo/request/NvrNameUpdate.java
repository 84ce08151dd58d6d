/*
 * Renames an NVR on the server. Once the reply passes Response2.isSuccess, it mirrors the new name
 * into the cached AppGlobals.nvrList entry with the same id.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.util.Map;

public class NvrNameUpdate extends Response2 {
    private String nvrId;
    private String name;
    /**
     * Built from the NVR and new name, and supplies both the params and the URL.
     */
    private ApiRequest request;

    public NvrNameUpdate(NVR nvr, String name2) {
        super("UpdateNVRName", 0, 0);
        // The id and new name are kept so parseResponse can find and update the cached entry.
        this.nvrId = nvr.getNVRId();
        this.name = name2;
        this.request = ApiUrlBuilder.buildUpdateNvrDevNameRequest(nvr, name2);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    /**
     * Only the first entry whose id equals nvrId is renamed. Success returns 0 even when no cached
     * entry matches. A rejected reply returns null and leaves the cache unchanged.
     */
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (Response2.isSuccess(jsonObject)) {
            for (int i = 0; i < AppGlobals.nvrList.size(); i++) {
                if (AppGlobals.nvrList.get(i).getNVRId().equals(this.nvrId)) {
                    AppGlobals.nvrList.get(i).setDeviceName(this.name);
                    return 0;
                }
            }
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return null;
    }
}
