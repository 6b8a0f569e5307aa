/*
 * Binds SystravelRecommendBean items to fine_travel_item rows, showing each item's end place,
 * follow count, title and image. Rows are reused through a ViewHolder kept in the row's tag.
 * setmTSystravelRecommendBeans replaces the item list, and getCount, getItem and getView read it.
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
import com.syrator.forest.index.bean.SystravelRecommendBean;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TravelRecommendAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Empty until a list is set, so the adapter shows no rows by default; getItem throws for any
     * position outside the list.
     */
    List<SystravelRecommendBean> mTSystravelRecommendBeans=new ArrayList<>();
    int layout;
    int num=10;
    public TravelRecommendAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mTSystravelRecommendBeans=mTSystravelRecommendBeans;
        mInfalter = LayoutInflater.from(mContext);
    }
        public TravelRecommendAdapter(Context context, int layout,int num) {
            mContext = context;
            this.layout = layout;
            this.num=num;
            mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mTSystravelRecommendBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mTSystravelRecommendBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated and are then kept in the
        // tag; reused rows read them back from there.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.fine_travel_item, parent, false);
            viewHolder.imgBg= (ImageView) convertView.findViewById(R.id.img_custom);
            viewHolder.txtAdress= (TextView) convertView.findViewById(R.id.txt_adress);
            viewHolder.txtAttentNum= (TextView) convertView.findViewById(R.id.txt_attent_num);
            viewHolder.txtTitle= (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtLabel= (TextView) convertView.findViewById(R.id.txt_lable);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            }

        // Each bind overwrites these fields and the image, since a reused row still holds the
        // previous item's content.
        viewHolder.txtAdress.setText(mTSystravelRecommendBeans.get(position).getEndplace());
        viewHolder.txtAttentNum.setText(mTSystravelRecommendBeans.get(position).getFollow());
        viewHolder.txtTitle.setText(mTSystravelRecommendBeans.get(position).getTitle());
        ImageLoader.getInstance().displayImage(mTSystravelRecommendBeans.get(position).getImg(),viewHolder.imgBg, ImageLoaderUtils.getOptions());
        return convertView;
    }

    public List<SystravelRecommendBean> getmTSystravelRecommendBeans() {
        return mTSystravelRecommendBeans;
    }

    /**
     * Stores the caller's list by reference with no notification, so notifyDataSetChanged has to
     * follow for the view to show the new rows.
     */
    public void setmTSystravelRecommendBeans(List<SystravelRecommendBean> mTSystravelRecommendBeans) {
        this.mTSystravelRecommendBeans = mTSystravelRecommendBeans;
    }

    /**
     * Child views of one fine_travel_item row, cached so reuse avoids repeated lookups.
     */
    class ViewHolder {
        ImageView imgBg;
        TextView txtAdress,txtTitle,txtLabel,txtAttentNum;
    }
}
