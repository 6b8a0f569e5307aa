/*
 * Shows CustomListBean items in a list view, one travel_custom_item row per item. A row is
 * inflated only when the list view passes no recycled view, and its child views are cached in a
 * ViewHolder stored as the row tag. Every bind then writes the destination, follow count, title
 * and input date and starts loading the item's image through the shared ImageLoader.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.CustomListBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    List<CustomListBean> mCustomListBeans = new ArrayList<>();
    int layout;
    /**
     * Defaults to 10; only the three-argument constructor replaces it.
     */
    int num = 10;

    public CustomAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * Same as the two-argument constructor, except that it also sets num.
     */
    public CustomAdapter(Context context, int layout, int num) {
        mContext = context;
        this.layout = layout;
        this.num = num;
        mInfalter = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mCustomListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mCustomListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a row slot, not a particular item.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInfalter.inflate(R.layout.travel_custom_item, viewGroup, false);
            viewHolder.imgBg = (ImageView) view.findViewById(R.id.img_custom);
            viewHolder.txtAdress = (TextView) view.findViewById(R.id.txt_adress);
            viewHolder.txtAttentNum = (TextView) view.findViewById(R.id.txt_attent_num);
            viewHolder.txtTitle = (TextView) view.findViewById(R.id.txt_title);
            viewHolder.txtTime = (TextView) view.findViewById(R.id.txt_time);
            viewHolder.txtState = (TextView) view.findViewById(R.id.txt_state);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each value is read again from the list by index on every call. All four texts are
        // rewritten, because a recycled row still holds its previous item's values.
        viewHolder.txtAdress.setText(mCustomListBeans.get(i).getEndplace());
        viewHolder.txtAttentNum.setText(mCustomListBeans.get(i).getFollow());
        viewHolder.txtTitle.setText(mCustomListBeans.get(i).getTitle());
        viewHolder.txtTime.setText(mCustomListBeans.get(i).getInputdate());
        ImageLoader.getInstance().displayImage(mCustomListBeans.get(i).getImg(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
        return view;
    }

    class ViewHolder {
        ImageView imgBg;
        TextView txtTitle;
        TextView txtTime;
        TextView txtAttentNum;
        TextView txtAdress;
        TextView txtState;
    }

    public List<CustomListBean> getmCustomListBeans() {
        return mCustomListBeans;
    }

    /**
     * Only the reference changes; call notifyDataSetChanged so the rows rebind. Passing null makes
     * getCount throw NullPointerException.
     */
    public void setmCustomListBeans(List<CustomListBean> mCustomListBeans) {
        this.mCustomListBeans = mCustomListBeans;
    }
}
