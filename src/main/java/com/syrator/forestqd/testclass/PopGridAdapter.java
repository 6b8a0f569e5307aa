/*
 * Fills a grid of selectable options: each cell shows getValue() of one ChildrenBean from
 * mProductBeansType. The cell at currentChoice is drawn with a red background and white text, and
 * the other cells get red text on an unselected drawable. Callers supply the list through
 * setmProductBeansType and change currentChoice, then call notifyDataSetChanged to redraw. The
 * adapter itself changes neither.
 */
package com.syrator.forestqd.testclass;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;

import java.util.List;

public class PopGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    int layout;
    List<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean> mProductBeansType;
    /**
     * -1 means no cell is highlighted, since positions start at 0.
     */
    public int currentChoice=-1;
    public PopGridAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter=LayoutInflater.from(mContext);
    }

    public PopGridAdapter(Context context, int layout,int num) {
        mContext = context;
        this.layout = layout;
        mInfalter=LayoutInflater.from(mContext);
    }

    public List<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean> getmProductBeansType() {
        return mProductBeansType;
    }

    public void setmProductBeansType(List<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean> mProductBeansType) {
        this.mProductBeansType = mProductBeansType;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so the grid can be attached before data is set.
        return mProductBeansType==null?0:mProductBeansType.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductBeansType.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInfalter.inflate(layout,parent,false);
            viewHolder.txtName= (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Both branches set text colour and background, because a recycled cell may still carry
        // the other state's look.
        if(currentChoice==position){
            viewHolder.txtName.setBackgroundColor(Color.RED);
            viewHolder.txtName.setTextColor(Color.WHITE);
        }else {
            viewHolder.txtName.setTextColor(Color.RED);
            viewHolder.txtName.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pop_item_shape_bg_un));
        }
        // The text is rebound on every call, so recycled cells show the bean at their new
        // position.
        viewHolder.txtName.setText(mProductBeansType.get(position).getValue());
        return convertView;
    }
    class ViewHolder {
        TextView txtName;
    }
}
