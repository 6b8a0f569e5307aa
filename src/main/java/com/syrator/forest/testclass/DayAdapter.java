/*
 * Shows num rows (10 by default), always inflated from foot_print_item whatever layout the
 * constructor received. Rows are grouped in threes: each row at a position divisible by 3 shows
 * the relat_day block and hides line_bottom, and the other rows do the reverse.
 */
package com.syrator.forest.testclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;

import java.util.List;

public class DayAdapter extends BaseAdapter {

    private LayoutInflater mInfalter; // 布局装载器对象
    private Context mContext; // 上下文
    List<String> mProductBeans;
    int layout;
    /**
     * Row count returned by getCount; 10 unless the three-argument constructor supplies another
     * value.
     */
    int num=10;
    public DayAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);// 创建视图容器并设置上下文
    }
    public DayAdapter(Context context, int layout,int num ) {
        mContext = context;
        this.layout = layout;
        this.num =num;
        mInfalter = LayoutInflater.from(mContext);// 创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        return num;
    }

    @Override
    public Object getItem(int position) {
        // Reads mProductBeans directly, so that list must be assigned and cover every reported
        // position.
        return mProductBeans.get(position);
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
            // The holder holds no looked-up views; the two toggled views are found again on each
            // bind.
            convertView = mInfalter.inflate(R.layout.foot_print_item, parent, false);// 由布局文件生成视图对象
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
            // Example: positions 0, 3, 6 and 9 show the day block, while 1, 2, 4, 5, 7 and 8 show
            // the bottom line. Both branches set both views, because recycled views keep their
            // previous visibility.
            if (position%3==0){
                convertView.findViewById(R.id.relat_day).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
            }else {
                convertView.findViewById(R.id.relat_day).setVisibility(View.GONE);
                convertView.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
            }
        return convertView;
    }

    // 创建内部类，用来装载某个item布局中的全部元素
    class ViewHolder {
        TextView txtProductName;
        ImageView imagProduct;
        GridView mgGridView;
    }
}
