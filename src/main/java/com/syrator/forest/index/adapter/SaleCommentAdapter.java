/*
 * Shows a product's comments in a list view, reusing the hotel_comment_item row layout with its
 * picture area hidden. A row is inflated only when none is recycled, and its child views are
 * cached in a ViewHolder in the row tag. Each bind writes the commenter's name, level, date and
 * text from the ProductCommentBean at that position.
 */
package com.syrator.forest.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class SaleCommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    List<ProductBean.ReturnValueBean.ProductCommentBean> mListBeans = new ArrayList<>();
    int layout;

    public SaleCommentAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    public SaleCommentAdapter(Context context, int layout, int num) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView for a row when no data
        // has been set.
        return mListBeans == null ? 0 : mListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInfalter.inflate(R.layout.hotel_comment_item, viewGroup, false);
            viewHolder.txtPname = (TextView) view.findViewById(R.id.txt_name);
            // The level is shown in the view whose id is txt_local.
            viewHolder.txtLevel = (TextView) view.findViewById(R.id.txt_local);
            viewHolder.txtTime = (TextView) view.findViewById(R.id.txt_time);
            viewHolder.txtContent = (TextView) view.findViewById(R.id.txt_comment_content);
            viewHolder.txtImgNum = (TextView) view.findViewById(R.id.txt_img_num);
            viewHolder.imgHead = (ImageView) view.findViewById(R.id.img_head);
            viewHolder.imgPoint = (ImageView) view.findViewById(R.id.img_comment_point);
            viewHolder.lineImg = (LinearLayout) view.findViewById(R.id.line_img);
            // Both picture containers are hidden once, at inflation. Binding never shows them
            // again, so recycled rows keep them hidden and no per-item reset is needed.
            view.findViewById(R.id.line_img).setVisibility(View.GONE);
            view.findViewById(R.id.relat_img).setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only the four text fields are rebound; the head image, point image and picture count
        // keep whatever the layout gives them.
        ProductBean.ReturnValueBean.ProductCommentBean collectCommentBean = mListBeans.get(i);
        viewHolder.txtPname.setText(collectCommentBean.getCommentUserName());
        viewHolder.txtLevel.setText(collectCommentBean.getLevel());
        viewHolder.txtTime.setText(collectCommentBean.getCreatedate());
        viewHolder.txtContent.setText(collectCommentBean.getInfo());
        return view;
    }

    class ViewHolder {
        ImageView imgHead;
        TextView txtPname;
        TextView txtLevel;
        TextView txtTime;
        TextView txtContent;
        LinearLayout lineImg;
        TextView txtImgNum;
        ImageView imgPoint;
        LinearLayout lineLike;
        RelativeLayout relatImg;
    }

    public List<ProductBean.ReturnValueBean.ProductCommentBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Accepts null, which getCount treats as no rows. The list view redraws only after
     * notifyDataSetChanged.
     */
    public void setmListBeans(List<ProductBean.ReturnValueBean.ProductCommentBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
