/*
 * Fetches the user's profile from a fixed URL and copies its fields into the shared Account
 * singleton. Most fields are written only when the server sends them non-null and non-empty
 * (nonzero for gender), so values already on Account survive partial responses. Beta status and
 * country are handled only when CameraUtils reports beta support. parseResponse returns 0 when
 * every read succeeds, and null on a failed response or a parse exception.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.CameraUtils;
import org.json.JSONObject;

import java.util.Map;

public class GetAccountInfoRequest extends Response2 {

    private String url;

    public GetAccountInfoRequest() {
        super("GetAccountInfo", 0, 0);

        url = ApiUrlBuilder.getAccountInfoUrl();
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            try {
                Account account = Account.getInstance();
                JSONObject data = json.getJSONObject("data");
                // isNull covers both a missing key and an explicit JSON null, so either leaves the
                // stored user name unchanged; the same guard is repeated for each field below.
                if (!data.isNull("username")) {
                    String userName = data.getString("username");
                    if (!TextUtils.isEmpty(userName)) {
                        account.setUserName(userName);
                    }
                }

                if (!data.isNull("nickname")) {
                    String nickName = data.getString("nickname");
                    if (!TextUtils.isEmpty(nickName)) {
                        account.setNickName(nickName);
                    }
                }

                if (!data.isNull("name")) {
                    String realName = data.getString("name");
                    if (!TextUtils.isEmpty(realName)) {
                        account.setRealName(realName);
                    }
                }

                if (!data.isNull("gender")) {
                    int gender = data.getInt("gender");
                    // A gender of 0 is treated like an absent value and never overwrites the
                    // stored gender.
                    if (gender != 0) {
                        account.setGender(gender);
                    }
                }

                if (!data.isNull("phoneNo")) {
                    String phoneNo = data.getString("phoneNo");
                    if (!TextUtils.isEmpty(phoneNo)) {
                        account.setPhoneNo(phoneNo);
                    }
                }

                if (CameraUtils.isBetaSupported()){
                    // betaStatus defaults to "0", so whenever beta is supported setBetaStatus is
                    // called even if the server omits the field, resetting any earlier status to
                    // "0"; country, by contrast, is set without an emptiness check.
                    String betaStatus="0";
                    if (!data.isNull("betaStatus")) {
                        betaStatus = data.getString("betaStatus");
                    }
                    if (!data.isNull("country")) {
                        String country = data.getString("country");
                        account.setCountryCode(country);
                    }
                    account.setBetaStatus(betaStatus);
                }

                if (!data.isNull("ipCountry")) {
                    String ipCountry = data.getString("ipCountry");
                    if (!TextUtils.isEmpty(ipCountry)) {
                        account.setIpCountry(ipCountry);
                    }
                }

                if (!data.isNull("subscribeEdm")) {
                    int subscribe = data.getInt("subscribeEdm");
                    // Only a value of 1 changes Account, and it can only set the subscription to
                    // true; 0 or any other value leaves an earlier true in place.
                    if (subscribe == 1) {
                        account.setSubscribeEdm(true);
                    }
                }
                // An exception from any getter, for example gender not being numeric, skips the
                // remaining fields while keeping those already copied to Account, and the method
                // then returns null.
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("GetAccountInfoEntity", e.getMessage());
            }
            return null;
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
        return "user.get_user_info";
    }
}
