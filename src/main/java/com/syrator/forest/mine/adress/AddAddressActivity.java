/*
 * Shows a form for a delivery address and posts it to the server, either as a new entry or, when
 * started with type 1, as an edit of an address passed in as a JSON string. onCreate reads the
 * intent extras and builds the views; for an edit it also fills the fields and keeps the address
 * id. Tapping save checks the three fields, builds a form parameter map that includes the default
 * flag set by the checkbox, and queues one POST on the shared Volley queue while a progress dialog
 * shows. Both listeners dismiss the dialog, and only a reply with msgState 1 closes the screen.
 */
package com.syrator.forest.mine.adress;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.mine.bean.AddressListBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.HeaderCustomRequest;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 添加新地址
 */
public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtTitle;
    ImageView imgBack;
    TextView txtRight;
    Context mContext;
    Intent i;
    AddressListBean addressListBean;
    EditText edName;
    EditText edPhoneNum;
    CheckBox checkBox;
    EditText edAddressDetail;
    //默认地址,YES为1，NO为0
    int defaultAdd = 0;
    /**
     * Stays null for a new address because only setInit assigns it; submitAddress sends it only
     * when non-empty, so an add request carries no addressId key.
     */
    String addressId = null;
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        mContext = this;
        // Built once with no content and reused by DialogHelper as the progress dialog for every
        // submit.
        mDialog = new AlertDialog.Builder(mContext).create();
        i = getIntent();
        Bundle bundle = i.getExtras();
        //type 1 表示修改
        int type = bundle.getInt("type");
        // Must run before setInit, which writes into the edit texts and checkbox that initView
        // looks up.
        initView();
        if (type == 1) {
            addressListBean = JSON.parseObject(bundle.getString("address"),AddressListBean.class);
            setInit();
        }
    }

    private void setInit() {
        edName.setText(addressListBean.getName());
        edPhoneNum.setText(addressListBean.getMobile());
        edAddressDetail.setText(addressListBean.getTown());
        addressId = addressListBean.getAddressId();
        // Checking the box here fires the listener set in initView, so defaultAdd becomes 1 too;
        // any other value leaves the box unchecked and defaultAdd at 0.
        if(addressListBean.getDefaultAdress().equals("1")){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("添加新地址");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtRight = (TextView) findViewById(R.id.txt_right);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("保存");
        txtRight.setTextColor(getResources().getColor(R.color.txt_color_black));
        txtRight.setOnClickListener(this);
        edName = (EditText) findViewById(R.id.txt_phone_num);
        edPhoneNum = (EditText) findViewById(R.id.txt_people_name);
        edAddressDetail = (EditText) findViewById(R.id.ed_address);
        checkBox = (CheckBox) findViewById(R.id.check_voice);
        // Mirrors the check state into defaultAdd, which submitAddress later sends as "1" or "0".
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    defaultAdd = 1;
                } else {
                    defaultAdd = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                submitAddress();
                break;
        }
    }

    private void submitAddress() {
        HashMap<String, String> param = new HashMap<String, String>();
        String name = edName.getText().toString();
        String phone = edPhoneNum.getText().toString();
        String addressDetail = edAddressDetail.getText().toString();
        // Checks run in the order name, phone, address; the first failure shows a toast and
        // returns before any request is built.
        if(name == null || name.length() == 0){
            ToastUtil.showMessage("请填写姓名");
            return;
        }
        // The phone must be non-empty and also pass Helper.isMobileNO.
        if(phone == null || phone.length() == 0 || !Helper.isMobileNO(phone)){
            ToastUtil.showMessage("请填正确手机号");
            return;
        }
        if(addressDetail == null || addressDetail.length() == 0){
            ToastUtil.showMessage("请填详细地址");
            return;
        }
        if (addressId != null && addressId.length() > 0){
            param.put("addressId",addressId);
        }
        param.put("name", name);
        param.put("mobile", phone);
        // Province, city and county are fixed strings; only town comes from user input.
        param.put("provincename", "浙江省");
        param.put("cityname", "杭州市");
        param.put("countyname", "滨江区");
        param.put("town", addressDetail);
        // Concatenation turns the int into its string form, e.g. 1 becomes "1".
        param.put("defaultAdress", "" + defaultAdd);
        HeaderCustomRequest jsObjRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.ADD_ADDRESS.trim()), param,
                new AddressListener(), new MyErrorListener());
        // Drops any earlier request tagged with this activity, so a second tap on save cancels a
        // pending one before the new request is tagged and queued.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        jsObjRequest.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsObjRequest);
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            // The dialog is dismissed first and the screen stays open, so the user can tap save
            // again.
            ToastUtil.showMessage(error.toString());
        }
    }

    class AddressListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            Log.i("hh", jsonObject.toString());
            DialogHelper.dismissDialog(mDialog);
            // optInt yields 0 when msgState is missing, so such a reply counts as a failure:
            // msgContent is toasted and the screen stays open.
            if (jsonObject.optInt("msgState") != 1){
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            }else {
                ToastUtil.showMessage("保存成功");
                finish();
            }
        }
    }
}
