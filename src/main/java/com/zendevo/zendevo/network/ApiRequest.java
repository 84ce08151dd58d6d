package com.zendevo.zendevo.network;

import java.util.Map;

/**
 * One cloud API call as built by ApiUrlBuilder: the full url and the form params of a POST
 * (null for a GET, whose arguments are all in the url).
 */
public class ApiRequest {

    public String url;
    public Map<String, String> params;

    public ApiRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
