/*
 * Shows a list of ProductListBean items in an Android list view, one gift_item row per item. For
 * each visible position, getView either reuses the recycled row passed in or inflates a new row
 * and caches its child views in a ViewHolder kept as the row's tag. It then fills those views from
 * the item and loads the product image through the shared ImageLoader.
 */
package com.syrator.forest.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.bean.ProductListBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Starts empty, so the list view shows no rows until data is set. The setter must not receive
     * null, because getCount calls size on this list.
     */
    List<ProductListBean> mListBeans = new ArrayList<>();
    public GiftListAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means no row can be recycled, so the row is inflated and its children are
        // looked up once. A recycled row skips the lookups and reuses the holder stored in its
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInfalter.inflate(R.layout.gift_item, viewGroup, false);
            viewHolder.imgProduct = (ImageView) view.findViewById(R.id.img_product);
            viewHolder.imgBuyCar = (ImageView) view.findViewById(R.id.img_buy);
            viewHolder.txtProductName = (TextView) view.findViewById(R.id.txt_product_name);
            viewHolder.txtSaled = (TextView) view.findViewById(R.id.product_sales);
            viewHolder.txtPrice = (TextView) view.findViewById(R.id.product_price);
            viewHolder.txtPricePre = (TextView) view.findViewById(R.id.txt_price_pre);
            viewHolder.txtAddress = (TextView) view.findViewById(R.id.txt_adress);
            viewHolder.txtLikeNum = (TextView) view.findViewById(R.id.txt_like_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ProductListBean listBean = mListBeans.get(i);
        // Every field is rebound on each call, because a recycled row still shows the item it held
        // before.
        ImageLoader.getInstance().displayImage(listBean.getReportimage(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtProductName.setText(listBean.getName());
        viewHolder.txtSaled.setText("已售" + listBean.getSales());
        viewHolder.txtPrice.setText("￥" + listBean.getFavorablePrice());
        viewHolder.txtPricePre.setText("￥" + listBean.getPrice());
        viewHolder.txtAddress.setText(listBean.getLocationProvince());
        viewHolder.txtLikeNum.setText(listBean.getFocus());
        return view;
    }
    class ViewHolder {
        ImageView imgProduct;
        ImageView imgBuyCar;
        TextView txtProductName;
        TextView txtSaled;
        TextView txtPricePre;
        TextView txtPrice;
        TextView txtAddress;
        TextView txtLikeNum;
    }

    public List<ProductListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Swaps the list reference without telling the list view; call notifyDataSetChanged afterwards
     * so the rows redraw.
     */
    public void setmListBeans(List<ProductListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
