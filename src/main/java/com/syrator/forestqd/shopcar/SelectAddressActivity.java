/*
 * Shows the user's shipping addresses from the server and returns the tapped one to the caller as
 * an activity result. Each onResume sends a Volley GET tagged with this activity, so the list
 * reloads after the user comes back from the add or manage screens, and onStop cancels by the same
 * tag. The response listener parses the list, toggles the empty-state views, takes the first entry
 * marked default as the shared AppApplication.addressListBean and shows it in a header row. It
 * then gives the whole list to the adapter, which the item-click handler reads from.
 */
package com.syrator.forestqd.shopcar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syrator.forestqd.mine.AddressManageActivity;
import com.syrator.forestqd.mine.adress.AddAddressActivity;
import com.syrator.forestqd.mine.bean.AddressListBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import org.json.JSONObject;

/**点击增加地址可以跳转到AddAddressActivity页面**/
public class SelectAddressActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtRight;
    ImageView imgBack;
    TextView txtTitle;
    ListView listAddress;
    AddressSelectAdapter addressSelectAdapter;
    ImageView imgNoAddress;
    LinearLayout lineDefaultAddress;
    TextView txtDefaultName,txtDefaultAddress,txtDefaultNum;
    TextView txtAddAddress;
    ImageView imgDividLine;
    Context mContext;
    Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        mContext = this;
        // One dialog is created here and reused as the progress indicator for every request.
        mDialog =new AlertDialog.Builder(mContext).create();
        initView();
    }

    private void initView()
    {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtRight = (TextView) findViewById(R.id.txt_right);
        txtRight.setVisibility(View.VISIBLE);
        txtTitle.setText("选择收货地址");
        txtRight.setText("管理");
        txtRight.setOnClickListener(this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgNoAddress = (ImageView) findViewById(R.id.img_no_address);
        imgNoAddress.setVisibility(View.GONE);
        imgBack.setOnClickListener(this);
        txtAddAddress = (TextView) findViewById(R.id.txt_add_address);
        txtAddAddress.setOnClickListener(this);
        lineDefaultAddress = (LinearLayout) findViewById(R.id.default_address);
        txtDefaultName =(TextView) findViewById(R.id.txt_name);
        txtDefaultNum =(TextView) findViewById(R.id.txt_phone);
        txtDefaultAddress = (TextView) findViewById(R.id.txt_address);
        imgDividLine = (ImageView) findViewById(R.id.img_divid_line);
        listAddress = (ListView) findViewById(R.id.list_address);
        // Starts empty; rows appear only after AddressListener sets the fetched list on it.
        addressSelectAdapter = new AddressSelectAdapter(mContext,R.layout.address_item);
        listAddress.setAdapter(addressSelectAdapter);
        listAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addressSelectAdapter.getmListBean().get(position).getTown();
                Intent i = new Intent();
                // The position indexes the list last set on the adapter; address, addressId, name
                // and phone go back as extras before the screen closes.
                String address = addressSelectAdapter.getmListBean().get(position).getAllAdress();
                i.putExtra("address",address);
                i.putExtra("addressId",addressSelectAdapter.getmListBean().get(position).getAddressId());
                i.putExtra("name",addressSelectAdapter.getmListBean().get(position).getName());
                i.putExtra("phone",addressSelectAdapter.getmListBean().get(position).getMobile());
                setResult(RESULT_OK,i);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate refreshes the list each time the user returns from
        // AddAddressActivity or AddressManageActivity.
        getAddress();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops requests still queued under this activity's tag so no listener updates views after
        // the screen stops.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);

        // Persists the shared default address under "ADDRESS". This is the entry picked from the
        // last list received, or null if that list marked no entry default.
        AppApplication.getInstance().config.putString("ADDRESS", JSON.toJSONString(AppApplication.addressListBean));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.txt_add_address:
                Intent i = new Intent(SelectAddressActivity.this,AddAddressActivity.class);
                Bundle bundle = new Bundle();
                // Passes type 0 as an int extra. The screen is started without a result, and the
                // new address shows up through the reload in onResume.
                bundle.putInt("type",0);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                Intent intent = new Intent(SelectAddressActivity.this, AddressManageActivity.class);
                startActivity(intent);
                break;
        }
    }



    private void getAddress()
    {
        HeaderCustomRequest request = new HeaderCustomRequest(
                Request.Method.GET,
                StringUtil.preUrl(API.ADDRESS_SEARCH.trim()),
                null,
                new AddressListener(), new MyErrorListener());
        // Cancels any earlier request from this screen before queueing, so two quick resumes
        // cannot both fill the list.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);

        //为了在Activity停止时取消请求对象
        request.setTag(this);
        // Shown before queueing; both the success and the error listener dismiss it.
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    class AddressListener implements Response.Listener<JSONObject>
    {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());
            DialogHelper.dismissDialog(mDialog);
            // msgState 1 means success; any other value shows msgContent as a toast and leaves the
            // current list and header unchanged.
            if(response.optInt("msgState") == 1)
            {
                ReturnValueBean<AddressListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<AddressListBean>>() {});
                // An empty list shows the no-address image and the add button; a non-empty one
                // hides both.
                if(mReturnValue.getReturnValue().size() == 0)
                {
                    imgNoAddress.setVisibility(View.VISIBLE);
                    txtAddAddress.setVisibility(View.VISIBLE);
                }
                else
                {
                    imgNoAddress.setVisibility(View.GONE);
                    txtAddAddress.setVisibility(View.GONE);
                }
                // Cleared before the scan, together with the header row, so a stale default from
                // an earlier load cannot stay in place.
                AppApplication.addressListBean = null;
                lineDefaultAddress.setVisibility(View.GONE);
                imgDividLine.setVisibility(View.GONE);
                for(int i =0;i<mReturnValue.getReturnValue().size();i++)
                {
                    // Only the first entry whose defaultAdress is "1" becomes the global default
                    // and fills the header. If none is marked, there is no global default and the
                    // header stays hidden.
                    if(mReturnValue.getReturnValue().get(i).getDefaultAdress().equals("1"))
                    {
                        AppApplication.addressListBean = mReturnValue.getReturnValue().get(i);
                        lineDefaultAddress.setVisibility(View.VISIBLE);
                        imgDividLine.setVisibility(View.VISIBLE);
                        txtDefaultName.setText(AppApplication.addressListBean.getName());
                        txtDefaultNum.setText(AppApplication.addressListBean.getMobile());
                        txtDefaultAddress.setText("[默认地址]"+AppApplication.addressListBean.getAllAdress());
                        // The "[默认地址]" prefix is six characters long, so the span below colors the
                        // prefix orange and leaves the address in the default color.
                        SpannableStringBuilder builder=new SpannableStringBuilder(txtDefaultAddress.getText().toString());
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(255,138,0));
                        //ForegroundColorSpan 为文字前景色，0为起始位置 6为结束位置
                        builder.setSpan(redSpan, 0, 6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txtDefaultAddress.setText(builder);
                        // Stops at the first default, so later entries also marked "1" are
                        // ignored.
                        break;
                    }
                }
                // The adapter gets the full list, default entry included, so the default appears
                // both in the header and in the list.
                addressSelectAdapter.setmListBean(mReturnValue.getReturnValue());
                addressSelectAdapter.notifyDataSetChanged();
            }
            else
                ToastUtil.showMessage(response.optString("msgContent"));
        }
    }
    class MyErrorListener implements Response.ErrorListener
    {

        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            // Shows the error's toString as a toast; the list and header keep whatever the last
            // successful load set.
            ToastUtil.showMessage(error.toString());
        }
    }
}
