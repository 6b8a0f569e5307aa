/*
 * Binds a list of ProductListBean items to an adapter view in one of two layouts chosen by
 * layoutType: 1 gives a row with image, name, shop, price and a flow of comma-separated tags, and
 * any other value gives a grid cell with image, name and price. Each layout has its own holder,
 * stored as the view's tag, so a recycled view skips its child lookups. The adapter keeps the
 * caller's list reference from setmListBeans and reads it on every getCount and getView call.
 */
package com.syrator.forestqd.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductListBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.widgit.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter {


    private LayoutInflater mInfalter;
    //0(default) 网格布局  1 list布局
    private int layoutType = 0;

    private Context mContext;

    /**
     * Starts empty, so getCount returns 0 until a list is set.
     */
    List<ProductListBean> mListBeans = new ArrayList<>();

    /**
     * The inflater built here is used both for rows and for the tag views inside the list layout.
     */
    public ProductGridAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Only affects later getView calls. A recycled view's tag is cast to the holder of the current
     * type, so a recycled view must come from the same layout.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public int getCount() {
        return mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position and is not derived from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only 1 selects the list row; 0 and every other value fall through to the grid branch.
        if (layoutType == 1) {
            ViewHolderList viewHolderList;
            if (convertView == null) {
                viewHolderList = new ViewHolderList();
                convertView = mInfalter.inflate(R.layout.mall_list_item, parent, false);
                viewHolderList.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
                viewHolderList.txtProductName = (TextView) convertView.findViewById(R.id.prod__name);
                viewHolderList.txtShopName = (TextView) convertView.findViewById(R.id.shop_name);
                viewHolderList.txtPrice = (TextView) convertView.findViewById(R.id.price);
                viewHolderList.lineTag = (LinearLayout) convertView.findViewById(R.id.line_tag);
                viewHolderList.tagFlowLayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
                // The holder rides on the view, so when this row is recycled the next bind reads
                // it back instead of calling findViewById again.
                convertView.setTag(viewHolderList);
            } else {
                viewHolderList = (ViewHolderList) convertView.getTag();
            }

            ProductListBean productListBean = mListBeans.get(position);
            ImageLoader.getInstance().displayImage(productListBean.getReportimage(), viewHolderList.imgProduct, ImageLoaderUtils.getOptions());
            viewHolderList.txtProductName.setText(productListBean.getName());
            viewHolderList.txtShopName.setText(productListBean.getShopName());
            viewHolderList.txtPrice.setText("¥" + Helper.getPriceFormatNo(productListBean.getFavorablePrice()));
            // A non-empty label string such as "a,b" splits into two tags. Setting a fresh
            // TagAdapter on each bind replaces any tags left from the row's previous item.
            if(productListBean.getProductlable().length()>0){
                // The anonymous TagAdapter can only capture a final local, so the holder is copied
                // here.
                final ViewHolderList list=viewHolderList;
                // Visibility is set again on every bind because a recycled row may have been
                // hidden by the else branch.
                viewHolderList.tagFlowLayout.setVisibility(View.VISIBLE);
                String[] typicals=productListBean.getProductlable().split(",");
                viewHolderList.tagFlowLayout.setAdapter(new TagAdapter<String>(typicals) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // The tag is inflated against the flow layout for its layout params but
                        // not attached, since the flow layout adds the returned view itself.
                        TextView tv=(TextView) mInfalter.inflate(R.layout.product_tag, list.tagFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }else{
                // INVISIBLE keeps the flow layout's space in the row. The previous item's tag
                // adapter is left in place but not shown.
                viewHolderList.tagFlowLayout.setVisibility(View.INVISIBLE);
            }



        } else {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInfalter.inflate(R.layout.product_item, parent, false);
                viewHolder.imgProduct = (MyImageView) convertView.findViewById(R.id.img_product);
                viewHolder.cardView = (LinearLayout) convertView.findViewById(R.id.parent);
                viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.txt_product_name);
                viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.product_price);

                // The ratio is set once when the cell is created, so recycled cells keep it.
                viewHolder.imgProduct.setRatio(1.0f);
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();

            }

            // Padding alternates by parity: position 4 gets 15 dp on the left, position 5 gets 15
            // dp on the right. It is set on every bind because a recycled cell may carry the other
            // side's padding.
            if (position % 2 == 0) {
                viewHolder.cardView.setPadding(Helper.dp2px(15), 0, 0, 0);
            } else {
                viewHolder.cardView.setPadding(0, 0, Helper.dp2px(15), 0);
            }


            ProductListBean productListBean = mListBeans.get(position);
            ImageLoader.getInstance().displayImage(productListBean.getReportimage(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
            viewHolder.txtProductName.setText(productListBean.getName());
            viewHolder.txtPrice.setText("¥" + Helper.getPriceFormatNo(productListBean.getFavorablePrice()));
        }
        return convertView;
    }

    /**
     * View cache for the grid cell, filled once when the cell is inflated.
     */
    class ViewHolder {
        MyImageView imgProduct;
        TextView txtProductName;
        TextView txtPrice;
        TextView txtSaled;
        TextView txtBuyCar;
        LinearLayout cardView;
    }

    /**
     * View cache for the list row, filled once when the row is inflated.
     */
    class ViewHolderList {
        ImageView imgProduct;
        TextView txtProductName;
        TextView txtShopName;
        TextView txtPrice;
        LinearLayout lineTag;
        TagFlowLayout tagFlowLayout;
    }

    public List<ProductListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Replaces the reference without copying and without notifying. Callers need to call
     * notifyDataSetChanged to redraw.
     */
    public void setmListBeans(List<ProductListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
