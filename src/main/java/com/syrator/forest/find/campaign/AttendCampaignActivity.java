/*
 * Runs a campaign sign-up screen. It takes the campaign ID from the launching intent, loads that
 * campaign's details to show them, and later submits the user's name, identity number and phone
 * number together with the loaded start time and price. Two callbacks split the work: callBack
 * fills campaginInfoBean and the header views, and callBackAdd reports the outcome of the sign-up.
 * Submitting only works after the detail load has succeeded, because the request takes its time
 * and price from campaginInfoBean.
 */
package com.syrator.forest.find.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forest.R;
import com.syrator.forest.http.FindUtils;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.campaign.CampaginInfoBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ImageLoaderUtils;
import com.syrator.forest.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONObject;

public class AttendCampaignActivity extends AppCompatActivity implements View.OnClickListener {
    Context mContext;
    Intent i;
    String ID;
    ImageView imgBack;
    ImageView imgNotice;
    ImageView imgBg;
    TextView txtTitl;
    TextView txtCampaignName;
    TextView txtTime;
    TextView txtPrice;
    EditText edPhoneNum;
    EditText edName;
    EditText edIdentity;
    Button btnAttend;
    /**
     * Stays null until the detail reply carries at least one item, and attendCampagin checks this
     * before it sends anything.
     */
    CampaginInfoBean campaginInfoBean;
    FindUtils findUtils = new FindUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_campaign);
        i = this.getIntent();
        // Reads the "ID" extra that the detail screen puts in its intent. An intent with no extras
        // makes getExtras return null and this line throw.
        ID = i.getExtras().getString("ID");
        mContext = this;
        initView();
        // Runs after initView because the reply callback writes into the views found there.
        getData();

    }

    private void initView() {
        txtTitl = (TextView) findViewById(R.id.search);
        txtTitl.setText("参加活动");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgNotice = (ImageView) findViewById(R.id.imag_notice);
        imgBack.setOnClickListener(this);
        imgNotice.setVisibility(View.GONE);
        btnAttend = (Button) findViewById(R.id.btn_comfirm);
        btnAttend.setOnClickListener(this);

        imgBg = (ImageView) findViewById(R.id.img_head);
        txtCampaignName = (TextView) findViewById(R.id.txt_campaign_name);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        edPhoneNum = (EditText) findViewById(R.id.ed_phone_num);
        edName = (EditText) findViewById(R.id.ed_name);
        edIdentity = (EditText) findViewById(R.id.ed_identity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comfirm:
                attendCampagin();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    void getData() {
        HashMap<String, String> paramMap = new HashMap<>();
        // The campaign is identified by trainID in this request and in the sign-up request.
        paramMap.put("trainID", ID);

        findUtils.getCampaginInfo(API.CAMPAGIN_JOIN_INFO, mContext, paramMap, callBack);
    }

    /**
     * The fields are checked in order — name, then identity number, then phone — and the first
     * failing check shows its own message and stops the submission.
     */
    void attendCampagin() {
        String activerName, certificate, activerMobile;
        activerName = edName.getText().toString();
        certificate = edIdentity.getText().toString();
        activerMobile = edPhoneNum.getText().toString();
        if (activerName == null || activerName.isEmpty()) {
            ToastUtil.showMessage("请填写名称");
            return;
        }
        if (certificate == null || certificate.isEmpty()) {
            ToastUtil.showMessage("请填写身份证");
            return;
        }
        // Any phone string that Helper.isMobileNO rejects stops the submission with the phone
        // message.
        if (activerMobile == null || !Helper.isMobileNO(activerMobile)) {
            ToastUtil.showMessage("请填正确的手机号");
            return;
        }
        // If the detail load has not succeeded yet, the method returns without any message to the
        // user.
        if (campaginInfoBean == null) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("activerName", activerName);
        paramMap.put("certificate", certificate);
        paramMap.put("activerMobile", activerMobile);
        paramMap.put("trainID", ID);
        // The appointment time and price come from the loaded campaign, not from the form, so the
        // user cannot edit them.
        paramMap.put("appTime", campaginInfoBean.getStartTime());
        paramMap.put("price", campaginInfoBean.getPrice());

        findUtils.attendCampagin(API.CAMPAGIN_JOIN, mContext, paramMap, callBackAdd);
    }

    /**
     * Reports the sign-up result with a toast only; the screen stays open and the form keeps its
     * contents.
     */
    HttpCallBack callBackAdd = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("参加成功");
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    };
    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<CampaginInfoBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<CampaginInfoBean>>() {
                        });
                // A reply that is null, has no returnValue or has an empty list leaves
                // campaginInfoBean null, which keeps sign-up blocked.
                if (mReturnValue == null || mReturnValue.getReturnValue() == null
                        || mReturnValue.getReturnValue().isEmpty()) {
                    return;
                }
                // Only the first element is used when the list holds several.
                campaginInfoBean = mReturnValue.getReturnValue().get(0);
                ImageLoader.getInstance().displayImage(campaginInfoBean.getPoster(), imgBg, ImageLoaderUtils.getOptions());
                txtCampaignName.setText(campaginInfoBean.getTrain_hall());
                // Shows the range as the start and end strings joined by " -- ".
                txtTime.setText(campaginInfoBean.getStartTime() + " -- " + campaginInfoBean.getEndTime());
                txtPrice.setText(campaginInfoBean.getPrice());

            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    };
}
