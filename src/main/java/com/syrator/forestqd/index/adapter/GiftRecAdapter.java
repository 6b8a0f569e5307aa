/*
 * Shows BestSellerBean items as RecyclerView cards of picture and name, choosing for each among
 * the bean's alternative fields. setmData swaps in a new list and refreshes. getItemCount reads a
 * null list as zero, so the adapter can be attached before data arrives. Each bound card gets a
 * click listener that resolves the gift id when tapped and hands it to GiftDetailActivity.launch
 * before finishing the host Activity.
 */
package com.syrator.forestqd.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.BestSellerBean;
import com.syrator.forestqd.index.gift.GiftDetailActivity;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of recommended gift bags on the gift detail screen. Tapping a card opens that
 * gift's detail screen in place of the current one.
 */
public class GiftRecAdapter extends RecyclerView.Adapter<GiftRecAdapter.MyViewHolder> {
    Context mContext;
    /**
     * Null until setmData runs; getItemCount guards it, so onBindViewHolder is only reached once a
     * list is set.
     */
    List<BestSellerBean> mData;

    public GiftRecAdapter(Context context) {
        mContext = context;
    }

    public List<BestSellerBean> getmData() {
        return mData;
    }

    /**
     * Keeps the caller's list and refreshes every card; null shows nothing.
     */
    public void setmData(List<BestSellerBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gift_rec_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {
        BestSellerBean bean = mData.get(pos);
        // The fallback chain tests only for null: an empty dataPoster still wins over a set
        // poster, and when all three are null the loader gets an empty URL.
        String imgUrl = "";
        if (bean.getDataPoster() != null) {
            imgUrl = bean.getDataPoster();
        } else if (bean.getPoster() != null) {
            imgUrl = bean.getPoster();
        } else if (bean.getReportimage() != null) {
            imgUrl = bean.getReportimage();
        }
        ImageLoader.getInstance().displayImage(imgUrl, holder.imgProduct, ImageLoaderUtils.getOptions());
        if (bean.getDataName() != null) {
            holder.txtName.setText(bean.getDataName());
        } else {
            holder.txtName.setText(bean.getName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first non-empty id is the gift's id.
                String ID = null;
                // dataId is tried before id, so with both set, for example dataId "12" and id "7",
                // the card opens gift "12".
                List<String> listId = new ArrayList<>();
                listId.add(mData.get(pos).getDataId());
                listId.add(mData.get(pos).getId());
                for (String id : listId) {
                    if (!StringUtil.isEmpty(id)) {
                        ID = id;
                        break;
                    }
                }
                // With no usable id the tap does nothing and the current screen stays open.
                if (ID == null) {
                    return;
                }
                // A context that is not an Activity only launches, and the current screen then
                // stays.
                GiftDetailActivity.launch(mContext, ID);
                // Like AllSeeRecAdapter, the new detail screen replaces the current one.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProduct;
        TextView txtName;

        public MyViewHolder(View view) {
            super(view);
            imgProduct = (ImageView) view.findViewById(R.id.img_product);
            txtName = (TextView) view.findViewById(R.id.txt_name);
        }
    }
}
