package com.syrator.forestqd.shopcar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity2;
import com.syrator.forestqd.find.familyplan.FamilyDetailActivity;
import com.syrator.forestqd.index.finetravel.TravelDetailActivity;
import com.syrator.forestqd.index.hotel.HotelDetailActivity;
import com.syrator.forestqd.index.plant.NewPlantDeatilActivity;
import com.syrator.forestqd.index.presale.PreSaleDetailActivitydeprecated;
import com.syrator.forestqd.index.restaurant.RestaurantActivity;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.index.travel.SpotDeatilNewActivity;
import com.syrator.forestqd.mine.bean.UserInfoBean;
import com.syrator.forestqd.shopcar.bean.PayBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order: the callers pass "ordernum" (the order code), "name" (what is bought) and, for
 * most orders, "orderType" in the extras, and the amount in AppApplication.totalPrice.
 * <p>
 * On opening, GET_PAY_NUM checks with the server that the order can be paid and gives the account
 * balance. The pay types are account balance, WeChat and Alipay. Only the balance is paid here:
 * after the pay password (PayPswDailog, or PayPswSetDailog when none is set yet) PAY_ORDER is
 * sent, and only an answer whose PayBean state is "1" (paid) finishes the screen with RESULT_OK.
 * Any other answer shows the server's message and the screen stays open. The WeChat and Alipay
 * SDKs are not part of the app, so those two only say that they are not available.
 * <p>
 * PayVipActivity and PayChargeActivity are this screen for a VIP purchase and a cash top-up.
 */
public class PayTypeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Detail screen of an order item's product, indexed by the order type (OrderAllAdapter opens
     * it with the item's product id as "ID"): 0 goods, 1 presale (the older presale page, which has
     * the spec sheet and the deposit checkout), 2 ticket, 3 hotel, 4 restaurant, 5 travel, 6 other
     * goods sales, 7 adoption (plant), 8 campaign, 9 family plan.
     */
    public static Class[] seeClass = {ProductDetailActivity.class, PreSaleDetailActivitydeprecated.class,
            SpotDeatilNewActivity.class, HotelDetailActivity.class, RestaurantActivity.class,
            TravelDetailActivity.class, ProductDetailActivity.class, NewPlantDeatilActivity.class,
            CampaignDetailActivity2.class, FamilyDetailActivity.class};

    /** The pay type codes the server uses (the index into OrderDetailActivity.PAY_TYPES). */
    public static final String PAY_ALIPAY = "1";
    public static final String PAY_WECHAT = "2";
    public static final String PAY_BALANCE = "4";
    /** PayBean.state of a paid order. */
    static final String STATE_PAID = "1";

    TextView txtTitle, txtName, txtPrice, txtOrderNum, txtBalance, txtPay;
    ImageView imgBack;
    CheckBox checkBalance, checkWechat, checkAlipay;
    Dialog mDialog;
    PayPswDailog payPswDailog;
    /** The order (or top-up / VIP order) code, its type (may be null) and what is bought. */
    String ordernum, orderType, name;
    String payType = PAY_BALANCE;
    /** Set only when the server answered that the payment went through. */
    private boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);
        mDialog = new AlertDialog.Builder(this).create();
        readExtras();
        initView();
        loadPayInfo();
    }

    /**
     * Reads what is paid from the intent.
     */
    protected void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ordernum = bundle.getString("ordernum");
            orderType = bundle.getString("orderType");
            name = bundle.getString("name");
        }
    }

    /**
     * Whether the account balance is offered (not for topping the balance up).
     */
    protected boolean balanceEnabled() {
        return true;
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("选择支付方式");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        txtOrderNum = (TextView) findViewById(R.id.txt_order_num);
        txtBalance = (TextView) findViewById(R.id.txt_balance);
        txtPay = (TextView) findViewById(R.id.txt_pay);
        checkBalance = (CheckBox) findViewById(R.id.check_balance);
        checkWechat = (CheckBox) findViewById(R.id.check_wechat);
        checkAlipay = (CheckBox) findViewById(R.id.check_alipay);
        checkBalance.setText("账户余额");
        checkWechat.setText("微信支付");
        checkAlipay.setText("支付宝支付");
        checkBalance.setOnClickListener(this);
        checkWechat.setOnClickListener(this);
        checkAlipay.setOnClickListener(this);
        txtPay.setOnClickListener(this);

        txtName.setText(name == null ? "" : name);
        txtPrice.setText(Helper.getPriceFormat(AppApplication.totalPrice));
        txtOrderNum.setText("订单号：" + (ordernum == null ? "" : ordernum));
        if (balanceEnabled()) {
            selectPayType(PAY_BALANCE);
        } else {
            checkBalance.setVisibility(View.GONE);
            txtBalance.setVisibility(View.GONE);
            selectPayType(PAY_WECHAT);
        }
        txtPay.setText("确认支付 " + Helper.getPriceFormat(AppApplication.totalPrice));
    }

    /**
     * GET_PAY_NUM: checks the order before paying and gives the account balance. Paying is
     * possible only after it answered.
     */
    protected void loadPayInfo() {
        txtPay.setEnabled(false);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("ordercode", ordernum == null ? "" : ordernum);
        if (orderType != null) {
            paramMap.put("orderType", orderType);
        }
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.GET_PAY_NUM.trim()), paramMap, new PayInfoListener(), new MyErrorListener(false));
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Shows the balance of the logged-in user's account.
     */
    protected void showUserBalance() {
        UserInfoBean userInfoBean = AppApplication.userInfoBean;
        if (userInfoBean != null && userInfoBean.getReturnValue() != null) {
            showBalance(userInfoBean.getReturnValue().getAccountBalance());
        }
    }

    void showBalance(String balance) {
        if (!StringUtil.isEmpty(balance)) {
            txtBalance.setText("账户余额：" + Helper.getPriceFormat(balance));
        }
    }

    /** The endpoint that pays with the balance. */
    protected String payUrl() {
        return API.PAY_ORDER;
    }

    /** The fields of the balance payment. */
    protected Map<String, String> payParams(String psw) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("ordercode", ordernum == null ? "" : ordernum);
        if (orderType != null) {
            paramMap.put("orderType", orderType);
        }
        paramMap.put("payType", payType);
        paramMap.put("paypassword", psw);
        return paramMap;
    }

    private void selectPayType(String type) {
        payType = type;
        checkBalance.setChecked(PAY_BALANCE.equals(type));
        checkWechat.setChecked(PAY_WECHAT.equals(type));
        checkAlipay.setChecked(PAY_ALIPAY.equals(type));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.check_balance:
                selectPayType(PAY_BALANCE);
                break;
            case R.id.check_wechat:
                selectPayType(PAY_WECHAT);
                break;
            case R.id.check_alipay:
                selectPayType(PAY_ALIPAY);
                break;
            case R.id.txt_pay:
                pay();
                break;
        }
    }

    private void pay() {
        if (PAY_WECHAT.equals(payType)) {
            ToastUtil.showMessage("微信支付暂不可用");
            return;
        }
        if (PAY_ALIPAY.equals(payType)) {
            ToastUtil.showMessage("支付宝支付暂不可用");
            return;
        }
        UserInfoBean userInfoBean = AppApplication.userInfoBean;
        if (userInfoBean != null && userInfoBean.getReturnValue() != null
                && "0".equals(userInfoBean.getReturnValue().getPaypasswordstate())) {
            // No pay password yet: offer to set one first.
            new PayPswSetDailog(this).show();
            return;
        }
        payPswDailog = new PayPswDailog(this);
        payPswDailog.setMyPayPswListener(new PayPswDailog.PayPswListener() {
            @Override
            public void confirm(String psw) {
                payPswDailog.dismiss();
                payByBalance(psw);
            }

            @Override
            public void forget() {
            }

            @Override
            public void cancel() {
            }
        });
        payPswDailog.show();
    }

    private void payByBalance(String psw) {
        txtPay.setEnabled(false);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(payUrl().trim()), payParams(psw), new PayListener(), new MyErrorListener(true));
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * RESULT_OK goes back only for a payment the server confirmed. Every other way out (back, the
     * pay password dialog's "forgot password", an unpaid answer) leaves RESULT_CANCELED.
     */
    @Override
    public void finish() {
        if (!paid) {
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    private static PayBean parsePayBean(JSONObject response) {
        JSONObject value = response.optJSONObject("returnValue");
        return value == null ? null : JSON.parseObject(value.toString(), PayBean.class);
    }

    class PayInfoListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            PayBean payBean = parsePayBean(response);
            if (payBean != null && !StringUtil.isEmpty(payBean.getErrorMsg())) {
                // The order cannot be paid (for example it is no longer waiting for payment).
                ToastUtil.showMessage(payBean.getErrorMsg());
                return;
            }
            if (payBean != null) {
                showBalance(payBean.getAccountBalance());
            }
            txtPay.setEnabled(true);
        }
    }

    class PayListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            txtPay.setEnabled(true);
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            PayBean payBean = parsePayBean(response);
            if (payBean != null && STATE_PAID.equals(payBean.getState())) {
                paid = true;
                ToastUtil.showMessage(StringUtil.isEmpty(payBean.getSuccessMsg()) ? "支付成功" : payBean.getSuccessMsg());
                setResult(RESULT_OK);
                finish();
            } else if (payBean != null && !StringUtil.isEmpty(payBean.getErrorMsg())) {
                ToastUtil.showMessage(payBean.getErrorMsg());
            } else {
                String msg = response.optString("msgContent");
                ToastUtil.showMessage(StringUtil.isEmpty(msg) ? "支付未完成" : msg);
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        /** Whether paying may be tried again after this request failed. */
        private final boolean retry;

        MyErrorListener(boolean retry) {
            this.retry = retry;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            if (retry) {
                txtPay.setEnabled(true);
            }
            ToastUtil.showMessage(error.toString());
        }
    }
}
