/*
 * Fills a list with num rows, 5 by default, each inflated from the given layout and holding a
 * horizontal RecyclerView. The two-argument constructor fills beanList with eight ModelBeans
 * titled i0 to i7, while the three-argument one sets num but leaves beanList empty. On every bind,
 * getView builds a new RecyclerAdapter over that one shared beanList and sets it on the row's
 * RecyclerView, so all rows show the same items.
 */
package com.syrator.forestqd.testclass;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.testclass.bean.ModelBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.widgit.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AdapterEat extends BaseAdapter {

  public Context mContext;
  int layout;
  List<String> mProductBeans;
  int num=5;
  /**
   * Shared by every row's RecyclerAdapter, and filled only by the two-argument constructor.
   */
  ArrayList<ModelBean> beanList = new ArrayList<>();
  private LayoutInflater mInfalter;

  public AdapterEat(Context context, int layout) {
    this.mContext = context;
    this.layout = layout;
    mInfalter = LayoutInflater.from(mContext);
    // Eight items, so with the default num of 5 there are five rows, each listing the same eight
    // entries.
    for (int k = 0; k < 8; k++) {
      ModelBean bean = new ModelBean();
      bean.setTitle("i" + k);
      beanList.add(bean);
    }

  }
  public AdapterEat(Context context, int layout,int num) {
    this.mContext = context;
    this.layout = layout;
    this.num=num;
    // beanList is left empty here, so each row's RecyclerAdapter is built over an empty list.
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
      viewHolder.mRecyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerview);
      // Layout manager, divider and animator are set only when a row is first inflated; doing it
      // on every bind would add another DividerItemDecoration each time a recycled row is reused,
      // stacking the dividers.
      viewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
      viewHolder.mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,LinearLayoutManager.HORIZONTAL));
      viewHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();

    }

    // A fresh adapter is created per bind, replacing whatever the recycled row's RecyclerView held
    // before.
    RecyclerAdapter adapter=new RecyclerAdapter(mContext ,beanList);
    viewHolder.mRecyclerView.setAdapter(adapter);
    return convertView;
  }

  class ViewHolder {
    ImageView imagProduct;
    TextView txtProductName;
    GridView mgGridView;
    RecyclerView mRecyclerView;

  }

  private BaseAdapter mAdapterxin = new BaseAdapter() {
    @Override
    public int getCount() {
      return 20;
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
        convertView = mInfalter.inflate(R.layout.eat_live_travel_sub_item, parent, false);
      }
      Log.i("hh",""+position);
      // 每行显示三个子项
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
      int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
      params.width = tabWidth;
      convertView.setLayoutParams(params);
      return convertView;
    }
  };
}
