/*
 * Fills ListView rows from one list of plain Objects that may mix three bean types. getView
 * recycles rows through a ViewHolder kept in the view's tag. It then reads name, image and
 * distance by checking the bean's runtime type and passes the raw distance text through
 * formatDistance before display. The caller owns the list: getmListBeans and setmListBeans hand
 * the same reference in and out.
 */
package com.syrator.forestqd.index.adapter.eathoteltravel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.index.bean.eathoteltravel.FoodListBean;
import com.syrator.forest.index.bean.eathoteltravel.HotelListBean;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotListBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for the nearby lists of FroestRestaurantActivity: restaurants (FoodListBean),
 * hostels (HotelListBean) or scenic spots (SpotListBean). Each row shows the image, the name and
 * the distance.
 */
public class RestaurantAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Typed as Object so one adapter serves all three list kinds; a list may even mix them, since
     * each row is checked on its own.
     */
    List<Object> mListBeans = new ArrayList<>();

    public RestaurantAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // setmListBeans can store null, which counts as no rows.
        return mListBeans == null ? 0 : mListBeans.size();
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // attachToRoot false keeps the parent's layout params while leaving the adding of the
            // row to the ListView.
            convertView = mInfalter.inflate(R.layout.restaurant_item, parent, false);
            viewHolder.imgShop = (ImageView) convertView.findViewById(R.id.img_shop);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_shop_name);
            viewHolder.txtDistance = (TextView) convertView.findViewById(R.id.txt_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Object bean = mListBeans.get(position);
        // Declared per call, so an object of none of the three types binds null values instead of
        // keeping anything from the row the recycled view showed before.
        String name = null, img = null, dis = null;
        if (bean instanceof FoodListBean) {
            name = ((FoodListBean) bean).getName();
            img = ((FoodListBean) bean).getImg();
            dis = ((FoodListBean) bean).getDis();
        } else if (bean instanceof HotelListBean) {
            name = ((HotelListBean) bean).getName();
            img = ((HotelListBean) bean).getImg();
            dis = ((HotelListBean) bean).getDis();
        } else if (bean instanceof SpotListBean) {
            name = ((SpotListBean) bean).getName();
            img = ((SpotListBean) bean).getImg();
            dis = ((SpotListBean) bean).getDis();
        }
        viewHolder.txtName.setText(name);
        viewHolder.txtDistance.setText(formatDistance(dis));
        ImageLoader.getInstance().displayImage(img, viewHolder.imgShop, ImageLoaderUtils.getOptions());
        return convertView;
    }

    /**
     * The distance comes as km text and is cut to whole km, so "2.9" shows as "2km". A missing or
     * malformed distance shows nothing.
     */
    private String formatDistance(String dis) {
        if (StringUtil.isEmpty(dis)) {
            return "";
        }
        try {
            // intValue truncates toward zero, so "0.4" becomes "0km" and "12.99" becomes "12km";
            // only a NumberFormatException is caught.
            return Double.valueOf(dis).intValue() + "km";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    class ViewHolder {
        ImageView imgShop;
        TextView txtName, txtDistance;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Object> getmListBeans() {
        return mListBeans;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged afterwards.
     */
    public void setmListBeans(List<Object> mListBeans) {
        // After this call the caller's list is the one getView reads, so later edits to it show on
        // the next refresh.
        this.mListBeans = mListBeans;
    }
}
