/*
 * Shows the products on the gift bill, with image, name, type, price and quantity for each row.
 * Other adapters read its list to total the price, and they change quantities through setNum,
 * which redraws the list.
 */
package com.syrator.forestqd.index.sendgift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SendGiftBillAdapter extends BaseAdapter {



    /**
     * Products on the bill; each count is the total across all receivers and is changed through
     * setNum.
     */
    List<ShopCarBean.ProductBean> mListBeans;

    private Context mContext;
    private LayoutInflater mInfalter;

    public SendGiftBillAdapter(Context context) {
        mContext = context;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.send_gift_bill_item, parent, false);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            viewHolder.txtType = (TextView) convertView.findViewById(R.id.product_type);
            viewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image URL is stored as the view's tag, so a recycled row showing the same URL skips
        // reloading. A new or changed URL is stored and then loaded.
        if (viewHolder.imgProduct.getTag() == null || !viewHolder.imgProduct.getTag().equals(mListBeans.get(position).getImg())) {
            viewHolder.imgProduct.setTag(mListBeans.get(position).getImg());
            ImageLoader.getInstance().displayImage(mListBeans.get(position).getImg(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());

        }
        viewHolder.txtName.setText(mListBeans.get(position).getName());
        viewHolder.txtType.setText(mListBeans.get(position).getStrProductType());
        viewHolder.txtPrice.setText("\u00a5" + mListBeans.get(position).getPrice());
        viewHolder.txtNum.setText("x" + mListBeans.get(position).getNum());
        return convertView;
    }

    public List<ShopCarBean.ProductBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<ShopCarBean.ProductBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    class ViewHolder {
        ImageView imgProduct;
        TextView txtName, txtType, txtPrice, txtNum;
    }

    /**
     * Overwrites the count at this position and redraws the list. The position must be valid for
     * the current list.
     */
    public void setNum(int postion, int num) {
        mListBeans.get(postion).setNum(num);
        notifyDataSetChanged();
    }

}
