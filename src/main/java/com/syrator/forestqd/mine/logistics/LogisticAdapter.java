/*
 * Renders a logistics tracking timeline in which each LogisticBean becomes a row showing its
 * tracking message and query time, in a layout the caller chooses. Position 0 is styled as the
 * current entry: highlight icon, red text and a hidden connector line. Every later row uses the
 * finished icon, black text and a visible line. LogisticsActivity supplies the list through
 * setmLogisticBeans and then calls notifyDataSetChanged.
 */
package com.syrator.forestqd.mine.logistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.LogisticBean;

import java.util.List;

public class LogisticAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    private List<LogisticBean> mLogisticBeans;
    int layout;

    /**
     * The layout resource is passed in rather than fixed. It must contain img_status_icon,
     * txt_info, txt_time and view_line_1, or the matching holder fields end up null.
     */
    public LogisticAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public List<LogisticBean> getmLogisticBeans() {
        return mLogisticBeans;
    }

    public void setmLogisticBeans(List<LogisticBean> mLogisticBeans) {
        this.mLogisticBeans = mLogisticBeans;
    }

    @Override
    public int getCount() {
        // Treating a null list as empty keeps getItem and getView from reading a list that was
        // never set.
        return mLogisticBeans == null ? 0 : mLogisticBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mLogisticBeans.get(position);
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
            viewHolder.imgStatusIcon = (ImageView) convertView.findViewById(R.id.img_status_icon);
            viewHolder.txtInfo = (TextView) convertView.findViewById(R.id.txt_info);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.viewLine1 = convertView.findViewById(R.id.view_line_1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the icon, the line visibility and both text colours because rows are
        // recycled. Without that, a view first used for position 0 and later reused for position 3
        // would keep its red text and hidden line.
        if (position == 0) {
            viewHolder.imgStatusIcon.setImageResource(R.mipmap.logic_icon);
            viewHolder.viewLine1.setVisibility(View.INVISIBLE);
            viewHolder.txtInfo.setTextColor(mContext.getResources().getColor(R.color.txt_red));
            viewHolder.txtTime.setTextColor(mContext.getResources().getColor(R.color.txt_red));
        } else {
            viewHolder.imgStatusIcon.setImageResource(R.mipmap.logic_icon_over);
            viewHolder.viewLine1.setVisibility(View.VISIBLE);
            viewHolder.txtInfo.setTextColor(mContext.getResources().getColor(R.color.txt_nomal_black));
            viewHolder.txtTime.setTextColor(mContext.getResources().getColor(R.color.txt_nomal_black));
        }
        viewHolder.txtInfo.setText(mLogisticBeans.get(position).getLogisticsinfo());
        viewHolder.txtTime.setText(mLogisticBeans.get(position).getQuerydate());

        return convertView;
    }


    class ViewHolder {
        ImageView imgStatusIcon;
        TextView txtInfo;
        TextView txtTime;
        View viewLine1;
    }
}
