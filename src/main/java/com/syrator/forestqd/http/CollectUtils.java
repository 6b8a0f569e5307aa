/*
 * Wraps comment-related endpoints as Volley requests. Each method builds a request for the trimmed
 * URL, tags it with the caller's Context and adds it to the queue obtained from the application
 * instance, then returns at once. The parsed JSON response or the VolleyError is handed to the
 * HttpCallBack unchanged. The first getComment overload passes a null body to JsonObjectRequest,
 * which Volley sends as GET. The other overload and sendComment POST the parameter map through
 * CustomRequest and HeaderCustomRequest respectively.
 */
package com.syrator.forestqd.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 收集模块
 */
public class CollectUtils {
     /**
     * 获取景点推荐，星度包含，景区攻略
     */
     public void getComment(String mUrl, Context mContext, final HttpCallBack callBack) {
          // 发送一个普通JSON的请求
          JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mUrl.trim(), null, new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                    // Volley calls this only after the body parsed as a JSON object, so the
                    // callback never sees raw text.
                    callBack.onResponseSuccess(response);
               }
          }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                    // The real VolleyError is forwarded, so the caller can tell a parse failure
                    // from a network or server failure by its type.
                    callBack.onResponseFailed(error);
               }
          });
          // The tag is what RequestQueue.cancelAll(tag) matches on. The queue itself comes from
          // the application instance, so the Context matters here only as this tag.
          jsonObjectRequest.setTag(mContext);
          // 将以上请求对象逐渐到队列中
          VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
     }
     
     /**
     * 景点旅游推荐
     */
     public void getComment(String mUrl, Context mContext, Map<String, String> params,final HttpCallBack callBack) {
          // 发送一个普通JSON的请求
          Response.Listener listener = new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                    callBack.onResponseSuccess(response);
               }
          };
          Response.ErrorListener errorListener = new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                    callBack.onResponseFailed(error);
               }
          };
          // Calling mUrl.trim() means a null URL throws NullPointerException here, before anything
          // is queued. The params map is handed on as given.
          CustomRequest request = new CustomRequest(Request.Method.POST, mUrl.trim(), params, listener, errorListener);
          // With the same tag as the GET overload, one cancelAll(mContext) drops both kinds of
          // request.
          request.setTag(mContext);
          // 将以上请求对象逐渐到队列中
          VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }
     
     
     
     
     /**
     * 景区点评
     */
     public void sendComment(String mUrl, Context mContext, Map<String, String> params,final HttpCallBack callBack) {
          // 发送一个普通JSON的请求
          Response.Listener listener = new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                    callBack.onResponseSuccess(response);
               }
          };
          Response.ErrorListener errorListener = new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                    callBack.onResponseFailed(error);
               }
          };
          // Identical in flow to the parameterised getComment. The only difference is that
          // HeaderCustomRequest takes the place of CustomRequest.
          HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(), params, listener, errorListener);
          // Tagged like the reads, so a screen that cancels its requests also cancels a pending
          // comment submission.
          request.setTag(mContext);
          // 将以上请求对象逐渐到队列中
          VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }
     
     
     
     
}
