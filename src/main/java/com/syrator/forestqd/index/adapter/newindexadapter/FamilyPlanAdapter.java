/*
 * Binds IndexBean.FamilyplanBean entries into RecyclerView cards showing a picture, title and
 * summary. setmData stores the caller's list and calls notifyDataSetChanged so every visible card
 * is rebound, and getItemCount reads a null list as zero. onCreateViewHolder builds each card once
 * and fixes its image ratio. onBindViewHolder fills the data and attaches the card's click
 * listener.
 */
package com.syrator.forestqd.index.adapter.newindexadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.familyplan.FamilyDetailActivity;
import com.syrator.forestqd.index.bean.IndexBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.widgit.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**********************************
 * Title: FamilyPlanAdapter <p/>
 * Description:新首页家庭计划（产品征集），横向列表；点击打开家庭计划详情
 **********************************/
public class FamilyPlanAdapter extends RecyclerView.Adapter<FamilyPlanAdapter.MyViewHolder> {
    Context mContext;
    List<IndexBean.FamilyplanBean> mData;

    public FamilyPlanAdapter(Context context) {
        this.mContext = context;
    }

    public List<IndexBean.FamilyplanBean> getmData() {
        return mData;
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows; null shows nothing.
     */
    public void setmData(List<IndexBean.FamilyplanBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_new_family_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Set at creation rather than on bind because every card gets the same 0.6 value, and a
        // recycled holder keeps it.
        holder.img.setRatio(0.6f);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        IndexBean.FamilyplanBean bean = mData.get(position);
        ImageLoader.getInstance().displayImage(bean.getReportimage(), holder.img, ImageLoaderUtils.getOptions());
        holder.txtName.setText(bean.getTitle());
        holder.txtSummary.setText(bean.getSummary());
        // The listener covers the whole card, not just the image, and is replaced on each bind, so
        // a reused holder opens the plan it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, FamilyDetailActivity.class);
                Bundle bundle = new Bundle();
                // Looked up from mData when tapped, using the bound position, not taken from the
                // bean bound above.
                bundle.putString("ID", mData.get(position).getID());
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        MyImageView img;
        TextView txtName;
        TextView txtSummary;

        public MyViewHolder(View view) {
            super(view);
            img = (MyImageView) view.findViewById(R.id.img);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtSummary = (TextView) view.findViewById(R.id.txt_summary);
        }
    }
}
