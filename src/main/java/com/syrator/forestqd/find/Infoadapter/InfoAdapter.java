package com.syrator.forestqd.find.Infoadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.InfoListBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表: binds InfoListBean articles to rows of the layout given to the constructor, with the
 * thumbnail, title, introduction, source and time of each article.
 */
public class InfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    List<InfoListBean> mListBean = new ArrayList<>();
    int layout;

    public InfoAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list, which setmListBean allows, counts as empty.
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBean.get(position);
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
            convertView = mInfalter.inflate(layout, parent, false);
            viewHolder.imgInfo = (ImageView) convertView.findViewById(R.id.imag_info);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
            viewHolder.txtFrom = (TextView) convertView.findViewById(R.id.txt_from);
            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.txt_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InfoListBean infoListBean = mListBean.get(position);
        viewHolder.txtTitle.setText(infoListBean.getTitle());
        viewHolder.txtContent.setText(infoListBean.getIntroduction());
        viewHolder.txtFrom.setText(StringUtil.isEmpty(infoListBean.getOrigin()) ? "" : "来源：" + infoListBean.getOrigin());
        viewHolder.txtDate.setText(infoListBean.getCreatetime());
        // An article without a thumbnail hides the picture slot, so a recycled row shows no stale
        // picture.
        if (StringUtil.isEmpty(infoListBean.getThumbnail())) {
            viewHolder.imgInfo.setVisibility(View.GONE);
        } else {
            viewHolder.imgInfo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(infoListBean.getThumbnail(), viewHolder.imgInfo,
                    ImageLoaderUtils.getOptions());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imgInfo;
        TextView txtTitle;
        TextView txtContent;
        TextView txtFrom;
        TextView txtDate;
    }

    public List<InfoListBean> getmListBean() {
        return mListBean;
    }

    /**
     * Keeps the caller's list by reference (null gives none) and does not notify. Call
     * notifyDataSetChanged afterwards so the list redraws.
     */
    public void setmListBean(List<InfoListBean> mListBean) {
        this.mListBean = mListBean == null ? new ArrayList<InfoListBean>() : mListBean;
    }
}
