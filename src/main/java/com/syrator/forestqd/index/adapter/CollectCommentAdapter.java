/*
 * Feeds a list view with one row per comment. Each row keeps its views in a tag-held holder, so
 * findViewById runs only when a row is first inflated. The list is read directly on each getCount,
 * getItem and getView call, so a caller that adds to it must notify the adapter before the view
 * shows the change.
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
import com.syrator.forestqd.index.bean.collect.CollectCommentBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of a crowdfunding project: the writer's head image and nickname, the time and the
 * text. Rows are inflated from the layout given to the constructor.
 */
public class CollectCommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * The layout must contain imag_head, txt_name, txt_time and txt_comment_content; if any of
     * them is missing, getView fails when it sets that view.
     */
    int layout;
    List<CollectCommentBean> mListBeans = new ArrayList<>();

    public CollectCommentAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list, which setmListBeans accepts, counts as empty, so the view draws no rows.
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
            // Passing parent with false uses the parent's layout parameters without attaching the
            // row, since the list attaches it itself.
            convertView = mInfalter.inflate(layout, parent, false);
            viewHolder.imgHead = (ImageView) convertView.findViewById(R.id.imag_head);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_comment_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CollectCommentBean bean = mListBeans.get(position);
        // Every field is set on each call, so a recycled row never keeps the previous comment's
        // image or text.
        ImageLoader.getInstance().displayImage(bean.getPortrait(), viewHolder.imgHead, ImageLoaderUtils.getOptions());
        viewHolder.txtName.setText(bean.getNickname());
        viewHolder.txtTime.setText(bean.getCreatetime());
        // The comment text comes from getContext and goes into txt_comment_content.
        viewHolder.txtContent.setText(bean.getContext());
        return convertView;
    }

    class ViewHolder {
        ImageView imgHead;
        TextView txtName, txtTime, txtContent;
    }

    public List<CollectCommentBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Keeps the caller's list by reference (later pages are added to it) without notifying.
     */
    public void setmListBeans(List<CollectCommentBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
