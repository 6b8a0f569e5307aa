/*
 * Shows one asset order's details and the actions allowed for its state. onCreate reads the order
 * id, state, type and a JSON order bean from the intent, binds views, shows the buttons the intent
 * state allows, then posts an order-detail request. CustomListListener fills the views from the
 * reply and shows buttons again from the server status. Button clicks go to OrderOperImpl, whose
 * success callbacks mostly fetch the details again or close the screen. Every request shares
 * mDialog as its progress indicator and is tagged with the activity, so onDestroy can cancel
 * whatever is still pending.
 */
package com.syrator.forestqd.mine.asset;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.CommentProductActivity;
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.mine.adapter.goodorder.PlantOrderDetail;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.bean.OrderDetail;
import com.syrator.forestqd.mine.orderoper.OrderOperImpl;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyListView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//我的资产订单详情界面
public class MyAssetOrderDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key for the order type; when the extra is absent the type falls back to "0",
     * and it is sent as the "type" parameter of the detail request.
     */
    public static final String TYPE = "type";
    /**
     * Index 0 is an empty label, and positions 1 to 6 hold the payment method names.
     */
    public static final String[] PAY_TYPES = {"", "支付宝", "微信", "货到付款", "账户余额", "账户余额+支付宝", "账户余额+微信"};
    //种植订单状态UI
    public static int[] imgsReSource = new int[]{R.mipmap.wait_pay, R.mipmap.wait_feed, R.mipmap.feeding,
            R.mipmap.feed_success_wait_send, R.mipmap.wait_receive, R.mipmap.order_success, R.mipmap.returning, R.mipmap.return_success, R.mipmap.return_fail, R.mipmap.cancel_order};
    ImageView imgBack, imgState;
    TextView txtCancel, txtPay, txtTitle, txtTime, txtName, txtPhone, txtAddress,
            txtTotalPrice, txtOrderCOde, txtOrderTime, txtPayTime, txtPayType, txtMsg, txtHead, txtContent,
            txtSendTime, txtDelete, txtComment, txtTrans, txtConfirm, txtReturnMoney, txtReturning, txtState,
            txtShopName;

    LinearLayout lineOrderTime;
    /**
     * Same seven ids, in the same order, as the binder, so the indices in
     * GoodsActivity.PlantStateOperate refer to these positions.
     */
    @Bind({R.id.txt_return_money, R.id.txt_cancel, R.id.txt_pay, R.id.txt_delete, R.id.txt_log, R.id.txt_comment, R.id.txt_confirm})
    List<TextView> listOperate;
    //展示商品列表
    MyListView listInfo;

    //商品列表适配器
    PlantOrderDetail orderDetailAdapter;

    /**
     * Replaced on each successful detail response; null until the first one arrives.
     */
    OrderDetail orderDetail;
    /**
     * state must be a non-null decimal string within the bounds of the state tables, because it is
     * parsed with Integer.valueOf and used as an array index before any server data arrives.
     */
    String ID, state, type;

    /**
     * Parsed from the "myOrderBean" extra and passed unchanged to every OrderOperImpl action.
     */
    MyOrderBean myOrderBean;

    @Bind(R.id.txt_send_time)
    TextView txtSendTimePre;
    @Bind(R.id.txt_order_pay)
    TextView txtRealPay;
    @Bind(R.id.txt_order_vip)
    TextView txtOrderVip;
    public Context mContext;
    OrderOperImpl orderOper;
    /**
     * Created once in onCreate and reused as the progress indicator for every request on this
     * screen.
     */
    public Dialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must come before initView, because setOrderOperation reads listOperate at its
        // first line.
        ButterKnife.bind(this);
        orderOper = new OrderOperImpl(this);
        mContext = this;
        // The dialog must exist before getCustomDetail, which shows it right away.
        mDialog = new AlertDialog.Builder(mContext).create();
        ID = getIntent().getStringExtra("ID");
        state = getIntent().getStringExtra("state");
        type = getIntent().getStringExtra(TYPE);
        if (type == null) {
            type = "0";
        }
        // The bean comes from the intent, not from the server, so it keeps the values the previous
        // screen passed even after the details are fetched again.
        myOrderBean = JSON.parseObject(getIntent().getStringExtra("myOrderBean"), MyOrderBean.class);
        initView();
        getCustomDetail();
    }

    private void initView() {
        setOrderOperation(state);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("订单详情");
        imgBack = (ImageView) findViewById(R.id.img_back);
        listInfo = (MyListView) findViewById(R.id.list_product);
        imgBack.setOnClickListener(this);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtName = (TextView) findViewById(R.id.txt_user_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtAddress = (TextView) findViewById(R.id.txt_address);
        txtTotalPrice = (TextView) findViewById(R.id.txt_order_amount);
        txtOrderCOde = (TextView) findViewById(R.id.txt_order_code);
        txtOrderTime = (TextView) findViewById(R.id.txt_order_time);
        txtPayType = (TextView) findViewById(R.id.txt_order_pay_type);
        txtPayTime = (TextView) findViewById(R.id.txt_order_pay_time);
        txtSendTime = (TextView) findViewById(R.id.txt_order_send_time);
        txtShopName = (TextView) findViewById(R.id.txt_shop_name);
        txtState = (TextView) findViewById(R.id.txt_state);
        imgState = (ImageView) findViewById(R.id.img_state);
        lineOrderTime = (LinearLayout) findViewById(R.id.line_order_leave_time);
        // The leave-time row stays visible only when the intent state is "0".
        if (!state.equals("0")) {
            lineOrderTime.setVisibility(View.GONE);
        }
        txtMsg = (TextView) findViewById(R.id.txt_order_receipt);
        txtHead = (TextView) findViewById(R.id.txt_order_receipt_head);
        txtContent = (TextView) findViewById(R.id.txt_order_receipt_content);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        txtPay = (TextView) findViewById(R.id.txt_pay);
        txtDelete = (TextView) findViewById(R.id.txt_delete);
        txtComment = (TextView) findViewById(R.id.txt_comment);
        txtTrans = (TextView) findViewById(R.id.txt_trans);
        txtReturnMoney = (TextView) findViewById(R.id.txt_return_money);
        txtReturning = (TextView) findViewById(R.id.txt_money_returning);
        txtConfirm = (TextView) findViewById(R.id.txt_confirm);
        orderDetailAdapter = new PlantOrderDetail(this);
        listInfo.setAdapter(orderDetailAdapter);
        // The state string indexes both tables; for example state "3" selects the fourth label and
        // the fourth icon, and a value outside either table throws.
        txtState.setText(GoodsActivity.states[Integer.valueOf(state)]);
        imgState.setImageResource(imgsReSource[Integer.valueOf(state)]);
    }

    /**
     * Hides all seven operation buttons, then shows and attaches this listener to the positions
     * listed in PlantStateOperate for the state. For example, if that row were {1, 2}, only cancel
     * and pay would appear. Calling it again with a new state first hides the old set, so no
     * button survives from an earlier state.
     */
    private void setOrderOperation(String state) {
        int statePos = Integer.valueOf(state);
        for (int j = 0; j < listOperate.size(); j++) {
            listOperate.get(j).setVisibility(View.GONE);
        }
        for (int i = 0; i < GoodsActivity.PlantStateOperate[statePos].length; i++) {
            listOperate.get(GoodsActivity.PlantStateOperate[statePos][i]).setVisibility(View.VISIBLE);
            listOperate.get(GoodsActivity.PlantStateOperate[statePos][i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel, confirm and refund fetch the details again on success so the buttons follow the
        // new state; delete closes the screen; the log button opens AssetDetailActivity with the
        // order id.
        switch (v.getId()) {
            case R.id.txt_cancel:   //取消订单
                orderOper.cancelOrder(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_confirm:  //确认收货
                orderOper.confirmReceive(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_delete:  //删除订单
                orderOper.deleteOrder(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        finish();
                    }
                });
                break;
            case R.id.txt_trans:    //查看物流
                orderOper.seeTrans(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {

                    }
                });
                break;
            case R.id.txt_comment:  //评论
                orderOper.comment(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {

                    }
                });
                break;

            case R.id.txt_return_money: //申请退款
                orderOper.returnMoney(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_pay:  //付款
                orderOper.pay(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {

                    }
                });
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_log:   //查看日志
                Intent i = new Intent(mContext, AssetDetailActivity.class);
                i.putExtra("ID", ID);
                mContext.startActivity(i);
                break;

        }
    }

    /**
     * 获取订单详情数据
     */
    private void getCustomDetail() {
        // Posts orderId and type to the detail endpoint; CustomListListener handles the reply and
        // MyErrorListener handles network errors.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("orderId", ID);
        paramMap.put("type", type);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.ORDER_DETAIL_ALL.trim()), paramMap, new CustomListListener(), new MyErrorListener());
        request.setTag(this);
        // Shown before enqueueing; each listener below dismisses it as its first step.
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Splits milliseconds into hour:min:second without zero padding. For example 3,725,000 ms is
     * 3725 s: second 3725 % 60 = 5, min 62 % 60 = 2, hour 1, giving "1:2:5". Hours are also taken
     * modulo 60.
     */
    String timeFormat(long millisUntilFinished) {
        int second = (int) ((millisUntilFinished / 1000) % 60);

        int min = (int) ((millisUntilFinished / 1000 / 60) % 60);

        int hour = (int) ((millisUntilFinished / 1000 / 60 / 60) % 60);
        return hour + ":" + min + ":" + second;
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String id) {
        // The parameter key here is lowercase "orderid", unlike the "orderId" of the detail
        // request.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("orderid", id);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CANCEL_NO_PAY_ORDER.trim()), paramMap, new CancelListListener(), new MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Asks for confirmation first; only the positive button sends the refund request for the
     * bean's order id.
     */
    public void returnMoney(MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext).setTitle("确认发起退款申请？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnMoney(myOrderBean.getOrderid());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Same confirmation pattern as returnMoney, ending in the cancel request.
     */
    public void cancelOrder(MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext).setTitle("确认取消订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(myOrderBean.getOrderid());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * The price travels through the static AppApplication.totalPrice field, while the order code
     * and item name go in the extras; the payment screen is started with request code 2.
     */
    public void pay(MyOrderBean myOrderBean) {
        Intent mIntent = new Intent(this, PayTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ordernum", myOrderBean.getCode());
        bundle.putString("name", "商品");
        AppApplication.totalPrice = myOrderBean.getRealprice();
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, 2);
    }

    /**
     * Confirms before sending the delete request for the bean's order id.
     */
    public void deleteOrder(MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext).setTitle("确认删除订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder(myOrderBean.getOrderid());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    public void seeTrans(MyOrderBean myOrderBean) {
    }

    /**
     * Takes the product id from the first order item, so the bean's item list must not be empty.
     */
    public void comment(MyOrderBean myOrderBean) {
        Intent i = new Intent(this, CommentProductActivity.class);
        i.putExtra("myOrderBean", JSON.toJSONString(myOrderBean));
        i.putExtra("ID", myOrderBean.getOrderid());
        i.putExtra("productid", myOrderBean.getOrderItem().get(0).getProductid());
        i.putExtra("orderItemid", myOrderBean.getOrderid());
        startActivity(i);
    }

    public void confirmReceive(MyOrderBean myOrderBean) {
        // The confirmation dialog is shown inside confirmOrder, so this call returns before any
        // request is sent.
        confirmOrder(myOrderBean.getOrderid());
    }


    /**
     * 确认收货
     */
    private void confirmOrder(final String id) {
        new AlertDialog.Builder(mContext).setTitle("确认收货？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("orderid", id);

                        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CONFIRM_ORDER.trim()), paramMap, new ConfirmListener(), new MyErrorListener());
                        // Inside the anonymous listener a bare this would be the listener, so the
                        // outer activity is named to keep the tag that onDestroy cancels by.
                        request.setTag(MyAssetOrderDetailActivity.this);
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

    @Override
    protected void onDestroy() {
        // Cancelling by tag keeps late replies from updating views of a destroyed screen;
        // dismissing the dialog releases its window.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        DialogHelper.dismissDialog(mDialog);
        super.onDestroy();
    }

    /**
     * 退款
     */
    private void returnMoney(String id) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("orderid", id);
        // The refund reason is a fixed text, not user input.
        paramMap.put("refundresult", "退款原因");

        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.RETURN_MONEY.trim()), paramMap, new ReturnMoneyListener(), new MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    /**
     * 删除订单
     */
    private void deleteOrder(String id) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        Log.i("hh", id);
        paramMap.put("orderid", id);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.DELETE_ORDER.trim()), paramMap, new DeleteListListener(), new MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    /**
     * 删除订单
     */
    class DeleteListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + this.toString(), response.toString());
            // msgState other than 1 means the server rejected the call, and its msgContent is
            // shown; otherwise returnValue 1 marks success.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage("订单删除成功");
                } else {
                    ToastUtil.showMessage("订单删除失败");
                }
                // Fetches the details again after both the success and the failure reply.
                getCustomDetail();
            }

        }
    }

    /**
     * 退款
     */
    class ReturnMoneyListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // Unlike the other action listeners, this one does not fetch the details again, so the
            // buttons keep their current state.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage("申请退款成功");
                } else {
                    ToastUtil.showMessage("申请退款失败");
                }
            }

        }
    }

    /**
     * 确认收货
     */
    class ConfirmListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + this.toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage("确认收货成功");
                } else {
                    ToastUtil.showMessage("确认收货失败");
                }
                // Fetches the details again so the status, icon and buttons reflect the received
                // order.
                getCustomDetail();
            }

        }
    }

    /**
     * 取消订单
     */
    class CancelListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + this.toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage("订单取消成功");
                } else {
                    ToastUtil.showMessage("订单取消失败");
                }
                // Fetches the details again after either reply so the screen matches the server
                // state.
                getCustomDetail();
            }

        }
    }

    /**
     * 网络请求异常
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Any Volley failure, whether a timeout, a connection error or an error status, ends
            // here, dismisses the shared dialog and shows the error text.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }



    /**
     * 订单详情数据回调
     */
    class CustomListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue holds a JSON string that is parsed into the detail object; if
                // parsing yields null or no content, the views keep their earlier values.
                orderDetail = JSON.parseObject(response.optString("returnValue"), OrderDetail.class);
                if (orderDetail != null && orderDetail.getContent() != null) {
                    // Reset the icon and label from the server status first, so the send-time icon
                    // from an earlier response does not persist.
                    imgState.setImageResource(imgsReSource[Integer.valueOf(orderDetail.getContent().getStatus())]);
                    txtState.setText(GoodsActivity.states[Integer.valueOf(orderDetail.getContent().getStatus())]);
                    // Only orderType "1" in server status "1" shows the estimated send date and
                    // swaps the icon.
                    if ("1".equals(orderDetail.getContent().getOrderType()) && "1".equals(orderDetail.getContent().getStatus())) {
                        imgState.setImageResource(R.mipmap.send_time_icon);
                        txtSendTimePre.setVisibility(View.VISIBLE);
                        txtSendTimePre.setText(orderDetail.getContent().getEstimateSenddate());
                    }
                    // The buttons now follow the server status, which may differ from the state
                    // the intent passed.
                    setOrderOperation(orderDetail.getContent().getStatus());

                    // The adapter gets the product list and both times before one notify call, so
                    // the list redraws only once.
                    orderDetailAdapter.setmList(orderDetail.getProducts());
                    orderDetailAdapter.setBreedtime(orderDetail.getContent().getBreedtime());
                    orderDetailAdapter.setProfittime(orderDetail.getContent().getProfittime());
                    orderDetailAdapter.notifyDataSetChanged();

                    txtName.setText(orderDetail.getContent().getReceiver());
                    txtPhone.setText(orderDetail.getContent().getReceivePhone());
                    txtAddress.setText(orderDetail.getContent().getReceiveAddress());
                    txtShopName.setText(orderDetail.getContent().getShopName());
                    txtPayType.setText(orderDetail.getContent().getPayType());
                    txtPayTime.setText(orderDetail.getContent().getPayDate());
                    // The order time row is filled from the same pay date as the pay time row.
                    txtOrderTime.setText(orderDetail.getContent().getPayDate());
                    txtSendTime.setText(orderDetail.getContent().getSendDate());
                    txtMsg.setText(orderDetail.getContent().getInvoiceType());
                    txtHead.setText(orderDetail.getContent().getHeadName());
                    txtContent.setText(orderDetail.getContent().getInvoiceContent());
                    // The amount in the order VIP field is the prepeice value formatted as a
                    // price.
                    txtOrderVip.setText(Helper.getPriceFormat(orderDetail.getContent().getPrepeice()));
                    // BigDecimal subtraction keeps decimal amounts exact, for example 100.00 minus
                    // 20.50 gives 79.50; toPlainString keeps the result in plain digits for the
                    // formatter. Both prices must be numeric or the constructor throws.
                    BigDecimal realPriceDecimal = new BigDecimal(orderDetail.getContent().getRealPrice());
                    BigDecimal prePriceDecimal = new BigDecimal(orderDetail.getContent().getPrepeice());
                    txtRealPay.setText(Helper.getPriceFormat(realPriceDecimal
                            .subtract(prePriceDecimal).toPlainString()));
                    // The total row shows the full real price, while the pay row above shows it
                    // less prepeice.
                    txtTotalPrice.setText(Helper.getPriceFormat(orderDetail.getContent().getRealPrice()));
                    txtOrderCOde.setText(orderDetail.getContent().getCode());
                }


            }

        }
    }
}
