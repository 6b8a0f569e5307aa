/*
 * Backs a list of message rows. getCount fixes the number of rows at num. getView inflates
 * message_item and caches its image, title, content and time views in a ViewHolder stored as the
 * view's tag, so a recycled row skips the findViewById lookups.
 */
package com.syrator.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    List<String> mProductBeans;
    int layout;
    /**
     * This is the row count that getCount reports, so the list shows this many rows regardless of
     * any data. It stays 10 unless the three-argument constructor sets it.
     */
    int num = 10;

    public MessageAdapter(Context context, int layout) {

        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public MessageAdapter(Context context, int layout, int num) {
        this.mContext = context;
        this.layout = layout;
        this.num = num;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        return num;


    }

    @Override
    public Object getItem(int position) {
        return mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows a slot rather than an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means the list has no row to recycle, so a new one is inflated. It is
        // given parent for its layout params but not attached (false), because the list adds it
        // itself.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.message_item, parent, false);
            viewHolder.imagHead = (ImageView) convertView.findViewById(R.id.img_message);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_message_title);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_message_content);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            // The holder rides on the view's tag and the else branch casts it back, so every view
            // passed in as convertView must have come through this branch first.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imagHead;
        TextView txtContent;
        TextView txtTitle;
        TextView txtTime;
    }

}
