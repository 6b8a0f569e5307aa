/*
 * Shows the user's delivery addresses and lets them add, edit, delete or pick a default one. The
 * list is fetched in onResume, so it reloads whenever the activity returns to the foreground,
 * including after the add/edit screen closes. Row actions reach this activity through the
 * adapter's CheckBoxListener callbacks. Delete and set-default each send a GET request and, on
 * success, fetch the list again. All three requests share one tag and one progress dialog, which
 * is shown before sending and dismissed by whichever listener answers.
 */
package com.syrator.forestqd.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.mine.adapter.AddressAdapter;
import com.syrator.forestqd.mine.adress.AddAddressActivity;
import com.syrator.forestqd.mine.bean.AddressListBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import org.json.JSONObject;

public class AddressManageActivity extends AppCompatActivity implements View.OnClickListener, AddressAdapter.CheckBoxListener {
    TextView txtAddAddress, txtTitle;
    ImageView imgBack, imgNoAddress;
    ListView listAddress;
    AddressAdapter addressAdapter;
    /**
     * Kept as a Context so the dialog and adapter can be built from it; it is the activity itself.
     */
    Context mContext;
    /**
     * Blank dialog used only as the loading indicator; DialogHelper shows it before each request
     * and every listener dismisses it.
     */
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        mContext = this;
        // Built once here so every request method and listener works on the same dialog instance.
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
    }

    /**
     * initView
     */
    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("管理收货地址");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgNoAddress = (ImageView) findViewById(R.id.img_no_address);
        // Hidden until a successful list response reports zero addresses.
        imgNoAddress.setVisibility(View.GONE);
        imgBack.setOnClickListener(this);
        txtAddAddress = (TextView) findViewById(R.id.txt_add_address);
        txtAddAddress.setOnClickListener(this);
        listAddress = (ListView) findViewById(R.id.list_address);
        addressAdapter = new AddressAdapter(mContext, R.layout.address_item);
        addressAdapter.setmCheckBoxListener(this);
        listAddress.setAdapter(addressAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate keeps the list current after AddAddressActivity
        // adds or edits an entry and finishes.
        getAddress();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any pending request tagged with this activity, so no listener touches the views
        // after the screen is no longer visible.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_add_address:
                Intent i = new Intent(this, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                // Type 0 tells AddAddressActivity to open empty for a new address; modifyListener
                // passes 1 with the row's data.
                bundle.putInt("type", 0);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setCheckListener(boolean isChecked, int postion) {
        // The checkbox state is ignored, so checking a row always asks the server to make that
        // address the default. The list is then refreshed from the server rather than patched
        // locally.
        setDefaultAddress(addressAdapter.getmListBean().get(postion).getAddressId());
    }

    @Override
    public void deleteCheckListener(int postion) {
        deleteAddress(addressAdapter.getmListBean().get(postion).getAddressId());
    }

    @Override
    public void modifyListener(int postion) {
        Intent mIntent = new Intent(this, AddAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // The whole row bean is serialized to JSON because a Bundle cannot carry it directly; the
        // edit screen receives it under "address".
        bundle.putString("address", JSON.toJSONString(addressAdapter.getmListBean().get(postion)));
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    /**
     * 删除地址
     */
    private void deleteAddress(String ID) {
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, StringUtil.preUrl(API.DELETE_ADDRESS + "?addressId=" + ID.trim()), null, new DeleteAddressListener(), new MyErrorListener());
        // Cancelling before adding means at most one request tagged with this activity is pending,
        // so a fast second tap replaces the first.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress(String ID) {
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, StringUtil.preUrl((API.ADDRESS_DEFAULT + "?addressId=" + ID).trim()), null, new DefaultAddressListener(), new MyErrorListener());
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 获取地址
     */
    private void getAddress() {
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, StringUtil.preUrl(API.ADDRESS_SEARCH.trim()), null, new AddressListener(), new MyErrorListener());
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Shared by all three requests: it closes the loading dialog and shows Volley's error text,
     * leaving the list unchanged.
     */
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
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            // msgState 1 marks success; any other value, including a missing field (optInt gives
            // 0), shows the server's msgContent.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<AddressListBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<AddressListBean>>() {
                });
                // An empty list shows the "no address" image and makes sure the add button is
                // visible. A non-empty list only hides the image.
                if (mReturnValue.getReturnValue().size() == 0) {
                    imgNoAddress.setVisibility(View.VISIBLE);
                    txtAddAddress.setVisibility(View.VISIBLE);
                } else {
                    imgNoAddress.setVisibility(View.GONE);
                }
                addressAdapter.setmListBean(mReturnValue.getReturnValue());
                addressAdapter.notifyDataSetChanged();
            }
        }
    }

    class DefaultAddressListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The default flag lives on the server, so the list is fetched again to show it.
                getAddress();
            }
        }
    }

    class DeleteAddressListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                getAddress();
            }
        }
    }
}
