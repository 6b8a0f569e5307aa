/*
 * Shows the order-confirmation screen for the cart shops chosen for purchase, held app-wide in
 * AppApplication.shopCarBeansBuy, and posts the order to the server. The address and receipt
 * pickers return through onActivityResult with request codes 0 and 1. Their values are written
 * into the one orderBean field, so a choice must be made before submitting to be included. On
 * submit, orderToOrderBean adds the message text, rebuilds the shop and product lists from
 * shopCarBeansBuy and serializes the order to JSON. submitOrder then posts that JSON as
 * "orderParam" on the shared Volley queue, and the reply goes to AddressListener or
 * MyErrorListener.
 */
package com.syrator.forest.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.shopcar.bean.OrderBean;
import com.syrator.forest.shopcar.bean.OrderBean.ShopListBean;
import com.syrator.forest.shopcar.bean.ShopCarBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.HeaderCustomRequest;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class SubmitOrderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * txtAddress is bound to the txt_phone_num view and shows the "address" text returned by the
     * address picker.
     */
    TextView txtAddress,txtTitle,txtReceipt,txtSubmit,txtTotalPrice;
    ImageView imgBack;

    ListView mListView;
    SubmitOrderAdapter submitOrderAdapter;
    RelativeLayout relatReceipt,receiveAddress;
    EditText edLeaveMsg;
    /**
     * Null until the address picker returns RESULT_OK with request code 0.
     */
    String addressId;//地址id
    /**
     * One order object for the life of the activity: picker results accumulate in it, and every
     * submit reuses it, so earlier choices persist across repeated submits.
     */
    OrderBean orderBean=new OrderBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        initView();
    }

    private void initView() {
        txtTitle= (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("提交订单");

        imgBack= (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        txtAddress= (TextView) findViewById(R.id.txt_phone_num);

        txtTotalPrice= (TextView) findViewById(R.id.txt_total_price);
        txtReceipt= (TextView) findViewById(R.id.txt_receipt_type);

        mListView= (ListView) findViewById(R.id.list_good);
        // setmList keeps a reference to the shared purchase list rather than a copy, so the rows
        // show that list's contents.
        submitOrderAdapter=new SubmitOrderAdapter(this, R.layout.good_wait_send);
        submitOrderAdapter.setmList(AppApplication.shopCarBeansBuy);
        Log.i("hh",""+ AppApplication.shopCarBeansBuy.size());
        mListView.setAdapter(submitOrderAdapter);
        // Called after setAdapter so the helper works with the rows this adapter now supplies.
        Helper.setListViewHeightBasedOnChildren(mListView);

        relatReceipt= (RelativeLayout) findViewById(R.id.relat_receipt);
        receiveAddress= (RelativeLayout) findViewById(R.id.relat_receive_adress);
        relatReceipt.setOnClickListener(this);
        receiveAddress.setOnClickListener(this);

        edLeaveMsg= (EditText) findViewById(R.id.ed_leave_msg);
        txtSubmit= (TextView) findViewById(R.id.txt_submit);
        txtSubmit.setOnClickListener(this);
        // The total is shown exactly as stored in AppApplication and is not recomputed from the
        // listed products here.
        txtTotalPrice.setText(""+AppApplication.totalPrice);
    }

    @Override
    public void onClick(View v) {
        // The request codes 0 and 1 passed below tell onActivityResult which picker has returned.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_submit:
                    submitOrder();
                break;
            case R.id.relat_receive_adress:
                Intent i = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(i, 0);
                break;
            case R.id.relat_receipt:
                Intent i1 = new Intent(this, ReceiptActivity.class);
                startActivityForResult(i1, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as backing out of a picker, leaves the earlier
        // selection and label unchanged.
        if(resultCode==RESULT_OK){
            if(requestCode==0){
                addressId=data.getStringExtra("addressId");
                orderBean.getOrderData().setAddressId(addressId);
                txtAddress.setText(data.getStringExtra("address"));
            }else if(requestCode==1){
                orderBean.getOrderData().setIsinvoiceType(data.getStringExtra("receiptType"));
                orderBean.getOrderData().setIsinvoiceHeadname(data.getStringExtra("receiptHead"));
                txtReceipt.setText(data.getStringExtra("receiptTypeName"));
            }
        }
    }
    /**
     * Builds the JSON body from current state: for example, two buying shops with 2 and 1 products
     * give a shopList of two entries whose productList sizes are 2 and 1, each product copied
     * field by field from its cart ProductBean.
     */
    String orderToOrderBean(){
        // Overwritten with the current field text on every call, so an emptied field sends "".
        orderBean.getOrderData().setCInfo(edLeaveMsg.getText().toString());//卖家备注
        Log.i("hh",""+ AppApplication.shopCarBeansBuy.size());
        // rebuild the shop list so repeated submits don't duplicate products
        orderBean.getShopList().clear();
        for(int i=0;i< AppApplication.shopCarBeansBuy.size();i++) {
            ShopListBean shopListBean=new ShopListBean();
            shopListBean.setShopId(AppApplication.shopCarBeansBuy.get(i).getShopId());
            // The inner loop runs once per product of this shop; a shop with no products still
            // gets an entry with an empty productList.
            int num= AppApplication.shopCarBeansBuy.get(i).getProductBeanList().size();
            for(int j=0;j<num;j++) {
                ShopCarBean.ProductBean productBean = AppApplication.shopCarBeansBuy.get(i).getProductBeanList().get(j);
                ShopListBean.ProductListBean productListBean=new ShopListBean.ProductListBean();
                productListBean.setCategoryId(productBean.getCategoryId());
                productListBean.setProductId(productBean.getProductId());
                productListBean.setSaleId(productBean.getSaleId());
                // The order uses getStrProductTypeCar, while the list rows display
                // getStrProductType.
                productListBean.setBuyinfoName(productBean.getStrProductTypeCar());
                // The count is sent as text, so a quantity of 3 becomes "3".
                productListBean.setCount(""+productBean.getNum());
                shopListBean.getProductList().add(productListBean);
            }
            orderBean.getShopList().add(shopListBean);
        }
        // fastjson serializes the bean through its getters, giving the orderData object and the
        // shopList array.
        String ans=JSON.toJSONString(orderBean);
        Log.i("hh",ans);
        return ans;
    }
    private void submitOrder() {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderParam", orderToOrderBean());

        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.PRODUCT_BUY.trim()), param, new AddressListener(), new MyErrorListener());
        // Drops any still-queued request tagged with this activity, so repeated taps leave only
        // the newest order request pending; the tag is set below before adding.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);

        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows the Volley error's toString text to the user.
            ToastUtil.showMessage(error.toString());
        }
    }
    class AddressListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());
            // optInt returns 0 when msgState is missing or not a number, so only an explicit 1
            // avoids the msgContent message.
            if (response.optInt("msgState") == 1) {

            } else {
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }
    }

}
