/*
 * Sends personal-centre requests through HeaderCustomRequest. Each of the eleven methods is
 * static, builds one request for a trimmed URL, tags it with the caller's Context and adds it to
 * the queue taken from the application instance. The HTTP method varies by endpoint: sendSuggest
 * and the three-argument getUserInfo POST, and the rest use GET, some with a parameter map and
 * some with null. The four-argument getUserInfo adds a guard on the stored "token" value and
 * forwards an isInterrput flag to the request. Results and the real VolleyError are passed to the
 * HttpCallBack unchanged.
 */
package com.syrator.forestqd.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心模块
 */
public class MineUtils {

     /**
     * 意见反馈
     */
    public static void sendSuggest(String mUrl, Context mContext, Map<String, String> params, final HttpCallBack callBack) {
        // 1. 创建一个普通JSON的请求
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(),params,new Response.Listener<JSONObject>() {
           @Override
           public void onResponse(JSONObject response) {
              // Feedback submission reports the server's JSON reply as success; judging its
              // content is left to the caller.
              callBack.onResponseSuccess(response);
           }
        }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
              // The original error is forwarded so the caller can react to its type.
              callBack.onResponseFailed(error);
           }
        });
        // Tagging with the Context lets the caller cancel this request with cancelAll(mContext).
        request.setTag(mContext);
        // 将以上请求对象逐渐到队列中
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
     }
     
     /**
     * 获得用户信息(个人中心界面)
     * 请求类型为Post
     */
    public static void getUserInfo(String mUrl, Context mContext, final HttpCallBack callBack) {
       // 1. 创建一个普通JSON的请求
       HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(),null,new Response.Listener<JSONObject>() {
          // POST with a null parameter map; anything the endpoint needs beyond the URL has to come
          // from HeaderCustomRequest itself.
          @Override
          public void onResponse(JSONObject response) {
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
     * 获得用户信息(个人中心界面)
     * 只有已保存token时才发送请求，isInterrput 传给 HeaderCustomRequest
    */
    public static void getUserInfo(String mUrl, Context mContext, final HttpCallBack callBack, boolean isInterrput) {
       // 1. 创建一个普通JSON的请求
       if(AppApplication.getInstance().config.getString("token", "").length()!=0){
          // Reached only when config.getString("token", "") has a non-zero length. With an empty
          // value the method returns without queuing anything, and neither callback fires, so a
          // caller waiting on the callback gets no signal at all. The extra isInterrput argument
          // passed to the constructor is the only other difference from the three-argument
          // overload.
          HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, mUrl.trim(),null,new Response.Listener<JSONObject>() {
             @Override
             public void onResponse(JSONObject response) {
                callBack.onResponseSuccess(response);
             }
          }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                  callBack.onResponseFailed(error);
               }
            },isInterrput);
          // Tagging happens inside the guard, so with no token there is nothing to cancel either.
          request.setTag(mContext);
          // 将以上请求对象逐渐到队列中
          VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
       }
    }
     
     
    /**
    * 我的VIP
    */
    public static void getUserVip(String mUrl, Context mContext, final HttpCallBack callBack) {
       // 1. 创建一个普通JSON的请求
       HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, mUrl.trim(),null,new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
             // From here on the requests use GET instead of POST, with no parameter map.
             callBack.onResponseSuccess(response);
          }
       }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Errors from the VIP lookup reach the caller unchanged.
               callBack.onResponseFailed(error);
            }
         
       });
       request.setTag(mContext);
       // 将以上请求对象逐渐到队列中
       VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
     
     
   /**
    * 我的礼券
    */
    public static void getUserGift(String mUrl, Context mContext, final HttpCallBack callBack) {
         // 1. 创建一个普通JSON的请求
         HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, mUrl.trim(),null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
               // Same flow as getUserVip; only the URL differs.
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
      * 我的消息
     */
    public static void getUserMeaaage(String mUrl, Context mContext, final HttpCallBack callBack) {
        // 1. 创建一个普通JSON的请求
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, mUrl.trim(),null,new Response.Listener<JSONObject>() {
           @Override
           public void onResponse(JSONObject response) {
              // The message list arrives as one JSON object; its structure is up to the callback.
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
     * 我的消息详情
    */
    public static void getUserMeaaageDetail(String mUrl, Context mContext, final HttpCallBack callBack) {
        // 1. 创建一个普通JSON的请求
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, mUrl.trim(),null,new Response.Listener<JSONObject>() {
           @Override
           public void onResponse(JSONObject response) {
              // Which message is fetched is determined solely by the URL, since no parameters are
              // sent.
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
      * 删除我的留言
     */
    public static void deletMeaaage(String mUrl, Context mContext, final HttpCallBack callBack) {
        // 1. 创建一个普通JSON的请求
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, mUrl.trim(),null,new Response.Listener<JSONObject>() {
           @Override
           public void onResponse(JSONObject response) {
              // A deletion is sent as GET with no parameters, so the URL alone must identify the
              // message.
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
     * 更换头像
     */
     public static void changePhoto(String mUrl, Context mContext, Map<String, String> params,final HttpCallBack callBack) {
          // 1. 创建一个普通JSON的请求
          HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, mUrl.trim(),params,new Response.Listener<JSONObject>() {
             @Override
             public void onResponse(JSONObject response) {
                // The params map is handed to a GET request; how it is sent depends on
                // HeaderCustomRequest.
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
    * 设置消息已读
    */
    public static void readMessage(String mUrl, Context mContext, Map<String, String> params,final HttpCallBack callBack) {
       // 1. 创建一个普通JSON的请求
       HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, mUrl.trim(),params,new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
             // Like changePhoto, this is a GET request that still carries a parameter map.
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
     * 获得当前产品的信息
     */
   public static void getProdut(String mUrl, Context mContext, Map<String, String> params,final HttpCallBack callBack) {
      // 1. 创建一个普通JSON的请求
      HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, mUrl.trim(),params,new Response.Listener<JSONObject>() {
         @Override
         public void onResponse(JSONObject response) {
            // The product data is passed on whole for the callback to unpack.
            callBack.onResponseSuccess(response);
         }
      }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Failures are forwarded unchanged.
               callBack.onResponseFailed(error);
            }
         });
     // Tagging with the Context lets this lookup be cancelled with the caller's other requests.
     request.setTag(mContext);
     // 将以上请求对象逐渐到队列中
     VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
   }
}
