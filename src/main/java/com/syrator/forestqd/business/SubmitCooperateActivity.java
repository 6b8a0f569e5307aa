/*
 * Collects a cooperation or agent application, checks it and POSTs it with Volley. The intent's
 * "type" extra picks the mode. "0" selects the agent URL, the "agentId" key and a row of
 * agent-type check boxes, and any other value or a missing one selects the cooperation URL and
 * key. An address wheel loaded from the address.txt asset fills the address text, which is later
 * sent as whereArea. Submitting disables the submit button, validates fields in order and sends
 * the form while a progress dialog shows. The response or error listener then dismisses the dialog
 * and re-enables the button.
 */
package com.syrator.forestqd.business;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.flexbox.FlexboxLayout;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import xzh.com.addresswheel_master.model.AddressDtailsEntity;
import xzh.com.addresswheel_master.model.AddressModel;
import xzh.com.addresswheel_master.utils.JsonUtil;
import xzh.com.addresswheel_master.utils.Utils;
import xzh.com.addresswheel_master.view.ChooseAddressWheel;
import xzh.com.addresswheel_master.view.listener.OnAddressChangeListener;

/**
 * Registers itself with the address wheel and receives the picked province, city and district
 * through onAddressChange.
 */
public class SubmitCooperateActivity extends BaseActivity implements OnAddressChangeListener {
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.flexbox_layout)
    FlexboxLayout flexboxLayout;
    @Bind(R.id.line_agent_type)
    LinearLayout lineAgentType;
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.txt_address)
    TextView txtAddress;
    @Bind(R.id.line_address)
    LinearLayout lineAddress;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.ed_descript)
    EditText edDescript;
    @Bind(R.id.txt_cancel)
    TextView txtCancel;
    @Bind(R.id.txt_buy_imd)
    TextView txtBuyImd;
    @Bind(R.id.line_bottom)
    LinearLayout lineBottom;
    @Bind(R.id.activity_submit_cooperate)
    LinearLayout activitySubmitCooperate;

    Context mContext;
    /**
     * Filled only in agent mode, one box per strAgentType entry and in that order. In cooperation
     * mode it stays empty, so no agent type is collected.
     */
    List<CheckBox> checkBoxList = new ArrayList<>();
    String[] strAgentType = new String[]{"森林体验店", "品牌加盟店", "电商销售代理", "电商推广代理", "森林流通卡代理"};
    Dialog mDialog;
    String title;
    /**
     * This default is replaced in onCreate by the intent extra, which may be null. Every check
     * therefore tests for null before comparing.
     */
    String type = "0";
    String strSuccess;
    String strError;
    String baseUrl;
    /**
     * The form key under which ID is sent, chosen by mode in onCreate.
     */
    String strID;
    private ChooseAddressWheel chooseAddressWheel = null;
    String province;
    String city;
    String area;
    String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_cooperate);
        // Views must be bound before initView touches them, and the mode fields must be set before
        // initView reads type.
        ButterKnife.bind(this);
        mContext = SubmitCooperateActivity.this;
        // Created once and reused as the progress dialog for each submit.
        mDialog = new AlertDialog.Builder(mContext).create();
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        ID = getIntent().getStringExtra("ID");
                //如果是代理商
        if (type!=null&&type.equals("0")) {
            baseUrl = API.AGENT_SUBMIT;
            strID = "agentId";
            strError = "提交失败";
            strSuccess = "提交成功";
        } else {
            //如果是合作
            baseUrl = API.COOPERATE_SUBMIT;
            strID = "cooperationId";
            strError = "提交失败";
            strSuccess = "提交成功";
        }
        initView();
        showContentView();
    }


    /**
     * Builds the mode-specific part of the form, then sets up the address wheel.
     */
    private void initView() {
        mToolbarLayout.setTitle(title);
        txtTitle.setText(title);

        if (type!=null&&type.equals("0")){

            // Clearing first keeps the list in step with the boxes added to flexboxLayout below.
            checkBoxList.clear();
            for (int i = 0; i < strAgentType.length; i++) {
            // Inflating against flexboxLayout with attachToRoot false gives the item the flexbox's
            // layout params. It is then added explicitly after its check box has been recorded.
            View view = getLayoutInflater().inflate(R.layout.angent_type_item, flexboxLayout, false);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            checkBox.setText(strAgentType[i]);
            checkBoxList.add(checkBox);
            flexboxLayout.addView(view);
        }

        }else {
            lineAgentType.setVisibility(View.GONE);
        }
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);
        String address = Utils.readAssert(this, "address.txt");
        AddressModel addressModel = JsonUtil.parseJson(address, AddressModel.class);
        // The wheel gets provinces and a default selection only when the parsed model, its Result
        // and the province list are all non-null. Otherwise it is left without data.
        if (addressModel != null) {
            AddressDtailsEntity AddressDtailsEntity = addressModel.Result;
            if (AddressDtailsEntity != null) {
                if (AddressDtailsEntity.ProvinceItems != null && AddressDtailsEntity.ProvinceItems.Province != null) {
                    chooseAddressWheel.setProvince(AddressDtailsEntity.ProvinceItems.Province);
                    chooseAddressWheel.defaultValue(AddressDtailsEntity.Province, AddressDtailsEntity.City, AddressDtailsEntity.Area);
                }
            }
        }
    }

    @Override
    public void onAddressChange(String province, String city, String district) {
        txtAddress.setText(province + " " + city + " " + district);
        this.province = province;
        this.city = city;
        this.area = district;
        // This second setText replaces the spaced text above, so the field ends up as the plain
        // concatenation. For example, "A", "B" and "C" give "ABC", and submit sends that as
        // whereArea.
        txtAddress.setText(province + city + area);
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    /**
     * Clicks on the agent-type row and the flexbox are also routed here by the binder, but the
     * switch has no case for them.
     */
    @OnClick({R.id.txt_buy_imd, R.id.txt_cancel, R.id.line_address, R.id.line_agent_type, R.id.flexbox_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_buy_imd:
                // Blocks a second submit while one is in progress. Each validation return and both
                // listeners make it clickable again.
                txtBuyImd.setClickable(false);
                submit();
                break;
            case R.id.txt_cancel:
                finish();
                break;
            case R.id.line_address:
                Utils.hideKeyBoard(this);
                chooseAddressWheel.show(view);
                break;
        }
    }

    private void submit() {

        // Each checked label is appended with a trailing comma. For example, checking the first
        // and third boxes gives "label1,label3,".
        StringBuffer strAgent = new StringBuffer();

        for (CheckBox checkBox : checkBoxList) {
            if (checkBox.isChecked()) {
                strAgent.append(checkBox.getText().toString()).append(",");
            }
        }
        if (type!=null&&type.equals("0")) {
            // The agent-type check applies only in agent mode. Each failed check re-enables the
            // submit button before returning, because no listener will run to do it.
            if (StringUtil.isEmpty(strAgent.toString())) {
                ToastUtil.showMessage("请选择代理类型");
                txtBuyImd.setClickable(true);
                return;
            }
        }
        if (StringUtil.isEmpty(edName.getText().toString())) {

            ToastUtil.showMessage("请输入姓名");
            txtBuyImd.setClickable(true);
            return;
        }
        if (StringUtil.isEmpty(txtAddress.getText().toString())) {
            ToastUtil.showMessage("请输入地址");
            txtBuyImd.setClickable(true);
            return;
        }
        // The phone number is checked with Helper.isMobileNO, not just for being empty like the
        // other fields.
        if (!Helper.isMobileNO(edPhone.getText().toString())) {
            ToastUtil.showMessage("请输入正确电话号码");
            txtBuyImd.setClickable(true);
            return;
        }
        if (StringUtil.isEmpty(edDescript.getText().toString())) {
            ToastUtil.showMessage("请输入意向描述");
            txtBuyImd.setClickable(true);
            return;
        }


        String agentType = strAgent.toString();
        String contacts = edName.getText().toString();
        String whereArea = txtAddress.getText().toString();
        String phone = edPhone.getText().toString();
        String description = edDescript.getText().toString();
        HashMap<String, String> param = new HashMap<String, String>();
        // ID comes straight from the intent extra and is sent under the mode's key, even when it
        // is null.
        param.put(strID, ID);
        if (type!=null&&type.equals("0")) {
            // drop the trailing comma
            if (agentType.length() > 1) {
                agentType = agentType.substring(0, agentType.length() - 1);
            }
            param.put("agentType", agentType);
        }
        param.put("contacts", contacts);
        param.put("whereArea", whereArea);
        param.put("phone", phone);
        param.put("description", description);

        // The trimmed base URL goes through StringUtil.preUrl before the request is built.
        // SubmitListener and MyErrorListener get the result, and the submit button stays disabled
        // until one of them runs.
        HeaderCustomRequest gsonRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(baseUrl.trim()), param
                , new SubmitListener(), new MyErrorListener(), true);
        LogUtils.i("hh", baseUrl);
        // Tagging with the activity lets its pending requests be cancelled as a group through the
        // Volley queue.
        gsonRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(gsonRequest);
        // The dialog is shown after the request is queued. Both listeners dismiss it.
        DialogHelper.showRoundProcessDialog(mDialog);

    }

    /**
     * On a network or HTTP failure, this clears the progress dialog and re-enables submit so the
     * user can retry. The toast shows the error's string form.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            txtBuyImd.setClickable(true);
            ToastUtil.showMessage(error.toString());
        }

    }

    /**
     * Success needs both msgState and returnValue to be 1, and then the activity finishes. With
     * msgState 1 and any other returnValue, the generic error text is shown. Any other msgState,
     * including a missing one since optInt gives 0, shows the server's msgContent instead.
     */
    class SubmitListener implements Response.Listener<JSONObject> {


        @Override
        public void onResponse(JSONObject jsonObject) {
            DialogHelper.dismissDialog(mDialog);
            txtBuyImd.setClickable(true);
            LogUtils.i("hh", jsonObject.toString());
            if (jsonObject.optInt("msgState") == 1) {
                if (jsonObject.optInt("returnValue") == 1) {
                    ToastUtil.showMessage(strSuccess);
                    finish();
                } else {
                    ToastUtil.showMessage(strError);
                }
            } else {
                String msgContent = jsonObject.optString("msgContent");
                ToastUtil.showMessage(msgContent);
            }

        }
    }
}
