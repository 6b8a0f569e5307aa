/*
 * Binds a list of TravelListBean items to rows inflated from travel_item. getView reuses rows
 * through a ViewHolder stored as the row's tag and fills the text fields. It then loads the cover
 * and a round portrait through the shared ImageLoader and rebuilds a strip of small head images,
 * one for each entry of the bean's emp list. setmListBeans swaps in the item list, which getCount,
 * getItem and getView all read, so callers set it before the list is shown and notify the view
 * after replacing it.
 */
package com.syrator.forest.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.index.bean.travel.TravelListBean;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TravelAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so getCount returns 0 before any data is set; setmListBeans replaces this
     * reference with the caller's list instead of copying it.
     */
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
        // The position doubles as the id, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is free for reuse: inflate one, look up its children
        // once and keep them in the tag, so later binds skip findViewById.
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
        // Every field below is set on each bind because a recycled row still shows the previous
        // item's values.
        TravelListBean traveListBean = mListBeans.get(position);
        viewHolder.txtName.setText(traveListBean.getNickname());
        viewHolder.txtLevel.setText(traveListBean.getLevel());
        viewHolder.txtTime.setText(traveListBean.getInputdate());
        viewHolder.txtAddress.setText(traveListBean.getEndplace());
        viewHolder.txtTravelName.setText(traveListBean.getTitle());
        ImageLoader.getInstance().displayImage(traveListBean.getImg(), viewHolder.imgBg,
                ImageLoaderUtils.getOptions());
        // The portrait uses the round display options with 360 passed in, while the cover above
        // uses the plain options.
        ImageLoader.getInstance().displayImage(traveListBean.getPortrait(), viewHolder.imgHead, ImageLoaderUtils.getRoundOptions(360));



        // Nine head slots share the display width less a fixed margin; with a width of 1080 and
        // dp2px(34) returning 102, each slot is (1080 - 102) / 9 = 108 pixels after integer
        // division.
        int tabWidth = (Helper.getDisplayWidth()-Helper.dp2px(34))/9;

        // Cleared before refilling, otherwise a recycled row would keep the heads of the item it
        // showed before and append more.
        viewHolder.lineImg.removeAllViews();
        // getEmpList must not be null here; an empty list leaves the strip empty, and entries past
        // nine are still added at the same width.
        for(int i=0;i<traveListBean.getEmpList().size();i++) {
            View childView = LayoutInflater.from(mContext).inflate(R.layout.travel_head_item,viewHolder.lineImg,false);
            ImageView headImg = (ImageView) childView.findViewById(R.id.img_head);
            // The cast relies on inflating with lineImg as parent and attachToRoot false, which
            // gives the child LinearLayout params; only their width is then overridden.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
            params.width = tabWidth;

            childView.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(traveListBean.getEmpList().get(i).getPortrait(),headImg,ImageLoaderUtils.getOptions());
            viewHolder.lineImg.addView(childView);
        }



        return convertView;
    }

    public List<TravelListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Keeps the caller's list by reference and does not notify the view, so the caller calls
     * notifyDataSetChanged after setting or changing it.
     */
    public void setmListBeans(List<TravelListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    /**
     * Child views of one travel_item row, found once at inflation and reused on every later bind.
     */
    class ViewHolder {
        ImageView imgHead, imgBg;
        TextView txtName, txtLevel, txtTime, txtAddress, txtNear, txtTravelName, txtPnum;
        GridView mgGridView;
        LinearLayout lineImg;

    }

    /**
     * Reports a fixed nine cells with no backing items, so getItem gives null and every id is 0;
     * getView inflates a fresh travel_head_item on each call.
     */
    class GridAdpa extends BaseAdapter {

        @Override
        public int getCount() {
            return 9;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolderGrid viewHolder;
            convertView = mInflater.inflate(R.layout.travel_head_item, viewGroup, false);
            if (convertView == null) {
                viewHolder = new ViewHolderGrid();
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolderGrid) convertView.getTag();
            }
            return convertView;
        }

        class ViewHolderGrid {
            ImageView imgHead;
        }
    }
}
