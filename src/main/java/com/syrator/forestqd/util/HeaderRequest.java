package com.syrator.forestqd.util;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JsonObjectRequest (GET without a body, POST with a JSON body) that carries the session token
 * in the HTTP header "token".
 */
public class HeaderRequest extends JsonObjectRequest {

    public HeaderRequest(String url, JSONObject jsonRequest,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", Config.TOKEN == null ? "" : Config.TOKEN);
        return headers;
    }
}
