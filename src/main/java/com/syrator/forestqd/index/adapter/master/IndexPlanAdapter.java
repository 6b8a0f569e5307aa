/*
 * Shows family plan entries from IndexBean in a RecyclerView, each row with a report image, title
 * and summary. setmData replaces the list by reference and redraws; with no list, getItemCount
 * returns zero. onCreateViewHolder inflates index_plan_item, and the holder binds its three fields
 * through ButterKnife in its constructor. onBindViewHolder then fills those fields for each
 * position. Tapping the image opens FamilyDetailActivity with the plan's ID in the "ID" extra.
 */
package com.syrator.forestqd.index.adapter.master;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.TagAdapter;
import com.syrator.forestqd.find.familyplan.FamilyDetailActivity;
import com.syrator.forestqd.index.bean.IndexBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexPlanAdapter extends RecyclerView.Adapter<IndexPlanAdapter.MyViewHolder> {

    /**
     * 点击事件的回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    TagAdapter.OnItemClickListener onItemClickListener;

    public TagAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(TagAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    Context mContext;

    private Resources res;


    List<IndexBean.FamilyplanBean> mData;

    public List<IndexBean.FamilyplanBean> getmData() {
        return mData;
    }

    public void setmData(List<IndexBean.FamilyplanBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public IndexPlanAdapter(Context context) {
        this.mContext = context;
        res = context.getResources();

    }

    int selcetPos = 0;

    public int getSelcetPos() {
        return selcetPos;
    }

    public void setSelcetPos(int selcetPos) {
        this.selcetPos = selcetPos;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.index_plan_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Universal Image Loader loads the report image asynchronously, using the shared display
        // options from ImageLoaderUtils.
        ImageLoader.getInstance().displayImage(mData.get(position).getReportimage(), holder.img,
                ImageLoaderUtils.getOptions());
        holder.txtName.setText(mData.get(position).getTitle());
        holder.txtSummary.setText(mData.get(position).getSummary());

        // Rebinding replaces the listener, so a recycled holder opens the plan at its current
        // position. The plan is read from mData at tap time.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, FamilyDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", mData.get(position).getID());
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be set before any data arrives.
        return mData == null ? 0 : mData.size();
    }


    /**
     * The holder's fields are package-visible, so the ViewBinder in the same package can assign
     * them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.img)
        ImageView img;

        @Bind(R.id.txt_name)
        TextView txtName;

        @Bind(R.id.txt_summary)
        TextView txtSummary;
    }
}
