package com.syrator.forestqd.index.adapter.eathoteltravel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.HotelDetailBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ListView adapter for a hotel's room types (HotelDetailBean.RoomtypeBean): poster, name, info and
 * price, with a booking button that reports the row to the BuyOnclickListener. A tap elsewhere on
 * the row goes to the list's own item click listener.
 */
public class RoomNewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    List<HotelDetailBean.RoomtypeBean> mListBean;
    private BuyOnclickListener myBuyOnclickListener;

    /**
     * Told the position of the row whose booking button was tapped.
     */
    public interface BuyOnclickListener {
        void OnBuyClick(int position);
    }

    public RoomNewAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public void setMyBuyOnclickListener(BuyOnclickListener myBuyOnclickListener) {
        this.myBuyOnclickListener = myBuyOnclickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before the detail loads.
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<HotelDetailBean.RoomtypeBean> getmListBean() {
        return mListBean;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter afterwards.
     */
    public void setmListBean(List<HotelDetailBean.RoomtypeBean> mListBean) {
        this.mListBean = mListBean;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.room_new_item, parent, false);
            viewHolder.imgRoom = (ImageView) convertView.findViewById(R.id.img_room);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_room_name);
            viewHolder.txtInfo = (TextView) convertView.findViewById(R.id.txt_room_info);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_room_price);
            viewHolder.txtBuy = (TextView) convertView.findViewById(R.id.btn_buy);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HotelDetailBean.RoomtypeBean roomtypeBean = mListBean.get(position);
        viewHolder.txtName.setText(roomtypeBean.getName());
        viewHolder.txtInfo.setText(roomtypeBean.getInfo());
        viewHolder.txtPrice.setText("¥" + roomtypeBean.getPrice());
        ImageLoader.getInstance().displayImage(roomtypeBean.getPoster(), viewHolder.imgRoom, ImageLoaderUtils.getOptions());
        // Set again on every bind, so a recycled row reports the position it shows now.
        final int pos = position;
        viewHolder.txtBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myBuyOnclickListener != null) {
                    myBuyOnclickListener.OnBuyClick(pos);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imgRoom;
        TextView txtName, txtInfo, txtPrice, txtBuy;
    }
}
