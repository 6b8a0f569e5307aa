/*
 * Binds a list of wallet record beans to rows of the charge record layout for a list view. The
 * caller supplies the list through the setter, and the adapter reads it directly in getCount and
 * getView. Row views are reused through a ViewHolder kept in each view's tag. Each row shows one
 * of two field sets, depending on whether the record has a consumption code.
 */
package com.syrator.forestqd.mine.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrator.forestqd.R;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
    private LayoutInflater mInfalter;
    private Context mContext;
    /**
     * Stays null until the setter is called, and getCount reports zero rows until then.
     */
    List<ConsumeRecodeBean> consumeRecodeBeanList;

    public RecordAdapter(Context context){
        this.mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    public List<ConsumeRecodeBean> getConsumeRecodeBeanList() {
        return consumeRecodeBeanList;
    }

    /**
     * Stores the reference as given, so later changes to that list show up on the next getCount
     * and getView.
     */
    public void setConsumeRecodeBeanList(List<ConsumeRecodeBean> consumeRecodeBeanList) {
        this.consumeRecodeBeanList = consumeRecodeBeanList;
    }

    @Override
    public int getCount() {
        return consumeRecodeBeanList==null ? 0 : consumeRecodeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so row 3 has id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row inflates the layout once and caches its four TextViews in the tag, so
        // recycled rows skip the findViewById lookups.
        if(null==convertView){
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.charge_record_item, parent, false);
            viewHolder.txtChargeOrder = (TextView) convertView.findViewById(R.id.txt_charge_order);
            viewHolder.txtChargeType = (TextView)convertView.findViewById(R.id.txt_charge_type);
            viewHolder.txtChargeDate = (TextView) convertView.findViewById(R.id.txt_charge_date);
            viewHolder.txtChargeSum = (TextView) convertView.findViewById(R.id.txt_charge_sum);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // A record without a consumption code shows its ID, mode and createtime; otherwise it
        // shows the code, pattern and dates.
        if(consumeRecodeBeanList.get(position).getConsumptionCode()==null) {
            viewHolder.txtChargeOrder.setText(consumeRecodeBeanList.get(position).getID());
            viewHolder.txtChargeType.setText(consumeRecodeBeanList.get(position).getMode());
            viewHolder.txtChargeDate.setText(consumeRecodeBeanList.get(position).getCreatetime());
        }else{
            viewHolder.txtChargeOrder.setText(consumeRecodeBeanList.get(position).getConsumptionCode());
            viewHolder.txtChargeType.setText(consumeRecodeBeanList.get(position).getPattern());
            viewHolder.txtChargeDate.setText(consumeRecodeBeanList.get(position).getDates());
        }
        // The price is shown for both kinds of record.
        viewHolder.txtChargeSum.setText(consumeRecodeBeanList.get(position).getPrice());

        return convertView;
    }
    /**
     * Holds the row's views for reuse through the row's tag.
     */
    class ViewHolder{
        TextView txtChargeOrder;
        TextView txtChargeType;
        TextView txtChargeDate;
        TextView txtChargeSum;
    }
}
