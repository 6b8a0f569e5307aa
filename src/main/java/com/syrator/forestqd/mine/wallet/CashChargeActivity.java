/*
 * Offers fixed top-up amounts in a grid, a last cell that opens OtherCashADialog for a typed
 * amount, and a link to card redemption. The chosen amount lives in the price field: a tap on a
 * fixed cell sets it and moves the adapter's highlight, while the dialog's confirm callback
 * overwrites it with the typed text. The charge button and a dialog confirm both call submitOrder.
 * On success ContentListener copies price into AppApplication.totalPrice and opens
 * PayChargeActivity with the server's returnValue as the code extra. The charge button stays
 * disabled from the tap until a reply arrives or the screen resumes.
 */
package com.syrator.forestqd.mine.wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayChargeActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CashChargeActivity extends AppCompatActivity implements View.OnClickListener,OtherCashADialog.PayListener {
    private ImageView imgBack;
    private TextView txtTitle, txtRule,txtCash,txtCard;
    private MyGridView myGridView;
    CashAdapter cashAdapter;
    private Dialog mDialog;
    OtherCashADialog myGiftDailog;
    /**
     * Overwritten with the first list entry in onCreate, matching the adapter's default highlight
     * at position 0.
     */
    String price = "200";

    /**
     * The last entry must stay the custom-amount label: the grid listener treats the final
     * position as the dialog cell, and CashAdapter leaves the currency sign off only there.
     */
    List<String> amountList = new ArrayList<String>(){{
        add("100");
        add("300");
        add("500");
        add("800");
        add("1000");
        add("1500");
        add("1800");
        add("2000");
        add("其它");
    }};;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_charge);
        mDialog = new AlertDialog.Builder(this).create();
        // Keeps price in step with CashAdapter's initial currentPos of 0, so charging without
        // touching the grid uses "100".
        price = amountList.get(0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the disabled state the charge tap sets, so returning to this screen, e.g. from
        // PayChargeActivity, always allows another attempt.
        txtCash.setClickable(true);
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.search);
        txtRule = (TextView) findViewById(R.id.txt_rule);
        txtCard = (TextView) findViewById(R.id.txt_card);
        txtCash = (TextView) findViewById(R.id.txt_charge);
        myGridView = (MyGridView) findViewById(R.id.grid_limit_cash);
        txtTitle.setText("充值中心");
        txtRule.setVisibility(View.VISIBLE);
        txtRule.setText("");
        txtCard.setOnClickListener(this);
        txtCash.setOnClickListener(this);

        cashAdapter = new CashAdapter(this);
        cashAdapter.setAmountList(amountList);
        myGridView.setAdapter(cashAdapter);
        myGiftDailog = new OtherCashADialog(CashChargeActivity.this);
        myGiftDailog.setMyPayPswListener(this);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The final cell opens the custom-amount dialog sized 280 by 300 dp on a
                // transparent window background, leaving price and the highlighted cell unchanged.
                if (position == cashAdapter.getCount()-1){
                    myGiftDailog.show();
                    WindowManager.LayoutParams lp = myGiftDailog.getWindow().getAttributes();// 获得对话框的布局参数
                    lp.width = Helper.dp2px(280);//宽高可设置具体大小
                    lp.height =Helper.dp2px(300);
                    lp.alpha = 1.0f;
                    myGiftDailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    myGiftDailog.getWindow().setAttributes(lp);
                    cashAdapter.notifyDataSetChanged();
                }else {
                    // A fixed cell, e.g. position 2, sets price to "500" and moves the highlight
                    // there.
                    price = amountList.get(position);
                    cashAdapter.setCurrentPos(position);
                    cashAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.txt_card:
                i.setClass(CashChargeActivity.this, CardChargeActivity.class);
                startActivity(i);
                // Finishes after starting the card screen, so backing out of that screen does not
                // return here.
                finish();
                break;
            case R.id.txt_charge:
                // Shows the progress dialog that both listeners dismiss; a dialog confirm goes
                // straight to submitOrder without showing it.
                DialogHelper.showRoundProcessDialog(mDialog);
                txtCash.setClickable(false);
                submitOrder();
              break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void confirm(String price) {
        // Called by OtherCashADialog with the non-empty typed text, which is kept as typed with no
        // numeric parsing here.
        this.price = price;
        txtCash.setClickable(false);
        submitOrder();
    }


    private void submitOrder() {
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CHARGE_CASH.trim()), null, new ContentListener(), new MyErrorListener());
        // Drops earlier requests tagged with this activity, so only the newest order's reply is
        // delivered and a second tap opens a single pay screen.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            txtCash.setClickable(true);
            ToastUtil.showMessage(error.toString());
        }
    }
    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            txtCash.setClickable(true);
            LogUtils.i("hh", response.toString());
            // A msgState other than 1 shows msgContent; otherwise returnValue is passed on as the
            // code extra.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                String ans  = response.optString("returnValue");
                Intent i = new Intent(CashChargeActivity.this,PayChargeActivity.class);
                // The amount travels through this shared static, not the intent, and it is read at
                // reply time, so it is whatever price holds when the response lands.
                AppApplication.totalPrice = price;
                Bundle bundle = new Bundle();
                i.putExtras(bundle);
                i.putExtra("code",ans);
                startActivity(i);

            }
        }
    }
}
