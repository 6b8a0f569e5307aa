/*
 * Binds a list of theme content items to an AdapterView. Each reused cell is inflated once and
 * filled with the item's poster, name and formatted price on every getView call. The data list is
 * swapped from outside through setmListBeans or changed in place through getmListBeans, and the
 * view redraws only after notifyDataSetChanged.
 */
package com.syrator.forestqd.index.themeact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.ThemeActBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题活动: the grid of one content section (poster, name, price of each item). ThemeActActivity
 * opens the item's screen on a tap by its dataType and dataId.
 */
public class ThemeActAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Starts as an empty list, but the setter can replace it with any list, null included;
     * getCount treats null as zero.
     */
    List<ThemeActBean.ContentdataBean.DataListBean> mListBeans = new ArrayList<>();

    public ThemeActAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A section without a dataList shows no items.
        return mListBeans == null ? 0 : mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a new cell: it is inflated without attaching to the parent, and
        // its three views are found once and kept in the tag. A recycled cell reuses that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.theme_act_product_item, parent, false);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three views are set again on every call, because a recycled cell still shows the
        // previous item.
        ThemeActBean.ContentdataBean.DataListBean bean = mListBeans.get(position);
        ImageLoader.getInstance().displayImage(bean.getDataPoster(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtName.setText(bean.getDataName());
        viewHolder.txtPrice.setText(Helper.getPriceFormat(bean.getPrice()));
        return convertView;
    }

    class ViewHolder {
        ImageView imgProduct;
        TextView txtName;
        TextView txtPrice;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ThemeActBean.ContentdataBean.DataListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Keeps the caller's list by reference without notifying. Call notifyDataSetChanged
     * afterwards.
     */
    public void setmListBeans(List<ThemeActBean.ContentdataBean.DataListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
