/*
 * Adapts a list of SystravelRecommendBean into fine_travel_item rows showing destination, follow
 * count, title, characteristic label and cover image. The list lives in mTSystravelRecommendBeans,
 * is set by the caller, and drives getCount and getItem. getView caches child views in a tag-held
 * ViewHolder so recycled rows skip the lookups.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.SystravelRecommendBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TravelRecommendAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    List<SystravelRecommendBean> mTSystravelRecommendBeans = new ArrayList<>();
    int layout;
    /**
     * Defaults to 10 and is replaced only by the three-argument constructor; the item count comes
     * from the list size alone.
     */
    int num = 10;

    public TravelRecommendAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public TravelRecommendAdapter(Context context, int layout, int num) {
        mContext = context;
        this.layout = layout;
        this.num = num;
        mInfalter = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mTSystravelRecommendBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mTSystravelRecommendBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = mInfalter.inflate(R.layout.fine_travel_item, parent, false);

            viewHolder.imgBg = (ImageView) convertView.findViewById(R.id.img_custom);
            viewHolder.txtAdress = (TextView) convertView.findViewById(R.id.txt_adress);
            viewHolder.txtAttentNum = (TextView) convertView.findViewById(R.id.txt_attent_num);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtLabel = (TextView) convertView.findViewById(R.id.txt_lable);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every shown field is rewritten on each bind, so a recycled row carries no text over from
        // its previous item.
        viewHolder.txtAdress.setText(mTSystravelRecommendBeans.get(position).getEndplace());
        viewHolder.txtAttentNum.setText(mTSystravelRecommendBeans.get(position).getFollow());
        viewHolder.txtTitle.setText(mTSystravelRecommendBeans.get(position).getTitle());
        viewHolder.txtLabel.setText(mTSystravelRecommendBeans.get(position).getCharacteristic());

        // The cover is loaded asynchronously into the recycled ImageView on each bind, using the
        // shared default options.
        ImageLoader.getInstance().displayImage(mTSystravelRecommendBeans.get(position).getImg(), viewHolder.imgBg, ImageLoaderUtils.getOptions());

        return convertView;
    }

    class ViewHolder {
        ImageView imgBg;
        TextView txtAdress, txtAttentNum, txtTitle, txtLabel;
    }

    public List<SystravelRecommendBean> getmTSystravelRecommendBeans() {
        return mTSystravelRecommendBeans;
    }

    /**
     * Stored by reference, not copied, and no refresh is triggered here; the caller notifies the
     * list after replacing it.
     */
    public void setmTSystravelRecommendBeans(List<SystravelRecommendBean> mTSystravelRecommendBeans) {
        this.mTSystravelRecommendBeans = mTSystravelRecommendBeans;
    }
}
