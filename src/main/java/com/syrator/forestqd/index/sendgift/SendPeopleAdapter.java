/*
 * Lists gift receivers, each row holding name and phone fields, a contact picker, a selection
 * checkbox and a nested list of product counts. Typing writes straight back into the receiver
 * beans through per-row watchers, whose position is re-pointed every time a row is bound. The
 * contact picker is started from SendSubmitActivity with the row position as its request code.
 * Refreshing the list also rewrites the shared total price from the bill adapter.
 */
package com.syrator.forestqd.index.sendgift;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.MyListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SendPeopleAdapter extends BaseAdapter {
    /**
     * When true, rows show a checkbox whose state is written to the receiver's choice flag.
     */
    public boolean isModify = false;
    List<GiftSubmitBean.UsersBean> mListBeans;
    /**
     * The context must be a SendSubmitActivity, since the constructor casts it and throws
     * ClassCastException otherwise.
     */
    SendSubmitActivity sendSubmitActivity;
    private Context mContext;
    SendGiftBillAdapter sendGiftBillAdapter;
    TextView txtTotalPrice;
    private LayoutInflater mInfalter;
    /**
     * In regift mode the send label and the nested product list are hidden on every row.
     */
    boolean isReGift = false;

    public SendPeopleAdapter(Context context, TextView txtTotalPrice, SendGiftBillAdapter sendGiftBillAdapter, boolean isReGift) {
        mContext = context;
        this.txtTotalPrice = txtTotalPrice;
        this.sendGiftBillAdapter = sendGiftBillAdapter;
        this.isReGift = isReGift;
        sendSubmitActivity = (SendSubmitActivity) mContext;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mListBeans == null ? 0 : mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.send_people_item, parent, false);
            viewHolder.imgContact = (ImageView) convertView.findViewById(R.id.img_contact);
            viewHolder.myListView = (MyListView) convertView.findViewById(R.id.list_product);
            viewHolder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.check_man);
            viewHolder.edName = (EditText) convertView.findViewById(R.id.ed_name);
            viewHolder.edPhone = (EditText) convertView.findViewById(R.id.ed_phone);
            // Each inflated view gets its own pair of watchers, added once. They go on living with
            // the recycled view, so only their position changes on each bind.
            viewHolder.edWatcherName = new MyTextWatcher();
            viewHolder.edWatcherPhone = new MyTextWatcher();
            viewHolder.edWatcherName.type = 1;
            viewHolder.edWatcherPhone.type = 2;
            viewHolder.edName.addTextChangedListener(viewHolder.edWatcherName);
            viewHolder.edPhone.addTextChangedListener(viewHolder.edWatcherPhone);
            if (isReGift)
                convertView.findViewById(R.id.txt_send_label).setVisibility(View.GONE);
            else
                convertView.findViewById(R.id.txt_send_label).setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions are updated before setText because setText triggers afterTextChanged. If the
        // old position were kept, this row's text would be written into the previously bound
        // receiver.
        viewHolder.edWatcherPhone.position = position;
        viewHolder.edWatcherName.position = position;
        viewHolder.edName.setText(mListBeans.get(position).getReceiverName());
        viewHolder.edPhone.setText(mListBeans.get(position).getReceiverMobile());
        if (isReGift)
            viewHolder.myListView.setVisibility(View.GONE);
        else
            viewHolder.myListView.setVisibility(View.VISIBLE);
        // A fresh nested adapter is made on every bind, sharing the total price view and the bill
        // adapter so that per-receiver count changes reach the bill.
        PeopleGiftProAdapter peopleGiftProAdapter = new PeopleGiftProAdapter(mContext, txtTotalPrice, sendGiftBillAdapter);
        peopleGiftProAdapter.setmListBeans(mListBeans.get(position).getProductCount());
        viewHolder.myListView.setAdapter(peopleGiftProAdapter);
        viewHolder.imgContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请权限
                String[] mPermissionList = new String[]{Manifest.permission.READ_CONTACTS};
                SendSubmitActivity sendSubmitActivity = (SendSubmitActivity) mContext;
                // The permission request is asynchronous, so the check below sees the state from
                // before this request. On a first tap the picker does not open yet.
                ActivityCompat.requestPermissions(sendSubmitActivity, mPermissionList, 100);
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有授予该权限，就去提示用户请求权限
                    ToastUtil.showMessage("无读取电话号码权限，请到权限管理设置！");
                } else {//调到系统联系人界面
                    Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // The row position serves as the request code, which lets the activity's
                    // result handling know which receiver the picked contact belongs to.
                    sendSubmitActivity.startActivityForResult(i, position);
                }


            }
        });
        // The old listener is removed first so that setChecked on a recycled view cannot write
        // into the previously bound receiver.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(mListBeans.get(position).isChoice());
        // The listener is attached only in modify mode; outside it the checkbox is hidden and only
        // reflects the stored flag.
        if (isModify) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mListBeans.get(position).setIsChoice(isChecked);

                }
            });
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }


        return convertView;
    }

    public List<GiftSubmitBean.UsersBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<GiftSubmitBean.UsersBean> mListBeans) {

        this.mListBeans = mListBeans;
    }

    class ViewHolder {
        ImageView imgProduct, imgContact;
        MyListView myListView;
        AppCompatCheckBox checkBox;
        EditText edName, edPhone;
        MyTextWatcher edWatcherName, edWatcherPhone;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        txtTotalPrice.setText(calculatePrice() + "");
    }

    float calculatePrice() {
        float totalPrice = 0;
        // Totals price × count over the bill adapter's products, so the result matches
        // PeopleGiftProAdapter's calculation. For example, 2 × 10.0 + 1 × 3.45 gives 23.45.
        for (ShopCarBean.ProductBean productBean : sendGiftBillAdapter.getmListBeans()) {
            totalPrice += productBean.getPrice() * productBean.getNum();
        }
        // The US symbols keep a dot separator, so the formatted string parses back with
        // Float.valueOf.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String p = decimalFormat.format(totalPrice);
        return Float.valueOf(p);
    }

    /**
     * Writes edits from one field into the receiver bean at the current position. The type field
     * selects whether the name or the mobile number is written.
     */
    class MyTextWatcher implements TextWatcher {

        int position;
        int type;//1-name,2-phone

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any type other than 1 or 2 ignores the edit.
            if (type == 1)
                mListBeans.get(position).setReceiverName(s.toString());
            else if (type == 2)
                mListBeans.get(position).setReceiverMobile(s.toString());
        }
    }
}
