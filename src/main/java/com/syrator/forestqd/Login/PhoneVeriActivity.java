/*
 * Checks the user's phone with an SMS code before opening the next screen, which the "type" extra
 * selects. For every type except "3", the stored user's mobile is shown masked, a code is
 * requested at once and a 60-second countdown blocks re-requests. For type "3" the user types the
 * number and taps to request. getCode posts the request, and LoginListener saves the returned code
 * in verifyCodeTrue. allHasDone compares the typed code with it. btn_next then opens
 * NewPhoneActivity or ModifyPswActivity, and a RESULT_OK from that screen is passed back up.
 */
package com.syrator.forestqd.Login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.set.ModifyPswActivity;
import com.syrator.forestqd.mine.set.NewPhoneActivity;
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

public class PhoneVeriActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView txtTitle;
    ImageView imgBack;
    private Button btnNext;
    private EditText edPhone;
    private EditText edVerif;
    TextView txtGetCode;
    CountDownTimer countDownTimer;
    /**
     * Stays null until a code reply arrives. Until then allHasDone rejects every entry, because
     * equals(null) is false.
     */
    String verifyCodeTrue;
    String verifyCode;
    Intent intent;
    Context mContext;
    String phoneNumber;
    Dialog mDialog;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonever);
        mContext = this;
        intent = getIntent();
        Bundle bunde = intent.getExtras();
        // Read from the shared user info for every type. It requires userInfoBean and its return
        // value to be present. For type "3", getCode later overwrites it with the typed number.
        phoneNumber = AppApplication.userInfoBean.getReturnValue().getMobile();
        // The extras and the "type" key must both be present; initView and the check below call
        // equals on this value.
        type = bunde.getString("type");
        initView();
        if (!type.equals("3")) {
            getCode();
        }
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.btn_next);
        edVerif = (EditText) findViewById(R.id.ed_verif);
        edPhone = (EditText) findViewById(R.id.edt_phone);
        txtTitle = (TextView) findViewById(R.id.search);
        txtGetCode = (TextView) findViewById(R.id.txt_get_code);
        txtTitle.setText("手机验证");
        btnNext.setOnClickListener(this);
        // Type "3" attaches the request listener right away. The other types start a countdown,
        // and txtGetCode has no listener until onFinish attaches it.
        if (type.equals("3")) {
            edPhone.setEnabled(true);
            txtGetCode.setOnClickListener(countDownListener);
        } else {
            edPhone.setText(Helper.secrect(phoneNumber));
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division of the remaining milliseconds: 59999 / 1000 shows 59.
                    txtGetCode.setText(millisUntilFinished / 1000 + "秒重新获取");
                }

                @Override
                public void onFinish() {
                    txtGetCode.setText("获取验证码");
                    txtGetCode.setOnClickListener(countDownListener);
                    txtGetCode.setBackgroundResource(R.drawable.login_btn_bg);
                }
            }.start();
        }
    }

    /**
     * Removes itself first, so taps during the countdown send nothing. Only onFinish attaches it
     * again, so at most one timer runs and countDownTimer always refers to it.
     */
    View.OnClickListener countDownListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            txtGetCode.setOnClickListener(null);
            getCode();
            txtGetCode.setBackgroundResource(R.drawable.login_btn_gray_bg);
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    txtGetCode.setText(millisUntilFinished / 1000 + "秒重新获取");
                }

                @Override
                public void onFinish() {
                    txtGetCode.setText("获取验证码");
                    txtGetCode.setOnClickListener(countDownListener);
                    txtGetCode.setBackgroundResource(R.drawable.login_btn_bg);
                }
            }.start();
        }
    };

    /**
     * 获取验证码
     */
    void getCode() {
        LogUtils.i("hh", "gggggggggg");
        // Cancels pending requests tagged with this activity, so an older code reply is not
        // delivered over the new one.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // For type "3" the number comes from the input, trimmed. It is not checked before sending.
        if (type.equals("3")) {
            phoneNumber = edPhone.getText().toString().trim();
        }
        paramMap.put("mobile", phoneNumber);
        // The request always sends "3" as its type, whatever the activity's own type is.
        paramMap.put("type", "3");
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.IDENTIFYING_CODE.trim()), paramMap, new LoginListener(), new MyErrorListener());
        request.setTag(this);
        mDialog = new AlertDialog.Builder(mContext).create();
        DialogHelper.showRoundProcessDialog(mDialog);
        LogUtils.i("hh", "gggggggggg1");
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                // Types "2", "4", "5" and "6" map to their screens. Type "3" opens
                // ModifyPswActivity with type "4", the same as type "4". Other types pass the
                // check but open nothing.
                if (allHasDone()) {
                    Bundle bundle = new Bundle();
                    if (type.equals("2")) {
                        Intent i = new Intent(mContext, NewPhoneActivity.class);
                        bundle.putString("phonenumber", phoneNumber);
                        i.putExtras(bundle);
                        startActivityForResult(i, 0);
                    } else if (type.equals("4")) {
                        Intent i = new Intent(mContext, ModifyPswActivity.class);
                        bundle.putString("phonenumber", phoneNumber);
                        bundle.putString("type", "4");
                        i.putExtras(bundle);
                        startActivityForResult(i, 0);
                    } else if (type.equals("6")) {
                        Intent i = new Intent(mContext, ModifyPswActivity.class);
                        bundle.putString("phonenumber", phoneNumber);
                        bundle.putString("type", "6");
                        i.putExtras(bundle);
                        startActivityForResult(i, 0);
                    } else if (type.equals("5")) {
                        Intent i = new Intent(mContext, ModifyPswActivity.class);
                        bundle.putString("phonenumber", phoneNumber);
                        bundle.putString("type", "5");
                        i.putExtras(bundle);
                        startActivityForResult(i, 0);
                    } else if (type.equals("3")){
                        Intent i = new Intent(mContext, ModifyPswActivity.class);
                        bundle.putString("phonenumber", phoneNumber);
                        bundle.putString("type", "4");
                        i.putExtras(bundle);
                        startActivityForResult(i, 0);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is passed up, with the original intent, and this screen closes. Other
        // result codes leave it open.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the running countdown so its callbacks do not update views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private boolean allHasDone() {
        boolean isHasDownDone = false;
        // Example: " 1234 " is trimmed to "1234" and must exactly equal the stored reply value.
        verifyCode = edVerif.getText().toString().trim();
        if (verifyCode == null || verifyCode.isEmpty()) {
            ToastUtil.showMessage("请填写验证码");
        } else if (!verifyCode.equals(verifyCodeTrue)) {
            ToastUtil.showMessage("验证码错误");
        } else {
            isHasDownDone = true;
        }
        return isHasDownDone;
    }

    /**
     * Closes the progress dialog and shows the Volley error text. verifyCodeTrue stays unchanged.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Stores the reply's returnValue as the expected code without checking msgState. A later reply
     * replaces an earlier one.
     */
    class LoginListener implements com.android.volley.Response.Listener<JSONObject> {
        private static final String TAG = "OrganizationListener";

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", "verify code response received");
            verifyCodeTrue = response.optString("returnValue");
        }
    }
}
