/*
 * Verifies a phone number as the step between RegisterActivity and SetPasswordActivity. On start
 * it reads the number from the "phonenumber" extra, posts it with type "1" to the identifying-code
 * endpoint and keeps the server's returnValue in verifyCodeTrue. The Next button compares the
 * typed code with that stored value on the device, and on a match starts SetPasswordActivity for a
 * result with the same number. When that activity returns RESULT_OK, this one also returns
 * RESULT_OK and finishes, so success travels back to RegisterActivity.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.util.API;
import com.syrator.forest.util.CustomRequest;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class PhoneVeriActivity   extends AppCompatActivity implements View.OnClickListener{
    Context mContext;
    private Button btnNext;
    Dialog mDialog;
    private EditText edVerif;
    String verifyCode;
    ImageView imgBack;
    private TextView txtTitle;
    /**
     * Stays null until the code request answers; until then every typed code fails in allHasDone,
     * because equals(null) is false.
     */
    String  verifyCodeTrue;
    private  TextView txtPhone;

    String phoneNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonever);
        mContext=PhoneVeriActivity.this;
        // Kept in a field because onActivityResult sends this same incoming Intent back as the
        // result.
        intent=getIntent();
        // getExtras must be non-null here; RegisterActivity supplies the number under
        // "phonenumber".
        phoneNumber=intent.getExtras().getString("phonenumber");
        // initView runs after phoneNumber is read because it shows the number in txtPhone.
        initView();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobile", phoneNumber);
        paramMap.put("type","1");
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.IDENTIFYING_CODE
                .trim()), paramMap, new LoginListener(),  new MyErrorListener());
        jsonObjectRequest.setTag(this);
       // The dialog is assigned before the request is queued, so the listeners always find it set
       // when they dismiss it.
       mDialog=new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
    }

    private void initView() {
        imgBack=(ImageView) findViewById(R.id.imag_back);
        imgBack.setOnClickListener(this);
        btnNext=(Button)findViewById(R.id.btn_next);
        edVerif=(EditText)findViewById(R.id.ed_verif);
        txtPhone=(TextView)findViewById(R.id.txt_phone) ;
        txtTitle=(TextView)findViewById(R.id.title);
        txtTitle.setText("手机验证");
        txtPhone.setText(phoneNumber);
        btnNext.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case   R.id.imag_back:
                finish();
                break;
            case R.id.btn_next:{
                if(allHasDone()) {
                    Intent intent = new Intent(mContext, SetPasswordActivity.class);
                    Bundle bundle = new Bundle(); // Bundle是一个数据容器，来传递数据
                    bundle.putString("phonenumber",phoneNumber);
                    intent.putExtras(bundle);
                    // Request code 0 is never checked; onActivityResult looks only at resultCode.
                    startActivityForResult(intent, 0);
                }
                break;
            }
        }
    }

    Intent intent;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as RESULT_CANCELED from the back button, leaves
        // this screen open for another try.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:break;
        }
    }

    private boolean allHasDone() {
        boolean   checkAccess=false;
        // Spaces around the input are trimmed, and the comparison is exact and case-sensitive.
        verifyCode = edVerif.getText().toString().trim();
        if (verifyCode.isEmpty()) {
            ToastUtil.showMessage("请填写验证码");
        }else{
            if(!verifyCode.equals(verifyCodeTrue)){
                ToastUtil.showMessage("验证码错误");
            }else{
                checkAccess=true;
            }
        }
        return  checkAccess;

    }


    class LoginListener implements Response.Listener<JSONObject> {
        private static final String TAG = "OrganizationListener";

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh",response.toString());
            // Stored without looking at msgState; whatever returnValue holds becomes the value
            // allHasDone compares against.
            verifyCodeTrue=response.optString("returnValue");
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
