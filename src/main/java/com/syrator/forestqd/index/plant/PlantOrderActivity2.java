/*
 * Confirms an adoption order for the items in the application-wide purchase list, lets the user
 * pick an address and invoice details, and posts the order. onCreate reads the sale type, id and
 * quantity extras. initView fills the list and the default address, and onActivityResult stores
 * the picker results in fields that submitOrder later copies into the request. The submit button
 * is disabled on tap and enabled again when the attempt ends: on a missing address, a network
 * error or any server reply. A successful order opens the payment screen with request code 2, and
 * its OK result closes this screen with OK as well.
 */
package com.syrator.forestqd.index.plant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.adapter.PlantOrderAdapter;
import com.syrator.forestqd.index.bean.PlantOrder;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.shopcar.ReceiptActivity;
import com.syrator.forestqd.shopcar.SelectAddressActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 认养确认订单页面
 */
public class PlantOrderActivity2 extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack;
    TextView txtTitle, txtTotalPriceBottom, txtSubmit, txtSelAddress, txtUsername, txtAddress, txtPhone, txtReceipt;
    ListView mListView;
    PlantOrderAdapter submitOrderAdapter;
    EditText edLeaveMsg;
    LinearLayout lineAddress, lineAddressCon;
    RelativeLayout relatReceipt;
    /**
     * strSaleType falls back to "0" when the extra is absent. isinvoice starts as "0", so an order
     * sent without a receipt choice asks for no invoice.
     */
    String strName = "", strSaleType = "0", ID, quantity;
    String addressId, isinvoiceType, cInfo, isinvoice = "0",isinvoiceHeadname,creditCode;
    /**
     * Indexed by the order state the server returns. Index 2 is the success message, so only the
     * other entries are shown as errors.
     */
    String[] errors = {"信息不全","认养已下线","下单成功","库存不足","认养项目未开始","认养项目已结束"};
    public static final String QUANTITY = "quantity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_order2);
        strSaleType = getIntent().getStringExtra("strSaleType");
        ID = getIntent().getStringExtra("ID");
        quantity = getIntent().getStringExtra(QUANTITY);
        if (strSaleType == null) {
            strSaleType = "0";
        }
        initView();

    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("确认订单");
        txtTotalPriceBottom = (TextView) findViewById(R.id.txt_total_bottom);

        // The total is not computed here; the screen shows whatever the application-wide
        // totalPrice holds when it opens.
        txtTotalPriceBottom.setText(AppApplication.totalPrice);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtReceipt = (TextView) findViewById(R.id.txt_receipt_type);

        mListView = (ListView) findViewById(R.id.list_good);
        submitOrderAdapter = new PlantOrderAdapter(this, R.layout.good_wait_send);
        // The rows come from the shared shopCarBeansBuy list, which must be non-null before this
        // screen opens because its size is logged next.
        submitOrderAdapter.setmList(AppApplication.shopCarBeansBuy);
        LogUtils.i("hh", AppApplication.shopCarBeansBuy.size() + "");
        mListView.setAdapter(submitOrderAdapter);
        Helper.setListViewHeightBasedOnChildren(mListView);
        relatReceipt = (RelativeLayout) findViewById(R.id.relat_receipt);
        relatReceipt.setOnClickListener(this);
        edLeaveMsg = (EditText) findViewById(R.id.ed_leave_msg);
        txtSubmit = (TextView) findViewById(R.id.txt_submit);
        txtSubmit.setOnClickListener(this);
        lineAddress = (LinearLayout) findViewById(R.id.line_address);
        lineAddressCon = (LinearLayout) findViewById(R.id.line_select_address);
        txtSelAddress = (TextView) findViewById(R.id.txt_select_address);
        txtUsername = (TextView) findViewById(R.id.txt_user_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtAddress = (TextView) findViewById(R.id.txt_address);

        lineAddress.setOnClickListener(this);
        // Without a default address, the prompt shows and the address block is hidden. addressId
        // stays null until the picker returns one, and a null addressId blocks submission.
        if (AppApplication.addressListBean != null) {
            txtUsername.setText(AppApplication.addressListBean.getName());
            txtPhone.setText(AppApplication.addressListBean.getMobile());
            // The full address is province, city, county and town joined with no separator.
            txtAddress.setText(AppApplication.addressListBean.getProvincename() +
                    AppApplication.addressListBean.getCityname() + AppApplication.addressListBean.getCountyname()
                    + AppApplication.addressListBean.getTown());
            addressId = AppApplication.addressListBean.getAddressId();
        } else {
            txtSelAddress.setVisibility(View.VISIBLE);
            lineAddressCon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.line_address:
                Intent in = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(in, 0);
                break;
            case R.id.txt_submit:
                // The button is disabled before the request so a second tap cannot send a
                // duplicate order. Every exit from the attempt enables it again.
                txtSubmit.setClickable(false);
                submitOrder();
                break;
            case R.id.relat_receipt:
                Intent intent = new Intent(this, ReceiptActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("hh","sub1"+resultCode+"   "+requestCode);
        if (resultCode == RESULT_OK) {
            LogUtils.i("hh","sub"+resultCode+"   "+requestCode);
            if (requestCode == 0) {
                addressId = data.getStringExtra("addressId");
                txtSelAddress.setVisibility(View.GONE);
                lineAddressCon.setVisibility(View.VISIBLE);
                txtUsername.setText(data.getStringExtra("name"));
                txtPhone.setText(data.getStringExtra("phone"));
                txtAddress.setText(data.getStringExtra("address"));
            } else if (requestCode == 1) {
                // receiptType "2" means no invoice and clears any credit code; any other type
                // turns the invoice on. Type "1" also takes the new credit code. Any other type
                // keeps whatever credit code an earlier choice left behind.
                if(data.getStringExtra("receiptType").equals("2")){
                    isinvoice="0";
                    isinvoiceType="0";
                    creditCode=null;
                }else {
                    isinvoice="1";
                    isinvoiceType="1";
                }
                if(data.getStringExtra("receiptType").equals("1")){
                    creditCode=data.getStringExtra("receiptCreditCode");
                }
                isinvoiceHeadname=data.getStringExtra("receiptHead");
                // The label shows the invoice head when one was entered, and otherwise falls back
                // to the receipt type name.
                if(data.getStringExtra("receiptHead").length()>0){
                    txtReceipt.setText(data.getStringExtra("receiptHead"));
                }else {
                    txtReceipt.setText(data.getStringExtra("receiptTypeName"));
                }


            } else if (requestCode == 2) {
                // Payment finished: report OK to the screen that opened this one and close, so the
                // order flow unwinds.
                setResult(RESULT_OK);
                finish();
                return;
            }
        }
    }


    private void submitOrder() {
        if (addressId == null || addressId.length() == 0) {
            ToastUtil.showMessage("请填写收货地址");
            txtSubmit.setClickable(true);
            return;
        }
        // The leave-message box supplies cInfo, which is sent as an empty string rather than left
        // out.
        cInfo = edLeaveMsg.getText().toString();
        if (cInfo == null) cInfo = "";
        HashMap<String, String> param = new HashMap<>();
        param.put("ID", ID);
        param.put("quantity", quantity);
        param.put("cInfo", cInfo);
        // Optional fields are added only when set, so a field that is still null is left out of
        // the request.
        if (addressId != null) param.put("addressId", addressId);
        if (isinvoice != null) param.put("isinvoice", isinvoice);
        if (isinvoiceType != null) param.put("isinvoiceType", isinvoiceType);
        if (isinvoiceHeadname != null) param.put("isinvoiceHeadname", isinvoiceHeadname);
        if (creditCode != null) param.put("creditCode", creditCode);

        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.FOREST_BREED_ORDER_2.trim()), param,
                new ContentListener(), new MyErrorListener());
        // Cancelling everything tagged with this activity first means only the newest submission
        // is waiting for a reply.
        VolleyUtil.getQueue(
                AppApplication.getInstance())
                .cancelAll(this);
// 记得给每个请求设置唯一TAG，也可以给多个请求设置相同TAG
        request.setTag(this);

        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            txtSubmit.setClickable(true);
            ToastUtil.showMessage(error.toString());
        }
    }

    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            txtSubmit.setClickable(true);
            LogUtils.i("hh", response.toString());
            // msgState 1 means the request succeeded. Any other value shows the server's
            // msgContent.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            } else {

                PlantOrder plantOrder = JSON.parseObject(
                        response.optString("returnValue"), PlantOrder.class);
                // A success reply whose returnValue does not parse into an object is treated as a
                // failure and shows the server message.
                if(plantOrder==null){
                    ToastUtil.showMessage(response.optString("msgContent"));
                    return;
                }
                // Even with msgState 1, the order itself may have failed. Its state selects the
                // message from errors, and only state "2" goes on to payment.
                if(!plantOrder.getState().equals("2")){
                    ToastUtil.showMessage(errors[Integer.valueOf(plantOrder.getState())]);
                    return;
                }else{
                    // The amount is stored application-wide before payment. orderType "7" and the
                    // fixed name label the order for the payment screen.
                    AppApplication.totalPrice=plantOrder.getAmount();
                    Intent mIntent = new Intent(PlantOrderActivity2.this, PayTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ordernum", plantOrder.getCode());
                    bundle.putString("name", "认养");
                    bundle.putString("orderType", "7");
                    mIntent.putExtras(bundle);
                    startActivityForResult(mIntent, 2);
                }

            }
        }
    }


}
