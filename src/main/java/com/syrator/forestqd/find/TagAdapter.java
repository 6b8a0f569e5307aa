/*
 * Shows a row of single-choice text tags in a RecyclerView and reports taps to a listener.
 * selcetPos holds the chosen index; a tap stores it and calls the listener, but the highlight only
 * moves when the adapter is redrawn, which the caller does with notifyDataSetChanged.
 */
package com.syrator.forestqd.find;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.GiftBagTypeBean;
import com.syrator.forestqd.util.Helper;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.MyViewHolder> {
    Context mContext;
    private Resources res;
    List<GiftBagTypeBean.SubsetBean> mData;
    OnItemClickListener onItemClickListener;

    public TagAdapter(Context context) {
        this.mContext = context;
        res = mContext.getResources();
    }

    /**
     * The index of the highlighted tag; it starts at 0, the first item.
     */
    int selcetPos = 0;

    public List<GiftBagTypeBean.SubsetBean> getmData() {
        return mData;
    }

    public void setmData(List<GiftBagTypeBean.SubsetBean> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getSelcetPos() {
        return selcetPos;
    }

    public void setSelcetPos(int selcetPos) {
        this.selcetPos = selcetPos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_select_item, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The selected tag gets the exchange_bg drawable and dark red text, and all others get
        // drive_cycle_bg and grey text, so every bind redraws its state from selcetPos.
        if (position == selcetPos) {
            holder.txtName.setBackgroundDrawable(res.getDrawable(R.drawable.exchange_bg));
            holder.txtName.setTextColor(0xFF9D0606);
        } else {
            holder.txtName.setBackgroundDrawable(res.getDrawable(R.drawable.drive_cycle_bg));
            holder.txtName.setTextColor(0xFF666666);
        }
        // Padding is set after the background because setting a background drawable can replace
        // the view's padding with the drawable's own.
        holder.txtName.setPadding(Helper.dp2px(15), Helper.dp2px(4), Helper.dp2px(15), Helper.dp2px(4));
        holder.txtName.setText(mData.get(position).getCategoryName());
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored before the listener is called, so a listener that reads
                // getSelcetPos, as getData does, sees the new tag.
                selcetPos = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // With no data yet (before setmData), the row shows zero tags instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtName;

        public MyViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txt_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
