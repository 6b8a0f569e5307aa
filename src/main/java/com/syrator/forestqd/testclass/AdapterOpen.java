/*
 * Shows a list of strings, one row per entry, writing each string into the txt_name view of the
 * given layout. Unlike the other adapters here, the row count comes from the list, not from num.
 */
package com.syrator.forestqd.testclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;

import java.util.List;

public class AdapterOpen extends BaseAdapter {

  private Context mContext;
  int layout;
  List<String> mProductBeans;
  int num=10;

  private LayoutInflater mInfalter;

  public AdapterOpen(Context context, int layout) {
    this.mContext = context;
    this.layout = layout;
    mInfalter = LayoutInflater.from(mContext);
  }
  public AdapterOpen(Context context, int layout,int num) {
    this.mContext = context;
    this.layout = layout;
    this.num=num;
    mInfalter = LayoutInflater.from(mContext);
  }

  public List<String> getmProductBeans() {
    return mProductBeans;
  }

  /**
   * Replacing the list and calling notifyDataSetChanged lets the attached view query getCount
   * again and redraw; without the notify, the view keeps showing the old rows.
   */
  public void setmProductBeans(List<String> mProductBeans) {
    this.mProductBeans = mProductBeans;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null list counts as zero rows, so getView is not asked for any row before setmProductBeans
    // is called.
    return mProductBeans == null ? 0 : mProductBeans.size();
  }

  @Override
  public Object getItem(int position) {
    return mProductBeans.get(position);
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
      convertView = mInfalter.inflate(layout, parent, false);
      viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.txt_name);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // Text is set on every bind, recycled rows included, so a reused view never keeps an earlier
    // row's string.
    viewHolder.txtProductName.setText(mProductBeans.get(position));
    return convertView;
  }

  class ViewHolder {
    ImageView imagProduct;
    TextView txtProductName;
    GridView mgGridView;

  }

}
