/*
 * Lets the user type in a new delivery address or edit an existing one, then posts it to the
 * server. onCreate reads an int "type" extra. When it is 1, the "address" extra is parsed from
 * JSON into an AddressListBean, which prefills the form, and its addressId is sent with the save.
 * A region wheel loaded from a bundled asset reports picks through onAddressChange, and the
 * contacts picker fills the name and phone fields through onActivityResult. Saving checks the
 * fields, posts them with Volley behind a progress dialog, and closes the screen only when the
 * reply's msgState is 1.
 */
package com.syrator.forestqd.mine.adress;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.AddressListBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

import xzh.com.addresswheel_master.model.AddressDtailsEntity;
import xzh.com.addresswheel_master.model.AddressModel;
import xzh.com.addresswheel_master.utils.JsonUtil;
import xzh.com.addresswheel_master.utils.Utils;
import xzh.com.addresswheel_master.view.ChooseAddressWheel;
import xzh.com.addresswheel_master.view.listener.OnAddressChangeListener;

public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener,OnAddressChangeListener {

    TextView txtTitle;
    ImageView imgBack,imgPhone;
    TextView txtRight;
    CheckBox checkBox;//默认地址
    EditText edName,edPhoneNum,edAddressDetail;
    RelativeLayout reAddress;
    TextView txtAddress;
    Context mContext;
    /**
     * Mirrors checkBox through its change listener and is sent as "defaultAdress". initView
     * registers that listener before setInit calls setChecked, so an edited address that is
     * already default also sets this to 1.
     */
    int defaultAdd=0;//是否时默认地址，1是，0否
    AddressListBean addressListBean;
    Dialog mDialog;
    /**
     * Holds the launching intent. onClick declares its own local i for the contacts picker, which
     * hides this field inside that method.
     */
    Intent i;
    /**
     * Stays null when adding. submitAddress puts it into the request only when it is non-null and
     * non-empty.
     */
    String addressId=null;//修改时候的地址id
    /**
     * 地址选择的控件
     */
    private ChooseAddressWheel chooseAddressWheel = null;
    /**
     * Set from the edited address in initData or from the wheel in onAddressChange. If neither has
     * run, they are still null when submitAddress puts them into the map.
     */
    String province,city,area;
    /**
     * Bundle.getInt returns 0 when the key is absent, so only an explicit int 1 turns on edit
     * mode.
     */
    int type;//1修改
    /**
     * Puts type into the intent as a String extra before starting this activity from the given
     * one.
     */
    public static void launch(Activity activity,String type ) {
        Intent i = new Intent(activity, AddAddressActivity.class);
        i.putExtra("type",type);
        activity.startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        mContext=this;
        // Created once and reused. DialogHelper shows it while a save is pending, and both
        // response listeners dismiss it.
        mDialog = new AlertDialog.Builder(mContext).create();
        i=getIntent();
        Bundle bundle = i.getExtras();
        type=bundle.getInt("type");
        // initView must come first because setInit and initData write into the views it looks up.
        initView();

        if(type==1){
            // addressListBean is only set in edit mode. initData reads it only under the same
            // type==1 check, so add mode never touches the null bean.
            addressListBean= JSON.parseObject(bundle.getString("address"),AddressListBean.class);
            setInit();
        }
        init();
    }
   private void setInit(){
        edName.setText(addressListBean.getName());
       edPhoneNum.setText(addressListBean.getMobile());
       edAddressDetail.setText(addressListBean.getTown());
       addressId=addressListBean.getAddressId();
       // Only the exact string "1" checks the box. Any other value unchecks it.
       if(addressListBean.getDefaultAdress().equals("1")){
           checkBox.setChecked(true);
       }else
           checkBox.setChecked(false);
   }

    private void init() {
        initWheel();
        initData();
    }

    private void initWheel() {
        chooseAddressWheel = new ChooseAddressWheel(this);
        // Registering this activity routes every wheel selection back to onAddressChange.
        chooseAddressWheel.setOnAddressChangeListener(this);
    }

    private void initData() {
        // Reads address.txt from assets and parses it. If parsing gives null, or the model has no
        // Result, the wheel gets no provinces and no default selection.
        String address = Utils.readAssert(this,"address.txt");
        AddressModel   model = JsonUtil.parseJson(address,AddressModel.class);
        if(model!=null){
            AddressDtailsEntity data = model.Result;
            if(data!=null){
                // In edit mode the asset's default Province/City/Area are replaced with the saved
                // names. This makes the label, the wheel's start position and the fields resent on
                // save all match the stored address until the user picks again.
                if(type==1&&data!=null){
                    data.Province=addressListBean.getProvincename();
                    province=data.Province;
                    data.City=addressListBean.getCityname();
                    city=data.City;
                    data.Area=addressListBean.getCountyname();
                    area=data.Area;
                    txtAddress.setText(data.Province+" "+data.City+" "+data.Area);
                }
                // Provinces are pushed only when the list exists. defaultValue then preselects
                // data.Province/City/Area, which in add mode are whatever the asset file supplies.
                if (data.ProvinceItems != null&&data.ProvinceItems.Province!=null){
                    chooseAddressWheel.setProvince(data.ProvinceItems.Province);
                    chooseAddressWheel.defaultValue(data.Province,data.City,data.Area);
                }
            }
        }
    }
    // -----------------------------地址三级联动----------------begin--------

    @Override
    public void onAddressChange(String province, String city, String distrinct) {
        // Joins the three names with single spaces. A pick of A, B and C shows "A B C", five
        // characters, which passes submitAddress's region length check.
        txtAddress.setText(province+" "+city+" "+distrinct);
        this.province=province;
        this.city=city;
        area=distrinct;

    }
    //------------------------地址三级联动------end-------------------------
    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("新建地址");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgPhone = (ImageView) findViewById(R.id.img_phone);
        imgBack.setOnClickListener(this);
        imgPhone.setOnClickListener(this);
        txtRight = (TextView) findViewById(R.id.txt_right);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("保存");
        txtRight.setTextColor(getResources().getColor(R.color.txt_color_black));
        txtRight.setOnClickListener(this);
        edName=(EditText)findViewById(R.id.txt_phone_num);
        edPhoneNum=(EditText)findViewById(R.id.txt_people_name);
        edAddressDetail=(EditText)findViewById(R.id.ed_address);
        checkBox=(CheckBox)findViewById(R.id.check_voice);
        // Keeps defaultAdd at 1 while checked and 0 otherwise. Programmatic setChecked calls in
        // setInit fire this too.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if(isChecked){
                   defaultAdd=1;
               }else
                   defaultAdd=0;
            }
        });
        reAddress=(RelativeLayout)findViewById(R.id.relat_address);
        txtAddress= (TextView) findViewById(R.id.txt_address_num);
        reAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard before the wheel popup is shown.
                Utils.hideKeyBoard(AddAddressActivity.this);
                chooseAddressWheel.show(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_phone:
                String[] mPermissionList = new String[]{Manifest.permission.READ_CONTACTS};
                // Without READ_CONTACTS, this tap only requests the permission and shows a toast.
                // The picker opens on a later tap once access is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, mPermissionList, 100);
                    ToastUtil.showMessage("无读取电话号码权限，请到权限管理设置！");
                    return;
                }
                // The chosen contact comes back to onActivityResult, which uses code 100, the same
                // value as the permission request.
                Intent i = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);

                startActivityForResult(i, 100);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                submitAddress();

                break;
        }
    }
    /**
     * Checks, in order, the name, the phone (non-empty and accepted by Helper.isMobileNO), the
     * detail text and the region label. The first failure shows its toast and nothing is sent.
     */
    private void submitAddress(){
        HashMap<String,String> param=new HashMap<>();
        String name=edName.getText().toString();
        String phone=edPhoneNum.getText().toString();
        String addressDetail=edAddressDetail.getText().toString();
        if(name==null||name.length()==0){
            ToastUtil.showMessage("请填写姓名");
        }else if(phone==null||phone.length()==0||!Helper.isMobileNO(phone)){
            ToastUtil.showMessage("请填正确手机号");
        }
        else if(addressDetail==null||addressDetail.length()==0){
            ToastUtil.showMessage("请填详细地址");
        }
        else if(txtAddress.getText().toString().length()<3){
            ToastUtil.showMessage("请选择区域");
        }else {
            // Only in edit mode is addressId present, so its presence tells the request apart from
            // a new address.
            if (addressId!=null&&addressId.length()>0)
                param.put("addressId",addressId);
            param.put("name",name);
            param.put("mobile",phone);
            param.put("provincename",province);
            param.put("cityname",city);
            param.put("countyname",area);
            param.put("town",addressDetail);
            // Concatenation gives "1" or "0".
            param.put("defaultAdress",defaultAdd+"");
            HeaderCustomRequest customRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.ADD_ADDRESS.trim()), param,
                    new AddressListener(), new MyErrorListener());
            // Cancelling everything tagged with this activity, then tagging the new request the
            // same way, means a second tap on save replaces a pending request rather than adding
            // another.
            VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this); // 根据Tag在来撤销某些网络的访问
            customRequest.setTag(this);
            // The dialog is shown before enqueueing so that either listener can dismiss it.
            DialogHelper.showRoundProcessDialog(mDialog);

            VolleyUtil.getQueue(AppApplication.getInstance()).add(customRequest);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and the request code is not checked, so any successful result
        // is treated as a picked contact.
        if (resultCode == RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // An empty or null cursor falls to the phone_number_is_error toast.
            if (null != cursor && cursor.moveToFirst()) {
                String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String[] mPermissionList = new String[]{Manifest.permission.READ_CONTACTS};
                // Asks for READ_CONTACTS again, then checks it. If it is still denied, the method
                // shows a toast and returns before any phone rows are read.
                ActivityCompat.requestPermissions(this, mPermissionList, 100);
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showMessage("无读取电话号码权限，请到权限管理设置！");
                    return;
                }
                // Selects phone rows whose CONTACT_ID equals the picked contact's _ID, which is
                // concatenated into the selection string.
                Cursor phone = reContentResolverol.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + " = " + contactId, null, null);
                // Each row overwrites both fields, so a contact with several numbers ends up
                // showing the last one returned.
                while (phone.moveToNext()) {
                    String usernumber = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    // Normalises the number. For example, "+86 138-0000-0000" loses its dashes and
                    // spaces to become "+8613800000000", and because it starts with '+', "+86" is
                    // removed, giving "13800000000". Numbers without a leading '+' keep any 86
                    // prefix.
                    usernumber = usernumber.replace("-", "");
                    usernumber = usernumber.replace(" ", "");
                    if (usernumber.length() > 0 && usernumber.charAt(0) == '+') {
                        usernumber = usernumber.replace("+86", "");
                    }
                    edName.setText(username);
                    edPhoneNum.setText(usernumber);

                    Log.i("hh", usernumber + "   " + username);
                }
                phone.close();
            } else {
                ToastUtil.showMessage(getResources().getString(R.string.phone_number_is_error));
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
    class AddressListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());
            DialogHelper.dismissDialog(mDialog);
            // optInt yields 0 for a missing msgState, so anything other than an explicit 1 shows
            // msgContent and keeps the screen open.
            if(response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                ToastUtil.showMessage("保存成功");
                AddAddressActivity.this.finish();
            }

        }
    }
}
