/*
 * Shows the product lines of an order in a list. getView inflates the product row layout only when
 * no view is passed in, caches the number, name, price and type fields and the image in a
 * ViewHolder kept as the tag, and fills them from the ProductsBean at the position. The list comes
 * from setmList, and getCount treats a null list as empty. The profit and breed time strings are
 * only stored and returned by their accessors here.
 */
package com.syrator.forestqd.mine.adapter.goodorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.OrderDetail;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamilyOrderDetailAdapter extends BaseAdapter {


    List<OrderDetail.ProductsBean> mList;
    private LayoutInflater mInfalter;
    public Context mContext;
    String profittime;
    String breedtime;

    public FamilyOrderDetailAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    public List<OrderDetail.ProductsBean> getmList() {
        return mList;
    }

    /**
     * The list is stored as given, so later changes to it appear on the next redraw or
     * notifyDataSetChanged.
     */
    public void setmList(List<OrderDetail.ProductsBean> mList) {
        this.mList = mList;
    }

    public String getProfittime() {
        return profittime;
    }

    public void setProfittime(String profittime) {
        this.profittime = profittime;
    }

    public String getBreedtime() {
        return breedtime;
    }

    public void setBreedtime(String breedtime) {
        this.breedtime = breedtime;
    }

    @Override
    public int getCount() {

        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Needs setmList to have been called with a list that has an element at i.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.submit_order_product_item, viewGroup, false);

            viewHolder.txtNum = convertView.findViewById(R.id.txt_num);
            viewHolder.txtProductName = convertView.findViewById(R.id.txt_name);
            viewHolder.txtPrice = convertView.findViewById(R.id.txt_price);
            viewHolder.txtType = convertView.findViewById(R.id.txt_type);
            viewHolder.imgProduct = convertView.findViewById(R.id.img_good);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each field reads mList.get(i) again; price gets a currency sign in front and count an x,
        // so a count of 2 shows x2.
        ImageLoader.getInstance().displayImage(mList.get(i).getImg(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtProductName.setText(mList.get(i).getName());
        viewHolder.txtType.setText(mList.get(i).getBuyInfoName());
        viewHolder.txtPrice.setText("¥" + mList.get(i).getUnitPrice());
        viewHolder.txtNum.setText("x" + mList.get(i).getCount());

        return convertView;
    }


    /**
     * Holds the row's looked-up views so reused rows skip findViewById.
     */
    class ViewHolder {

        TextView txtNum, txtProductName, txtPrice,
                txtType;
        ImageView imgProduct;


    }
}
