/*
 * Turns a list of MessageBean into message_item rows. Each row shows the unread count, the message
 * name, and the content and send time of the first entry in that message's data list. Rows are
 * recycled through a ViewHolder tagged on the row view. setmMesLists replaces the list reference
 * and leaves notifyDataSetChanged to the caller.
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
import com.syrator.forest.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:消息的列表适配器
 */

public class MessageAdapter extends BaseAdapter {
    private LayoutInflater mInfalter;
    private Context mContext;
    int layout;
    /**
     * Starts empty, so the list shows no rows until setmMesLists is called.
     */
    List<MessageBean> mMesLists=new ArrayList<>();

    public MessageAdapter(Context c, int lay) {
        mContext = c;
        layout = lay;
        mInfalter = LayoutInflater.from(mContext);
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
        // The id is the position itself, not a value taken from the message.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.message_item, parent, false);
            viewHolder.imgMessage = (ImageView) convertView.findViewById(R.id.img_message);
            // txtNum holds the view with id txt_delivery and shows the unread value.
            viewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_delivery);
            viewHolder.textMessTitle = (TextView) convertView.findViewById(R.id.txt_message_title);
            viewHolder.txtMessContent = (TextView) convertView.findViewById(R.id.txt_message_content);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind overwrites all four text views, so a recycled row shows only the current
        // message.
        MessageBean messageBean=mMesLists.get(position);
        viewHolder.txtNum.setText(messageBean.getUnread());
        viewHolder.textMessTitle.setText(messageBean.getName());
        // Only getData().get(0) is read, so every MessageBean must have at least one data entry;
        // an empty list throws IndexOutOfBoundsException here.
        viewHolder.txtMessContent.setText(messageBean.getData().get(0).getContent());
        viewHolder.txtTime.setText(messageBean.getData().get(0).getSendTime());

        return convertView;
    }
    class ViewHolder {
        TextView txtNum;
        TextView textMessTitle;
        TextView txtMessContent;
        TextView txtTime;
        ImageView imgMessage;
    }

    public List<MessageBean> getmMesLists() {
        return mMesLists;
    }

    public void setmMesLists(List<MessageBean> mMesLists) {
        this.mMesLists = mMesLists;
    }
}
