/*
 * Shows PlantBean items in a list view, one froest_plant_item row per item, recycling rows and
 * caching their child views in a ViewHolder kept as the row tag. Binding turns the item's strings
 * into display values. The price is parsed and printed with two decimals behind the ￥ sign, and
 * sales over stock becomes the percentage on the progress bar.
 */
package com.syrator.forest.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.index.bean.PlantBean;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlantAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    List<PlantBean> mListBeans = new ArrayList<>();
    int layout;

    public PlantAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public PlantAdapter(Context context, int layout, int num) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInfalter.inflate(R.layout.froest_plant_item, viewGroup, false);
            viewHolder.imgBg = (ImageView) view.findViewById(R.id.img_bg);
            viewHolder.imgBuy = (ImageView) view.findViewById(R.id.img_buy);
            viewHolder.txtLimitSale = (TextView) view.findViewById(R.id.txt_limit_sale);
            viewHolder.txtLeft = (TextView) view.findViewById(R.id.txt_left_num);
            viewHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
            viewHolder.txtAttentNum = (TextView) view.findViewById(R.id.txt_attent_num);
            viewHolder.txtPrice = (TextView) view.findViewById(R.id.txt_price);
            viewHolder.progress = (ProgressBar) view.findViewById(R.id.progress);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Stock, follow count and sales are shown as given, inside fixed label text; only the
        // price and progress steps below parse them.
        viewHolder.txtLimitSale.setText("限售" + mListBeans.get(i).getStock() + "份");
        viewHolder.txtAttentNum.setText("已有" + mListBeans.get(i).getFollow() + "人关注");
        viewHolder.txtName.setText(mListBeans.get(i).getTitle());
        viewHolder.txtLeft.setText("已售" + mListBeans.get(i).getSales());
        String price=mListBeans.get(i).getPrice();
        // The price must be a numeric string, or Float.valueOf throws NumberFormatException.
        float fPrice=Float.valueOf(price);
        DecimalFormat decimalFormat=new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        // 12.5 prints as "12.50" and 1234 as "1234.00". The pattern has no integer digit and no
        // grouping, so 0.5 prints as ".50" with no leading zero.
        String p=decimalFormat.format(fPrice);
        viewHolder.txtPrice.setText(Helper.generateCenterSpannableText("￥"+p));
        // Integer math truncates: sales "3" of stock "8" gives 300 / 8 = 37. Both strings must
        // parse as ints, a stock of "0" throws ArithmeticException, and ProgressBar clamps values
        // outside its range.
        int percent = Integer.valueOf(mListBeans.get(i).getSales()) * 100 / Integer.valueOf(mListBeans.get(i).getStock());
        viewHolder.progress.setProgress(percent);
        ImageLoader.getInstance().displayImage(mListBeans.get(i).getImg(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
        return view;
    }

    class ViewHolder {
        ImageView imgBg;
        TextView txtName;
        TextView txtLimitSale;
        TextView txtLeft;
        TextView txtAttentNum;
        TextView txtPrice;
        ProgressBar progress;
        ImageView imgBuy;
    }

    public List<PlantBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Replaces the list reference only; notifyDataSetChanged must follow for the rows to redraw.
     */
    public void setmListBeans(List<PlantBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
