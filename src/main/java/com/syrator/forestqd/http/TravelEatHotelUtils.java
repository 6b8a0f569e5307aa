/*
 * Queries hotels, spots, food and tickets for the travel screens. Each of the eight instance
 * methods POSTs to a trimmed URL, tags the request with the caller's Context and adds it to the
 * queue obtained from the application instance. The parsed JSON reply or the original VolleyError
 * goes straight to the HttpCallBack. getTicketDetail is the only method that uses
 * HeaderCustomRequest; the others use CustomRequest. getSpotDetail is the only one that sends a
 * null parameter map.
 */
package com.syrator.forestqd.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 吃住游模块
 */
public class TravelEatHotelUtils {
     
     /**
      * 查询酒店
      */
     public void getHotel(String mUrl, Context mContext, Map<String,String> params ,final HttpCallBack callBack) {
         // 1. 创建一个普通JSON的请求
         CustomRequest request = new CustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
        @Override
           public void onResponse(JSONObject response) {
              // Hotel search results are forwarded as received; paging or filters come only from
              // the caller's params.
              callBack.onResponseSuccess(response);
           }
        }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
              // The actual error is passed through, so callers can tell a timeout from a server
              // error.
              callBack.onResponseFailed(error);
           }
        });
        // Tagging with the Context lets the caller drop this search with cancelAll(mContext), for
        // example when the screen closes.
        request.setTag(mContext);
        
        // 将以上请求对象逐渐到队列中
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
     

       /**
       * 查询景点
       */
    public void getSpot(String mUrl, Context mContext, Map<String,String> params ,final HttpCallBack callBack) {
          // 1. 创建一个普通JSON的请求
          CustomRequest request = new CustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
         @Override
            public void onResponse(JSONObject response) {
               // Same flow as getHotel; only the URL and parameters differ.
               callBack.onResponseSuccess(response);
            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Failures are forwarded unchanged.
               callBack.onResponseFailed(error);
            }
         });
         request.setTag(mContext);
         
         // 将以上请求对象逐渐到队列中
         VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }
    
       /**
       * 查询美食
       */
    public void getFood(String mUrl, Context mContext, Map<String,String> params ,final HttpCallBack callBack) {
          // 1. 创建一个普通JSON的请求
          CustomRequest request = new CustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
         @Override
            public void onResponse(JSONObject response) {
               // Food search follows the same path as the hotel and spot searches.
               callBack.onResponseSuccess(response);
            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Failures are forwarded unchanged.
               callBack.onResponseFailed(error);
            }
         });
         request.setTag(mContext);
         
         // 将以上请求对象逐渐到队列中
         VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }

     
       /**
       * 获得景点的详情
       */
    public void getSpotDetail(String mUrl, Context mContext,final HttpCallBack callBack) {
          // 1. 创建一个普通JSON的请求
          CustomRequest request = new CustomRequest(Request.Method.POST, mUrl.trim(), null, new Response.Listener<JSONObject>() {
         @Override
            public void onResponse(JSONObject response) {
               // The request was built with a null parameter map, so the spot must be identified
               // by the URL alone.
               callBack.onResponseSuccess(response);
            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Failures are forwarded unchanged.
               callBack.onResponseFailed(error);
            }
         });
         request.setTag(mContext);
         
         // 将以上请求对象逐渐到队列中
         VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }
    
   /**
     * 得到门票详情
     * @param mUrl
     * @param mContext
     * @param callBack
     */
    public void getTicketDetail(String mUrl, Context mContext, Map<String,String> params ,final HttpCallBack callBack) {
       // 1. 创建一个普通JSON的请求
       HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
        @Override
         public void onResponse(JSONObject response) {
            // The ticket detail is the one lookup in this class made through HeaderCustomRequest.
            callBack.onResponseSuccess(response);
         }
        }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            // Failures are forwarded unchanged.
            callBack.onResponseFailed(error);
         }
        });
       // Tagged like the other methods, so a single cancelAll(mContext) cancels it along with
       // them.
       request.setTag(mContext);
       
       // 将以上请求对象逐渐到队列中
       VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
   }
   
    
       /**
       * 购票
       */
    public void buyTicket(String mUrl, Context mContext, Map<String,String> params ,final HttpCallBack callBack) {
          // 1. 创建一个普通JSON的请求
          CustomRequest request = new CustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
         @Override
            public void onResponse(JSONObject response) {
               // Buying a ticket uses CustomRequest, not the HeaderCustomRequest used for the
               // ticket detail. Whether the purchase went through has to be read from the returned
               // JSON.
               callBack.onResponseSuccess(response);
            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // A failed purchase is reported with its original error.
               callBack.onResponseFailed(error);
            }
         });
         request.setTag(mContext);
         
         // 将以上请求对象逐渐到队列中
         VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }
     
       /**
       * 酒店详情
       */
    public void getHotelDetail(String mUrl, Context mContext, Map<String,String> params ,final HttpCallBack callBack) {
          // 1. 创建一个普通JSON的请求
          CustomRequest request = new CustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
         @Override
            public void onResponse(JSONObject response) {
               // Hotel detail uses the same CustomRequest POST as the hotel search.
               callBack.onResponseSuccess(response);
            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Failures are forwarded unchanged.
               callBack.onResponseFailed(error);
            }
         });
         request.setTag(mContext);
         
         // 将以上请求对象逐渐到队列中
         VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }
     
       /**
       * 酒店点评
       */
    public void getHotelComment(String mUrl, Context mContext, Map<String,String> params ,final HttpCallBack callBack) {
          // 1. 创建一个普通JSON的请求
          CustomRequest request = new CustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
          @Override
            public void onResponse(JSONObject response) {
               // Hotel comments are fetched by POST with the caller's params, for example paging
               // fields if the caller supplies them.
               callBack.onResponseSuccess(response);
            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Failures are forwarded unchanged.
               callBack.onResponseFailed(error);
            }
         });
         // The request is tagged before being enqueued, so it can still be cancelled immediately
         // after this method returns.
         request.setTag(mContext);
         
         // 将以上请求对象逐渐到队列中
         VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }

}
