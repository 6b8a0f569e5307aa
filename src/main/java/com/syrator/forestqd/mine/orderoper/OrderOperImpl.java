/*
 * Runs the user's actions on one order. Refund request, cancel, delete and confirm receipt each
 * show a confirmation dialog, then send a POST built by HeaderCustomRequest and queued on the
 * shared Volley queue. Pay, logistics view and comment only start another activity with the
 * order's data. Each public method first stores the caller's OperSuccessListener in one shared
 * field, and the response listener classes call that field when the server reports msgState 1. The
 * field is overwritten on every call, so if a second action starts before the first reply arrives,
 * the first reply notifies the newer listener.
 */
package com.syrator.forestqd.mine.orderoper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.CommentProductActivity;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.logistics.LogisticsActivity;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderOperImpl implements OrderOperate {
    /**
     * Shared by all operations and read only by the response listeners. It may be null, which each
     * listener checks before calling success().
     */
    OperSuccessListener mOperSuccessListener;

    /**
     * Callback invoked only from the response listeners below, after the server answers a cancel,
     * delete, refund or confirm request with msgState 1.
     */
    public interface OperSuccessListener {
        void success();
    }

    /**
     * Hosts the dialogs, starts the next screens and supplies the string resources used in toasts.
     */
    Activity activity;

    public OrderOperImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for confirmation and sends the refund request only from the positive button. The
     * negative button just dismisses the dialog, so no request is sent and the listener is not
     * called.
     */
    @Override
    public void returnMoney(final MyOrderBean myOrderBean, OperSuccessListener mOperSuccessListener) {
        this.mOperSuccessListener = mOperSuccessListener;
        new AlertDialog.Builder(activity).setTitle("确认发起退款申请？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Calls the private overload, which takes the order id and type
                                // instead of the bean.
                                returnMoney(myOrderBean.getOrderid(),
                                        myOrderBean.getOrdertype());
                            }
                        }
                )
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .create().show();

    }

    /**
     * Same confirm-then-POST pattern as returnMoney, sent to the CANCEL_NO_PAY_ORDER endpoint,
     * with the reply handled by CancelListListener.
     */
    @Override
    public void cancelOrder(final MyOrderBean myOrderBean, OperSuccessListener mOperSuccessListener) {
        this.mOperSuccessListener = mOperSuccessListener;
        new AlertDialog.Builder(activity).setTitle("确认取消订单？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                cancelOrder(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
                            }
                        }
                )
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .create().show();

    }

    /**
     * Opens PayTypeActivity for a result with request code 2. The outcome comes back through the
     * host activity's onActivityResult rather than through the stored listener.
     */
    @Override
    public void pay(MyOrderBean myOrderBean, OperSuccessListener mOperSuccessListener) {
        this.mOperSuccessListener = mOperSuccessListener;
        Intent mIntent = new Intent(activity, PayTypeActivity.class);
        Bundle bundle = new Bundle();
        // The order code, not the order id, is passed as ordernum. The whole bean also travels as
        // a Serializable extra.
        bundle.putString("ordernum", myOrderBean.getCode());
        bundle.putString("orderType", myOrderBean.getOrdertype());
        bundle.putString("name", "商品");
        bundle.putSerializable("data", myOrderBean);
        // The amount to pay goes through a static field on AppApplication rather than the bundle,
        // so it is set before the activity starts.
        AppApplication.totalPrice = myOrderBean.getRealprice();
        mIntent.putExtras(bundle);
        activity.startActivityForResult(mIntent, 2);
    }

    /**
     * Confirms before deleting. The POST is sent only from the positive button, and its reply goes
     * to DeleteListListener.
     */
    @Override
    public void deleteOrder(final MyOrderBean myOrderBean, OperSuccessListener mOperSuccessListener) {

        this.mOperSuccessListener = mOperSuccessListener;
        new AlertDialog.Builder(activity).setTitle("确认删除订单？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                deleteOrder(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
                            }
                        }
                )
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .create().show();
    }

    /**
     * Opens the logistics screen for the order. No request is sent and no callback runs here.
     */
    @Override
    public void seeTrans(MyOrderBean myOrderBean, OperSuccessListener mOperSuccessListener) {
        this.mOperSuccessListener = mOperSuccessListener;
        Intent mIntent = new Intent(activity, LogisticsActivity.class);
        mIntent.putExtra("ID", myOrderBean.getOrderid());
        mIntent.putExtra("orderType", myOrderBean.getOrdertype());
        // Reads the first order item, so the order must contain at least one item or this call
        // throws.
        mIntent.putExtra("imgurl", myOrderBean.getOrderItem().get(0).getImg());
        activity.startActivity(mIntent);
    }

    @Override
    public void comment(MyOrderBean myOrderBean, OperSuccessListener mOperSuccessListener) {
        this.mOperSuccessListener = mOperSuccessListener;
        Intent i = new Intent(activity, CommentProductActivity.class);
        // The full bean is passed as a fastjson string, alongside separate id, product id and type
        // extras taken from it.
        i.putExtra("myOrderBean", JSON.toJSONString(myOrderBean));
        i.putExtra("ID", myOrderBean.getOrderid());
        // The product id comes from the first order item only, so the order needs at least one
        // item.
        i.putExtra("productid", myOrderBean.getOrderItem().get(0).getBakproductid());
        i.putExtra("orderItemid", myOrderBean.getOrderid());
        i.putExtra("orderType", myOrderBean.getOrdertype());
        activity.startActivity(i);
    }

    /**
     * Unlike the other request actions, the dialog is built in the private confirmOrder, so the
     * bean is reduced to its id and type first.
     */
    @Override
    public void confirmReceive(MyOrderBean myOrderBean, OperSuccessListener mOperSuccessListener) {

        this.mOperSuccessListener = mOperSuccessListener;
        confirmOrder(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
    }

    /**
     * Shows the receipt confirmation and builds the POST inside the positive-button handler, so
     * the request is created only after the user agrees.
     */
    private void confirmOrder(final String id, final String orderType) {

        new AlertDialog.Builder(activity).setTitle("确认收货？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Map<String, String> paramMap = new HashMap<>();
                                paramMap.put("orderid", id);
                                paramMap.put("orderType", orderType);
                                // Both listeners are new instances for each request. Errors go to
                                // MyErrorListener and never reach the success callback.
                                HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CONFIRM_ORDER.trim()),
                                        paramMap,
                                        new ConfirmListener(),
                                        new MyErrorListener());
                                request.setTag(this);
                                VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

                            }
                        }
                )
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .create().show();
    }

    /**
     * Posts orderid and orderType to the cancel endpoint. It is called only from the confirmed
     * dialog in the public cancelOrder.
     */
    private void cancelOrder(final String id, final String orderType) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderid", id);
        paramMap.put("orderType", orderType);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CANCEL_NO_PAY_ORDER.trim()),
                paramMap,
                new CancelListListener(),
                new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    private void returnMoney(final String id, final String orderType) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderid", id);
        // The refund reason is a fixed text, not something the user enters.
        paramMap.put("refundresult", "退款原因");
        paramMap.put("orderType", orderType);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.RETURN_MONEY.trim()),
                paramMap,
                new ReturnMoneyListener(),
                new MyErrorListener());
        // The tag lets the queue find this request later, for example through Volley's cancelAll
        // with the same tag.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    /**
     * Same parameters as cancel, posted to DELETE_ORDER. The id is logged before sending.
     */
    private void deleteOrder(final String id, final String orderType) {
        Map<String, String> paramMap = new HashMap<>();
        LogUtils.i("hh", id);
        paramMap.put("orderid", id);
        paramMap.put("orderType", orderType);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.DELETE_ORDER.trim()),
                paramMap,
                new DeleteListListener(),
                new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    /**
     * Handles network or server errors for every request by toasting the error's text. The success
     * listener is not called, so the caller gets no notice of the failure.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }


    class CancelListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + toString(), response.toString());
            // optInt returns 0 when msgState is missing, so a reply without it is treated as a
            // failure and its msgContent is shown.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue 1 picks the success message. Any other value, including a missing
                // one read as 0, picks the failure message.
                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage(activity.getResources().getString(R.string.order_cancel_success));
                } else {
                    ToastUtil.showMessage(activity.getResources().getString(R.string.order_cancel_failed));
                }
                // The callback runs whenever msgState is 1, even if returnValue reported failure,
                // so the caller is notified in both cases.
                if (mOperSuccessListener != null)
                    mOperSuccessListener.success();
            }
        }

    }


    /**
     * Checks only msgState, with no returnValue check and no success toast, so msgState 1 alone
     * triggers the callback.
     */
    class ConfirmListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (mOperSuccessListener != null)
                    mOperSuccessListener.success();
            }
        }
    }

    /**
     * Same flow as CancelListListener, using the delete messages.
     */
    class DeleteListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage(activity.getResources().getString(R.string.order_delete_success));
                } else {
                    ToastUtil.showMessage(activity.getResources().getString(R.string.order_delete_failed));
                }
                if (mOperSuccessListener != null)
                    mOperSuccessListener.success();
            }
        }
    }

    /**
     * Same flow as CancelListListener, using the refund-application messages. For example,
     * msgState 1 with returnValue 0 shows the failure text yet still calls success().
     */
    class ReturnMoneyListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage(activity.getResources().getString(R.string.order_apply_return_success));
                } else {
                    ToastUtil.showMessage(activity.getResources().getString(R.string.order_apply_return_failed));
                }
                if (mOperSuccessListener != null)
                    mOperSuccessListener.success();
            }

        }

    }
}
