/*
 * Collects a phone number, checks it locally against a mobile-number pattern and then passes it on
 * to PhoneVeriActivity, choosing the title and the path from the global AppApplication.type. For
 * types 0 and 2 the number first goes to the account-availability endpoint, and VerifyListener
 * decides from the reply whether to continue. Type 3 skips that request. Type 1 takes the stored
 * Config.userAccount and leaves the screen at once, with no input. A RESULT_OK coming back from
 * the verification screen closes this activity too.
 */
package com.syrator.forestqd.Login;

import android.app.Activity;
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

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView imgBack;
    TextView txtTitle;
    Context mContext;
    private EditText edPhone;
    private Button btnNext;
    private String phoneNum;
    Intent i;
    private android.app.Dialog mDialog;
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.imag_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.title);


        // Types 0, 2 and 3 only change the title text; type 1 also starts the next step right away
        // with the saved account number and finishes this screen.
        if (AppApplication.type == 0){
            txtTitle.setText("注册");
        }else if (AppApplication.type == 3){
            txtTitle.setText("输入手机号");
        }else if (AppApplication.type == 2){
            txtTitle.setText("新手机号");
        }else if (AppApplication.type == 1){
            txtTitle.setText("输入手机号");

            Intent i = new Intent();
            i.setClass(mContext, PhoneVeriActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("phonenumber", Config.userAccount);
            i.putExtras(bundle);
            startActivityForResult(i, 0);
            finish();
        }

        btnNext = (Button) findViewById(R.id.btn_next);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imag_back:
                finish();
                break;
            case R.id.btn_next:
                // Type 3 opens verification directly with the typed number; every other type asks
                // the server whether the account is free, and the decision moves into
                // VerifyListener.
                if (allHasDone()) {
                    if (AppApplication.type == 3){
                        Intent i = new Intent();
                        i.setClass(mContext, PhoneVeriActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("phonenumber", phoneNum);
                        i.putExtras(bundle);
                        startActivityForResult(i, 0);

                    }else {
                        verfiy(phoneNum);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the trimmed input in phoneNum as a side effect, so onClick and VerifyListener read
     * the number checked here.
     */
    private boolean allHasDone(){
        boolean hasDone = true;
        phoneNum = edPhone.getText().toString().trim();
        // The number needs 11 digits with a known prefix, checked against the whole string:
        // "13812345678" passes through 13[0-9], "14512345678" through 14[57], and "16012345678"
        // fails and shows a toast.
        if (!phoneNum.matches("(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[57])[0-9]{8}$")){
            ToastUtil.showMessage("请输入正确的手机号码");
            hasDone = false;
            return hasDone;
        }

        return hasDone;
    }

    /**
     * Sends a GET to the availability endpoint with the account in the query string; with a null
     * JSON body Volley's JsonObjectRequest uses GET.
     */
    public void verfiy(String account) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(StringUtil.preUrl((API.ACCOUNT_USEFUL + "?account=" + account).trim()), null,
                new VerifyListener(),
                new MyErrorListener());

        jsonObjectRequest.setTag(this);
        // Cancelling everything tagged with this activity before adding the new request drops
        // earlier checks, so only the latest reply reaches VerifyListener.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
    }

    class VerifyListener implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);

            Log.i("hh", response.toString());
            // A msgState other than 1 is a server-side failure, and its msgContent is shown as is.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // For type 1 an existing account is the expected case, so verification goes ahead;
                // for the other types it blocks registration.
                if (response.optString("returnValue").equals("false")) { //账号已注册
                    if (AppApplication.type == 1){

                        Intent i = new Intent();
                        i.setClass(mContext, PhoneVeriActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("phonenumber", phoneNum);
                        i.putExtras(bundle);
                        startActivityForResult(i, 0);

                    }else {
                        ToastUtil.showMessage("账号已被注册");
                    }
                } else {
                    Intent i = new Intent();
                    i.setClass(mContext, PhoneVeriActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phonenumber", phoneNum);
                    i.putExtras(bundle);
                    startActivityForResult(i, 0);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                finish();

                break;
            default:
                break;
        }
    }

    class MyErrorListener implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network or parse failures dismiss the dialog and show the VolleyError text in a
            // toast.
            DialogHelper.dismissDialog(mDialog);

            ToastUtil.showMessage(error.toString());
        }
    }
}
