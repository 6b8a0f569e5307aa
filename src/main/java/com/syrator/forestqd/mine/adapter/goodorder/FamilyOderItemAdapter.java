/*
 * Turns each product in the base adapter's mData list into a row. It inflates the row layout
 * chosen by the caller only when the list view offers no reusable view. The five child views are
 * found once and cached in a ViewHolder stored as the row's tag, so a recycled row is only
 * refilled with the product at its position. Images go through the shared ImageLoader singleton
 * with the common options.
 */
package com.syrator.forestqd.mine.adapter.goodorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.OrderDetail;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.ImageLoaderUtils;

/**
 * The products of one group (phase) of a family plan order: image, name, purchase option, unit
 * price and count, in the row layout given to the constructor.
 */
public class FamilyOderItemAdapter extends AbsBaseAdapter<OrderDetail.ProductsBean> {
    private Context mContext;
    private int layout;
    private LayoutInflater mInfalter;

    /**
     * The context is used only to obtain the inflater. The layout must contain txt_name, txt_type,
     * txt_price, txt_num and img_good; a missing id leaves that holder field null.
     */
    public FamilyOderItemAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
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
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            viewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_good);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind because a recycled row still shows its previous product.
        // A unit price of 25 and a count of 2 appear as "¥25" and "x2".
        OrderDetail.ProductsBean product = mData.get(position);
        viewHolder.txtName.setText(product.getName());
        viewHolder.txtType.setText(product.getBuyInfoName());
        viewHolder.txtPrice.setText("¥" + product.getUnitPrice());
        viewHolder.txtNum.setText("x" + product.getCount());
        ImageLoader.getInstance().displayImage(product.getImg(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        return convertView;
    }

    class ViewHolder {
        TextView txtName, txtType, txtPrice, txtNum;
        ImageView imgProduct;
    }
}
