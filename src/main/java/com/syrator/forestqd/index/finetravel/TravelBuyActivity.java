/*
 * Collects participant details for a travel booking and submits the order. onCreate reads
 * travelId, title, buyInfos and price from the launching intent and gives travelOrderBean an empty
 * participant list. initView fills that list with num blank participants and passes it to
 * TravelPeopInfoAdapter. The plus and minus buttons change num and add or remove a participant in
 * the adapter's list in step. buyTravel validates travelOrderBean's participants, posts the bean
 * as JSON, and SubmitListener opens PayTypeActivity with the returned order code.
 */
package com.syrator.forestqd.index.finetravel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 精选行程购买界面
 */

public class TravelBuyActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgAdd;
    ImageView imgReduce;
    ImageView imgBack;
    LinearLayout linePeople;
    TextView txtBuy;
    TextView txtNum;
    TextView txtMoney;
    TextView txtTitle;
    TextView txtName;
    TextView txtIll;
    String travelId;
    String title;
    String buyInfos;
    String price;


    MyListView myListView;
    TravelPeopInfoAdapter travelPeopInfoAdapter;
    ArrayList<View> list = new ArrayList<>();
    ArrayList<TravelHolder> travelHolders = new ArrayList<>();

    TravelOrderBean travelOrderBean = new TravelOrderBean();
    /**
     * Number of travellers, starting at 1; the minus handler keeps it at 1 or more, and it drives
     * both the participant count and the price text.
     */
    int num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_buy);
        travelId = getIntent().getStringExtra("travelId");
        title = getIntent().getStringExtra("title");
        buyInfos = getIntent().getStringExtra("buyInfos");
        price = getIntent().getStringExtra("price");
        // initView adds participants to this list, so it must be set before initView runs.
        travelOrderBean.setParticipants(new ArrayList<TravelOrderBean.ParticipantsBean>());
        travelOrderBean.setTravelId(travelId);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels queued requests tagged with this activity (buyTravel sets the tag), so a submit
        // response is not delivered after the screen is gone.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        super.onDestroy();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtTitle.setText("行程报名");
        txtName.setText(title);
        linePeople = (LinearLayout) findViewById(R.id.line_info);
        myListView = (MyListView) findViewById(R.id.list_info);
        travelPeopInfoAdapter = new TravelPeopInfoAdapter(this);
        // With num at its initial 1, this adds a single blank participant, so the form opens with
        // one entry.
        for (int i = 0; i < num; i++) {
            travelOrderBean.getParticipants().add(new TravelOrderBean.ParticipantsBean());
        }
        travelPeopInfoAdapter.setmList(travelOrderBean.getParticipants());
        myListView.setAdapter(travelPeopInfoAdapter);


        imgAdd = (ImageView) findViewById(R.id.img_add);
        imgReduce = (ImageView) findViewById(R.id.img_reduce);
        txtNum = (TextView) findViewById(R.id.txt_num);
        txtMoney = (TextView) findViewById(R.id.txt_money);
        txtBuy = (TextView) findViewById(R.id.btn_buy_immediately);
        txtIll = (TextView) findViewById(R.id.txt_illustrate_content);
        imgAdd.setOnClickListener(this);
        imgReduce.setOnClickListener(this);
        txtBuy.setOnClickListener(this);

        txtNum.setText("" + num);
        txtIll.setText(buyInfos);
        // Shows unit price and count rather than a computed total; for example, price "200" and
        // num 3 display "¥200*3".
        txtMoney.setText("¥" + price + "*" + num);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_buy_immediately:
                if (!AppApplication.isLogin) {
                    Intent i = new Intent();
                    i.setClass(this, LoginActivity.class);
                    // If the user is not logged in, LoginActivity opens with request code 5
                    // instead of submitting the order.
                    startActivityForResult(i, 5);
                } else buyTravel();
                break;
            case R.id.img_reduce:
                // Decrements first and undoes the step at zero: with num at 1 it drops to 0, is
                // reset to 1 and returns, so no text changes and no participant is removed; with
                // num at 3 it becomes 2, the texts update and the last participant is dropped.
                num--;
                if (num == 0) {
                    num = 1;
                    return;
                }
                txtMoney.setText("¥" + price + "*" + num);
                txtNum.setText("" + num);
                int last = travelPeopInfoAdapter.getmList().size();

                if(last>0) {
                    travelPeopInfoAdapter.getmList().remove(last - 1);
                    Log.i("hh", travelPeopInfoAdapter.getmList().size() + "  size");
                    travelPeopInfoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.img_add:
                num++;
                txtMoney.setText("¥" + price + "*" + num);
                txtNum.setText("" + num);

                // Each added traveller gets a new blank participant at the end of the list, and
                // notifyDataSetChanged redraws the rows.
                travelPeopInfoAdapter.getmList().add(new TravelOrderBean.ParticipantsBean());
                travelPeopInfoAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * Sends the quantity as a string and checks participants in list order, stopping at the first
     * failure with a toast. For each participant, the ID card, phone, name and sex are checked in
     * that order. Name and sex are only tested for null, so an empty string passes.
     */
    void buyTravel() {
        travelOrderBean.setQuantity(num + "");
        for (int i = 0; i < travelOrderBean.getParticipants().size(); i++) {
            if (!Helper.validate(travelOrderBean.getParticipants().get(i).getIdcard())) {
                ToastUtil.showMessage("请填写合法身份证信息");
                return;
            } else if (!Helper.isMobileNO(travelOrderBean.getParticipants().get(i).getPhone())) {
                ToastUtil.showMessage("请填写合法手机号");
                return;
            } else if (travelOrderBean.getParticipants().get(i).getUsername() == null) {
                ToastUtil.showMessage("请填写姓名");
                return;
            } else if (travelOrderBean.getParticipants().get(i).getSex() == null) {
                ToastUtil.showMessage("请填选择性别");
                return;
            }
        }
        // The whole bean, including quantity and travelId, is serialised with fastjson and posted
        // as the single form field "orderParam".
        String ans = JSON.toJSONString(travelOrderBean);
        Log.i("hh1", "submit travel order " + travelId);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("orderParam", ans);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.SYSTRAVEL_RECOMMEND_BUY.trim()), paramMap, new SubmitListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class SubmitListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh" + this.getClass(), response.toString());
            // msgState 1 means success; any other value, including a missing field (optInt gives
            // 0), shows msgContent instead.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                JSONObject returnvalue = response.optJSONObject("returnValue");
                // The total is stored in the application-wide AppApplication.totalPrice rather
                // than in the bundle, and only the order code and title travel with the intent to
                // PayTypeActivity.
                AppApplication.totalPrice = returnvalue.optString("totalprice");
                String ordercode = returnvalue.optString("ordercode");
                Intent mIntent = new Intent(TravelBuyActivity.this, PayTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ordernum", ordercode);
                bundle.putString("name", title);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, 2);

            }

        }

    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Any network or server error is shown as the VolleyError's text in a toast.
            ToastUtil.showMessage(error.toString());
        }
    }


    class TravelHolder {
        public TextView txtPhone;
        public EditText edName;
        AppCompatCheckBox checkBoxMan;
        AppCompatCheckBox checkBoxWoMan;
        TextView txtCertificate;
    }
}
