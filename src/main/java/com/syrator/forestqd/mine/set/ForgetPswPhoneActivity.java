/*
 * Runs the first step of a login-password reset. The user enters a phone number, the server is
 * asked about that account, then a verification code is requested and a 60-second resend countdown
 * starts. The code the server returns is kept in verifyCodeTrue and compared with what the user
 * types; on a match the phone number moves on to ForgetPswSetActivity. When that screen reports
 * RESULT_OK, this one forwards RESULT_OK and closes. Requests go through one Volley queue tagged
 * with this activity, so a new verification request cancels any earlier pending one.
 */
package com.syrator.forestqd.mine.set;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.leon.clickableedittext.view.ClearableEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPswPhoneActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    private Button btnNext;
    private EditText edVerif;
    private ClearableEditText claerPhone;
    Dialog mDialog;
    Context mContext;
    String phoneNumber;
    private TextView txtTitle;
    TextView txtGetCode;
    Intent intent;
    /**
     * Code typed by the user, trimmed, and read again on each Next tap.
     */
    String verifyCode;
    /**
     * Code delivered by the server. It stays null until a code response arrives, which is how
     * allHasDone tells "not requested yet" apart from "wrong code".
     */
    String verifyCodeTrue;
    /**
     * Resend countdown, kept in a field so onDestroy can cancel it.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw_phone);
        mContext = this;
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        initView();

    }

    /**
     * Handles taps on the get-code text. It first detaches itself so repeated taps cannot start
     * parallel requests, and each failure path attaches it again.
     */
    View.OnClickListener countDownListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            txtGetCode.setOnClickListener(null);
            phoneNumber = claerPhone.getText().toString();
            LogUtils.i("hh", phoneNumber + "   uuu");

            if(!Helper.isMobileNO(phoneNumber)){
                ToastUtil.showMessage("请输入正确手机号");
                // Here this is the anonymous listener itself, so the same countDownListener is put
                // back after an invalid number.
                txtGetCode.setOnClickListener(this);
            }else{
                verfiy();
            }


        }
    };


    private void initView() {
        imgBack= (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.btn_next);
        edVerif = (EditText) findViewById(R.id.ed_verif);
        claerPhone = (ClearableEditText) findViewById(R.id.txt_phone);

        txtTitle= (TextView) findViewById(R.id.search);
        txtGetCode= (TextView) findViewById(R.id.txt_get_code);
        txtTitle.setText("请输入手机号");
        btnNext.setOnClickListener(this);

        txtGetCode.setText("获取验证码");
        txtGetCode.setOnClickListener(countDownListener);
        txtGetCode.setBackgroundResource(R.drawable.login_btn_bg);

    }

    /**
     * Asks the server about the typed number with a GET query, and VerifyListener decides whether
     * to request a code. The error listener is subclassed so that a network failure, besides
     * showing the toast, reattaches the get-code listener.
     */
    public void verfiy() {
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((API.ACCOUNT_USEFUL + "?account=" + phoneNumber).trim()), null, new VerifyListener(), new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                txtGetCode.setOnClickListener(countDownListener);
            }
        });
        request.setTag(this);
        // Cancelling by this tag first drops any request from an earlier tap that is still in
        // flight.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Posts the phone number with type "3" to fetch a code, and shows a progress dialog that
     * LoginListener or MyErrorListener dismisses.
     */
    void getCode() {
        LogUtils.i("hh", "gggggggggg");
        // Drops any request still pending under this activity's tag before the code request is
        // posted.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobile", phoneNumber);
        paramMap.put("type", "3");
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.IDENTIFYING_CODE.trim()), paramMap, new LoginListener(), new MyErrorListener());
        request.setTag(this);
        mDialog = new android.app.AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        LogUtils.i("hh", "gggggggggg1");
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Next goes ahead only after allHasDone passes. The number and FORGET_PSW ("3")
                // are then sent under "phonenumber" and LoginActivity.TYPE.
                if (allHasDone()) {
                    Intent intent=new Intent(mContext,ForgetPswSetActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("phonenumber",phoneNumber);
                    bundle.putString(LoginActivity.TYPE,AccountActivity.FORGET_PSW+"");
                    intent.putExtras(bundle);
                    // Started for a result so that a successful reset can close this screen as
                    // well.
                    startActivityForResult(intent,0);
                }
                break;
            case R.id.img_back:
                this.finish();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on; any other result leaves the user on this screen to try
        // again.
        switch (resultCode){
            case Activity.RESULT_OK:
                // The intent that launched this activity is returned as the result data.
                this.setResult(Activity.RESULT_OK,intent);
                this.finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Without this cancel, onTick and onFinish would keep updating views of a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Checks in this order: empty entry, no code received yet, mismatch. For example, if the code
     * response had no returnValue, verifyCodeTrue is "" and any typed code such as "1234" reaches
     * the mismatch toast.
     */
    private boolean allHasDone() {
        boolean flag = false;
        verifyCode = edVerif.getText().toString().trim();
        if (verifyCode == null || verifyCode.length() == 0) {
            ToastUtil.showMessage("请填写验证码");
        } else if (verifyCodeTrue == null) {
            ToastUtil.showMessage("请获取验证码");
        } else if (!verifyCodeTrue.equals(verifyCode)) {
            ToastUtil.showMessage("验证码错误");

        } else {
            flag = true;
        }
        return flag;
    }

    private void setPhoneNum(String phone){
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobile", phone);
        paramMap.put("token", AppApplication.getInstance().config.getString("token", ""));
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl("https://www.shop-service.example/ecology.apit/changeMobile".trim()), paramMap, new ModifyPhoneListener(), new MyErrorListener());
        request.setTag(this);
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }
    class ModifyPhoneListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (response.optInt("returnValue")==2){
                    ToastUtil.showMessage("修改成功");
                    ForgetPswPhoneActivity.this.setResult(Activity.RESULT_OK);
                    ForgetPswPhoneActivity.this.finish();

                }
            }
        }
    }


    // checks whether the account exists before requesting a code
    class VerifyListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                txtGetCode.setOnClickListener(countDownListener);
            } else {

                // Only the string "false" leads to requesting a code. Any other value, including
                // the empty string optString returns for a missing key, shows the no-account
                // message and re-enables the button.
                if (response.optString("returnValue").equals("false")) {
                    //拉取验证码
                    getCode();
                    // During the countdown the text stays detached from its listener and turns
                    // gray; only onFinish restores it.
                    txtGetCode.setBackgroundResource(R.drawable.login_btn_gray_bg);
                    txtGetCode.setTextColor(Color.WHITE);
                    // Counts 60 seconds in 1-second ticks; with 45500 ms left, the label shows 45
                    // followed by the resend text.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            txtGetCode.setText(millisUntilFinished / 1000 + "秒重新获取");
                        }

                        @Override
                        public void onFinish() {
                            txtGetCode.setText("获取验证码");
                            txtGetCode.setTextColor(0xff999999);
                            txtGetCode.setOnClickListener(countDownListener);
                            txtGetCode.setBackgroundResource(R.drawable.login_btn_bg);
                        }
                    };
                    timer.start();

                } else {
                    ToastUtil.showMessage("无此账号，请重新输入");
                    txtGetCode.setText("获取验证码");
                    txtGetCode.setOnClickListener(countDownListener);
                    txtGetCode.setBackgroundResource(R.drawable.login_btn_bg);
                }
            }
        }
    }

    // receives the verification code
    class LoginListener implements Response.Listener<JSONObject> {
        private static final String TAG = "OrganizationListener";

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            // The returned value is stored as the expected code without checking msgState.
            verifyCodeTrue = response.optString("returnValue");
        }
    }

    /**
     * Shared error handler that closes the progress dialog and shows the Volley error text. It
     * does not reattach the get-code listener, so after a failed code request the button comes
     * back only when the countdown ends.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
