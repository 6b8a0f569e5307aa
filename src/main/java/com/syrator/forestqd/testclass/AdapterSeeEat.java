/*
 * Fills a list with num rows, 10 by default, from the given layout and reports taps on each row's
 * btn_detail view to a BtnListener, passing the row position and the row view. Only the first row
 * shows its line_detail view.
 */
package com.syrator.forestqd.testclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;

import java.util.List;

public class AdapterSeeEat extends BaseAdapter {

  private Context mContext;
  int layout;
  List<String> mProductBeans;
  int num=10;

  private LayoutInflater mInfalter;
  private BtnListener myBtnListener;

  /**
   * Callback for the detail button; setMyBtnListener must be called before any tap, since the
   * click handler calls it directly.
   */
  public interface BtnListener{
    public void onClick(int position, View v);
  }
  public void setMyBtnListener(BtnListener btnListener) {
    this.myBtnListener = btnListener;
  }
  public AdapterSeeEat(Context context, int layout) {
    this.mContext = context;
    this.layout = layout;
    mInfalter = LayoutInflater.from(mContext);
  }
  public AdapterSeeEat(Context context, int layout,int num) {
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
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = mInfalter.inflate(layout, parent, false);
      viewHolder.txtSeeDeatil = (TextView) convertView.findViewById(R.id.btn_detail);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // The final copy lets the click handler pass the row view, and because position is also final,
    // each listener reports the position it was bound with.
    final View finalConvertView = convertView;
    // Both branches are needed because rows are recycled: a view first shown at position 0 would
    // otherwise keep line_detail visible at a later position.
    if(position==0){
      convertView.findViewById(R.id.line_detail).setVisibility(View.VISIBLE);
    }else{
      convertView.findViewById(R.id.line_detail).setVisibility(View.GONE);
    }

    viewHolder.txtSeeDeatil.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        myBtnListener.onClick(position, finalConvertView);
      }
    });
    return convertView;
  }

  class ViewHolder {
    ImageView imagProduct;
    TextView txtSeeDeatil;
  }

}
