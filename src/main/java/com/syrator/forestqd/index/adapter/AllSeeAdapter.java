/*
 * Fills product grid cells from a BestSellerBean list that the caller owns and swaps in through
 * setmListBeans. getView reuses a recycled cell through its ViewHolder tag, then takes the first
 * non-null image field and the first non-null name field of each bean, and formats the price. The
 * adapter never notifies by itself, so callers call notifyDataSetChanged after changing the list.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.BestSellerBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of the "大家都在看" products (all_see_item cells: image, name, price). The hosting
 * grid handles the taps and reads the rows through getmListBeans.
 */
public class AllSeeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    List<BestSellerBean> mListBeans = new ArrayList<>();

    public AllSeeAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list, which setmListBeans accepts, counts as zero cells.
        return mListBeans == null ? 0 : mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow a product when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A cell is inflated and its views looked up only when no recycled cell is given; the
        // holder kept as the tag lets later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.all_see_item, parent, false);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BestSellerBean bean = mListBeans.get(position);
        // The lists come from several endpoints that name the fields differently: the image is
        // dataPoster, poster or reportimage, the name dataName, name or productname.
        String imgUrl = "";
        // Only null skips a field: a bean whose dataPoster is an empty string uses it even when
        // poster is set.
        if (bean.getDataPoster() != null) {
            imgUrl = bean.getDataPoster();
        } else if (bean.getPoster() != null) {
            imgUrl = bean.getPoster();
        } else if (bean.getReportimage() != null) {
            imgUrl = bean.getReportimage();
        }
        ImageLoader.getInstance().displayImage(imgUrl, viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        if (bean.getDataName() != null) {
            viewHolder.txtName.setText(bean.getDataName());
        } else if (bean.getName() != null) {
            viewHolder.txtName.setText(bean.getName());
        } else {
            // productname is the last fallback and is taken without a check.
            viewHolder.txtName.setText(bean.getProductname());
        }
        viewHolder.txtPrice.setText(Helper.getPriceFormat(bean.getPrice()));
        return convertView;
    }

    class ViewHolder {
        ImageView imgProduct;
        TextView txtName;
        TextView txtPrice;
    }

    public List<BestSellerBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show in the grid after
     * notifyDataSetChanged.
     */
    public void setmListBeans(List<BestSellerBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
