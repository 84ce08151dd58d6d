/*
 * Fetches audio bell device records and narrows them to one device. The request is built without
 * the MAC address, which is kept only to filter the reply. parseResponse decodes
 * data.audioBellDevices with Gson into AudioBellDevicesBean objects and keeps the matching ones.
 */
package com.zendevo.zendevo.request;

import android.util.Log;

import com.zendevo.zendevo.entity.AudioBellDevice;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAudioBellDevicesRequest extends Response2 {
    private ApiRequest request;
    /**
     * MAC address used only to filter decoded records in parseResponse; it is never added to the
     * request url or params.
     */
    String macAddress;

    public GetAudioBellDevicesRequest(String macAddress) {
        super("GetAudioEntity", 0, 0);
        this.macAddress = macAddress;
        request = ApiUrlBuilder.getAudioBellDevices();
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Object parseResponse(JSONObject jobj) {
        Log.e("GetAudioEntity", jobj.toString());
        if (Response2.isSuccess(jobj)) {
            try {
                // A missing or null data or audioBellDevices value yields null. A present array
                // with no matches yields an empty list, so callers can tell the two cases apart.
                if (!jobj.isNull("data")) {
                    JSONObject data = jobj.getJSONObject("data");
                    if (!data.isNull("audioBellDevices")) {
                        List<AudioBellDevice.AudioBellDevicesBean> records = new Gson().fromJson(data.getJSONArray("audioBellDevices").toString(), new TypeToken<List<AudioBellDevice.AudioBellDevicesBean>>() {
                        }.getType());
                        List<AudioBellDevice.AudioBellDevicesBean> beanList = new ArrayList<>();
                        // Keeps only records whose MAC equals macAddress and whose getMsgTpye is
                        // 18. For example, three records for this MAC with types 18, 5 and 18 give
                        // a list of two.
                        for (int i = 0; i < records.size(); i++) {
                            if (records.get(i).getMacAddr().equals(macAddress)) {
                                if (18 == records.get(i).getMsgTpye()) {
                                    beanList.add(records.get(i));
                                }
                            }
                        }
                        return beanList;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }
}
