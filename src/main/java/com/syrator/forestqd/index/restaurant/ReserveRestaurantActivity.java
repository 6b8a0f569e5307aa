/*
 * Shows the booking form for one set meal. The form has the meal's product page in a WebView, a
 * quantity field that keeps a running total, and a pay button that posts the order. onCreate reads
 * the shop id, the unit price string and the meal's id, name, image, info and payment text from
 * the launching intent before initView, so the views can show them right away. submitOrder checks
 * phone, quantity and contact name, then posts the order and disables the pay button until one of
 * the two listeners answers. On success the total is stored in AppApplication.totalPrice, and the
 * order code and meal name are passed to PayTypeActivity.
 */
package com.syrator.forestqd.index.restaurant;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.TicketOrderBean;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class ReserveRestaurantActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtTitle;
    ImageView imgBack, imgNotice;
    EditText edName, edPhone, edNum;
    TextView txtPay, txtPrice, txtCookName, txtDetail, txtPayInfo;
    String ID, preprice, cateId, cateName, img, info, payinfo;
    /**
     * totalPrice is only a display value: each quantity edit recomputes it from price, and it is
     * rounded to two decimals.
     */
    float price = 0L, totalPrice = 0L;  // 菜品单价和菜品总价
    WebView web;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_restaurant);
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        ID = bundle.getString("ID", "");
        preprice = bundle.getString("preprice", "");
        // The launching intent must carry extras with a numeric preprice; a missing or non-numeric
        // value makes Float.valueOf throw, and onCreate fails.
        price = Float.valueOf(preprice);
        // Starting the total at the unit price makes it match a quantity of one before the user
        // types anything.
        totalPrice = price;

        cateId = bundle.getString("cateId", "");
        cateName = bundle.getString("cateName", "");
        img = bundle.getString("img", "");
        info = bundle.getString("info", "");
        payinfo = bundle.getString("payinfo", "");

        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.search);

        txtTitle.setText(cateName);

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgNotice = (ImageView) findViewById(R.id.imag_notice);
        imgBack.setOnClickListener(this);
        imgNotice.setVisibility(View.GONE);
        edName = (EditText) findViewById(R.id.txt_room_people);
        edPhone = (EditText) findViewById(R.id.txt_room_phone);
        edNum = (EditText) findViewById(R.id.txt_room_type);
        txtPay = (TextView) findViewById(R.id.txt_pay);
        txtPrice = (TextView) findViewById(R.id.txt_total);

        txtCookName = (TextView) findViewById(R.id.cook_num);
        txtDetail = (TextView) findViewById(R.id.txt_see_detail);
        txtPayInfo = (TextView) findViewById(R.id.txt_payinfo);

        txtPay.setOnClickListener(this);
        // Shows the unformatted preprice text until the first quantity edit replaces it with the
        // computed total.
        txtPrice.setText(preprice);

        txtCookName.setText(cateName);

        txtDetail.setText(info);
        txtPayInfo.setText(payinfo);

        web = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL; either
        // branch replaces the SINGLE_COLUMN value set above.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The meal id is appended directly to the H5 base address, so the page shows this one
        // meal.
        String url = API.RESTAURANT_FOOD_H5 + cateId;
        Log.i("hh", url + "   url");

        web.loadUrl(url);


        edNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strNum = s.toString();
                // Empty text leaves the last total on screen. Non-numeric or overflowing text goes
                // through parseCount as 0, which shows a total of 0.0.
                if (strNum != null && strNum.length() > 0) {
                    totalPrice = price * parseCount(strNum);
                    // Locale.US keeps the decimal point as '.', so the string can be parsed back
                    // with Float.valueOf below. Example: price 12.5, quantity "3" gives 37.5,
                    // formatted as "37.50".
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String p = decimalFormat.format(totalPrice);

                    // Parsing the rounded text back stores the two-decimal value, but string
                    // concatenation then drops trailing zeros, so "37.50" is displayed as "37.5".
                    totalPrice = Float.valueOf(p);

                    txtPrice.setText("" + totalPrice);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the pay text and the back image are registered with this listener in initView.
        switch (v.getId()) {
            case R.id.txt_pay:
                submitOrder();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Cancelling every request tagged with this activity first means an earlier pending order is
     * dropped before a new one is sent. The checks run in order (phone, quantity, name), and only
     * the first failure is shown.
     */
    private void submitOrder() {
        // 取消请求
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        HashMap<String, String> param = new HashMap<String, String>();
        if (!Helper.isMobileNO(edPhone.getText().toString())) {
            ToastUtil.showMessage("请输入正确电话号码");
        } else if (edNum.getText().toString() == null || edNum.getText().toString().equals("") || parseCount(edNum.getText().toString()) == 0) {
            ToastUtil.showMessage("请输入购买数");
        } else if (edName.getText().toString() == null || edName.getText().toString().equals("")) {
            ToastUtil.showMessage("请输入联系人名称");
        } else {
            param.put("cateid", cateId);
            // The raw quantity text is sent, not the parsed number, so "03" passes the check and
            // is sent as "03".
            param.put("productcount", edNum.getText().toString());
            param.put("receiver", edName.getText().toString());
            param.put("phone", edPhone.getText().toString());
            // The invoice, header and time fields below are sent as fixed constants whatever the
            // user entered.
            param.put("isinvoice", "1");
            param.put("name", cateName);
            param.put("img", img);
            param.put("shopId", ID);

            param.put("invoicetype", "1");
            param.put("headname", "1");
            param.put("beginTime", "2016-9-12");
            param.put("endTime", "2016-9-12");
            // Disabling the button stops a second submit while this request is in flight; both
            // ContentListener and MyErrorListener turn it back on.
            txtPay.setClickable(false);
            HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.RESTAURANT_ORDER.trim()), param, new ContentListener(),
                    new MyErrorListener());
            // The tag lets the cancelAll call at the start of the next submitOrder drop this
            // request.
            request.setTag(this);
            VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
        }

    }


    /**
     * Returns 0 for any text that is not a whole int, such as "", "1.5" or a number past
     * Integer.MAX_VALUE; callers treat 0 as no valid quantity.
     */
    private static int parseCount(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            txtPay.setClickable(true);
            // The button is re-enabled first so the user can retry after seeing the error text.
            ToastUtil.showMessage(error.toString());
        }
    }

    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            txtPay.setClickable(true);
            Log.i("hh", response.toString());
            // optInt gives 0 when msgState is missing, so any reply without msgState 1 counts as a
            // failure and its msgContent is shown.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                // returnValue holds a JSON string that fastjson turns into the order bean; a null
                // bean or a set error field stops the flow with a message.
                TicketOrderBean ticketOrderBean = JSON.parseObject(response.optString("returnValue"), TicketOrderBean.class);
                if (ticketOrderBean == null) {
                    ToastUtil.showMessage(response.optString("msgContent"));
                } else if (ticketOrderBean.getError() != null) {

                    ToastUtil.showMessage(ticketOrderBean.getError());
                } else {
                    // The total goes through the static AppApplication.totalPrice field instead of
                    // the bundle; the bundle carries only the order code and the meal name. The
                    // request code 2 is not handled anywhere in this class.
                    Intent mIntent = new Intent(ReserveRestaurantActivity.this, PayTypeActivity.class);
                    Bundle bundle = new Bundle();
                    // 总价
                    AppApplication.totalPrice = ticketOrderBean.getPrice();
                    // 订单号
                    bundle.putString("ordernum", ticketOrderBean.getCode());
                    // 商品名称
                    bundle.putString("name", cateName);
                    mIntent.putExtras(bundle);
                    startActivityForResult(mIntent, 2);
                }
            }
        }
    }
}
