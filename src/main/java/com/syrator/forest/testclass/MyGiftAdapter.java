/*
 * Supplies an AdapterView with a fixed number of rows, each inflated from the layout resource
 * passed to the constructor. The row count comes from num rather than from a data list, so rows
 * carry no per-item content. getView inflates a row only when no recycled view is passed in, and
 * tags it with a holder so it can be reused. An inner adapter inflates three sub-item rows in the
 * same reuse pattern.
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
import com.linearlistview.LinearListView;

import java.util.List;

public class MyGiftAdapter extends BaseAdapter {
    public Context mContext;
    int layout;
    private LayoutInflater mInfalter;
    /**
     * Row count returned by getCount; 10 unless the three-argument constructor overrides it.
     */
    int num = 10;
    List<String> mProductBeans;

    public MyGiftAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        // Built once from the context and shared by getView and the inner adapter.
        mInfalter=LayoutInflater.from(mContext);
    }

    public MyGiftAdapter(Context context, int layout,int num) {
        mContext = context;
        this.layout = layout;
        this.num=num;
        mInfalter=LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        // Independent of any list: the two-argument constructor always yields 10 rows.
        return num;
    }

    @Override
    public Object getItem(int position) {
        return mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids hold only while the row order stays fixed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // No recycled row is available, so inflate with attachToRoot false (the parent list adds
        // the row itself) and tag it so a later reuse can recover the holder.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInfalter.inflate(layout,parent,false);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        return convertView;
    }
    /**
     * Inner adapter with a fixed count of three; getItem returns the position itself, and rows
     * come from my_gift_sub_item unless a recycled view is passed.
     */
    private BaseAdapter mAdapterxin =new BaseAdapter() {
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

            if(convertView==null){
                convertView=mInfalter.inflate(R.layout.my_gift_sub_item,parent,false);
            }
            return convertView;

        }
    };
    /**
     * Kept as the row's tag so reused rows skip building a new holder.
     */
    class ViewHolder {
        GridView mgGridView;
        LinearListView horizontalScrollView;
        ListView mListView;
        ImageView imagProduct;
        TextView txtProductName;
    }
}
