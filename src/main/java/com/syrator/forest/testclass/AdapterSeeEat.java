/*
 * Shows num rows (10 by default) from the layout passed in. Only the row at position 0 shows its
 * line_detail view. Each row's btn_detail view forwards clicks to the BtnListener registered
 * through setMyBtnListener, passing the row's position and view. That listener must be set before
 * any click, because onClick calls it without a null check.
 */
package com.syrator.forest.testclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;

import java.util.List;

public class AdapterSeeEat extends BaseAdapter {

    private LayoutInflater mInfalter; // 布局装载器对象
    private Context mContext; // 上下文
    List<String> mProductBeans;
    int layout;
    /**
     * Row count returned by getCount; 10 unless the three-argument constructor supplies another
     * value.
     */
    int num = 10;

    public AdapterSeeEat(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);// 创建视图容器并设置上下文
    }

    public AdapterSeeEat(Context context, int layout, int num) {
        mContext = context;
        this.layout = layout;
        this.num = num;
        mInfalter = LayoutInflater.from(mContext);// 创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        return num;
    }

    @Override
    public Object getItem(int position) {
        // Reads mProductBeans directly, so that list must be assigned and cover every reported
        // position.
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
            convertView = mInfalter.inflate(layout, parent, false);// 由布局文件生成视图对象
            // The detail button is looked up once at creation and cached for recycled rows.
            viewHolder.txtSeeDeatil = (TextView) convertView.findViewById(R.id.btn_detail);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // convertView is reassigned above, so it cannot be captured by the anonymous listener;
        // this final copy is captured instead.
        final View finalConvertView = convertView;
        // Both branches set visibility explicitly, because a recycled view that once showed
        // position 0 would otherwise keep line_detail visible.
        if (position == 0) {
            convertView.findViewById(R.id.line_detail).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.line_detail).setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled view reports its current position
        // rather than the one it was first bound to.
        viewHolder.txtSeeDeatil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBtnListener.onClick(position, finalConvertView);
            }
        });
        return convertView;
    }

    // 创建内部类，用来装载某个item布局中的全部元素
    class ViewHolder {
        TextView txtProductName;
        ImageView imagProduct;
        TextView txtSeeDeatil;
    }

    /**
     * Callback receiving the clicked row's position and its whole row view, not just the button.
     */
    public interface BtnListener {
        public void onClick(int position, View view);
    }

    /**
     * Null until setMyBtnListener is called; a detail click before then throws a
     * NullPointerException.
     */
    private BtnListener myBtnListener;

    public void setMyBtnListener(BtnListener btnListener) {
        myBtnListener = btnListener;
    }
}
