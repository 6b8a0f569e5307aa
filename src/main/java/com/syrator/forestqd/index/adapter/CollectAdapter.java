/*
 * BaseAdapter for collected items. Each row is inflated from collection_item, with a ViewHolder
 * kept in the view's tag. Binding shows the image, location, support count, title and target
 * amount, and shows the finish value both as a percentage and as progress bar fill. The list is
 * replaced through setmListBeans, and the caller then redraws.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.collect.CollectListBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    int layout;
    /**
     * Starts empty, and getCount calls size on it without a null check, so it must never be set to
     * null.
     */
    List<CollectListBean> mListBeans = new ArrayList<>();

    public CollectAdapter(Context mContext, int layout) {
        this.mContext = mContext;
        this.layout = layout;
        // The inflater is created once; getView always inflates collection_item.
        mInfalter = LayoutInflater.from(mContext);
    }

    public CollectAdapter(Context mContext, int layout, int num) {
        this.mContext = mContext;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.collection_item, parent, false);
            viewHolder.imgBg  = (ImageView) convertView.findViewById(R.id.img_bg);
            viewHolder.imgDay = (ImageView) convertView.findViewById(R.id.img_left);
            viewHolder.txtAddress = (TextView) convertView.findViewById(R.id.txt_address);
            viewHolder.txtAttentNum = (TextView) convertView.findViewById(R.id.txt_favorite);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtLabel = (TextView) convertView.findViewById(R.id.txt_label);
            viewHolder.txtGoal = (TextView) convertView.findViewById(R.id.txt_goal_num);
            viewHolder.txtCurrent = (TextView) convertView.findViewById(R.id.txt_current);
            viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The bean is read once and used for every field of this row.
        CollectListBean bean = mListBeans.get(position);

        ImageLoader.getInstance().displayImage(bean.getImg(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
        ImageLoader.getInstance().displayImage(bean.getImg(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
        viewHolder.txtAddress.setText(bean.getLocation());
//        favorite
        viewHolder.txtAttentNum.setText(bean.getSupport());
        viewHolder.txtName.setText(bean.getTitle());
        viewHolder.txtGoal.setText(bean.getTargetmoey());
//            current
        viewHolder.txtCurrent.setText(bean.getFinish() + "%");
//            progress
        viewHolder.progress.setProgress(Integer.valueOf(bean.getFinish()));

        return convertView;
    }

    public List<CollectListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Does not redraw; the caller must call notifyDataSetChanged after replacing the list.
     */
    public void setmListBeans(List<CollectListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    /**
     * Kept in the row's tag so that findViewById runs only once for each inflated row.
     */
    class ViewHolder {
        ImageView imgBg,imgDay;
        TextView    txtAddress,txtAttentNum,txtName,txtLabel,txtGoal,txtCurrent;
        ProgressBar progress;
    }
}
