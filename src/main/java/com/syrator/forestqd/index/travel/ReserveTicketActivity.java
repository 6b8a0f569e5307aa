/*
 * Lets the user book tickets for one scenic spot and hands the resulting order to the payment
 * screen. onCreate reads the spot details, the chosen ticket's index and the play date from the
 * launching Intent. initView then fills the ticket summary and wires the quantity, contact-picker
 * and pay buttons. Tapping pay validates the name and phone and posts a reservation.
 * CallBackReserve turns a successful reply into a one-item cart entry plus an order number and
 * starts PayTypeActivity. onActivityResult either closes this screen after payment or fills the
 * name and phone from a picked contact.
 */
package com.syrator.forestqd.index.travel;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.TravelEatHotelUtils;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotDetailBean;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotTicketDetailBean;
import com.syrator.forestqd.index.bean.eathoteltravel.TicketOrderBean;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 景点门票预订
 */

public class ReserveTicketActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.imag_notice)
    ImageView imagNotice;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.relat_bar_parent)
    RelativeLayout relatBarParent;
    @Bind(R.id.txt_total_label)
    TextView txtTotalLabel;
    @Bind(R.id.txt_total)
    TextView txtTotal;
    @Bind(R.id.txt_pay)
    TextView txtPay;
    @Bind(R.id.line_pay)
    LinearLayout linePay;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_price)
    TextView txtPrice;
    @Bind(R.id.txt_descrip)
    TextView txtDescrip;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_tickest_name)
    TextView txtTickestName;
    @Bind(R.id.img_reduce)
    ImageView imgReduce;
    @Bind(R.id.txt_num)
    TextView txtNum;
    @Bind(R.id.img_add)
    ImageView imgAdd;
    @Bind(R.id.line_num)
    LinearLayout lineNum;
    @Bind(R.id.relat_room_choice)
    RelativeLayout relatRoomChoice;
    @Bind(R.id.txt_room_people_label)
    TextView txtRoomPeopleLabel;
    @Bind(R.id.img_help)
    ImageView imgHelp;
    @Bind(R.id.txt_room_people)
    EditText txtRoomPeople;
    @Bind(R.id.relat_room_people)
    RelativeLayout relatRoomPeople;
    @Bind(R.id.txt_room_phone_label)
    TextView txtRoomPhoneLabel;
    @Bind(R.id.txt_room_phone)
    EditText txtRoomPhone;
    @Bind(R.id.relat_room_phone)
    RelativeLayout relatRoomPhone;
    @Bind(R.id.txt_certificate_label)
    TextView txtCertificateLabel;
    @Bind(R.id.txt_certificate)
    EditText txtCertificate;
    @Bind(R.id.relat_certificate)
    RelativeLayout relatCertificate;
    @Bind(R.id.txt_room_coupon_label)
    TextView txtRoomCouponLabel;
    @Bind(R.id.txt_room_coupon)
    TextView txtRoomCoupon;
    @Bind(R.id.relat_room_coupon)
    RelativeLayout relatRoomCoupon;
    @Bind(R.id.txt_room_receipt_label)
    TextView txtRoomReceiptLabel;
    @Bind(R.id.txt_room_receipt)
    TextView txtRoomReceipt;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.relat_room_receipt)
    RelativeLayout relatRoomReceipt;
    @Bind(R.id.txt_buy_ill)
    TextView txtBuyIll;


    Context mContext;
    Intent i;
    /**
     * Spot passed in under the key SPOT_DEATIL; initView and the reservation code read its ticket
     * list at index pos, so the caller must supply a spot whose list has an entry there.
     */
    SpotDetailBean spotDetail;
    /**
     * Set only by CallBack after a ticket-detail reply parses; null until then.
     */
    ReturnValueBean<SpotTicketDetailBean> mReturnValue;
    TravelEatHotelUtils travelEatHotelUtils = new TravelEatHotelUtils();
    /**
     * Index of the chosen ticket in spotDetail's ticket list; 0 when the Intent has no pos extra.
     */
    int pos;
    /**
     * Play date string from the caller, shown on screen and sent to the server with a midnight
     * time appended.
     */
    String date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_ticket);
        ButterKnife.bind(this);
        mContext = this;
        i = getIntent();
        spotDetail = (SpotDetailBean) getIntent().getSerializableExtra("SPOT_DEATIL");
        pos=getIntent().getIntExtra("pos",0);
        date=getIntent().getStringExtra("date");
        initView();
    }

    float price = 0;
    float totalPrice = 0;

    private void initView() {
        search.setText("门票预订");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imagNotice.setVisibility(View.GONE);

        imgBack.setOnClickListener(this);
        txtPay.setOnClickListener(this);
        txtName.setText(spotDetail.getName());
        // Shows the chosen ticket's unit price with a ¥ prefix, e.g. a price of 50 shows ¥50.
        txtPrice.setText("¥"+spotDetail.getTicketList().get(pos).getPrice());
        txtTime.setText("游玩日期："+date);
        txtTickestName.setText(spotDetail.getName());
        txtDescrip.setText(spotDetail.getDepict());



        // Requests READ_CONTACTS and then checks the grant immediately. Without the grant it shows
        // a toast and does not open the contact picker.
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] mPermissionList = new String[]{android.Manifest.permission.READ_CONTACTS};
                ActivityCompat.requestPermissions(ReserveTicketActivity.this, mPermissionList, 100);
                if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showMessage("无读取电话号码权限，请到权限管理设置！");
                    return;
                }
                // The picked contact comes back to onActivityResult under request code 100.
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

                startActivityForResult(i, 100);
            }
        });


        // Adds one ticket per tap while ticketNum is below 20; at 20 a toast is shown and the
        // count stays.
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ticketNum >= 20) {
                    ToastUtil.showMessage("一次最多购买10张");
                } else {
                    ticketNum++;
                    txtNum.setText("" + ticketNum);
                }
            }
        });

        // Removes one ticket per tap but never goes below 1; at 1 the tap does nothing.
        imgReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ticketNum > 1) {
                    ticketNum--;
                    txtNum.setText("" + ticketNum);
                }
            }
        });
    }

    String ticketName = "";
    /**
     * Ticket quantity sent as productcount. It starts at 1, and the plus and minus handlers keep
     * it between 1 and 20.
     */
    int ticketNum = 1;

    @Override
    public void onClick(View view) {
        // Only the back and pay buttons are registered with this listener in initView. The
        // detail-dialog case reads the first item of mReturnValue, so it needs a parsed
        // ticket-detail reply.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_see_detail:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("门票详情");
                builder.setMessage(mReturnValue.getReturnValue().get(0).getInfo());
                builder.show();
                break;
            case R.id.txt_pay:
                reserveTicket();
                break;
        }
    }

    /**
     * Any msgState other than 1 shows the server's msgContent; otherwise the whole reply is parsed
     * into mReturnValue.
     */
    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }

            mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<SpotTicketDetailBean>>() {
            });

        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    void getTicketDetail() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("ticketId", spotDetail.getID());
        travelEatHotelUtils.getTicketDetail(API.TICKET_DETAIL, mContext, paramMap, new CallBack());
    }

    /**
     * Nothing is sent when the name is empty or the phone fails Helper.isMobileNO; each case shows
     * its own toast and returns.
     */
    void reserveTicket() {
        String name = txtRoomPeople.getText().toString();
        String phone = txtRoomPhone.getText().toString();
        String certificate = txtCertificate.getText().toString();
        if (name == null || name.equals("")) {
            ToastUtil.showMessage("请输入合法名称");
            return;
        }
        if (phone == null || phone.equals("") || !Helper.isMobileNO(phone)) {
            ToastUtil.showMessage("请输入电话号码");
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("spotId", spotDetail.getSpotId());
        // The ticket id comes from the ticket at pos, the same entry whose price is shown on
        // screen.
        paramMap.put("ticketId", spotDetail.getTicketList().get(pos).getTicketId());
        paramMap.put("productcount", "" + ticketNum);
        paramMap.put("name", name);
        paramMap.put("phone", phone);
        paramMap.put("dateOfPlay", date+" 00:00:00");
        // idCard is optional and is sent only when the certificate field has text.
        if (certificate != null && certificate.length() > 0) {
            paramMap.put("idCard", certificate);
        }
        LogUtils.i("hh", paramMap.toString());

        travelEatHotelUtils.getTicketDetail(API.TICKET_RESERVE_2, mContext, paramMap, new CallBackReserve());

    }

    /**
     * msgState other than 1 shows msgContent. A returnValue that parses to null, or an order whose
     * state is "1", shows an order-failed toast and stops before payment.
     */
    class CallBackReserve implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                TicketOrderBean ticketOrderBean = JSON.parseObject(response.optString("returnValue"), TicketOrderBean.class);
                if (ticketOrderBean == null || (ticketOrderBean.getState() != null && ticketOrderBean.getState().equals("1"))) {
                    ToastUtil.showMessage("下单失败");
                    return;
                }

                // The cart entry describes the chosen ticket with quantity 1 and its unit price
                // whatever ticketNum is. The order amount from the server goes separately into
                // AppApplication.totalPrice.
                ShopCarBean shopCarBean = new ShopCarBean();
                shopCarBean.setName("");
                shopCarBean.setShopId("");
                ShopCarBean.ProductBean productBean = new ShopCarBean.ProductBean();
                productBean.setPrice(Float.valueOf(spotDetail.getTicketList().get(pos).getPrice()));
                productBean.setMax(1);
                productBean.setNum(1);
                productBean.setName(spotDetail.getTicketList().get(pos).getName());
                productBean.setImg(spotDetail.getImg());
                productBean.setStrProductType(spotDetail.getTicketList().get(pos).getInfo());
                productBean.setProductId(spotDetail.getTicketList().get(pos).getTicketId());
                shopCarBean.getProductBeanList().add(productBean);

                // The shared buy list is cleared first so it holds only this ticket entry when the
                // payment screen starts.
                AppApplication.shopCarBeansBuy.clear();
                AppApplication.shopCarBeansBuy.add(shopCarBean);
                Intent mIntent = new Intent(ReserveTicketActivity.this, PayTypeActivity.class);
                Bundle bundle = new Bundle();
                AppApplication.totalPrice = ticketOrderBean.getAmount();
                bundle.putString("ordernum", ticketOrderBean.getCode());
                bundle.putString("name", "门票");
                bundle.putString("orderType", "2");
                mIntent.putExtras(bundle);
                // Request code 2 lets onActivityResult close this screen once payment returns
                // RESULT_OK.
                ReserveTicketActivity.this.startActivityForResult(mIntent, 2);

            }

        }

        @Override
        public void onResponseFailed(VolleyError error) {
            Log.i("hh", error.toString());
            ToastUtil.showMessage(error.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Payment done: report RESULT_OK to the screen that opened this one and close.
            if (requestCode == 2) {
                setResult(RESULT_OK);
                finish();
            }
            if (requestCode == 100) {

                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();

                // The first row of the picked contact gives its display name and the _id used to
                // look up its phone numbers.
                Cursor cursor = this.managedQuery(contactData, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    LogUtils.i("hhs", cursor.getCount() + "");
                    String username = cursor.getString(cursor.getColumnIndex("display_name"));
                    String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                    // The phone lookup needs READ_CONTACTS, so the permission is requested and
                    // checked again here. Without it neither the name nor the phone is filled.
                    String[] mPermissionList = new String[]{android.Manifest.permission.READ_CONTACTS};
                    ActivityCompat.requestPermissions(this, mPermissionList, 100);
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage("无读取电话号码权限，请到权限管理设置！");
                        return;
                    }

                    Cursor phone = reContentResolverol.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null);
                    // Each number overwrites the phone field, so a contact with several numbers
                    // ends up showing the last row's number.
                    while (phone.moveToNext()) {
                        String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        // 去掉号码中的分隔符和国家区号
                        usernumber = usernumber.replace("-", "");
                        usernumber = usernumber.replace(" ", "");
                        // Example: "+86 123-4567" becomes "+861234567" after the two replaces,
                        // then "1234567" once +86 is removed. A number with a different leading
                        // country code keeps its prefix.
                        if (usernumber.length() > 0 && usernumber.charAt(0) == '+') {
                            usernumber = usernumber.replace("+86", "");
                        }
                        LogUtils.i("hh", usernumber + "   " + username);

                        txtRoomPhone.setText(usernumber);
                    }
                    phone.close();
                    // The name is set after the loop, so it is filled even when the contact has no
                    // phone rows.
                    txtRoomPeople.setText(username);

                } else {
                    // Reached when the picked contact URI yields no row.
                    ToastUtil.showMessage(getResources().getString(R.string.phone_number_is_error));
                }
            }
        }
    }
}
