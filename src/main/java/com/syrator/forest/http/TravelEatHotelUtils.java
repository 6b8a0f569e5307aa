/*
 * Fetches travel listings, details and ticket orders with Volley, and every call is a
 * CustomRequest using POST whose JSON reply or VolleyError goes unchanged to an HttpCallBack. The
 * methods are instance methods but read no fields, so one object can be reused for any number of
 * calls in any order. Each takes the trimmed url and, except getSpotDetail, the caller's params
 * map. The request is tagged with the caller's Context and queued on the queue VolleyUtil returns
 * for the application object.
 */
package com.syrator.forest.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forest.AppApplication;
import com.syrator.forest.util.CustomRequest;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.VolleyUtil;

import java.util.Map;

import org.json.JSONObject;

public class TravelEatHotelUtils {

    //获取酒店数据
    public void getHotel(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // Apart from trimming url, url and params go to CustomRequest unchanged, and the reply is
        // not inspected here, so any JSON reply, empty or not, arrives through onResponseSuccess.
        CustomRequest request = new CustomRequest(Request.Method.POST, url.trim(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The real VolleyError is passed on, keeping its cause and any networkResponse for
                // the callback.
                callBack.onResponseFailed(error);
            }
        });
        // Tagging with the Context lets cancelAll on that object drop pending hotel, spot and food
        // requests together when the same Context was passed to each.
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    //获取景点数据
    public void getSpot(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // The spot and food queries use the same POST shape as getHotel and differ only in the
        // endpoint the caller passes.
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
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    //获取美食数据
    public void getFood(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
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
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //获取景点详情
    public void getSpotDetail(String url, Context context, final HttpCallBack callBack) {
        // This is the only POST here with null params, so all spot-detail input must already be in
        // url.
        CustomRequest request = new CustomRequest(Request.Method.POST, url.trim(), null, new Response.Listener<JSONObject>() {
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

    //获取门票详情
    public void getTicketDetail(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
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
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //预下单
    public void buyTicket(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // Ticket pre-order goes through CustomRequest too, not HeaderCustomRequest as
        // MallUtils.productBuy does, and the server's reply is passed on untouched.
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
        // Cancelling by this Context before the reply arrives means neither callback method runs
        // for this order request.
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //酒店详情
    public void getHotelDetail(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // Hotel detail takes a params map, unlike getSpotDetail, which passes null.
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
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //酒店评论
    public void getHotelComment(String url, Context context, Map<String, String> params, final HttpCallBack callBack) {
        // Hotel comments are requested with POST and caller params like the detail call above, and
        // the reply JSON goes unchanged to onResponseSuccess.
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
        request.setTag(context);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
}
