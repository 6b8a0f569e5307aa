package com.syrator.forestqd.index.adapter.eathoteltravel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.FoodDetailBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for a restaurant's set meals (FoodDetailBean.CateListBean): image, name, price
 * and description. A tap on a row is handled by the list's item click listener.
 */
public class ResaurantListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    List<FoodDetailBean.CateListBean> listBeans = new ArrayList<>();

    public ResaurantListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list, as a detail answer without set meals gives, counts as empty.
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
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
            convertView = mInfalter.inflate(R.layout.restaurant_list_item, parent, false);
            viewHolder.imgCate = (ImageView) convertView.findViewById(R.id.img_cate);
            viewHolder.txtCateName = (TextView) convertView.findViewById(R.id.txt_cate_name);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_cate_price);
            viewHolder.txtInfo = (TextView) convertView.findViewById(R.id.txt_cate_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FoodDetailBean.CateListBean cateListBean = listBeans.get(position);
        viewHolder.txtCateName.setText(cateListBean.getCateName());
        viewHolder.txtPrice.setText("¥" + cateListBean.getPreprice());
        viewHolder.txtInfo.setText(cateListBean.getInfo());
        ImageLoader.getInstance().displayImage(cateListBean.getCateImg(), viewHolder.imgCate, ImageLoaderUtils.getOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView imgCate;
        TextView txtCateName, txtPrice, txtInfo;
    }

    /**
     * Returns the adapter's own list, not a copy; list positions index it.
     */
    public List<FoodDetailBean.CateListBean> getListBeans() {
        return listBeans;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged afterwards.
     */
    public void setListBeans(List<FoodDetailBean.CateListBean> listBeans) {
        this.listBeans = listBeans;
    }
}
