package com.syrator.forestqd.util;

import com.android.volley.Response;
import com.syrator.forestqd.AppApplication;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A CustomRequest that carries the session token (Config.TOKEN) in the HTTP header "token".
 */
public class HeaderCustomRequest extends CustomRequest {

    /**
     * When true, the token is left out while no user is logged in, so a page that guests may see
     * is not refused for a stale token. When false the token is always sent, as the start screen
     * needs for the token saved by an earlier run, before it counts as logged in.
     */
    private final boolean isInterrput;

    /**
     * A GET request.
     */
    public HeaderCustomRequest(String url, Map<String, String> params,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, params, listener, errorListener, false);
    }

    public HeaderCustomRequest(int method, String url, Map<String, String> params,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, params, listener, errorListener, false);
    }

    public HeaderCustomRequest(int method, String url, Map<String, String> params,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                               boolean isInterrput) {
        super(method, url, params, listener, errorListener);
        this.isInterrput = isInterrput;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        if (!isInterrput || AppApplication.isLogin) {
            headers.put("token", Config.TOKEN == null ? "" : Config.TOKEN);
        }
        return headers;
    }
}
