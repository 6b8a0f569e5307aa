/*
 * Last step of the phone and account flows, with its action chosen by AppApplication.type. Mode 0
 * registers the passed phone number with the typed password, mode 1 sends the old and new
 * passwords to the modify endpoint, and mode 2 treats the first field as a new phone number and
 * posts it together with the stored token. Only modes 0, 1 and 2 send a request. Each success
 * swaps the form for a success panel and sets isNext, after which confirm or back returns
 * RESULT_OK, and PhoneVeriActivity and RegisterActivity pass that on by finishing. Each request
 * builds a new progress dialog that its listener dismisses.
 */
package com.syrator.forest.Login;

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
import com.syrator.forest.R;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnNext;
    private EditText edPass;
    private Button btnConfrim;
    ImageView imgBack;
    private EditText edNewPass;
    private LinearLayout linePassword;
    private LinearLayout lineRegisSucces;
    private TextView txtSuccess;
    Context mContext;
    private TextView txtTitle;
    private Dialog mDialog;
    Intent intent;
    /**
     * For modes 0 and 2, password holds the first field; modifyPassword overwrites it with the new
     * password in mode 1.
     */
    String oldpassword, password;
    String phoneNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpass);
        initView();
        mContext = SetPasswordActivity.this;
        intent = getIntent();
        // getExtras must be non-null; the start from PhoneVeriActivity supplies "phonenumber".
        phoneNumber = intent.getExtras().getString("phonenumber");


    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.imag_back);
        imgBack.setOnClickListener(this);
        btnConfrim = (Button) findViewById(R.id.btn_confirm);
        btnNext = (Button) findViewById(R.id.btn_next);
        edPass = (EditText) findViewById(R.id.ed_password);
        edNewPass = (EditText) findViewById(R.id.ed_new_password);
        // 1: 修改密码  2: 修改手机号
        if (AppApplication.type == 1) {
            edNewPass.setVisibility(View.VISIBLE);
            edPass.setHint("请输入原密码");
            edNewPass.setHint("请输入新密码");
        } else if (AppApplication.type == 2) {
            edPass.setHint("请输入新手机号");
            edNewPass.setVisibility(View.GONE);
        }
        txtTitle = (TextView) findViewById(R.id.title);
        if (AppApplication.type == 2) {
            txtTitle.setText("填写手机号");
        } else {
            txtTitle.setText("设置密码");
        }
        linePassword = (LinearLayout) findViewById(R.id.line_password);
        lineRegisSucces = (LinearLayout) findViewById(R.id.regis_succes);
        btnNext.setOnClickListener(this);
        btnConfrim.setOnClickListener(this);
        txtSuccess = (TextView) findViewById(R.id.txt_success);
    }


    /**
     * Set only by success(); it decides whether back reports RESULT_OK or RESULT_CANCELED.
     */
    boolean isNext = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next: {
                // Not trimmed, and only this first field is checked for emptiness here; in mode 1
                // modifyPassword reads it again as the old password.
                password = edPass.getText().toString();
                if (password.isEmpty()) {
                    if (AppApplication.type == 2) {
                        ToastUtil.showMessage("请填写手机号");
                    } else {
                        ToastUtil.showMessage("请填写密码");
                    }
                    return;
                }
                if (AppApplication.type == 1) {
                    modifyPassword();
                } else if (AppApplication.type == 0) {
                    setPassword();
                } else if (AppApplication.type == 2) {
                    setPhoneNum(password);
                }
                break;
            }

            case R.id.btn_confirm:
                // Confirm always reports RESULT_OK, whatever isNext holds.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.imag_back:
                // For example, after a successful registration isNext is true, so back returns
                // RESULT_OK and the earlier screens also finish. Before success it returns
                // RESULT_CANCELED, and PhoneVeriActivity stays open.
                if (isNext) {
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
                break;
        }
    }

    private void success(String strSuccess) {
        linePassword.setVisibility(View.GONE);
        lineRegisSucces.setVisibility(View.VISIBLE);
        txtSuccess.setText(strSuccess);
        isNext = true;
    }

    private void setPhoneNum(String phone) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobile", phone);
        // The token is read from the same config key "token" that LoginActivity writes after
        // login.
        paramMap.put("token", AppApplication.getInstance().config.getString("token", ""));
        HeaderCustomRequest jsonObjectRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl("https://www.appserver.example/ecology.api/changeMobile"
                .trim()), paramMap, new ModifyPhoneListener(), new MyErrorListener());
        jsonObjectRequest.setTag(this);
        // A new dialog per request replaces the field, so the listener dismisses the most recently
        // shown one.
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
    }

    private void modifyPassword() {
        oldpassword = edPass.getText().toString();
        password = edNewPass.getText().toString();
        // onClick already checked the old password, so this mainly adds the check on the new
        // password.
        if (oldpassword.isEmpty() || password.isEmpty()) {
            ToastUtil.showMessage("密码不能为空");
        } else {

            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("oldPass", oldpassword);
            paramMap.put("newPass", password);
            HeaderCustomRequest jsonObjectRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.MODIFY_PSW
                    .trim()), paramMap, new ModifyListener(), new MyErrorListener());
            jsonObjectRequest.setTag(this);
            mDialog = new AlertDialog.Builder(mContext).create();
            DialogHelper.showRoundProcessDialog(mDialog);
            VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
        }
    }

    private void setPassword() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("username", phoneNumber);
        paramMap.put("password", password);
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.USER_REGISTER
                .trim()), paramMap, new SetPasswordListener(), new MyErrorListener());
        jsonObjectRequest.setTag(this);
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);

    }

    class SetPasswordListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            // Registration counts as successful only when returnValue is 2; unlike ModifyListener,
            // msgState is not read here.
            if (response.optInt("returnValue") != 2) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
               success("注册成功");
            }
        }
    }


    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    class ModifyListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // msgState 1 with any returnValue other than 2 only dismisses the dialog and
                // leaves the form showing.
                if (response.optInt("returnValue") == 2) {
                    ToastUtil.showMessage("修改成功");
                    success("修改密码成功");
                }
            }
        }
    }

    class ModifyPhoneListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // Same checks as ModifyListener; the success path sets isNext, so back and confirm
                // then report RESULT_OK up the chain.
                if (response.optInt("returnValue") == 2) {
                    ToastUtil.showMessage("修改成功");
                    success("修改密码成功");
                }
            }
        }
    }

}
