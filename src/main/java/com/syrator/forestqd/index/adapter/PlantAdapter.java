/*
 * Shows plant products in a list, binding an image, title, formatted price, description and
 * optional site tag from each PlantBean; widgets are looked up once per inflated row and reused
 * through a ViewHolder kept in the view's tag.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.PlantBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.widgit.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlantAdapter extends BaseAdapter {
    /**
     * Backing data for every row. setmListBeans swaps the reference only, so notifyDataSetChanged
     * must follow for the list to redraw.
     */
    List<PlantBean> mListBeans = new ArrayList<>();

    private Context mContext;

    private LayoutInflater mInfalter;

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
	    convertView = mInfalter.inflate(R.layout.froest_plant_item, parent, false);
	    viewHolder.img = (MyImageView) convertView.findViewById(R.id.img);
	    viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
	    viewHolder.txtSummary = (TextView) convertView.findViewById(R.id.txt_summary);
	    viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
	    viewHolder.txtTag = (TextView) convertView.findViewById(R.id.txt_tag);
	    // The image ratio is set only when the row is first inflated, since recycled rows keep the
	    // same MyImageView instance and its ratio.
	    viewHolder.img.setRatio(5f / 7f);
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) convertView.getTag();
	}

	// Universal Image Loader loads the image asynchronously into this row's view using the app's
	// shared display options.
	ImageLoader.getInstance().displayImage(mListBeans.get(position).getImg(), viewHolder.img, ImageLoaderUtils.getOptions());
	viewHolder.txtName.setText(mListBeans.get(position).getTitle());
	viewHolder.txtPrice.setText(Helper.getPriceFormat(mListBeans.get(position).getPrice()));
	viewHolder.txtSummary.setText(mListBeans.get(position).getDepict());
	// The tag is hidden when the site is empty and explicitly shown otherwise, because a recycled
	// row may still be GONE from an earlier item that had no site.
	if (StringUtil.isEmpty(mListBeans.get(position).getTheSite())) {
	    viewHolder.txtTag.setVisibility(View.GONE);
	} else {
	    viewHolder.txtTag.setText(mListBeans.get(position).getTheSite());
	    viewHolder.txtTag.setVisibility(View.VISIBLE);
	}

	return convertView;
    }

    public List<PlantBean> getmListBeans() {
	return mListBeans;
    }

    public void setmListBeans(List<PlantBean> mListBeans) {
	this.mListBeans = mListBeans;
    }

    class ViewHolder {
	MyImageView img;
	TextView txtName;
	TextView txtSummary;
	TextView txtPrice;
	TextView txtTag;
    }
}
