/*
 * Collects a new password twice and submits it as either a login-password reset or a pay-password
 * reset, depending on the "type" extra. A type of "3" posts the phone number from the
 * "phonenumber" extra together with the password; any other type posts only the password through
 * HeaderCustomRequest. The save button is disabled while a request runs and re-enabled by
 * whichever listener answers. Success sets RESULT_OK and finishes, and ForgetPswPhoneActivity
 * turns that into its own result.
 */
package com.syrator.forestqd.mine.set;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.leon.clickableedittext.view.ClearableEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPswSetActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView txtTitle,txtSave;
    ClearableEditText edOldPsw,edNewPsw;
    Context mContext;
    private Dialog mDialog;
    String strPsw1,strPsw2;
    /**
     * Both come from the launching intent; type must be present because initView calls equals on
     * it.
     */
    String phoneNumber,type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw_set);
        mContext=this;
        mDialog = new AlertDialog.Builder(mContext).create();
        phoneNumber=getIntent().getStringExtra("phonenumber");
        type=getIntent().getStringExtra("type");
        initView();
    }
    private void initView(){
        imgBack= (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle= (TextView) findViewById(R.id.search);
        txtSave= (TextView) findViewById(R.id.txt_save);
        txtSave.setOnClickListener(this);
        // The title follows the same "3" test that onClick uses to choose the request.
        if (type.equals("3")){
            txtTitle.setText("登录密码");
        }else{
            txtTitle.setText("支付密码");
        }
        edOldPsw= (ClearableEditText) findViewById(R.id.edt_old_psw);
        edNewPsw= (ClearableEditText) findViewById(R.id.edt_new_psw);
        edOldPsw.setFocusDrawable(getResources().getDrawable(R.mipmap.select_bg));
        edOldPsw.setNoFocusDrawable(getResources().getDrawable(R.mipmap.select_no_bg));
        edNewPsw.setFocusDrawable(getResources().getDrawable(R.mipmap.select_bg));
        edNewPsw.setNoFocusDrawable(getResources().getDrawable(R.mipmap.select_no_bg));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_save:
                // Despite the field names, the first box holds the new password and the second
                // holds its repeat, as the toasts show.
                strPsw1=edOldPsw.getText().toString();
                strPsw2=edNewPsw.getText().toString();
                // Checks in this order: first box empty, second box empty, either one shorter than
                // 6, then inequality. For example, "12345" typed twice fails the length check
                // before equality is tested.
                if (strPsw1==null||strPsw1.length()==0){
                    ToastUtil.showMessage("请输入新密码");
                }else if(strPsw2==null||strPsw2.length()==0){
                    ToastUtil.showMessage("请再次输入密码");
                }else if(strPsw1.length()<6||strPsw2.length()<6){
                    ToastUtil.showMessage("输入密码位数不够");
                }else if(!strPsw1.equals(strPsw2)){
                    ToastUtil.showMessage("两次输入密码不一致");
                }else{
                    // Disabled to block a double submission; every listener below re-enables it.
                    txtSave.setClickable(false);
                    if (type.equals("3")){forgetPass(phoneNumber,strPsw1);}else{
                        forgetPayPass(strPsw1);
                    }
                }
                break;
            case R.id.img_back:
                this.finish();
                break;
        }
    }

    private void forgetPass(String phone,String psw){
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("account", phone);
        paramMap.put("newPassWord",psw);
        // The login reset identifies the account by the phone number carried over from the
        // previous screen.
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.FORGET_PSW.trim()), paramMap, new ForgetPswListener(), new MyErrorListener());
        request.setTag(this);
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    private void forgetPayPass(String psw){
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("newPassWord",psw);
        // The pay reset sends only the new password; no account field is among the parameters.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.FORGET_PAY_PSW.trim()), paramMap, new ForgetPayPswListener(), new MyErrorListener());
        request.setTag(this);
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    class ForgetPswListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            txtSave.setClickable(true);
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                // Success needs msgState 1 and returnValue 2. If msgState is 1 but returnValue is
                // anything else, the dialog closes with no message and the screen stays open.
                if(response.optInt("returnValue")==2){
                    ToastUtil.showMessage("修改成功");
                    ForgetPswSetActivity.this.setResult(Activity.RESULT_OK);
                    ForgetPswSetActivity.this.finish();
                }
            }
        }
    }
    class ForgetPayPswListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            txtSave.setClickable(true);
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                if(response.optInt("returnValue")==2){
                    ToastUtil.showMessage("修改成功");
                    ForgetPswSetActivity.this.setResult(Activity.RESULT_OK);
                    ForgetPswSetActivity.this.finish();
                }
            }
        }
    }
    /**
     * On a network failure this re-enables save, closes the dialog and shows the Volley error
     * text.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            txtSave.setClickable(true);
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
