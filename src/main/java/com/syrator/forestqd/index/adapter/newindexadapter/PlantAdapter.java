/*
 * Binds PlantBean items into product-style rows with an image, title, price and site. It uses the
 * same row layout as ProductAdapter and reuses recycled rows through a ViewHolderList kept in the
 * view tag.
 */
package com.syrator.forestqd.index.adapter.newindexadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.PlantBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.widgit.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlantAdapter extends AbsBaseAdapter<PlantBean> {
    private Context mContext;
    private LayoutInflater mInfalter;

    public PlantAdapter(Context context) {
        super();
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * Returns the position as the id, so ids follow the row index rather than the item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolderList viewHolderList;
        // A row is inflated only when no recycled view is passed; otherwise the holder comes from
        // the tag.
        if (view == null) {
            viewHolderList = new ViewHolderList();
            view = mInfalter.inflate(R.layout.index_new_product_item, viewGroup, false);
            viewHolderList.img = (MyImageView) view.findViewById(R.id.img);
            viewHolderList.txtName = (TextView) view.findViewById(R.id.txt_name);
            viewHolderList.txtPrice = (TextView) view.findViewById(R.id.txt_price);
            viewHolderList.txtFrom = (TextView) view.findViewById(R.id.txt_from);
            // The ratio is fixed once per inflated row, not on each bind.
            viewHolderList.img.setRatio(1f);
            view.setTag(viewHolderList);
        } else {
            viewHolderList = (ViewHolderList) view.getTag();
        }
        ImageLoader.getInstance().displayImage(mData.get(position).getImg(), viewHolderList.img
                , ImageLoaderUtils.getOptions());
        viewHolderList.txtName.setText(mData.get(position).getTitle());
        // Unlike the campaign rows there is no "起" suffix: a price of "12" shows as "¥12".
        viewHolderList.txtPrice.setText("¥" + mData.get(position).getPrice());
        // The site text is always set and the view is never hidden, so an empty site leaves a
        // blank label.
        viewHolderList.txtFrom.setText(mData.get(position).getTheSite());
        return view;
    }


    class ViewHolderList {
        MyImageView img;
        TextView txtName;
        TextView txtPrice;
        TextView txtFrom;
    }
}
