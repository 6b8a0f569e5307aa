/*
 * BaseAdapter for the list of campaigns. Each row is inflated from campaign_item, with a
 * ViewHolder kept in the view's tag, and shows the poster, price, city, title, follow count,
 * training keywords and time range. The campaign state picks the button text and whether the state
 * image shows. The list is replaced through setmListBeans, and the caller then redraws.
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
import com.syrator.forestqd.index.bean.campaign.CampaginBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class CampaginAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    int layout;
    /**
     * Starts empty, and getCount calls size on it without a null check, so it must never be set to
     * null.
     */
    List<CampaginBean> mListBeans = new ArrayList<>();

    public CampaginAdapter(Context mContext,int layout) {
        this.mContext = mContext;
        this.layout = layout;
        // The inflater is created once; getView always inflates campaign_item.
        mInfalter = LayoutInflater.from(mContext);
    }

    public CampaginAdapter(Context mContext,int layout,int num) {
        this.mContext = mContext;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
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
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses its holder, so every field below is set again on each bind to
            // overwrite the old row's values.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(mListBeans.get(position).getPoster(), viewHolder.imgBg, ImageLoaderUtils.getOptions());

        // getState must not be null, because equals is called on it. State "4" hides the state
        // image and shows "立即报名" (sign up now); every other state shows the image and "立即查看" (view
        // now).
        if (mListBeans.get(position).getState().equals("4")) {
            //立即报名
            viewHolder.imgState.setVisibility(View.GONE);
            viewHolder.txtState.setText("立即报名");
        } else {
            viewHolder.imgState.setVisibility(View.VISIBLE);
            viewHolder.txtState.setText("立即查看");
        }
        // The suffix means "from … yuan"; for example, a price of 99 shows "99元起".
        viewHolder.txtPrice.setText(mListBeans.get(position).getPrice() + "元起");
        viewHolder.txtAddress.setText(mListBeans.get(position).getLocationCity());
        viewHolder.txtTitle.setText(mListBeans.get(position).getTitle());
        viewHolder.txtAttentNum.setText(mListBeans.get(position).getFollow());

        viewHolder.txtLabel.setText(mListBeans.get(position).getTrainkeys());

        // Shows the start and end times joined by " -- ".
        viewHolder.txtTime.setText(mListBeans.get(position).getStartTime()+" -- "+mListBeans.get(position).getEndTime());
        return convertView;
    }

    public List<CampaginBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<CampaginBean> mListBeans) {
        // Does not redraw; the caller must call notifyDataSetChanged after replacing the list.
        this.mListBeans = mListBeans;
    }

    class ViewHolder {
        ImageView imgState,imgBg;
        TextView  txtAddress,txtAttentNum,txtTitle,txtLabel,txtTime,txtPrice,txtState;
    }
}
