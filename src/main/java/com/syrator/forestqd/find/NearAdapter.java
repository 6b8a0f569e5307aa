/*
 * Builds list rows for nearby entries from the inherited mData list of NearListBean. Each row
 * shows an image, name, member and non-member prices, description, distance in kilometres and a
 * row of tags. Rows are recycled through a ViewHolderList stored as the view's tag. getView
 * inflates near_item only when no recycled view is given; otherwise it rebinds every field for the
 * new position.
 */
package com.syrator.forestqd.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.NearListBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NearAdapter extends AbsBaseAdapter<NearListBean> {
    private Context mContext;
    private LayoutInflater mInfalter;

    public NearAdapter(Context context) {
        this.mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }


    @Override
    public long getItemId(int position) {
        // The row id is simply its position in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderList viewHolder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are looked up once and cached in the holder.
        if (convertView == null) {
            viewHolder = new ViewHolderList();
            convertView = mInfalter.inflate(R.layout.near_item, parent, false);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
            viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.prod__name);
            viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.shop_name);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.price);
            viewHolder.txtPrice2 = (TextView) convertView.findViewById(R.id.price_2);
            viewHolder.txtDis = (TextView) convertView.findViewById(R.id.txt_distance);
            viewHolder.lineTag = (LinearLayout) convertView.findViewById(R.id.line_tag);
            viewHolder.tagFlowLayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderList) convertView.getTag();
        }

        // Every field is set on every call, because a recycled row still shows the previous item's
        // values.
        ImageLoader.getInstance().displayImage(mData.get(position).getImg(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtProductName.setText(mData.get(position).getName());
        // The member price preprice carries a per-person suffix, and the non-member price is
        // prefixed with its label.
        viewHolder.txtPrice.setText(Helper.getPriceFormat(mData.get(position).getPreprice()) + "/人");
        viewHolder.txtPrice2.setText("非会员" + Helper.getPriceFormat(mData.get(position).getPrice()));
        viewHolder.txtShopName.setText(mData.get(position).getDepict());

        // 距离由米换算为千米
        String dis = Helper.getPriceFormatNo("" + Integer.valueOf(mData.get(position).getDis()) * 1.0 / 1000);
        viewHolder.txtDis.setText(dis + "km");


        // labelset is a comma-separated list; "A,B,C" gives three tags, each inflated from
        // product_tag.
        if (mData.get(position).getLabelset() != null && mData.get(position).getLabelset().length()>0) {
            viewHolder.tagFlowLayout.setVisibility(View.VISIBLE);
            final String[] typicals = mData.get(position).getLabelset().split(",");
            // The anonymous TagAdapter needs a final reference to the holder, since viewHolder
            // itself is reassigned.
            final ViewHolderList holder = viewHolder;
            viewHolder.tagFlowLayout.setAdapter(new TagAdapter<String>(typicals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInfalter.inflate(R.layout.product_tag,
                            holder.tagFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });

        } else {
            // INVISIBLE rather than GONE, so the tag area still takes its space in rows without
            // tags.
            viewHolder.tagFlowLayout.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ViewHolderList {
        ImageView imgProduct;
        TextView txtShopName;
        TextView txtProductName;
        TextView txtPrice;
        TextView txtPrice2;
        TextView txtDis;
        LinearLayout lineTag;
        TagFlowLayout tagFlowLayout;

    }
}
