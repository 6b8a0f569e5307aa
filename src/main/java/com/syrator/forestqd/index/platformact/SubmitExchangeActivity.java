/*
 * Shows one gift item passed in as JSON, lets the user pick a delivery address and type a
 * redemption code, and posts both to the gift-exchange endpoint. launch serializes the bean into
 * the intent and onCreate parses it back, so the activity works on its own copy. The address id on
 * that copy comes either from the shared AppApplication.addressListBean at start or from the
 * result of SelectAddressActivity. submitData refuses to send until both the address id and the
 * code are present. ContentListener then closes the screen on success or shows ExchangeFaildDialog
 * with texts picked by the returned code.
 */
package com.syrator.forestqd.index.platformact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.SelectAddressActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.ExchangeFaildDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 填写订单界面
 */
public class SubmitExchangeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Item being redeemed. It is parsed from the intent in onCreate and later holds the chosen
     * address id and the typed code, which submitData copies into the request.
     */
    ExchangeGoodBean exchangeGoodBean;
    ImageView imgBack;
    TextView txtTitle;
    TextView txtRight;
    TextView txtSubmit;
    TextView txtName;
    TextView txtUsername;
    TextView txtType;
    TextView txtNum;
    TextView txtPrice;
    ImageView imageGood;
    EditText edExchangeCode;
    TextView txtSelAddress;
    LinearLayout lineAddress;
    LinearLayout lineAddressCon;
    TextView txtPhone;
    TextView txtAddress;

    /**
     * Starts this screen for one item; the bean travels as a JSON string under the same key that
     * onCreate reads back.
     */
    public static void launch(Context context, ExchangeGoodBean exchangeGoodBean) {
        Intent intent = new Intent(context, SubmitExchangeActivity.class);
        intent.putExtra("exchangeGoodBean", JSON.toJSONString(exchangeGoodBean));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_exchange);
        // Rebuilds the bean from the JSON extra; initView dereferences it at once, so this screen
        // must be opened with that extra present, as launch does.
        exchangeGoodBean = JSON.parseObject(getIntent().getStringExtra("exchangeGoodBean"), ExchangeGoodBean.class);
        initView();
    }

    /**
     * Looks up views, fills the item summary, and chooses between the saved-address card and the
     * select-address prompt. It must run after setContentView and after exchangeGoodBean is set.
     */
    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        txtTitle = (TextView) findViewById(R.id.search);
        txtRight = (TextView) findViewById(R.id.txt_rule);
        txtRight.setVisibility(View.GONE);
        txtTitle.setText("填写订单");
        imgBack.setOnClickListener(this);
        txtSubmit = (TextView) findViewById(R.id.txt_submit);
        txtSubmit.setOnClickListener(this);

        txtName = (TextView) findViewById(R.id.txt_name);
        txtType = (TextView) findViewById(R.id.txt_type);
        txtNum = (TextView) findViewById(R.id.txt_num);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        imageGood = (ImageView) findViewById(R.id.img_good);
        edExchangeCode = (EditText) findViewById(R.id.ed_exchange_code);

        txtName.setText(exchangeGoodBean.getName());
        txtType.setText(exchangeGoodBean.getBuyinfoName());
        // Quantity is fixed at one and the price line is left blank for a redemption.
        txtNum.setText("数量：x1");
        txtPrice.setText("");
        ImageLoader.getInstance().displayImage(exchangeGoodBean.getImg(), imageGood, ImageLoaderUtils.getOptions());

        lineAddress = (LinearLayout) findViewById(R.id.line_address);
        lineAddressCon = (LinearLayout) findViewById(R.id.line_select_address);

        txtSelAddress = (TextView) findViewById(R.id.txt_select_address);
        txtUsername = (TextView) findViewById(R.id.txt_user_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtAddress = (TextView) findViewById(R.id.txt_address);

        lineAddress.setOnClickListener(this);

        // A previously chosen address kept on the application object prefills the card and
        // supplies the address id. Without one, the prompt stays visible and submitData stops at
        // its address check until the user picks one.
        if(AppApplication.addressListBean != null) {
            txtUsername.setText(AppApplication.addressListBean.getName());
            txtPhone.setText(AppApplication.addressListBean.getMobile());
            txtAddress.setText(AppApplication.addressListBean.getProvincename()
                    + AppApplication.addressListBean.getCityname()
                    + AppApplication.addressListBean.getCountyname()
                    + AppApplication.addressListBean.getTown());
            exchangeGoodBean.setAddressId(AppApplication.addressListBean.getAddressId());
        } else {
            txtSelAddress.setVisibility(View.VISIBLE);
            lineAddressCon.setVisibility(View.GONE);
        }

    }

    /**
     * Validates, then posts only the address id, gift id and redemption code. It returns early
     * with a toast when the address id is null or the code field is empty. Otherwise it disables
     * the submit button, which only the two response listeners make clickable again, so a second
     * tap cannot send a duplicate request.
     */
    void submitData() {
        if(exchangeGoodBean.getAddressId() == null) {
            ToastUtil.showMessage("请选择送货地址");
            return;
        }
        if(edExchangeCode.getText().toString() == null || edExchangeCode.getText().length() == 0) {
            ToastUtil.showMessage("请填写兑换码");
            return;
        }
        exchangeGoodBean.setExtractionCode(edExchangeCode.getText().toString());
        txtSubmit.setClickable(false);

        // A fresh bean is used so the posted JSON carries just these three fields; the item's
        // product id is sent as the gift id.
        ExchangeGoodBean myBean =new ExchangeGoodBean();
        myBean.setAddressId(exchangeGoodBean.getAddressId());
        myBean.setGiftId(exchangeGoodBean.getProductId());
        myBean.setRedeemCode(exchangeGoodBean.getExtractionCode());
        HashMap<String, String> param = new HashMap<>();
        LogUtils.i("hh",JSON.toJSONString(myBean));
        param.put("orderParam", JSON.toJSONString(myBean));
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.Gift_BAG_ECCHANGE.trim()), param, new ContentListener(), new MyErrorListener());
        // Cancelling everything tagged with this activity before tagging and adding the new
        // request leaves at most one submission from this screen in the queue.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.line_address:
                // Request code 0 is the value onActivityResult matches to read the picked address
                // back.
                Intent i = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(i, 0);
                break;
            case R.id.txt_submit:
                submitData();
                break;
        }

    }


    /**
     * Only RESULT_OK replies are used. For request 0, the extras name, phone, address and
     * addressId replace the shown address and the bean's address id, and the prompt is swapped for
     * the address card. For request 2, this screen returns RESULT_OK to its own caller and closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode == 0) {
                txtSelAddress.setVisibility(View.GONE);
                lineAddressCon.setVisibility(View.VISIBLE);
                txtUsername.setText(data.getStringExtra("name"));
                txtPhone.setText(data.getStringExtra("phone"));
                txtAddress.setText(data.getStringExtra("address"));
                exchangeGoodBean.setAddressId(data.getStringExtra("addressId"));
            } else if(requestCode == 2) {
                setResult(RESULT_OK);
                this.finish();
            }
        }
    }


    /**
     * On a network or HTTP failure, re-enables submit and shows the error's text.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            txtSubmit.setClickable(true);
            ToastUtil.showMessage(volleyError.toString());
        }
    }

    /**
     * Handles the server reply. A msgState other than 1 shows msgContent. Otherwise returnValue
     * decides the outcome: a value longer than five characters counts as success and closes the
     * screen, while a short code selects the three dialog texts.
     */
    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObject) {
            LogUtils.i("hh", jsonObject.toString());
            txtSubmit.setClickable(true);
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
                return;
            }
            String ans = jsonObject.optString("returnValue");
            if(ans == null) {
                return;
            } else if(ans.length() > 5) {
                LogUtils.i("hh", ans);
                ToastUtil.showMessage("兑换成功");
                finish();
            } else {
                String strError = "";
                String strError1 = "";
                String strError2 = "";
                // Codes 0, 1, 4 and 5 each have their own texts; any other short value, such as 3,
                // gets the same texts as 0.
                if(ans.equals("0")) {
                    strError = "验证失败";
                    strError1 = "兑换码错误";
                    strError2 = "请输入正确兑换码";
                }
                else if(ans.equals("1")) {
                    strError = "该商品已领完";
                    strError1 = "兑换失败";
                    strError2 = "请选择其它商品兑换";
                }
                else if(ans.equals("4")) {
                    strError = "验证失败";
                    strError1 = "兑换码已使用";
                    strError2 = "请输入正确的兑换码";
                }
                else if(ans.equals("5")) {
                    strError = "验证失败";
                    strError1 = "提取失败";
                    strError2 = "兑换码已过期";
                } else {
                    strError = "验证失败";
                    strError1 = "兑换码错误";
                    strError2 = "请输入正确兑换码";
                }
                ExchangeFaildDialog myGiftDailog = new ExchangeFaildDialog(SubmitExchangeActivity.this,strError,
                        strError1,strError2);
                myGiftDailog.show();
                // Window attributes are adjusted after show: full opacity and a transparent
                // background, so only the dialog's own layout is drawn.
                WindowManager.LayoutParams lp = myGiftDailog.getWindow().getAttributes();
                lp.alpha = 1.0f;
                myGiftDailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                myGiftDailog.getWindow().setAttributes(lp);
            }

        }
    }



}
