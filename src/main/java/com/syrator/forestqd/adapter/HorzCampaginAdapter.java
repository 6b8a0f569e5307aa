/*
 * Feeds a horizontal strip of campaign cells from a list of CampaginBean. getView inflates or
 * reuses a horizontal_item cell, forces it to a third of the usable screen width, and fills in the
 * name, the count text with a location icon on its left, and the poster image. The list is held by
 * reference and swapped through setmListBeans, and getCount reads it on each call.
 */
package com.syrator.forestqd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.campaign.CampaginBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HorzCampaginAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * The list starts empty, so getCount is 0 before any data arrives. setmListBeans may replace
     * it with null, which getCount also reads as 0.
     */
    List<CampaginBean> mListBeans = new ArrayList<>();
    int layout;

    public HorzCampaginAdapter(Context context, int layout) {

        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public HorzCampaginAdapter(Context context, int layout, int num) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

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
            convertView = mInfalter.inflate(R.layout.horizontal_item, parent, false);
            viewHolder.imgBg = (ImageView) convertView.findViewById(R.id.imag_background);
            viewHolder.txtSaleNum = (TextView) convertView.findViewById(R.id.buy_num);
            viewHolder.txtLike = (TextView) convertView.findViewById(R.id.favorit_num);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtArea = (TextView) convertView.findViewById(R.id.txt_area);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //这块需要根据适配器的使用场合动态设置itemView的大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
        // Three cells share the screen width minus 44dp. For example, a 1080 px screen where
        // dp2px(44) gives 132 px yields (1080 - 132) / 3 = 316 px, with integer division dropping
        // any remainder. The cast above throws ClassCastException unless the parent supplies
        // LinearLayout.LayoutParams.
        int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
        params.width = tabWidth;
        convertView.setLayoutParams(params);
        viewHolder.txtName.setText(mListBeans.get(position).getTrainHall());
        viewHolder.txtSaleNum.setText(mListBeans.get(position).getUseRoom());
        // setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws the drawable
        // within the bounds it already has, so the setBounds step below is what gives the icon a
        // size.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_local);
//第一0是距左边距离，第二0是距上边距离，后两个是图片自身的宽高
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

//设置图片放到位置，四个参数，相当于left，top，right，bottom
        viewHolder.txtSaleNum.setCompoundDrawables(drawable, null, null, null);

        // The poster loads asynchronously into the cell's image view with the shared display
        // options.
        ImageLoader.getInstance().displayImage(mListBeans.get(position).getPoster(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView imgBg;
        TextView txtName;
        TextView txtLike;
        TextView txtArea;
        TextView txtSaleNum;

    }

    public List<CampaginBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<CampaginBean> mListBeans) {
        // This swaps the reference only, so the attached view shows the new list after
        // notifyDataSetChanged. The list is kept as passed, so later edits to it show through.
        this.mListBeans = mListBeans;
    }
}
