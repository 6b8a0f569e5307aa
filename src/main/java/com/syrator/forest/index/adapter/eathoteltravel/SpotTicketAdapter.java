package com.syrator.forest.index.adapter.eathoteltravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotDetailBean;
import com.syrator.forestqd.index.travel.ReserveTicketActivity;

import java.util.List;

/**
 * ListView adapter for one spot's tickets. Each row shows a name and price, and its reserve image
 * opens ReserveTicketActivity.
 */
public class SpotTicketAdapter extends BaseAdapter {

    int layout;
    private LayoutInflater mInfalter;
    private Context mContext;
    List<SpotDetailBean.TicketBean> mListBean;
    public String IDSpot;

    /**
     * IDSpot is passed to every reservation screen opened from this adapter.
     */
    public SpotTicketAdapter(Context mContext,  String IDSpot) {
        this.mContext = mContext;
        this.IDSpot = IDSpot;
        this.mInfalter = LayoutInflater.from(mContext);
    }


    /**
     * This constructor leaves IDSpot null, so reservations started from it put null under
     * "IDSpot".
     */
    public SpotTicketAdapter(Context mContext, int resLayout, int i) {
        this.mContext = mContext;
        this.layout = resLayout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mListBean==null?0:mListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<SpotDetailBean.TicketBean> getmListBean() {
        return mListBean;
    }

    public void setmListBean(List<SpotDetailBean.TicketBean> mListBean) {
        this.mListBean = mListBean;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.spot_price_item, parent, false);

            viewHolder.imgReserve = convertView.findViewById(R.id.img_reserve);
            viewHolder.txtTicketName = convertView.findViewById(R.id.txt_ticket_name);
            viewHolder.txtResTime = convertView.findViewById(R.id.txt_reserve);
            viewHolder.txtOrPrice = convertView.findViewById(R.id.txt_orgin_price);
            viewHolder.txtPrice = convertView.findViewById(R.id.txt_price);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The bean is captured per bind, and the listener is replaced each time. A recycled row
        // therefore books the ticket it currently shows.
        final SpotDetailBean.TicketBean ticketBean = mListBean.get(position);
        viewHolder.imgReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No FLAG_ACTIVITY_NEW_TASK is added here, so mContext has to be an Activity
                // context for startActivity.
                Intent mIntent = new Intent(mContext, ReserveTicketActivity.class);
                Bundle bundle = new Bundle();
                // The keys "ID" and "IDSpot" are the extras handed to ReserveTicketActivity.
                bundle.putString("ID", ticketBean.getTicketID());
                bundle.putString("IDSpot",IDSpot);
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
            }
        });
        viewHolder.txtTicketName.setText(ticketBean.getTicketName());

        viewHolder.txtPrice.setText(ticketBean.getTicketPrice());

        return convertView;
    }

    class ViewHolder {
        TextView txtTicketName, txtResTime, txtOrPrice, txtPrice;
        ImageView imgReserve;
    }

}
