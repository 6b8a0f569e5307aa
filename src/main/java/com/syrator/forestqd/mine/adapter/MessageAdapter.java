/*
 * Shows message categories from mMesLists. Each row has an unread badge, the category name, the
 * content and send time of its first message, and an image that ImageLoader loads using
 * ImageLoaderUtils options. The list starts empty and is swapped by reference with setmMesLists.
 * Every bound view is reset on each call, so recycled rows show only the current entry.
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
import com.syrator.forestqd.mine.bean.MessageBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    int layout;
    List<MessageBean> mMesLists = new ArrayList<>();
    private LayoutInflater mInfalter;

    public MessageAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mMesLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mMesLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is only the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.message_item, parent, false);
            viewHolder.imgMessage = (ImageView) convertView.findViewById(R.id.img_message);
            viewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_delivery);
            viewHolder.textMessTitle = (TextView) convertView.findViewById(R.id.txt_message_title);
            viewHolder.txtMessContent = (TextView) convertView.findViewById(R.id.txt_message_content);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageBean messageBean = mMesLists.get(position);
        // The unread count arrives as a string and is parsed here. A non-numeric value throws
        // NumberFormatException.
        int num = Integer.valueOf(messageBean.getUnread());
        // Visibility is reset to visible first, because a recycled row may have hidden the badge
        // for an earlier entry.
        viewHolder.txtNum.setVisibility(View.VISIBLE);
        // For example, 150 unread shows "99+", 5 shows "5", and 0 or a negative count hides the
        // badge. INVISIBLE keeps the badge's space, so row layout does not shift.
        if (num > 99) {
            viewHolder.txtNum.setText("99+");
        } else if (num > 0) {
            viewHolder.txtNum.setText(num + "");
        } else {
            viewHolder.txtNum.setVisibility(View.INVISIBLE);
        }
        viewHolder.textMessTitle.setText(messageBean.getName());
        // Only the first message is shown. A bean whose data list is empty throws
        // IndexOutOfBoundsException here.
        viewHolder.txtMessContent.setText(messageBean.getData().get(0).getContent());
        viewHolder.txtTime.setText(messageBean.getData().get(0).getSendTime());
        // The image load runs on every bind, so a recycled ImageView is pointed at the current
        // entry's image URL.
        ImageLoader.getInstance().displayImage(messageBean.getImg(), viewHolder.imgMessage, ImageLoaderUtils.getOptions());
        return convertView;
    }

    public List<MessageBean> getmMesLists() {
        return mMesLists;
    }

    public void setmMesLists(List<MessageBean> mMesLists) {
        // Keeps the caller's list object rather than copying it.
        this.mMesLists = mMesLists;
    }

    class ViewHolder {
        ImageView imgMessage;
        TextView txtNum;
        TextView textMessTitle,
                txtTime,
                txtMessContent;
    }


}
