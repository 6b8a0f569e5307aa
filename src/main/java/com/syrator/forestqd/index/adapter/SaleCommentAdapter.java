/*
 * Lists product comments: each row shows the commenter's name, level, creation date and text from
 * a ProductCommentBean. Rows are inflated from the comment item layout once, their widgets are
 * cached in a ViewHolder set as the tag, and the image area is hidden on every row.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class SaleCommentAdapter extends BaseAdapter {
    /**
     * Comments shown in the list. setmListBeans stores the given reference, which may be null, and
     * the ListView redraws only after notifyDataSetChanged.
     */
    List<ProductBean.ReturnValueBean.ProductCommentBean> mListBeans = new ArrayList<>();

    private Context mContext;

    private LayoutInflater mInfalter;

    int layout;

    /**
     * Only the context is needed to build rows; the inflater is created once here from it and
     * reused by every getView call.
     */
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
        // A null list counts as zero rows, so setting null shows an empty list and the ListView
        // asks for no items.
        return mListBeans==null?0:mListBeans.size();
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
            convertView = mInfalter.inflate(R.layout.hotel_comment_item, parent, false);

            viewHolder.txtPname = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtLevel = (TextView) convertView.findViewById(R.id.txt_local);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_comment_content);
            viewHolder.txtImgNum = (TextView) convertView.findViewById(R.id.txt_img_num);
            viewHolder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
            viewHolder.imgPoint = (ImageView) convertView.findViewById(R.id.img_comment_point);
            viewHolder.lineImg = (LinearLayout) convertView.findViewById(R.id.line_img);
            // The image row and its container are hidden only at inflation. Nothing in getView
            // shows them again, so recycled rows keep them hidden as well.
            convertView.findViewById(R.id.line_img).setVisibility(View.GONE);
            convertView.findViewById(R.id.relat_img).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the name, level, date and text are bound on each call, so these four fields are the
        // only ones that change when a recycled row moves to another comment.
        ProductBean.ReturnValueBean.ProductCommentBean collectCommentBean = mListBeans.get(position);
        viewHolder.txtPname.setText(collectCommentBean.getCommentUserName());
         viewHolder.txtLevel.setText(collectCommentBean.getLevel());
        viewHolder.txtTime.setText(collectCommentBean.getCreatedate());
        viewHolder.txtContent.setText(collectCommentBean.getInfo());

        return convertView;
    }

    public List<ProductBean.ReturnValueBean.ProductCommentBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<ProductBean.ReturnValueBean.ProductCommentBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    class ViewHolder {
        TextView txtPname;
        TextView txtLevel;
        TextView txtTime;
        ImageView imgHead;
        TextView txtContent;
        LinearLayout lineImg;
        TextView txtImgNum;
        ImageView imgPoint;
        RelativeLayout relatImg;
        LinearLayout lineLike;

    }
}
