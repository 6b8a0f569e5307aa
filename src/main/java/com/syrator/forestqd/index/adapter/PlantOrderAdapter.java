/*
 * Lists shopping orders grouped by shop: each outer row shows a shop name and an embedded ListView
 * of that shop's products. getView binds the ShopCarBean at the position, builds a fresh MyAdapter
 * over its product list, attaches it to the row's inner ListView and then passes that ListView to
 * Helper.setListViewHeightBasedOnChildren. MyAdapter fills each product row with type, quantity,
 * price, name and image. The public type field changes how outer rows are built, and it must be
 * set before any rows are created.
 */
package com.syrator.forestqd.index.adapter;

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

public class PlantOrderAdapter extends BaseAdapter {
    /**
     * Outer rows, one per ShopCarBean. setmList stores the reference as given and does not refresh
     * the list, so notifyDataSetChanged must follow.
     */
    List<ShopCarBean> mList = new ArrayList<>();
    public Context mContext;
    /**
     * A value of 2 hides the shop header and its dividers; any other value keeps them. It is
     * checked only when a row is inflated, so changing it later leaves rows that were already
     * created, and are later recycled, as they were.
     */
    public int type = 1;
    private LayoutInflater mInfalter;

    int layout;

    public PlantOrderAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public PlantOrderAdapter(Context context, int layout, int num) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.good_wait_send, parent, false);
            viewHolder.mListView = (ListView) convertView.findViewById(R.id.list_product);
            viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.txt_shop_name);
            if (type == 2) {
                convertView.findViewById(R.id.img_red_divid).setVisibility(View.GONE);
                convertView.findViewById(R.id.relat_shop).setVisibility(View.GONE);
                convertView.findViewById(R.id.txt_divid).setVisibility(View.GONE);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtShopName.setText(mList.get(position).getName());
        // A new inner adapter is made on every bind, so a recycled row never keeps the products of
        // the shop it showed before.
        MyAdapter myAdapter = new MyAdapter();
        myAdapter.setmGoodList(mList.get(position).getProductBeanList());
        viewHolder.mListView.setAdapter(myAdapter);
        // The helper is called after setAdapter, so it works on this shop's products rather than
        // the ones the recycled row held before.
        Helper.setListViewHeightBasedOnChildren(viewHolder.mListView);


        return convertView;
    }

    class ViewHolder {
        ListView mListView;
        TextView txtShopName;
    }

    /**
     * Adapter for one shop's products; it holds whatever list setmGoodList gives it and binds each
     * row through ItemViewHolder.
     */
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
            itemViewHolder.txtType.setText(mGoodList.get(position).getStrProductType());
            // Quantity and price are shown with fixed prefixes and the bean's values as returned,
            // with no number formatting, so a price of 12.5 is shown as ¥12.5.
            itemViewHolder.txtNum.setText("数量：x" + mGoodList.get(position).getNum());
            itemViewHolder.txtPrice.setText("¥" + mGoodList.get(position).getPrice());
            itemViewHolder.txtProductName.setText(mGoodList.get(position).getName());
            ImageLoader.getInstance()
                    .displayImage(mGoodList.get(position).getImg(), itemViewHolder.imgProduct, ImageLoaderUtils.getOptions());

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself rather than the product, so callers must fetch
            // products from getmGoodList.
            return position;
        }

        @Override
        public int getCount() {
            // A null product list counts as empty, so a shop without products gives an empty inner
            // list instead of failing.
            return mGoodList == null ? 0 : mGoodList.size();
        }
    }

    class ItemViewHolder {
        ImageView imgProduct;
        TextView txtProductName;
        TextView txtNum;
        TextView txtPrice;
        TextView txtType;

    }
    private BaseAdapter mAdapterxin = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInfalter.inflate(R.layout.good_product_item, parent, false);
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
            return 3;
        }
    };

}
