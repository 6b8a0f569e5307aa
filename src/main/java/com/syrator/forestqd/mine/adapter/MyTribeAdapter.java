/*
 * Lists tribe groups, one row per MyTribeListBean. Each row shows a logo loaded with ImageLoader,
 * then the group name, group type name, description, topic count and member count. The caller
 * provides the list through setmListBeans. getView reads the list by position on every bind and
 * overwrites every bound view.
 */
package com.syrator.forestqd.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.MyTribeListBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyTribeAdapter extends BaseAdapter {
    private Context mContext;
    int layout;
    /**
     * Starts empty, so getCount is 0 until a list is set.
     */
    List<MyTribeListBean> mListBeans = new ArrayList<>();
    private LayoutInflater mInfalter;

    public MyTribeAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public MyTribeAdapter(Context context, int layout, int num) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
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
        // The row id mirrors the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.my_tribe_item, parent, false);
            viewHolder.imgBg = (ImageView) convertView.findViewById(R.id.img_head);
            // The view with id img_status is used as a TextView. The cast throws
            // ClassCastException if the layout declares an incompatible type.
            viewHolder.txtStatus = (TextView) convertView.findViewById(R.id.img_status);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
            viewHolder.txtTopic = (TextView) convertView.findViewById(R.id.txt_topic);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtPeopNum = (TextView) convertView.findViewById(R.id.txt_people_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so recycled rows never keep text or images from an
        // earlier group.
        MyTribeListBean myTribeListBean = mListBeans.get(position);
        // The logo URL is loaded asynchronously into the row's ImageView with shared options from
        // ImageLoaderUtils.
        ImageLoader.getInstance().displayImage(myTribeListBean.getLogo(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
        viewHolder.txtTitle.setText(myTribeListBean.getName());
        viewHolder.txtStatus.setText(myTribeListBean.getGroupTypeName());
        viewHolder.txtContent.setText(myTribeListBean.getInfo());
        viewHolder.txtTopic.setText(myTribeListBean.getTopicNum());
        viewHolder.txtPeopNum.setText(myTribeListBean.getMember());
        return convertView;
    }

    public List<MyTribeListBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<MyTribeListBean> mListBeans) {
        // Keeps the caller's list object, so adapter and caller share it.
        this.mListBeans = mListBeans;
    }

    class ViewHolder {
        ImageView imgBg;
        TextView txtTitle,
                txtStatus,
                txtContent,
                txtTopic,
                txtPeopNum;
    }
}
