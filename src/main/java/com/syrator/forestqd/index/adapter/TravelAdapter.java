/*
 * Lists travel entries from mListBeans in travel_item rows, binding author name, level, date,
 * destination, title, cover image and round author portrait. Below those it rebuilds a row of
 * member avatars from the bean's EmpList on every bind. Each member gets one travel_head_item
 * cell, sized to a ninth of the usable width. The inner GridAdpa is a separate fixed-size grid
 * adapter over the same avatar cell layout. Callers supply data through setmListBeans, which
 * neither copies the list nor refreshes the view.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.travel.TravelListBean;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TravelAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    List<TravelListBean> mListBeans = new ArrayList<>();
    int layoutId = 0;

    public TravelAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public TravelAdapter(Context context, int layoutId) {
        mContext = context;
        this.layoutId = layoutId;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids move with the slots when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.travel_item, parent, false);

            viewHolder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
            viewHolder.imgBg = (ImageView) convertView.findViewById(R.id.img_photo);

            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtLevel = (TextView) convertView.findViewById(R.id.txt_level);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txtAddress = (TextView) convertView.findViewById(R.id.txt_address);
            viewHolder.txtNear = (TextView) convertView.findViewById(R.id.txt_nearby);
            viewHolder.txtTravelName = (TextView) convertView.findViewById(R.id.txt_travel_name);
            viewHolder.txtPnum = (TextView) convertView.findViewById(R.id.txt_like_num);
            viewHolder.lineImg = (LinearLayout) convertView.findViewById(R.id.line_img);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TravelListBean travelListBean = mListBeans.get(position);
        viewHolder.txtName.setText(travelListBean.getNickname());
        viewHolder.txtLevel.setText(travelListBean.getLevel());
        viewHolder.txtTime.setText(travelListBean.getInputdate());
        viewHolder.txtAddress.setText(travelListBean.getEndplace());
        viewHolder.txtTravelName.setText(travelListBean.getTitle());
        ImageLoader.getInstance().displayImage(travelListBean.getImg(), viewHolder.imgBg, ImageLoaderUtils.getOptions());

        // Each row's avatar is its author's portrait, drawn with round options.
        ImageLoader.getInstance().displayImage(travelListBean.getPortrait(), viewHolder.imgHead, ImageLoaderUtils.getRoundOptions(360));

        // Nine equal cells across the screen width less 34dp; at 1080px and density 3, (1080 -
        // 102) / 9 = 108px, since integer division drops the remainder.
        int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(34)) / 9;

        // 复用的条目先清掉上次添加的头像
        viewHolder.lineImg.removeAllViews();

        View view;
        // A null EmpList leaves the strip empty. There is no cap on the count, so a tenth member
        // adds a cell beyond the nine widths this sizing allows for.
        if (travelListBean.getEmpList() != null) {
            for (int i = 0; i < travelListBean.getEmpList().size(); i++) {

                // Inflated against lineImg but not attached, so the root carries
                // LinearLayout.LayoutParams for the width change below.
                view = LayoutInflater.from(mContext).inflate(R.layout.travel_head_item, viewHolder.lineImg, false);

                ImageView view1 = (ImageView) view.findViewById(R.id.img_head);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.width = tabWidth;
                view.setLayoutParams(params);

                // Member portraits use the plain options, unlike the author's round portrait
                // above.
                ImageLoader.getInstance().displayImage(travelListBean.getEmpList().get(i).getPortrait(), view1, ImageLoaderUtils.getOptions());

                viewHolder.lineImg.addView(view);
            }
        }


        return convertView;
    }


    class ViewHolder {
        ImageView imgHead, imgBg;
        TextView txtName, txtLevel, txtTime, txtAddress, txtNear, txtTravelName, txtPnum;
        GridView mgGridView;
        LinearLayout lineImg;
    }

    /**
     * Reports exactly nine cells with no backing data: getItem returns null and every id is 0.
     */
    class GridAdpa extends BaseAdapter {

        @Override
        public int getCount() {
            return 9;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored.
            View view = mInflater.inflate(R.layout.travel_head_item, parent, false);

            ViewHolderGrid viewHolder;

            if (view == null) {

                viewHolder = new ViewHolderGrid();


                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderGrid) view.getTag();
            }

            return view;
        }

        class ViewHolderGrid {
            ImageView imgHead;
        }
    }


    public List<TravelListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Keeps the caller's list by reference and calls no notifyDataSetChanged, so the owner
     * refreshes the view itself.
     */
    public void setmListBeans(List<TravelListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
