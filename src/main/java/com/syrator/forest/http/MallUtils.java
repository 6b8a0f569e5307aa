/*
 * Issues shopping-related Volley requests and relays each JSON result or VolleyError straight to
 * an HttpCallBack. The catalogue reads getProductType and productDetail use a bodyless
 * JsonObjectRequest, and productSearch posts params through CustomRequest. The static follow,
 * checkFollow and productBuy post through HeaderCustomRequest. The first three are instance
 * methods and the last three are static, so only the former need an object, and since none touches
 * fields no state is shared between calls. Every request is tagged with the caller's Context and
 * added to the queue VolleyUtil returns for the application object.
 */
package com.syrator.forest.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forest.AppApplication;
import com.syrator.forest.util.CustomRequest;
import com.syrator.forest.util.HeaderCustomRequest;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.VolleyUtil;

import java.util.Map;

import org.json.JSONObject;

public class MallUtils {
    //获取商品种类
    public void getProductType(String url, Context context, final HttpCallBack callBack) {
        // Passing null as the JSON body makes Volley choose GET, so any query must already be part
        // of url.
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
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    //商品搜索
    public void productSearch(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // The search input travels only in params, handed to CustomRequest with POST.
        CustomRequest request = new CustomRequest(Request.Method.POST, url.trim(), params, new Response.Listener<JSONObject>() {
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
        // The tag lets a caller cancel outstanding requests for this Context through cancelAll,
        // but the queue itself is not derived from it.
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //获取商品详细信息
    public void productDetail(String url, Context context, final HttpCallBack callBack) {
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
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //订阅/取消订阅
    public static void follow(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // Static, like checkFollow and productBuy, so it can be called without a MallUtils
        // instance, and the trimmed url and params go to HeaderCustomRequest as a POST.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, url.trim(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike in FindUtils, the real VolleyError reaches the callback, so its status
                // and cause stay available.
                callBack.onResponseFailed(error);
            }
        });
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //判断用户是否订阅了该商品
    public static void checkFollow(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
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

    //订单预下单
    public static void productBuy(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // Pre-ordering goes through the same HeaderCustomRequest POST path, and a null url throws
        // from trim before any request exists.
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
