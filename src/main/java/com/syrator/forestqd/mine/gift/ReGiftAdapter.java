/*
 * Binds a list of GiftBean.ProductBean items to rows of the submit_order_product_item layout,
 * showing each product's spec, quantity, unit price, name and image. The caller hands over the
 * list with setmGoodList and then has to trigger a refresh, because the setter only swaps the
 * reference. getView reads that same list on every call and reuses inflated rows through a view
 * holder.
 */
package com.syrator.forestqd.mine.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReGiftAdapter extends BaseAdapter{
    public Context mContext;
    public boolean select=false;
    private LayoutInflater mInfalter;
    private List<GiftBean.ProductBean> mGoodList;
    public ReGiftAdapter(Context context) {
        mContext=context;
        mInfalter= LayoutInflater.from(mContext);
    }

    public List<GiftBean.ProductBean> getmGoodList() {
        return mGoodList;
    }

    public void setmGoodList(List<GiftBean.ProductBean> mGoodList) {
        this.mGoodList = mGoodList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position before a list
        // has been set.
        return mGoodList==null?0:mGoodList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each inflated row keeps its holder in the view tag, so a recycled convertView skips both
        // inflation and the five findViewById lookups.
        ItemViewHolder itemViewHolder;
        if (convertView==null){
            itemViewHolder=new ItemViewHolder();
            convertView = mInfalter.inflate(R.layout.submit_order_product_item, parent, false);
            itemViewHolder.txtNum= (TextView) convertView.findViewById(R.id.txt_num);
            itemViewHolder.txtProductName= (TextView) convertView.findViewById(R.id.txt_name);
            itemViewHolder.txtPrice= (TextView) convertView.findViewById(R.id.txt_price);
            itemViewHolder.txtType=(TextView)convertView.findViewById(R.id.txt_type);
            itemViewHolder.imgProduct= (ImageView) convertView.findViewById(R.id.img_good);
            convertView.setTag(itemViewHolder);
        }else {
            itemViewHolder= (ItemViewHolder) convertView.getTag();
        }
            // Every field is rewritten on each call because a recycled row still shows the
            // previous product. Quantity gets an x prefix and price a ¥ prefix, so a count of 2
            // and a unit price of 9.9 display as x2 and ¥9.9.
            itemViewHolder.txtType.setText("规格："+mGoodList.get(position).getBuyinfoName());
            itemViewHolder.txtNum.setText("数量：x"+mGoodList.get(position).getCount());
                    itemViewHolder.txtPrice.setText("¥"+mGoodList.get(position).getUnitprice());
            itemViewHolder.txtProductName.setText(mGoodList.get(position).getName());
            // The image loads asynchronously through the shared Universal Image Loader instance
            // with the app's common display options.
            ImageLoader.getInstance().displayImage(mGoodList.get(position).getImg(),itemViewHolder.imgProduct,ImageLoaderUtils.getOptions());
        return convertView;
    }
    class ItemViewHolder{
        TextView txtProductName;
        TextView txtNum,txtType;
        TextView txtPrice;
        ImageView imgProduct;
    }
}
