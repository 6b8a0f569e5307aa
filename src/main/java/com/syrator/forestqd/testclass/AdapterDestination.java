/*
 * Fills a list with num rows, each inflated from the layout passed in and holding a horizontal
 * LinearListView. Every row gets the same inner adapter, which shows six destination_sub_item
 * views, each sized to a third of the display width less Helper.dp2px(44).
 */
package com.syrator.forestqd.testclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.util.Helper;
import com.linearlistview.LinearListView;

import java.util.List;

public class AdapterDestination extends BaseAdapter {

  public Context mContext;
  int layout;
  List<String> mProductBeans;
  /**
   * Row count when the two-argument constructor is used; getCount returns this rather than the
   * size of any data.
   */
  int num=10;

  private LayoutInflater mInfalter;

  public AdapterDestination(Context context, int layout) {
    this.mContext = context;
    this.layout = layout;
    mInfalter = LayoutInflater.from(mContext);
  }
  public AdapterDestination(Context context, int layout,int num) {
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
    // A new row is inflated and its list view looked up only once; recycled rows reuse the
    // ViewHolder stored in the tag.
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = mInfalter.inflate(layout, parent, false);
      viewHolder.horizontalScrollView = (LinearListView) convertView.findViewById(R.id.horizontal_list);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // One adapter instance is shared by every row, so each row shows the same six sub-items.
    viewHolder.horizontalScrollView.setAdapter(mAdapterxin);
    return convertView;
  }

  class ViewHolder {
    ImageView imagProduct;
    TextView txtProductName;
    GridView mgGridView;
    LinearListView horizontalScrollView;
  }

//给viewHolder中的横向列表设置adapter
  private BaseAdapter mAdapterxin = new BaseAdapter() {
    @Override
    public int getCount() {
      return 6;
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
        convertView = mInfalter.inflate(R.layout.destination_sub_item, parent, false);
      }
      // 每行显示三个子项
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
      // Integer division drops any remainder: if getDisplayWidth returns 1080 and dp2px(44)
      // returns 132, each sub-item is (1080 - 132) / 3 = 316 pixels wide.
      int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
      params.width = tabWidth;
      convertView.setLayoutParams(params);
      return convertView;
    }
  };
}
