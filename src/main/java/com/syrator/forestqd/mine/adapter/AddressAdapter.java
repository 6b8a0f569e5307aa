/*
 * Binds a list of AddressListBean entries to rows that show name, mobile number and full address,
 * plus a default-address checkbox and delete and modify buttons. Each row forwards the user's
 * action, with the row's position, to the CheckBoxListener set through setmCheckBoxListener. The
 * caller supplies the data with setmListBean and the callbacks with the listener setter. getView
 * reads both fields on every bind, so the current list and listener are always the ones used.
 */
package com.syrator.forestqd.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.AddressListBean;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private Context mContext;
    int layout;
    /**
     * Starts empty, so getCount returns 0 until setmListBean runs. The setter keeps the caller's
     * list object itself, so later edits to that list show up on the next layout pass.
     */
    List<AddressListBean> mListBean = new ArrayList<>();
    private LayoutInflater mInfalter;

    public AddressAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is only the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.address_item, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtPhone = (TextView) convertView.findViewById(R.id.txt_phone);
            viewHolder.txtAddress = (TextView) convertView.findViewById(R.id.txt_address);
            viewHolder.txtDelete = (TextView) convertView.findViewById(R.id.txt_delete);
            viewHolder.txtModify = (TextView) convertView.findViewById(R.id.txt_modify);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_default);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bound field is reset from the bean on each call. convertView may be a recycled row
        // still holding another entry's text and checked state.
        AddressListBean addressListBean = mListBean.get(position);
        viewHolder.txtName.setText(addressListBean.getName());
        viewHolder.txtPhone.setText(addressListBean.getMobile());
        viewHolder.txtAddress.setText(addressListBean.getAllAdress());
        // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
        // checked state would fire the previous callback with that row's stale position.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // A default flag of "1" checks the box and any other string unchecks it. A null flag
        // throws NullPointerException here.
        if (addressListBean.getDefaultAdress().equals("1")) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked is reported. Unchecking a box makes no callback.
                if (isChecked) {
                    // All three callbacks use mCheckBoxListener directly. It must be set before
                    // the user touches a row, or a NullPointerException is thrown.
                    mCheckBoxListener.setCheckListener(isChecked, position);
                }
            }
        });
        // Listeners are rebuilt on each bind, so a recycled row reports its current position
        // rather than the one it was first inflated for.
        viewHolder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBoxListener.deleteCheckListener(position);
            }
        });
        viewHolder.txtModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBoxListener.modifyListener(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView txtName,
                txtPhone,
                txtAddress,
                txtDelete,
                txtModify;
        CheckBox checkBox;
    }

    public List<AddressListBean> getmListBean() {
        return mListBean;
    }

    public void setmListBean(List<AddressListBean> mListBean) {
        this.mListBean = mListBean;
    }


    /**
     * Receives a row position for each of the three row actions. For setCheckListener, ischeck is
     * always true.
     */
    public interface CheckBoxListener {
        void setCheckListener(boolean ischeck, int position);

        void deleteCheckListener(int position);

        void modifyListener(int position);
    }

    CheckBoxListener mCheckBoxListener;

    public CheckBoxListener getmCheckBoxListener() {
        return mCheckBoxListener;
    }

    public void setmCheckBoxListener(CheckBoxListener mCheckBoxListener) {
        this.mCheckBoxListener = mCheckBoxListener;
    }
}
