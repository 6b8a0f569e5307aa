/*
 * Feeds a ListView-style widget with theme-activity campaign rows from a list of ContentdataBean
 * held in mListBeans, which callers replace through setmListBeans. getCount and getItem read that
 * list directly. getView inflates campaign_item only when no recycled row is offered, and caches
 * its child views in a ViewHolder stored as the row's tag. Each bind shows only the poster, name,
 * price and a fixed sign-up label; the other parts of the shared layout are hidden.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.ThemeActBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题活动
 */
public class ThemeActCampAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    List<ThemeActBean.ContentdataBean> mListBeans = new ArrayList<>();
    int layout;


    public ThemeActCampAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    public ThemeActCampAdapter(Context context, int layout, int num) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot rather than the bean when the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = mInfalter.inflate(R.layout.campaign_item, parent, false);

            viewHolder.imgBg = (ImageView) convertView.findViewById(R.id.img_bg);
            viewHolder.imgState = (ImageView) convertView.findViewById(R.id.img_state);
            viewHolder.txtAddress = (TextView) convertView.findViewById(R.id.txt_campaign_adress);
            viewHolder.txtAttentNum = (TextView) convertView.findViewById(R.id.txt_campaign_attention);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_campaign_title);
            viewHolder.txtLabel = (TextView) convertView.findViewById(R.id.txt_campaign_label);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_campaign_time);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_campaign_price);
            viewHolder.txtState = (TextView) convertView.findViewById(R.id.txt_campaign_state);


            // Runs only at inflation; nothing here makes the price line visible again, so recycled
            // rows keep it hidden without repeating this call.
            convertView.findViewById(R.id.line_price).setVisibility(View.GONE);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The poster is loaded asynchronously by the shared ImageLoader into imgBg with the common
        // options, and a recycled row gets its new URL here.
        ImageLoader.getInstance().displayImage(mListBeans.get(position).getDataPoster(), viewHolder.imgBg, ImageLoaderUtils.getOptions());

        viewHolder.imgState.setVisibility(View.GONE);
        viewHolder.txtState.setText("立即报名");

        // Built by string concatenation, so a price of 99 renders as "99元起" whatever the getter's
        // return type.
        viewHolder.txtPrice.setText(mListBeans.get(position).getPrice() + "元起");

        //不用的布局
        viewHolder.txtAddress.setVisibility(View.GONE);
        viewHolder.txtAttentNum.setVisibility(View.GONE);
        viewHolder.txtLabel.setVisibility(View.GONE);
        viewHolder.txtTime.setVisibility(View.GONE);


        viewHolder.txtTitle.setText(mListBeans.get(position).getDataName());


        return convertView;
    }


    class ViewHolder {
        ImageView imgBg, imgState;
        TextView txtAddress, txtAttentNum, txtTitle, txtLabel, txtPrice, txtTime, txtState;
    }

    public List<ThemeActBean.ContentdataBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Stores the caller's list itself rather than a copy and does not call notifyDataSetChanged,
     * so the caller must refresh the view after a swap; later edits to that list show up on the
     * next bind.
     */
    public void setmListBeans(List<ThemeActBean.ContentdataBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
