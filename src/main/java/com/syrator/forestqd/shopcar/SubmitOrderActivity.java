/*
 * Builds a purchase order from the items already chosen for checkout, posts it, then hands off to
 * payment. onCreate reads strSaleType from the launching intent. "9" picks the family-plan
 * endpoint and preloads the plan id, a count of "1" and the plan's products; any other value uses
 * the normal purchase endpoint. The screen lists the shops held in AppApplication.shopCarBeansBuy
 * and a preset address from AppApplication.addressListBean. The address and invoice pickers return
 * through onActivityResult and write into the shared orderBean. Submitting turns orderBean into
 * JSON, posts it with Volley, and on success opens PayTypeActivity with request code 2, whose OK
 * result closes this screen as well.
 */
package com.syrator.forestqd.shopcar;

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
import com.syrator.forestqd.find.bean.FamilyDetail;
import com.syrator.forestqd.find.familyplan.FamilyGoodListAdapter;
import com.syrator.forestqd.shopcar.bean.OrderBean;
import com.syrator.forestqd.shopcar.bean.OrderNumBean;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyListView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 确认订单
 */

public class SubmitOrderActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtTitle;//标题名
    ImageView imgBack;//返回
    LinearLayout lineAddress;//添加收货地址
    LinearLayout lineAddressCon;//收获地址内容
    TextView txtSelAddress;
    TextView txtUsername;
    TextView txtPhone;
    TextView txtAddress;
    /**
     * Id of the chosen address. submitOrder checks the copy held in orderBean, not this field, and
     * refuses to post while that copy is null or empty.
     */
    String addressId;

    ListView mListView;//商品列表
    RelativeLayout relatReceipt;//选择发票
    TextView txtReceipt;//发票类型
    EditText edLeaveMsg;//留言
    TextView txtSubmit;//提交订单
    TextView txtTotalPriceBottom;//底部总价
    /**
     * One request body is reused across submit attempts. Address, invoice and family-plan fields
     * persist between tries, while the shop list is rebuilt on each submit.
     */
    OrderBean orderBean = new OrderBean();
    String url;
    /**
     * All product names joined together. orderToOrderBean rebuilds it, and it is passed to the
     * payment screen under the key "name".
     */
    String strName = "";
    String strSaleType = "0";//订单类型 0普通订单   9家庭订单
    String familyID;//家庭计划id
    SubmitOrderAdapter submitOrderAdapter;
    private List<FamilyDetail.FamilyplanProductBean> familyplanProductList;//家庭计划产品
    MyListView familGoodList;//家庭计划产品列表
    FamilyGoodListAdapter familyGoodListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order_new);
        Bundle bundle = getIntent().getExtras();
        //订单类型 0 普通购买                 判断是什么类型的购物流程
        //        9 家庭计划
        if (bundle != null) {
            // A missing key falls back to "0", so a launch with extras but no sale type is treated
            // as a normal purchase.
            strSaleType = bundle.getString("strSaleType", "0");
        } else {
            strSaleType = "0";
        }

        // Any value other than "9" is a normal purchase. The else-if repeats the same test, so
        // exactly one branch runs.
        if (!strSaleType.equals("9")) {
            url = API.PRODUCT_BUY;
            // Normal orders hide this divider; the family branch shows it.
            findViewById(R.id.view_divid).setVisibility(View.GONE);
        } else if (strSaleType.equals("9")) {
            url = API.FAMILY_ORDER;
            familyID = getIntent().getStringExtra("ID");
            orderBean.getOrderData().setFamilyPlanId(familyID);
            orderBean.getOrderData().setCount("1");
            // bundle cannot be null here, because strSaleType only becomes "9" when it was read
            // from the bundle.
            familyplanProductList = (List<FamilyDetail.FamilyplanProductBean>) bundle.getSerializable("groupData");
            findViewById(R.id.view_divid).setVisibility(View.VISIBLE);
        }
        // Runs last because initView reads familyplanProductList and strSaleType, which are set
        // above.
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("确认订单");//标题
        txtTotalPriceBottom = (TextView) findViewById(R.id.txt_total_bottom);
        // Shows the total computed by an earlier screen. ContentListener later overwrites this
        // global with the server's amount.
        txtTotalPriceBottom.setText(AppApplication.totalPrice);//设置价格
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtReceipt = (TextView) findViewById(R.id.txt_receipt_type);
        mListView = (ListView) findViewById(R.id.list_good);

        familGoodList = (MyListView) findViewById(R.id.list_family_good_list);
        if (strSaleType.equals("9")) {//家庭计划的产品
            familyGoodListAdapter = new FamilyGoodListAdapter(this);
            familyGoodListAdapter.setData(familyplanProductList);
            familGoodList.setAdapter(familyGoodListAdapter);
        }

        submitOrderAdapter = new SubmitOrderAdapter(this, R.layout.good_wait_send);
        // The adapter keeps this same list reference, so it and orderToOrderBean read the same
        // shops.
        submitOrderAdapter.setmList(AppApplication.shopCarBeansBuy);
        LogUtils.i("hh", AppApplication.shopCarBeansBuy.size() + "");

        mListView.setAdapter(submitOrderAdapter);
        // Called after setAdapter, so the helper sees the filled list.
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
        // A preset address fills the card and orderBean. Otherwise only the prompt is shown and
        // the address id stays unset, so submitOrder blocks until an address is picked.
        if (AppApplication.addressListBean != null) {//设置地址信息
            txtUsername.setText(AppApplication.addressListBean.getName());
            txtPhone.setText(AppApplication.addressListBean.getMobile());
            txtAddress.setText(AppApplication.addressListBean.getProvincename() +
                    AppApplication.addressListBean.getCityname() +
                    AppApplication.addressListBean.getCountyname() +
                    AppApplication.addressListBean.getTown());

            addressId = AppApplication.addressListBean.getAddressId();
            orderBean.getOrderData().setAddressId(addressId);
        } else {
            txtSelAddress.setVisibility(View.VISIBLE);
            lineAddressCon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_back://返回上一步
                finish();
                break;
            case R.id.line_address:
                intent = new Intent(this, SelectAddressActivity.class);
                // Request code 0 is handled in onActivityResult, which fills the address card and
                // orderBean.
                startActivityForResult(intent, 0);
                break;
            case R.id.txt_submit://提交订单
                // Stays disabled until the attempt ends. The missing-address branch of
                // submitOrder, ContentListener and MyErrorListener each re-enable it, which stops
                // repeated taps from queueing extra orders.
                txtSubmit.setClickable(false);
                submitOrder();
                break;
            case R.id.relat_receipt://发票页面
                intent = new Intent(this, ReceiptActivity.class);
                // Request code 1 returns the invoice choice that onActivityResult stores.
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("hh", "sub1" + resultCode + "   " + requestCode);
        // Only OK results are handled, so cancelling a picker leaves orderBean and the labels
        // unchanged.
        if (resultCode == RESULT_OK) {
            LogUtils.i("hh", "sub" + resultCode + "   " + requestCode);
            if (requestCode == 0) {//请求收货地址页面
                addressId = data.getStringExtra("addressId");
                orderBean.getOrderData().setAddressId(addressId);
                txtSelAddress.setVisibility(View.GONE);
                lineAddressCon.setVisibility(View.VISIBLE);
                txtUsername.setText(data.getStringExtra("name"));
                txtPhone.setText(data.getStringExtra("phone"));
                txtAddress.setText(data.getStringExtra("address"));
            } else if (requestCode == 1) {//请求发票页面
                // receiptType "2" means no invoice, so isinvoiceType and isinvoice are "0" and the
                // credit code is cleared. Any other type sets both to "1".
                if (data.getStringExtra("receiptType").equals("2")) {//无需发票时
                    orderBean.getOrderData().setIsinvoice("0");
                    orderBean.getOrderData().setIsinvoiceType("0");
                    orderBean.getOrderData().setCreditCode(null);
                } else {
                    orderBean.getOrderData().setIsinvoiceType("1");

                    orderBean.getOrderData().setIsinvoice("1");
                }
                // Only type "1" carries a credit code. A value set by an earlier pick is cleared
                // only when no invoice is chosen later.
                if (data.getStringExtra("receiptType").equals("1")) {//如果是单位则设置信用代码
                    orderBean.getOrderData().setCreditCode(data.getStringExtra("receiptCreditCode"));
                }
                // An empty receiptHead falls back to receiptTypeName for both the label and the
                // header name. For example, receiptHead "" with a type name "X" shows "X" and
                // sends "X".
                if (data.getStringExtra("receiptHead").length() > 0) {
                    txtReceipt.setText(data.getStringExtra("receiptHead"));
                    orderBean.getOrderData().setIsinvoiceHeadname(data.getStringExtra("receiptHead"));
                } else {
                    txtReceipt.setText(data.getStringExtra("receiptTypeName"));
                    orderBean.getOrderData().setIsinvoiceHeadname(data.getStringExtra("receiptTypeName"));
                }

            } else if (requestCode == 2) {//请求支付页面
                // Payment has finished: report OK to the screen that opened this one and close, so
                // the same order cannot be submitted again from here.
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    /**
     * 把数据封装成json
     */
    String orderToOrderBean() {
        // The sale type "0" or "9" is sent as presaleflag, and the message box text is read at
        // submit time, not on each edit.
        orderBean.getOrderData().setPresaleflag(strSaleType);
        orderBean.getOrderData().setCInfo(edLeaveMsg.getText().toString());

        //重新提交时先清空上次组装的数据
        if (orderBean.getShopList() != null) {
            orderBean.getShopList().clear();
        }
        strName = "";

        LogUtils.i("hh", AppApplication.shopCarBeansBuy.size() + "");
        // Each checkout shop becomes one ShopListBean, and each of its products becomes one
        // ProductListBean. For example, two shops holding 2 and 1 products give a shopList of 2
        // entries with 3 products in total.
        for (int i = 0; i < AppApplication.shopCarBeansBuy.size(); i++) {//组装成json
            OrderBean.ShopListBean shopListBean = new OrderBean.ShopListBean();

            shopListBean.setShopId(AppApplication.shopCarBeansBuy.get(i).getShopId());
            int num = AppApplication.shopCarBeansBuy.get(i).getProductBeanList().size();
            for (int j = 0; j < num; j++) {
                ShopCarBean.ProductBean item = AppApplication.shopCarBeansBuy.get(i).getProductBeanList().get(j);
                OrderBean.ShopListBean.ProductListBean productListBean = new OrderBean.ShopListBean.ProductListBean();

                productListBean.setCategoryId(item.getCategoryId());
                productListBean.setProductId(item.getProductId());
                productListBean.setSaleId(item.getSaleId());
                productListBean.setBuyinfoName(item.getStrProductTypeCar());
                // The int quantity is sent as text, e.g. 3 becomes "3".
                productListBean.setCount(item.getNum() + "");
                productListBean.setImg(item.getImg());
                shopListBean.getProductList().add(productListBean);

                // Names are joined with no separator, so "Tea" then "Honey" gives "TeaHoney".
                strName += item.getName();
            }
            orderBean.getShopList().add(shopListBean);
        }

        String ans;
        // Family orders send only the orderData object, so the shop list built above is only sent
        // for normal orders, which send the whole bean.
        if (strSaleType.equals("9")) {
            ans = JSON.toJSONString(orderBean.getOrderData());
        } else {
            ans = JSON.toJSONString(orderBean);
        }

        LogUtils.i("hh", ans);
        return ans;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // The address id in orderBean is the gate. It is set either by the preset address in
        // initView or by the address picker.
        if (orderBean.getOrderData().getAddressId() == null ||
                orderBean.getOrderData().getAddressId().length() == 0) {
            ToastUtil.showMessage("请填写收货地址");
            txtSubmit.setClickable(true);
        } else {
            HashMap<String, String> param = new HashMap<>();
            // The whole order goes as a single JSON string under the form key "orderParam".
            param.put("orderParam", orderToOrderBean());

            HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                    StringUtil.preUrl(url.trim()), param, new ContentListener(), new MyErrorListener());

            // Cancels any earlier request tagged with this activity before queueing the new one.
            // Volley does not deliver responses for cancelled requests, so only the latest submit
            // reaches the listeners.
            VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
            request.setTag(this);
            VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
        }
    }

    /**
     * 提交订单的返回
     */
    class ContentListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // Re-enabled first, whatever the outcome, so the user can retry.
            txtSubmit.setClickable(true);
            LogUtils.i("hh", response.toString());
            // msgState 1 means success. optInt gives 0 when the key is missing, so a reply without
            // it is shown as a failure.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {//网络连接成功 进入到选择支付方式
                OrderNumBean orderNumBean = JSON.parseObject(response.optString("returnValue"), OrderNumBean.class);
                // An empty or unparsable returnValue falls back to the server's msgContent
                // message.
                if (orderNumBean == null) {
                    ToastUtil.showMessage(response.optString("msgContent"));
                } else if (orderNumBean.getError() != null) {
                    ToastUtil.showMessage(orderNumBean.getError());
                } else {
                    // Stores the server's total so later readers of AppApplication.totalPrice see
                    // the charged amount.
                    AppApplication.totalPrice = orderNumBean.getTotalAmount() + "";
                    Intent mIntent = new Intent(SubmitOrderActivity.this, PayTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ordernum", orderNumBean.getOrdercodetotal());
                    bundle.putString("orderType", strSaleType);
                    bundle.putString("name", strName);
                    mIntent.putExtras(bundle);
                    // Request code 2 makes onActivityResult close this screen once payment returns
                    // OK.
                    startActivityForResult(mIntent, 2);
                }

            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network or HTTP failure: the button comes back and Volley's error text is shown.
            txtSubmit.setClickable(true);
            ToastUtil.showMessage(error.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops stale shops when the screen returns to the front. orderToOrderBean rebuilds the
        // list before every post.
        if (orderBean.getShopList() != null) {
            orderBean.getShopList().clear();
        }

    }


}
