/*
 * Renders tribe list entries in interest_rank_item rows: name, member count, topic and view counts
 * with fixed Chinese affixes, description text and a cover image. The data is the mListBeans list,
 * replaced wholesale by setmListBeans and read by position in getCount, getItem and getView. Child
 * views are found once per inflated row and kept in a ViewHolder set as its tag.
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
import com.syrator.forestqd.index.bean.tribe.TribeListBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TribeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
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
        // The id is the position itself, not a value taken from the bean.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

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

        TribeListBean tribeListBean = mListBeans.get(position);

        viewHolder.txtShopName.setText(tribeListBean.getName());
        // Passed straight to setText without any formatting or suffix.
        viewHolder.txtPeopleNum.setText(tribeListBean.getMember());
        viewHolder.txtTopic.setText("话题" + tribeListBean.getTopicNum() + "个");
        viewHolder.txtSee.setText(tribeListBean.getView() + "次浏览");
        viewHolder.txtContent.setText(tribeListBean.getInfo());


        // The cover is loaded asynchronously with the shared default options.
        ImageLoader.getInstance().displayImage(mListBeans.get(position).getImg(), viewHolder.imgShop, ImageLoaderUtils.getOptions());

        return convertView;
    }

    class ViewHolder {
        ImageView imgShop;
        TextView txtShopName, txtPeopleNum, txtTopic, txtSee, txtMaster, txtSay, txtContent;
    }

    public List<TribeListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * The adapter holds the caller's list itself, so later edits to it appear on the next bind;
     * nothing here calls notifyDataSetChanged.
     */
    public void setmListBeans(List<TribeListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
