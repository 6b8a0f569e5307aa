/*
 * Shows the details of one campaign order and the actions allowed on it. launch places a
 * MyOrderBean in the Intent. onCreate reads the order id from that bean, binds the views, creates
 * the attendee and product adapters and posts a detail request. The response, parsed into
 * OrderDetail, fills both lists and the order fields, and its status picks which operation buttons
 * are visible. Clicks on those buttons go to OrderOperImpl; after a successful cancel, confirm or
 * refund the detail is requested again, and after a successful delete the screen closes.
 */
package com.syrator.forestqd.find.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.mine.adapter.goodorder.OrderDetailAdapter;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.bean.OrderDetail;
import com.syrator.forestqd.mine.orderoper.OrderOperImpl;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CampaginOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.txt_cancel)
    TextView txtCancel;
    @Bind(R.id.txt_confirm)
    TextView txtConfirm;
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
    @Bind(R.id.txt_state)
    TextView txtState;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.line_order_leave_time)
    LinearLayout lineOrderLeaveTime;
    @Bind(R.id.list_product)
    MyListView listProduct;
    @Bind(R.id.img_red_divid)
    ImageView imgRedDivid;
    @Bind(R.id.list_peop)
    MyListView listPeop;
    @Bind(R.id.txt_open)
    TextView txtOpen;
    @Bind(R.id.txt_order_code)
    TextView txtOrderCode;
    @Bind(R.id.txt_order_pay_type)
    TextView txtOrderPayType;
    @Bind(R.id.txt_order_pay_time)
    TextView txtOrderPayTime;
    @Bind(R.id.txt_order_amount)
    TextView txtOrderAmount;
    @Bind(R.id.txt_order_transport)
    TextView txtOrderTransport;
    @Bind(R.id.txt_order_vip)
    TextView txtOrderVip;
    @Bind(R.id.txt_button)
    TextView txtButton;
    @Bind(R.id.txt_order_pay)
    TextView txtOrderPay;
    /**
     * Same seven ids in the same order as the binder; setOrderOperation addresses these buttons by
     * position, so the order is part of the contract.
     */
    @Bind({R.id.txt_return_money, R.id.txt_cancel, R.id.txt_pay, R.id.txt_delete, R.id.txt_trans, R.id.txt_comment,
            R.id.txt_confirm})
    List<TextView> listOperate;


    MyOrderBean myOrderBean;
    String id;

    OrderDetailAdapter orderDetailAdapter;
    CampaginOrderDetailAdapter campaginOrderDetailAdapter;
    AttendPeopAdapter attendPeopAdapter;
    OrderOperImpl orderOper;

    /**
     * Intent extra key; launch writes the bean under it and onCreate reads it back.
     */
    private static final String MY_ORDER_BEAN = "MY_ORDER_BEAN";
    private static final String ID = "ID";

    OrderDetail orderDetail;

    /**
     * Only the bean goes into the Intent. onCreate takes the order id from the bean, not from the
     * id argument.
     */
    public static void launch(Context context, String id, MyOrderBean myOrderBean) {
        Intent intent = new Intent(context, CampaginOrderDetailActivity.class);
        intent.putExtra(MY_ORDER_BEAN, myOrderBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campagin_order_detail);

        // Must follow setContentView so the required views exist, and must precede initView, which
        // sets adapters on the bound list views.
        ButterKnife.bind(this);
        // The activity has to be started through launch: the bean is dereferenced on the next
        // line, so a missing extra fails right here.
        myOrderBean = (MyOrderBean) getIntent().getSerializableExtra(MY_ORDER_BEAN);
        id = myOrderBean.getOrderid();

        orderOper = new OrderOperImpl(this);
        initView();
        // The request is only queued here; Volley delivers the result later on the main thread, so
        // the progress view shown next is always replaced by the content or error view afterwards.
        getCustomDetail();
        showProgressView();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    /**
     * Reached from the error view: it sends the same detail request again and shows progress until
     * the result arrives.
     */
    @Override
    public void onClickRetry() {
        super.onClickRetry();
        getCustomDetail();
        showProgressView();
    }

    /**
     * Both adapters start empty; they receive data only in CustomListListener when a successful
     * response arrives.
     */
    private void initView() {
        mToolbarLayout.setTitle("订单详情");

        attendPeopAdapter = new AttendPeopAdapter(this);
        listPeop.setAdapter(attendPeopAdapter);

        campaginOrderDetailAdapter = new CampaginOrderDetailAdapter(this, R.layout.submit_order_product_item);
        listProduct.setAdapter(campaginOrderDetailAdapter);
    }

    /**
     * setOrderOperation attaches this listener only to the buttons it makes visible, so a button
     * reacts only after a detail response has shown it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                // On success the detail is reloaded, so the status and visible buttons reflect the
                // new order state.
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
                // A deleted order has no detail to show, so success closes the screen instead of
                // reloading.
                orderOper.deleteOrder(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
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

    // Shows only the operation buttons allowed for the given order state
    private void setOrderOperation(String state) {
        // The status string must parse as an integer, or this throws NumberFormatException. The
        // value picks a row of GoodsActivity.campaginStateOperate, and a status with no matching
        // row throws an index error. Each row holds positions in listOperate; for example, a row
        // {1, 2} shows only cancel and pay.
        int statePos = Integer.valueOf(state);

        // Every button is hidden first, so buttons from the previous state do not stay visible
        // when a reload brings a new status.
        for (int j = 0; j < listOperate.size(); j++) {
            listOperate.get(j).setVisibility(View.GONE);
        }

        for (int i = 0; i < GoodsActivity.campaginStateOperate[statePos].length; i++) {
            listOperate.get(GoodsActivity.campaginStateOperate[statePos][i]).setVisibility(View.VISIBLE);
            // The click listener is set only here, so hidden buttons never receive this activity
            // as their listener.
            listOperate.get(GoodsActivity.campaginStateOperate[statePos][i]).setOnClickListener(this);

        }

    }

    /**
     * Posts the order id with type "8" to the full order-detail endpoint. The two listener classes
     * below handle the response and the error.
     */
    private void getCustomDetail() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("orderId", id);
        paramMap.put("type", "8");
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.ORDER_DETAIL_ALL.trim()), paramMap, new CustomListListener(), new MyErrorListener());
        // Tagging with the activity lets the queue drop this request through cancelAll(this).
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // The error view offers retry, which runs onClickRetry and sends the request again.
            showErrorView();
            ToastUtil.showMessage(volleyError.toString());
        }
    }

    class CustomListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            // The content view is shown before msgState is checked, so a rejected response still
            // leaves the content view up with whatever the fields held before.
            showContentView();

            LogUtils.i("hh", jsonObject.toString());
            // optInt returns 0 when msgState is missing, so a reply without it counts as a failure
            // and only the message is shown.
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                orderDetail = JSON.parseObject(jsonObject.optString("returnValue"), OrderDetail.class);
                // If the body does not parse, or has no content block, the method returns and
                // leaves the lists and fields unchanged.
                if (orderDetail == null || orderDetail.getContent() == null) {
                    return;
                }
                attendPeopAdapter.setData(orderDetail.getPeople());
                attendPeopAdapter.notifyDataSetChanged();

                List<OrderDetail.TrainBean> products = new ArrayList<OrderDetail.TrainBean>();
                // The campaign's sales value is overwritten with the attendee count. With three
                // people the product row shows "x3".
                orderDetail.getTrain().setSales(orderDetail.getPeople().size() + "");

                // The product list always has exactly one row, the campaign itself.
                products.add(orderDetail.getTrain());
                campaginOrderDetailAdapter.setmList(products);
                campaginOrderDetailAdapter.notifyDataSetChanged();

                txtOrderCode.setText(orderDetail.getContent().getCode());
                txtOrderPayType.setText(orderDetail.getContent().getPayType());
                txtOrderPayTime.setText(orderDetail.getContent().getPayDate());
                txtOrderAmount.setText(orderDetail.getContent().getRealPrice());
                // The order amount and the amount paid both show realPrice.
                txtOrderPay.setText(orderDetail.getContent().getRealPrice());

                // The same status drives the buttons and the label. Status "0" gets the
                // pending-payment text; every other status gets the sign-up-succeeded text.
                setOrderOperation(orderDetail.getContent().getStatus());
                if ("0".equals(orderDetail.getContent().getStatus())) {
                    txtButton.setText("待付款");
                } else {
                    txtButton.setText("报名成功");
                }

            }
        }
    }

}
