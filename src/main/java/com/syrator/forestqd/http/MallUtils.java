/*
 * Issues product requests for the mall screens and passes each parsed JSON reply or VolleyError
 * straight to the HttpCallBack. getProductType and productDetail send bodyless JsonObjectRequests,
 * which Volley issues as GET because the body argument is null. productSearch POSTs its parameter
 * map through CustomRequest. The static follow, checkFollow and productBuy POST theirs through
 * HeaderCustomRequest. Every request is tagged with the caller's Context and added to the queue
 * taken from the application instance, so none needs a MallUtils object to share state.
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
 * 商城模块
 */
public class MallUtils {

     /**
     * 获取商品类型
     */
     public void getProductType(String mUrl, Context mContext, final HttpCallBack callBack) {
          // 发送一个普通JSON的请求
          JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mUrl.trim(), null, new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                    // Only a reply that parses as a JSON object reaches here. A JSON array or
                    // plain text arrives at the error listener instead.
                    callBack.onResponseSuccess(response);
               }
          }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                    // The real error is forwarded, unlike in the activity module, so callers can
                    // inspect its type or network response.
                    callBack.onResponseFailed(error);
               }
          });
          // The Context serves only as the cancellation tag; it is not used to obtain the queue.
          jsonObjectRequest.setTag(mContext);
          // 将以上请求对象逐渐到队列中
          VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
     }
     
     /**
     * 产品搜索
     */
     public void productSearch(String mUrl, Context mContext, Map<String, String> params ,final HttpCallBack callBack) {
          // 1. 创建一个普通JSON的请求
         CustomRequest request = new CustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
         @Override
            public void onResponse(JSONObject response) {
               // Search results are passed on as a single JSON object. Paging or filtering is
               // whatever the caller put in params.
               callBack.onResponseSuccess(response);
            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Search failures keep their original cause.
               callBack.onResponseFailed(error);
            }
         });
         request.setTag(mContext);
         
         // 将以上请求对象逐渐到队列中
         VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }
     
     
     /**
    * 产品详情
    */
    public void productDetail(String mUrl, Context mContext, final HttpCallBack callBack) {
       // 发送一个普通JSON的请求
       JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mUrl.trim(), null, new Response.Listener<JSONObject>() {
          // Like getProductType, this needs no parameters beyond what the caller encoded into the
          // URL, because the body is null.
          @Override
          public void onResponse(JSONObject response) {
            callBack.onResponseSuccess(response);
          }
       }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Failures keep their original cause here as well.
               callBack.onResponseFailed(error);
            }
         });
     jsonObjectRequest.setTag(mContext);
     // 将以上请求对象逐渐到队列中
     VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
   }

   /**
    * 关注商品 添加关注
    */
   public static void follow(String mUrl, Context mContext, Map<String,String> params ,final HttpCallBack callBack) {
       // 1. 发送一个普通JSON的请求
       HeaderCustomRequest jsonObjectRequest = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
             // This method and the two after it are static, so they can be called without a
             // MallUtils instance, unlike the methods above.
             callBack.onResponseSuccess(response);
          }
       }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
             // A failed follow reports its real error to the callback.
             callBack.onResponseFailed(error);
          }
       });
         // All three static methods tag their request the same way, so one cancelAll(mContext)
         // covers them together with the instance methods' requests.
         jsonObjectRequest.setTag(mContext);
         // 将以上请求对象逐渐到队列中
         VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
     }
     
   /**
    * 获取是否关注该商品
    */
    public static void checkFollow(String mUrl, Context mContext, Map<String, String> params,final HttpCallBack callBack) {
         // 1. 发送一个普通JSON的请求
         HeaderCustomRequest jsonObjectRequest = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
               // The follow state is read from the returned JSON by the callback; this layer does
               // not interpret it.
               callBack.onResponseSuccess(response);
            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               callBack.onResponseFailed(error);
            }
         });
         jsonObjectRequest.setTag(mContext);
         // 将以上请求对象逐渐到队列中
         VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
    }
    
    /**
     * 购买
    */
     public static void productBuy(String mUrl, Context mContext, Map<String, String> params,final HttpCallBack callBack) {
          // 1. 发送一个普通JSON的请求
          HeaderCustomRequest jsonObjectRequest = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                    // Purchase results are passed on untouched; whether an order was created must
                    // be read from the returned body.
                    callBack.onResponseSuccess(response);
               }
          }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                    callBack.onResponseFailed(error);
               }
          });
          // A null URL fails at mUrl.trim() before this point, so nothing is queued for it.
          jsonObjectRequest.setTag(mContext);
          // 将以上请求对象逐渐到队列中
          VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
     }
}
