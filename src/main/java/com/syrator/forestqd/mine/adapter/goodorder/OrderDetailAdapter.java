/*
 * Shows an order's products as rows, read from a list that the caller hands over with setmList and
 * keeps owning. The list view asks getCount and then calls getView for each visible position.
 * getView inflates the caller's row layout once per new row and caches its five views in a
 * ViewHolder tag. On every call it refills them from the product at that position, with images
 * loading through the ImageLoader singleton.
 */
package com.syrator.forestqd.mine.adapter.goodorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.OrderDetail;
import com.syrator.forestqd.util.ImageLoaderUtils;

import java.util.List;

/**
 * The product rows of an order's detail screen: image, name, purchase option, unit price and
 * count, in the row layout given to the constructor.
 */
public class OrderDetailAdapter extends BaseAdapter {

    public Context mContext;
    private LayoutInflater mInfalter;
    private int layout;
    /**
     * This is null until setmList is called. getCount reports 0 then, so the list view asks for no
     * rows from an unset list.
     */
    List<OrderDetail.ProductsBean> mList;

    public OrderDetailAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public List<OrderDetail.ProductsBean> getmList() {
        return mList;
    }

    /**
     * Keeps the caller's list; the caller calls notifyDataSetChanged after setting it.
     */
    public void setmList(List<OrderDetail.ProductsBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(layout, parent, false);
            // The row layout must provide these five ids; a missing one leaves its holder field
            // null.
            viewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
            viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            viewHolder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_good);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All fields are rewritten on each bind because recycled rows still show their previous
        // product. A unit price of 25 and a count of 3 appear as "¥25" and "x3".
        OrderDetail.ProductsBean product = mList.get(position);
        ImageLoader.getInstance().displayImage(product.getImg(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtProductName.setText(product.getName());
        viewHolder.txtType.setText(product.getBuyInfoName());
        viewHolder.txtPrice.setText("¥" + product.getUnitPrice());
        viewHolder.txtNum.setText("x" + product.getCount());
        return convertView;
    }

    class ViewHolder {
        TextView txtProductName, txtType, txtPrice, txtNum;
        ImageView imgProduct;
    }
}
