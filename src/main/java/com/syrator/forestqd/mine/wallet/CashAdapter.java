/*
 * Backs the amount grid of the charge screen: each cell shows one string from amountList. The cell
 * at currentPos gets the selected background and white text, and every other cell uses the
 * unselected style. The owner sets the list and the position, then calls notifyDataSetChanged to
 * redraw.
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

public class CashAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    private List<String>  amountList;
    private  int currentPos  =0;
    public CashAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    public List<String> getAmountList() {
        return amountList;
    }

    public void setAmountList(List<String> amountList) {
        this.amountList = amountList;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid, so the adapter can be attached before setAmountList is
        // called.
        return amountList ==null?0: amountList.size();
    }

    @Override
    public Object getItem(int position) {
        return amountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.cash_item, parent, false);
            viewHolder.txtCharge = (TextView) convertView.findViewById(R.id.txt_charge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text colour because recycled views keep the
        // look of the cell they last showed.
        if (currentPos == position){
            viewHolder.txtCharge.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.cash_slect));
            viewHolder.txtCharge.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            viewHolder.txtCharge.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.cash_no_select));
            viewHolder.txtCharge.setTextColor(mContext.getResources().getColor(R.color.txt_title_black));
        }
        // Only the last entry goes without the currency sign, so with the activity's list "100"
        // shows as "¥100" while the final label is shown as written.
        if (position+1!= amountList.size())
        viewHolder.txtCharge.setText("¥"+ amountList.get(position));
        else viewHolder.txtCharge.setText( amountList.get(position));


        return convertView;
    }
    class ViewHolder {
        TextView txtCharge;
    }
}
