/*
 * Binds TribeListBean items to interest_rank_item rows, showing each tribe's name, member count,
 * topic count, view count, info text and image. A ViewHolder stored as the row tag caches the
 * child views, so recycled rows skip the lookups. Data arrives through setmListBeans and is read
 * by getCount, getItem and getView.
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
import com.syrator.forest.index.bean.tribe.TribeListBean;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TribeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Empty by default, so no rows appear until setmListBeans is called.
     */
    List<TribeListBean> mListBeans = new ArrayList<>();
    int layout;

    public TribeAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public TribeAdapter(Context context, int layout, int num) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // First use of a row: inflate it, find the children once and keep them in the tag for
        // later binds.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.interest_rank_item, parent, false);
            viewHolder.imgShop = (ImageView) convertView.findViewById(R.id.img_shop);
            viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtPeopleNum = (TextView) convertView.findViewById(R.id.txt_people_num);
            viewHolder.txtTopic = (TextView) convertView.findViewById(R.id.txt_topic);
            viewHolder.txtSee = (TextView) convertView.findViewById(R.id.txt_see);
            viewHolder.txtMaster = (TextView) convertView.findViewById(R.id.txt_master);
            viewHolder.txtSay = (TextView) convertView.findViewById(R.id.txt_say);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean is read once per bind and every shown field is reset, so a recycled row never
        // keeps another tribe's values.
        TribeListBean bean = mListBeans.get(position);
        viewHolder.txtShopName.setText(bean.getName());
        viewHolder.txtPeopleNum.setText(bean.getMember());
        // The topic and view counts are joined with fixed label text around the number, so the
        // TextView receives a String, not the raw value.
        viewHolder.txtTopic.setText("话题"+bean.getTopicNum()+"个");
        viewHolder.txtSee.setText(bean.getView()+"次浏览");
        viewHolder.txtContent.setText(bean.getInfo());
        ImageLoader.getInstance().displayImage(mListBeans.get(position).getImg(), viewHolder.imgShop, ImageLoaderUtils.getOptions());
        return convertView;
    }

    public List<TribeListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Keeps the caller's list by reference; call notifyDataSetChanged afterwards so the list view
     * rereads the count and rows.
     */
    public void setmListBeans(List<TribeListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    /**
     * Child views of one interest_rank_item row, filled once at inflation.
     */
    class ViewHolder {
        ImageView imgShop;
        TextView txtShopName, txtMaster, txtSee, txtPeopleNum, txtTopic, txtSay, txtContent;

    }
}
