/*
 * Shows the order summary for one tree product passed in through intent extras, works out the
 * rounded unit and total price, and posts the order. onCreate copies the extras into fields, and
 * initView derives the prices and fills the views. onClick opens the address or receipt picker,
 * and onActivityResult writes their results into orderBean. submitOrder checks the address,
 * contact name and mobile number, then sends a tagged POST. ContentListener parses the reply and
 * opens the payment screen with request code 2; when that returns OK, this screen also closes with
 * OK.
 */
package com.syrator.forestqd.index.plant;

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
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.plantdetail.PlantOrderBean;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.shopcar.ReceiptActivity;
import com.syrator.forestqd.shopcar.SelectAddressActivity;
import com.syrator.forestqd.shopcar.SubmitOrderAdapter;
import com.syrator.forestqd.shopcar.bean.OrderBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 林木认养下单页面
 */
public class PlantOrderActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack;
    TextView txtTitle, txtTotalPriceBottom,  txtAddress, txtTotalPrice, txtReceipt, txtSubmit;
    ListView mListView;
    SubmitOrderAdapter submitOrderAdapter;
    EditText edLeaveMsg, edPhone, edPeople;
    RelativeLayout relatReceipt, receiveAddress;
    /**
     * Raw values from the launching intent's extras. price, priceser and quantity must be numeric
     * strings because initView parses them.
     */
    String price, priceser, quantity, profitid, serviceid, select, name, addressId, img, ID;
    float totalPrice, unitPrice;
    /**
     * Holds the address and receipt choices. submitOrder reads only its address id, and uses it as
     * the gate for submission.
     */
    OrderBean orderBean = new OrderBean();
    String strName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_order);
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // A missing extra defaults to an empty string, but getExtras itself must return a bundle,
        // so the caller has to attach one.
        ID = bundle.getString("ID", "");
        name = bundle.getString("name", "");
        select = bundle.getString("select", "");
        price = bundle.getString("price", "");
        priceser = bundle.getString("priceser", "");
        quantity = bundle.getString("quantity", "");
        profitid = bundle.getString("profitid", "");
        serviceid = bundle.getString("serviceid", "");
        img = bundle.getString("img", "");
        initView();

    }

    /**
     * Locale.US keeps the decimal separator a dot, so Float.valueOf can parse the formatted text
     * back whatever the device locale is.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("提交订单");
        txtTotalPriceBottom = (TextView) findViewById(R.id.txt_total_bottom);
        // The unit price is the base price plus the service price, rounded to two decimals by
        // formatting and reparsing: 12.5 + 3.456 = 15.956 becomes "15.96". The total is that
        // rounded unit price times quantity, rounded again: 15.96 × 3 gives a float near 47.88,
        // which formats to "47.88" and shows as ￥47.88.
        unitPrice = Float.valueOf(price) + Float.valueOf(priceser);
        String unitStr = decimalFormat.format(unitPrice);
        unitPrice = Float.valueOf(unitStr);
        totalPrice = unitPrice * (Integer.valueOf(quantity));
        String totalStr = decimalFormat.format(totalPrice);
        totalPrice = Float.valueOf(totalStr);
        txtTotalPriceBottom.setText("￥" + totalPrice);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtAddress = (TextView) findViewById(R.id.txt_phone_num);
        txtTotalPrice = (TextView) findViewById(R.id.txt_total_price);
        txtReceipt = (TextView) findViewById(R.id.txt_receipt_type);
        txtTotalPrice.setText(totalPrice + "");
        TextView txtName = (TextView) findViewById(R.id.txt_name);
        TextView txtPrice = (TextView) findViewById(R.id.txt_price);
        TextView txtType = (TextView) findViewById(R.id.txt_type);
        TextView txtNum = (TextView) findViewById(R.id.txt_num);
        ImageView imgProduct = (ImageView) findViewById(R.id.img_product);
        txtName.setText(name);
        // Shows the rounded per-item price, which includes the service price, not the raw base
        // price.
        txtPrice.setText(unitPrice + "");
        txtType.setText(select);
        txtNum.setText(quantity);
        ImageLoader.getInstance().displayImage(img,imgProduct,ImageLoaderUtils.getOptions());

        relatReceipt = (RelativeLayout) findViewById(R.id.relat_receipt);
        receiveAddress = (RelativeLayout) findViewById(R.id.relat_receive_adress);
        relatReceipt.setOnClickListener(this);
        receiveAddress.setOnClickListener(this);
        edLeaveMsg = (EditText) findViewById(R.id.ed_leave_msg);
        txtSubmit = (TextView) findViewById(R.id.txt_submit);
        txtSubmit.setOnClickListener(this);
        // Starts from the application-wide default address, which must be set before this screen
        // opens. Its id is copied into orderBean, so the address check in submitOrder passes
        // without visiting the picker.
        addressId = AppApplication.addressListBean.getAddressId();
        txtAddress.setText(AppApplication.addressListBean.getTown());
        orderBean.getOrderData().setAddressId(addressId);
        // edPeople, bound to txt_phone_num_pe, supplies the contact name in submitOrder. edPhone,
        // bound to txt_people_name, supplies the mobile number.
        edPeople = (EditText) findViewById(R.id.txt_phone_num_pe);
        edPhone = (EditText) findViewById(R.id.txt_people_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_submit:
                submitOrder();
                break;
            case R.id.relat_receive_adress:
                Intent i = new Intent(PlantOrderActivity.this, SelectAddressActivity.class);
                // Request code 0 is the address picker, 1 is the receipt picker, and 2 is the
                // payment screen started in ContentListener.
                startActivityForResult(i, 0);
                break;
            case R.id.relat_receipt:
                Intent intent = new Intent(PlantOrderActivity.this, ReceiptActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current address and receipt unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                addressId = data.getStringExtra("addressId");
                txtAddress.setText(data.getStringExtra("address"));
                orderBean.getOrderData().setAddressId(addressId);
            } else if (requestCode == 1) {
                orderBean.getOrderData().setIsinvoiceType(data.getStringExtra("receiptType"));
                orderBean.getOrderData().setIsinvoiceHeadname(data.getStringExtra("receiptHead"));
                txtReceipt.setText(data.getStringExtra("receiptTypeName"));
            } else if (requestCode == 2) {
                // Payment finished: report OK to the screen that opened this one and close, so the
                // whole order flow unwinds.
                setResult(RESULT_OK);
                finish();
                return;
            }
        }
    }

    private void submitOrder() {
        // A missing or empty address id blocks submission before any input is read.
        if (orderBean.getOrderData().getAddressId() == null || orderBean.getOrderData().getAddressId().length() == 0) {
            ToastUtil.showMessage("请填写收货地址");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        String name = edPeople.getText().toString();
        String phone = edPhone.getText().toString();
        // The empty branches let valid input fall through. Each failed check shows a toast and
        // returns without sending anything.
        if (name != null && name.length() != 0) {

        } else {
            ToastUtil.showMessage("请填写姓名");
            return;
        }
        if (phone != null && phone.length() != 0) {
            if (Helper.isMobileNO(phone)) {

            } else {
                ToastUtil.showMessage("请填正确手机号");
                return;
            }
        } else {
            ToastUtil.showMessage("请填正确手机号");
            return;
        }
        // Only the product ids, quantity, contact name and phone come from this screen. The
        // remaining entries are fixed values sent with every order.
        param.put("ID", ID);
        param.put("quantity", quantity);
        param.put("serviceid", serviceid);
        param.put("profitid", profitid);
        param.put("profituser", name);
        param.put("profitlink", phone);
        param.put("paytype", "1");
        param.put("cInfo", "130000000000");
        param.put("bInfo", "130000000000");
        param.put("profitaddress", "130000000000");
        param.put("profitno", "130000000000");
        param.put("logisticsflag", "1");
        param.put("profitnotype", "1");

        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.FOREST_BREED_ORDER.trim()), param,
                new ContentListener(), new MyErrorListener());
        // Everything tagged with this activity is cancelled first. A repeated tap therefore drops
        // the earlier pending request, and only the latest submission gets a response.
        VolleyUtil.getQueue(
                AppApplication.getInstance())
                .cancelAll(this);
// 记得给每个请求设置唯一TAG，也可以给多个请求设置相同TAG
        request.setTag(this);

        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            // msgState 1 means success. Any other value shows the server's msgContent and keeps
            // the user on this screen.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            } else {
                PlantOrderBean plantOrderBean = JSON.parseObject(
                        response.optString("returnValue"), PlantOrderBean.class);
                Intent mIntent = new Intent(PlantOrderActivity.this, PayTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ordernum", plantOrderBean.getCode());
                // This name is the product name field from the intent, not the contact name read
                // in submitOrder.
                bundle.putString("name", name);
                // The order amount is stored application-wide as text for the payment screen to
                // read.
                AppApplication.totalPrice = plantOrderBean.getAmount()+"";
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, 2);
            }
        }
    }
}
