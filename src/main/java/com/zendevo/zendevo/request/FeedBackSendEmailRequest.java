/*
 * Sends a feedback message and reports the server's error code back as a string. The constructor
 * builds url and params through ApiUrlBuilder, and getUrl and getParams hand them out from the
 * stored ApiRequest. parseResponse does not use isSuccess; it reads errorCode directly, and a null
 * response or a missing key gives null.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

/**
 * 反馈给邮箱
 */
public class FeedBackSendEmailRequest extends Response2 {
	private String entityName = "FeedBackSendEmailEntity";

	private ApiRequest request;


    public FeedBackSendEmailRequest(String userId, String title, String content, String attachment) {
		super("GetCreateTicketSendEmail", 0, 0);
        request = ApiUrlBuilder.buildFeedbackRequest(userId, title, content, attachment);
	}

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public String getApiName() {
        return "user.feedBackBySendEmail";
    }

	@Override
	public Object parseResponse(org.json.JSONObject response) {
		try {
			if (response != null && !response.toString().isEmpty()) {
				String errorCode = response.getString("errorCode");
				// An empty errorCode counts as success and returns "0". Any other code is returned
				// unchanged, for example "7" gives "7".
				if (TextUtils.isEmpty(errorCode)) {
					return "0";
				} else {
					// If failureDetails is absent, getString throws here and null is returned
					// instead of the error code.
					AppLogger.logError(entityName,
							response.getString("failureDetails"));
					return errorCode;
				}
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getUrl() {
		return request.url;
	}
}
