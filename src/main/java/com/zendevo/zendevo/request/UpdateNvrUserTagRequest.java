/*
 * Changes the user-tag setting of an NVR on the server and, once the server accepts it, copies the
 * new value onto the NVR object passed in. The request is built from the NVR id and the tag
 * converted to text, so 1 becomes "1".
 */
package com.zendevo.zendevo.request;

import android.util.Log;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class UpdateNvrUserTagRequest extends Response2 {
    private NVR nvr;
    private ApiRequest request;
    private int userTag;

    public UpdateNvrUserTagRequest(NVR nvr, int userTag) {
        super("UpdateUserTagForNVREntity", 0, 0);
        this.userTag = userTag;
        this.request = ApiUrlBuilder.buildUpdateNvrHasUsertagRequest(nvr.getNVRId(), "" + this.userTag);
        this.nvr = nvr;
    }

    @Override
    public String getApiName() {
        return "user_nvr.update_hasusertag";
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (Response2.isSuccess(result)) {
            // The local object is updated only after success; a failed call leaves its previous
            // value and returns null.
            this.nvr.setHasusertag(this.userTag);
            Log.d("UpdateUserTagEntity", "UpdateUserTagEntity success");
            return 0;
        }
        Log.d("UpdateUserTagEntity", "UpdateUserTagEntity failed");
        return null;
    }
}
