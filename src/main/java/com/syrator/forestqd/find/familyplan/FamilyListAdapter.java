/*
 * Renders package rows for FamilyListActivity from the inherited mData list, reusing row views
 * through a ViewHolder stored as each view's tag. Each getView call inflates froest_plant_item
 * only when there is no view to recycle, then fills the image, title, formatted price, summary and
 * an optional tag label for the given position.
 */
package com.syrator.forestqd.find.familyplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.FamilyListBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.widgit.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FamilyListAdapter extends AbsBaseAdapter<FamilyListBean.ListDatasBean> {

    private Context mContext;
    private LayoutInflater mInfalter;
    int layout;

    public FamilyListAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public FamilyListAdapter(Context context, int layout, int num) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change whenever rows are inserted or removed before
        // them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The view lookups and the fixed image ratio run once per inflated view; recycled views go
        // straight to rebinding from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.froest_plant_item, parent, false);
            viewHolder.img = (MyImageView) convertView.findViewById(R.id.img);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtSummary = (TextView) convertView.findViewById(R.id.txt_summary);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            viewHolder.txtTag = (TextView) convertView.findViewById(R.id.txt_tag);
            viewHolder.img.setRatio(0.714285714286f);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call because a recycled view still shows the previous
        // row's data.
        ImageLoader.getInstance().displayImage(mData.get(position).getImg(), viewHolder.img, ImageLoaderUtils.getOptions());
        viewHolder.txtName.setText(mData.get(position).getTitle());
        viewHolder.txtPrice.setText(Helper.getPriceFormat(mData.get(position).getPrice()));
        viewHolder.txtSummary.setText(mData.get(position).getSummary());
        // Visibility is set in both branches so a recycled row does not keep the tag shown or
        // hidden from the row it last displayed.
        if (StringUtil.isEmpty(mData.get(position).getStationName())) {
            viewHolder.txtTag.setVisibility(View.GONE);
        } else {
            viewHolder.txtTag.setVisibility(View.VISIBLE);
            viewHolder.txtTag.setText(mData.get(position).getTheSite());
        }
        return convertView;
    }

    class ViewHolder {
        MyImageView img;
        TextView txtName;
        TextView txtPrice;
        TextView txtSummary;
        TextView txtTag;
    }
}
