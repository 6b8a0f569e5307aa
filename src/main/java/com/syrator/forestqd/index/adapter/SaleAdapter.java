/*
 * Shows sale items in a list. Each row displays the stock limit, sold count, name, the presale
 * price in two forms, a sold-percentage progress bar and a background image, all taken from a
 * SaleListBean. Views are inflated once per recycled row and reached through a ViewHolder stored
 * in the tag.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.sale.SaleListBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SaleAdapter extends BaseAdapter {
    /**
     * Rows come from this list as stored by setmListBeans, which replaces the reference without
     * refreshing, so notifyDataSetChanged must follow.
     */
    List<SaleListBean> mListBeans = new ArrayList<>();

    private Context mContext;

    private LayoutInflater mInfalter;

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
    public Object getItem(int position) {
	return mListBeans.get(position);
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
	    convertView = mInfalter.inflate(R.layout.sale_item, parent, false);
	    viewHolder.imgBg = (ImageView) convertView.findViewById(R.id.img_bg);
	    viewHolder.txtLimitSale = (TextView) convertView.findViewById(R.id.txt_limit_sale);
	    viewHolder.txtLeft = (TextView) convertView.findViewById(R.id.txt_left_num);
	    viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
		viewHolder.txtPrePrice = (TextView) convertView.findViewById(R.id.txt_attent_num);
	    viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
	    viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) convertView.getTag();
	}
	// Stock and sales are shown as the bean's strings between fixed label text; the same strings
	// are parsed as ints further down to compute the progress value.
	viewHolder.txtLimitSale.setText("限额" + mListBeans.get(position).getStock() + "份");
	viewHolder.txtLeft.setText("已售" + mListBeans.get(position).getSales() + "份");
	viewHolder.txtName.setText(mListBeans.get(position).getName());
	// This label shows the presale price string unchanged, while the price field below shows the
	// same value rounded to two decimals.
	viewHolder.txtPrePrice.setText("预售价￥" + mListBeans.get(position).getPresaleprice());
	String price = mListBeans.get(position).getPresaleprice();
	// Float.valueOf throws NumberFormatException for text that is not a number and
	// NullPointerException for null, so the presale price must always be numeric.
	float fPrice = Float.valueOf(price);
	// The pattern always prints two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00;
	// DecimalFormat rounds half-even and uses the default locale's decimal separator.
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	String p = decimalFormat.format(fPrice);// format 返回的是字符串
	viewHolder.txtPrice.setText(p);
	// Multiplying by 100 before dividing keeps integer division from truncating the result to 0.
	// For example, sales 3 and stock 8 give 300 / 8 = 37. A stock of 0 gives 0,
	// non-numeric counts throw NumberFormatException, and sales above about 21 million overflow
	// int.
	int stock = Integer.valueOf(mListBeans.get(position).getStock());
	int percent = stock == 0 ? 0 : Integer.valueOf(mListBeans.get(position).getSales()) * 100 / stock;
	viewHolder.progress.setProgress(percent);

        // Universal Image Loader loads the report image asynchronously into this row's ImageView
        // using the shared display options.
        ImageLoader.getInstance().displayImage(mListBeans.get(position).getReportimage(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
	return convertView;
    }

    public List<SaleListBean> getmListBeans() {
	return mListBeans;
    }

    public void setmListBeans(List<SaleListBean> mListBeans) {
	this.mListBeans = mListBeans;
    }

    class ViewHolder {
	ImageView imgBg;
	TextView txtLimitSale;
	TextView txtLeft;
	TextView txtName;
	TextView txtPrePrice;
	TextView txtPrice;
	ProgressBar progress;
    }
}
