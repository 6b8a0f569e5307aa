/*
 * Lists order rows, each inflated from the constructor's layout, with its status, total-price and
 * button views hidden. Each row holds an inner ListView that gets a shared three-row product
 * adapter. After setting that adapter, getView passes the inner list to
 * Helper.setListViewHeightBasedOnChildren, so the helper sees the rows it works on. The row count
 * is num, 10 by default.
 */
package com.syrator.forest.testclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.util.Helper;
import com.linearlistview.LinearListView;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    public Context mContext;
    int layout;
    private LayoutInflater mInfalter;
    /**
     * getCount returns this value, not the size of any list.
     */
    int num = 10;
    List<String> mProductBeans;

    public OrderAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter=LayoutInflater.from(mContext);
    }

    public OrderAdapter(Context context, int layout,int num) {
        mContext = context;
        this.layout = layout;
        this.num=num;
        mInfalter=LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return num;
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
        // Views are hidden and the inner list is looked up only on first inflation. Recycled rows
        // keep that state, so the work is not repeated.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInfalter.inflate(layout,parent,false);
            viewHolder.mListView= (ListView) convertView.findViewById(R.id.list_product);
            // These three views are hidden in every row this adapter builds.
            convertView.findViewById(R.id.txt_deal_success).setVisibility(View.GONE);
            convertView.findViewById(R.id.txt_total_price).setVisibility(View.GONE);
            convertView.findViewById(R.id.txt_btn).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        /**
         * 嵌套的listview 避免
         */
        viewHolder.mListView.setAdapter(mAdapterxin);
        // Called after setAdapter on every getView, because the adapter is reassigned each time a
        // row is bound.
        Helper.setListViewHeightBasedOnChildren(viewHolder.mListView);
        return convertView;
    }
    /**
     * One instance serves every order row's inner list. It shows three rows from good_product_item
     * and reuses the recycled view when one is passed.
     */
    private BaseAdapter mAdapterxin =new BaseAdapter() {


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView==null){
                convertView=mInfalter.inflate(R.layout.good_product_item,parent,false);
            }
            return convertView;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // Fixed at three, so every order row shows three product rows regardless of data.
            return 3;
        }
    };
    /**
     * Only mListView is filled in by this adapter.
     */
    class ViewHolder {
        GridView mgGridView;
        LinearListView horizontalScrollView;
        ListView mListView;
        ImageView imagProduct;
        TextView txtProductName;
    }
}
