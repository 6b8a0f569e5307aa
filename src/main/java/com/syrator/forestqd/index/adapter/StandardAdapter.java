package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The product parameter table (规格参数) of the product detail pages: one row per parameter, its
 * name and its value.
 */
public class StandardAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    List<ProductBean.ReturnValueBean.ProductBasicParameterBean> mListBeans = new ArrayList<>();

    public StandardAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The detail answer may carry no parameter list; that shows an empty table.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.standard_item, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtValue = (TextView) convertView.findViewById(R.id.txt_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtName.setText(mListBeans.get(position).getName());
        viewHolder.txtValue.setText(mListBeans.get(position).getValue());
        return convertView;
    }

    class ViewHolder {
        TextView txtName;
        TextView txtValue;
    }

    public List<ProductBean.ReturnValueBean.ProductBasicParameterBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Keeps the caller's list by reference without notifying. Call notifyDataSetChanged
     * afterwards when the adapter is already shown.
     */
    public void setmListBeans(List<ProductBean.ReturnValueBean.ProductBasicParameterBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
