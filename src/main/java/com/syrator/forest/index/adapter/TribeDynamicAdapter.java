/*
 * Binds TopicListBean posts to interest_tribe_dynamic_item rows with the same fields as the topic
 * detail list: author, area, time, title, content, like, comment and view counts, a portrait and
 * up to three preview pictures from a comma-separated URL string. Rows are recycled through a
 * ViewHolder kept in the row's tag. The like and comment labels get new click listeners on each
 * bind. A LikeAndComment callback can be stored and read back through its getter and setter.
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

import com.syrator.forestqd.R;
import com.syrator.forest.index.bean.tribe.TopicListBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TribeDynamicAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Empty by default; setmListBeans swaps in the caller's list by reference.
     */
    List<TopicListBean> mListBeans = new ArrayList<>();
    int layout;

    public TribeDynamicAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public TribeDynamicAdapter(Context context, int layout, int num) {
        mContext = context;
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
        ViewHolder viewHolder;
        // On first inflation the view_divid divider is hidden; nothing in the bind sets it again,
        // so reused rows keep it hidden and the lookup runs once per row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.interest_tribe_dynamic_item, parent, false);
            convertView.findViewById(R.id.view_divid).setVisibility(View.GONE);
            viewHolder.imgHead = (ImageView) convertView.findViewById(R.id.imag_head);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtAddress = (TextView) convertView.findViewById(R.id.txt_local);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txt_comment_content);
            viewHolder.txtLike = (TextView) convertView.findViewById(R.id.txt_like);
            viewHolder.txtCommentNum = (TextView) convertView.findViewById(R.id.txt_comment);
            viewHolder.txtSee = (TextView) convertView.findViewById(R.id.txt_see);
            viewHolder.txtPictureNum = (TextView) convertView.findViewById(R.id.picture_num);
            viewHolder.gridHead = (GridView) convertView.findViewById(R.id.grid_like_head);
            viewHolder.lineImg = (LinearLayout) convertView.findViewById(R.id.line_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every shown field is rewritten per bind because a recycled row still carries the
        // previous post's text.
        final TopicListBean topicListBean = mListBeans.get(position);

        viewHolder.txtName.setText(topicListBean.getNickname());
        viewHolder.txtAddress.setText(topicListBean.getAreaTotal());
        viewHolder.txtTime.setText(topicListBean.getReleasetime());
        viewHolder.txtTitle.setText(topicListBean.getTitile());
        viewHolder.txtComment.setText(topicListBean.getContext());
        viewHolder.txtLike.setText(topicListBean.getAdmired() + "喜欢");
        viewHolder.txtCommentNum.setText(topicListBean.getComment() + "评论");
        viewHolder.txtSee.setText(topicListBean.getView() + "人浏览");
        // Picture slots are added further down on every bind, so lineImg is emptied first.
        // Otherwise a recycled row would keep and grow the previous item's slots.
        viewHolder.lineImg.removeAllViews();
        // A new listener on each bind replaces the one the recycled row carried from its previous
        // item.
        viewHolder.txtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        viewHolder.txtCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The portrait loads before the URL check, so it shows whether or not the post has
        // pictures.
        ImageLoader.getInstance().displayImage(topicListBean.getPortrait(), viewHolder.imgHead, ImageLoaderUtils.getOptions());
        // With no URL string the count reads 0 and the strip stays empty after the clear above.
        if (topicListBean.getUrl() == null) {
            viewHolder.txtPictureNum.setText("0");
        } else {
            // Commas separate the URLs: "x,y" gives a count of 2 and two slots, while five URLs
            // show 5 but only three slots.
            String[] url = topicListBean.getUrl().split(",");
            viewHolder.txtPictureNum.setText("" + url.length );
            // With a width of 1080 and dp2px(12) returning 36, each slot is (1080 - 36) / 3 = 348
            // pixels, so three fill the width less the margin.
            int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(12)) / 3;
            // One picture_three slot per URL, at most three, each showing its picture.
            for (int i = 0; i < url.length && i < 3; i++) {
                // Inflating with lineImg as parent but not attached yields LinearLayout params,
                // which the cast below depends on.
                View childView = LayoutInflater.from(mContext).inflate(R.layout.picture_three, viewHolder.lineImg, false);
                ImageLoader.getInstance().displayImage(url[i], (ImageView) childView.findViewById(R.id.img_head), ImageLoaderUtils.getOptions());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
                params.width = tabWidth;
                childView.setLayoutParams(params);
                viewHolder.lineImg.addView(childView);
            }

        }
        return convertView;
    }

    public List<TopicListBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<TopicListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
    /**
     * Callback type for the like and comment labels, taking the row position, the tapped view and
     * the topic id.
     */
    public  interface LikeAndComment{
        public void like(int position,View view,String topicID);
        public void comment(int postion,View iew,String topicID);
    }

    public LikeAndComment getmLikeAndComment() {
        return mLikeAndComment;
    }

    public void setmLikeAndComment(LikeAndComment mLikeAndComment) {
        this.mLikeAndComment = mLikeAndComment;
    }

    /**
     * Holds the callback passed to setmLikeAndComment; null until then.
     */
    private LikeAndComment mLikeAndComment;

    /**
     * Child views of one interest_tribe_dynamic_item row, looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView imgHead;
        TextView txtName, txtAddress, txtTime, txtTitle, txtComment, txtLike, txtCommentNum, txtSee, txtPictureNum;
        LinearLayout lineImg;
        GridView gridHead;
    }
}
