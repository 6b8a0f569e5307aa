/*
 * Supplies one row per DayListBean held in mProductBeans, inflating foot_print_item for each. No
 * bean fields are bound. getView only chooses, by position, whether the day header or the bottom
 * divider is visible. The list begins empty and setmProductBeans replaces it by reference.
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

public class MyGiftAdapter extends BaseAdapter {
    private Context mContext;
    int layout;
    List<FootPrintDetailBean.DayListBean> mProductBeans = new ArrayList<>();
    private LayoutInflater mInfalter;

    public MyGiftAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public MyGiftAdapter(Context context, int layout, int num) {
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
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.foot_print_item, parent, false);
            // The tagged holder stays empty. Views are found with findViewById on each bind
            // instead.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every third row, starting at 0, shows the header and hides the divider. For example,
        // position 6 gives 6 % 3 = 0 and shows the header, while position 7 gives 1 and shows the
        // divider.
        if (position % 3 == 0) {
            convertView.findViewById(R.id.relat_day).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
        } else {
            // Each branch sets both views so recycled rows cannot keep the previous row's
            // visibility.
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
        // Stores the given list itself, so later changes to it affect getCount.
        this.mProductBeans = mProductBeans;
    }


}
