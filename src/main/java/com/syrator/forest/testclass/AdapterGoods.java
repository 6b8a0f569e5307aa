/*
 * Shows num rows (10 by default) from the layout passed in. Each row holds a ListView with id
 * list_product, bound to one shared inner adapter of three good_product_item cells, and may hold a
 * txt_btn view that opens LogisticsActivity. On every getView the nested list is rebound and
 * handed to Helper.setListViewHeightBasedOnChildren. The click listener is then reattached.
 */
package com.syrator.forest.testclass;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.mine.logistics.LogisticsActivity;
import com.syrator.forest.util.Helper;

import java.util.List;

public class AdapterGoods extends BaseAdapter {

    private LayoutInflater mInfalter; // 布局装载器对象
    public Context mContext; // 上下文
    List<String> mProductBeans;
    int layout;

    /**
     * Row count returned by getCount; 10 unless the three-argument constructor supplies another
     * value.
     */
    int num=10;
    public AdapterGoods(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);// 创建视图容器并设置上下文
    }
    public AdapterGoods(Context context, int layout, int num ) {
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
        // Reads mProductBeans directly, so that list must be assigned and hold at least num
        // entries for every position getCount reports.
        return mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Shared by all rows; reports three cells and binds no data to them.
     */
    private BaseAdapter mAdapterxin=new BaseAdapter() {
        @Override
        public int getCount() {
            return 3;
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

            // A recycled cell is returned unchanged, since nothing position-specific is shown.
            if (convertView == null) {
                convertView = mInfalter.inflate(R.layout.good_product_item, parent, false);// 由布局文件生成视图对象
            }

            return convertView;
        }

    };
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(layout, parent, false);// 由布局文件生成视图对象
            // Both views are looked up once at creation and cached in the holder for recycled
            // rows.
            viewHolder.mListView=(ListView) convertView.findViewById(R.id.list_product);
            viewHolder.txtLogistics=(TextView) convertView.findViewById(R.id.txt_btn);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.mListView.setAdapter(mAdapterxin);
        // Called after setAdapter so that it works on the nested list with its three items already
        // bound.
        Helper.setListViewHeightBasedOnChildren(viewHolder.mListView);
        // Row layouts without R.id.txt_btn leave this null; such rows simply get no logistics
        // click.
        if (viewHolder.txtLogistics!=null){
            // The listener is replaced on each bind and starts LogisticsActivity from mContext
            // with no extras.
            viewHolder.txtLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(mContext, LogisticsActivity.class);
                    mContext.startActivity(i);
                }
            });
        }
        return convertView;
    }

    // 创建内部类，用来装载某个item布局中的全部元素
    class ViewHolder {
        TextView txtProductName;
        TextView txtLogistics;
        ImageView imagProduct;
        ListView mListView;
    }
}
