/*
 * Sends the user-favourite requests through Volley and passes each JSON reply or VolleyError
 * unchanged to an HttpCallBack. getComment issues a bodyless JsonObjectRequest, and sendComment
 * posts a params map through HeaderCustomRequest. Neither keeps state, and both tag the request
 * with the caller's Context before adding it to the queue VolleyUtil returns for the application
 * object.
 */
package com.syrator.forest.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forest.AppApplication;
import com.syrator.forest.util.HeaderCustomRequest;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.VolleyUtil;

import java.util.Map;

import org.json.JSONObject;

public class CollectUtils {

    //获取用户收藏
    public void getComment(String url, Context context, final HttpCallBack callBack) {
        // With a null JSON body this JsonObjectRequest constructor picks GET, so everything the
        // query needs must already be in url.
        JsonObjectRequest request = new JsonObjectRequest(url.trim(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onResponseFailed(error);
            }
        });
        // The Context serves only as a tag for cancelAll, while the queue comes from the
        // application instance, not from this Context.
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //收藏/取消收藏
    public void sendComment(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, url.trim(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onResponseFailed(error);
            }
        });
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

}
