/*
 * Shows one gift order and lets the user act on it according to its status. onCreate reads the
 * order id, status, type and a JSON-encoded MyOrderBean from the Intent, paints the status name,
 * icon and action buttons, then posts an order-detail request. CustomListListener fills in the
 * receiver, shop, gift and package rows from the reply and re-applies the server's status. Button
 * clicks go to OrderOperImpl, and most of its success callbacks fetch the detail again so the
 * screen shows the new status. Every request is tagged with the activity and shares one progress
 * dialog, which each listener dismisses, and onDestroy cancels that tag.
 */
package com.syrator.forestqd.index.gift;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.GiftBagOrderDetailBean;
import com.syrator.forestqd.mine.CommentProductActivity;
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.mine.adapter.goodorder.OrderDetailAdapter;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.orderoper.OrderOperImpl;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own click listener: setOrderOperation registers it on every action button it
 * shows, and onClick dispatches by view id.
 */
public class GiftOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the parameter name for the order type in getCustomDetail; onCreate reads the same
     * key from the Intent as a literal string.
     */
    public static final String TYPE = "type";
    /**
     * ButterKnife fills these package-private fields through the generated ViewBinder during
     * ButterKnife.bind(this), so they are null before that call in onCreate.
     */
    @Bind(R.id.txt_cancel)
    TextView txtCancel;

    @Bind(R.id.txt_confirm)
    TextView txtConfirm;

    @Bind(R.id.txt_log)
    TextView txtLog;

    @Bind(R.id.txt_delete)
    TextView txtDelete;

    @Bind(R.id.txt_trans)
    TextView txtTrans;

    @Bind(R.id.txt_comment)
    TextView txtComment;

    @Bind(R.id.txt_return_money)
    TextView txtReturnMoney;

    @Bind(R.id.txt_money_returning)
    TextView txtMoneyReturning;

    @Bind(R.id.txt_pay)
    TextView txtPay;

    @Bind(R.id.line_bottom)
    LinearLayout lineBottom;

    /**
     * Order id from the Intent extra "ID"; it is sent as orderId in every detail request and
     * copied into myOrderBean.
     */
    String ID;

    /**
     * Order summary passed to every OrderOperImpl call; it is parsed from the Intent JSON, then
     * its item list and ordertype are replaced each time a detail reply arrives.
     */
    MyOrderBean myOrderBean;

    /**
     * Latest parsed detail reply; it stays null until the first successful response.
     */
    GiftBagOrderDetailBean orderDetail;

    @Bind(R.id.txt_send_time)
    TextView txtSendTime;

    @Bind(R.id.txt_time)
    TextView txtTime;

    public Context mContext;
    @Bind(R.id.img_state)
    ImageView imgState;

    @Bind(R.id.txt_state)
    TextView txtState;

    @Bind(R.id.img_red_divid)
    ImageView imgRedDivid;

    @Bind(R.id.line_order_leave_time)
    LinearLayout lineOrderLeaveTime;

    @Bind(R.id.txt_address)
    TextView txtAddress;

    @Bind(R.id.txt_phone)
    TextView txtPhone;

    @Bind(R.id.txt_user_name)
    TextView txtUserName;

    @Bind(R.id.line_detail)
    LinearLayout lineDetail;
    @Bind(R.id.txt_name)
    TextView txtName;

    @Bind(R.id.txt_type)
    TextView txtType;
    @Bind(R.id.txt_shop_name)
    TextView txtShopName;

    @Bind(R.id.relat_shop)
    RelativeLayout relatShop;


    /**
     * Single progress dialog shared by all requests; it is shown before each request and dismissed
     * by each response and error listener.
     */
    public Dialog mDialog;
    /**
     * Order status as a decimal string, used as an index into GoodsActivity.states, imgsReSource
     * and GoodsActivity.giftStateOperate; it first comes from the Intent and is later replaced by
     * the server's value.
     */
    String state;
    @Bind(R.id.txt_divid)
    TextView txtDivid;
    @Bind(R.id.txt_num)
    TextView txtNum;
    @Bind(R.id.txt_order_code)
    TextView txtOrderCode;
    @Bind(R.id.txt_order_pay_type)
    TextView txtOrderPayType;
    @Bind(R.id.txt_order_pay_time)
    TextView txtOrderPayTime;
    @Bind(R.id.img_good)
    ImageView imgGood;

    /**
     * Labels for payment methods; entry 0 is the empty string and entries 1 to 6 name single
     * methods or the account balance combined with another method.
     */
    public static final String[] PAY_TYPES = {"", "支付宝", "微信", "货到付款", "账户余额",
            "账户余额+支付宝", "账户余额+微信"};
    /**
     * Order type sent with the detail request; it becomes "0" when the Intent carries none.
     */
    String type;
    @Bind(R.id.txt_state_name)
    TextView txtStateName;


    /**
     * Status icons indexed by the same numeric state as GoodsActivity.states. It has 12 entries:
     * indexes 4 to 7 share the cancel icon, and 3 and 9 share the success icon. A state outside 0
     * to 11 throws ArrayIndexOutOfBoundsException wherever this array is indexed.
     */
    public static int[] imgsReSource = {R.mipmap.wait_pay, R.mipmap.wait_delivery, R.mipmap.wait_comment, R.mipmap.order_success,
            R.mipmap.cancel_order, R.mipmap.cancel_order, R.mipmap.cancel_order, R.mipmap.cancel_order, R.mipmap.returning,
            R.mipmap.order_success, R.mipmap.return_success, R.mipmap.return_fail};

    /**
     * Carries out every action button in onClick and reports back through OperSuccessListener.
     */
    OrderOperImpl orderOper;
    OrderDetailAdapter orderDetailAdapter;

    /**
     * The order of steps matters: the layout must be set and bound before initView touches views,
     * mDialog must exist before getCustomDetail shows it, and myOrderBean must be parsed before
     * any click reaches orderOper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_order_detail);
        ButterKnife.bind(this);

        orderOper = new OrderOperImpl(this);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        ID = getIntent().getStringExtra("ID");
        state = getIntent().getStringExtra("state");
        type = getIntent().getStringExtra("type");
        // A missing type extra becomes "0", so the detail request never sends a null type.
        if (type == null) {
            type = "0";
        }

        // The Intent must carry a myOrderBean JSON extra; the ID and type extras then overwrite
        // the order id and type it holds.
        myOrderBean = JSON.parseObject(getIntent().getStringExtra("myOrderBean"), MyOrderBean.class);
        myOrderBean.setOrderid(ID);
        myOrderBean.setOrdertype(type);
        initView();
        // The progress view stays up until CustomListListener calls showContentView.
        showProgressView();

        getCustomDetail();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

    @Override
    public void onClickRetry() {
        showProgressView();
    }

    /**
     * Paints the status from the Intent before the server answers, so the state extra must be a
     * decimal string within both arrays' ranges; for example, "2" selects states[2] and the
     * wait_comment icon.
     */
    private void initView() {
        mToolbarLayout.setTitle("订单详情");
        setOrderOperation(state);
        txtStateName.setText(GoodsActivity.states[Integer.valueOf(state)]);
        imgState.setImageResource(imgsReSource[Integer.valueOf(state)]);
    }

    private void setOrderOperation(String state) {
        int statePos = Integer.valueOf(state);
        // Hiding everything first matters when a detail reply changes the status; otherwise
        // buttons from the earlier status would stay visible.
        for (int j=0;j<listOperate.size();j++){
            listOperate.get(j).setVisibility(View.GONE);
        }
        for (int i = 0; i < GoodsActivity.giftStateOperate[statePos].length; i++) {
            listOperate.get(GoodsActivity.giftStateOperate[statePos][i]).setVisibility(View.VISIBLE);
            listOperate.get(GoodsActivity.giftStateOperate[statePos][i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                orderOper.cancelOrder(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_confirm:
                orderOper.confirmReceive(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_delete:
                orderOper.deleteOrder(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        ToastUtil.showMessage("删除成功");
                        finish();
                    }
                });
                break;
            case R.id.txt_trans:
                orderOper.seeTrans(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                    }
                });
                break;
            case R.id.txt_comment:
                orderOper.comment(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                    }
                });
                break;
            case R.id.txt_return_money:
                orderOper.returnMoney(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_pay:
                orderOper.pay(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                    }
                });
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Posts orderId and type to the order-detail endpoint; CustomListListener handles the reply
     * and MyErrorListener any failure. Tagging the request with the activity lets onDestroy cancel
     * it, and the shared dialog stays up until one of those listeners dismisses it. It runs from
     * onCreate and again after state-changing actions.
     */
    private void getCustomDetail() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", ID);
        paramMap.put(TYPE, type);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.ORDER_DETAIL_ALL
                .trim()), paramMap, new CustomListListener(), new MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    /**
     * Splits a millisecond count into hours, minutes and seconds with no zero padding. For
     * example, 3,725,000 ms gives 3725 s, leaving 5 s and 62 min; that is 2 min and 1 hour, so it
     * returns "1:2:5".
     */
    String timeFormat(long millisUntilFinished) {
        long totalSecond = millisUntilFinished / 1000;
        long second = totalSecond % 60;
        long totalMin = totalSecond / 60;
        long min = totalMin % 60;
        long hovour = totalMin / 60 % 60;

        return hovour + ":" + min + ":" + second;
    }

    /**
     * Posts the cancel request with the order id and type; it is only called from the confirmation
     * dialog in cancelOrder(MyOrderBean), and CancelListListener handles the reply.
     */
    private void cancelOrder(String id, String orderType) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderid", id);
        paramMap.put("orderType", orderType);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CANCEL_NO_PAY_ORDER
                .trim()), paramMap, new CancelListListener(), new MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Asks for confirmation first; only the positive button sends the refund through the private
     * returnMoney(String, String) overload, while the negative one just closes the dialog.
     */
    public void returnMoney(final MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext)
                .setTitle("确认发起退款申请？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnMoney(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
    /**
     * 取消订单
     *
     * @param myOrderBean
     */
    public void cancelOrder(final MyOrderBean myOrderBean) {
        // Only the positive button reaches the network call; the negative button sends nothing.
        new AlertDialog.Builder(mContext)
                .setTitle("确认取消订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }


    /**
     * Hands the order to PayTypeActivity with request code 2; the amount travels through the
     * static AppApplication.totalPrice rather than the Bundle, so it is set before the activity
     * starts.
     */
    public void pay(final MyOrderBean myOrderBean) {
        Intent mIntent = new Intent(this, PayTypeActivity.class);
        Bundle bundle = new Bundle();                                //创建一个bundle对象
        bundle.putString("ordernum", myOrderBean.getCode());         //存入订单号
        bundle.putString("name", "商品");                             //存入商品名称
        bundle.putString("orderType", myOrderBean.getOrdertype());
        AppApplication.totalPrice = myOrderBean.getRealprice();
        mIntent.putExtras(bundle);                                  //把bundle对象附加到意图对象里
        startActivityForResult(mIntent, 2);
    }


    /**
     * Asks for confirmation; only the positive button calls the private deleteOrder(String,
     * String) overload that posts the request.
     */
    public void deleteOrder(final MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext)
                .setTitle("确认删除订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    public void seeTrans(final MyOrderBean myOrderBean) {

    }


    /**
     * Reads the first order item for productid, so myOrderBean must already hold an item list,
     * either from the Intent JSON or the one-item list CustomListListener builds. The orderItemid
     * extra is filled with the order id.
     */
    public void comment(final MyOrderBean myOrderBean) {
        Intent i = new Intent(this, CommentProductActivity.class);
        i.putExtra("myOrderBean", JSON.toJSONString(myOrderBean));
        i.putExtra("ID", myOrderBean.getOrderid());
        i.putExtra("productid", myOrderBean.getOrderItem().get(0).getProductid());
        i.putExtra("orderItemid", myOrderBean.getOrderid());
        i.putExtra("orderType", myOrderBean.getOrdertype());
        startActivity(i);
    }

    /**
     * Delegates to confirmOrder, which shows a confirmation dialog before posting.
     */
    public void confirmReceive(final MyOrderBean myOrderBean) {
        confirmOrder(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
    }


    /**
     * Builds and sends the confirm request inside the positive-button handler, so nothing goes out
     * unless the user accepts; ConfirmListener handles the reply.
     */
    private void confirmOrder(final String id, final String orderType) {
        new AlertDialog.Builder(mContext)
                .setTitle("确认删除订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("orderid", id);
                        paramMap.put("orderType", orderType);
                        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CONFIRM_ORDER
                                .trim()), paramMap, new ConfirmListener(), new MyErrorListener());
                        // Inside the anonymous listener, plain this would be the listener, so the
                        // activity is named explicitly to keep the tag that onDestroy cancels.
                        request.setTag(GiftOrderDetailActivity.this);
                        DialogHelper.showRoundProcessDialog(mDialog);
                        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Cancels every pending request tagged with this activity, so no listener runs against a
     * destroyed screen, then closes the progress dialog before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        DialogHelper.dismissDialog(mDialog);
        super.onDestroy();
    }


    /**
     * Sends a fixed refund-reason text as refundresult, along with the order id and type;
     * ReturnMoneyListener handles the reply.
     */
    private void returnMoney(String id, String orderType) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderid", id);
        paramMap.put("orderType", orderType);
        paramMap.put("refundresult", "退款原因");
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.RETURN_MONEY
                .trim()), paramMap, new ReturnMoneyListener(), new MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Posts the delete request; DeleteListListener handles the reply.
     */
    private void deleteOrder(String id, String orderType) {
        HashMap<String, String> paramMap = new HashMap<>();
        Log.i("hh", id);
        paramMap.put("orderid", id);
        paramMap.put("orderType", orderType);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.DELETE_ORDER
                .trim()), paramMap, new DeleteListListener(), new MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class DeleteListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh" + toString(), response.toString());

            // The response rule shared by the action listeners: a msgState other than 1 shows the
            // server's msgContent, otherwise a returnValue of 1 counts as success and any other
            // value as failure, each with its own string resource. After a msgState of 1 the
            // detail is fetched again either way.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage(getResources().getString(R.string.order_delete_success));
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.order_delete_failed));
                }
                getCustomDetail();
            }

        }
    }

    /**
     * Applies the same msgState and returnValue checks, but unlike the other action listeners it
     * does not fetch the detail again.
     */
    class ReturnMoneyListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());

            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage(getResources().getString(R.string.order_apply_return_success));
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.order_apply_return_failed));
                }
            }

        }
    }


    /**
     * Same checks; the detail is fetched again whenever msgState is 1, whether the confirm
     * succeeded or failed.
     */
    class ConfirmListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh" + toString(), response.toString());

            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage(getResources().getString(R.string.order_confirm_success));
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.order_confirm_failed));
                }
                getCustomDetail();
            }

        }
    }


    /**
     * Same checks and refresh as ConfirmListener; it logs through android.util.Log rather than
     * LogUtils.
     */
    class CancelListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage(getResources().getString(R.string.order_cancel_success));
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.order_cancel_failed));
                }
                getCustomDetail();
            }

        }
    }

    /**
     * Shared by every request: it closes the progress dialog and shows the Volley error text as a
     * toast.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Renders the detail reply. showContentView and the dialog dismissal come first so the
     * progress view clears whatever the reply holds; a msgState other than 1 only shows
     * msgContent, and a returnValue that parses to null leaves the screen as it was.
     */
    class CustomListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            showContentView();
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());

            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                orderDetail = JSON.parseObject(response.optString("returnValue"), GiftBagOrderDetailBean.class);

                if (orderDetail != null) {

                    // Replaces myOrderBean's items with one item carrying the gift image, so
                    // comment() can read item 0; ordertype is then set to "20" for later
                    // OrderOperImpl calls.
                    List<MyOrderBean.OrderItemBean> orderItemBeens = new ArrayList<>();
                    MyOrderBean.OrderItemBean orderItemBean = new MyOrderBean.OrderItemBean();
                    orderItemBean.setProductid("hh");
                    orderItemBean.setImg(orderDetail.getImg());
                    orderItemBeens.add(orderItemBean);

                    myOrderBean.setOrderItem(orderItemBeens);
                    myOrderBean.setOrdertype("20");
                    // The icon, state name and buttons all follow the status returned by the
                    // server.
                    state = orderDetail.getStatus();
                    txtStateName.setText(GoodsActivity.states[Integer.valueOf(state)]);
                    imgState.setImageResource(imgsReSource[Integer.valueOf(state)]);
                    setOrderOperation(orderDetail.getStatus());
                    txtPhone.setText(orderDetail.getReceivePhone());
                    txtAddress.setText(orderDetail.getReceiveAddress());
                    txtUserName.setText(orderDetail.getReceiver());
                    txtShopName.setText(orderDetail.getShopName());
                    ImageLoader.getInstance().displayImage(orderDetail.getImg(), imgGood, ImageLoaderUtils.getOptions());

                    txtName.setText(orderDetail.getGiftTitle());
                    txtType.setText(orderDetail.getSummary());
                    txtOrderCode.setText(orderDetail.getOrdercode());
                    txtOrderPayTime.setText(orderDetail.getRedeemdate());

                    // Cleared first because this listener runs again after actions; without it the
                    // rows would be appended a second time.
                    lineDetail.removeAllViews();
                    LayoutInflater mInfalter = LayoutInflater.from(GiftOrderDetailActivity.this);
                    // Chooses the body by the detail's ordertype: "1" or "2" lists products with
                    // quantities, "4" lists family-plan phases each with its own products, and any
                    // other value hides the list and puts the start and end dates in txtType
                    // instead.
                    if ("1".equals(orderDetail.getOrdertype()) || "2".equals(orderDetail.getOrdertype())) {
                        for (int i = 0; i < orderDetail.getProduct().size(); i++) {
                            View view = mInfalter.inflate(R.layout.gift_bag_order_product_item, lineDetail, false);
                            // The product name goes into the view with id standard_label, and the
                            // quantity prefixed with x goes into standard_name; a number of 3
                            // shows as "x3".
                            TextView txtName = (TextView) view.findViewById(R.id.standard_label);
                            TextView txtLabel = (TextView) view.findViewById(R.id.standard_name);
                            txtName.setText(orderDetail.getProduct().get(i).getLproductName());
                            txtLabel.setText("x" + orderDetail.getProduct().get(i).getNumber());
                            lineDetail.addView(view);
                        }
                    } else if ("4".equals(orderDetail.getOrdertype())) {
                        lineDetail.setBackgroundColor(getResources().getColor(R.color.white));
                        lineDetail.setPadding(0, 0, 0, 0);

                        for (int i = 0; i < orderDetail.getFamilyPlan().size(); i++) {
                            View view = mInfalter.inflate(R.layout.gift_family_item, lineDetail, false);
                            TextView txtPhaseName = (TextView) view.findViewById(R.id.txt_phase_name);

                            TextView txtPhaseStatus = (TextView) view.findViewById(R.id.txt_phase_status);
                            LinearLayout lineList = (LinearLayout) view.findViewById(R.id.line_list);


                            txtPhaseName.setText(orderDetail.getFamilyPlan().get(i).getGroupName());
                            // This local state shadows the activity field, so phase statuses never
                            // change the order status used by the buttons; each phase status
                            // indexes GoodsActivity.states the same way.
                            int state = Integer.valueOf(orderDetail.getFamilyPlan().get(i).getStatus());
                            txtPhaseStatus.setText(GoodsActivity.states[state]);
                            txtPhaseStatus.setVisibility(View.VISIBLE);


                            // Product rows go into the phase's own line_list rather than
                            // lineDetail, and the phase view is added only after all of its rows
                            // are built.
                            for (int j = 0; j < orderDetail.getFamilyPlan().get(i).getGroupDatas().size(); j++) {
                                View convertView = mInfalter.inflate(R.layout.family_product_item, lineList, false);
                                TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
                                TextView txtProductType = (TextView) convertView.findViewById(R.id.txt_type);
                                TextView txtShop = (TextView) convertView.findViewById(R.id.txt_shop);
                                txtShop.setText("x" + orderDetail.getFamilyPlan().get(i).getGroupDatas().get(j).getCount());

                                txtName.setText(orderDetail.getFamilyPlan().get(i).getGroupDatas().get(j).getProductName());
                                lineList.addView(convertView);
                            }
                            lineDetail.addView(view);
                        }
                    } else {
                        lineDetail.setVisibility(View.GONE);
                        txtType.setText("认养周期：\n" + orderDetail.getStartdate() + "-" + orderDetail.getEnddate());
                    }
                }
            }

        }
    }

    /**
     * The order of these ids fixes the list positions that GoodsActivity.giftStateOperate refers
     * to, and it must match the generated binder's listOf call; reordering would show the wrong
     * buttons for each status.
     */
    @Bind({R.id.txt_return_money, R.id.txt_cancel, R.id.txt_pay, R.id.txt_delete, R.id.txt_trans,
            R.id.txt_comment, R.id.txt_confirm})
    List<TextView> listOperate;

}
