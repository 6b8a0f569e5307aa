/*
 * Shows comments on a tribe topic in a list view using the tribe_member_item row layout. getView
 * recycles rows through a ViewHolder kept in the tag and fills the commenter's name, area, time
 * and text. It hides the title, like and view-count parts and rebuilds up to three picture slots
 * from the comma-separated url string. Comment clicks go, with the row position and comment ID, to
 * a LikeAndComment callback that the owner must set through setmLikeAndComment before any click.
 */
package com.syrator.forest.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.index.bean.tribe.TopicCommentListBean;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    List<TopicCommentListBean> mListBeans = new ArrayList<>();
    int layout;
    /**
     * Receives the row clicks; stays null until setmLikeAndComment is called.
     */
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
    public Object getItem(int i) {
        return mListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
if (view == null) {
            viewHolder = new ViewHolder();
            view = mInfalter.inflate(R.layout.tribe_member_item, viewGroup, false);
            viewHolder.imgHead = (ImageView) view.findViewById(R.id.imag_head);
            viewHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
            viewHolder.txtAddress = (TextView) view.findViewById(R.id.txt_local);
            viewHolder.txtTime = (TextView) view.findViewById(R.id.txt_time);
            viewHolder.txtTitle = (TextView) view.findViewById(R.id.txt_title);
            viewHolder.txtComment = (TextView) view.findViewById(R.id.txt_comment_content);
            viewHolder.txtLike = (TextView) view.findViewById(R.id.txt_like);
            viewHolder.txtCommentNum = (TextView) view.findViewById(R.id.txt_comment);
            viewHolder.txtSee = (TextView) view.findViewById(R.id.txt_see);
            viewHolder.txtPictureNum = (TextView) view.findViewById(R.id.picture_num);
            viewHolder.lineImg =(LinearLayout) view.findViewById(R.id.line_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final TopicCommentListBean topicListBean = mListBeans.get(position);
        viewHolder.txtName.setText(topicListBean.getNickname());
        viewHolder.txtAddress.setText(topicListBean.getAreaTotal());
        viewHolder.txtTime.setText(topicListBean.getCreatetime());
        // The title, like and view-count views are hidden on every bind, not just at inflation, so
        // this holds whatever a recycled row showed before.
        viewHolder.txtTitle.setVisibility(View.GONE);
        viewHolder.txtComment.setText(topicListBean.getContext());
        viewHolder.txtLike.setVisibility(View.GONE);
        viewHolder.txtSee.setVisibility(View.GONE);
        // Clear the image slots first. Otherwise a recycled row would keep its earlier slots and
        // add more on each bind.
        viewHolder.lineImg.removeAllViews();
        // Listeners are replaced on each bind so a recycled row reports the current position and
        // ID; the final parameters let the anonymous classes capture them. The like view is hidden
        // above, so only the comment view can actually be clicked.
        viewHolder.txtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws NullPointerException if no callback has been set.
                mLikeAndComment.like(position,view,topicListBean.getID());
            }
        });
        viewHolder.txtCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLikeAndComment.comment(position,view,topicListBean.getID());
            }
        });
        ImageLoader.getInstance().displayImage(topicListBean.getPortrait(), viewHolder.imgHead, ImageLoaderUtils.getOptions());
        // A null url counts as zero pictures.
        if (topicListBean.getUrl()==null){
            viewHolder.txtPictureNum.setText("0");
        }else {
            // The count shows every url even though at most three are drawn: "a,b,c,d" shows 4
            // with three slots.
            String[]urls=topicListBean.getUrl().split(",");
            viewHolder.txtPictureNum.setText(""+urls.length);
            // Each slot takes a third of the display width less a 12 dp margin. If the display is
            // 1080 px wide and Helper.dp2px(12) returns 36, each slot is (1080 - 36) / 3 = 348 px.
            int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(12)) / 3;
            // One slot per url, at most three, each showing its picture.
            for (int i = 0; i < urls.length && i < 3; i++) {
                // Inflating against lineImg without attaching gives the slot
                // LinearLayout.LayoutParams, which the cast below relies on. The slot is added
                // only after its width is set.
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.picture_three, viewHolder.lineImg, false);
                ImageLoader.getInstance().displayImage(urls[i], (ImageView) view1.findViewById(R.id.img_head), ImageLoaderUtils.getOptions());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view1.getLayoutParams();
                params.width = tabWidth;
                view1.setLayoutParams(params);
                viewHolder.lineImg.addView(view1);
            }
        }

        return view;
    }


    public List<TopicCommentListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Replaces the list reference; the owner calls notifyDataSetChanged afterwards to redraw.
     */
    public void setmListBeans(List<TopicCommentListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    public LikeAndComment getmLikeAndComment() {
        return mLikeAndComment;
    }

    public void setmLikeAndComment(LikeAndComment mLikeAndComment) {
        this.mLikeAndComment = mLikeAndComment;
    }


    class ViewHolder {
        ImageView imgHead;
        TextView txtName;
        TextView txtAddress;
        TextView txtTime;
        TextView txtTitle;
        TextView txtPictureNum;
        TextView txtComment;
        TextView txtLike;
        TextView txtCommentNum;
        TextView txtSee;
        LinearLayout lineImg;
    }
    /**
     * Implemented by the screen that owns the list. position is the row index and id is the
     * comment's ID from its bean.
     */
    public interface LikeAndComment {
        void like(int position, View view, String id);
        void comment(int position, View view, String id);

    }
}
