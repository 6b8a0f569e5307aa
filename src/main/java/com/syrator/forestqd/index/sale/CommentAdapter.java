/*
 * Shows a product's comments in a list, one row per comment bean, with the author's avatar, name,
 * time, purchase option and text, plus up to three image thumbnails. The owning screen hands in
 * the list through setmListBeans and later appends to the same list reference returned by
 * getmListBeans, then calls notifyDataSetChanged itself. Each bound row's image strip opens a
 * full-screen photo preview of every image URL on that comment, starting at the first.
 */
package com.syrator.forestqd.index.sale;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;
import com.syrator.forestqd.index.hotel.PhotoAlbumPreActivity;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * The setter may replace this with null, as the detail screen does before its first load.
     * getCount reports 0 in that case, so getView and getItem are not called until a real list
     * arrives.
     */
    List<ProductBean.ReturnValueBean.ProductCommentBean> mListBeans = new ArrayList<>();

    public CommentAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }
    int layout;
    public CommentAdapter(Context context,int layout,int num) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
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
        // Holder pattern: child views are looked up once per inflated row and cached in the tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.comment_whole_item, parent, false);
            viewHolder.imgHead = (ImageView) convertView.findViewById(R.id.imag_head);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txtContent= (TextView) convertView.findViewById(R.id.txt_comment_content);
            viewHolder.txtType = (TextView) convertView.findViewById(R.id.txt_buy_type);
            viewHolder.lineImg =  (LinearLayout) convertView.findViewById(R.id.line_img);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ProductBean.ReturnValueBean.ProductCommentBean collectCommentBean = mListBeans.get(position);
        viewHolder.txtTime.setText(collectCommentBean.getCreatedate());
        viewHolder.txtContent.setText(collectCommentBean.getInfo());
        viewHolder.txtType.setText(collectCommentBean.getBuyinfoName());
        viewHolder.txtName.setText(collectCommentBean.getCommentUserName());

        ImageLoader.getInstance().displayImage(collectCommentBean.getPortrait(), viewHolder.imgHead, ImageLoaderUtils.getRoundOptions(360));
        // The listener is set again on every bind so that it captures this position's bean, not
        // the bean a recycled row showed before.
        viewHolder.lineImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment without an image list ignores the click, so no preview opens with an
                // empty list.
                if (collectCommentBean.getImgList() == null) {
                    return;
                }
                // Every URL is passed to the preview, not only the three or fewer shown as
                // thumbnails.
                ArrayList<String> imgList = new ArrayList<String>();
                for(int i=0;i<collectCommentBean.getImgList().size(); i++){
                    imgList.add(collectCommentBean.getImgList().get(i).getUrl());
                }
                Intent intent = new Intent();
                intent.setClass(CommentAdapter.this.mContext, PhotoAlbumPreActivity.class);
// 告诉查看的 pager 当前加载的是第几页
                intent.putExtra("extra_current_item", 0);
// 告诉查看的 pager 加载指定的图片
                intent.putStringArrayListExtra("extra_photos", imgList);
                CommentAdapter.this.mContext.startActivity(intent);

            }
        });
        // Recycled rows still hold the previous comment's thumbnails, so they are cleared before
        // new ones are added.
        viewHolder.lineImg.removeAllViews();
        if(collectCommentBean.getImgList()!=null){
            int num = collectCommentBean.getImgList().size();
            // At most three slots are checked. An empty URL within them is skipped, not replaced
            // by a later one, so a row can show fewer than three thumbnails.
            if(num>3)num=3;
            for(int i=0;i< num;i++){
                if(!StringUtil.isEmpty(collectCommentBean.getImgList().get(i).getUrl())){
                    View view = LayoutInflater.from(mContext).inflate(R.layout.picture_three,viewHolder.lineImg, false);
                    ImageView imgPic =  (ImageView) view.findViewById(R.id.img_head);
                    ImageLoader.getInstance().displayImage(collectCommentBean.getImgList().get(i).getUrl() , imgPic , ImageLoaderUtils.getOptions());
                    viewHolder.lineImg.addView(view);
                }
            }
            // The comparison uses the full list size, so the "more" icon appears only when there
            // are over three entries. For example, 5 URLs give 3 thumbnails plus the icon, while 3
            // URLs give no icon.
            if(collectCommentBean.getImgList().size()> num) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.picture_three, viewHolder.lineImg, false);
                ImageView imgPic = (ImageView) view.findViewById(R.id.img_head);
                imgPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgPic.setImageResource(R.mipmap.more_list);
                viewHolder.lineImg.addView(view);
            }
        }

        return convertView;
    }


    /**
     * Returns the live list, not a copy. Callers append to it directly, so changes show up after
     * notifyDataSetChanged.
     */
    public List<ProductBean.ReturnValueBean.ProductCommentBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the list view to
     * redraw.
     */
    public void setmListBeans(List<ProductBean.ReturnValueBean.ProductCommentBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    class ViewHolder {
        ImageView imgHead;
         TextView txtName;
        TextView txtTime;
        TextView txtContent;
        TextView txtType;
        LinearLayout lineImg;
    }
}
