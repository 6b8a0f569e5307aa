/*
 * Drives the change-phone-number flow. Tapping "get code" validates the typed number, then asks
 * the server whether that account is usable. If it is, a verification code is requested and a
 * 60-second countdown locks the button. The code the server returns is stored and compared locally
 * with the user's entry, and only then is the new number posted to the change-mobile endpoint. The
 * get-code button is disabled by removing its click listener and re-enabled by attaching
 * countDownListener again, and every exit path of the flow must restore it.
 */
package com.syrator.forestqd.mine.set;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import org.json.JSONObject;

public class NewPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnNext;
    ImageView imgBack;
    private EditText edVerif;
    private ClearableEditText claerPhone;
    String verifyCode;
    /**
     * Holds the code returned by the code request. It is null until that request succeeds, and
     * allHasDone compares the user's entry against it.
     */
    String verifyCodeTrue;
    Intent intent;
    Context mContext;
    private TextView txtTitle;
    Dialog mDialog;
    TextView txtGetCode;
    String phoneNumber;
    /**
     * Created each time a code is successfully requested; onDestroy cancels it.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_phone);
        mContext = this;
        intent = getIntent();
        intent.getExtras();
        // Starts as the current mobile and is overwritten with the typed number when a code is
        // requested. setPhoneNum sends this field, so edits made to the phone box after requesting
        // a code are not submitted.
        phoneNumber = AppApplication.userInfoBean.getReturnValue().getMobile();
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.btn_next);
        edVerif = (EditText) findViewById(R.id.ed_verif);
        claerPhone = (ClearableEditText) findViewById(R.id.txt_phone);
        txtTitle = (TextView) findViewById(R.id.search);
        txtGetCode = (TextView) findViewById(R.id.txt_get_code);
        txtTitle.setText("新手机号");
        btnNext.setOnClickListener(this);
        txtGetCode.setText("获取验证码");
        txtGetCode.setOnClickListener(countDownListener);
        txtGetCode.setBackgroundResource(R.drawable.login_btn_bg);
    }

    View.OnClickListener countDownListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Removing the listener blocks repeat taps. It is restored on an invalid number, a
            // failed account check, an already-registered account, or when the countdown ends.
            txtGetCode.setOnClickListener(null);
            phoneNumber = claerPhone.getText().toString();
            LogUtils.i("hh", phoneNumber + "   uuu");
            if (!Helper.isMobileNO(phoneNumber)) {
                ToastUtil.showMessage("请输入正确手机号");
                // Inside the anonymous class, this is the listener object itself, the same one
                // held by countDownListener.
                txtGetCode.setOnClickListener(this);
                return;
            }
            verfiy();
        }
    };

    public void verfiy() { //查询该账号是否已经注册
        String url = API.ACCOUNT_USEFUL + "?account=" + phoneNumber;

        // Extends the shared error handler so that a failed account check also makes the get-code
        // button tappable again.
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null, new VerifyListener(), new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                txtGetCode.setOnClickListener(countDownListener);
            }
        });
        request.setTag(this);
        // Drops any still-pending request tagged with this activity before the new one is queued,
        // so only the latest check can respond.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    void getCode() {
        LogUtils.i("hh", "gggggggggg");
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        HashMap params = new HashMap<String, String>();
        params.put("mobile", phoneNumber);
        params.put("type", "3");
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.IDENTIFYING_CODE.trim()), params, new LoginListener(), new MyErrorListener());
        customRequest.setTag(this);
        // A new progress dialog is created per code request; LoginListener and MyErrorListener
        // dismiss it.
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        LogUtils.i("hh", "gggggggggg1");
        VolleyUtil.getQueue(AppApplication.getInstance()).add(customRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (allHasDone()) {
                    // Only reached after a code has been received and matched.
                    setPhoneNum(phoneNumber);
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; it is passed back to the caller along with the intent this
        // activity was started with, and the screen closes.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the button after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private boolean allHasDone() {
        verifyCode = edVerif.getText().toString().trim();
        if (verifyCode == null) {
            ToastUtil.showMessage("请填写验证码");
            return false;
        }
        if (verifyCodeTrue == null) {
            ToastUtil.showMessage("请获取验证码");
            return false;
        }
        // Compares the trimmed entry as an exact string. For example " 1234 " matches a stored
        // "1234".
        if (!verifyCodeTrue.equals(verifyCode)) {
            ToastUtil.showMessage("验证码错误");
            return false;
        }
        return true;
    }

    private void setPhoneNum(String mobile) {
        String url = "https://www.appserver.example/ecology.api/changeMobile";
        HashMap params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // Sends an empty token when none is stored under "token".
        params.put("token", AppApplication.getInstance().config.getString("token", ""));
        HeaderCustomRequest customRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(url.trim()), params, new ModifyPhoneListener(), new MyErrorListener());
        customRequest.setTag(this);
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(customRequest);
    }

    class ModifyPhoneListener implements Response.Listener<JSONObject> {


        @Override
        public void onResponse(JSONObject response) {

            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));

            } else {
                // Only returnValue 2 counts as success. Any other value with msgState 1 just
                // closes the progress dialog and shows nothing.
                if (response.optInt("returnValue") == 2) {
                    ToastUtil.showMessage("修改成功");
                    setResult(RESULT_OK);
                    finish();
                }

            }

        }

    }


    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // This base version does not re-attach the get-code listener; the account-check
            // request uses a subclass that does.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }


    class LoginListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());
            // optString yields "" when returnValue is absent, so verifyCodeTrue becomes non-null
            // after any successful reply.
            verifyCodeTrue = response.optString("returnValue");

        }
    }

    class VerifyListener implements Response.Listener<JSONObject> {


        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                txtGetCode.setOnClickListener(countDownListener);
            } else {
                // A "false" account check blocks the code only when AppApplication.type is not 1.
                // With type 1 the flow goes on to request a code.
                if (response.optString("returnValue").equals("false")&& AppApplication.type != 1) {
                    ToastUtil.showMessage("账号已被注册");
                    txtGetCode.setText("获取验证码");
                    txtGetCode.setOnClickListener(countDownListener);
                    txtGetCode.setBackgroundResource(R.drawable.login_btn_bg);
                } else {
                    // The code request is queued before the countdown starts, and the button stays
                    // without a listener until onFinish.
                    getCode();

                    txtGetCode.setBackgroundResource(R.drawable.login_btn_gray_bg);

                    // Runs for 60 seconds and ticks each second. For example 59000 ms remaining
                    // shows 59000 / 1000 = 59 seconds, with the integer division dropping any
                    // remainder.
                    timer = new CountDownTimer(60 * 1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            txtGetCode.setText(millisUntilFinished / 1000 + "秒重新获取");
                        }

                        @Override
                        public void onFinish() {
                            txtGetCode.setText("获取验证码");
                            txtGetCode.setOnClickListener(countDownListener);
                            txtGetCode.setBackgroundResource(R.drawable.login_btn_bg);
                        }
                    };
                    timer.start();
                }
            }
        }
    }

}
