/*
 * Runs the gift checkout screen, which works in one of two modes: a purchase from the gift cart,
 * or a transfer of a gift already owned, passed in as JSON. onCreate picks the mode, turns the
 * items into one product list, and then adds a first recipient row. Each recipient row starts with
 * every product at its first quantity, and each product's num keeps the sum over all rows. Those
 * sums must change whenever rows are added or deleted. On submit, the rows are checked and one
 * Volley POST is sent. The reply either opens the payment screen (request code 10000) or ends a
 * transfer.
 */
package com.syrator.forestqd.index.sendgift;

import android.Manifest;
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
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.gift.GiftBean;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.shopcar.bean.OrderNumBean;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 赠送购买提交订单
 */
public class SendSubmitActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtTitle, txtRight, txtTotalPrice, txtConfirm, txtAddPeople;
    ImageView imgBack;
    MyListView sendList, productList;
    Context mContext;
    /**
     * The products shown in the bill. ornum holds each product's first quantity, and num holds the
     * total given out across all recipient rows.
     */
    ArrayList<ShopCarBean.ProductBean> mySendProductBeans = new ArrayList<>();
    //赠送人列表数据
    ArrayList<GiftSubmitBean.UsersBean> sendUsers = new ArrayList<>();
    Dialog mDialog;
    SendGiftBillAdapter sendGiftBillAdapter;
    SendPeopleAdapter sendPeopleAdapter;
    AppCompatCheckBox checkBox;

    /**
     * The raw "data" extra. Besides choosing the mode, it is parsed into giftBean when it is
     * present.
     */
    String ans;
    /**
     * The root object for the purchase request. assembleData fills in its order data, shop list
     * and users before it is serialized.
     */
    GiftSubmitBean giftSubmitBean;
    GiftBean giftBean;
    ArrayList<Integer> orNum = new ArrayList<>();
    String reGift = "0";
    boolean isReGift = false;//是否是转赠业务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_submit);

        // A string of 5 or more characters means a transfer. A missing or shorter value means a
        // cart purchase. A short non-null string is still parsed into giftBean, but that bean is
        // never read in purchase mode.
        ans = getIntent().getStringExtra("data");
        if (ans != null && ans.length() >= 5) {
            isReGift = true;
        } else {
            isReGift = false;
        }
        if (ans != null) {
            giftBean = JSON.parseObject(ans, GiftBean.class);
        }
        giftSubmitBean = new GiftSubmitBean();
        mContext = this;
        // Three steps have a fixed order here. initBuyData has to fill the products before
        // initView hands the list to the bill adapter. addUserBean has to run last, because it
        // reads the bill adapter's products by index.
        mDialog = new AlertDialog.Builder(mContext).create();
        initBuyData();
        initView();
        addUserBean();
    }

    private void initBuyData() {
        // In transfer mode, new product beans are built from the owned gift. The gift's count and
        // unit price strings are parsed with Integer.valueOf and Float.valueOf, so a value that is
        // not numeric throws here.
        if (isReGift) {
            ShopCarBean.ProductBean productBean;
            for (GiftBean.ProductBean item : giftBean.getProduct()) {
                productBean = new ShopCarBean.ProductBean();
                productBean.setNum(0);//用来做标识
                productBean.setOrnum(Integer.valueOf(item.getCount()));
                productBean.setImg(item.getImg());
                productBean.setName(item.getName());
                productBean.setPrice(Float.valueOf(item.getUnitprice()));
                productBean.setStrProductType(item.getBuyinfoName());
                mySendProductBeans.add(productBean);
            }
        } else {
            // In purchase mode, the cart's own product objects are added to the list, not new
            // beans. Setting num here therefore also changes the count that assembleData later
            // reads from the same cart objects.
            for (ShopCarBean car : AppApplication.getSendCarBeansBuy()) {
                for (ShopCarBean.ProductBean product : car.getProductBeanList()) {
                    product.setOrnum(product.getNum());//避免出现逻辑混乱，提交订单前的数据设置到ornum中
                    product.setNum(0);//设置0， 在加减的过程中不断的增加。
                    mySendProductBeans.add(product);
                }
            }
        }
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtRight = (TextView) findViewById(R.id.txt_right);
        txtRight.setVisibility(View.VISIBLE);
        txtTitle.setText("赠送");
        txtRight.setText("编辑");
        txtRight.setOnClickListener(this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtConfirm = (TextView) findViewById(R.id.btn_confirm);
        txtTotalPrice = (TextView) findViewById(R.id.txt_total_price);
        txtAddPeople = (TextView) findViewById(R.id.txt_add_people);
        checkBox = (AppCompatCheckBox) findViewById(R.id.check_select);
        productList = (MyListView) findViewById(R.id.product_list);
        sendList = (MyListView) findViewById(R.id.send_list);
        // Transfer mode hides the add-recipient and edit buttons, so the single row that onCreate
        // adds is the only recipient.
        if (isReGift) {//转赠
            txtAddPeople.setVisibility(View.GONE);
            txtRight.setVisibility(View.GONE);
            txtConfirm.setText("转赠");
            txtTitle.setText("转赠");
        } else {
            txtAddPeople.setVisibility(View.VISIBLE);
            txtRight.setVisibility(View.VISIBLE);
        }
        txtAddPeople.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        sendGiftBillAdapter = new SendGiftBillAdapter(mContext);
        sendGiftBillAdapter.setmListBeans(mySendProductBeans);
        productList.setAdapter(sendGiftBillAdapter);

        // The recipient adapter gets the total-price view and the bill adapter, so it can work
        // with the shared quantities when a row changes.
        sendPeopleAdapter = new SendPeopleAdapter(mContext, txtTotalPrice, sendGiftBillAdapter, isReGift);
        sendPeopleAdapter.setmListBeans(sendUsers);
        sendList.setAdapter(sendPeopleAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.btn_confirm://提交
                // In edit mode the confirm button deletes rows. Each chosen row's quantities are
                // taken off the bill product at the same index j, and then the row is removed.
                // Decrementing i after a removal makes sure the row that moves into slot i is
                // still checked.
                if (sendPeopleAdapter.isModify) {//如果是编辑模式
                    for (int i = 0; i < sendPeopleAdapter.getmListBeans().size(); i++) {
                        if (sendPeopleAdapter.getmListBeans().get(i).isChoice()) {
                            for (int j = 0; j < sendPeopleAdapter.getmListBeans().get(i).getProductCount().size(); j++) {
                                GiftSubmitBean.UsersBean.ProductCountBean itemBean = sendPeopleAdapter.getmListBeans().get(i).getProductCount().get(j);
                                int ornum = sendGiftBillAdapter.getmListBeans().get(j).getNum() - itemBean.getNum();
                                sendGiftBillAdapter.getmListBeans().get(j).setNum(ornum);
                            }
                            sendPeopleAdapter.getmListBeans().remove(i);
                            i--;
                        }
                    }
                    sendPeopleAdapter.notifyDataSetChanged();
                    sendGiftBillAdapter.notifyDataSetChanged();
                } else {
                    submit();
                }
                break;

            case R.id.txt_add_people:
                addUserBean();
                break;


            // This toggles edit mode. It also relabels the confirm button as delete or checkout
            // and the right button as done or edit. It redraws the rows so they can show their
            // selection state.
            case R.id.txt_right://编辑
                if (sendPeopleAdapter.isModify) {//如果是编辑模式
                    sendPeopleAdapter.isModify = false;
                    txtRight.setText("编辑");
                    txtConfirm.setText("结算");
                } else {
                    sendPeopleAdapter.isModify = true;
                    txtConfirm.setText("删除");
                    txtRight.setText("完成");
                }
                sendPeopleAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * The new recipient gets one count entry per product, in list order, and each entry starts at
     * that product's ornum. The count is also added to the bill product's num at the same
     * position, because mList.size() before the add equals the current index. For example, a
     * product with ornum 2 has num 2 after the first row and 4 after a second row.
     */
    void addUserBean() {
        GiftSubmitBean.UsersBean item = new GiftSubmitBean.UsersBean();
        GiftSubmitBean.UsersBean.ProductCountBean countBean;
        List<GiftSubmitBean.UsersBean.ProductCountBean> mList = new ArrayList<>();
        for (ShopCarBean.ProductBean it : mySendProductBeans) {
            countBean = new GiftSubmitBean.UsersBean.ProductCountBean();
            countBean.setPrice(it.getPrice());
            countBean.setNum(it.getOrnum());
            countBean.setImg(it.getImg());
            countBean.setName(it.getName());
            countBean.setProductId(it.getProductId());
            int num = mList.size();
            int totleNum = sendGiftBillAdapter.getmListBeans().get(num).getNum() + countBean.getNum();
            sendGiftBillAdapter.getmListBeans().get(num).setNum(totleNum);
            mList.add(countBean);
        }
        item.setProductCount(mList);
        sendPeopleAdapter.getmListBeans().add(item);
        sendPeopleAdapter.notifyDataSetChanged();
        sendGiftBillAdapter.notifyDataSetChanged();
    }


    /**
     * The total is the sum of num over all bill products. A zero total means no recipient holds
     * any quantity, so nothing is sent.
     */
    private void submit() {
        int num = 0;
        for (ShopCarBean.ProductBean item : sendGiftBillAdapter.getmListBeans()) {
            num = num + item.getNum();
        }

        if (num != 0) {
            // Every recipient needs a non-empty name and a mobile number that Helper.isMobileNO
            // accepts. The first failing row stops the submit with a toast.
            for (GiftSubmitBean.UsersBean item : sendPeopleAdapter.getmListBeans()) {
                if (item.getReceiverName() == null || item.getReceiverName().length() == 0) {
                    ToastUtil.showMessage("请填写赠送人姓名");
                    return;
                }
                if (Helper.isMobileNO(item.getReceiverMobile()) == false) {
                    ToastUtil.showMessage("请填写正确电话号码");
                    return;
                }
            }
            HashMap<String, String> param = new HashMap<>();
            // This blocks repeat taps while the request is in flight. MyErrorListener,
            // SendListener and ReGiftListener turn it back on.
            txtConfirm.setClickable(false);
            HeaderCustomRequest request;
            if (isReGift) {//如果是转赠业务
                // A transfer sends only the gift id and the first recipient's name and mobile.
                param.put("id", giftBean.getID());
                param.put("receiverName", sendPeopleAdapter.getmListBeans().get(0).getReceiverName());
                param.put("receiverMobile", sendPeopleAdapter.getmListBeans().get(0).getReceiverMobile());
                request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.DONATION_GIFT.trim()), param, new ReGiftListener(), new MyErrorListener());
            } else {
                String ans = assembleData();
                param.put("orderParam", ans);
                request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.Gift_ORDER.trim()), param, new SendListener(), new MyErrorListener());
            }
            // This cancels any request still queued under this activity's tag before the new one
            // is tagged and added, so only one submit from this screen stays pending.
            VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
            request.setTag(this);
            VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
        } else {
            ToastUtil.showMessage("请选择相关赠送商品");
        }
    }


    //赠送购买 组合订单参数格式
    String assembleData() {
        // The shop list is rebuilt from the application's gift cart, not from the adapter. Each
        // product's count is its current num, and the recipient rows from the adapter are attached
        // as users.
        GiftSubmitBean.OrderDataBean orderDataBean = new GiftSubmitBean.OrderDataBean();//配送信息
        giftSubmitBean.setOrderData(orderDataBean);
        ArrayList<GiftSubmitBean.ShopListBean> shopListBeans = new ArrayList<>();
        GiftSubmitBean.ShopListBean mBean;
        for (ShopCarBean car : AppApplication.getSendCarBeansBuy()) {
            mBean = new GiftSubmitBean.ShopListBean();
            ArrayList<GiftSubmitBean.ShopListBean.ProductListBean> mList = new ArrayList<>();
            mBean.setProductList(mList);
            mBean.setShopId(car.getShopId());
            for (ShopCarBean.ProductBean product : car.getProductBeanList()) {
                GiftSubmitBean.ShopListBean.ProductListBean mProductListBean = new GiftSubmitBean.ShopListBean.ProductListBean();
                mProductListBean.setBuyinfoName(product.getStrProductType());
                mProductListBean.setCategoryId(product.getCategoryId());
                mProductListBean.setProductId(product.getProductId());
                mProductListBean.setSaleId(product.getSaleId());
                // This second call replaces the buyinfoName set a few lines above, so the
                // cart-type string is the one that gets serialized.
                mProductListBean.setBuyinfoName(product.getStrProductTypeCar());
                mProductListBean.setCount(product.getNum() + "");
                mProductListBean.setImg(product.getImg());
                mBean.getProductList().add(mProductListBean);
            }
            shopListBeans.add(mBean);
        }
        giftSubmitBean.setShopList(shopListBeans);
        giftSubmitBean.setUsers(sendPeopleAdapter.getmListBeans());
        // The string is serialized with fastjson and sent as the single orderParam form field.
        String ans = JSON.toJSONString(giftSubmitBean);
        LogUtils.i("hh", ans);
        return ans;
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // This turns the confirm button back on, which submit turned off before sending, so
            // the user can try again.
            txtConfirm.setClickable(true);
            ToastUtil.showMessage(error.toString());
        }
    }

    class SendListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            txtConfirm.setClickable(true);
            LogUtils.i("hh", response.toString());
            // msgState 1 means the call itself succeeded. returnValue is then parsed as an order
            // bean. A null bean falls back to msgContent, and a non-null error field is shown in
            // place of going on to pay.
            if (response.optInt("msgState") == 1) {
                OrderNumBean snBean = JSON.parseObject(response.optString("returnValue"), OrderNumBean.class);
                if (snBean == null) {
                    ToastUtil.showMessage(response.optString("msgContent"));
                } else if (snBean.getError() != null) {
                    ToastUtil.showMessage(snBean.getError());
                } else {
                    // The order total is stored in a static field on AppApplication, and the order
                    // code goes in the extras. The display name is the first product's name
                    // followed by "等". The request code 10000 is what onActivityResult checks for
                    // when the payment screen returns.
                    AppApplication.totalPrice = snBean.getTotalAmount() + "";
                    Intent mIntent = new Intent(SendSubmitActivity.this, PayTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ordernum", snBean.getGiftordercode());
                    bundle.putString("sendGift", "send");
                    bundle.putString("orderType", "0");
                    bundle.putString("name", sendGiftBillAdapter.getmListBeans().get(0).getName() + "等");
                    mIntent.putExtras(bundle);
                    SendSubmitActivity.this.startActivityForResult(mIntent, 10000);
                }
            } else {
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }
    }


    class ReGiftListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            txtConfirm.setClickable(true);
            LogUtils.i("hh", response.toString());
            // A transfer counts as done only when msgState is 1 and returnValue is also 1. Any
            // other returnValue shows a failure toast and keeps the screen open.
            if (response.optInt("msgState") == 1) {
                int re = response.optInt("returnValue");
                if (re == 1) {
                    ToastUtil.showMessage("转赠成功");
                    SendSubmitActivity.this.finish();
                } else {
                    ToastUtil.showMessage("转赠失败");
                }
            } else {
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("hh", requestCode + "   " + resultCode);
        // Only RESULT_OK results are handled. When the payment screen returns 10000, the activity
        // passes on -1 (RESULT_OK) to its caller and closes. Any other request code is treated as
        // a contact pick, and the code is used as the index of the recipient row to fill.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {//支付界面返回
                setResult(-1);
                finish();
            } else {//通信录选择
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                // The display name and _ID are read from the first row of the picked contact URI.
                // An empty or null cursor shows the phone-number error string.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                String username;
                if (cursor != null && cursor.moveToFirst()) {
                    username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String Id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    /**
                     * 运行时申请读取联系人权限
                     */
                    String[] mPermissionList = new String[]{
                            Manifest.permission.READ_CONTACTS
                    };
                    // requestPermissions returns at once and does not wait for the user. The check
                    // below therefore reads the permission state as it is at this moment.
                    ActivityCompat.requestPermissions(this, mPermissionList, 100);
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage("无读取电话号码权限，请到权限管理设置！");
                    } else {
                        // Phone numbers are queried with the picked _ID value as the CONTACT_ID
                        // filter. Each number found is written into the same row, so the last one
                        // returned is the one that stays.
                        Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{Id}, null);
                        while (phone.moveToNext()) {
                            String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Dashes and spaces are removed first, and then "+86" is removed only
                            // when the number starts with '+'. For example, "+86 138-0000-0000"
                            // becomes "+8613800000000" and then "13800000000".
                            usernumber = usernumber.replace("-", "").replace(" ", "");
                            //处理电话号码如果有+86的情况
                            if (usernumber.length() > 0 && usernumber.charAt(0) == '+') {
                                usernumber = usernumber.replace("+86", "");
                            }
                            sendPeopleAdapter.getmListBeans().get(requestCode).setReceiverMobile(usernumber);
                            sendPeopleAdapter.getmListBeans().get(requestCode).setReceiverName(username);
                            Log.i("hh", usernumber + "   " + username);
                        }
                        phone.close();
                        sendPeopleAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.phone_number_is_error));
                }
            }
        }
    }
}
