package com.syrator.forestqd.index.adapter.eathoteltravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotDetailBean;
import com.syrator.forestqd.index.travel.TicketDateDailogActivity;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ListView adapter for one spot's tickets. Each row shows the spot image, the ticket name and
 * price. When the whole spot detail is known (setSpotDetailBean), the reserve image opens the
 * date choice (TicketDateDailogActivity), which leads on to ReserveTicketActivity.
 */
public class SpotTicketAdapter extends BaseAdapter {

    int layout;
    private LayoutInflater mInfalter;
    private Context mContext;
    List<SpotDetailBean.TicketBean> mListBean;
    /** The spot's id, as the detail screen was opened with it. */
    public String IDSpot;
    /** The spot's shop id, as the detail response gives it. */
    public String spotshopid;
    /** Image shown at the head of every ticket row, normally the spot's main image. */
    String imgUrl;
    /** The spot whose tickets these are; the booking screens read ticket, name and image from it. */
    SpotDetailBean spotDetailBean;

    /**
     * IDSpot is the spot's id.
     */
    public SpotTicketAdapter(Context mContext,  String IDSpot) {
        this.mContext = mContext;
        this.IDSpot = IDSpot;
        this.mInfalter = LayoutInflater.from(mContext);
    }


    /**
     * ID is the spot's id and spotshopid its shop id, both as the detail screens got them.
     */
    public SpotTicketAdapter(Context mContext, String ID, String spotshopid) {
        this.mContext = mContext;
        this.IDSpot = ID;
        this.spotshopid = spotshopid;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * This constructor leaves IDSpot null.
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

    /**
     * Sets the image shown at the head of each row. The caller notifies the adapter afterwards.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Sets the spot that the tickets belong to. Without it the rows show no reserve image,
     * because the booking screens need the whole spot.
     */
    public void setSpotDetailBean(SpotDetailBean spotDetailBean) {
        this.spotDetailBean = spotDetailBean;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.spot_price_item, parent, false);

            viewHolder.imgTicket = (ImageView) convertView.findViewById(R.id.img_ticket);
            viewHolder.imgReserve = (ImageView) convertView.findViewById(R.id.img_reserve);
            viewHolder.txtTicketName = (TextView) convertView.findViewById(R.id.txt_ticket_name);
            viewHolder.txtResTime = (TextView) convertView.findViewById(R.id.txt_reserve);
            viewHolder.txtOrPrice = (TextView) convertView.findViewById(R.id.txt_orgin_price);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The bean is captured per bind, and the listener is replaced each time. A recycled row
        // therefore books the ticket it currently shows.
        final SpotDetailBean.TicketBean ticketBean = mListBean.get(position);
        final int pos = position;
        if (spotDetailBean == null) {
            viewHolder.imgReserve.setVisibility(View.GONE);
            viewHolder.imgReserve.setOnClickListener(null);
        } else {
            viewHolder.imgReserve.setVisibility(View.VISIBLE);
            viewHolder.imgReserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No FLAG_ACTIVITY_NEW_TASK is added here, so mContext has to be an Activity
                    // context for startActivity.
                    Intent mIntent = new Intent(mContext, TicketDateDailogActivity.class);
                    Bundle bundle = new Bundle();
                    // "SPOT_DEATIL" and "pos" are the extras TicketDateDailogActivity reads; pos
                    // indexes the spot's ticket list, which is this adapter's list.
                    bundle.putSerializable("SPOT_DEATIL", spotDetailBean);
                    bundle.putInt("pos", pos);
                    mIntent.putExtras(bundle);
                    mContext.startActivity(mIntent);
                }
            });
        }
        viewHolder.txtTicketName.setText(ticketBean.getName());

        viewHolder.txtPrice.setText(ticketBean.getPrice());
        // Without a set image the spot's own main image is shown, when the spot is known.
        String img = imgUrl;
        if (img == null && spotDetailBean != null) {
            img = spotDetailBean.getImg();
        }
        ImageLoader.getInstance().displayImage(img, viewHolder.imgTicket, ImageLoaderUtils.getOptions());

        return convertView;
    }

    class ViewHolder {
        TextView txtTicketName, txtResTime, txtOrPrice, txtPrice;
        ImageView imgReserve, imgTicket;
    }

}
