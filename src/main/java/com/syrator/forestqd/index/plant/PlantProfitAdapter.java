/*
 * Lists a plant's profit options as single-text rows and highlights the row at currentChoice. The
 * owner sets the data with setProfitBeans and changes currentChoice. getView reads both each time
 * it draws a row, so the list must be redrawn after either one changes.
 */
package com.syrator.forestqd.index.plant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.plantdetail.PlantInfoBean;

import java.util.List;

/**
 * 树木 价格 选择
 */
public class PlantProfitAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    int layout;
    List<PlantInfoBean.ProfitBean> profitBeans;

    public List<PlantInfoBean.ProfitBean> getProfitBeans() {
        return profitBeans;
    }

    public void setProfitBeans(List<PlantInfoBean.ProfitBean> profitBeans) {
        this.profitBeans = profitBeans;
    }

    public PlantProfitAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public PlantProfitAdapter(Context context, int layout, int num) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before its data arrives.
        return profitBeans == null ? 0 : profitBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return profitBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Position of the highlighted row. -1 matches no position, so no row is highlighted at first.
     */
    public int currentChoice=-1;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses the holder stored in its tag instead of looking up the text view
        // again.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInfalter.inflate(layout, parent, false);
            viewHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set the colours, background and padding, because a recycled row may still
        // carry the other state's styling. Padding is set after the background because replacing
        // the background can change it.
        if (currentChoice == position) {

            viewHolder.txtName.setBackgroundColor(0xFFFF0000);
            viewHolder.txtName.setTextColor(0xFFFFFFFF);
            viewHolder.txtName.setPadding(0, 10, 0,10);
        } else {
            viewHolder.txtName.setTextColor(0xFFFF0000);
            viewHolder.txtName.setBackgroundDrawable(
                    mContext.getResources().getDrawable(R.drawable.pop_item_shape_bg_un));
            viewHolder.txtName.setPadding(0, 10, 0, 10);
        }
        viewHolder.txtName.setText(profitBeans.get(position).getTitle());
        return view;
    }

    class ViewHolder {
        TextView txtName;
    }
}
