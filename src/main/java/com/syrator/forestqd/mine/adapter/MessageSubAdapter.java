package com.syrator.forestqd.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the messages of one message category: each row shows a message's send time and its
 * content, in the order the server sent them.
 */
public class MessageSubAdapter extends BaseAdapter {
    private Context mContext;
    int layout;
    List<MessageBean.DataBean> mMesLists = new ArrayList<>();
    private LayoutInflater mInfalter;

    public MessageSubAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mMesLists == null ? 0 : mMesLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mMesLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(layout, parent, false);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_message_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageBean.DataBean dataBean = mMesLists.get(position);
        viewHolder.txtTime.setText(dataBean.getSendTime());
        viewHolder.txtContent.setText(dataBean.getContent());
        return convertView;
    }

    public void setmMesLists(List<MessageBean.DataBean> mMesLists) {
        // The list is kept as given (null counts as empty); call notifyDataSetChanged after
        // replacing it once the adapter is attached.
        this.mMesLists = mMesLists;
    }

    class ViewHolder {
        TextView txtTime, txtContent;
    }
}
