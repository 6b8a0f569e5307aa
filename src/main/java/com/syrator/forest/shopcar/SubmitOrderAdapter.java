/*
 * Feeds the order screen's two-level list: one outer row per ShopCarBean, showing the shop name
 * and a nested ListView of that shop's products. Each outer bind creates a fresh MyAdapter over
 * the shop's product list and resizes the nested list to match. Both levels use the view-holder
 * pattern, keeping found child views in the row's tag, so recycled rows skip findViewById. The
 * data comes from setmList, which stores the caller's list itself. BaseAdapter only redraws after
 * notifyDataSetChanged, and this class never calls it after the list changes.
 */
package com.syrator.forest.shopcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.shopcar.bean.ShopCarBean;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderAdapter extends BaseAdapter {
    public Context mContext;
    int layout;
    private LayoutInflater mInfalter;
    /**
     * Starts empty, so getCount is 0 until setmList supplies a list.
     */
    List<ShopCarBean> mList=new ArrayList<>();
    public SubmitOrderAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        mInfalter =LayoutInflater.from(mContext);
    }
    public SubmitOrderAdapter(Context context, int layout,int num) {
        this.mContext = context;
        this.layout = layout;
        mInfalter =LayoutInflater.from(mContext);
    }
    public List<ShopCarBean> getmList() {
        return mList;
    }

    public void setmList(List<ShopCarBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view==null){
            viewHolder=new ViewHolder();
            // Always inflates good_wait_send, whatever layout id was passed to the constructor.
            view=mInfalter.inflate(R.layout.good_wait_send,viewGroup,false);
            viewHolder.mListView= (ListView) view.findViewById(R.id.list_product);
            viewHolder.txtShopName= (TextView) view.findViewById(R.id.txt_shop_name);
            view.setTag(viewHolder);
        }else{
            // A recycled row brings its holder back through the tag, so the casts and lookups
            // above run only once per row view.
            viewHolder=(ViewHolder)view.getTag();
        }
        viewHolder.txtShopName.setText(mList.get(i).getName());
        // A new inner adapter is built on every bind because a recycled row may have shown a
        // different shop; setting it replaces the old one.
        MyAdapter myAdapter=new MyAdapter();
        myAdapter.setmGoodList(mList.get(i).getProductBeanList());
        viewHolder.mListView.setAdapter(myAdapter);
        // Run after setAdapter so the nested list's height follows this shop's product count.
        Helper.setListViewHeightBasedOnChildren(viewHolder.mListView);
        return view;
    }
    class ViewHolder{
        TextView txtShopName;
        ListView mListView;
    }
    /**
     * Product rows for a single shop; a null product list gives a count of 0 instead of failing.
     */
    class MyAdapter extends BaseAdapter {
        public boolean select=false;
        private List<ShopCarBean.ProductBean> mGoodList;

        public List<ShopCarBean.ProductBean> getmGoodList() {
            return mGoodList;
        }

        public void setmGoodList(List<ShopCarBean.ProductBean> mGoodList) {
            this.mGoodList = mGoodList;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ItemViewHolder itemViewHolder;
            if(convertView==null){
                itemViewHolder=new ItemViewHolder();
                convertView=mInfalter.inflate(R.layout.good_product_item,viewGroup,false);
                itemViewHolder.txtNum= (TextView) convertView.findViewById(R.id.txt_num);
                itemViewHolder.txtProductName= (TextView) convertView.findViewById(R.id.txt_name);
                itemViewHolder.txtPrice= (TextView) convertView.findViewById(R.id.txt_price);
                itemViewHolder.txtType= (TextView) convertView.findViewById(R.id.txt_type);
                itemViewHolder.imgProduct= (ImageView) convertView.findViewById(R.id.img_product);
                convertView.setTag(itemViewHolder);
            }else{
                itemViewHolder=(ItemViewHolder)convertView.getTag();
            }
            itemViewHolder.txtType.setText(mGoodList.get(i).getStrProductType());
            // Quantity is prefixed with "x", so a count of 2 shows "x2".
            itemViewHolder.txtNum.setText("x"+mGoodList.get(i).getNum());
            // The price is prefixed with the yuan sign, exactly as the product bean returns it.
            itemViewHolder.txtPrice.setText("￥"+mGoodList.get(i).getPrice());
            itemViewHolder.txtProductName.setText(mGoodList.get(i).getName());
            // ImageLoader loads the picture into the recycled ImageView with the same display
            // options for every row.
            ImageLoader.getInstance().displayImage(mGoodList.get(i).getImg(), itemViewHolder.imgProduct, ImageLoaderUtils.getOptions());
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
            return mGoodList==null?0:mGoodList.size();
        }
    }

    class ItemViewHolder{
        TextView txtProductName,txtPrice,txtType,txtNum;
        ImageView imgProduct;
    }
    /**
     * A fixed three-row adapter that inflates good_product_item rows and binds no data to them.
     */
    private BaseAdapter mAdapterxin=new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView==null?mInfalter.inflate(R.layout.good_product_item,parent,false):convertView;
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
            return 3;
        }
    };
}
