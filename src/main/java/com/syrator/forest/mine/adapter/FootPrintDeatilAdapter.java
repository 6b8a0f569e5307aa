/*
 * Turns a list of FootPrintDetailBean.DayListBean into foot_print_item rows. The only change per
 * row is a date header shown at every third position. No item fields are bound to the row views;
 * the list size only decides how many rows appear. setmProductBeans replaces the list without
 * notifying the list view.
 */
package com.syrator.forest.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.mine.bean.FootPrintDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:足迹详情的列表适配器
 */

public class FootPrintDeatilAdapter extends BaseAdapter {
    private LayoutInflater mInfalter;
    private Context mContext;
    int layout;
    List<FootPrintDetailBean.DayListBean> mProductBeans=new ArrayList<>();

    public FootPrintDeatilAdapter(Context c, int lay) {
        mContext = c;
        layout = lay;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * The id argument is accepted but not stored, so this behaves like the two-argument
     * constructor.
     */
    public FootPrintDeatilAdapter(Context c, int lay, int id) {
        mContext = c;
        layout = lay;
        mInfalter = LayoutInflater.from(mContext);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // Always inflates foot_print_item; the layout given to the constructor is stored but
            // not used here.
            convertView = mInfalter.inflate(R.layout.foot_print_item, parent, false);

            // The holder's fields are left unset, so the visibility changes below look up their
            // views on every bind.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 每三项显示一次日期栏
        if(position % 3 == 0){
            // Positions 0, 3, 6 and so on show the date bar and hide the bottom line. Position 4
            // gives 4 % 3 = 1, so the bar is hidden and the line shown. Both branches set both
            // views, so a recycled row never keeps the wrong state.
            convertView.findViewById(R.id.relat_day).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.relat_day).setVisibility(View.GONE);
            convertView.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    class ViewHolder {
        TextView txtProductName;
        ImageView imagProduct;
        GridView mgGridView;
    }

    public List<FootPrintDetailBean.DayListBean> getmProductBeans() {
        return mProductBeans;
    }

    public void setmProductBeans(List<FootPrintDetailBean.DayListBean> mProductBeans) {
        this.mProductBeans = mProductBeans;
    }
}
