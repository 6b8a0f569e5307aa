/*
 * A RecyclerView adapter for recommended campaigns, backed by a list supplied through setmData.
 * Each card shows the poster through ImageLoader, the name and a fixed rating. Tapping a card
 * opens CampaignDetailActivity2 with that item's id. The adapter reads the list directly; it does
 * not copy it.
 */
package com.syrator.forestqd.find.campaign;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.TagAdapter;
import com.syrator.forestqd.find.bean.CampaginNewDetailBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CampaignRecommandAdapter extends RecyclerView.Adapter<CampaignRecommandAdapter.MyViewHolder> {


    Context mContext;
    int selcetPos = 0;
    List<CampaginNewDetailBean.TrainRecommendBean> mData;
    private Resources res;
    TagAdapter.OnItemClickListener onItemClickListener;

    public CampaignRecommandAdapter(Context context) {
        mContext = context;
        res = context.getResources();
    }

    public List<CampaginNewDetailBean.TrainRecommendBean> getmData() {
        return mData;
    }

    /**
     * Replaces the whole list and redraws every item; passing null leaves the adapter empty.
     */
    public void setmData(List<CampaginNewDetailBean.TrainRecommendBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public TagAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(TagAdapter.OnItemClickListener onItemClickListener) {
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

        // Inflates with attachToRoot false, because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.near_recommand_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ImageLoader.getInstance().displayImage(
                mData.get(position).getDataPoster(),
                holder.img,
                ImageLoaderUtils.getOptions());
        holder.txtName.setText(mData.get(position).getDataName());
        // The rating is always five stars and does not come from the item data.
        holder.ratingBar.setRating(5);

        holder.relatPar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The id is read when the card is tapped, from the position captured at bind time.
                bundle.putString("ID", mData.get(position).getDataId());
                Intent mIntent = new Intent(mContext, CampaignDetailActivity2.class);
                mIntent.putExtras(bundle);
                // Sent as a separate int extra named "orginal" with value 1, next to the id
                // bundle.
                mIntent.putExtra("orginal", 1);
                mContext.startActivity(mIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Before setmData is called the list is null, which is reported as zero items.
        return mData == null ? 0 : mData.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView txtName;
        private TextView txtDis;
        private RatingBar ratingBar;
        private RelativeLayout relatPar;

        public MyViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtDis = (TextView) view.findViewById(R.id.txt_dis);
            img = (ImageView) view.findViewById(R.id.img);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_total);
            relatPar = (RelativeLayout) view.findViewById(R.id.relat_par);
            ratingBar.setClickable(false);
        }
    }
}
