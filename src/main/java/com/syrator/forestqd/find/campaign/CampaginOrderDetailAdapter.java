/*
 * Adapter that gives a ListView one row per OrderDetail.TrainBean, showing the poster, the title,
 * the time range with the location, the price and a count. The caller sets the rows with setmList
 * and then calls notifyDataSetChanged. getView inflates a row view once, keeps its child views in
 * a ViewHolder stored in the view's tag, and refills that holder whenever the view is reused.
 */
package com.syrator.forestqd.find.campaign;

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

public class CampaginOrderDetailAdapter extends BaseAdapter {

    public Context mContext;
    private LayoutInflater mInfalter;
    List<OrderDetail.TrainBean> mList;




    /**
     * mList stays null until setmList is called; getCount then reports 0, so the list never asks
     * for rows it cannot supply.
     */
    public CampaginOrderDetailAdapter(Context context, int layout) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    public List<OrderDetail.TrainBean> getmList() {
        return mList;
    }

    /**
     * The caller's list is stored by reference, and the ListView shows changes only after
     * notifyDataSetChanged.
     */
    public void setmList(List<OrderDetail.TrainBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid after setmList, for positions below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled convertView already carries its holder in its tag, so findViewById runs only
        // once per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.submit_order_product_item, parent, false);
            viewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
            viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            viewHolder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_good);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Universal Image Loader loads the poster URL into the reused ImageView using the app's
        // shared display options.
        ImageLoader.getInstance().displayImage(mList.get(position).getPoster(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());

        viewHolder.txtProductName.setText(mList.get(position).getTitle());
        // Two lines of text: "start-end" on the first, then the location label and location. For
        // example, start 9:00 and end 12:00 give "9:00-12:00" on the first line.
        viewHolder.txtType.setText(mList.get(position).getStartTime() + "-" + mList.get(position).getEndTime() + "\n" +
                "活动地点: " + mList.get(position).getLocation());

        viewHolder.txtPrice.setText("¥" + mList.get(position).getPrice());
        // Prefixed with "x", so a sales value of 3 shows as "x3".
        viewHolder.txtNum.setText("x" + mList.get(position).getSales());

        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row needs no further lookups.
     */
    class ViewHolder {

        TextView txtProductName;
        TextView txtType;
        TextView txtPrice;
        TextView txtNum;
        ImageView imgProduct;
    }
}
