/*
 * Redeems a shopping-card secret for account credit: the user copies a random four-character code
 * shown on screen, types the card secret, and a save tap posts the secret to the card-charge
 * endpoint. onClick checks the typed code against identCode, and on a mismatch it draws a fresh
 * code, so each failed attempt needs a new copy. charge disables the save button until one of the
 * two listeners answers. ContentListener maps the numeric return value onto the msg array and
 * closes the screen only on value 5.
 */
package com.syrator.forestqd.mine.wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.leon.clickableedittext.view.ClearableEditText;

import java.util.HashMap;

import org.json.JSONObject;

public class CardChargeActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView txtTitle, txtSave, txtIdentCode;
    ClearableEditText clearableEditText, edIdentCode;
    private Dialog mDialog;
    /**
     * Messages indexed by the server's returnValue; index 5 is the success text, the only case
     * ContentListener follows with finish.
     */
    String [] msg = {"购物卡卡密为空","购物卡卡密不存在","购物卡卡密已使用","购物卡卡密未生效","购物卡卡密已失效","使用成功"};
    /**
     * Drawn once per instance at field initialisation, before initView puts it on screen; onClick
     * replaces it after each mismatch.
     */
    String  identCode = Helper.getRandomString(4);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_charge);
        // Created but not shown here; both listeners dismiss it through DialogHelper after a
        // reply.
        mDialog = new AlertDialog.Builder(this).create();
        initView();
    }
    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.search);
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtIdentCode = (TextView) findViewById(R.id.txt_ident_code);
        txtTitle.setText("绑卡充值");
        txtSave.setOnClickListener(this);
        txtIdentCode.setText(identCode);
        clearableEditText = (ClearableEditText) findViewById(R.id.edt_psw);
        edIdentCode =  (ClearableEditText) findViewById(R.id.ed_ident_code);
        //设置获取焦点和失去焦点的图标
        clearableEditText.setFocusDrawable(getResources().getDrawable(R.mipmap.select_bg));
        clearableEditText.setNoFocusDrawable(getResources().getDrawable(R.mipmap.select_no_bg));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_save:
                String code = edIdentCode.getText().toString();
                // The comparison uses equals, so it is exact and case-sensitive: for a shown code
                // "aB3x", typing "AB3X" counts as wrong and rotates the code.
                if (code!= null&&code.equals(identCode)){
                    String cardPsw = clearableEditText.getText().toString();
                    // Any secret shorter than six characters, including an empty field, gets the
                    // prompt toast instead of a request.
                    if (cardPsw ==null||cardPsw.length()<6) ToastUtil.showMessage("请输入卡密");
                    else
                        charge(cardPsw);
                }else {
                    identCode = Helper.getRandomString(4);
                    txtIdentCode.setText(identCode);
                    ToastUtil.showMessage("验证码输入错误");
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    void charge(String cardPsw) {
        // Blocks repeat taps while the request is in flight; both listeners make the button
        // clickable again, whichever way the call ends.
        txtSave.setClickable(false);
        HashMap<String, String> param = new HashMap<>();
        param.put("card",cardPsw);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CHARGE_CARD.trim()), param, new ContentListener(), new MyErrorListener());
        // Cancels any earlier request tagged with this activity before tagging and queuing the new
        // one, so only the latest charge reply reaches the listeners.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            txtSave.setClickable(true);
            ToastUtil.showMessage(error.toString());
        }
    }
    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            txtSave.setClickable(true);
            LogUtils.i("hh", response.toString());
            // A msgState other than 1 means the server rejected the call, and its msgContent is
            // shown as is; otherwise returnValue picks the message, e.g. 2 shows the already-used
            // text and the screen stays open.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                int ans = response.optInt("returnValue");
                ToastUtil.showMessage(msg[ans]);
                if (ans ==5)
                finish();
            }
        }
    }
}
