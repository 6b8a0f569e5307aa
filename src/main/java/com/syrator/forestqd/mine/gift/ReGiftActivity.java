/*
 * Claims a received gift. The GiftBean arrives as JSON in the "data" extra, its products are
 * listed through ReGiftAdapter, and the address is prefilled from AppApplication.addressListBean
 * or picked via SelectAddressActivity. Confirm posts the gift id and address id with Volley under
 * this activity's tag. When msgState is 1, the success dialog is shown, and a background thread
 * sends message 1 to the handler after about a second, which dismisses the dialog and finishes.
 * Pending requests are cancelled in onDestroy.
 */
package com.syrator.forestqd.mine.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.SelectAddressActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ReGiftActivity extends AppCompatActivity implements View.OnClickListener {

    MyGiftDailog myGiftDailog;
    ImageView imgBack;
    TextView txtRight;
    TextView txtTitle;
    TextView txtGiftContent;
    ListView myListView;
    ReGiftAdapter reGiftAdapter;
    LinearLayout lineAddress;
    LinearLayout lineAddressCon;
    TextView txtSelAddress;
    TextView txtUsername;
    TextView txtPhone;
    TextView txtAddress;
    Button btnComfirm;
    Context mContext;

    /**
     * Must be non-empty before submitOrder sends anything. It is filled from the global address or
     * from the picker result.
     */
    String addressId;
    GiftBean giftBean;

    /**
     * Kept in step with the shown address, but only addressId is sent with the request.
     */
    String phone;
    String address;
    String name;

    // Closes the success dialog and the screen once the delay thread posts message 1
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if(myGiftDailog!=null){
                        myGiftDailog.dismiss();
                    }
                    finish();
                    break;
            }
        }
    };

    /**
     * Performs the same dismiss-and-finish as message 1, in click-listener form.
     */
    View.OnClickListener myOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(myGiftDailog!=null){
                myGiftDailog.dismiss();
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_gift);
        giftBean = JSON.parseObject(getIntent().getStringExtra("data"), GiftBean.class);
        mContext=this;
        // Created up front so ContentListener can show it without building it.
        myGiftDailog=new MyGiftDailog(mContext);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("确认领取信息");
        txtRight = (TextView) findViewById(R.id.txt_right);
        txtGiftContent = (TextView) findViewById(R.id.txt_gift_content);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        btnComfirm = (Button) findViewById(R.id.btn_comfirm);
        btnComfirm.setOnClickListener(this);
        myListView = (ListView) findViewById(R.id.list);
        reGiftAdapter = new ReGiftAdapter(this);
        reGiftAdapter.setmGoodList(giftBean.getProduct());
        myListView.setAdapter(reGiftAdapter);
        lineAddress = (LinearLayout) findViewById(R.id.line_address);
        lineAddressCon = (LinearLayout) findViewById(R.id.line_select_address);
        txtSelAddress = (TextView) findViewById(R.id.txt_select_address);
        txtUsername = (TextView) findViewById(R.id.txt_user_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtAddress = (TextView) findViewById(R.id.txt_address);
        lineAddress.setOnClickListener(this);

        // A globally stored address becomes the default. Without one, the select prompt is shown
        // and the address block is hidden.
        if(AppApplication.addressListBean!=null){
            addressId=AppApplication.addressListBean.getAddressId();
            address=AppApplication.addressListBean.getAllAdress();
            phone=AppApplication.addressListBean.getMobile();
            name=AppApplication.addressListBean.getName();
            txtUsername.setText(AppApplication.addressListBean.getName());
            txtPhone.setText(AppApplication.addressListBean.getMobile());
            txtAddress.setText(address);
        }else {
            txtSelAddress.setVisibility(View.VISIBLE);
            lineAddressCon.setVisibility(View.GONE);
        }

        // get(0) requires at least one product in the gift.
        txtGiftContent.setText("用户“" +giftBean.getSenderName()+"”赠送你的礼物："+giftBean.getProduct().get(0).getName()+"。\n请尽快领取~");
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.line_address:
                i = new Intent(ReGiftActivity.this, SelectAddressActivity.class);
                // Request code 0 is matched in onActivityResult to read the chosen address.
                startActivityForResult(i, 0);
                break;
            case R.id.btn_comfirm:
                submitOrder();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled picker, keeps the previous address. With
        // RESULT_OK, data is read directly.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                txtSelAddress.setVisibility(View.GONE);
                lineAddressCon.setVisibility(View.VISIBLE);
                txtUsername.setText(data.getStringExtra("name"));
                txtPhone.setText(data.getStringExtra("phone"));
                txtAddress.setText(data.getStringExtra("address"));
                addressId = data.getStringExtra("addressId");

                phone= data.getStringExtra("phone");
                address=data.getStringExtra("address");
                name= data.getStringExtra("name");
            }else if (requestCode==2){
                setResult(RESULT_OK);
                finish();
            }
        }


    }


    private void submitOrder() {
        // Without an address id nothing is posted. The toast asks for an address, and the button
        // is left clickable.
        if (addressId == null || addressId.length() == 0) {
            ToastUtil.showMessage("请填写收货地址");
            btnComfirm.setClickable(true);
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", giftBean.getID());
        param.put("addressId",addressId);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.RE_GIFT.trim()), param,new ContentListener(), new MyErrorListener());
        // Cancelling everything tagged with this activity before adding means repeated taps leave
        // only the newest claim request in flight.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());
            // optInt returns 0 when msgState is missing, so a response without it counts as a
            // failure, and its msgContent (empty if absent) is toasted.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                myGiftDailog.show();
                // The window attributes are read and set after show(), once the dialog's onCreate
                // has run.
                WindowManager.LayoutParams lp = myGiftDailog.getWindow().getAttributes();
                // The width and height are given in dp and converted to pixels through
                // Helper.dp2px.
                lp.width = Helper.dp2px(290);
                lp.height = Helper.dp2px(280);
                lp.alpha = 1.0f;
                myGiftDailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                myGiftDailog.getWindow().setAttributes(lp);
                // The sleep runs off the main thread. The handler was created with the activity on
                // the main thread, so message 1 is handled on the UI thread.
                new  Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }).start();


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the same tag stops Volley from delivering pending responses to listeners
        // of a destroyed activity.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network or server error, the button stays usable for a retry and the
            // VolleyError text is toasted.
            btnComfirm.setClickable(true);
            ToastUtil.showMessage(error.toString());
        }
    }


}
