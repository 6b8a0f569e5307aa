/*
 * Shows the details of one refund, fetched from the server by the order id passed in the launch
 * intent. `onCreate` inflates the layout, binds the views, shows a progress view and starts a GET
 * request. The success listener fills the text views from the parsed `ReturnMoneyDetail`, and the
 * error listener switches to the error view, whose retry sends the same request again. The parsed
 * detail is kept in a field so the "money go" link can hand it to `MoneyGoDetailActivity`.
 */
package com.syrator.forestqd.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.ReturnMoneyDetail;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import org.json.JSONObject;

public class ReturnMoneyDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.txt_status)
    TextView txtStatus;
    @Bind(R.id.img_status)
    ImageView imgStatus;
    @Bind(R.id.txt_renturn_amount_label)
    TextView txtRenturnAmountLabel;
    @Bind(R.id.txt_rentrn_money)
    TextView txtRentrnMoney;
    @Bind(R.id.relat_money)
    RelativeLayout relatMoney;
    @Bind(R.id.txt_money_go)
    TextView txtMoneyGo;
    @Bind(R.id.txt_shop_name)
    TextView txtShopName;
    @Bind(R.id.card_my_order)
    CardView cardMyOrder;
    @Bind(R.id.txt_return_type)
    TextView txtReturnType;
    @Bind(R.id.txt_return_amount)
    TextView txtReturnAmount;
    @Bind(R.id.txt_return_code)
    TextView txtReturnCode;
    @Bind(R.id.txt_apply_time)
    TextView txtApplyTime;
    @Bind(R.id.txt_return_time)
    TextView txtReturnTime;
    @Bind(R.id.activity_return_money_detail)
    LinearLayout activityReturnMoneyDetail;
    /**
     * Intent extra key under which the parsed refund detail is passed to `MoneyGoDetailActivity`.
     * The receiving screen has to read the same key.
     */
    public static final String RETURN_DEATIL = "RETURN_DEATIL";
    /**
     * Order id read from the launching intent's `"ID"` extra and sent as the `orderId` query
     * parameter.
     */
    String ID;
    /**
     * Stays null until a response with `msgState` 1 has been parsed. `onClick` passes whatever it
     * holds at the time it runs.
     */
    ReturnMoneyDetail returnMoneyDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before `ButterKnife.bind`, because binding searches the current
        // content view for the ids.
        setContentView(R.layout.activity_return_money_detail);
        ID = getIntent().getStringExtra("ID");
        ButterKnife.bind(this);
        // `initView` uses the bound `txtMoneyGo`, so it must come after `bind`.
        initView();
        showProgressView();
        getData();
    }

    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void onClickRetry() {
        // Re-issues the same request for the stored `ID` after a failure. The progress view
        // replaces the error view while it loads.
        getData();
        showProgressView();
    }

    private void getData() {
        // Builds a URL such as `RETURN_MONEY_DETAIL?orderId=123`, passes it through
        // `StringUtil.preUrl` and sends a GET with no body. Results come back through the two
        // inner listeners.
        HeaderCustomRequest mGsonRequest = new HeaderCustomRequest(Request.Method.GET, StringUtil.preUrl((API.RETURN_MONEY_DETAIL + "?orderId=" + ID).trim()), null, new CustomListListener(), new MyErrorListener());
        // Tagging the request with this activity lets the Volley queue cancel it by tag.
        mGsonRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mGsonRequest);
    }
    private void initView() {
        mToolbarLayout.setTitle("退款详情");
        // The activity is its own click listener; `onClick` routes by view id.
        txtMoneyGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_money_go:
                // Only `txt_money_go` is handled. It opens the money-flow screen with the whole
                // detail object as an extra, so `ReturnMoneyDetail` must be storable in an intent.
                Intent intent = new Intent(this,MoneyGoDetailActivity.class);
                intent.putExtra(RETURN_DEATIL,returnMoneyDetail);
                startActivity(intent);
                break;
        }
    }

    /**
     * Any network or HTTP failure shows the base error view, which offers retry, and toasts the
     * error's text.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            showErrorView();
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Handles a parsed JSON reply whose envelope carries `msgState`, `msgContent` and
     * `returnValue`.
     */
    class CustomListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh", response.toString());
            // Content is shown before `msgState` is checked, so a server-side failure leaves the
            // content view visible with only a toast.
            showContentView();
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));

            } else {
                // `returnValue` is a JSON string deserialised with fastjson into the bean kept for
                // `onClick`.
                returnMoneyDetail = JSON.parseObject(response.optString("returnValue"),ReturnMoneyDetail.class);
                // The status string is used as an array index, so it must parse as an integer
                // inside the bounds of `GoodsActivity.states`. For example, status `"2"` shows
                // `states[2]`.
                txtStatus.setText(GoodsActivity.states[Integer.valueOf(returnMoneyDetail.getStatus())]);
                // The refund price fills both the headline amount here and `txtReturnAmount`
                // below.
                txtRentrnMoney.setText(returnMoneyDetail.getRefundPrice());
                // The refund-handled date is only shown when present and non-empty. Otherwise
                // `txtReturnTime` keeps whatever text the layout gave it.
                if(returnMoneyDetail.getRefundHadleDate()!= null && returnMoneyDetail.getRefundHadleDate().length() > 0){
                    txtReturnTime.setText("退款时间："+returnMoneyDetail.getRefundHadleDate());
                }
                txtShopName.setText(returnMoneyDetail.getShopName());
                txtReturnAmount.setText(returnMoneyDetail.getRefundPrice());
                txtReturnCode.setText(returnMoneyDetail.getRefundCode());
                txtApplyTime.setText(returnMoneyDetail.getRefundApplyDate());


            }
        }
    }

}
