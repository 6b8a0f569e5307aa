/*
 * Binds IndexBean.InfoBean articles, taken from the mData list inherited from AbsBaseAdapter, into
 * ListView rows. getView inflates index_info_item only when the ListView has no recycled view and
 * caches the three child views in a ViewHolderList set as the row's tag. On every call it rebinds
 * thumbnail, title and introduction, so a recycled row never keeps old text.
 */
package com.syrator.forestqd.index.adapter.master;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.IndexBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页资讯: each row shows the article's thumbnail, title and introduction. IndexFragmentNew opens
 * the article page on a tap.
 */
public class InfAdapter extends AbsBaseAdapter<IndexBean.InfoBean> {
    private Context mContext;
    /**
     * Made once in the constructor from the given context and reused for every row.
     */
    private LayoutInflater mInfalter;

    public InfAdapter(Context context) {
        super();
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an article when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolderList viewHolderList;
        if (view == null) {
            viewHolderList = new ViewHolderList();
            // With attachToRoot false the ListView adds the row itself; the parent only supplies
            // layout params.
            view = mInfalter.inflate(R.layout.index_info_item, viewGroup, false);
            viewHolderList.img = (ImageView) view.findViewById(R.id.img);
            viewHolderList.txtTitle = (TextView) view.findViewById(R.id.txt_title);
            viewHolderList.txtIntroduction = (TextView) view.findViewById(R.id.txt_introduction);
            view.setTag(viewHolderList);
        } else {
            viewHolderList = (ViewHolderList) view.getTag();
        }
        IndexBean.InfoBean bean = mData.get(position);
        ImageLoader.getInstance().displayImage(bean.getThumbnail(), viewHolderList.img, ImageLoaderUtils.getOptions());
        viewHolderList.txtTitle.setText(bean.getTitle());
        viewHolderList.txtIntroduction.setText(bean.getIntroduction());
        return view;
    }

    class ViewHolderList {
        ImageView img;
        TextView txtTitle;
        TextView txtIntroduction;
    }
}
