/*
 * Shows a fixed number of rows (num, 10 by default), each inflated from the layout passed in and
 * expected to hold a LinearListView with id horizontal_list. The outer getView reuses row views
 * through a ViewHolder stored as the view tag, then binds one shared inner adapter to that nested
 * list on every call. The inner adapter always reports six cells and sizes each to a third of the
 * display width minus 44dp. No row carries data of its own, so every row shows the same six cells.
 */
package com.syrator.forest.testclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.util.Helper;

import java.util.List;

public class AdapterDestination extends BaseAdapter {

    private LayoutInflater mInfalter; // 布局装载器对象
    public Context mContext; // 上下文
    List<String> mProductBeans;
    int layout;

    /**
     * Row count returned by getCount; stays 10 unless the three-argument constructor supplies
     * another value.
     */
    int num=10;
    public AdapterDestination(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);// 创建视图容器并设置上下文
    }
    public AdapterDestination(Context context, int layout,int num ) {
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
        // With no list assigned, the position itself is returned as the item, so callers receive
        // an Integer rather than a String.
        return mProductBeans == null ? position : mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * One instance shared by every row, so all nested lists show the same six cells.
     */
    private BaseAdapter mAdapterxin=new BaseAdapter() {
        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInfalter.inflate(R.layout.destination_sub_item, parent, false);// 由布局文件生成视图对象
            }

            // The cast relies on inflate(..., parent, false) having given the cell layout params
            // generated by its parent, which must be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) convertView.getLayoutParams();
            // Example: if the display is 1080px wide and dp2px(44) returns 132, then wid = 948 and
            // widthTab = 316px, so three cells fill the row; integer division drops any remainder.
            int wid=Helper.getDisplayWidth()-Helper.dp2px(44);
            int widthTab = wid/ 3;
            params.width = widthTab;
            convertView.setLayoutParams(params);
            return convertView;
        }

    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(layout, parent, false);// 由布局文件生成视图对象
            // The nested list is looked up once, when the row view is created, and kept in the
            // holder so recycled rows skip the lookup.
            viewHolder.horizontalScrollView=(com.linearlistview.LinearListView) convertView.findViewById(R.id.horizontal_list);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
            // Runs for both new and recycled rows, so every row ends up bound to the shared inner
            // adapter.
            viewHolder.horizontalScrollView.setAdapter(mAdapterxin);
        return convertView;
    }

    // 创建内部类，用来装载某个item布局中的全部元素
    class ViewHolder {
        TextView txtProductName;
        ImageView imagProduct;
        GridView mgGridView;
        com.linearlistview.LinearListView horizontalScrollView;
    }
}
