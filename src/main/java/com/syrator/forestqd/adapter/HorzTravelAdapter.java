package com.syrator.forestqd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotListBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows SpotListBean items (the scenic spots of the index page's travel row) in the same
 * three-per-screen horizontal_item cells as the other Horz adapters: image, name and distance.
 */
public class HorzTravelAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    List<SpotListBean> mListBeans = new ArrayList<>();
    int layout;

    public HorzTravelAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list, which setmListBeans allows, counts as empty.
        return mListBeans == null ? 0 : mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The parent must give inflated cells LinearLayout.LayoutParams, as the index row's
     * LinearListView does.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.horizontal_item, parent, false);
            viewHolder.imgBg = (ImageView) convertView.findViewById(R.id.imag_background);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtArea = (TextView) convertView.findViewById(R.id.txt_area);
            // A spot has no sales or favourite count, so that block stays hidden.
            convertView.findViewById(R.id.relat_focus).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
        int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
        params.width = tabWidth;
        convertView.setLayoutParams(params);

        SpotListBean spotListBean = mListBeans.get(position);
        viewHolder.txtName.setText(spotListBean.getName());
        // The distance comes as km text; it is cut to whole km, so "12.7" shows as "12km".
        // A missing or malformed distance leaves the text empty.
        String dis = "";
        if (!StringUtil.isEmpty(spotListBean.getDis())) {
            try {
                dis = Double.valueOf(spotListBean.getDis()).intValue() + "km";
            } catch (NumberFormatException e) {
                dis = "";
            }
        }
        viewHolder.txtArea.setText(dis);
        ImageLoader.getInstance().displayImage(spotListBean.getImg(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView imgBg;
        TextView txtName;
        TextView txtArea;
    }

    public List<SpotListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Keeps the caller's list by reference without notifying. Call notifyDataSetChanged
     * afterwards.
     */
    public void setmListBeans(List<SpotListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
