/*
 * Supplies product rows to a grid or list widget; each row shows the image, name, sales count and
 * price of the ProductListBean at its position. Rows are inflated once and then reused, with a
 * ViewHolder kept in the view's tag so the findViewById lookups run only on first inflation. The
 * list starts empty and is replaced wholesale through the setter, after which the caller must call
 * notifyDataSetChanged for the widget to redraw.
 */
package com.syrator.forest.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.bean.ProductListBean;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount returns 0 before any data is set; a null passed to the
     * setter makes getCount throw NullPointerException.
     */
    List<ProductListBean> mListBeans=new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInfalter;
    public ProductGridAdapter(Context context){
        this.mContext=context;
        mInfalter=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return  mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions and change when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        if(view==null){
            viewHolder=new ViewHolder();
            view=mInfalter.inflate(R.layout.product_item,viewGroup,false);
            viewHolder.imgProduct= (ImageView) view.findViewById(R.id.img_product);
            viewHolder.txtProductName= (TextView) view.findViewById(R.id.txt_product_name);
            viewHolder.txtSaled= (TextView) view.findViewById(R.id.product_sales);
            viewHolder.txtPrice= (TextView) view.findViewById(R.id.product_price);
            viewHolder.txtBuyCar= (TextView) view.findViewById(R.id.txt_buy_car);
            view.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) view.getTag();
        }
        ProductListBean productListBean=mListBeans.get(position);
        // Every bind, recycled row or not, asks the shared ImageLoader to load this position's
        // image into the row's ImageView with the common display options.
        ImageLoader.getInstance().displayImage(productListBean.getReportimage(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtProductName.setText(productListBean.getName());
        viewHolder.txtSaled.setText("已售"+productListBean.getSales());
        viewHolder.txtPrice.setText(productListBean.getPrice());
        return view;
    }
    class  ViewHolder{
        ImageView imgProduct;
        TextView txtProductName;
        TextView txtSaled;
        TextView txtPrice;
        TextView txtBuyCar;
    }

    public List<ProductListBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<ProductListBean> mListBeans) {
        // Only the reference is stored; no copy is taken and the widget is not notified.
        this.mListBeans = mListBeans;
    }
}
