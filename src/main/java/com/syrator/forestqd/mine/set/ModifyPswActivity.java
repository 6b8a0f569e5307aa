/*
 * Runs the screen for changing the login password or for changing, setting or resetting the
 * six-digit pay password, choosing the mode from the integer "type" extra. onCreate reads the
 * type, then initView adjusts the title, input rules, request URL and the "type" parameter to
 * match it. Tapping save disables the button, and modifyPassword validates the fields and posts
 * them through the shared Volley queue. ModifyListener handles the reply: on success it refreshes
 * the global user info through the shared callback, returns RESULT_OK and closes. Every failure
 * path re-enables the save button.
 */
package com.syrator.forestqd.mine.set;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.mine.bean.AddressListBean;
import com.syrator.forestqd.mine.bean.UserInfoBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.leon.clickableedittext.view.ClearableEditText;

import java.util.HashMap;

import org.json.JSONObject;

public class ModifyPswActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used as the length filter on all three fields in the pay-password modes, and as the exact
     * length modifyPassword requires when strType is "2".
     */
    public final static int MAX_LEN_PAY_PSW = 6;
    Context mContext;
    private Dialog mDialog;
    private ImageView imgBack;
    private TextView txtSave;
    ClearableEditText edOldPsw;
    ClearableEditText edNewPsw;
    ClearableEditText edNewPsw2;
    String password;
    String password2;
    String oldpassword;
    private TextView txtTitle;
    /**
     * Stays the modify endpoint for every type except 5, which initView switches to the
     * forgotten-pay-password endpoint.
     */
    String url = API.MODIFY_PSW;
    /**
     * Sent as the "type" request parameter: "1" for type 1 and "2" for types 4, 5 and 6. For any
     * other type it stays null and no six-digit check is applied.
     */
    String strType;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psw);
        mContext = this;
        // Must be parsed before initView, which branches on it; Integer.valueOf throws
        // NumberFormatException if the extra is missing or not numeric.
        type = Integer.valueOf(getIntent().getStringExtra("type"));
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.search);
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtSave.setOnClickListener(this);
        edOldPsw = (ClearableEditText) findViewById(R.id.edt_old_psw);
        edNewPsw = (ClearableEditText) findViewById(R.id.edt_new_psw);
        edNewPsw2 = (ClearableEditText) findViewById(R.id.edt_new_psw2);
        edOldPsw.setFocusDrawable(getResources().getDrawable(R.mipmap.select_bg));
        edOldPsw.setNoFocusDrawable(getResources().getDrawable(R.mipmap.select_no_bg));
        edNewPsw.setFocusDrawable(getResources().getDrawable(R.mipmap.select_bg));
        edNewPsw.setNoFocusDrawable(getResources().getDrawable(R.mipmap.select_no_bg));
        edNewPsw2.setFocusDrawable(getResources().getDrawable(R.mipmap.select_bg));
        edNewPsw2.setNoFocusDrawable(getResources().getDrawable(R.mipmap.select_no_bg));
        if (type == 1) {//登陆密码
            txtTitle.setText("修改登录密码");
            strType = "1";
        } else if (type == 4) {// 修改支付密码
            txtTitle.setText("修改支付密码");
            strType = "2";
            // LengthFilter cuts off typing beyond six characters, so a longer pay password cannot
            // be entered.
            edOldPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LEN_PAY_PSW)});
            edNewPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LEN_PAY_PSW)});
            edNewPsw2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LEN_PAY_PSW)});
            // setRawInputType brings up the numeric keyboard while leaving the field's other text
            // settings in place.
            edOldPsw.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            edNewPsw.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            edNewPsw2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            edNewPsw.setHint("请输入6位新支付密码");
            edNewPsw2.setHint("请再次输入6位新支付密码");
        } else if (type == 6 || type == 5) {//设置支付密码  6  和 忘记支付密码  5
            if (type == 5) {
                txtTitle.setText("忘记支付密码");
                url = API.FORGET_PAY_PSW;
            } else {
                txtTitle.setText("设置支付密码");
            }
            strType = "2";
            edOldPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LEN_PAY_PSW)});
            edNewPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LEN_PAY_PSW)});
            edNewPsw2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LEN_PAY_PSW)});
            edOldPsw.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            edNewPsw.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            edNewPsw2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // Setting and resetting a pay password have no current one to confirm, so the field is
            // hidden and modifyPassword skips its empty check for types 5 and 6. Its text is still
            // sent as oldPass.
            edOldPsw.setVisibility(View.GONE);
            edNewPsw.setHint("请输入6位新支付密码");
            edNewPsw2.setHint("请再次输入6位新支付密码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_save:
                // Disabled to block a second submit while one is pending; each early return in
                // modifyPassword and both network listeners turn it back on.
                txtSave.setClickable(false);
                modifyPassword();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void modifyPassword() {
        oldpassword = edOldPsw.getText().toString();
        password = edNewPsw.getText().toString();
        password2 = edNewPsw2.getText().toString();
        // The checks run in order: old password, then both new fields non-empty, then equal, then
        // length. Only the first failing check shows its message.
        if(type != 6 && type != 5){
            if (oldpassword == null || oldpassword.length() == 0) {
                ToastUtil.showMessage("密码不能为空");
                txtSave.setClickable(true);
                return;
            }
        }
        if (password == null || password2 == null || password.length() == 0 || password2.length() == 0) {
            ToastUtil.showMessage("密码不能为空");
            txtSave.setClickable(true);
            return;
        }
        if (!password2.equals(password)) {
            ToastUtil.showMessage("两次输入密码不一致");
            txtSave.setClickable(true);
            return;
        }
        // Applies only to pay passwords. For example "12345" (length 5) is rejected here, while a
        // login password of any non-empty length passes.
        if ("2".equals(strType) && password.length() != MAX_LEN_PAY_PSW) {
            ToastUtil.showMessage("请输入6位新支付密码");
            txtSave.setClickable(true);
            return;
        }
        HashMap params = new HashMap<String, String>();
        params.put("oldPass", oldpassword);
        // The forgotten-password endpoint (type 5) takes the new one as newPassWord, as the other
        // reset screens send it.
        params.put(type == 5 ? "newPassWord" : "newPass", password);
        params.put("type", strType);
        // The trimmed URL is passed through StringUtil.preUrl. Tagging the request with the
        // activity groups it under this screen in the queue.
        HeaderCustomRequest customRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(url.trim()), params, new ModifyListener(), new MyErrorListener());
        customRequest.setTag(this);
        // A fresh progress dialog is created for each submit. Both ModifyListener and
        // MyErrorListener dismiss it.
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(customRequest);
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            txtSave.setClickable(true);
            ToastUtil.showMessage(error.toString());
        }
    }

    class ModifyListener implements Response.Listener<JSONObject> {


        @Override
        public void onResponse(JSONObject response) {
            txtSave.setClickable(true);

            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            // Success needs msgState 1 and returnValue 2. For example msgState 1 with returnValue
            // 0 shows the generic failure toast and keeps the screen open.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));

            } else {
                if (response.optInt("returnValue") == 2) {
                    ToastUtil.showMessage("修改成功");
                    // The refresh is only queued here and the activity finishes right away; its
                    // callback later updates the global user info fields.
                    getUserInfo();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showMessage("修改失败");
                }
            }
        }
    }

    private void getUserInfo() {
        MineUtils.getUserInfo(API.USER_INFO, this, callBack);
    }

    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject jsonObject) {
            Log.i("hh", jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                // The whole response, not just returnValue, is mapped onto UserInfoBean and stored
                // as the application-wide user.
                UserInfoBean userInfoBean = JSON.parseObject(jsonObject.toString(), UserInfoBean.class);
                AppApplication.userInfoBean = userInfoBean;
                String address = jsonObject.optJSONObject("returnValue").optString("address");
                // Address strings of three characters or fewer, such as "" or "[]", are skipped,
                // so the previous global address list is kept.
                if (address != null && address.length() > 3)
                    AppApplication.addressListBean = JSON.parseObject(address, AddressListBean.class);
            }
        }

        @Override
        public void onResponseFailed(VolleyError volleyError) {
            ToastUtil.showMessage(volleyError.toString());
        }
    };
}
