/*
 * Shows one order's detail screen. onCreate reads the order id, status, request type and a
 * JSON-serialized MyOrderBean from the launching intent, binds views, and shows the status text,
 * icon and action buttons for that status. It then posts a detail request whose CustomListListener
 * fills the page. Button taps go through OrderOperImpl with callbacks that mostly re-run
 * getCustomDetail. The cancel, confirm, refund and delete requests built here share one loading
 * dialog that their listeners dismiss, and each is tagged with the activity so onDestroy can
 * cancel whatever is still queued.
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
import com.syrator.forestqd.mine.adapter.goodorder.OrderDetailAdapter;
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

import org.json.JSONObject;

/*
订单详情
 */
public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public Context mContext;

    /**
     * Single loading dialog reused by every request here: it is shown before a request is queued
     * and dismissed by whichever success or error listener answers, so it must exist before
     * getCustomDetail first runs.
     */
    public Dialog mDialog;
    /**
     * Order id read once from the intent and sent to the detail endpoint under the key orderId.
     */
    String ID;
    /**
     * Status code as a decimal string that indexes GoodsActivity.states, imgsReSource and
     * GoodsActivity.stateOperate, so it must parse as an integer in their ranges (0 to 11 for
     * imgsReSource); a missing extra makes initView throw on state.equals.
     */
    String state;

    /**
     * Summary of the order as it was when the screen opened; every action passes it to
     * OrderOperImpl, and refreshed detail responses never replace it.
     */
    MyOrderBean myOrderBean;
    /**
     * Made visible only by CustomListListener, for order type 1 in status 1, and nothing hides it
     * again afterwards.
     */
    @Bind(R.id.txt_send_time)
    TextView txtSendTimePre;
    @Bind(R.id.txt_order_pay)
    TextView txtRealPay;

    // Status icons, indexed by order state
    public static int[] imgsReSource = {R.mipmap.wait_pay, R.mipmap.wait_delivery, R.mipmap.wait_comment,
            R.mipmap.order_success, R.mipmap.cancel_order, R.mipmap.cancel_order, R.mipmap.cancel_order,
            R.mipmap.cancel_order, R.mipmap.returning, R.mipmap.order_success, R.mipmap.return_success
            , R.mipmap.return_fail};
    /**
     * Position in this list is what GoodsActivity.stateOperate stores: 0 txt_return_money, 1
     * txt_cancel, 2 txt_pay, 3 txt_delete, 4 txt_trans, 5 txt_comment, 6 txt_confirm; reordering
     * the ids changes which buttons each status shows.
     */
    @Bind({R.id.txt_return_money, R.id.txt_cancel, R.id.txt_pay, R.id.txt_delete, R.id.txt_trans,
            R.id.txt_comment,R.id.txt_confirm})
    List<TextView> listOperate;
    OrderDetailAdapter orderDetailAdapter;
    /**
     * Receives this activity and is called with myOrderBean plus a callback that runs when the
     * action succeeds.
     */
    OrderOperImpl orderOper;

    /**
     * Used as the request parameter key for type, spelled the same as the intent extra read in
     * onCreate.
     */
    public static final String TYPE = "type";

    /**
     * Request type passed straight through to the detail request; falls back to "0" when the
     * intent carries none.
     */
    String type;
    /**
     * Entry 0 is empty, so code 0 yields no text and codes 1 to 6 map to the named payment
     * methods.
     */
    public static final String[] PAY_TYPES = {"","支付宝","微信","货到付款","账户余额",
            "账户余额+支付宝","账户余额+微信"};
    /**
     * Latest parsed detail, replaced on every successful refresh.
     */
    OrderDetail orderDetail;
    ImageView imgState;

    ImageView imgBack;
    MyListView listInfo;
    TextView txtTitle;
    TextView txtName;
    TextView txtPhone;
    TextView txtAddress;
    TextView txtContent;
    TextView txtMsg;
    TextView txtHead;
    TextView txtOrderCOde;
    TextView txtOrderTime;
    TextView txtPayTime;
    TextView txtSendTime;
    TextView txtPayType;
    TextView txtTotalPrice;
    TextView txtShopName;

    TextView txtTime;
    TextView txtState;

    LinearLayout lineOrderTime;

    TextView txtCancel;
    TextView txtPay;
    TextView txtDelete;
    TextView txtComment;
    TextView txtTrans;
    TextView txtReturning;
    TextView txtReturnMoney;
    TextView txtConfirm;

    /**
     * Step order matters: ButterKnife.bind must follow setContentView so listOperate is filled
     * before initView calls setOrderOperation, and mContext must be set before the dialog is built
     * from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        orderOper = new OrderOperImpl(this);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();

        ID = getIntent().getStringExtra("ID");
        state = getIntent().getStringExtra("state");
        type = getIntent().getStringExtra("type");
        if(type == null)
            type = "0";

        // The bean arrives as a JSON string rather than a Parcelable and is parsed back with
        // fastjson.
        myOrderBean = JSON.parseObject(getIntent().getStringExtra("myOrderBean"),MyOrderBean.class);

        initView();

        // The page is first drawn from the intent's state; this request then fills the details and
        // can change which buttons are shown.
        getCustomDetail();
    }

    /**
     * Looks up the views that ButterKnife does not bind, attaches the product adapter, and sets
     * the status text and icon from the intent state. The seven action TextViews found here are
     * the same views held in listOperate.
     */
    private void initView() {
        // Can run before the lookups below because it needs only the ButterKnife list.
        setOrderOperation(state);
        txtTitle = (TextView )findViewById(R.id.txt_title);
        txtTitle.setText("订单详情");

        imgBack = (ImageView)findViewById(R.id.img_back);
        listInfo = (MyListView)findViewById(R.id.list_product);
        // The back arrow shares onClick with the action buttons; its case finishes the activity.
        imgBack.setOnClickListener(this);
        txtTime = (TextView)findViewById(R.id.txt_time);

        txtName = (TextView)findViewById(R.id.txt_user_name);
        txtPhone = (TextView)findViewById(R.id.txt_phone);
        txtAddress = (TextView)findViewById(R.id.txt_address);
        txtTotalPrice = (TextView)findViewById(R.id.txt_order_amount);

        txtOrderCOde = (TextView)findViewById(R.id.txt_order_code);
        txtOrderTime = (TextView)findViewById(R.id.txt_order_time);
        txtPayType = (TextView)findViewById(R.id.txt_order_pay_type);
        txtPayTime = (TextView)findViewById(R.id.txt_order_pay_time);
        txtSendTime = (TextView)findViewById(R.id.txt_order_send_time);
        txtShopName = (TextView)findViewById(R.id.txt_shop_name);
        txtState = (TextView)findViewById(R.id.txt_state);
        imgState = (ImageView)findViewById(R.id.img_state);

        lineOrderTime = (LinearLayout)findViewById(R.id.line_order_leave_time);

        // The order-time row stays only for status "0".
        if(!state.equals("0"))
            lineOrderTime.setVisibility(View.GONE);

        txtMsg = (TextView)findViewById(R.id.txt_order_receipt);
        txtHead = (TextView)findViewById(R.id.txt_order_receipt_head);
        txtContent = (TextView)findViewById(R.id.txt_order_receipt_content);

        txtCancel = (TextView)findViewById(R.id.txt_cancel);
        txtPay = (TextView)findViewById(R.id.txt_pay);
        txtDelete = (TextView)findViewById(R.id.txt_delete);
        txtComment = (TextView)findViewById(R.id.txt_comment);
        txtTrans = (TextView)findViewById(R.id.txt_trans);
        txtReturnMoney = (TextView)findViewById(R.id.txt_return_money);
        txtReturning = (TextView)findViewById(R.id.txt_money_returning);
        txtConfirm = (TextView)findViewById(R.id.txt_confirm);

        orderDetailAdapter = new OrderDetailAdapter(this,R.layout.submit_order_product_item);
        listInfo.setAdapter(orderDetailAdapter);

        // Example: state "2" shows GoodsActivity.states[2] and the wait_comment icon; 12 or more
        // throws ArrayIndexOutOfBoundsException on imgsReSource.
        txtState.setText(GoodsActivity.states[Integer.valueOf(state)]);
        imgState.setImageResource(imgsReSource[Integer.valueOf(state)]);
    }

    /**
     * First hides all seven buttons, then shows only the positions listed in
     * GoodsActivity.stateOperate for that status and makes this activity their click listener.
     * Example: a row {1, 2} would leave only txt_cancel and txt_pay visible. Buttons hidden on a
     * later call keep their listener but cannot be tapped while GONE.
     */
    private void setOrderOperation(String state) {
        int statePos = Integer.valueOf(state);
        for(int j = 0;j < listOperate.size();j ++){
            listOperate.get(j).setVisibility(View.GONE);
        }
        for(int i = 0;i < GoodsActivity.stateOperate[statePos].length;i ++){
            listOperate.get(GoodsActivity.stateOperate[statePos][i]).setVisibility(View.VISIBLE);
            listOperate.get(GoodsActivity.stateOperate[statePos][i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so a button's position in listOperate plays no part here.
        switch (v.getId()){
            case R.id.txt_cancel:
                // After a cancel, confirm or refund succeeds, the detail is fetched again so the
                // buttons follow the new status.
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
                        // A delete closes the screen instead of refreshing it.
                        finish();
                    }
                });
                break;
            case R.id.txt_trans:
                // The callbacks for logistics, comment and pay do nothing, so the page keeps its
                // current state after those actions.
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
            default:
                break;
        }
    }

    /**
     * Posts orderId and type to the detail endpoint; the other requests send lowercase orderid.
     * The tag lets onDestroy cancel the request, and CustomListListener or MyErrorListener
     * dismisses the dialog shown here.
     */
    private void getCustomDetail() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("orderId",ID);
        paramMap.put(TYPE,type);

        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.ORDER_DETAIL_ALL.trim()),paramMap,new CustomListListener(),new
                 MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Splits a millisecond count into hours, minutes and seconds without zero padding. Example:
     * 3,725,000 ms gives 3725 s, so seconds are 5; 62 whole minutes give minutes 2; 1 whole hour
     * returns "1:2:5". The hour value is also reduced modulo 60.
     */
    String timeFormat(long millisUntilFinished) {

        long second = (millisUntilFinished / 1000) % 60;
        long millisInAllMinutes = millisUntilFinished / (1000 * 60);
        long min = millisInAllMinutes % 60;

        long millisInAllHours = millisInAllMinutes / 60;
        long hour = millisInAllHours % 60;
        return hour + ":" + min + ":" + second;
    }

    /**
     * Posts the cancel request; CancelListListener reports the outcome and reloads the detail.
     */
    private void cancelOrder(String id,String orderType) {
        HashMap<String,String> paramMap = new HashMap<String, String>();
        paramMap.put("orderid", id);
        paramMap.put("orderType",orderType);

        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.CANCEL_NO_PAY_ORDER.trim()),paramMap,new CancelListListener(),new
                 MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Only the positive button sends the refund request, using the bean's order id and order type;
     * the negative button just dismisses.
     */
    public void returnMoney(final MyOrderBean myOrderBean){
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
        })
                .create().show();
    }

    /**
     * Same confirm-then-send pattern as returnMoney, leading to the private cancelOrder overload.
     */
    public void cancelOrder(final MyOrderBean myOrderBean){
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
        })
                .create().show();
    }

    /**
     * Opens PayTypeActivity with the order code as ordernum, a fixed name and the order type. The
     * amount is written to the static AppApplication.totalPrice just before the launch instead of
     * going into the bundle. Request code 2 identifies the result.
     */
    public void pay(final MyOrderBean myOrderBean){
        Intent mIntent = new Intent(this, PayTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ordernum",myOrderBean.getCode());
        bundle.putString("name","商品");
        bundle.putString("orderType",myOrderBean.getOrdertype());
        AppApplication.totalPrice = myOrderBean.getRealprice();
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent,2);
    }

    /**
     * Confirmation dialog that leads to the private deleteOrder overload only on the positive
     * button.
     */
    public void deleteOrder(final MyOrderBean myOrderBean){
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
                })
                .create().show();
    }

    public void seeTrans(final MyOrderBean myOrderBean){

    }

    /**
     * Opens CommentProductActivity with the bean as JSON and its ids; it reads the first order
     * item, so the bean must hold at least one item or get(0) throws.
     */
    public void comment(final MyOrderBean myOrderBean){
        Intent i = new Intent(this,CommentProductActivity.class);
        i.putExtra("myOrderBean",JSON.toJSONString(myOrderBean));
        i.putExtra("ID",myOrderBean.getOrderid());
        i.putExtra("productid",myOrderBean.getOrderItem().get(0).getProductid());
        i.putExtra("orderItemid",myOrderBean.getOrderid());
        i.putExtra("orderType",myOrderBean.getOrdertype());
        startActivity(i);
    }

    /**
     * Goes straight to confirmOrder, which shows the confirmation dialog itself.
     */
    public void confirmReceive(final MyOrderBean myOrderBean) {
        confirmOrder(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
    }

    /**
     * The request is built inside the positive-button handler, so nothing is sent unless the user
     * accepts.
     */
    private void confirmOrder(final String id, final String orderType) {
        new AlertDialog.Builder(mContext)
                .setTitle("确认删除订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String,String> paramMap = new HashMap<String, String>();
                        paramMap.put("orderid", id);
                        paramMap.put("orderType",orderType);

                        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                                StringUtil.preUrl(API.CONFIRM_ORDER.trim()),paramMap,new ConfirmListener(),new
                                 MyErrorListener());
                        // OrderDetailActivity.this is needed because a plain this here would be
                        // the anonymous listener, and onDestroy cancels by the activity tag.
                        request.setTag(OrderDetailActivity.this);
                        DialogHelper.showRoundProcessDialog(mDialog);
                        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag drops this screen's queued and in-flight requests so their listeners
        // no longer touch views of a destroyed activity, and the dialog is dismissed so it does
        // not outlive the window.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        DialogHelper.dismissDialog(mDialog);
        super.onDestroy();
    }

    /**
     * Sends the refund request with a fixed refundresult text rather than one entered by the user.
     */
    private void returnMoney(String id,String orderType) {
        HashMap<String,String> paramMap = new HashMap<String, String>();
        paramMap.put("orderid", id);
        paramMap.put("orderType",orderType);
        paramMap.put("refundresult", "退款原因");

        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.RETURN_MONEY.trim()),paramMap,new ReturnMoneyListener(),new
                 MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Posts the delete request; DeleteListListener handles the answer.
     */
    private void deleteOrder(final String id, final String orderType) {
        HashMap<String,String> paramMap = new HashMap<String, String>();
        Log.i("hh",id);
        paramMap.put("orderid", id);
        paramMap.put("orderType",orderType);

        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.DELETE_ORDER.trim()),paramMap,new DeleteListListener(),new
                 MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Every response listener here reads the same envelope: a msgState other than 1 shows the
     * server text from msgContent; otherwise a returnValue of 1 means success and any other value
     * shows a failure toast.
     */
    class DeleteListListener implements Response.Listener<JSONObject>{
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh"+toString(), response.toString());
            if(response.optInt("msgState") != 1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                int result = response.optInt("returnValue");
                if (result == 1) {
                    ToastUtil.showMessage(getResources().getString(R.string.order_delete_success));
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.order_delete_failed));
                }
                // The detail is reloaded after the delete, whatever returnValue was.
                getCustomDetail();
            }
        }
    }

    /**
     * Unlike the other action listeners, this one does not call getCustomDetail, so the buttons
     * keep the old status after a refund request.
     */
    class ReturnMoneyListener implements Response.Listener<JSONObject>{
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());
            if(response.optInt("msgState") != 1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage(getResources().getString(R.string.order_apply_return_success));
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.order_apply_return_failed));
                }
            }
        }
    }

    /**
     * Reloads the detail after every answer whose msgState is 1.
     */
    class ConfirmListener implements Response.Listener<JSONObject>{
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh"+toString(), response.toString());
            if(response.optInt("msgState") != 1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                int result = response.optInt("returnValue");
                if (result == 1) {
                    ToastUtil.showMessage(getResources().getString(R.string.order_confirm_success));
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.order_confirm_failed));
                }
                getCustomDetail();
            }
        }
    }

    class CancelListListener implements Response.Listener<JSONObject>{
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + toString(), response.toString());
            if(response.optInt("msgState") != 1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                int result = response.optInt("returnValue");
                if (result == 1) {
                    ToastUtil.showMessage(getResources().getString(R.string.order_cancel_success));
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.order_cancel_failed));
                }
                getCustomDetail();
            }
        }
    }

    /**
     * Shared by every request here; dismisses the loading dialog so a network failure does not
     * leave it showing, then shows the error text.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Fills the page from the detail response: returnValue holds a JSON string parsed into
     * OrderDetail, and a null result or missing content returns early, leaving the page as drawn
     * from the intent.
     */
    class CustomListListener implements Response.Listener<JSONObject>{
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh",response.toString());

            if(response.optInt("msgState") != 1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                orderDetail = JSON.parseObject(response.optString("returnValue"),OrderDetail.class);
                if (orderDetail == null || orderDetail.getContent() == null)
                    return;
                txtRealPay.setText(orderDetail.getContent().getRealPrice());
                // The icon, like the status text, still comes from the intent's state rather than
                // the refreshed status; only the buttons below follow the server's getStatus().
                imgState.setImageResource(imgsReSource[Integer.valueOf(state)]);

                // Example: order type "1" with intent status "1" swaps in the send-time icon and
                // shows the estimated delivery date.
                if ("1".equals(orderDetail.getContent().getOrderType()) && state.equals("1")) {
                    imgState.setImageResource(R.mipmap.send_time_icon);
                    txtSendTimePre.setVisibility(View.VISIBLE);
                    txtSendTimePre.setText(orderDetail.getContent().getEstimateSenddate());
                }
                // The server's status must also be an integer string within
                // GoodsActivity.stateOperate.
                setOrderOperation(orderDetail.getContent().getStatus());
                orderDetailAdapter.setmList(orderDetail.getProducts());
                orderDetailAdapter.notifyDataSetChanged();
                txtName.setText(orderDetail.getContent().getReceiver());
                txtPhone.setText(orderDetail.getContent().getReceivePhone());
                txtAddress.setText(orderDetail.getContent().getReceiveAddress());
                txtShopName.setText(orderDetail.getContent().getShopName());
                txtPayType.setText(orderDetail.getContent().getPayType());
                txtPayTime.setText(orderDetail.getContent().getPayDate());
                txtOrderTime.setText(orderDetail.getContent().getCreatetime());
                txtSendTime.setText(orderDetail.getContent().getSendDate());
                txtMsg.setText(orderDetail.getContent().getInvoiceType());
                txtHead.setText(orderDetail.getContent().getHeadName());
                txtContent.setText(orderDetail.getContent().getInvoiceContent());
                txtTotalPrice.setText(orderDetail.getContent().getRealPrice());
                txtOrderCOde.setText(orderDetail.getContent().getCode());
            }
        }
    }

}
