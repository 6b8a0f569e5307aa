package com.syrator.forestqd.util;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answer of a request made through the http/*Utils helpers.
 */
public interface HttpCallBack {

    void onResponseSuccess(JSONObject response);

    void onResponseFailed(VolleyError error);
}
