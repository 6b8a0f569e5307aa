/*
 * Shows a login form, checks that both fields are non-empty and posts them to the login endpoint.
 * When the server answers with msgState 1, it stores the returned token in Config and in the app
 * config, sets AppApplication.isLogin and then asks for the user profile. Only after that second
 * call also reports msgState 1 does it fill Config's head image, nickname and account, set
 * RESULT_OK and finish, so a caller waiting for a result sees success only after both calls. The
 * register and forgot-password links set the shared AppApplication.type flag (0 or 3) that the
 * later screens read to pick their mode, then open RegisterActivity. One progress dialog, built in
 * onCreate, is shown before the login request and dismissed by either listener.
 */
package com.syrator.forest.Login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forest.AppApplication;
import com.syrator.forest.MainActivity;
import com.syrator.forest.R;
import com.syrator.forest.http.MineUtils;
import com.syrator.forest.mine.bean.UserInfoBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Config;
import com.syrator.forest.util.CustomRequest;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    //按钮
    Button btnLogin;
    private TextView btnForget;
    private TextView btnRegister;
    //用户名
    private EditText edAccount;
    //密码
    private EditText edPassword;
    /**
     * Taken fresh on each login click. strAccount is copied into Config.userAccount when the
     * profile call succeeds, so it must still hold the submitted value at that point.
     */
    private String strAccount;
    private String strPassword;
    public static String TYPE = "type";

    Context mContext;
    /**
     * Built once in onCreate and reused for every login attempt; both LoginListener and
     * MyErrorListener dismiss it.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = LoginActivity.this;
        // The dialog has to exist before initView wires the login button, because onClick shows
        // it.
        mDialog=new AlertDialog.Builder(mContext).create();
        initView();

    }

    /**
     * 绑定id事件
     */
    private void initView() {
        edAccount = (EditText) findViewById(R.id.ed_user_name);
        edPassword = (EditText) findViewById(R.id.ed_user_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnForget = (TextView) findViewById(R.id.btn_forget);
        btnRegister = (TextView) findViewById(R.id.btn_register);
        btnLogin.setOnClickListener(this);
        btnForget.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_login:
                strAccount = edAccount.getText().toString();
                strPassword = edPassword.getText().toString();
                // Only emptiness is checked and nothing is trimmed, so input made only of spaces
                // passes and is sent as typed.
                if(strAccount.isEmpty()){
                    ToastUtil.showMessage("请填写用户名");
                    return;
                }
                if(strPassword.isEmpty())
                {
                    ToastUtil.showMessage("请填写密码");
                    return;
                }
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("username",strAccount);
                paramMap.put("userpass",strPassword);
                CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.LOGIN
                        .trim()), paramMap, new LoginListener(), new MyErrorListener());
                // Tagging the request with the activity lets it be found by tag in the shared
                // queue.
                jsonObjectRequest.setTag(this);
                Log.i("hh","getIndustry");
                DialogHelper.showRoundProcessDialog(mDialog);
                // The request is queued on the application-wide Volley queue and the answer
                // arrives later in LoginListener or MyErrorListener, so onClick returns at once.
                VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
                // Returning here, rather than breaking, skips the shared startActivity below,
                // which only the register and forgot branches use.
                return;
            case R.id.btn_register:
                intent.setClass(this, RegisterActivity.class);
                // 0: 注册
                AppApplication.type = 0;
                break;
            case R.id.btn_forget:
                intent.setClass(this, RegisterActivity.class);
                // 3: 忘记密码
                AppApplication.type = 3;
                break;
            default:break;
        }
        startActivity(intent);
    }

    class LoginListener implements Response.Listener<JSONObject> {
        private static final String TAG = "OrganizationListener";

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            // optInt gives 0 when msgState is missing, so such a reply takes the failure branch
            // and only its msgContent is toasted.
            int msgState =response.optInt("msgState");
            if(msgState!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                // The token is kept in memory in Config.TOKEN and in the app config under "token",
                // which SetPasswordActivity reads back when it changes the phone number.
                Config.TOKEN= response.optString("returnValue");
                AppApplication.getInstance().config.putString("token", Config.TOKEN);
                Log.i("hh",response.toString()+msgState);
                // isLogin becomes true before the profile request answers, and it stays true even
                // if that request then fails.
                AppApplication.isLogin=true;
                // This is the second request; the activity stays open until its callback reports
                // success.
                getUserInfo();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("hh", "222222222222222222222222222  " + keyCode);
        // 处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("hh", "222222222222222222222222222" + event.getRepeatCount());
            Intent mainIntent = new Intent(this,
                    MainActivity.class);
            startActivity(mainIntent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    private void getUserInfo() {
        // The answer is delivered to the callBack field below.
        MineUtils.getUserInfo(API.USER_INFO,this,callBack);
    }
    /**
     * Initialized with the activity, so it already exists when getUserInfo passes it on.
     */
    HttpCallBack callBack =new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            if(response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                ToastUtil.showMessage("成功登录");
                // The whole reply is parsed into UserInfoBean, and its nested returnValue object
                // supplies the image and nickname.
                UserInfoBean mReturnValue = JSON.parseObject(response.toString(),UserInfoBean.class);
                Config.headUrl= mReturnValue.getReturnValue().getImg();
                Config.userName=mReturnValue.getReturnValue().getNickname();
                Config.userAccount=strAccount;
                // RESULT_OK tells the starting activity that login and the profile load both
                // succeeded.
                setResult(RESULT_OK);
                finish();
            }
        }
        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());

        }
    };
}
