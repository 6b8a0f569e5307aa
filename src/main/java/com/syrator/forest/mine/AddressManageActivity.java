/*
 * Lists the user's saved addresses and lets the user add, edit, delete or mark one as default. The
 * list is fetched from the server each time the screen resumes; set-default and delete requests,
 * when the server replies with msgState 1, trigger a fresh fetch. Every request shows a progress
 * dialog that its callback dismisses, and all requests carry the activity as tag, so starting a
 * new one or stopping the screen cancels those still pending. Adding and editing open
 * AddAddressActivity with a type extra.
 */
package com.syrator.forest.mine;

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
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.mine.adapter.AddressAdapter;
import com.syrator.forest.mine.adress.AddAddressActivity;
import com.syrator.forest.mine.bean.AddressListBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.HeaderCustomRequest;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;

import org.json.JSONObject;

/**
 * The adapter calls back into setCheckListener, deleteCheckListener and modifyListener with the
 * row position, because this activity registers itself as its CheckBoxListener.
 */
public class AddressManageActivity extends AppCompatActivity implements View.OnClickListener ,AddressAdapter.CheckBoxListener{
    Context mContext;
    TextView txtTitle;
    ImageView imgBack;
    TextView txtAddAddress;
    ListView listAddress;
    AddressAdapter addressAdapter;
    /**
     * A single dialog instance is shared by all requests: it is handed to DialogHelper before each
     * request is queued and again in every callback.
     */
    Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        mContext=this;
        mDialog=new AlertDialog.Builder(mContext).create();
        initView();
    }
    private void initView(){
        txtTitle= (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("地址管理");
        imgBack= (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtAddAddress= (TextView) findViewById(R.id.txt_add_address);
        txtAddAddress.setOnClickListener(this);
        listAddress= (ListView) findViewById(R.id.list_address);
        addressAdapter=new AddressAdapter(mContext,R.layout.address_item);
        addressAdapter.setmCheckBoxListener(this);
        listAddress.setAdapter(addressAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate also reloads the list after returning from
        // AddAddressActivity.
        getAddress();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests tagged with this activity are cancelled once it stops; Volley delivers no
        // response or error callback for a cancelled request.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_add_address:
                Intent i=new Intent(this,AddAddressActivity.class);
                Bundle bundle=new Bundle();
                // Type 0 with no address extra, as against type 1 plus the serialized address sent
                // by modifyListener.
                bundle.putInt("type",0);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.img_back:
                this.finish();
                break;
        }

    }

    @Override
    public void setCheckListener(boolean isChecked,int postion) {
            // isChecked is not read: any checkbox event marks the address at that position as
            // default. A list element that is not an AddressListBean makes the cast throw
            // ClassCastException.
            setDefaultAddress(((AddressListBean)addressAdapter.getmListBean().get(postion)).getAddressId());
    }

    @Override
    public void deleteCheckListener(int postion) {
        deleteAddress(((AddressListBean)addressAdapter.getmListBean().get(postion)).getAddressId());
    }

    @Override
    public void modifyListener(int postion) {
        Intent mIntent=new Intent(this,AddAddressActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("type",1);
        // The whole bean travels as a fastjson string under the "address" key.
        bundle.putString("address", JSON.toJSONString(addressAdapter.getmListBean().get(postion)));
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    /**
     * 删除地址
     */
    private void deleteAddress(String ID){
        // Only the ID is trimmed here, and a null ID throws NullPointerException before any
        // request is built.
        HeaderCustomRequest request=new HeaderCustomRequest(Request.Method.GET, StringUtil.preUrl(API.DELETE_ADDRESS+"?addressId="+ID.trim()),
                null,new DeleteAddressListener(),new MyErrorListener());
        // Cancelling everything tagged with this activity first keeps at most one of its requests
        // in flight; a list fetch still pending is dropped, but a successful delete fetches the
        // list again.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress(String ID){
        // Here the whole URL is trimmed, and a null ID becomes the text "null" in the query
        // instead of an exception.
        HeaderCustomRequest request=new HeaderCustomRequest(Request.Method.GET, StringUtil.preUrl((API.ADDRESS_DEFAULT+"?addressId="+ID).trim()),
                null,new DefaultAddressListener(),new MyErrorListener());
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    /**
     * 得到用户地址列表
     */
    private void getAddress(){
        // The tag must be set before the request is added so that onStop and the next request of
        // this screen can cancel it.
        HeaderCustomRequest request=new HeaderCustomRequest(Request.Method.GET, StringUtil.preUrl((API.ADDRESS_SEARCH).trim()),
                null,new AddressListener(),new MyErrorListener());
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    /**
     * 网络回调监听类
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows the VolleyError's toString, which begins with the error's class name.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage( error.toString());
        }
    }


    class AddressListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());
            DialogHelper.dismissDialog(mDialog);

            // optInt returns 0 when msgState is missing or not numeric, so such a response takes
            // the failure branch and shows msgContent.
            if (response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                // The raw response is parsed again by fastjson through a TypeReference so the
                // generic ReturnValueBean keeps AddressListBean as its element type; the value it
                // returns replaces the adapter's list before the redraw.
                ReturnValueBean<AddressListBean> mReturnValue= JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<AddressListBean>>(){});
               addressAdapter.setmListBean(mReturnValue.getReturnValue());
                addressAdapter.notifyDataSetChanged();
            }
        }
    }
    class DefaultAddressListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                // A successful default change is shown by refetching the whole list rather than
                // editing the adapter's items in place.
                getAddress();
            }
        }
    }
    class DeleteAddressListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                // As with the default change, a successful delete reloads the list from the
                // server.
                getAddress();
            }
        }
    }
}
