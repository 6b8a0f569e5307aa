/*
 * Turns a list of MyTribeListBean into my_tribe_item cards. Each card shows the logo, loaded
 * asynchronously through ImageLoader, then the name, group type name, info, topic count and member
 * count as text. Views are looked up once per created row and kept in a ViewHolder tagged on it.
 * Each bind overwrites all six views, so recycled rows show only the current item. setmListBeans
 * swaps in the caller's list without notifying the view.
 */
package com.syrator.forest.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.mine.bean.MyTribeListBean;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的部落的列表适配器
 */

public class MyTribeAdapter extends BaseAdapter {
    private LayoutInflater mInfalter;
    private Context mContext;
    int layout;
    /**
     * Starts empty so getCount returns 0 before setmListBeans is called.
     */
    List<MyTribeListBean> mListBeans=new ArrayList<>();

    public MyTribeAdapter(Context c, int lay) {
        mContext = c;
        layout = lay;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * The id argument is not stored, so this matches the two-argument constructor.
     */
    public MyTribeAdapter(Context c, int lay, int id) {
        mContext = c;
        layout = lay;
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
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // Always inflates my_tribe_item; the layout argument is kept in a field but not used
            // here.
            convertView = mInfalter.inflate(R.layout.my_tribe_item, parent, false);
            viewHolder.imgBg= (ImageView) convertView.findViewById(R.id.img_head);
            // txtStatus is a TextView found by the id img_status, and it shows the group type
            // name.
            viewHolder.txtStatus= (TextView) convertView.findViewById(R.id.img_status);
            viewHolder.txtContent= (TextView) convertView.findViewById(R.id.txt_content);
            viewHolder.txtTopic= (TextView) convertView.findViewById(R.id.txt_topic);
            viewHolder.txtTitle= (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtPeopNum= (TextView) convertView.findViewById(R.id.txt_people_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyTribeListBean myTribeListBean=mListBeans.get(position);
        // The logo URL is loaded asynchronously into the row's ImageView with the shared display
        // options from ImageLoaderUtils.
        ImageLoader.getInstance().displayImage(myTribeListBean.getLogo(),viewHolder.imgBg, ImageLoaderUtils.getOptions());
        viewHolder.txtTitle.setText(myTribeListBean.getName());
       viewHolder.txtStatus.setText(myTribeListBean.getGroupTypeName());
       viewHolder.txtContent.setText(myTribeListBean.getInfo());
        viewHolder.txtTopic.setText(myTribeListBean.getTopicNum());
        viewHolder.txtPeopNum.setText(myTribeListBean.getMember());
        return convertView;
    }
    class ViewHolder {
        ImageView imgBg;//每一个部落的背景图
        TextView txtTitle;//部落标题
        TextView txtContent;//内容
        TextView txtTopic;//话题数
        TextView txtPeopNum;//成员数
        TextView txtStatus;//标签名
    }

    public List<MyTribeListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Stores the caller's list reference, so later changes to that list appear after the next
     * notifyDataSetChanged.
     */
    public void setmListBeans(List<MyTribeListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
