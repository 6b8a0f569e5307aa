/*
 * Lets a user sign up for one campaign and then pay. onCreate reads the campaign id from the "ID"
 * extra, binds the views and requests the campaign's info; callBack then fills in the poster,
 * name, time range and unit price. Typing a head count recomputes the total into txtPrice. The
 * confirm button validates the form, disables itself, shows a progress dialog and posts the
 * sign-up. callBackAdd then either re-enables the button and shows the error, or opens
 * PayTypeActivity with the returned order number.
 */
package com.syrator.forestqd.find.campaign;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.FindUtils;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.campaign.CampaginInfoBean;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 参加活动
 */
public class AttendCampaignActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView imgBg;
    TextView txtCampaignName,txtTime,txtPrice;
    ImageView imgNotice;
    EditText edPhoneNum,edName,edIdentity,edNum;
    /**
     * Issues both the info request and the sign-up request.
     */
    FindUtils findUtils = new FindUtils();
    ImageView imgBack;
    TextView txtTitl;
    Button btnAttend;
    Intent intent;
    /**
     * Campaign id from the launching Intent, sent as trainID in both requests.
     */
    String ID;
    Context mContext;
    /**
     * Null until the info request succeeds; while it is null the price watcher does nothing and no
     * sign-up is sent.
     */
    CampaginInfoBean campaginInfoBean;
    public Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_campaign);
        intent = getIntent();
        // getExtras() must be non-null here, so the launcher has to supply an "ID" extra.
        ID = intent.getExtras().getString("ID");
        mContext = this;
        // Created before any request so both callbacks can show or dismiss it.
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the confirm button whenever the screen resumes, for example after the payment
        // screen, since a successful sign-up leaves it disabled.
        btnAttend.setClickable(true);
    }

    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            // msgState 1 marks success; any other value shows the server's msgContent and leaves
            // the form unfilled.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<CampaginInfoBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<CampaginInfoBean>>() {
                });

                // Only the first entry of returnValue is used; an empty list would throw here.
                campaginInfoBean = mReturnValue.getReturnValue().get(0);
                ImageLoader.getInstance().displayImage(campaginInfoBean.getPoster(),imgBg,ImageLoaderUtils.getOptions());
                txtCampaignName.setText(campaginInfoBean.getTrain_hall());
                txtTime.setText(campaginInfoBean.getStartTime()+" - "+campaginInfoBean.getEndTime());
                // The unit price is written as-is, replacing any total shown for a head count
                // typed before the data arrived.
                txtPrice.setText(campaginInfoBean.getPrice());

            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    };

    HttpCallBack callBackAdd = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            // The dialog is dismissed before the result is checked, so it closes on both outcomes.
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") != 1) {
                btnAttend.setClickable(true);
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                //跳转支付
                Intent mIntent = new Intent(AttendCampaignActivity.this,PayTypeActivity.class);
                Bundle bundle = new Bundle();
                // The displayed total is copied into the static AppApplication.totalPrice before
                // the payment screen opens, and the order number is taken from
                // returnValue.ordercodetotal.
                AppApplication.totalPrice = txtPrice.getText().toString();
                bundle.putString("ordernum",response.optJSONObject("returnValue").optString("ordercodetotal"));
                bundle.putString("name","活动费用");
                mIntent.putExtras(bundle);
                // Request code 2 identifies this payment launch in the result callback.
                startActivityForResult(mIntent, 2);
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            btnAttend.setClickable(true);
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    };

    private void initView(){
        txtTitl = (TextView)findViewById(R.id.search);
        txtTitl.setText("参加活动");
        imgBack = (ImageView)findViewById(R.id.img_back);
        imgNotice  = (ImageView)findViewById(R.id.imag_notice);
        imgBack.setOnClickListener(this);
        imgNotice.setVisibility(View.GONE);
        btnAttend = (Button)findViewById(R.id.btn_comfirm);
        btnAttend.setOnClickListener(this);
        imgBg = (ImageView)findViewById(R.id.img_head);
        txtCampaignName = (TextView)findViewById(R.id.txt_campaign_name);
        txtTime =  (TextView)findViewById(R.id.txt_time);
        txtPrice =  (TextView)findViewById(R.id.txt_price);
        edPhoneNum = (EditText)findViewById(R.id.ed_phone_num);
        edName = (EditText)findViewById(R.id.ed_name);
        edIdentity = (EditText)findViewById(R.id.ed_identity);
        edNum = (EditText)findViewById(R.id.ed_num);



        // Recomputes only when the field is non-empty and campaign data is loaded; clearing the
        // field leaves the last total on screen.
        edNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length()>0 && campaginInfoBean != null){
                    txtPrice.setText(calPrice()+"");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Multiplies the head count by the unit price and rounds to two decimals with a US-locale
     * format, so the separator is a dot that Float.valueOf can parse back. Example: 3 and "12.5"
     * give 37.5, formatted as "37.50" and returned as 37.5, which the watcher shows as "37.5". The
     * head count must parse as an int and the price as a float, or valueOf throws.
     */
    float calPrice(){
        int peopleNum =  Integer.valueOf(edNum.getText().toString());
        float price = Float.valueOf(campaginInfoBean.getPrice());
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String p = decimalFormat.format(peopleNum*price);
        return Float.valueOf(p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_comfirm:
                attendCampagin();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    void getData(){
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("trainID",ID);
        findUtils.getCampaginInfo(API.CAMPAGIN_JOIN_INFO,mContext,paramMap,callBack);
    }

    /**
     * Checks run in order (name, id card via Helper.validate, mobile via Helper.isMobileNO, then
     * head count), and only the first failure is shown. The price sent is whatever txtPrice shows
     * at that moment.
     */
    void attendCampagin(){
        String activerName = edName.getText().toString();
        String certificate = edIdentity.getText().toString();
        String activerMobile = edPhoneNum.getText().toString();
        String num = edNum.getText().toString();

        if (activerName == null || activerName.length() ==0){
            ToastUtil.showMessage( "请填写名称");
        } else if (certificate == null || certificate.length() == 0 || !Helper.validate(certificate)){
            ToastUtil.showMessage( "请填写合法身份证");
        } else if (activerMobile == null || !Helper.isMobileNO(activerMobile)){
            ToastUtil.showMessage( "请填正确的手机号");
        } else if (num == null || num.length() == 0){
            ToastUtil.showMessage( "请填参加人数");
        }else if (campaginInfoBean != null) {
            DialogHelper.showRoundProcessDialog(mDialog);
            // Stays disabled until the request returns, so repeated taps cannot post a second
            // sign-up; both callbacks re-enable it on failure.
            btnAttend.setClickable(false);
            HashMap<String,String> paramMap = new HashMap<>();
            paramMap.put("activerName",activerName);
            paramMap.put("certificate",certificate);
            paramMap.put("activerMobile",activerMobile);
            paramMap.put("trainID",ID);
            paramMap.put("appTime",campaginInfoBean.getStartTime());
            paramMap.put("price",txtPrice.getText().toString());
            paramMap.put("quantity",edNum.getText().toString());
            findUtils.attendCampagin(API.CAMPAGIN_JOIN,mContext,paramMap,callBackAdd);
        }
    }
}
