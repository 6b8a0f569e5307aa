/*
 * Shows num rows (10 by default), each inflated from the layout passed in, with no data bound.
 * Recycled views are reused through a ViewHolder tag.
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

import java.util.List;

public class AdapterOpen extends BaseAdapter {

    private LayoutInflater mInfalter; // 布局装载器对象
    private Context mContext; // 上下文
    List<String> mProductBeans;
    int layout;
    /**
     * Row count returned by getCount; 10 unless the three-argument constructor overrides it.
     */
    int num=10;
    public AdapterOpen(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);// 创建视图容器并设置上下文
    }
    public AdapterOpen(Context context, int layout,int num ) {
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
        // Reads mProductBeans directly, so that list must be assigned and cover every position up
        // to num - 1.
        return mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The holder is created without looking up any child views, so a recycled row is returned
        // exactly as it was.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(layout, parent, false);// 由布局文件生成视图对象
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        return convertView;
    }

    // 创建内部类，用来装载某个item布局中的全部元素
    class ViewHolder {
        TextView txtProductName;
        ImageView imagProduct;
        GridView mgGridView;
    }
}
