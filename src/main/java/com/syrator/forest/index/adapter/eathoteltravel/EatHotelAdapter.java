/*
 * Binds a list of comment beans to ListView rows, reusing each inflated row through a ViewHolder
 * kept in the row's tag. The list arrives through setmListBeans and may be null, which counts as
 * no rows. getView looks up the bean at the row's position and writes its text fields and avatar.
 * A LikeAndComment callback can be stored and read back through its setter and getter.
 */
package com.syrator.forest.index.adapter.eathoteltravel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.index.bean.eathoteltravel.EatHotelCommentListBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ListView adapter for comment rows. Each row shows a nickname, level, time, comment text and
 * avatar from an EatHotelCommentListBean.
 */
public class EatHotelAdapter extends BaseAdapter {

    int layout;
    private LayoutInflater mInfalter;
    private Context mContext;
    private LikeAndComment mLikeAndComment;
    /**
     * Null until setmListBeans is called; getCount then returns 0, so the ListView asks for no
     * rows.
     */
    List<EatHotelCommentListBean> mListBeans;


    public EatHotelAdapter(Context mContext, int resLayout) {
        this.mContext = mContext;
        this.layout = resLayout;
        this.mInfalter = LayoutInflater.from(mContext);
    }


    /**
     * Takes the same steps as the two-argument constructor; the third argument is not stored.
     */
    public EatHotelAdapter(Context mContext, int resLayout, int i) {
        this.mContext = mContext;
        this.layout = resLayout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mListBeans == null? 0:mListBeans.size();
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The row is inflated with parent for its layout params but not attached, because the
            // ListView adds the row itself.
            convertView = mInfalter.inflate(R.layout.hotel_comment_item, parent, false);
            viewHolder.txtPname = convertView.findViewById(R.id.txt_name);
            viewHolder.txtLevel = convertView.findViewById(R.id.txt_local);
            viewHolder.txtTime = convertView.findViewById(R.id.txt_time);
            viewHolder.txtContent = convertView.findViewById(R.id.txt_comment_content);
            viewHolder.txtImgNum = convertView.findViewById(R.id.txt_img_num);
            viewHolder.imgHead = convertView.findViewById(R.id.img_head);
            viewHolder.imgPoint = convertView.findViewById(R.id.img_comment_point);
            // The image area is hidden once, at inflation; nothing in getView shows it again, so
            // recycled rows keep it hidden.
            View viewLay = convertView.findViewById(R.id.relat_img);
            viewLay.setVisibility(View.GONE);

            // The holder is kept on the row so that a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The nickname, level, time, text and avatar are rewritten on every call, so a recycled row
        // does not keep the previous comment's values in those fields.
        EatHotelCommentListBean collectCommentBean = mListBeans.get(position);
        viewHolder.txtPname.setText(collectCommentBean.getNickname());
        viewHolder.txtLevel.setText(collectCommentBean.getLevel());
        viewHolder.txtTime.setText(collectCommentBean.getCreatetime());
        viewHolder.txtContent.setText(collectCommentBean.getCommentContext());

        //头部
        ImageLoader.getInstance().displayImage(collectCommentBean.getPortrait(), viewHolder.imgHead, ImageLoaderUtils.getOptions());

        return convertView;
    }

    public List<EatHotelCommentListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so for the ListView to show the new
     * list.
     */
    public void setmListBeans(List<EatHotelCommentListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    public LikeAndComment getmLikeAndComment() {
        return mLikeAndComment;
    }

    public void setmLikeAndComment(LikeAndComment mLikeAndComment) {
        this.mLikeAndComment = mLikeAndComment;
    }

    class ViewHolder {
        TextView txtPname, txtLevel,txtContent,txtTime,txtImgNum;
        ImageView imgHead,imgPoint;
        LinearLayout lineImg;

    }

    /**
     * Per-row callbacks for a like or a comment action, each given the row position, the tapped
     * view and a hotel id string.
     */
    public interface LikeAndComment{
        void like(int position, View v,String hotelId);
        void comment(int position, View v, String hotelId);
    }

}
