/*
 * Lets a user sign up one or more people for a campaign (activity) and pay for it. onCreate reads
 * a CampaginNewDetailBean from the intent, and initView fills the header, price and total. It also
 * builds a CampaginSubBean holding one empty participant, shown through CampaginPeopAdapter. The
 * plus and minus buttons keep num, the totals and the participant rows in step. A contact pick
 * returned through onActivityResult fills one row. submit checks every row and posts the bean as
 * JSON. On success SubmitListener loads a one-item cart into AppApplication and opens
 * PayTypeActivity; when payment returns RESULT_OK this screen finishes with RESULT_OK too.
 */
package com.syrator.forestqd.find.campaign;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.CampaginNewDetailBean;
import com.syrator.forestqd.find.bean.CampaginSubBean;
import com.syrator.forestqd.find.bean.OrderCampaginBean;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SubmitCampaginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.txt_confirm)
    TextView txtConfirm;
    @Bind(R.id.img_product)
    ImageView imgProduct;
    @Bind(R.id.product_name)
    TextView productName;
    @Bind(R.id.product_type)
    TextView productType;
    @Bind(R.id.txt_price)
    TextView txtPrice;
    @Bind(R.id.txt_num)
    TextView txtNum;
    @Bind(R.id.txt_tickest_name)
    TextView txtTickestName;
    @Bind(R.id.img_reduce)
    ImageView imgReduce;
    @Bind(R.id.txt_peop_num)
    TextView txtPeopNum;
    @Bind(R.id.img_add)
    ImageView imgAdd;
    @Bind(R.id.line_num)
    LinearLayout lineNum;
    @Bind(R.id.relat_room_choice)
    RelativeLayout relatRoomChoice;
    @Bind(R.id.txt_money_label)
    TextView txtMoneyLabel;
    @Bind(R.id.txt_money_unit)
    TextView txtMoneyUnit;
    @Bind(R.id.txt_money_total)
    TextView txtMoneyTotal;
    @Bind(R.id.list)
    MyListView list;
    @Bind(R.id.activity_sumbit_campagin)
    RelativeLayout activitySumbitCampagin;

    /**
     * Arrives through the DATA intent extra and is read again in initView, the button handlers and
     * SubmitListener; a missing extra would fail at the first getTrainDetail call.
     */
    CampaginNewDetailBean campaginNewDetailBean;
    /**
     * The order payload: train id, quantity and one ActiversBean per participant. submit validates
     * this bean's activers list, while the buttons and contact results edit
     * campaginPeopAdapter.getData(), the list given to setData in initView.
     */
    CampaginSubBean campaginSubBean;
    public static final String DATA = "data";
    CampaginPeopAdapter campaginPeopAdapter;

    /**
     * Indexed by the order state returned by the server, so the array must keep five entries for
     * states "0" to "4".
     */
    final String[] strStates = {"", "参数不全", "成功", "未到开始报名时间", "报名已结束"};
    /**
     * Number of tickets and participant rows; the buttons keep it between 1 and 20.
     */
    int num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sumbit_campagin);
        // Must run before initView, since initView dereferences the bound views.
        ButterKnife.bind(this);
        campaginNewDetailBean = (CampaginNewDetailBean) getIntent().getSerializableExtra(DATA);
        initView();
        showContentView();
    }

    private void initView() {
        productName.setText(campaginNewDetailBean.getTrainDetail().getTitle());
        txtMoneyUnit.setText("¥" + campaginNewDetailBean.getTrainDetail().getPrice() + "x 1");
        // Unit price times num, e.g. price "15.5" with num 3 gives 46.5, passed to
        // Helper.getPriceFormat as the string "46.5". A price that is not a number makes
        // Float.valueOf throw.
        float mongey = Float.valueOf(campaginNewDetailBean.getTrainDetail().getPrice()) * num;
        txtMoneyTotal.setText(Helper.getPriceFormat(mongey + ""));
        mToolbarLayout.setTitle("报名活动");
        Helper.setNum(mToolbarLayout.txtMsg, AppApplication.msgNum);
        txtConfirm.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(campaginNewDetailBean.getTrainDetail().getImg(), imgProduct, ImageLoaderUtils.getOptions());
        txtPrice.setText(campaginNewDetailBean.getTrainDetail().getPrice());
        txtNum.setText("");
        productType.setText(campaginNewDetailBean.getTrainDetail().getStartTime() + " - " + campaginNewDetailBean.getTrainDetail().getEndTime() +
                "\n活动地点: " + campaginNewDetailBean.getTrainDetail().getAddress());
        // Starts the order at quantity 1 with one blank participant, matching num = 1.
        campaginSubBean = new CampaginSubBean();
        campaginSubBean.setTrainId(campaginNewDetailBean.getTrainDetail().getTrainID());
        campaginSubBean.setQuantity("1");
        campaginSubBean.setActivers(new ArrayList<CampaginSubBean.ActiversBean>());
        campaginSubBean.getActivers().add(new CampaginSubBean.ActiversBean());
        campaginPeopAdapter = new CampaginPeopAdapter(this);
        campaginPeopAdapter.setData(campaginSubBean.getActivers());
        list.setAdapter(campaginPeopAdapter);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the count at 20 before anything changes, so num, the labels and the row
                // list stay equal.
                if (num >= 20) {
                    ToastUtil.showMessage("一个账号最多购买20张");
                    return;
                }
                num++;
                txtPeopNum.setText(num + "");
                txtMoneyUnit.setText("¥" + campaginNewDetailBean.getTrainDetail().getPrice() + " x " + num);
                float mongey = Float.valueOf(campaginNewDetailBean.getTrainDetail().getPrice()) * num;
                txtMoneyTotal.setText(Helper.getPriceFormat(mongey + ""));
                // Each extra ticket adds one blank participant row, so the row count follows num.
                campaginPeopAdapter.getData().add(new CampaginSubBean.ActiversBean());
                campaginPeopAdapter.notifyDataSetChanged();
            }
        });
        imgReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps at least one ticket and one row.
                if (num <= 1) return;
                if (campaginPeopAdapter.getData().size() > 1) {
                    // Removes the last row: with num 3 the row at index 2 goes, along with
                    // anything typed into it.
                    campaginPeopAdapter.getData().remove(num - 1);
                    campaginPeopAdapter.notifyDataSetChanged();
                }
                num--;
                txtPeopNum.setText(num + "");
                txtMoneyUnit.setText("¥" + campaginNewDetailBean.getTrainDetail().getPrice() + " x " + num);
                float mongey = Float.valueOf(campaginNewDetailBean.getTrainDetail().getPrice()) * num;
                txtMoneyTotal.setText(Helper.getPriceFormat(mongey + ""));
            }
        });
    }

    /**
     * Decrements num and refreshes the labels as the minus button does, but checks no lower bound
     * and removes no row from the adapter's list; it only asks the adapter to redraw.
     */
    public void reduce() {
        num--;
        txtPeopNum.setText(num + "");
        txtMoneyUnit.setText("¥" + campaginNewDetailBean.getTrainDetail().getPrice() + " x " + num);
        float mongey = Float.valueOf(campaginNewDetailBean.getTrainDetail().getPrice()) * num;
        txtMoneyTotal.setText(Helper.getPriceFormat(mongey + ""));
        campaginPeopAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only txtConfirm is registered with this listener in initView, so the other views never
        // reach this switch.
        switch (v.getId()) {
            case R.id.txt_confirm:
                submit();
                break;
        }
    }

    private void submit() {
        // Stops at the first row that fails a check and shows its message, so nothing is sent
        // until every row passes.
        for (CampaginSubBean.ActiversBean activersBean : campaginSubBean.getActivers()) {
            if (activersBean.getActiverName() == null || activersBean.getActiverName().length() == 0) {
                ToastUtil.showMessage("请填写参加人姓名");
                return;
            }
            if (!Helper.isMobileNO(activersBean.getActiverMobile())) {
                ToastUtil.showMessage("请填写正确电话号码");
                return;
            }
            // The ID-card number is optional: it is validated only when non-empty.
            if (activersBean.getCertificate() != null && activersBean.getCertificate().length() > 0 && !Helper.validate(activersBean.getCertificate())) {
                ToastUtil.showMessage("请填写正确身份证号码");
                return;
            }
        }
        // Quantity is written from num only here, so the value sent matches the count at submit
        // time.
        campaginSubBean.setQuantity(num + "");
        HashMap<String, String> param = new HashMap<>();
        // Blocks a second submit until SubmitListener or MyErrorListener makes the button
        // clickable again.
        txtConfirm.setClickable(false);
        String ans = JSON.toJSONString(campaginSubBean);
        LogUtils.i("hh", ans);
        param.put("orderParam", ans);

        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CAMPAGIN_JOIN.trim()), param, new SubmitListener(), new MyErrorListener());
        // Cancels any earlier request tagged with this activity before queueing the new one under
        // the same tag, so only the latest submit can answer.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("hh", requestCode + "   " + resultCode);
        // Results that are not RESULT_OK are ignored, including a cancelled contact pick.
        if (resultCode == Activity.RESULT_OK) {
            // 10000 is the request code used to start PayTypeActivity in SubmitListener; a
            // successful payment closes this screen with RESULT_OK.
            if (requestCode == 10000) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Any other request code is treated as a contact pick and used as the index of the
                // participant row to fill.
                ContentResolver reContentResolverol = getContentResolver();
                // URI
                Uri contactData = data.getData();
                // 查询
                @SuppressWarnings("deprecation")
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                // An empty or null cursor means no contact could be read, which leads to the
                // failure toast below.
                if (cursor != null && cursor.moveToFirst()) {
                    // 获得联系人名字
                    String username = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // 条件为联系人ID
                    String contactId = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts._ID));
                    // READ_CONTACTS is requested and then checked right away; the phone query runs
                    // only if the permission is granted at that moment.
                    String[] mPermissionList = new String[]{
                            Manifest.permission.READ_CONTACTS
                    };
                    ActivityCompat.requestPermissions(this, mPermissionList, 100);
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage("无读取电话号码权限，请到权限管理设置！");
                    } else {
                        Cursor phone = reContentResolverol.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{contactId},
                                null);
                        // Every number of the contact is written to the same row, so the last
                        // number in the cursor is the one kept.
                        while (phone.moveToNext()) {
                            String usernumber = phone.getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Normalises the number, e.g. "+86 123-4567" loses dashes and spaces
                            // to become "+861234567", then its leading '+' triggers removal of
                            // "+86", leaving "1234567".
                            usernumber = usernumber.replace("-", "").replace(" ", "");
                            if (usernumber.length() > 0 && usernumber.charAt(0) == '+') {
                                usernumber = usernumber.replace("+86", "");
                            }
                            // requestCode must be a valid row index; a larger one makes get throw.
                            campaginPeopAdapter.getData().get(requestCode).setActiverMobile(usernumber);
                            campaginPeopAdapter.getData().get(requestCode).setActiverName(username);
                            LogUtils.i("hh", usernumber + "   " + username);
                        }
                        phone.close();
                        campaginPeopAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showMessage("号码选择失败，请查看是否有权限！");
                }
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Re-enables submit so the user can retry, and shows the Volley error text.
            txtConfirm.setClickable(true);
            ToastUtil.showMessage(volleyError.toString());
        }

    }


    class SubmitListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject json) {
            txtConfirm.setClickable(true);
            LogUtils.i("hh", json.toString());
            // msgState 1 means the call was processed; any other value shows the server's
            // msgContent.
            if (json.optInt("msgState") != 1) {
                ToastUtil.showMessage(json.optString("msgContent"));
            } else {
                OrderCampaginBean orderCampaginBean = JSON.parseObject(json.optString("returnValue"), OrderCampaginBean.class);
                // State "2" is success; any other known state is shown through strStates, and an
                // unknown one by msgContent.
                if (orderCampaginBean == null || orderCampaginBean.getState() == null || !orderCampaginBean.getState().equals("2")) {
                    String state = orderCampaginBean == null ? null : orderCampaginBean.getState();
                    // The pattern admits only a single digit 0 to 4, so the index always falls
                    // inside strStates; e.g. state "3" shows strStates[3].
                    if (state != null && state.matches("[0-4]")) {
                        ToastUtil.showMessage(strStates[Integer.valueOf(state)]);
                    } else {
                        ToastUtil.showMessage(json.optString("msgContent"));
                    }
                } else {

                    // Builds a one-product cart for PayTypeActivity with an empty shop name and
                    // id.
                    ShopCarBean shopCarBean = new ShopCarBean();
                    shopCarBean.setName("");
                    shopCarBean.setShopId("");
                    ShopCarBean.ProductBean productBean = new ShopCarBean.ProductBean();
                    productBean.setPrice(Float.valueOf(campaginNewDetailBean.getTrainDetail().getPrice()));
                    productBean.setMax(1);
                    // The cart line holds the unit price with count 1, whatever num was; the
                    // amount to pay comes from the server's order amount stored in totalPrice.
                    productBean.setNum(1);
                    productBean.setName(campaginNewDetailBean.getTrainDetail().getTitle());
                    productBean.setImg(campaginNewDetailBean.getTrainDetail().getImg());
                    productBean.setStrProductType(campaginNewDetailBean.getTrainDetail().getStartTime() + " - " +
                            campaginNewDetailBean.getTrainDetail().getEndTime());
                    productBean.setProductId(campaginNewDetailBean.getTrainDetail().getTrainID());
                    shopCarBean.getProductBeanList().add(productBean);
                    // Clearing first leaves this order as the only entry in the shared purchase
                    // list.
                    AppApplication.shopCarBeansBuy.clear();
                    AppApplication.shopCarBeansBuy.add(shopCarBean);
                    AppApplication.totalPrice = orderCampaginBean.getAmount() + "";

                    Intent mIntent = new Intent(SubmitCampaginActivity.this, PayTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ordernum", orderCampaginBean.getOrdercode());
                    bundle.putString("orderType", "8");
                    mIntent.putExtras(bundle);
                    // The 10000 request code is what onActivityResult checks to close this screen
                    // after payment.
                    startActivityForResult(mIntent, 10000);
                }
            }
        }
    }

}
