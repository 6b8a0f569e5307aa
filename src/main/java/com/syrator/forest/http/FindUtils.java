/*
 * Wraps five discovery-feature calls in Volley POST requests and hands each JSON result to an
 * HttpCallBack. Four of them build a CustomRequest and attendCampagin builds a
 * HeaderCustomRequest, each from the trimmed url and the caller's params map. Every failure path
 * reports the same myError object instead of the VolleyError Volley delivered, so callers see one
 * fixed message whatever went wrong. Requests are tagged with the caller's Context and queued on
 * the queue VolleyUtil gives for the application object.
 */
package com.syrator.forest.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forest.AppApplication;
import com.syrator.forest.util.CustomRequest;
import com.syrator.forest.util.HeaderCustomRequest;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.VolleyUtil;

import java.util.Map;

import org.json.JSONObject;

public class FindUtils {
    /**
     * Created once per FindUtils instance and shared by every request it sends, so all failures
     * from one instance hand the callback the identical object, which has no network response
     * attached.
     */
    VolleyError myError = new VolleyError("网络请求错误");

    //获取活动信息
    public void getCampaginInfo(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // Apart from trimming url, url and params go to CustomRequest as given, and a null url
        // fails with a NullPointerException here before anything is queued.
        CustomRequest request = new CustomRequest(Request.Method.POST, url.trim(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The incoming error, including any HTTP status in its networkResponse, is dropped
                // in favour of myError.
                callBack.onResponseFailed(myError);
            }
        });
        // The Context is only a tag, usable with cancelAll to drop this request when the screen
        // goes away, and the queue is looked up from the application.
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //参加活动
    public void attendCampagin(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // Unlike the other four calls in this class, this one uses HeaderCustomRequest.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, url.trim(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onResponseFailed(myError);
            }
        });
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //获取旅行故事
    public void getTravel(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        CustomRequest request = new CustomRequest(Request.Method.POST, url.trim(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onResponseFailed(myError);
            }
        });
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //获取旅行故事详情
    public void getTravelDetail(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        CustomRequest request = new CustomRequest(Request.Method.POST, url.trim(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onResponseFailed(myError);
            }
        });
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //发表旅行故事
    public void travelStoryPub(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        CustomRequest request = new CustomRequest(Request.Method.POST, url.trim(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onResponseFailed(myError);
            }
        });
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
}
