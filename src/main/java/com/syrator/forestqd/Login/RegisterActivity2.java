/*
 * Registers a new account in one screen: a phone number, an SMS code and a password typed twice.
 * Text watchers arm the controls step by step. A valid number enables the get-code button.
 * Clicking it checks availability through verfiy, and VerifyListener then locks the number, starts
 * a 60-second countdown and calls getCode, whose reply stores the expected code in verifyCode and
 * the number it was sent to in oldPhoneNum. A typed code enables the password field, and a
 * password of six or more characters enables registering. The register click checks these values
 * locally before setPassword posts the account. All three requests share this activity as their
 * Volley tag and the one progress dialog.
 */
package com.syrator.forestqd.Login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterActivity2 extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack, imgShare, imgClose;
    TextView txtTitle, txtGetVerify, txtRegister, txtProtocol, txtContact, txtHaveAccount;
    EditText edPhone, edVerify, edPsw, edPsw2;
    Context mContext;
    /**
     * Shared between the watchers and the Volley listeners: phoneNum is the last valid number
     * typed, oldPhoneNum the number the code was sent to, verifyCode the code from the server (""
     * until one arrives), psw the last password of at least six characters.
     */
    String phoneNum, verifyCode = "", oldPhoneNum, psw;
    Intent intent;
    int okNum = 0;
    Dialog mDialog;
    CountDownTimer countDownTimer;
    ImageView imgDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.imag_notice);
        imgClose = (ImageView) findViewById(R.id.img_close);
        txtTitle = (TextView) findViewById(R.id.search);
        txtTitle.setText("重返森林");

        imgShare.setVisibility(View.INVISIBLE);


        imgBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        edPhone = (EditText) findViewById(R.id.ed_phone_num);
        edPsw = (EditText) findViewById(R.id.ed_password);
        edPsw2 = (EditText) findViewById(R.id.ed_password2);
        edVerify = (EditText) findViewById(R.id.ed_phone_verify);
        txtGetVerify = (TextView) findViewById(R.id.txt_get_code);
        txtRegister = (TextView) findViewById(R.id.txt_register);
        txtProtocol = (TextView) findViewById(R.id.txt_protocol);
        txtContact = (TextView) findViewById(R.id.txt_contact);
        txtHaveAccount = (TextView) findViewById(R.id.txt_have_account);
        imgDelete = (ImageView) findViewById(R.id.img_delete);

        txtContact.setOnClickListener(this);
        txtGetVerify.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        txtProtocol.setOnClickListener(this);
        txtHaveAccount.setOnClickListener(this);

        // The click listener set above has no matching case in onClick, so the get-code view does
        // nothing until the phone watcher installs countDownListener.
        txtGetVerify.setBackgroundResource(R.drawable.login_input_bg);

        // The password field stays disabled until the code watcher sees any input in the code
        // field.
        edPsw.setEnabled(false);
        setEdListener();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.animator.slide_bottom_in, R.animator.slide_bottom_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.animator.slide_bottom_in, R.animator.slide_bottom_out);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no further ticks update views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void setEdListener() {
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
                Log.i("hh", "beforeTextChanged");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("hh", "onTextChanged");
                String strNum = s.toString();
                // A non-empty valid number is saved and arms the get-code click. Anything else
                // removes the listener but leaves phoneNum at its last valid value.
                if (strNum != null && strNum.length() > 0) {
                    if (Helper.isMobileNO(strNum)) {
                        phoneNum = strNum;
                        txtGetVerify.setBackgroundResource(R.drawable.login_input_bg);
                        txtGetVerify.setOnClickListener(countDownListener);
                    } else {
                        txtGetVerify.setBackgroundResource(R.drawable.login_input_bg);
                        txtGetVerify.setOnClickListener(null);
                    }

                } else {
                    txtGetVerify.setBackgroundResource(R.drawable.login_input_bg);
                    txtGetVerify.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("hh", "afterTextChanged");
            }
        });

        edVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strNum = s.toString();
                // Enables the password field once and never disables it again, even if the code is
                // later cleared.
                if (strNum != null && strNum.length() > 0){
                    edPsw.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strNum = s.toString();
                // Six characters is the minimum: "abc12" leaves register unclickable, "abc123"
                // saves psw and arms it. Shortening below six removes the listener again.
                if (strNum != null && strNum.length() >= 6) {
                    psw = strNum;
                    txtRegister.setBackgroundResource(R.drawable.login_input_bg);
                    txtRegister.setOnClickListener(RegisterActivity2.this);
                } else {
                    txtRegister.setOnClickListener(null);
                    txtRegister.setBackgroundResource(R.drawable.login_input_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                edPhone.setText("");
                break;
            case R.id.img_back:
            case R.id.img_close:
                finish();
                break;
            case R.id.txt_contact:
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setTitle("拨打客服" + AppApplication.PHONE + "?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppApplication.PHONE));
                                // ACTION_CALL needs the CALL_PHONE permission; without it the
                                // dialog closes and nothing is dialled.
                                if (ActivityCompat.checkSelfPermission(RegisterActivity2.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.txt_have_account:
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.txt_protocol:
                Intent i1 = new Intent(this, UserProtocolActivity.class);
                startActivity(i1);

                break;
            case R.id.txt_register:
                // Rejects registering when a different valid number was entered after the code was
                // requested, or when no code was ever requested. In either case phoneNum no longer
                // equals oldPhoneNum.
                if (phoneNum == null || !phoneNum.equals(oldPhoneNum)) {
                    ToastUtil.showMessage("手机号改变，请重新获取验证码");
                    break;
                }

                if (edPsw2.getText().toString() == null || edPsw2.getText().toString().length() == 0) {
                    ToastUtil.showMessage("请再次输入密码");
                    return;
                }

                if (!psw.equals(edPsw2.getText().toString())) {
                    ToastUtil.showMessage("两次输入密码不一致");
                    return;
                }

                // The code is checked only on the device against the value the server returned.
                // The length check stops the initial empty verifyCode from matching an empty
                // field.
                if (edVerify.getText().toString() != null && edVerify.getText().toString().equals(verifyCode) && verifyCode.length() > 0) {

                } else {
                    ToastUtil.showMessage("验证码错误");
                    break;
                }
                // Unclickable until SetPasswordListener or MyErrorListener restores it, so a
                // second tap cannot post the account twice.
                txtRegister.setClickable(false);
                setPassword();

                break;
            default:
                break;
        }
    }


    private boolean allHasDone() {
        boolean hasDone = true;
        String verifyIn = edVerify.getText().toString().trim();
        if (verifyCode == null) {
            ToastUtil.showMessage("请填写验证码");
            hasDone = false;
        } else if (!verifyCode.equals(verifyIn)) {
            ToastUtil.showMessage("验证码错误");
            hasDone = false;
            return hasDone;
        }
        return hasDone;
    }

    View.OnClickListener countDownListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // phoneNum is checked again because it holds the last valid number, not necessarily
            // the current text.
            if (Helper.isMobileNO(phoneNum)) {
                verfiy(phoneNum);
            }
        }
    };

    void getCode() {
        // Cancels any pending request tagged with this activity before posting the code request
        // with the mobile number and type "1".
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("mobile", phoneNum);
        hashMap.put("type", "1");

        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.IDENTIFYING_CODE.trim()),
                hashMap,
                new LoginListener(),
                new MyErrorListener());

        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class LoginListener implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);

            Log.i("hh", response.toString());
            // The server returns the SMS code itself in returnValue. Recording the number next to
            // it lets the register click detect a later change of number.
            verifyCode = response.optString("returnValue");
            oldPhoneNum = phoneNum;

        }
    }

    /**
     * Same availability GET as on the first registration screen; cancelAll keeps only the newest
     * check alive.
     */
    public void verfiy(String account) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(StringUtil.preUrl((API.ACCOUNT_USEFUL + "?account=" + account).trim()), null,
                new VerifyListener(),
                new MyErrorListener());

        jsonObjectRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
    }

    private void setPassword() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The phone number doubles as the username; mark is sent as the fixed value "3".
        hashMap.put("username", phoneNum);
        hashMap.put("password", psw);
        hashMap.put("mark", "3");


        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.USER_REGISTER.trim()),
                hashMap,
                new SetPasswordListener(),
                new MyErrorListener());

        request.setTag(this);
        // A fresh dialog replaces the shared one, and the success or error listener dismisses this
        // new instance.
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class VerifyListener implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // An existing account blocks the flow unless AppApplication.type is 1, where an
                // existing account is expected.
                if (response.optString("returnValue").equals("false") && AppApplication.type != 1) { //账号已注册
                    ToastUtil.showMessage("账号已被注册");
                } else {
                    // Locking the number and the delete button for the countdown keeps the code
                    // tied to the number it was sent to.
                    edPhone.setEnabled(false);
                    imgDelete.setEnabled(false);
                    txtGetVerify.setOnClickListener(null);
                    txtGetVerify.setBackgroundResource(R.drawable.login_input_bg);
                    // Counts 60 seconds in 1-second ticks. With 45300 ms left, the integer
                    // division shows "45秒重新获取". onFinish restores the button and unlocks the
                    // number field.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            txtGetVerify.setText((millisUntilFinished / 1000) + "秒重新获取");
                        }

                        @Override
                        public void onFinish() {
                            txtGetVerify.setText("获取验证码");
                            txtGetVerify.setOnClickListener(countDownListener);
                            txtGetVerify.setBackgroundResource(R.drawable.login_input_bg);
                            edPhone.setEnabled(true);
                            imgDelete.setEnabled(true);
                        }
                    }.start();

                    // The code is requested only after the availability check has passed and the
                    // countdown has started.
                    getCode();

                }
            }
        }
    }

    class SetPasswordListener implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            txtRegister.setClickable(true);
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            // Only a returnValue of 2 means success; a missing value reads as 0 through optInt and
            // is treated as a failure, showing msgContent.
            if (response.optInt("returnValue") !=2) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("注册成功,请登录");
                finish();
            }
        }
    }

    class MyErrorListener implements com.android.volley.Response.ErrorListener {
        /**
         * Shared by all three requests, so it re-enables register and dismisses whichever dialog
         * is current, even after a failed code or availability request.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            txtRegister.setClickable(true);
            DialogHelper.dismissDialog(mDialog);

            ToastUtil.showMessage(error.toString());
        }
    }
}
