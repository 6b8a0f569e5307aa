/*
 * Binds campaign beans to recycled list rows, each showing a poster image, title, formatted price,
 * introduction and a state overlay. Each row keeps a ViewHolder in its tag, so the child views are
 * looked up only when the row is first inflated. The row data comes from the base adapter's mData
 * list.
 */
package com.syrator.forestqd.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.campaign.CampaginBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.widgit.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CampaginListAdapter extends AbsBaseAdapter<CampaginBean> {

    private LayoutInflater mInfalter;
    private Context mContext;

    public CampaginListAdapter(Context context) {
        this.mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * Returns 0 for every position, so item ids do not tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the holder is built once and
        // kept in the tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.froest_plant_item, parent, false);
            viewHolder.img = (MyImageView) convertView.findViewById(R.id.img);
            viewHolder.imgState = (ImageView) convertView.findViewById(R.id.img_over);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtSummary = (TextView) convertView.findViewById(R.id.txt_summary);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            viewHolder.txtTag = (TextView) convertView.findViewById(R.id.txt_tag);
            // The ratio is set only on first inflation, because a recycled row already has it.
            viewHolder.img.setRatio(0.71428573f);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(mData.get(position).getPoster(), viewHolder.img, ImageLoaderUtils.getOptions());

        viewHolder.txtName.setText(mData.get(position).getTitle());

        viewHolder.txtPrice.setText(Helper.getPriceFormat(mData.get(position).getPrice()));

        viewHolder.txtSummary.setText(mData.get(position).getIntroduction());

        // The tag text is hidden for every row, whatever the row showed before it was recycled.
        viewHolder.txtTag.setVisibility(View.GONE);

        // Only state "5" shows the overlay, and putting the constant first also hides it when the
        // state is null. Both branches set visibility so that a recycled row never keeps the
        // previous row's overlay.
        if ("5".equals(mData.get(position).getState())) {
            viewHolder.imgState.setVisibility(View.VISIBLE);
        } else{
            viewHolder.imgState.setVisibility(View.GONE);
        }

        return convertView;
    }


    class ViewHolder {
        MyImageView img;
        ImageView imgState;
        TextView txtName;
        TextView txtSummary;
        TextView txtPrice;
        TextView txtTag;
    }

}
