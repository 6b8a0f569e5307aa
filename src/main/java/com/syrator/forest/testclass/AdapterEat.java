/*
 * Shows num rows (5 by default), each holding a horizontal RecyclerView found by id recyclerview.
 * The nested list is set up once, when a row view is first inflated, and its holder is kept as the
 * view tag. Every getView then attaches a new RecyclerAdapter over beanList, so all rows show the
 * same beans. The two-argument constructor fills beanList with eight beans; the three-argument one
 * leaves it empty. A separate inner BaseAdapter reports 20 cells, each sized to a third of the
 * display width minus 44dp.
 */
package com.syrator.forest.testclass;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.testclass.bean.ModelBean;
import com.syrator.forest.util.Helper;
import com.syrator.forest.widgit.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AdapterEat extends BaseAdapter {

    private LayoutInflater mInfalter; // 布局装载器对象
    public Context mContext; // 上下文
    List<String> mProductBeans;
    int layout;
    /**
     * Shared by every row's RecyclerAdapter; the beans are not copied per row.
     */
    ArrayList<ModelBean> beanList=new ArrayList<ModelBean>();

    /**
     * Row count returned by getCount; 5 unless the three-argument constructor overrides it.
     */
    int num=5;
    public AdapterEat(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);// 创建视图容器并设置上下文
        // Adds eight beans titled "i0" through "i7".
        for (int i=0;i<8;i++){
            ModelBean bean=new ModelBean();
            bean.setTitle("i"+i);
            beanList.add(bean);
        }
    }
    /**
     * This constructor does not fill beanList, so rows built through it get a RecyclerAdapter over
     * an empty list.
     */
    public AdapterEat(Context context, int layout,int num ) {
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
        // When no list is assigned, the position itself is returned as the item.
        return mProductBeans != null ? mProductBeans.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Reports 20 cells, each inflated from eat_live_travel_sub_item and given a third of the
     * usable width.
     */
    private BaseAdapter mAdapterxin=new BaseAdapter() {
        @Override
        public int getCount() {
            return 20;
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
                convertView = mInfalter.inflate(R.layout.eat_live_travel_sub_item, parent, false);// 由布局文件生成视图对象
            }
            // Logs each bound cell position under the tag "hh".
            Log.i("hh",""+position);
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) convertView.getLayoutParams();
            // Example: a 1080px display where dp2px(44) returns 132 gives 948 / 3 = 316px per
            // cell.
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
            viewHolder.mRecyclerView=(RecyclerView) convertView.findViewById(R.id.recyclerview);
            // Horizontal, non-reversed scrolling, set only when the row view is first created,
            // since a recycled view keeps its layout manager.
            viewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
            // addItemDecoration adds another decoration on each call, so doing it only at creation
            // stops recycled rows from stacking duplicate dividers.
            viewHolder.mRecyclerView.addItemDecoration(new DividerItemDecoration(
                    mContext, LinearLayoutManager.HORIZONTAL));
            viewHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // A new adapter is built on every bind, replacing whatever the recycled row held before.
        RecyclerAdapter Adapter=new RecyclerAdapter(mContext,beanList);
        viewHolder.mRecyclerView.setAdapter(Adapter);
        return convertView;
    }

    // 创建内部类，用来装载某个item布局中的全部元素
    class ViewHolder {
        TextView txtProductName;
        ImageView imagProduct;
        GridView mgGridView;
        RecyclerView mRecyclerView;
    }
}
