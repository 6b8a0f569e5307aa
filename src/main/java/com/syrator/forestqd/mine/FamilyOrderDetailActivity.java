/*
 * Shows one family-plan order. onCreate reads the order id, state, type and a JSON MyOrderBean
 * from the intent. initView wires the views and uses GoodsActivity.stateOperate to choose which
 * action buttons to show. getCustomDetail then posts to the order-detail API and fills the views
 * and two list adapters from the reply. Cancel, refund, delete and confirm-receipt first ask in an
 * AlertDialog, then post through the shared Volley queue. Each request is tagged with the activity
 * and shows mDialog while it runs. Cancel and confirm successes reload the detail, and a delete
 * success closes the screen.
 */
package com.syrator.forestqd.mine;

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
import com.syrator.forestqd.mine.adapter.FamilyOrderListAdapter;
import com.syrator.forestqd.mine.adapter.goodorder.FamilyOrderDetailAdapter;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.bean.OrderDetail;
import com.syrator.forestqd.mine.orderoper.OrderOperImpl;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyListView;

import java.util.HashMap;
import java.util.List;

public class FamilyOrderDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public Context mContext;
    /**
     * All three come from intent extras. state is a numeric string used as an index into several
     * static arrays. type falls back to "0" when absent.
     */
    String ID, type, state;
    ImageView imgBack;
    TextView txtTitle;
    MyOrderBean myOrderBean;
    MyListView listInfo, listProduct;
    TextView txtTime, txtName, txtPhone, txtAddress, txtShopName, txtState, txtPayType, txtPayTime;
    TextView txtCancel, txtPay, txtDelete, txtComment, txtTrans, txtReturnMoney, txtReturning, txtConfirm;
    TextView txtMsg, txtHead, txtContent, txtTotalPrice, txtOrderCOde, txtOrderTime, txtSendTime;
    LinearLayout lineOrderTime;
    /**
     * Kept in the same order as the ViewBinder list, so the positions in
     * GoodsActivity.stateOperate map to these buttons.
     */
    @Bind({R.id.txt_return_money, R.id.txt_cancel, R.id.txt_pay, R.id.txt_delete, R.id.txt_trans, R.id.txt_comment, R.id.txt_confirm})
    List<TextView> listOperate;
    @Bind(R.id.img_state)
    ImageView imgState;
    @Bind(R.id.txt_order_pay)
    TextView txtRealPay;
    OrderOperImpl orderOper;
    /**
     * One progress dialog is shared by every request. Each request shows it, and the matching
     * success listener or MyErrorListener dismisses it.
     */
    public Dialog mDialog;
    OrderDetail orderDetail;
    FamilyOrderDetailAdapter orderDetailAdapter;
    FamilyOrderListAdapter familyOrderListAdapter;
    public final static String TYPE = "type";
    /**
     * Pay-method labels indexed by code. Codes 1 to 4 are Alipay, WeChat, cash on delivery and
     * account balance; 5 and 6 combine the balance with Alipay or WeChat.
     */
    public static final String[] PAY_TYPES = new String[]{"", "支付宝", "微信", "货到付款", "账户余额", "账户余额+支付宝", "账户余额+微信"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_order_detail);
        // Must run after setContentView so the views exist, and before initView, because
        // setOrderOperation reads listOperate.
        ButterKnife.bind(this);
        mContext = this;
        orderOper = new OrderOperImpl(FamilyOrderDetailActivity.this);
        // The dialog is created empty here; DialogHelper shows it as the round progress indicator.
        mDialog = new AlertDialog.Builder(mContext).create();

        ID = getIntent().getStringExtra("ID");
        // The state extra is required. initView calls state.equals and Integer.valueOf on it, so a
        // missing or non-numeric value throws during creation.
        state = getIntent().getStringExtra("state");
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "0";
        }
        // The order bean passed in the intent, not the fetched detail, is what every action button
        // works on.
        myOrderBean = JSON.parseObject(getIntent().getStringExtra("myOrderBean"), MyOrderBean.class);

        initView();
        // Runs after initView because the response listener writes into the views and adapters
        // created there.
        getCustomDetail();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("订单详情");
        imgBack = (ImageView) findViewById(R.id.img_back);
        listInfo = (MyListView) findViewById(R.id.list_product);
        listProduct = (MyListView) findViewById(R.id.list_product_family);
        imgBack.setOnClickListener(this);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtName = (TextView) findViewById(R.id.txt_user_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtAddress = (TextView) findViewById(R.id.txt_address);
        txtTotalPrice = (TextView) findViewById(R.id.txt_order_amount);
        txtOrderCOde = (TextView) findViewById(R.id.txt_order_code);//订单号
        txtOrderTime = (TextView) findViewById(R.id.txt_order_time);//下单时间
        txtPayType = (TextView) findViewById(R.id.txt_order_pay_type);
        txtPayTime = (TextView) findViewById(R.id.txt_order_pay_time);
        txtSendTime = (TextView) findViewById(R.id.txt_order_send_time);
        txtShopName = (TextView) findViewById(R.id.txt_shop_name);
        txtState = (TextView) findViewById(R.id.txt_state);
        lineOrderTime = (LinearLayout) findViewById(R.id.line_order_leave_time);
        // The leave-time row is only kept visible when the state is exactly "0".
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
        setOrderOperation();

        orderDetailAdapter = new FamilyOrderDetailAdapter(FamilyOrderDetailActivity.this);
        listInfo.setAdapter(orderDetailAdapter);
        // The adapter receives the numeric state, for example "2" becomes 2.
        familyOrderListAdapter = new FamilyOrderListAdapter(FamilyOrderDetailActivity.this, Integer.valueOf(state));
        listProduct.setAdapter(familyOrderListAdapter);
        // The state must be a valid index into GoodsActivity.states, or this throws.
        txtState.setText(GoodsActivity.states[Integer.valueOf(state).intValue()]);
    }

    /**
     * 根据订单状态不同,服务不同操作
     */
    private void setOrderOperation() {
        // Same index rule as above; it also selects the row of stateOperate.
        int statePos = Integer.valueOf(state).intValue();
        // All seven buttons are hidden first, so only those listed for this state end up visible.
        for (int j = 0; j < listOperate.size(); j++) {
            listOperate.get(j).setVisibility(View.GONE);
        }
        // Each entry of the state's row is a position in listOperate. For example, a row of {2, 3}
        // shows pay and delete and gives them this activity as click listener.
        for (int i = 0; i < GoodsActivity.stateOperate[statePos].length; i++) {
            listOperate.get(GoodsActivity.stateOperate[statePos][i]).setVisibility(View.VISIBLE);
            listOperate.get(GoodsActivity.stateOperate[statePos][i]).setOnClickListener(FamilyOrderDetailActivity.this);
        }
        // Return money and cancel are hidden whatever the state row says, even after the loop made
        // them visible.
        listOperate.get(0).setVisibility(View.GONE);
        listOperate.get(1).setVisibility(View.GONE);
    }

    /**
     * 各个按钮的点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each order action works on myOrderBean from the intent, so ids and prices come from the
        // list screen rather than the fetched detail.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_return_money:
                returnMoney(myOrderBean);
                break;
            case R.id.txt_cancel:
                cancelOrder(myOrderBean);
                break;
            case R.id.txt_pay:
                pay(myOrderBean);
                break;
            case R.id.txt_delete:
                deleteOrder(myOrderBean);
                break;
            case R.id.txt_trans:
                seeTrans(myOrderBean);
                break;
            case R.id.txt_comment:
                comment(myOrderBean);
                break;
            case R.id.txt_confirm:
                confirmReceive(myOrderBean);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Every request here is tagged with this activity, so cancelAll drops pending ones and
        // their listeners won't touch views after destroy.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        DialogHelper.dismissDialog(mDialog);
        super.onDestroy();
    }


    //----------------------Volley请求--------------------------------------
    /**
     * 发送请求,获取订单详情
     */
    private void getCustomDetail() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("orderId", ID);
        paramMap.put("type", type);
        // Sends orderId and type as POST form parameters. The reply is handled by
        // CustomListListener, and a network failure by MyErrorListener.
        HeaderCustomRequest mRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.ORDER_DETAIL_ALL.trim()),
                paramMap, new CustomListListener(), new MyErrorListener());
        mRequest.setTag(this);
        // Shown before the request is queued. Either listener dismisses it.
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mRequest);
    }

    /**
     * Fills the screen from the detail reply. Each time a cancel or confirm succeeds it is called
     * again.
     */
    class CustomListListener implements Response.Listener<org.json.JSONObject> {
        @Override
        public void onResponse(org.json.JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());
            // A msgState of 1 means success. optInt gives 0 when the key is missing, so such a
            // reply counts as a failure and shows msgContent.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                orderDetail = JSON.parseObject(response.optString("returnValue"), OrderDetail.class);

                // If returnValue is missing or has no content block, the views stay as they were
                // and no message is shown.
                if (orderDetail != null && orderDetail.getContent() != null) {
                    //实际付款
                    txtRealPay.setText(orderDetail.getContent().getRealPrice());
                    // The state image uses the state from the intent, which a reload never
                    // changes. The image and button set therefore stay the same after a cancel or
                    // confirm refresh.
                    imgState.setImageResource(OrderDetailActivity.imgsReSource[Integer.valueOf(state)]);
                    orderDetailAdapter.setmList(orderDetail.getProducts());
                    orderDetailAdapter.notifyDataSetChanged();
                    // The family-plan products go to the second list, and the plain products above
                    // go to the first.
                    familyOrderListAdapter.setData(orderDetail.getFamilyplanProduct());
                    familyOrderListAdapter.notifyDataSetChanged();
                    txtName.setText(orderDetail.getContent().getReceiver());
                    txtPhone.setText(orderDetail.getContent().getReceivePhone());
                    txtAddress.setText(orderDetail.getContent().getReceiveAddress());
                    txtShopName.setText(orderDetail.getContent().getShopName());
                    txtPayType.setText(orderDetail.getContent().getPayType());
                    txtPayTime.setText(orderDetail.getContent().getPayDate());//付款时间
                    txtOrderTime.setText(orderDetail.getContent().getPayDate());//下单时间
                    txtSendTime.setText(orderDetail.getContent().getSendDate());//发货时间
                    txtMsg.setText(orderDetail.getContent().getInvoiceType());
                    txtHead.setText(orderDetail.getContent().getHeadName());
                    txtContent.setText(orderDetail.getContent().getInvoiceContent());
                    txtTotalPrice.setText(orderDetail.getContent().getRealPrice());
                    txtOrderCOde.setText(orderDetail.getContent().getOrdercodetotal());
                }

            }
        }
    }

    /**
     * The error listener shared by every request. It dismisses the progress dialog and toasts the
     * Volley error text.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Splits milliseconds into unpadded fields. For example, 3,725,000 ms gives second 5, min 2
     * and hour 1, so it returns "1:2:5".
     */
    String timeFormat(long millisUntilFinished) {
        long second = (millisUntilFinished / 1000) % 60;
        long min = (millisUntilFinished / 1000 / 60) % 60;
        long hour = (millisUntilFinished / 1000 / 60 / 60) % 60;
        return hour + ":" + min + ":" + second + "";
    }

    //--------------------取消未付款订单等Volley交互
    //取消订单
    private void cancelOrder(String id) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("orderid", id);
        HeaderCustomRequest mRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CANCEL_NO_PAY_ORDER.trim()),
                paramMap, new CancelListListener(), new MyErrorListener());
        mRequest.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mRequest);
    }

    class CancelListListener implements Response.Listener<org.json.JSONObject> {
        @Override
        public void onResponse(org.json.JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("订单取消成功");
                // Reloads the detail so the screen shows the server's data after cancelling.
                getCustomDetail();
            }
        }
    }

    //申请退款
    public void returnMoney(final MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext).setTitle("确认发起退款申请？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                returnMoney(myOrderBean.getOrderid());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Inside the listener, the call with getOrderid() resolves to the String overload, so it sends
     * the request instead of reopening this dialog.
     */
    public void cancelOrder(final MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext).setTitle("确认取消订单？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder(myOrderBean.getOrderid());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * No confirmation step. The order code goes to PayTypeActivity as "ordernum", and the price is
     * passed through the static AppApplication.totalPrice rather than the intent.
     */
    public void pay(MyOrderBean myOrderBean) {
        Intent mIntent = new Intent(FamilyOrderDetailActivity.this, PayTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ordernum", myOrderBean.getCode());
        bundle.putString("name", "商品");
        AppApplication.totalPrice = myOrderBean.getRealprice();
        mIntent.putExtras(bundle);
        // Started for a result with request code 2.
        startActivityForResult(mIntent, 2);
    }

    /**
     * After confirmation, calls the private deleteOrder(String). Its listener closes the screen on
     * success.
     */
    public void deleteOrder(final MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext).setTitle("确认删除订单？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteOrder(myOrderBean.getOrderid());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    //查看物流
    public void seeTrans(MyOrderBean myOrderBean) {

    }

    //评价
    public void comment(MyOrderBean myOrderBean) {
        // Opens the comment screen for this order. The product id is read from the first order
        // item, so the bean must have at least one item.
        Intent i = new Intent(FamilyOrderDetailActivity.this, CommentProductActivity.class);
        i.putExtra("myOrderBean", JSON.toJSONString(myOrderBean));
        i.putExtra("ID", myOrderBean.getOrderid());
        i.putExtra("productid", myOrderBean.getOrderItem().get(0).getProductid());
        i.putExtra("orderItemid", myOrderBean.getOrderid());
        startActivity(i);
    }

    /**
     * Passes only the id on. confirmOrder shows the confirmation dialog and builds the request.
     */
    public void confirmReceive(final MyOrderBean myOrderBean) {
        confirmOrder(myOrderBean.getOrderid());
    }

    //确认收货
    private void confirmOrder(final String id) {
        new AlertDialog.Builder(mContext).setTitle("确认收货？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("orderid", id);
                // The request is built only after the positive button is pressed. ConfirmListener
                // reloads the detail when it succeeds.
                HeaderCustomRequest mRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CONFIRM_ORDER.trim()),
                        paramMap, new ConfirmListener(), new MyErrorListener());
                // The request is tagged with the activity, like the others.
                mRequest.setTag(FamilyOrderDetailActivity.this);
                DialogHelper.showRoundProcessDialog(mDialog);
                VolleyUtil.getQueue(AppApplication.getInstance()).add(mRequest);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    //退款
    private void returnMoney(String id) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("orderid", id);
        // Sends a fixed reason text; the user gives no refund reason.
        paramMap.put("refundresult", "退款原因");
        HeaderCustomRequest mRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.RETURN_MONEY.trim()),
                paramMap, new ReturnMoneyListener(), new MyErrorListener());
        mRequest.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mRequest);
    }

    //删除
    private void deleteOrder(String id) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        Log.i("hh", id);
        paramMap.put("orderid", id);

        // Posts the id as "orderid"; DeleteListListener handles the reply.
        HeaderCustomRequest mRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.DELETE_ORDER.trim()),
                paramMap, new DeleteListListener(), new MyErrorListener());
        mRequest.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mRequest);
    }

    /**
     * On success it toasts and reloads the detail, as cancelling does.
     */
    class ConfirmListener implements Response.Listener<org.json.JSONObject> {
        @Override
        public void onResponse(org.json.JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("确认收货成功");
                getCustomDetail();
            }
        }
    }

    /**
     * On success it only toasts and does not reload the detail, unlike cancel and confirm.
     */
    class ReturnMoneyListener implements Response.Listener<org.json.JSONObject> {
        @Override
        public void onResponse(org.json.JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("申请退款成功");
            }
        }
    }

    /**
     * After a successful delete, the screen is closed.
     */
    class DeleteListListener implements Response.Listener<org.json.JSONObject> {
        @Override
        public void onResponse(org.json.JSONObject response) {
            // The dialog is dismissed before finish, so no progress dialog stays open while the
            // activity closes.
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("订单删除成功");
                finish();
            }
        }
    }
}
