/*
 * Shows topic comments in a list, one TopicCommentListBean per row from mListBeans, reusing the
 * tribe_member_item layout with its title, like counter and view counter hidden. getView binds the
 * author, area, time and text, then rebuilds a strip of up to three picture thumbnails from the
 * comma-separated URL field. Clicks on the like and comment counters go to a LikeAndComment
 * callback. The owner installs that callback through setmLikeAndComment before the list can be
 * tapped.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.tribe.TopicCommentListBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题评论
 */
public class TopicCommentAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    List<TopicCommentListBean> mListBeans = new ArrayList<>();
    int layout;
    private LikeAndComment mLikeAndComment;


    public TopicCommentAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public TopicCommentAdapter(Context context, int layout, int num) {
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
        // Position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = mInfalter.inflate(R.layout.tribe_member_item, parent, false);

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
            viewHolder.lineImg = (LinearLayout) convertView.findViewById(R.id.line_img);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Captured as final so the click listeners below report the bean bound in this call, not
        // whatever the row shows later.
        final TopicCommentListBean topicListBean = mListBeans.get(position);

        viewHolder.txtName.setText(topicListBean.getNickname());
        viewHolder.txtAddress.setText(topicListBean.getAreaTotal());
        viewHolder.txtTime.setText(topicListBean.getCreatetime());
        viewHolder.txtTitle.setVisibility(View.GONE);
        viewHolder.txtComment.setText(topicListBean.getContext());
        viewHolder.txtLike.setVisibility(View.GONE);

        viewHolder.txtSee.setVisibility(View.GONE);

        // Recycled rows still hold the thumbnails from their last bind. Clearing first stops them
        // piling up.
        viewHolder.lineImg.removeAllViews();


        // Listeners are replaced on every bind, so a recycled row reports its current position and
        // ID. mLikeAndComment is read only at click time, so it must be set by then.
        viewHolder.txtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLikeAndComment.like(position, v, topicListBean.getID());
            }
        });

        viewHolder.txtCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLikeAndComment.comment(position, v, topicListBean.getID());
            }
        });
        ImageLoader.getInstance().displayImage(topicListBean.getPortrait(), viewHolder.imgHead, ImageLoaderUtils.getOptions());
        // No URL field means no thumbnails and a count of zero; the strip was already emptied
        // above.
        if (topicListBean.getUrl() == null) {
            viewHolder.txtPictureNum.setText("0");
        } else {
            String[] url = topicListBean.getUrl().split(",");
            // The count is the number of comma-separated entries, not the number shown: five URLs
            // give "5" but only three cells.
            viewHolder.txtPictureNum.setText(url.length + "");
            // Splits the screen width, less 12dp, into three equal cells; at 1080px and density 3,
            // (1080 - 36) / 3 = 348px each.
            int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(12)) / 3;

            // One cell per URL, at most three, each showing its picture.
            for (int i = 0; i < url.length && i < 3; i++) {

                // Inflating against lineImg without attaching gives the cell
                // LinearLayout.LayoutParams, which the cast below relies on.
                View view = LayoutInflater.from(mContext).inflate(R.layout.picture_three, viewHolder.lineImg, false);
                ImageLoader.getInstance().displayImage(url[i], (ImageView) view.findViewById(R.id.img_head), ImageLoaderUtils.getOptions());

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.width = tabWidth;
                view.setLayoutParams(params);
                viewHolder.lineImg.addView(view);


            }
        }


        return convertView;
    }


    class ViewHolder {
        ImageView imgHead;
        TextView txtName, txtAddress, txtTime, txtTitle, txtLike, txtCommentNum,
                txtSee, txtPictureNum, txtComment;
        LinearLayout lineImg;
    }

    public List<TopicCommentListBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<TopicCommentListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    public LikeAndComment getmLikeAndComment() {
        return mLikeAndComment;
    }

    public void setmLikeAndComment(LikeAndComment mLikeAndComment) {
        this.mLikeAndComment = mLikeAndComment;
    }

    /**
     * Implemented by the screen that owns the list; both methods receive the row position, the
     * tapped view and the comment's ID string.
     */
    public interface LikeAndComment {

        void like(int position, View view,String id);

        void comment(int position, View view,String id);
    }
}
