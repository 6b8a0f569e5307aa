package com.syrator.forestqd.shopcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.AddressListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Address rows of the receiving-address picker: name, phone and full address. Picking happens on
 * the row click in SelectAddressActivity, so the edit actions of the shared row layout (delete,
 * modify, default box) are hidden here.
 */
public class AddressSelectAdapter extends BaseAdapter {
    private Context mContext;
    int layout;
    List<AddressListBean> mListBean = new ArrayList<>();
    private LayoutInflater mInfalter;

    public AddressSelectAdapter(Context context, int layout) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(layout, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtPhone = (TextView) convertView.findViewById(R.id.txt_phone);
            viewHolder.txtAddress = (TextView) convertView.findViewById(R.id.txt_address);
            convertView.findViewById(R.id.txt_delete).setVisibility(View.GONE);
            convertView.findViewById(R.id.txt_modify).setVisibility(View.GONE);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_default);
            // The box only marks the default address here; it cannot be changed from this list.
            viewHolder.checkBox.setEnabled(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AddressListBean addressListBean = mListBean.get(position);
        viewHolder.txtName.setText(addressListBean.getName());
        viewHolder.txtPhone.setText(addressListBean.getMobile());
        viewHolder.txtAddress.setText(addressListBean.getAllAdress());
        viewHolder.checkBox.setChecked("1".equals(addressListBean.getDefaultAdress()));
        return convertView;
    }

    class ViewHolder {
        TextView txtName, txtPhone, txtAddress;
        CheckBox checkBox;
    }

    public List<AddressListBean> getmListBean() {
        return mListBean;
    }

    /**
     * Keeps the given list (null gives none); the caller calls notifyDataSetChanged after it.
     */
    public void setmListBean(List<AddressListBean> mListBean) {
        this.mListBean = mListBean == null ? new ArrayList<AddressListBean>() : mListBean;
    }
}
