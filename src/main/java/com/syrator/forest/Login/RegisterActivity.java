/*
 * Collects a phone number as the first step of the phone-based flows, with the mode taken from
 * AppApplication.type (0 register, 3 forgot password; modes 1 and 2 only get their own titles
 * here). Next checks the number against a mainland mobile pattern and then sends a GET to the
 * account-availability endpoint. When the reply has msgState 1, the flow continues to
 * PhoneVeriActivity for a result, unless the number is reported as taken in a mode that cares
 * about that. When the chain returns RESULT_OK, this screen finishes as well.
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
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.util.API;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;

import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnNext;
    private EditText edPhone;
    private String phoneNum;
    Context mContext;
    ImageView imgBack;
    TextView txtTitle;
    int type = 0;//0注册  3 忘记密码
    private Dialog mDialog;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = RegisterActivity.this;
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.imag_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.title);
        // A type outside 0 to 3 leaves the layout's default title.
        if (AppApplication.type == 0) {
            txtTitle.setText("注册");
        } else if (AppApplication.type == 3) {
            txtTitle.setText("输入手机号");
        } else if (AppApplication.type == 2) {
            txtTitle.setText("新手机号");
        } else if (AppApplication.type == 1) {
            txtTitle.setText("输入手机号");
        }
        btnNext = (Button) findViewById(R.id.btn_next);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next: {
                if (allHasDone()) {
                    verfiy(phoneNum);
                }
                break;
            }
            case R.id.imag_back:
                // This is the last case, so having no break has no effect.
                finish();
        }
    }

    private boolean allHasDone() {
        boolean checkAccess = false;
        phoneNum = edPhone.getText().toString().trim();
        // matches needs the whole string to fit: a three-digit prefix plus eight digits, eleven in
        // all. For example, "13812345678" passes, while "14612345678" fails because after 14 only
        // 5 or 7 are allowed.
        if (!phoneNum.matches("(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[57])[0-9]{8}$")) {
            ToastUtil.showMessage("请输入正确的手机号码");
        } else {
            checkAccess = true;
        }
        return checkAccess;
    }

    public void verfiy(String account) {
        // The account is added to the query string without encoding. With a null body, Volley's
        // JsonObjectRequest sends a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(StringUtil.preUrl((API.ACCOUNT_USEFUL
                + "?account=" + account).trim()), null, new VerifyListener(), new RegisterActivity.MyErrorListener());
        jsonObjectRequest.setTag(this);
        // Cancelling everything tagged with this activity drops an earlier pending check, so
        // repeated taps leave only the newest request to answer.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is ignored; a RESULT_OK from the PhoneVeriActivity chain closes this screen
        // too.
        switch (resultCode) {
            case RESULT_OK:
                finish();
                break;
            default:
                break;
        }
    }

    class VerifyListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // In modes 1 and 3 the availability answer is ignored and the flow always
                // continues. In modes 0 and 2 a returnValue of "false" stops with the
                // already-registered message, and any other returnValue continues.
                if (response.optString("returnValue").equals("false") && AppApplication.type != 1 && AppApplication.type != 3) {
                    ToastUtil.showMessage("账号已被注册");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PhoneVeriActivity.class);
                    Bundle bundle = new Bundle(); // Bundle是一个数据容器，来传递数据
                    bundle.putString("phonenumber", phoneNum);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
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
}
