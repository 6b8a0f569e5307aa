/*
 * Renders each family-plan product group as a row with three parts: the group name, a status label
 * picked by the state fixed in the constructor, and a nested MyListView of that group's products.
 * Rows read from mData, which this class inherits from AbsBaseAdapter. When state is 2, the label
 * becomes clickable and opens LogisticsActivity for the row's order.
 */
package com.syrator.forestqd.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.mine.adapter.goodorder.FamilyOderItemAdapter;
import com.syrator.forestqd.mine.bean.OrderDetail;
import com.syrator.forestqd.mine.logistics.LogisticsActivity;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.widgit.MyListView;

public class FamilyOrderListAdapter extends AbsBaseAdapter<OrderDetail.FamilyplanProductBean> {
    private Context mContext;
    /**
     * Fixed at construction and shared by every row. It indexes the status label text.
     */
    int state;
    private LayoutInflater mInfalter;

    public FamilyOrderListAdapter(Context context, int state) {
        this.mContext = context;
        this.state = state;
        this.mInfalter = LayoutInflater.from(mContext);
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
            convertView = mInfalter.inflate(R.layout.family_order_detail_item, parent, false);
            viewHolder.txtPhase = (TextView) convertView.findViewById(R.id.txt_stage);
            viewHolder.txtOper = (TextView) convertView.findViewById(R.id.txt_stage_oper);
            viewHolder.list = (MyListView) convertView.findViewById(R.id.list_product);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtPhase.setText(mData.get(position).getGroupName());
        // state indexes GoodsActivity.states directly, so state 2 shows states[2]. A state outside
        // the array's bounds throws ArrayIndexOutOfBoundsException.
        viewHolder.txtOper.setText(GoodsActivity.states[Integer.valueOf(state)]);
        // state never changes after construction, so every row takes the same branch. Recycled
        // labels therefore never carry a listener from a row of a different state.
        if (state == 2) {
            viewHolder.txtOper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, LogisticsActivity.class);
                    // The row's order id goes in the "ID" extra and its group name in the "imgurl"
                    // extra. Both are read from mData at click time, not at bind time.
                    mIntent.putExtra("ID", mData.get(position).getOrderId());
                    mIntent.putExtra("imgurl", mData.get(position).getGroupName());
                    mContext.startActivity(mIntent);
                }
            });
        }
        // A fresh nested adapter is built on every bind and attached before setData. This way a
        // recycled row's product list always reflects the current group.
        FamilyOderItemAdapter familyProductAdapter = new FamilyOderItemAdapter(mContext, R.layout.family_product_order_item);
        viewHolder.list.setAdapter(familyProductAdapter);
        familyProductAdapter.setData(mData.get(position).getProduct());
        // Notifying after setData makes the nested list redraw with the products just assigned.
        familyProductAdapter.notifyDataSetChanged();
        return convertView;
    }


    class ViewHolder {
        TextView txtPhase,
                txtOper;
        FamilyOderItemAdapter familyProductAdapter;
        MyListView list;
    }
}
