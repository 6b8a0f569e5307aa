/*
 * Sends activity and travel-note requests. All seven methods POST a parameter map to a trimmed
 * URL, tag the request with the caller's Context and enqueue it on the queue taken from the
 * application instance. Depending on the endpoint, a method uses CustomRequest or
 * HeaderCustomRequest; the two kinds alternate method by method. Unlike the other request modules,
 * every error listener here ignores the VolleyError it receives and reports the instance's myError
 * field instead. As a result, each failure from one FindUtils object reaches the caller as that
 * same object with the same fixed message.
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
 * 玩模块
 */
public class FindUtils {
     // 网络请求错误
     VolleyError myError = new VolleyError("网络请求错误");

     /**
     * 获取活动信息
     */
     public void getCampaginInfo(String mUrl, Context mContext, Map<String,String> params , final HttpCallBack callBack) {
          // 1. 创建一个请求
          CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, mUrl.trim(), params , new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                    // Success is forwarded unchanged; only the failure path is rewritten in this
                    // class.
                    callBack.onResponseSuccess(response);
               }
          }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                    // The incoming error is dropped. A timeout, an HTTP error status or an
                    // unparsable body all reach the callback as the one shared myError object.
                    callBack.onResponseFailed(myError);
               }
          });
          // Tagging with the Context lets the caller cancel this request with cancelAll(mContext),
          // for example when leaving the screen.
          jsonObjectRequest.setTag(mContext);
         
          // 将以上请求对象逐渐到队列中
          VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
     }
     
     /**
     * 参加活动
     */
     public void attendCampagin(String mUrl, Context mContext, Map<String, String> params,final HttpCallBack callBack) {
          // 1. 创建一个请求
          HeaderCustomRequest jsonObjectRequest = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                    // Joining an activity goes through HeaderCustomRequest, unlike the info lookup
                    // above, which uses CustomRequest.
                    callBack.onResponseSuccess(response);
               }
          }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                    // Because myError is an instance field created once, two failing requests on
                    // the same FindUtils hand the callback the identical object. Comparing errors
                    // therefore cannot tell them apart.
                    callBack.onResponseFailed(myError);
               }
          });
          jsonObjectRequest.setTag(mContext);
          
          // 将以上请求对象逐渐到队列中
          VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
     }
     
     /**
     * 得到热门游记攻略
     */
     public void getTravel(String mUrl, Context mContext, Map<String,String> params , final HttpCallBack callBack) {
          // 1. 创建一个请求
          CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, mUrl.trim(), params , new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                    // Same flow as getCampaginInfo; only the URL and parameters supplied by the
                    // caller differ.
                    callBack.onResponseSuccess(response);
               }
          }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                    // As elsewhere in this class, the actual cause is not passed on.
                    callBack.onResponseFailed(myError);
               }
          });
          jsonObjectRequest.setTag(mContext);
          
          // 将以上请求对象逐渐到队列中
          VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
     }
     
    /**
    * 获取我的游记信息
    */
    public void getMyTravel(String mUrl, Context mContext, Map<String,String> params , final HttpCallBack callBack) {
         // 1. 创建一个请求
         HeaderCustomRequest jsonObjectRequest = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(), params , new Response.Listener<JSONObject>() {
              @Override
              public void onResponse(JSONObject response) {
                   // Reading the caller's own notes uses HeaderCustomRequest, while the public
                   // note list in getTravel uses CustomRequest.
                   callBack.onResponseSuccess(response);
              }
         }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                   // A failed lookup of the caller's notes is reported with the same generic error
                   // as every other failure here.
                   callBack.onResponseFailed(myError);
              }
         });
         jsonObjectRequest.setTag(mContext);
         
         // 将以上请求对象逐渐到队列中
         VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
    }
    
    /**
    * 游记详情
    */
    public void getTravelDetail(String mUrl, Context mContext, Map<String,String> params , final HttpCallBack callBack) {
       // 1. 创建一个请求
       CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, mUrl.trim(), params , new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
               // The detail payload is passed on whole; any field extraction is left to the
               // callback.
               callBack.onResponseSuccess(response);
          }
         }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
               // The generic error is reported here too.
               callBack.onResponseFailed(myError);
          }
       });
       jsonObjectRequest.setTag(mContext);
       
       // 将以上请求对象逐渐到队列中
       VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
    }
    
    /**
    * 删除游记
    */
    public void deleteTravel(String mUrl, Context mContext, Map<String,String> params , final HttpCallBack callBack) {
       // 1. 创建一个请求
       HeaderCustomRequest jsonObjectRequest = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(), params , new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
               // The success callback receives whatever JSON the server returns. Whether the
               // deletion actually succeeded has to be read from that body, since this layer does
               // not check it.
               callBack.onResponseSuccess(response);
          }
         }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
               // The generic error is reported again; a rejected delete and a lost connection look
               // the same to the caller.
               callBack.onResponseFailed(myError);
          }
       });
       jsonObjectRequest.setTag(mContext);
       
       // 将以上请求对象逐渐到队列中
       VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
    }
    
    /** 
    * 发布游记
    */
    public void travelStoryPub(String mUrl, Context mContext, Map<String, String> params,final HttpCallBack callBack) {
          // 1. 创建一个普通JSON的请求
          CustomRequest request = new CustomRequest(Request.Method.POST, mUrl.trim(), params, new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                    // Publishing a note goes through CustomRequest, although deleteTravel above
                    // uses HeaderCustomRequest.
                    callBack.onResponseSuccess(response);
               }
          }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                    // A failed publication is reported with the generic error like the other
                    // methods.
                    callBack.onResponseFailed(myError);
               }
          });
          // The request is tagged before being enqueued, so cancelAll(mContext) issued right after
          // this method returns can still cancel it.
          request.setTag(mContext);
          
          // 将以上请求对象逐渐到队列中
          VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }
}
