/*
 * Lists orders (WaitPayBean), each with a nested ListView of its sub-items (WaitPayBeanSon), and
 * keeps the selection state in the beans and in adapter-wide flags. The outer getView builds a new
 * MyAdapter per row over a copy of that row's sub-item list, which holds the same bean objects.
 * Checking a row's box marks all of its sub-items chosen. Unchecking a sub-item clears the row's
 * choice, isAllChoice and the external checkBoxAll. Both kinds of checkbox are set to GONE, so
 * state changes come from setChecked calls, which still fire the listeners. Clicking any nested
 * item opens OrderDetailActivity.
 */
package com.syrator.forest.testclass;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.mine.OrderDetailActivity;
import com.syrator.forest.testclass.bean.WaitPayBean;
import com.syrator.forest.testclass.bean.WaitPayBeanSon;
import com.syrator.forestqd.util.Helper;
import com.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.List;

public class AdapterWaitPay extends BaseAdapter {

    private LayoutInflater mInfalter; // 布局装载器对象
    public Context mContext; // 上下文
    int layout;
    public boolean isCheck=false;
    public boolean isFatherCheck=false;
    /**
     * When true, getView forces every row's box checked; it is cleared by any uncheck of a row or
     * a sub-item.
     */
    public boolean isAllChoice=false;

    public AdapterWaitPay(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);// 创建视图容器并设置上下文
    }
    /**
     * Filled by the four-argument constructor; addAll copies references, so the beans are shared
     * with the caller's list.
     */
    public List<WaitPayBean> mList =new ArrayList<>();
    public CheckBox checkBoxAll;
    /**
     * Set only by the four-argument constructor. That constructor is also the only one that
     * assigns checkBoxAll, which the uncheck paths call without a null check.
     */
    public  AdapterWaitPay mAdapterWaitPay;
    ArrayList<MyAdapter> myAdapters =new ArrayList<>();
    public AdapterWaitPay(Context context, int layout,List<WaitPayBean> list,CheckBox checkBoxAll) {
        mContext = context;
        this.layout = layout;
        mList.addAll(list);
        mAdapterWaitPay=this;
        this.checkBoxAll=checkBoxAll;
        Log.i("hh",list.size()+"mList");
        mInfalter = LayoutInflater.from(mContext);// 创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Per-row adapter for sub-items. Its list holds the same bean objects as the parent's
     * waitPayBeanSons, so changing a bean through either list changes both.
     */
    class MyAdapter extends BaseAdapter{
    public boolean select=false;
    public List<WaitPayBeanSon> mWaitPayBeanSons=new ArrayList<>();
    @Override
    public int getCount() {
        return mWaitPayBeanSons.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            ItemViewHolder itemViewHolder;
            if (convertView == null) {
                itemViewHolder = new ItemViewHolder();
                convertView = mInfalter.inflate(R.layout.good_product_check_item, parent, false);// 由布局文件生成视图对象
                itemViewHolder.mCheckBox=(CheckBox) convertView.findViewById(R.id.check_select_item);
                convertView.setTag(itemViewHolder);
            } else
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            // The box is hidden but still bound, so its checked state and listener keep working
            // when set from code.
            itemViewHolder.mCheckBox.setVisibility(View.GONE);


            // The box shows the bean's stored isChoice each time the view is bound.
            itemViewHolder.mCheckBox.setChecked(mWaitPayBeanSons.get(position).isChoice);
            itemViewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // fatherId is used as an index into mList. It must equal the parent's position
                    // there, and a sub-item's position here must match its index in the parent's
                    // list, which holds because the list is copied in order.
                    mList.get(mWaitPayBeanSons.get(position).fatherId).waitPayBeanSons.get(position).isChoice=isChecked;
                    mWaitPayBeanSons.get(position).isChoice=isChecked;
                    // A parent cannot stay chosen once any of its sub-items is unchecked. isCancel
                    // is cleared so the parent's own uncheck will not clear the remaining
                    // sub-items.
                    if (!isChecked){
                        isFatherCheck=false;
                        isAllChoice=false;
                        mList.get(mWaitPayBeanSons.get(position).fatherId).isCancel=false;
                        // The outer list is rebound only when the parent's flag actually changes;
                        // that rebind unchecks the parent's box through setChecked.
                        if (mList.get(mWaitPayBeanSons.get(position).fatherId).isChoice){
                            mList.get(mWaitPayBeanSons.get(position).fatherId).isChoice=false;
                            AdapterWaitPay.this.notifyDataSetChanged();
                        }
                        checkBoxAll.setChecked(false);

                    }
                }
            });


            return convertView;
        }

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("hh","int");
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(layout, parent, false);// 由布局文件生成视图对象
            viewHolder.mListView=(ListView) convertView.findViewById(R.id.list_product);
            viewHolder.mCheckBox=(CheckBox) convertView.findViewById(R.id.check_select);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // A new adapter per bind gives each row its own sub-item list; the variable is final so
        // the listener below can capture it.
        final MyAdapter myAdapter=new MyAdapter();
        myAdapter.mWaitPayBeanSons.addAll(mList.get(position).waitPayBeanSons);
        viewHolder.mListView.setAdapter(myAdapter);

        viewHolder.mCheckBox.setVisibility(View.GONE);
        // The listener is replaced before the setChecked calls below, so restoring state fires
        // this row's listener, not one captured for an earlier position.
        viewHolder.mCheckBox.setOnCheckedChangeListener(null);
        viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("hh","in2t   "+isChecked+" position"+position);
                mList.get(position).isChoice=isChecked;
                // Checking the row sets isCancel, marks every sub-item chosen and refreshes the
                // nested list.
                if (isChecked){
                    mList.get(position).isCancel=true;
                    for (int i=0;i<mList.get(position).waitPayBeanSons.size();i++){
                        mList.get(position).waitPayBeanSons.get(i).isChoice=true;
                        myAdapter.mWaitPayBeanSons.get(i).isChoice=true;
                    }
                    myAdapter.notifyDataSetChanged();
                }else {
                    isFatherCheck=false;
                    if (mList.get(position).isCancel){
                        mList.get(position).isCancel=false;
                        for (int i=0;i<mList.get(position).waitPayBeanSons.size();i++){
                            mList.get(position).waitPayBeanSons.get(i).isChoice=false;
                            myAdapter.mWaitPayBeanSons.get(i).isChoice=false;
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                    isAllChoice = false;
                    checkBoxAll.setChecked(false);
                }
            }
        });
        // Forcing the box checked runs the listener above, which marks the row and all of its
        // sub-items chosen.
        if (isAllChoice){
            Log.i("hh","int1"+viewHolder.mCheckBox.toString());
            viewHolder.mCheckBox.setChecked(true);
        }else {
            viewHolder.mCheckBox.setChecked(mList.get(position).isChoice);
        }
        // Runs after the nested adapter is set, so it works with this row's sub-items already
        // bound.
        Helper.setListViewHeightBasedOnChildren(viewHolder.mListView);
            // The inner position parameter shadows the row's position; every item opens
            // OrderDetailActivity from mContext with no extras.
            viewHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i=new Intent(mContext, OrderDetailActivity.class);
                    mContext.startActivity(i);
                }
            });


        return convertView;
    }

    // 创建内部类，用来装载某个item布局中的全部元素
    class ViewHolder {
        TextView txtProductName;
        CheckBox mCheckBox;
        ImageView imagProduct;
        ListView mListView;
        LinearListView horizontalScrollView;
        GridView mgGridView;
    }
    /**
     * Holder for a sub-item view, caching its checkbox.
     */
    class ItemViewHolder{
        CheckBox mCheckBox;
    }
}
