/*
 * Supplies one row per DayListBean in mProductBeans, always inflated from foot_print_item. Rows
 * bind no bean data. getView only switches the day header and bottom divider by position, so the
 * list length alone decides what is drawn. The list starts empty and is replaced by reference
 * through setmProductBeans.
 */
package com.syrator.forestqd.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.FootPrintDetailBean;

import java.util.ArrayList;
import java.util.List;

public class FootPrintDeatilAdapter extends BaseAdapter {
    private Context mContext;
    int layout;
    List<FootPrintDetailBean.DayListBean> mProductBeans = new ArrayList<>();
    private LayoutInflater mInfalter;

    public FootPrintDeatilAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public FootPrintDeatilAdapter(Context context, int layout, int num) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mProductBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.foot_print_item, parent, false);
            // The holder is tagged with no views filled in. The two views are therefore looked up
            // with findViewById on every bind.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions 0, 3, 6 and so on show relat_day and hide line_bottom. For example, position 4
        // gives 4 % 3 = 1, so its header is hidden and its divider shown.
        if (position % 3 == 0) {
            convertView.findViewById(R.id.relat_day).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
        } else {
            // Both branches set both views, which stops a recycled row from keeping the other
            // pattern.
            convertView.findViewById(R.id.relat_day).setVisibility(View.GONE);
            convertView.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView txtProductName;
        GridView mgGridView;
        ImageView imagProduct;
    }


    public List<FootPrintDetailBean.DayListBean> getmProductBeans() {
        return mProductBeans;
    }

    public void setmProductBeans(List<FootPrintDetailBean.DayListBean> mProductBeans) {
        // Keeps the caller's list object, so getCount reflects that list's current size.
        this.mProductBeans = mProductBeans;
    }


}
