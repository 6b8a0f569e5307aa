/*
 * Feeds a horizontal strip of sale cells from a list of SaleListBean. Each getView call reuses or
 * inflates a horizontal_item cell, sizes it to a third of the usable screen width, and shows the
 * sales text, name, province and report image. The list is held by reference and replaced through
 * setmListBeans.
 */
package com.syrator.forestqd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.sale.SaleListBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HorzMallAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * The list starts empty, and a null set later also gives a count of 0.
     */
    List<SaleListBean> mListBeans = new ArrayList<>();
    int layout;

    public HorzMallAdapter(Context context, int layout) {

        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public HorzMallAdapter(Context context, int layout, int num) {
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
            // The focus block is hidden once, when the cell is inflated. Recycled cells also came
            // through this branch, so they stay hidden without repeating the call.
            convertView.findViewById(R.id.relat_focus).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //这块需要根据适配器的使用场合动态设置itemView的大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
        // The width is (display width - 44dp) / 3 in px. With a 720 px screen and dp2px(44) = 88,
        // that is 632 / 3 = 210 px after truncation. It is set on every call, recycled or not, and
        // the cast above fails unless the parent supplies LinearLayout.LayoutParams.
        int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
        params.width = tabWidth;
        convertView.setLayoutParams(params);
        viewHolder.txtSaleNum.setText(mListBeans.get(position).getSales());
        viewHolder.txtName.setText(mListBeans.get(position).getName());
        viewHolder.txtArea.setText(mListBeans.get(position).getLocationProvince());

        // The report image loads asynchronously into the cell's image view with the shared
        // options.
        ImageLoader.getInstance().displayImage(mListBeans.get(position).getReportimage(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView imgBg;
        TextView txtName;
        TextView txtLike;
        TextView txtArea;
        TextView txtSaleNum;

    }

    public List<SaleListBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<SaleListBean> mListBeans) {
        // This keeps the caller's list itself, not a copy. Call notifyDataSetChanged afterwards so
        // the strip redraws.
        this.mListBeans = mListBeans;
    }
}
