/*
 * Lists the user's saved addresses and returns the tapped one to the caller. It reuses the
 * address-management layout, hides its add-address text, and turns the title bar's right text into
 * a link to AddressManageActivity. The list is fetched in onResume: each fetch cancels earlier
 * requests tagged with this activity, shows a progress dialog and queues a GET through Volley.
 * onStop cancels pending requests by the same tag. A tap puts the item's town and addressId on the
 * result Intent and finishes with RESULT_OK.
 */
package com.syrator.forest.shopcar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.syrator.forest.mine.AddressManageActivity;
import com.syrator.forest.mine.adress.AddAddressActivity;
import com.syrator.forest.mine.bean.AddressListBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.HeaderCustomRequest;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;

import org.json.JSONObject;

public class SelectAddressActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView txtTitle, txtRight, txtAddAddress;
    ListView listAddress;
    AddressSelectAdapter addressSelectAdapter;
    Context mContext;
    Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        mContext = this;
        // This one dialog instance is reused by every fetch; it is shown before each request and
        // dismissed by both listeners.
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtRight = (TextView) findViewById(R.id.txt_right);
        txtTitle.setText("选择地址");
        txtRight.setText("管理");
        txtRight.setOnClickListener(this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtAddAddress = (TextView) findViewById(R.id.txt_add_address);
        txtAddAddress.setVisibility(View.GONE);
        listAddress = (ListView) findViewById(R.id.list_address);
        addressSelectAdapter = new AddressSelectAdapter(mContext, R.layout.address_item);
        listAddress.setAdapter(addressSelectAdapter);
        listAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addressSelectAdapter.getmListBean().get(position).getTown();
                Intent i = new Intent();
                // Only the town field is returned as the address text, together with the address
                // id.
                i.putExtra("address", addressSelectAdapter.getmListBean().get(position).getTown());
                i.putExtra("addressId", addressSelectAdapter.getmListBean().get(position).getAddressId());
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the screen returns to
        // the foreground, for example after addresses are edited in the management screen.
        getAddress();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels by the tag set in getAddress, so a reply that arrives after the screen stops is
        // not delivered to the listeners.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_add_address:
                Intent i = new Intent(SelectAddressActivity.this, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                i = new Intent(SelectAddressActivity.this, AddressManageActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    private void getAddress() {
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET, StringUtil.preUrl(API.ADDRESS_SEARCH.trim()), null, new AddressListener(), new MyErrorListener());
        // Cancelling first means that overlapping fetches, such as quick repeated resumes, leave
        // only the newest request running.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        // The tag must be set before add so that cancelAll(this) can match the request.
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network errors also close the progress dialog, then show the error text.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    class AddressListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            // The dialog is dismissed before msgState is checked, so it closes on both success and
            // a server-reported failure.
            DialogHelper.dismissDialog(mDialog);
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The whole reply is parsed with fastjson into ReturnValueBean, and its
                // returnValue replaces the adapter's data before the list is refreshed.
                ReturnValueBean<AddressListBean> mReturnValue =
                        JSON.parseObject(response.toString(),
                                new TypeReference<ReturnValueBean<AddressListBean>>() {
                                });
                addressSelectAdapter.setmListBean(mReturnValue.getReturnValue());
                addressSelectAdapter.notifyDataSetChanged();
            }
        }
    }
}
