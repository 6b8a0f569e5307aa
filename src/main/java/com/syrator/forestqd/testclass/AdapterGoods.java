/*
 * Fills a list with num rows, 10 by default, each inflated from the given layout with an inner
 * ListView and, when the layout has one, a txt_btn text view. Every row's ListView gets the same
 * inner adapter of three good_product_item views and then has its height set by Helper from its
 * children, and tapping txt_btn opens LogisticsActivity.
 */
package com.syrator.forestqd.testclass;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.logistics.LogisticsActivity;
import com.syrator.forestqd.util.Helper;

import java.util.List;

public class AdapterGoods extends BaseAdapter {

  public Context mContext;
  int layout;
  List<String> mProductBeans;
  int num=10;

  private LayoutInflater mInfalter;

  public AdapterGoods(Context context, int layout) {
    this.mContext = context;
    this.layout = layout;
    mInfalter = LayoutInflater.from(mContext);
  }
  public AdapterGoods(Context context, int layout,int num) {
    this.mContext = context;
    this.layout = layout;
    this.num=num;
    mInfalter = LayoutInflater.from(mContext);
  }
  @Override
  public int getCount() {
    return num;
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
      viewHolder.mListView = (ListView) convertView.findViewById(R.id.list_product);
      viewHolder.txtLogistics = (TextView) convertView.findViewById(R.id.txt_btn);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // The adapter is attached before the height call so that call sees this row's three items.
    viewHolder.mListView.setAdapter(mAdapterxin);
    Helper.setListViewHeightBasedOnChildren(viewHolder.mListView);

    // findViewById returns null when the passed layout has no txt_btn, so the listener is set only
    // where the button exists.
    if(viewHolder.txtLogistics!=null){
      // A new listener is set on each bind, replacing the one from the row's earlier use.
      viewHolder.txtLogistics.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent i=new Intent(mContext, LogisticsActivity.class);
          mContext.startActivity(i);
        }
      });
    }
    return convertView;
  }

  class ViewHolder {
    ImageView imagProduct;
    TextView txtProductName;
    ListView mListView;
    TextView txtLogistics;

  }

//给viewHolder中的商品列表设置adapter
  private BaseAdapter mAdapterxin = new BaseAdapter() {
    @Override
    public int getCount() {
      // Fixed at three, so every row shows three identical product views whatever its position.
      return 3;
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
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        // Recycled item views are returned unchanged, since nothing here binds data into them.
        convertView = mInfalter.inflate(R.layout.good_product_item, parent, false);
      }
      return convertView;
    }
  };
}
