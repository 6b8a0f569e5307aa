/*
 * A two-level list adapter for the order confirmation screen. Each outer row is one shop: it shows
 * the shop name and a nested ListView of that shop's products. getView reuses row views through
 * ViewHolder, but builds a fresh inner MyAdapter on every bind and re-measures the nested list's
 * height. Inner rows use ItemViewHolder to show spec, quantity, price, name and an image loaded by
 * Universal Image Loader. Setting type to 2 hides the shop header.
 */
package com.syrator.forestqd.shopcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderAdapter extends BaseAdapter {
    public Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Starts empty, so getCount is 0 before setmList is called. setmList stores the caller's list
     * itself, so the caller's later changes show on the next refresh.
     */
    List<ShopCarBean> mList = new ArrayList<>();
    int layout;

    /**
     * Read only when a row is first inflated. Changing it later affects only newly inflated rows,
     * not recycled ones.
     */
    public int type = 1;

    public SubmitOrderAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public SubmitOrderAdapter(Context context, int layout, int num) {
        this.mContext = context;
        this.layout = layout;

        this.mInfalter = LayoutInflater.from(mContext);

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
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with the parent for layout params but not attached; the ListView attaches
            // the view itself.
            convertView = mInfalter.inflate(R.layout.good_wait_send, parent, false);

            viewHolder.mListView = (ListView) convertView.findViewById(R.id.list_product);
            viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.txt_shop_name);
            // Hides the red divider, shop header and divider text, leaving only the product list
            // in the row.
            if (type == 2) {//不需要店铺信息时候的处理
                convertView.findViewById(R.id.img_red_divid).setVisibility(View.GONE);
                convertView.findViewById(R.id.relat_shop).setVisibility(View.GONE);
                convertView.findViewById(R.id.txt_divid).setVisibility(View.GONE);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtShopName.setText(mList.get(position).getName());
        // A new inner adapter on each bind means a recycled row never keeps the previous shop's
        // products.
        MyAdapter myAdapter = new MyAdapter();
        myAdapter.setmGoodList(mList.get(position).getProductBeanList());
        viewHolder.mListView.setAdapter(myAdapter);
        // Runs after setAdapter, so the measured height matches the current shop's products.
        Helper.setListViewHeightBasedOnChildren(viewHolder.mListView);
        return convertView;
    }

    class MyAdapter extends BaseAdapter {
        private List<ShopCarBean.ProductBean> mGoodList;
        public boolean select = false;

        public List<ShopCarBean.ProductBean> getmGoodList() {
            return mGoodList;
        }

        public void setmGoodList(List<ShopCarBean.ProductBean> mGoodList) {
            this.mGoodList = mGoodList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder itemViewHolder;
            if (convertView == null) {
                itemViewHolder = new ItemViewHolder();

                convertView = mInfalter.inflate(R.layout.submit_order_product_item, parent, false);

                itemViewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
                itemViewHolder.txtProductName = (TextView) convertView.findViewById(R.id.txt_name);
                itemViewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
                itemViewHolder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
                itemViewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_good);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }

            // Spec, quantity and price get fixed prefixes. For example, 2 items at 9.9 show
            // "数量：x2" and "¥9.9".
            itemViewHolder.txtType.setText("规格：" + mGoodList.get(position).getStrProductType());
            itemViewHolder.txtNum.setText("数量：x" + mGoodList.get(position).getNum());
            itemViewHolder.txtPrice.setText("¥" + mGoodList.get(position).getPrice());
            itemViewHolder.txtProductName.setText(mGoodList.get(position).getName());
            // The image is requested on each bind with the shared options from ImageLoaderUtils.
            ImageLoader.getInstance().displayImage(mGoodList.get(position).getImg(), itemViewHolder.imgProduct, ImageLoaderUtils.getOptions());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the product.
            return position;
        }

        @Override
        public int getCount() {
            // A list that was never set counts as zero rows instead of throwing.
            return mGoodList == null ? 0 : mGoodList.size();
        }
    }

    class ViewHolder {
        ListView mListView;
        TextView txtShopName;
    }

    class ItemViewHolder {
        TextView txtProductName;
        TextView txtPrice;
        TextView txtType;
        TextView txtNum;
        ImageView imgProduct;
    }

    /**
     * Shows a fixed three rows inflated from good_product_item and binds no data. A recycled view
     * is returned as it is.
     */
    private BaseAdapter mAdapterxin = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                view = mInfalter.inflate(R.layout.good_product_item, parent, false);
            } else {
                view = convertView;
            }
            return view;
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
