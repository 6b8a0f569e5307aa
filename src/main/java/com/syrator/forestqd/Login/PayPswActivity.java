/*
 * Runs one of four account flows, chosen by the shared static AppApplication.type, from a single
 * form: change the password (1), register with a password (0), change the mobile number (2) or
 * reset a forgotten password (3). The btn_next click checks the inputs, then calls one request
 * method. That method posts the fields with Volley and stores a progress dialog in mDialog. The
 * matching listener closes that dialog. On a good reply it calls success(), which swaps the form
 * for a success panel and sets isNext. That flag decides whether back returns RESULT_OK or
 * RESULT_CANCELED.
 */
package com.syrator.forestqd.Login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class PayPswActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txtTitle;
    ImageView imgBack;
    private Button btnConfrim;
    private Button btnNext;
    private LinearLayout linePassword;
    private LinearLayout lineRegisSucces;
    private TextView txtSuccess;
    private EditText edPass;
    Intent intent;
    /**
     * Only success() sets this to true. The back button reads it to report whether an operation
     * completed before the screen closes.
     */
    boolean isNext = false;
    Context mContext;
    /**
     * Shared between onClick and the request methods. onClick loads it from edPass, and in type 3
     * replaces an empty value with phoneNumber. setPassword sends it as is. modifyPassword
     * overwrites it with the new-password field before sending.
     */
    String password;
    /**
     * Each request method replaces this with a new dialog, and the listeners dismiss whatever
     * dialog it holds when the reply arrives. If a second request starts before the first replies,
     * the first dialog is no longer referenced here.
     */
    private Dialog mDialog;
    String phoneNumber;
    private EditText edNewPass;
    String oldpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_psw);
        // Set before initView runs, so initView always takes the type-1 branch for hints and
        // visibility. onClick reads the static again at click time, so any later change to
        // AppApplication.type changes which request is sent.
        AppApplication.type = 1;
        initView();
        mContext = this;
        intent = getIntent();
        // Requires the launching intent to carry extras, or getExtras() returns null and this line
        // throws. A missing "phonenumber" key leaves phoneNumber null, and setPassword and
        // forgetPass send that value.
        phoneNumber = intent.getExtras().getString("phonenumber");
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("设置支付密码");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        btnConfrim = (Button) findViewById(R.id.btn_confirm);
        btnNext = (Button) findViewById(R.id.btn_next);
        edPass = (EditText) findViewById(R.id.ed_password);
        edNewPass = (EditText) findViewById(R.id.ed_new_password);
        // Adjusts the two fields to the mode: old and new password (1), new mobile only in edPass
        // (2), or new password only (3, with edPass hidden).
        if (AppApplication.type == 1) {
            edNewPass.setVisibility(View.VISIBLE);
            edPass.setHint("请输入原密码");
            edNewPass.setHint("请输入新密码");
        } else if (AppApplication.type == 2) {
            edPass.setHint("请输入新手机号");
            edNewPass.setVisibility(View.GONE);
        } else if (AppApplication.type == 3) {
            edPass.setVisibility(View.GONE);
            edNewPass.setHint("请输入新密码");
        }
        linePassword = (LinearLayout) findViewById(R.id.line_password);
        lineRegisSucces = (LinearLayout) findViewById(R.id.regis_succes);
        btnNext.setOnClickListener(this);
        btnConfrim.setOnClickListener(this);
        txtSuccess = (TextView) findViewById(R.id.txt_success);
    }


    @Override
    public void onClick(View v) {
        AppApplication.getInstance();
        // Runs before the switch, so every click on this screen, including back and confirm,
        // stores "false" for auto_login.
        AppApplication.config.putString("auto_login", "false");
        switch (v.getId()) {
            case R.id.btn_next:
                password = edPass.getText().toString();
                // Empty first field: types 2 and others show a toast and leave the switch. Type 3
                // hides that field, so an empty value is replaced by phoneNumber and checking goes
                // on to the new-password field.
                if (password == null || password.isEmpty()) {
                    if (AppApplication.type == 2) {
                        ToastUtil.showMessage("请填写手机号");
                    } else if (AppApplication.type == 3) {
                        password = phoneNumber;
                    } else {
                        ToastUtil.showMessage("请填写密码");
                    }
                    if (AppApplication.type != 3) {
                        break;
                    }
                }
                if (AppApplication.type == 3) {
                    String edNew = edNewPass.getText().toString();
                    if (edNew == null || edNew.isEmpty()) {
                        ToastUtil.showMessage("请填写密码");
                        break;
                    } else {
                        // Example: "12345" has length 5, so the toast shows and nothing is sent;
                        // "123456" passes.
                        if (edNew.length() < 6) {
                            ToastUtil.showMessage("密码不能少于6位");
                            break;
                        }
                    }
                }
                // Only types 0 to 3 send a request; any other value just breaks. Type 1 does not
                // use the password read above, because modifyPassword reads both fields itself.
                if (AppApplication.type == 1) {
                    modifyPassword();
                    break;
                } else if (AppApplication.type == 0) {
                    setPassword();
                    break;
                } else if (AppApplication.type == 2) {
                    setPhoneNum(password);
                    break;
                } else if (AppApplication.type == 3) {
                    forgetPass(phoneNumber, edNewPass.getText().toString());
                }
                break;
            case R.id.btn_confirm:
                // Confirm is only reachable on the success panel. It returns the original intent
                // as result data.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.img_back:
                if (isNext) {
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
                break;
        }
    }

    /**
     * Hides the input panel, shows the given message and records completion so back reports
     * RESULT_OK.
     */
    private void success(String strSuccess) {
        linePassword.setVisibility(View.GONE);
        lineRegisSucces.setVisibility(View.VISIBLE);
        txtSuccess.setText(strSuccess);
        isNext = true;
    }

    /**
     * Sends the new mobile number together with the stored token in a HeaderCustomRequest to a
     * fixed URL. ModifyPhoneListener handles the reply.
     */
    private void setPhoneNum(String phone) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobile", phone);
        AppApplication.getInstance();
        paramMap.put("token", AppApplication.config.getString("token", ""));
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl("https://www.shopapp.example/ecology.apit/changeMobile".trim()), paramMap, new ModifyPhoneListener(), new MyErrorListener());
        request.setTag(this);
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    private void modifyPassword() {
        oldpassword = edPass.getText().toString();
        password = edNewPass.getText().toString();
        // getText().toString() does not return null, so in practice only the empty checks here
        // decide. Either field being empty stops the request.
        if (oldpassword == null || password == null || oldpassword.isEmpty() || password.isEmpty()) {
            ToastUtil.showMessage("密码不能为空");
        } else {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("oldPass", oldpassword);
            paramMap.put("newPass", password);
            // Fixed "type" value sent with every password change from this screen.
            paramMap.put("type", "2");
            HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.MODIFY_PSW.trim()), paramMap, new ModifyListener(), new MyErrorListener());
            request.setTag(this);
            mDialog = new AlertDialog.Builder(mContext).create();
            DialogHelper.showRoundProcessDialog(mDialog);
            VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
        }
    }

    /**
     * Registers phoneNumber as username with the password read in onClick. It uses a plain
     * CustomRequest, unlike the token-carrying change requests.
     */
    private void setPassword() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("username", phoneNumber);
        paramMap.put("password", password);
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.USER_REGISTER.trim()), paramMap, new SetPasswordListener(), new MyErrorListener());
        request.setTag(this);
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Sends the account (the phone number from the intent) and the new password. ForgetPswListener
     * checks the reply.
     */
    private void forgetPass(String phone, String psw) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("account", phone);
        paramMap.put("newPassWord", psw);
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.FORGET_PSW.trim()), paramMap, new ForgetPswListener(), new MyErrorListener());
        request.setTag(this);
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Shared by all four requests: closes the current progress dialog and shows the Volley error
     * text.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    class ForgetPswListener implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            // Success needs both msgState 1 and returnValue 2. optInt gives 0 for a missing key,
            // so a reply without msgState shows msgContent. A reply with msgState 1 but
            // returnValue 3 only closes the dialog and shows nothing.
            if (response.optInt("msgState") == 1) {
                if (response.optInt("returnValue") == 2) {
                    ToastUtil.showMessage("修改成功");
                    success("修改密码成功");
                }
            } else {
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }
    }

    class SetPasswordListener implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            // Unlike the other listeners, this one checks only returnValue. Any value other than 2
            // shows the server's msgContent.
            if (response.optInt("returnValue") == 2) {
                success("注册成功");
            } else {
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }
    }

    /**
     * Same checks as ForgetPswListener, applied to the change-password reply.
     */
    class ModifyListener implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") == 1) {
                if (response.optInt("returnValue") == 2) {
                    ToastUtil.showMessage("修改成功");
                    success("修改密码成功");
                }
            } else {
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }
    }

    /**
     * Same checks for the mobile change. On success it shows the same message text as the password
     * flows.
     */
    class ModifyPhoneListener implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") == 1) {
                if (response.optInt("returnValue") == 2) {
                    ToastUtil.showMessage("修改成功");
                    success("修改密码成功");
                }
            } else {
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }
    }
}
