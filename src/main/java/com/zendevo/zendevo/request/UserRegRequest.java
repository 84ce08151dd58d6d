/*
 * Registers a new account and stores the returned identity locally. The constructor picks one of
 * two registration requests by cloud zone and switches the app's cloud zone before anything is
 * sent. On a successful response, saveUserInfo fills the Account singleton from the "data" object,
 * writes it to shared preferences and queues a database save on the shared thread pool. The result
 * is 0 for success and null for a failed call.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.util.CameraUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class UserRegRequest extends Response2 {
    private boolean isComZone;
    private ApiRequest request;

    public UserRegRequest(String userName, String password, String sign, String email, String countryCode, boolean phoneNotify, String returnZone, boolean emailNotify) {
        super("UserReg", 0, 0);
        this.isComZone = EFosCloudZone.COM.toString().equals(returnZone);
        // This runs at construction, so the app-wide zone changes even if the request is never
        // sent or fails.
        CameraUtils.setCloudZone(EFosCloudZone.getZoneOf(returnZone));
        // Only the COM zone uses the first builder, which takes phoneNotify. Every other zone uses
        // the V2 builder with emailNotify, so the other notify flag is ignored.
        if (this.isComZone) {
            this.request = ApiUrlBuilder.buildRegisterRequest(userName, password, sign, email, countryCode, phoneNotify);
        } else {
            this.request = ApiUrlBuilder.buildRegisterV2Request(userName, password, sign, email, countryCode, emailNotify);
        }
    }

    @Override
    public String getApiName() {
        return "user.regist_v2";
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
        if (!Response2.isSuccess(result)) {
            return null;
        }
        try {
            // A JSONException thrown while saving is only printed. The method still returns 0 even if the
            // account was not saved.
            saveUserInfo(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void saveUserInfo(JSONObject result) throws JSONException {
        String userId = "";
        // getJSONObject throws if data is missing or not an object. parseResponse catches that,
        // and nothing is written to the Account.
        JSONObject data = result.getJSONObject("data");
        if (!data.isNull("userId")) {
            userId = data.getString("userId");
        }
        String userName = "";
        if (!data.isNull("username")) {
            userName = data.getString("username");
        }
        String countryCode = "";
        if (!data.isNull("country")) {
            countryCode = data.getString("country");
        }
        Account account = Account.getInstance();
        // Any zone other than COM is stored as CN.
        if (this.isComZone) {
            account.setZone(EFosCloudZone.COM);
        } else {
            account.setZone(EFosCloudZone.CN);
        }
        account.setUserName(userName);
        account.setUserId(userId);
        account.setCountryCode(countryCode);
        account.writeSharePreference(ZendevoApplication.getInstance());
        // The database save runs on the thread pool after the preferences write, so it may finish
        // after parseResponse has returned.
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                DatabaseQueries.saveAccount();
            }
        });
    }
}
