/*
 * Binds a list of campaign entries from IndexBean into a RecyclerView of cards, each showing a
 * poster, title, price and an optional site tag. Callers supply data through setmData, which swaps
 * the list and redraws; until then getItemCount reports zero, so no binding runs.
 * onCreateViewHolder inflates index_campaign_item, and the holder's constructor binds its fields
 * through ButterKnife. onBindViewHolder then fills those fields for each position. Tapping a
 * poster opens CampaignDetailActivity2 with the entry's train id in the "ID" extra.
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
import com.syrator.forestqd.find.campaign.CampaignDetailActivity2;
import com.syrator.forestqd.index.bean.IndexBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexCampaignAdapter extends RecyclerView.Adapter<IndexCampaignAdapter.MyViewHolder> {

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


    List<IndexBean.ZiyingtrainBean> mData;

    public List<IndexBean.ZiyingtrainBean> getmData() {
        return mData;
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged makes the RecyclerView rebind every
     * visible row from it.
     */
    public void setmData(List<IndexBean.ZiyingtrainBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public IndexCampaignAdapter(Context context) {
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
                R.layout.index_campaign_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Universal Image Loader fetches the poster URL asynchronously into the holder's image,
        // using the shared display options from ImageLoaderUtils.
        ImageLoader.getInstance().displayImage(mData.get(position).getPoster(), holder.img,
                ImageLoaderUtils.getOptions());
        holder.txtSummary.setText(mData.get(position).getTitle());

        holder.txtPrice.setText(Helper.getPriceFormat(mData.get(position).getPrice()));

        // Visibility is set in both branches because holders are recycled. Otherwise a tag shown
        // for one entry would stay visible on a later entry whose site is empty.
        if (!StringUtil.isEmpty(mData.get(position).getTheSite())) {
            holder.txtLocalTag.setVisibility(View.VISIBLE);
            holder.txtLocalTag.setText(mData.get(position).getTheSite());
        } else {
            holder.txtLocalTag.setVisibility(View.GONE);
        }

        // Each bind attaches a new listener that replaces the one from the holder's previous
        // position. The tap reads mData at the position captured here.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, CampaignDetailActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", mData.get(position).getTrainId());
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached to its RecyclerView before
        // any data arrives.
        return mData == null ? 0 : mData.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.txt_local_tag)
        TextView txtLocalTag;

        @Bind(R.id.txt_summary)
        TextView txtSummary;

        @Bind(R.id.txt_price)
        TextView txtPrice;
    }
}
