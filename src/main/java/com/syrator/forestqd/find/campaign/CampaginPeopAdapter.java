/*
 * Shows one editable form row per participant in the base adapter's mData list, and copies the
 * name, phone, certificate and remarks text back into that participant bean as the user types.
 * getView builds a row or reuses one, points its four text watchers at the row's position, and
 * then fills the fields from the bean. Tapping the contact icon requests contact-reading
 * permission; if the permission is already granted, it opens the system contact picker with the
 * row position as the request code. Deleting a row works only while more than one remains, and it
 * calls reduce() on the hosting SubmitCampaginActivity.
 */
package com.syrator.forestqd.find.campaign;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.CampaginSubBean;
import com.syrator.forestqd.index.sendgift.SendGiftBillAdapter;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.ToastUtil;

public class CampaginPeopAdapter extends AbsBaseAdapter<CampaginSubBean.ActiversBean> {

    private Context mContext;
    private LayoutInflater mInfalter;
    SendGiftBillAdapter sendGiftBillAdapter;
    TextView txtTotalPrice;
    public boolean isModify = false;
    boolean isReGift = false;
    /**
     * Field tags that tell each MyTextWatcher which bean setter receives the edited text.
     */
    static final int NAME = 1, PHONE = 2, CERTIFICATE = 3, INFO = 4;

    /**
     * The click handlers cast this context to Activity and to SubmitCampaginActivity, so any other
     * context type throws ClassCastException when the user taps.
     */
    public CampaginPeopAdapter(Context context) {

        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Watchers are created and attached only when a view is inflated. A recycled view keeps
        // its watchers and only their position changes, so listeners never stack up on the same
        // EditText.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.campagin_peop_item, parent, false);

            viewHolder.imgContact = (ImageView) convertView.findViewById(R.id.img_contact);
            viewHolder.imgDelete = (ImageView) convertView
                    .findViewById(R.id.img_delete);

            viewHolder.edName = (EditText) convertView
                    .findViewById(R.id.ed_name);
            viewHolder.edPhone = (EditText) convertView
                    .findViewById(R.id.ed_phone);
            viewHolder.edCertificate = (EditText) convertView
                    .findViewById(R.id.ed_certificate);
            viewHolder.edInfo = (EditText) convertView.findViewById(
                    R.id.ed_info);

            viewHolder.edWatcherName = new MyTextWatcher();
            viewHolder.edWatcherPhone = new MyTextWatcher();
            viewHolder.edWatcherCertificate = new MyTextWatcher();
            viewHolder.edWatcherInfo = new MyTextWatcher();

            viewHolder.edWatcherName.type = NAME;
            viewHolder.edWatcherPhone.type = PHONE;
            viewHolder.edWatcherCertificate.type = CERTIFICATE;
            viewHolder.edWatcherInfo.type = INFO;
            viewHolder.edName.addTextChangedListener(viewHolder.edWatcherName);
            viewHolder.edPhone
                    .addTextChangedListener(viewHolder.edWatcherPhone);
            viewHolder.edCertificate
                    .addTextChangedListener(viewHolder.edWatcherCertificate);
            viewHolder.edInfo.addTextChangedListener(viewHolder.edWatcherInfo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Positions must be updated before the setText calls, because setText fires
        // afterTextChanged. With a recycled row's old position, the new values would be written
        // into a different participant. In the right order, each setText writes the bean's own
        // value back into the same bean.
        viewHolder.edWatcherPhone.position = position;
        viewHolder.edWatcherName.position = position;
        viewHolder.edWatcherCertificate.position = position;
        viewHolder.edWatcherInfo.position = position;
        viewHolder.edName.setText(mData.get(position).getActiverName());
        viewHolder.edPhone.setText(mData.get(position).getActiverMobile());
        viewHolder.edCertificate.setText(mData.get(position).getCertificate());
        viewHolder.edInfo.setText(mData.get(position).getRemarks());

        viewHolder.imgContact.setOnClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                String[] mPermissionList = new String[]{Manifest.permission.READ_CONTACTS};
                Activity activity = (Activity) mContext;
                // The request uses code 100 and returns at once; the user's answer reaches the
                // Activity later. The check below therefore sees the permission as it stood before
                // this tap.
                ActivityCompat.requestPermissions(activity, mPermissionList, 100);
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showMessage("无读取电话号码权限，请到权限管理设置！");
                } else {

                    // the row position is used as request code to know which row gets the contact
                    Intent i = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    activity.startActivityForResult(i, position);
                }

            }
        });

        viewHolder.imgDelete
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // At least one participant row always remains; with a single row, the
                        // delete tap does nothing.
                        if (mData.size() > 1) {
                            // This removes by the position captured when the row was last bound.
                            // notifyDataSetChanged below rebinds every row, which refreshes the
                            // captured positions for later taps.
                            mData.remove(position);


                            SubmitCampaginActivity submitCampaginActivity = ((SubmitCampaginActivity) mContext);
                            submitCampaginActivity.reduce();
                            // Rebinding gives the remaining rows new positions in their watchers
                            // and click listeners. For example, after row 1 of 3 is removed, the
                            // old row 2 rebinds as position 1.
                            notifyDataSetChanged();
                        }
                    }
                });
        return convertView;
    }

    class ViewHolder {
        MyTextWatcher edWatcherName, edWatcherPhone;

        EditText edName, edPhone, edCertificate, edInfo;

        MyTextWatcher edWatcherCertificate, edWatcherInfo;

        ImageView imgContact, imgDelete;

    }

    /**
     * Each row has one instance per field. position is the mData index the row currently shows,
     * and type selects which bean field to write.
     */
    class MyTextWatcher implements TextWatcher {
        int position;

        int type;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // If type matches none of the four constants, nothing is written.
            if (type == NAME) {
                mData.get(position).setActiverName(s.toString());

            } else if (type == PHONE) {
                mData.get(position).setActiverMobile(s.toString());

            } else if (type == CERTIFICATE) {
                mData.get(position).setCertificate(s.toString());

            } else if (type == INFO) {
                mData.get(position).setRemarks(s.toString());

            }
        }
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();

    }
}
