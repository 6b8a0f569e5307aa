/*
 * Sends the app's user-account requests through Volley, each built as a HeaderCustomRequest and
 * reported to an HttpCallBack with the raw JSON or VolleyError. All methods are static and share
 * no fields, so each call is independent and may be made in any order. sendSuggest and getUserInfo
 * use POST and the rest use GET. changePhoto, readMessage and getProdut hand a params map to their
 * GET request, while the others pass null. Each request is tagged with the caller's Context and
 * placed on the queue VolleyUtil returns for the application object.
 */
package com.syrator.forest.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forest.AppApplication;
import com.syrator.forest.util.HeaderCustomRequest;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.VolleyUtil;

import java.util.Map;

import org.json.JSONObject;

public class MineUtils {

    //提交意见反馈
    public static void sendSuggest(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // The feedback content travels in params with POST, and a null url fails in trim before
        // anything is queued.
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
        // The Context serves only as the cancel tag, and calling cancelAll with the same object
        // stops this request's callback from being delivered.
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //获取用户信息
    public static void getUserInfo(String url, Context context, final HttpCallBack callBack) {
        // Passes null instead of a params map while still using POST, so the caller supplies
        // nothing beyond url.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, url.trim(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The JSON object is passed through untouched, and no result field inside it is
                // checked here.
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

    //获取会员信息
    public static void getUserVip(String url, Context context, final HttpCallBack callBack) {
        // This is a GET with null params, so the caller supplies nothing but url.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, url.trim(), null, new Response.Listener<JSONObject>() {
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

    //获取会员礼品
    public static void getUserGift(String url, Context context, final HttpCallBack callBack) {
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, url.trim(), null, new Response.Listener<JSONObject>() {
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

    //获取系统消息
    public static void getUserMeaaage(String url, Context context, final HttpCallBack callBack) {
        // Uses the same bodyless GET shape as getUserVip and getUserGift, and the detail and
        // delete calls below differ only in the url the caller builds.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, url.trim(), null, new Response.Listener<JSONObject>() {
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

    //获取系统消息详情
    public static void getUserMeaaageDetail(String url, Context context, final HttpCallBack callBack) {
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, url.trim(), null, new Response.Listener<JSONObject>() {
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

    //删除系统消息
    public static void deletMeaaage(String url, Context context, final HttpCallBack callBack) {
        // Deletion is issued as a GET with null params, so the only caller input is url.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, url.trim(), null, new Response.Listener<JSONObject>() {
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

    //修改用户头像
    public static void changePhoto(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // A params map is passed even though the method is GET, and whether it reaches the server
        // depends on how HeaderCustomRequest treats params for GET.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, url.trim(), params, new Response.Listener<JSONObject>() {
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


    //设置消息已读
    public static void readMessage(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, url.trim(), params, new Response.Listener<JSONObject>() {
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


    //获取已购商品
    public static void getProdut(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, url.trim(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is forwarded unchanged, so callers can read networkResponse for
                // the HTTP status when one was received.
                callBack.onResponseFailed(error);
            }
        });
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
}
