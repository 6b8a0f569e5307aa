/*
 * Binds the index page's hot-selling ProductBean list into RecyclerView cards with picture, name
 * and price. setmData stores the list and calls notifyDataSetChanged, which makes the RecyclerView
 * rebind every visible card through onBindViewHolder. getItemCount reads a null list as zero. Only
 * the image gets a click listener here; this adapter sets none on the name or price.
 */
package com.syrator.forestqd.index.adapter.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.IndexBean;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * RecyclerView adapter for the hot-selling products (热销商品) of the index page. Tapping the image
 * opens ProductDetailActivity with the product's id under "ID".
 */
public class IndexSaleAdapter extends RecyclerView.Adapter<IndexSaleAdapter.MyViewHolder> {
    Context mContext;
    /**
     * Null until setmData runs; the list is the caller's own, not a copy.
     */
    List<IndexBean.ProductBean> mData;

    public IndexSaleAdapter(Context context) {
        this.mContext = context;
    }

    public List<IndexBean.ProductBean> getmData() {
        return mData;
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows; null shows nothing.
     */
    public void setmData(List<IndexBean.ProductBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_sale_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        IndexBean.ProductBean bean = mData.get(position);
        ImageLoader.getInstance().displayImage(bean.getReportimage(), holder.img, ImageLoaderUtils.getOptions());
        holder.txtName.setText(bean.getName());
        // The price is shown as sent with a yuan sign in front, for example favorablePrice "59.9"
        // shows "¥59.9"; no number formatting is applied.
        holder.txtPrice.setText("¥" + bean.getFavorablePrice());
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is read from mData when tapped, using the position captured at bind.
                // A rebind after setmData replaces this listener, so for visible cards the
                // position matches the list being shown.
                Intent mIntent = new Intent(mContext, ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", mData.get(position).getProductId());
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txtName;
        TextView txtPrice;

        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtPrice = (TextView) view.findViewById(R.id.txt_price);
        }
    }
}
