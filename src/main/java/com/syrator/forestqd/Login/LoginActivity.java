/*
 * Runs the phone-and-password login screen and, once the server accepts the login, loads the
 * user's profile before closing. A login click checks the input, shows a progress dialog and posts
 * the credentials; LoginListener stores the returned token and login flags in AppApplication,
 * Config and the persisted config, then calls getUserInfo. The callBack handler fills the shared
 * user, header and address fields, returns result -1 and finishes. strAccount and mDialog are
 * shared between the click handler and both response paths, and every close goes through the
 * overridden finish.
 */
package com.syrator.forestqd.Login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.syrator.forestqd.mine.set.ForgetPswPhoneActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    public static String TYPE = "type";

    Context mContext;
    ImageView imgClose;
    Button btnLogin;
    private TextView btnRegister,btnForget;
    private Dialog mDialog;
    private EditText edAccount, edPassword;
    /**
     * Set from the edit texts on each login click and read again by both response handlers, so the
     * account saved after success is the one that was submitted.
     */
    private String strAccount, strPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        mContext = this;
        // A single AlertDialog serves as the progress dialog: it is shown before the login request
        // and dismissed by whichever Volley listener runs.
        mDialog = new AlertDialog.Builder(mContext).create();

        initView();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // If AppApplication.isLogin became true while this screen was in the background, the
        // screen closes as soon as it resumes.
        if(AppApplication.isLogin){
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, every close path (close icon, back key, onResume and a
        // successful login) uses the slide_bottom_out exit animation; 0 gives no enter animation.
        overridePendingTransition(0,R.animator.slide_bottom_out);
    }

    private void initView(){
        edAccount = (EditText)findViewById(R.id.ed_user_name);
        edPassword = (EditText)findViewById(R.id.ed_user_password);
        btnLogin = (Button)findViewById(R.id.btn_login);
        btnForget = (TextView)findViewById(R.id.btn_forget);
        btnRegister = (TextView)findViewById(R.id.btn_register);
        imgClose = (ImageView)findViewById(R.id.img_close);

        btnLogin.setOnClickListener(this);
        btnForget.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the forget and register branches use this Intent; close and login ignore it.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.btn_login:
                strAccount = edAccount.getText().toString();
                strPassword = edPassword.getText().toString();

                // An empty account and one rejected by Helper.isMobileNO get the same toast, and
                // break skips the request.
                if (strAccount == null||strAccount.length() == 0 || !Helper.isMobileNO(strAccount)) {
                    ToastUtil.showMessage("请填写用户名");
                    break;
                }
                if (strPassword == null||strPassword.length() == 0 ) {
                    ToastUtil.showMessage("请填写密码");
                    break;
                }
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("username", strAccount);
                paramMap.put("userpass", strPassword);
                // The credentials are sent as the form fields username and userpass to the login
                // URL built by StringUtil.preUrl.
                CustomRequest jr = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.LOGIN.trim()), paramMap, new LoginListener(),new MyErrorListener());
                jr.setTag(this);
                // The dialog is shown just before the request is queued, so each outcome must
                // dismiss it.
                DialogHelper.showRoundProcessDialog(mDialog);
                VolleyUtil.getQueue(AppApplication.getInstance()).add(jr);
                break;
            case R.id.btn_forget:
                i.setClass(this, ForgetPswPhoneActivity.class);
                // The shared AppApplication.type is set before the launch: 3 here for the password
                // screen, 0 below for registration.
                AppApplication.type = 3;
                startActivity(i);
                break;
            case R.id.btn_register:
                i.setClass(this, RegisterActivity2.class);
                AppApplication.type = 0;
                startActivity(i);
                overridePendingTransition(R.animator.slide_bottom_in,0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.i("hh", "222222222222222222222222222  "+ keyCode);
        // Back is consumed (returns true) and closes through finish so it gets the same exit
        // animation; other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            LogUtils.i("hh", "222222222222222222222222222"+event.getRepeatCount());
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network or HTTP failure closes the progress dialog and shows the error's text.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    class LoginListener implements Response.Listener<JSONObject> {

        private static final String TAG = "OrganizationListener";

        @Override
        public void onResponse(JSONObject response) {
            // The dialog is dismissed before msgState is checked, so it closes on both accepted
            // and rejected logins.
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh",response.toString());
            // The account and the analytics sign-in are recorded before msgState is read, so they
            // run on rejected logins too.
            AppApplication.account= strAccount;
            MobclickAgent.onProfileSignIn(strAccount);
            int code = response.optInt("msgState");
            // Only msgState 1 counts as success; any other value shows the server's msgContent.
            if (code == 1 && response.optString("returnValue")!=null) {
                Config.TOKEN = response.optString("returnValue");
                // The token, an auto_login flag of "true" and the current time from Helper.getTime
                // are saved to the persisted config.
                AppApplication.getInstance().config.putString("token", Config.TOKEN);
                AppApplication.getInstance().config.putString("auto_login", "true");
                AppApplication.getInstance().config.putString("time", Helper.getTime(new Date()));
                AppApplication.isLogin = true;

                AppApplication.initCar();
                // The profile request runs only after the token and login flags are set, and this
                // screen stays open until its callback finishes it.
                getUserInfo();
            }else{
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }
    }

    /*************
     * 获取个人中心各条目值
     ***************/
    private void getUserInfo(){

        MineUtils.getUserInfo(API.USER_INFO,this,callBack);
    }
    /**
     * Receives the profile response; only its success branch closes the screen.
     */
    HttpCallBack callBack = new HttpCallBack() {

        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh",response.toString());
            if(response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                ToastUtil.showMessage("成功登录");
                 // The whole response is parsed into UserInfoBean, and its returnValue supplies
                 // the avatar URL and nickname copied into Config.
                 UserInfoBean mReturnValue = JSON.parseObject(response.toString(), UserInfoBean.class);
                 AppApplication.userInfoBean = mReturnValue;
                Config.headUrl = mReturnValue.getReturnValue().getImg();
                Config.userName = mReturnValue.getReturnValue().getNickname();
                Config.userAccount = strAccount;
                org.json.JSONObject jsonObject = response.optJSONObject("returnValue");

                // The address arrives as a JSON string inside returnValue and is parsed only when
                // longer than 3 characters, so a 2-character value such as "{}" leaves
                // AppApplication.addressListBean unchanged.
                String aresss = jsonObject.optString("address");
                if(aresss!=null&&aresss.length()>3){
                    AddressListBean addressListBean = JSON.parseObject(aresss, AddressListBean.class);
                    AppApplication.addressListBean = addressListBean;
                }
                // -1 equals Activity.RESULT_OK, so a caller that started this screen for a result
                // sees success.
                LoginActivity.this.setResult(-1);
                LoginActivity.this.finish();
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // A failed profile request only shows the error; the screen stays open with the login
            // state already saved.
            ToastUtil.showMessage(error.toString());
        }
    };
}
