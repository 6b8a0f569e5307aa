/*
 * Turns a list of AddressListBean into rows showing name, phone and town, each with a
 * default-address check box and delete and modify buttons. Row actions are not handled here; each
 * is passed with the row position to a CheckBoxListener that the owner must supply through
 * setmCheckBoxListener before any row is tapped. The owner swaps data with setmListBean and must
 * call notifyDataSetChanged itself.
 */
package com.syrator.forest.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.mine.bean.AddressListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:地址的列表适配器
 */

public class AddressAdapter extends BaseAdapter {
    private LayoutInflater mInfalter;
    private Context mContext;
    int layout;
    /**
     * Starts empty, so getCount returns 0 until a list is set.
     */
    List<AddressListBean> mListBean=new ArrayList<>();
    CheckBoxListener mCheckBoxListener;
    public AddressAdapter(Context c, int lay) {
        mContext = c;
        layout = lay;
        mInfalter = LayoutInflater.from(mContext);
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
        // The id is the position itself, so ids are not stable when items are added or removed.
        return position;
    }

    public CheckBoxListener getmCheckBoxListener() {
        return mCheckBoxListener;
    }

    public void setmCheckBoxListener(CheckBoxListener mCheckBoxListener) {
        this.mCheckBoxListener = mCheckBoxListener;
    }

    /**
     * Callbacks the hosting screen implements; each receives the adapter position of the row acted
     * on.
     */
    public interface CheckBoxListener
    {
        public void setCheckListener(boolean isCheck, int position);
        public void deleteCheckListener(int position);
        public void modifyListener(int position);
    }

    /**
     * Reuses convertView and its tagged ViewHolder when the list recycles a row, so findViewById
     * runs once per created row. Each bind then rebinds the text, the check state and all three
     * listeners for the new position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.address_item, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtPhone = (TextView) convertView.findViewById(R.id.txt_phone);
            viewHolder.txtAddress= (TextView) convertView.findViewById(R.id.txt_address);
            viewHolder.txtDelete = (TextView) convertView.findViewById(R.id.txt_delete);
            viewHolder.txtModify= (TextView) convertView.findViewById(R.id.txt_modify);
            viewHolder.checkBox= (CheckBox) convertView.findViewById(R.id.check_default);
            convertView.setTag(viewHolder);
        }else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        AddressListBean addressListBean=mListBean.get(position);

        viewHolder.txtName.setText(addressListBean.getName());
        viewHolder.txtPhone.setText(addressListBean.getMobile());
        viewHolder.txtAddress.setText(addressListBean.getTown());
        // The old listener is removed before setChecked; otherwise the programmatic change on a
        // recycled row would be reported to the previous row's position.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // A default address is marked by the string "1", and any other value leaves the box
        // unchecked. equals is called on the value, so it must not be null.
        if(addressListBean.getDefaultAdress().equals("1")){
            viewHolder.checkBox.setChecked(true);
        }else {
            viewHolder.checkBox.setChecked(false);
        }

        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only checking is passed on; unchecking a box calls nothing.
                if(b)
                mCheckBoxListener.setCheckListener(b,position);
            }
        });
        viewHolder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckBoxListener.deleteCheckListener(position);
            }
        });
        viewHolder.txtModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckBoxListener.modifyListener(position);
            }
        });

        return convertView;
    }
    class ViewHolder {
        TextView txtName;//姓名
        TextView txtPhone;//电话号码
        TextView txtAddress;//地址
        TextView txtDelete;//删除按钮
        TextView txtModify;//修改按钮
        CheckBox checkBox;
    }

    public List<AddressListBean> getmListBean() {
        return mListBean;
    }

    /**
     * Stores the given reference instead of a copy, so the rows show the caller's own list.
     */
    public void setmListBean(List<AddressListBean> mListBean) {
        this.mListBean = mListBean;
    }
}
