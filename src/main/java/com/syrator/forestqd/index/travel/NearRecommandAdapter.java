/*
 * Fills RecyclerView rows with recommended nearby places, showing each one's image, name, distance
 * and star rating, and opens a detail screen when a row is tapped. The list stays null until
 * setmData is called. setmData stores the list and asks for a full rebind. Each row's click
 * handler reads mData when tapped. It builds an intent carrying the item's ID and picks the target
 * activity from IndexFragmentNew.seeClass.
 */
package com.syrator.forestqd.index.travel;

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

import com.syrator.forestqd.IndexFragmentNew;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.TagAdapter;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotDetailBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NearRecommandAdapter extends RecyclerView.Adapter<NearRecommandAdapter.MyViewHolder> {
    Context mContext;
    List<SpotDetailBean.RecommandBean> mData;
    int selcetPos = 0;
    private Resources res;

    TagAdapter.OnItemClickListener onItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the row gets its layout params; attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.near_recommand_item, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    public NearRecommandAdapter(Context context) {
        mContext = context;
        res = context.getResources();
    }


    public List<SpotDetailBean.RecommandBean> getmData() {
        return mData;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later edits to that list appear only
     * after another notify call.
     */
    public void setmData(List<SpotDetailBean.RecommandBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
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
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Universal Image Loader fetches the image asynchronously into the row's ImageView with
        // the shared options.
        ImageLoader.getInstance().displayImage(mData.get(position).getImg(), holder.img, ImageLoaderUtils.getOptions());
        holder.txtName.setText(mData.get(position).getName());
        holder.txtDis.setText(mData.get(position).getDis());
        // The score must be a decimal string, e.g. "4.5" fills 4.5 stars; a non-numeric string
        // makes Float.valueOf throw NumberFormatException, and null throws NullPointerException.
        holder.ratingBar.setRating(Float.valueOf(mData.get(position).getScore()));
        // The listener captures the bound position and looks the item up in mData only at tap
        // time, so it depends on setmData rebinding rows whenever the list changes.
        holder.relatPar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The key "ID" matches the extra that SpotDetailActivity reads in onCreate.
                bundle.putString("ID", mData.get(position).getID());
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                // the item type selects the detail screen to open
                int index = Helper.stringToint(mData.get(position).getType(), 2);
                // A null slot in seeClass makes the tap do nothing; an index past the array's end
                // would throw ArrayIndexOutOfBoundsException.
                if (IndexFragmentNew.seeClass[index] != null) {
                    mIntent.setClass(mContext, IndexFragmentNew.seeClass[index]);
                    mContext.startActivity(mIntent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called before setmData.
        return mData == null ? 0 : mData.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView txtName;
        private TextView txtDis;
        private ImageView img;
        private RatingBar ratingBar;
        private RelativeLayout relatPar;
        public MyViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtDis =(TextView) view.findViewById(R.id.txt_dis);
            img = (ImageView) view.findViewById(R.id.img);
            ratingBar= (RatingBar) view.findViewById(R.id.rating_total);
            relatPar =(RelativeLayout)view.findViewById(R.id.relat_par);
            // The bar is made non-clickable; its value comes only from the item score set in
            // onBindViewHolder.
            ratingBar.setClickable(false);
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

}
