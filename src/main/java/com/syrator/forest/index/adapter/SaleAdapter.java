/*
 * Shows SaleListBean presale items in a list view, one sale_item row per item, recycling rows and
 * caching child views in a ViewHolder kept as the row tag. Each bind writes stock, sales, name and
 * presale price as labelled text and formats the price to two decimals. It then sets the progress
 * bar to the share of stock sold and loads the report image.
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
import com.syrator.forest.index.bean.sale.SaleListBean;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SaleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    List<SaleListBean> mListBeans = new ArrayList<>();
    int layout;

    public SaleAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public SaleAdapter(Context context, int layout, int num) {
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
            view = mInfalter.inflate(R.layout.sale_item, viewGroup, false);
            viewHolder.imgBg = (ImageView) view.findViewById(R.id.img_bg);
            viewHolder.txtLimitSale = (TextView) view.findViewById(R.id.txt_limit_sale);
            viewHolder.txtLeft = (TextView) view.findViewById(R.id.txt_left_num);
            viewHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
            // The presale price is shown in the view whose id is txt_attent_num.
            viewHolder.txtPrePrice = (TextView) view.findViewById(R.id.txt_attent_num);
            viewHolder.txtPrice = (TextView) view.findViewById(R.id.txt_price);
            viewHolder.progress = (ProgressBar) view.findViewById(R.id.progress);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.txtLimitSale.setText("限额" + mListBeans.get(i).getStock() + "份");
        viewHolder.txtLeft.setText("已售" + mListBeans.get(i).getSales() + "份");
        viewHolder.txtName.setText(mListBeans.get(i).getName());
        viewHolder.txtPrePrice.setText("预售价￥" + mListBeans.get(i).getPresaleprice());
        String price=mListBeans.get(i).getPrice();
        // The price string must parse as a float; otherwise Float.valueOf throws
        // NumberFormatException and the row is not built.
        float fPrice=Float.valueOf(price);
        DecimalFormat decimalFormat=new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String p=decimalFormat.format(fPrice);
        // Unlike the presale price above, this text gets no currency sign. 8 formats to "8.00" and
        // 0.75 to ".75", since the pattern has no integer digit.
        viewHolder.txtPrice.setText(p);
        // Sales over stock as a whole percentage, truncated: 5 of 12 gives 500 / 12 = 41. A stock
        // of "0" throws ArithmeticException, and ProgressBar clamps results outside its range.
        int percent = Integer.valueOf(mListBeans.get(i).getSales()) * 100 / Integer.valueOf(mListBeans.get(i).getStock());
        viewHolder.progress.setProgress(percent);
        ImageLoader.getInstance().displayImage(mListBeans.get(i).getReportimage(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
        return view;
    }

    class ViewHolder {
        ImageView imgBg;
        TextView txtName;
        TextView txtLimitSale;
        TextView txtLeft;
        TextView txtPrePrice;
        TextView txtPrice;
        ProgressBar progress;
    }

    public List<SaleListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Only the reference changes; call notifyDataSetChanged so the list view rebinds its rows.
     */
    public void setmListBeans(List<SaleListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
