/*
 * Turns a list of ForestManBean into ListView rows, reading the mData list that AbsBaseAdapter
 * holds. getView follows the view-holder pattern. When the ListView passes no recycled view, it
 * inflates forest_man_item and caches the three child views in a ViewHolderList stored as the
 * row's tag. Later calls with a recycled view reuse that holder.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.ForestManBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 森林人物 list: each row shows the person's picture, name and title. ForestManActivity opens the
 * detail screen on a tap.
 */
public class ForestManAdapter extends AbsBaseAdapter<ForestManBean> {
    private Context mContext;
    /**
     * Built once from the context in the constructor, so getView inflates without a fresh lookup
     * per row.
     */
    private LayoutInflater mInfalter;

    public ForestManAdapter(Context context) {
        super();
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolderList viewHolderList;
        if (view == null) {
            viewHolderList = new ViewHolderList();
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving the adding of the row to the ListView.
            view = mInfalter.inflate(R.layout.forest_man_item, viewGroup, false);
            viewHolderList.img = (ImageView) view.findViewById(R.id.img);
            viewHolderList.txtName = (TextView) view.findViewById(R.id.txt_name);
            viewHolderList.txtTitle = (TextView) view.findViewById(R.id.txt_title);
            view.setTag(viewHolderList);
        } else {
            viewHolderList = (ViewHolderList) view.getTag();
        }
        ForestManBean bean = mData.get(position);
        ImageLoader.getInstance().displayImage(bean.getImg(), viewHolderList.img, ImageLoaderUtils.getOptions());
        viewHolderList.txtName.setText(bean.getCharacterName());
        viewHolderList.txtTitle.setText(bean.getTitle());
        return view;
    }

    class ViewHolderList {
        ImageView img;
        TextView txtName;
        TextView txtTitle;
    }
}
