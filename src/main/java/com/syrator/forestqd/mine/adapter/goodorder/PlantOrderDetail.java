/*
 * Fills plant_order_item rows for the products of an order detail, showing image, name, unit
 * price, count and a period line. The period bounds breedtime and profittime are set once through
 * setters and shared by every row, so they should be set before the list is displayed.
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

public class PlantOrderDetail extends BaseAdapter {

    public Context mContext;
    List<OrderDetail.ProductsBean> mList;
    private LayoutInflater mInfalter;
    /**
     * Shared by all rows; if either is unset, string concatenation prints it as null in the period
     * line.
     */
    String profittime, breedtime;

    public PlantOrderDetail(Context mContext) {
        this.mContext = mContext;
        mInfalter = LayoutInflater.from(mContext);
    }

    public List<OrderDetail.ProductsBean> getmList() {
        return mList;
    }

    /**
     * Only stores the list; call notifyDataSetChanged after replacing it on an attached view.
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
            convertView = mInfalter.inflate(
                    R.layout.plant_order_item, parent, false);
            viewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
            viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            viewHolder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_good);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(mList.get(position).getImg(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtProductName.setText(mList.get(position).getName());
        // Joins the two shared bounds with a dash; breedtime 3 and profittime 12 show 3-12 after
        // the label.
        viewHolder.txtType.setText("认养周期：" + breedtime + "-" + profittime);
        // The unit price gets a yuan sign and the count an x prefix, so a count of 2 shows x2.
        viewHolder.txtPrice.setText("¥"+mList.get(position).getUnitPrice() );
        viewHolder.txtNum.setText("x"+mList.get(position).getCount());
        return convertView;
    }

    /**
     * Stored as the row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        ImageView imgProduct;
        TextView txtNum, txtProductName, txtType, txtPrice;
    }
}
